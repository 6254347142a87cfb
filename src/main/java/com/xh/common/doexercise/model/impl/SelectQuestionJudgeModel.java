/*
 * Picks the questions of a new game and records that game locally. Ids come either from a random
 * query on a downloaded book's T_QUESTION table or from a server answer. saveQuestionsFromNet
 * parses the server answer into JudgeQuestion rows and replaces any stored rows with the same id,
 * along with their tags. createGame then writes one game row plus one question row per id, in
 * order. saveSeaElectionMatchQuestions runs these two steps in sequence. The game status constants
 * drive the lookups: an unfinished game has status 1, and countNotUploadGames counts statuses 2 to
 * 4.
 */
package com.xh.common.doexercise.model.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentTagBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.db.tableBean.StudentTagBean;
import com.xh.common.doexercise.model.ISelectQuestionJudgeModel;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Question picking and game records of science and arts books (StudentGameBean tables).
 */
public class SelectQuestionJudgeModel implements ISelectQuestionJudgeModel {

    /**
     * Game status: being done; finished and waiting for upload; uploaded.
     */
    public static final int STATUS_DOING = 1;
    /**
     * Set by BaseDoExercisePresenter.finishGame when the last question is answered.
     */
    public static final int STATUS_NOT_UPLOAD = 2;
    public static final int STATUS_UPLOADED = 5;

    /**
     * Request code passed with the select request.
     */
    private static final String SELECT_QUESTION_CODE = "SA101012";

    @Override
    public void getSelectQuestionFromNet(SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean, RequestCallBack.HttpCallBack callBack) {
        // The path carries the current user's id, so the server picks questions for that user.
        String url = "/api/v1/question/user/" + UserManager.getInstance().getUserId() + "/select";
        HttpBaseReq.requestPost(SELECT_QUESTION_CODE, url, bean, callBack);
    }

