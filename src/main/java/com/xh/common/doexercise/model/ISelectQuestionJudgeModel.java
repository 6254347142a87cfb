package com.xh.common.doexercise.model;

import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * Picks the questions of a new exercise, from a downloaded book or from the server, and records
 * the exercise (a game) with its questions in the local database.
 */
public interface ISelectQuestionJudgeModel {

    /**
     * Asks the server to pick questions for the bean; the body is {code, message, questions}.
     */
    void getSelectQuestionFromNet(SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean, RequestCallBack.HttpCallBack callBack);

    /**
     * Up to count top-level question ids of a downloaded book, in random order, from the given
     * catalogs (all catalogs when the list is empty).
     */
    List<String> selectLocalQuestionIds(String bookId, List<String> catalogIds, int count);

    /**
     * Stores the questions of a server answer as judge questions and returns their ids in order;
     * empty when the answer holds none.
     */
    List<String> saveQuestionsFromNet(String body);

    void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestions);

    /**
     * The unfinished game of a book, or null.
     */
    StudentGameBean queryNotFinishGame(String bookId);

    /**
     * Number of finished games that are not uploaded yet.
     */
    long countNotUploadGames();

    /**
     * Creates an unfinished game of the bean's book with the given questions.
     */
    StudentGameBean createGame(SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean, int bookType, List<String> questionIds);
}
