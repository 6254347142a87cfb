package com.xh.common.chinesebasics.model;

import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * 做题接口
 */

public interface IDoChineseBasicExerciseModel {
    /**
     * 删除某个题目
     * @param selectedBookName 书籍名
     * @param selectedCurrentCatalog  目录
     * @param position   题目标志
     */
    void deleteSelectQuestion(String selectedBookName, String selectedCurrentCatalog, int position);

    /**
     * 删除某个生字连线相关的题目
     * @param selectedBookName 书籍名
     * @param selectedCurrentCatalog  目录
     * @param position   题目标志
     *  @param wordFinishCount   已完成字符个数
     */
    int deleteSelectQuestionForSpellWord(String selectedBookName, String selectedCurrentCatalog, int position, int wordFinishCount,boolean isAddWord);

    /**
     * 删除题目
     * @param data
     */
    void deleteStudentQuestion(List<StudentChineseBasicQuestionBean> data);

    /**
     * 删除多题目(一段)
     * @param gameId
     */
    void dropGameById(long gameId);

    /**
     * 从数据库获取顶部显示的题目题数
     *
     * @param gameId           上次未完成题目gameId
     * @param selectedBookName
     * @param position
     * @param questionNums     每次从数据库获得的条数
     * @return
     */
    List<StudentChineseBasicQuestionBean> fetchProblemsForOneGame(String gameId, String selectedBookName, int position, int questionNums);

    /**
     * 获取剩余次题目
     *
     * @return int
     */
    int getAvailableNum();

    /**
     * 获取id
     *
     * @return int
     */
    int getClassId();

    /**
     * Id of the current exercise. It is used together with getClassId when identifying the
     * practice.
     */
    int getExerciseId();

    /**
     * 查询未完成的练习
     *
     * @param selectedBookName
     * @param position
     * @return
     */
    StudentChineseBasicGameBean queryUnFinishGame(String selectedBookName, int position, String gameId);


    /**
     *   根据gameId查询本地数据库生字相关的试题集合
     * @param gameId 游戏id
     * @param generalizeWord  生字相关的字符
     */
    StudentChineseBasicQuestionBean getSpellWordQuestion(Long gameId, String generalizeWord);

    /**
     * 根据父题目Id查询子习题
     */
    List<StudentChineseBasicQuestionBean> querySonStudentQuestionByParentQuestionId(Long parentId, String type);

    /**
     * 查询未做完题的游戏，对这些题目进行查询
     */
    List<StudentChineseBasicQuestionBean> queryUnFinishQuestionListByGameId(Long UnFinish);

    /**
     * 从服务器上下载生字详情信息
     *
     * @param word             生字
     * @param HttpCallBack
     */
    void getRemoteWord(String word, RequestCallBack.HttpCallBack HttpCallBack);

    /**
     * 游戏做完之后入库游戏详情信息
     * @param gameBean
     * @param questionList
     */
    void save2GameTable(StudentChineseBasicGameBean gameBean, List<StudentChineseBasicQuestionBean> questionList);

    /**
     * 题目存入数据库中
     * @param judgeQuestionList
     */
    void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestionList);

    /**
     * 更新习题表单个题目
     * @param studentQuestionBean
     */
    long updateStudentQuestion(StudentChineseBasicQuestionBean studentQuestionBean);

    /**
     *
     * 更新游戏表单个题目
     * @param unFinishGame
     */
    void updateGameBean2DB(StudentChineseBasicGameBean unFinishGame);

    /**
     * 删除游戏表中的singleGame
     * @param gameId
     */
    void deleteGameBean(String gameId);
}
