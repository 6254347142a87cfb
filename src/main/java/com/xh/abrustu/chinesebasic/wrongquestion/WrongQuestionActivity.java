package com.xh.abrustu.chinesebasic.wrongquestion;

import com.xh.abrustu.chinesebasic.bookstore.manager.BookCityManager;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/** chinesebasic's wrong-question book home: the shared screen over chinesebasic's own book city. */
public class WrongQuestionActivity extends com.xh.abrustu.chinese.wrongquestion.WrongQuestionActivity {

    @Override
    protected List<QuestionUserTypeBean> getOpenedSubjects() {
        return BookCityManager.getInstance().getSubjectList();
    }
}
