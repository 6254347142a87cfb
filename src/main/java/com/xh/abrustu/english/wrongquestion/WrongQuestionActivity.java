package com.xh.abrustu.english.wrongquestion;

import com.xh.abrustu.english.bookstore.manager.BookCityManager;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/** english's wrong-question book home: the shared screen over english's own book city. */
public class WrongQuestionActivity extends com.xh.abrustu.chinese.wrongquestion.WrongQuestionActivity {

    @Override
    protected List<QuestionUserTypeBean> getOpenedSubjects() {
        return BookCityManager.getInstance().getSubjectList();
    }
}
