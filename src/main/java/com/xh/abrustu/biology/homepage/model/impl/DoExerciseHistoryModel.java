/*
 * Keeps a student's finished exercise games in step between the game service and the device's game
 * table. The network calls build their paths from the signed-in user's id and send filters taken
 * from a GameHolder. The local reads and deletes start from one query that turns the same holder
 * into conditions on book, homework, subject, kind and creation-time range, then add a status
 * filter and an order. Games from the server are matched to existing rows by server id, so
 * insertOrReplace overwrites a kept game instead of adding a second copy.
 */
package com.xh.abrustu.biology.homepage.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.biology.homepage.model.IDoExerciseHistoryModel;
import com.xh.abrustu.biology.homepage.presenter.impl.DoExerciseHistoryPresenter;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.networkclient.HttpRequest;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The finished games of a history ({@link DoExerciseHistoryPresenter.GameHolder}): fetched from
 * the game service, kept in the device's game table (a game is known by its server id), and read
 * back newest first, a page at a time.
 */
public class DoExerciseHistoryModel implements IDoExerciseHistoryModel {

    /** The game service. */
    static final String SERVICE = "SA101010";

    /**
     * The id is read on each call rather than kept, so paths follow whichever user is signed in
     * when the request is made.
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
        // Each filter key is sent only when the holder has a value for it: an empty book id or a
        // subject id of 0 or less leaves that key out. strengthen goes as 1 or 0 only when a
        // holder is given; with a null holder only the time, merge flag and page size are sent.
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
        params.put("businessStartTime", businessStartTime);
        params.put("waitMergeGame", waitMergeGame);
        params.put("pageSize", pageSize);
        // Example: user id 42 gives the path /api/v1/games/42/finish/games.
        HttpBaseReq.requestGet(SERVICE, "/api/v1/games/" + userId() + "/finish/games", params, httpCallBack);
    }

    /**
     * Fetches one game by its server id under the current user's path, and hands the answer or the
     * failure to the listener.
     */
    @Override
    public void requestStudentGame(String gameId, AbstractOnApiListener<StudentGameBean> listener) {
        HttpBaseReq.requestForListener(SERVICE, HttpRequest.RequestMethod.GET,
                "/api/v1/games/" + userId() + "/games/" + gameId, null, listener);
    }

    /**
     * Sends a game finished on the device, with its answers.
     */
    public void uploadGame(StudentGameBean gameBean, RequestCallBack.HttpCallBack callBack) {
        // Questions are loaded only for a game that has a local row (kId set) and no questions
        // attached yet. They are found by GameId holding the game's kId. A game that already
        // carries questions is sent as it is.
        if (gameBean.getKId() != null && gameBean.getQuestions() == null) {
            gameBean.setQuestions(DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                    .where(StudentQuestionBeanDao.Properties.GameId.eq(gameBean.getKId())).list());
        }
        // The whole bean, with any questions just attached, is the POST body.
        HttpBaseReq.requestPost(SERVICE, "/api/v1/games/" + userId() + "/game", gameBean, callBack);
    }

    /**
     * Only a game that already has a local key is written back; a bean without kId is ignored
     * rather than inserted.
     */
    public void updateGame(StudentGameBean gameBean) {
        if (gameBean.getKId() != null) {
            DBUtil.getStudentGameTable().update(gameBean);
        }
    }

    /**
     * The shared filter for the local reads and deletes below. Each where call adds one more
     * condition joined by AND, and a null holder gives an unfiltered query over the whole game
     * table. Example: a holder with book b1, KIND_HOMEWORK and startTime 1000 yields BookId = b1
     * AND IsHomeWork = 1 AND CreateTime >= 1000.
     */
    private QueryBuilder<StudentGameBean> query(DoExerciseHistoryPresenter.GameHolder holder) {
        QueryBuilder<StudentGameBean> builder = DBUtil.getStudentGameTable().queryBuilder();
        if (holder == null) {
            return builder;
        }
        if (!TextUtils.isEmpty(holder.getBookId())) {
            builder.where(StudentGameBeanDao.Properties.BookId.eq(holder.getBookId()));
        }
        if (!TextUtils.isEmpty(holder.getHomeWorkId())) {
            builder.where(StudentGameBeanDao.Properties.HomeWorkId.eq(holder.getHomeWorkId()));
        }
        if (holder.getSubjectId() > 0) {
            builder.where(StudentGameBeanDao.Properties.SubjectId.eq(holder.getSubjectId()));
        }
        // Any kind other than these two adds no IsHomeWork condition, so both exercise and
        // homework games match.
        if (holder.getKind() == DoExerciseHistoryPresenter.GameHolder.KIND_EXERCISE) {
            builder.where(StudentGameBeanDao.Properties.IsHomeWork.eq(0));
        } else if (holder.getKind() == DoExerciseHistoryPresenter.GameHolder.KIND_HOMEWORK) {
            builder.where(StudentGameBeanDao.Properties.IsHomeWork.eq(1));
        }
        // A bound of 0 or less leaves that end of the range open; both bounds are inclusive.
        if (holder.getStartTime() > 0) {
            builder.where(StudentGameBeanDao.Properties.CreateTime.ge(holder.getStartTime()));
        }
        if (holder.getEndTime() > 0) {
            builder.where(StudentGameBeanDao.Properties.CreateTime.le(holder.getEndTime()));
        }
        return builder;
    }