    @Override
    public List<String> selectLocalQuestionIds(String bookId, List<String> catalogIds, int count) {
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = DBForQuestionUtil.getBookDatabase(bookId);
        // No book database or a count of 0 or less returns an empty list without running a query.
        if (db == null || count <= 0) {
            return ids;
        }
        StringBuilder sql = new StringBuilder("SELECT QUESTION_ID FROM T_QUESTION"
                + " WHERE (PARENT_QUESTION_ID IS NULL OR PARENT_QUESTION_ID = '')");
        List<String> args = new ArrayList<>();
        if (!Utils.isListEmpty(catalogIds)) {
            sql.append(" AND CATALOG_ID IN (");
            for (int i = 0; i < catalogIds.size(); i++) {
                // One placeholder per catalog; the ids are bound as arguments, never pasted into
                // the SQL.
                sql.append(i == 0 ? "?" : ",?");
                args.add(catalogIds.get(i));
            }
            sql.append(")");
        }
        sql.append(" ORDER BY RANDOM() LIMIT ?");
        args.add(String.valueOf(count));
        // The cursor closes on every path. On an error, the ids read so far are returned.
        try (Cursor cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                // Empty ids are skipped, so the list can be shorter than the rows read.
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    @Override
    public List<String> saveQuestionsFromNet(String body) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(body)) {
            return ids;
        }
        List<JudgeQuestion> questions = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(body);
            JsonArray array = null;
            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            } else if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                for (String key : new String[]{"questions", "questionList", "judgeQuestions"}) {
                    if (object.has(key) && object.get(key).isJsonArray()) {
                        array = object.getAsJsonArray(key);
                        break;
                    }
                }
            }
            // An object with none of those keys yields an empty list and saves nothing.
            if (array == null) {
                return ids;
            }
            Gson gson = new Gson();
            for (JsonElement element : array) {
                JudgeQuestion question = gson.fromJson(element, JudgeQuestion.class);
                if (question != null && !TextUtils.isEmpty(question.getQuestionId())) {
                    questions.add(question);
                    ids.add(question.getQuestionId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error returns a fresh empty list rather than a partial one. Because saving
            // happens after the try block, nothing is stored in that case.
            return new ArrayList<>();
        }
        if (!questions.isEmpty()) {
            saveJudgeQuestion2Db(questions);
        }
        return ids;
    }

    /**
     * Stores the questions a sea-election match drew for the book and returns their ids.
     */
    public List<String> saveSeaElectionMatchQuestions(String data, int bookType, String bookId) {
        List<String> ids = saveQuestionsFromNet(data);
        // A game is created only when at least one question was stored.
        if (!ids.isEmpty()) {
            // Recorded as the book's unfinished game; the exercise screen stamps the match on it.
            SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
            bean.setBookId(bookId);
            createGame(bean, bookType, ids);
        }
        return ids;
    }

    /**
     * The unfinished game of a match, or null.
     */
    public StudentGameBean queryNotFinishMatchGame(String matchId) {
        if (TextUtils.isEmpty(matchId)) {
            return null;
        }
        // Finds an unfinished game by match id instead of book id.
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.MatchId.eq(matchId),
                        StudentGameBeanDao.Properties.Status.eq(STATUS_DOING))
                .limit(1).unique();
    }

    @Override
    public void saveJudgeQuestion2Db(List<JudgeQuestion> judgeQuestions) {
        if (Utils.isListEmpty(judgeQuestions)) {
            return;
        }
        Gson gson = new Gson();
        for (JudgeQuestion judgeQuestion : judgeQuestions) {
            judgeQuestion.setAnswerFile2Db(gson.toJson(judgeQuestion.getAnswerFiles()));
            saveTags(judgeQuestion.getQuestionId(), judgeQuestion.getNodes());
            // A question saved again replaces the stored one.
            DBUtil.getJudgeQuestionTable().queryBuilder()
                    .where(JudgeQuestionDao.Properties.QuestionId.eq(judgeQuestion.getQuestionId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        DBUtil.getJudgeQuestionTable().insertInTx(judgeQuestions);
    }

    private void saveTags(String questionId, List<StudentTagBean> tags) {
        // An empty or null tag list returns early and leaves the question's old tags untouched.
        if (Utils.isListEmpty(tags)) {
            return;
        }
        for (StudentTagBean tag : tags) {
            // Each tag is stamped with the question id before the old tags of that id are deleted
            // and the new ones inserted.
            tag.setQuestionId(questionId);
        }
        DBUtil.getStudentTagBeanTable().queryBuilder().where(StudentTagBeanDao.Properties.QuestionId.eq(questionId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        DBUtil.getStudentTagBeanTable().insertInTx(tags);
    }

    @Override
    public StudentGameBean queryNotFinishGame(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        // If a book has several unfinished games, the newest one by creation time is returned.
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.BookId.eq(bookId),
                        StudentGameBeanDao.Properties.Status.eq(STATUS_DOING))
                .orderDesc(StudentGameBeanDao.Properties.CreateTime)
                .limit(1).unique();
    }

    @Override
    public long countNotUploadGames() {
        // Status 1 (being done) and 5 (uploaded) are left out of the count.
        return DBUtil.getStudentGameTable().queryBuilder()
                .where(StudentGameBeanDao.Properties.Status.in(2, 3, 4))
                .buildCount().count();
    }

    @Override
    public StudentGameBean createGame(SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean, int bookType, List<String> questionIds) {
        // Creation and update time start out equal. finishGame later measures the time spent from
        // createTime.
        long now = System.currentTimeMillis();
        StudentGameBean game = new StudentGameBean();
        game.setBookId(bean.getBookId());
        game.setBookName(bean.getBookName());
        game.setBookType(String.valueOf(bookType));
        game.setSubjectId(bean.getSubjectId());
        game.setStatus(STATUS_DOING);
        game.setCreateTime(now);
        game.setUpdateTime(now);
        game.setWeekTime(bean.getWeekTime());
        game.setQuestionCount(questionIds.size());
        game.setStudentId((int) UserManager.getInstance().getLongUserId());
        game.setFinishGameCount(bean.getFinishGameCount());
        // insert returns the new row id. It is set on the game so callers can update the same row,
        // and it links the question rows below.
        long gameId = DBUtil.getStudentGameTable().insert(game);
        game.setKId(gameId);

        List<StudentQuestionBean> questions = new ArrayList<>();
        for (int i = 0; i < questionIds.size(); i++) {
            StudentQuestionBean question = new StudentQuestionBean();
            question.setGameId(gameId);
            question.setQuestionId(questionIds.get(i));
            question.setBookId(bean.getBookId());
            // The position in the list becomes serverIndex, which BaseDoExercisePresenter.loadGame
            // sorts by to restore the question order.
            question.setServerIndex(i);
            questions.add(question);
        }
        // All question rows of the game are written in one transaction.
        DBCore.getDaoSession().getStudentQuestionBeanDao().insertInTx(questions);
        return game;
    }
}
