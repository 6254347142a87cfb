package com.xh.abrustu.englishword.wrongquestion;

import com.xh.abrustu.englishword.bookstore.manager.BookCityManager;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/** englishword's wrong-question book home: the shared screen over englishword's own book city. */
public class WrongQuestionActivity extends com.xh.abrustu.chinese.wrongquestion.WrongQuestionActivity {

    @Override
    protected List<QuestionUserTypeBean> getOpenedSubjects() {
        return BookCityManager.getInstance().getSubjectList();
    }
}
