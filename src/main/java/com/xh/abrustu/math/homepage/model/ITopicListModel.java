/*
 * Declares the data operations behind a topic list. These cover querying a game's student
 * questions, collecting, objecting to and marking questions, and loading wrong topics, tags and
 * question details. Lectures can also be downloaded. Network work reports through HttpCallBack or
 * a download listener, while local queries return results directly. Methods named ...ByGameId take
 * a long time value, not a string id.
 */
package com.xh.abrustu.math.homepage.model;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chinese.homepage.bean.WrongTopicBean;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requestBean.SendObjectionReqBean;
import com.xh.common.managers.ResourceDownloadManager;

import java.util.HashSet;
import java.util.List;

public interface ITopicListModel {

    BookResBean queryBookResBeanByBookId(String bookId);

    void postCollectTopic(int gameType, String gameId, String questionId, RequestCallBack.HttpCallBack httpCallBack);

    void postObjectionTopic(SendObjectionReqBean requestBean, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * Takes only a time; these three queries carry no gameType, unlike queryQuestionListByGameId.
     */
    List<StudentQuestionBean> queryStudentEnglishQuestionListByGameId(long time);

    List<StudentQuestionBean> queryDoingQuestionWrongListByGameId(long time);

    List<StudentQuestionBean> queryStudentQuestionListByGameId(long time);

    void updateCollectType(long gameTime, String questionId, int collectType, int entranceType);

    List<StudentQuestionBean> queryQuestionListByGameId(int gameType, long time);

    /**
     * Same as queryQuestionListByGameId, narrowed to the given question ids.
     */
    List<StudentQuestionBean> queryQuestionListByGameIdAndQuestionId(int gameType, long time, List<String> topicIds);

    List<QuestionBean> loadWrongTopicBean(int gameType, String gameId);
    /**
     * Returns a set, so each topic id appears at most once.
     */
    HashSet<String> queryDoingTopicList(int gameType);

    String queryServerIdByGameId(int gameType, long time);

    boolean queryFinishStatueByGameId(int gameType, long time);

    void saveWrongTopicBean2Db(int gameType, String studentCode, WrongTopicBean wrongTopicBean);

    void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestionList);

    boolean isGameQuestionDisplayAnswer(int gameType, long time);

    int getSubjectId(String topicCode);

    int getBookType(String topicCode);

    /**
     * Completion or failure is reported through the listener, not a return value.
     */
    void downloadLecture(String topicCode, String topicSerial, ResourceDownloadManager.OnDownLectureFileListener listener);

    int getGrade();

    QuestionBean queryByQuestionId(String questionModelId);

    List<TagRelationBean> loadTagListByQuestionId(String currentQuestionId);

    List<QuestionBean> getQTSonQuestionList(String currentQuestionId);

    boolean isRevisedQuestions(String currentQuestionId);

    String getLectureUrlByQuestionId(String modelId);
}
