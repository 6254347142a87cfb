/*
 * Declares the data source an exercise session reads from. It covers per-session values such as
 * class id, difficulty, question user type, available count and exercise id, and lookups of one
 * question or a game's question list by catalog and tag. It also persists judged questions and a
 * game with its questions, and reports a book's type.
 */
package com.xh.common.spellword.model;

import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.db.tableBean.StudentSpellWordQuestionBean;
import com.xh.common.spellword.bean.QuestionInfoBean;

import java.util.List;

public interface IDoExerciseModel {
    int getClassId();//班级id

    int getDifficulty(); //难度

    int getQuestionUserType(); //题目用户类型

    int getAvailableNum(); //可做总数

    int getExerciseId(); //练习ID

    QuestionInfoBean getOneQuestion(String catalogId, String tagId);

    List<StudentSpellWordQuestionBean> fetchProblemsForOneGame(String catalogId, String tagId,
                                                               int questionNums,
                                                               int gameType);

    void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestions);

    void save2GameTable(StudentSpellWordGameBean gameBean, List<StudentSpellWordQuestionBean> topicList);

    int getBookType(String bookId);
}
