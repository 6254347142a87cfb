package com.xh.abrustu.math.main.model.impl;

import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local games and their questions for the main service: reads a game's questions and uploads a
 * finished game that is still only on the device. This copy stands for all subjects.
 */
public class MainServerModel {

    /** Question source of an exercise game: its questions are in the StudentQuestionBean table. */
    public static final int QUESTION_SOURCE_EXERCISE = 1;

    /** Status of a game the server has received. */
    public static final int GAME_STATUS_UPLOADED = 5;

    private static final String SERVICE_ID = "SA101010";

    /**
     * The questions of a local game, in their order in the game. Only exercise games
     * ({@link #QUESTION_SOURCE_EXERCISE}) keep their questions in this table; for another source
     * the list is empty.
     */
    public List<StudentQuestionBean> getGameQuestionByGameId(long gameId, int questionSource) {
        if (questionSource != QUESTION_SOURCE_EXERCISE) {
            return new ArrayList<>();
        }
        return DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(gameId))
                .orderAsc(StudentQuestionBeanDao.Properties.ServerIndex)
                .list();
    }

    /**
     * The local game with this key, or null.
     */
    public StudentGameBean getGame(Long kId) {
        if (kId == null) {
            return null;
        }
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.KId.eq(kId)).unique();
    }

    /** Path of the games of the signed-in user. */
    public static String uploadGameUrl() {
        return "/api/v1/games/user/" + UserManager.getInstance().getUserId() + "/games";
    }

    /**
     * Sends one local game with its questions. On success the game is marked uploaded
     * ({@link #GAME_STATUS_UPLOADED}) in the database before the callback hears of it; a game that
     * is not on the device fails at once.
     */
    public void uploadOneGame(String bookId, Long kId, int bookType, RequestCallBack.HttpCallBack callBack) {
        StudentGameBean game = getGame(kId);
        if (game == null) {
            callBack.failed(new RequestFailBean(RequestFailBean.CODE_PARSE, "本地记录不存在"));
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("bookId", bookId != null ? bookId : game.getBookId());
        body.put("bookType", bookType);
        body.put("game", game);
        body.put("questions", getGameQuestionByGameId(game.getKId(), QUESTION_SOURCE_EXERCISE));
        HttpBaseReq.requestPost(SERVICE_ID, uploadGameUrl(), body, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                game.setStatus(GAME_STATUS_UPLOADED);
                DBUtil.getStudentGameTable().update(game);
                callBack.success(result);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                callBack.failed(requestFailBean);
            }
        });
    }
}
