/*
 * Declares the data operations a Chinese-basics school report needs: reading a homework and a
 * stored game by id, reading a game's local answer records by game type, counting locally finished
 * homework, saving a topic list and uploading one game.
 */
package com.xh.common.chinesebasics.model;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * 语文字词句校内报告页面接口
 */
public interface IChineseBasicSchoolReportModel {

    HomeWorkResBean getHomeWorkById(String homeWorkId);

    StudentChineseBasicGameBean queryStudentSpellWordGameById(long gameId);

    /**
     *  获取数据库中学生本地答题结果信息
     * @param gameId 游戏信息主键
     * @param gameType  游戏类型
     * @return list
     */
    List<StudentChineseBasicQuestionBean> getEliminateOrNewAddSpellWord(Long gameId, int gameType);

    /**
     * 获取本地作业完成数量
     * @return int
     */
    int getLocalHomeWorkFinishNum(String learningCenterId, String homeWorkId);

    /**
     * 组装数据到数据库中
     *
     * @param gameId
     * @param gameBean
     * @param gameType
     */
    Long saveTopicList2Db(long gameId, StudentChineseBasicGameBean gameBean, int gameType);

    /**
     * Returns nothing; the upload outcome reaches the caller only through the supplied callback.
     */
    void uploadOneGame(StudentChineseBasicGameBean gameBean, RequestCallBack.HttpCallBack HttpCallBack);
}
