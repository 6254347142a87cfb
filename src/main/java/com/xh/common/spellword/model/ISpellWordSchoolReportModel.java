/*
 * Declares the report step of a spell-word game. It uploads one game with an HTTP callback and
 * loads a game by id. It gets and saves a game's word list by game id and a size argument, and
 * reads local homework finish counts and homework resources.
 */
package com.xh.common.spellword.model;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.db.tableBean.StudentSpellWordQuestionBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface ISpellWordSchoolReportModel {

    void uploadOneGame(StudentSpellWordGameBean selectedGame, RequestCallBack.HttpCallBack httpCallBack);

    StudentSpellWordGameBean queryStudentSpellWordGameById(long mCurGameId);

    List<StudentSpellWordQuestionBean> getEliminateOrNewAddSpellWord(Long curGameId, int allForeconizedSize);

    Long saveTopicList2Db(long curGameId, StudentSpellWordGameBean gameBean, int allForeconizedSize);

    int getLocalHomeWorkFinishNum(String homeWorkCode, String mStudentId);

    HomeWorkResBean getHomeWorkById(String mHomeWordCode);
}
