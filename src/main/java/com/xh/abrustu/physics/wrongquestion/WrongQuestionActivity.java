package com.xh.abrustu.physics.wrongquestion;

import com.xh.abrustu.physics.bookstore.manager.BookCityManager;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/** physics's wrong-question book home: the shared screen over physics's own book city. */
public class WrongQuestionActivity extends com.xh.abrustu.chinese.wrongquestion.WrongQuestionActivity {

    @Override
    protected List<QuestionUserTypeBean> getOpenedSubjects() {
        return BookCityManager.getInstance().getSubjectList();
    }
}
