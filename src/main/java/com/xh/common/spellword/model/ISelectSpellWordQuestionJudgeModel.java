/*
 * Extends the general select-question judge model with spell-word operations. These request a
 * book's catalog over HTTP, get a question selection by catalog, tag, type and count, and check a
 * selection for listening questions.
 */
package com.xh.common.spellword.model;

import com.xh.common.doexercise.model.ISelectQuestionJudgeModel;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestCallBack;
import com.xh.common.spellword.bean.SelectSpellWordsQuestion;

import java.util.List;

public interface ISelectSpellWordQuestionJudgeModel extends ISelectQuestionJudgeModel {
    void requestCatalogData(String bookId, RequestCallBack.HttpCallBack callBack);

    List<SelectSpellWordsQuestion> getSelectQuestionListFromSP(String catalogId, String tagId, int type, int count);

    @Override
    void getSelectQuestionFromNet(SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean, RequestCallBack.HttpCallBack callBack);

    boolean isExistListenQuestion(List<SelectSpellWordsQuestion> selectQuestionList);
}
