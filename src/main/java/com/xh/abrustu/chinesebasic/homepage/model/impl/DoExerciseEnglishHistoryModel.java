/*
 * Keeps an English book's finished-game history in step between the game service and the device's
 * English game table. Games come down through getFinishGameFromNet and are written by saveGame2Db
 * or saveGames2Db. Both match a stored row by server id, so the same game is not kept twice. Reads
 * and deletes start from query, which narrows the table by the holder's book, homework, subject,
 * kind and time window. deleteGames removes only uploaded rows, so games that are not yet sent
 * stay until uploadGame sends them. getMaxGameTime and getMinGameTime report the creation-time
 * bounds of what is stored.
 */
package com.xh.abrustu.chinesebasic.homepage.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.chinesebasic.homepage.model.IDoExerciseEnglishHistoryModel;
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.greendao.StudentEnglishGameBeanDao;
import com.xh.abrustu.greendao.StudentEnglishQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.db.tableBean.StudentEnglishQuestionBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.user.UserManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The finished games of an English book's history ({@link DoExerciseHistoryPresenter.GameHolder}):
 * fetched from the game service, kept in the device's English game table (a game is known by its
 * server id), and read back newest first, a page at a time.
 */
public class DoExerciseEnglishHistoryModel implements IDoExerciseEnglishHistoryModel {

    /** The game service. */
    static final String SERVICE = "SA101010";

    /**
     * Read on each call, not kept in a field, so each request path uses whoever is signed in at
     * that moment.
     */
    static String userId() {
        return String.valueOf(UserManager.getInstance().getUserId());
    }

    /**
     * Asks for the holder's games finished after businessStartTime (all when 0); pageSize 0 asks
     * for all of them. The answer's body is the list of games.
     */
    @Override
    public void getFinishGameFromNet(DoExerciseHistoryPresenter.GameHolder gameHolder, int waitMergeGame,
                                     long businessStartTime, int pageSize,
                                     RequestCallBack.HttpCallBack httpCallBack) {
        // Book and subject are added only when set, so an empty book id or a subject of 0 or below
        // adds no filter for it. strengthen is sent as 1 or 0 whenever a holder is given.
        Map<String, Object> params = new HashMap<>();
        if (gameHolder != null) {
            if (!TextUtils.isEmpty(gameHolder.getBookId())) {
                params.put("bookId", gameHolder.getBookId());
            }
            if (gameHolder.getSubjectId() > 0) {
                params.put("subjectId", gameHolder.getSubjectId());
            }
            params.put("strengthen", gameHolder.isForStrengthen() ? 1 : 0);
        }
        // These three are sent on every call, with or without a holder.
        params.put("businessStartTime", businessStartTime);
        params.put("waitMergeGame", waitMergeGame);
        params.put("pageSize", pageSize);
        // The user id is part of the path, not of the parameters, and the callback gets the answer
        // as the service sends it.
        HttpBaseReq.requestGet(SERVICE, "/api/v1/games/" + userId() + "/finish/english/games", params, httpCallBack);
    }

    /**
     * Sends a game finished on the device, with its answers.
     */
    public void uploadGame(StudentEnglishGameBean gameBean, RequestCallBack.HttpCallBack callBack) {
        // Answers are loaded from the local question table only for a game that has a row id and
        // no questions attached yet; questions point at their game through GameId, which holds the
        // game's KId. A game with questions already set is sent as it is, and one without a row id
        // is sent without answers.
        if (gameBean.getKId() != null && gameBean.getQuestions() == null) {
            gameBean.setQuestions(DBCore.getDaoSession().getStudentEnglishQuestionBeanDao().queryBuilder()
                    .where(StudentEnglishQuestionBeanDao.Properties.GameId.eq(gameBean.getKId())).list());
        }
        HttpBaseReq.requestPost(SERVICE, "/api/v1/games/" + userId() + "/english/game", gameBean, callBack);
    }

    /**
     * Overwrites the bean's own row; a bean without a local row id is skipped, as there is no row
     * to overwrite.
     */
    public void updateGame(StudentEnglishGameBean gameBean) {
        if (gameBean.getKId() != null) {
            DBUtil.getStudentEnglishGameTable().update(gameBean);
        }
    }

    /**
     * Each set field of the holder adds one AND condition, and an unset one (empty text, 0 or
     * less) adds none; a null holder matches every row. For example, book "b1", kind KIND_HOMEWORK
     * and start time 1000 give BookId = b1 AND IsHomeWork = 1 AND CreateTime >= 1000. Both time
     * bounds are inclusive, and a kind that is neither of the two keeps exercise and homework
     * games together.
     */
    private QueryBuilder<StudentEnglishGameBean> query(DoExerciseHistoryPresenter.GameHolder holder) {
        QueryBuilder<StudentEnglishGameBean> builder = DBUtil.getStudentEnglishGameTable().queryBuilder();
        if (holder == null) {
            return builder;
        }
        if (!TextUtils.isEmpty(holder.getBookId())) {
            builder.where(StudentEnglishGameBeanDao.Properties.BookId.eq(holder.getBookId()));
        }
        if (!TextUtils.isEmpty(holder.getHomeWorkId())) {
            builder.where(StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(holder.getHomeWorkId()));
        }
        if (holder.getSubjectId() > 0) {
            builder.where(StudentEnglishGameBeanDao.Properties.SubjectId.eq(holder.getSubjectId()));
        }
        if (holder.getKind() == DoExerciseHistoryPresenter.GameHolder.KIND_EXERCISE) {
            builder.where(StudentEnglishGameBeanDao.Properties.IsHomeWork.eq(0));
        } else if (holder.getKind() == DoExerciseHistoryPresenter.GameHolder.KIND_HOMEWORK) {
            builder.where(StudentEnglishGameBeanDao.Properties.IsHomeWork.eq(1));
        }
        if (holder.getStartTime() > 0) {
            builder.where(StudentEnglishGameBeanDao.Properties.CreateTime.ge(holder.getStartTime()));
        }
        if (holder.getEndTime() > 0) {
            builder.where(StudentEnglishGameBeanDao.Properties.CreateTime.le(holder.getEndTime()));
        }
        return builder;
    }

