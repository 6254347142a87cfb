/*
 * Adds to the question-judging model one call that requests a subject's catalog data through a
 * callback.
 */
package com.xh.common.chinesebasics.model;

import com.xh.common.doexercise.model.ISelectQuestionJudgeModel;
import com.xh.common.http.RequestCallBack;

public interface ISelectChineseBasicQuestionJudgeModel extends ISelectQuestionJudgeModel {

    void requestCatalogData(String subjectId, RequestCallBack.HttpCallBack HttpCallBack);
}
