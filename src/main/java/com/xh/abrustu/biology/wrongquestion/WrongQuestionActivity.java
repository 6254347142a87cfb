package com.xh.abrustu.biology.wrongquestion;

import com.xh.abrustu.biology.bookstore.manager.BookCityManager;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/** biology's wrong-question book home: the shared screen over biology's own book city. */
public class WrongQuestionActivity extends com.xh.abrustu.chinese.wrongquestion.WrongQuestionActivity {

    @Override
    protected List<QuestionUserTypeBean> getOpenedSubjects() {
        return BookCityManager.getInstance().getSubjectList();
    }
}