    /**
     * The holder's games finished on the device and not yet uploaded.
     */
    @Override
    public List<StudentEnglishGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // The status condition is added on top of the holder's filter, and the whole result is
        // read with no paging.
        return query(gameHolder)
                .where(StudentEnglishGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_NOT_UPLOAD))
                .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * One page (from 0) of the holder's finished games, newest first; games still being done are
     * left out.
     */
    @Override
    public List<StudentEnglishGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder,
                                                int pageIndex, int pageSize) {
        // The offset is page times size: page 2 of size 20 skips 40 rows and returns rows 41 to
        // 60, and a negative page is read as page 0. Every status but doing is included, so unsent
        // and uploaded games come mixed in one list by creation time.
        List<StudentEnglishGameBean> list = query(gameHolder)
                .where(StudentEnglishGameBeanDao.Properties.Status.notEq(SelectQuestionJudgeModel.STATUS_DOING))
                .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime)
                .offset(Math.max(0, pageIndex) * pageSize)
                .limit(pageSize)
                .list();
        // Callers get an empty list, never null.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Stores a game from the server: a game already kept (same server id) is replaced, a new one
     * is added as uploaded. source tells where it came from (7: a homework's detail).
     */
    @Override
    public void saveGame2Db(StudentEnglishGameBean game, int source,
                            DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // A null game is ignored, so saveGames2Db can pass lists with null entries.
        if (game == null) {
            return;
        }
        // Reusing the stored row's KId makes insertOrReplace overwrite that row instead of adding
        // a second copy. A game with no server id and no KId gets a new row.
        if (!TextUtils.isEmpty(game.getServerId())) {
            List<StudentEnglishGameBean> old = DBUtil.getStudentEnglishGameTable().queryBuilder()
                    .where(StudentEnglishGameBeanDao.Properties.ServerId.eq(game.getServerId()))
                    .limit(1).list();
            if (!old.isEmpty()) {
                game.setKId(old.get(0).getKId());
            }
        }
        // Status 0 counts as unset and becomes uploaded; any other status the server sent is kept.
        if (game.getStatus() == 0) {
            game.setStatus(SelectQuestionJudgeModel.STATUS_UPLOADED);
        }
        // An empty book id is taken from the holder so that query's book filter finds the game
        // again.
        if (TextUtils.isEmpty(game.getBookId()) && gameHolder != null) {
            game.setBookId(gameHolder.getBookId());
        }
        // Keeps the server's update time when there is one and stamps the current time otherwise.
        if (game.getUpdateTime() == 0) {
            game.setUpdateTime(System.currentTimeMillis());
        }
        // The row id returned is written back, so the caller's bean now carries it.
        long kId = DBUtil.getStudentEnglishGameTable().insertOrReplace(game);
        game.setKId(kId);
    }

    /**
     * Stores each game in list order through saveGame2Db, one write per game rather than one
     * transaction; a null list does nothing.
     */
    @Override
    public void saveGames2Db(List<StudentEnglishGameBean> list, int source,
                             DoExerciseHistoryPresenter.GameHolder gameHolder) {
        if (list == null) {
            return;
        }
        for (StudentEnglishGameBean game : list) {
            saveGame2Db(game, source, gameHolder);
        }
    }

    /**
     * Drops the uploaded games of the holder's book (or of the homework when homeworkId is not
     * 0) that the server will send again.
     */
    @Override
    public void deleteGames(int homeworkId, DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // With a homework id, only that homework's rows are matched, by the id as text, and the
        // holder is ignored; with 0 the holder's full filter applies.
        QueryBuilder<StudentEnglishGameBean> builder = homeworkId != 0
                ? DBUtil.getStudentEnglishGameTable().queryBuilder()
                .where(StudentEnglishGameBeanDao.Properties.HomeWorkId.eq(String.valueOf(homeworkId)))
                : query(gameHolder);
        // Games not yet uploaded or still being done are kept. deleteInTx removes the matched rows
        // in one transaction, and an empty match deletes nothing.
        List<StudentEnglishGameBean> games = builder
                .where(StudentEnglishGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_UPLOADED))
                .list();
        DBUtil.getStudentEnglishGameTable().deleteInTx(games);
    }

    @Override
    public long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // The newest creation time among uploaded games under the holder's filter, or 0 when none
        // is stored; unsent games do not count.
        List<StudentEnglishGameBean> list = query(gameHolder)
                .where(StudentEnglishGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_UPLOADED))
                .orderDesc(StudentEnglishGameBeanDao.Properties.CreateTime).limit(1).list();
        return list.isEmpty() ? 0L : list.get(0).getCreateTime();
    }

    @Override
    public long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // The oldest creation time of any status under the holder's filter, or 0 when nothing
        // matches.
        List<StudentEnglishGameBean> list = query(gameHolder)
                .orderAsc(StudentEnglishGameBeanDao.Properties.CreateTime).limit(1).list();
        return list.isEmpty() ? 0L : list.get(0).getCreateTime();
    }
}
