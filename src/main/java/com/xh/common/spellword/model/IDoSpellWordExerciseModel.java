/*
 * Declares the storage and network operations a spell-word exercise uses across a game. It covers
 * fetching and deleting question selections by catalog and tag, and reading, updating and deleting
 * student question rows. It finds, updates and drops games, saves a game with its topic list and
 * judged questions, and computes scores from a game and a proofread result. getOneRemoteQuestion
 * takes catalog tag data that came from the network.
 */
package com.xh.common.spellword.model;

import com.xh.abrustu.networkapi.entity.CatalogTagBeanFromNet;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.db.tableBean.StudentSpellWordQuestionBean;
import com.xh.common.doexercise.presenter.impl.BaseDoExercisePresenter;
import com.xh.common.http.RequestCallBack;
import com.xh.common.spellword.bean.QuestionInfoBean;

import java.util.List;

public interface IDoSpellWordExerciseModel {
    int getClassId();//班级id

    long updateStudentQuestion(StudentSpellWordQuestionBean questionBean);

    List<StudentSpellWordQuestionBean> fetchProblemsForOneGame(String catalogId, String tagId,
                                                               int questionNums,
                                                               int gameType);

    void deleteStudentQuestion(List<StudentSpellWordQuestionBean> questionBeans);

    /**
     * The word result comes back through the callback, not as a return value.
     */
    void getRemoteWord(String wordName, RequestCallBack.HttpCallBack callBack);

    void deleteSelectQuestion(String catalogId, String tagId, int questionNums);

    int deleteSelectQuestionForSpellWord(String catalogId, String tagId, int questionNums, int questionUserType, boolean isSelectOrListen);

    int getAvailableNum();

    int getExerciseId();

    StudentSpellWordQuestionBean getSpellWordQuestion(Long gameId, String questionId);

    QuestionInfoBean getOneRemoteQuestion(String catalogId, String tagId,
                                          CatalogTagBeanFromNet catalogTagBeanFromNet);

    void dropGameById(long gameId);

    List<StudentSpellWordQuestionBean> querySonStudentQuestionByParentQuestionId(Long gameId, String parentId);

    List<StudentSpellWordQuestionBean> queryUnFinishQuestionListByGameId(Long gameId);

    double getCurScore(StudentSpellWordGameBean gameBean, BaseDoExercisePresenter.ProofreadResult proofreadResult);

    /**
     * An unfinished game is looked up by student, question user type and local book id together.
     */
    StudentSpellWordGameBean queryUnFinishGame(String studentId, int questionUserType, String localBookId);

    void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestions);

    void save2GameTable(StudentSpellWordGameBean gameBean, List<StudentSpellWordQuestionBean> topicList);

    void updateGameBean2DB(StudentSpellWordGameBean gameBean);

    void deleteGameBean(String id);

    double getCurUpLevelScore(StudentSpellWordGameBean gameBean, BaseDoExercisePresenter.ProofreadResult proofreadResult);
}