    /**
     * The holder's games finished on the device and not yet uploaded.
     */
    @Override
    public List<StudentGameBean> getLocalHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // There is no paging here: every matching not-uploaded game is returned, newest creation
        // time first.
        return query(gameHolder)
                .where(StudentGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_NOT_UPLOAD))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .list();
    }

    /**
     * One page (from 0) of the holder's finished games, newest first; games still being done are
     * left out.
     */
    @Override
    public List<StudentGameBean> getHistoryGame(DoExerciseHistoryPresenter.GameHolder gameHolder,
                                                int pageIndex, int pageSize) {
        // Only STATUS_DOING is excluded, so uploaded and not-uploaded games both appear. A
        // negative pageIndex counts as page 0. With pageSize 20, page 2 skips 40 rows and returns
        // rows 41 to 60.
        List<StudentGameBean> list = query(gameHolder)
                .where(StudentGameBeanDao.Properties.Status.notEq(SelectQuestionJudgeModel.STATUS_DOING))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .offset(Math.max(0, pageIndex) * pageSize)
                .limit(pageSize)
                .list();
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Stores games from the server: a game already kept (same server id) is replaced, the others
     * are added as uploaded. source tells where they came from (7: a homework's detail).
     */
    @Override
    public void saveGames2Db(List<StudentGameBean> list, int source,
                             DoExerciseHistoryPresenter.GameHolder gameHolder) {
        // A null list does nothing, and null entries in it are skipped.
        if (list == null) {
            return;
        }
        for (StudentGameBean game : list) {
            if (game == null) {
                continue;
            }
            // Reusing the local kId of the row with the same server id makes insertOrReplace
            // overwrite that row. A game without a server id keeps whatever kId it carries.
            if (!TextUtils.isEmpty(game.getServerId())) {
                List<StudentGameBean> old = DBUtil.getStudentGameTable().queryBuilder()
                        .where(StudentGameBeanDao.Properties.ServerId.eq(game.getServerId()))
                        .limit(1).list();
                if (!old.isEmpty()) {
                    game.setKId(old.get(0).getKId());
                }
            }
            // A status of 0 from the server is read as uploaded, so such games do not show up in
            // getLocalHistoryGame.
            if (game.getStatus() == 0) {
                game.setStatus(SelectQuestionJudgeModel.STATUS_UPLOADED);
            }
            // A game lacking a book id takes the holder's, so the book condition in query still
            // finds it.
            if (TextUtils.isEmpty(game.getBookId()) && gameHolder != null) {
                game.setBookId(gameHolder.getBookId());
            }
            if (game.getUpdateTime() == 0) {
                game.setUpdateTime(System.currentTimeMillis());
            }
            // The row id that comes back is stored on the bean, so a newly added game now carries
            // its local key.
            long kId = DBUtil.getStudentGameTable().insertOrReplace(game);
            game.setKId(kId);
        }
    }

    /**
     * Drops the uploaded games of the holder's book (or of the homework when homeworkId is not
     * 0) that the server will send again.
     */
    @Override
    public void deleteGames(DoExerciseHistoryPresenter.GameHolder gameHolder, int homeworkId) {
        // A non-zero homeworkId replaces all of the holder's filters with one homework match; the
        // number is compared as text against HomeWorkId. Otherwise the holder's query is used.
        // Either way only uploaded games are removed, so games still waiting to be sent stay on
        // the device.
        QueryBuilder<StudentGameBean> builder = homeworkId != 0
                ? DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.HomeWorkId.eq(String.valueOf(homeworkId)))
                : query(gameHolder);
        List<StudentGameBean> games = builder
                .where(StudentGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_UPLOADED))
                .list();
        // The matched rows are deleted together in one transaction.
        DBUtil.getStudentGameTable().deleteInTx(games);
    }

    /**
     * Only uploaded games count, so a newer game still waiting for upload does not change the
     * result. Returns 0 when nothing matches.
     */
    @Override
    public long getMaxGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder) {
        List<StudentGameBean> list = query(gameHolder)
                .where(StudentGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_UPLOADED))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime).limit(1).list();
        return list.isEmpty() ? 0L : list.get(0).getCreateTime();
    }

    /**
     * Unlike getMaxGameTime this looks at every status, including games still being done. Returns
     * 0 when the holder matches nothing.
     */
    @Override
    public long getMinGameTime(DoExerciseHistoryPresenter.GameHolder gameHolder) {
        List<StudentGameBean> list = query(gameHolder)
                .orderAsc(StudentGameBeanDao.Properties.CreateTime).limit(1).list();
        return list.isEmpty() ? 0L : list.get(0).getCreateTime();
    }
}
