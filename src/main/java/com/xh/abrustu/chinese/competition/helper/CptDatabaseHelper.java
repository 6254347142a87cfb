package com.xh.abrustu.chinese.competition.helper;

import android.database.Cursor;

import com.google.gson.Gson;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.pk.CompetitionGameBean;
import com.xh.common.pk.CompetitionQuestionBean;
import com.xh.common.pk.PkUserProgressBean;
import com.xh.common.user.UserManager;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The competition games of the student in the local database, so that a game survives leaving
 * and reopening its screen: the game (by pkId) and its questions in drawing order.
 * <p>
 * Each game also gets a row in the games table ({@link DBUtil#getCompetitionGameBeanTable()},
 * with its match id), whose key is the game's kId and every question's gId; the question views
 * find the match of a question through it. The game and its questions themselves are kept as
 * JSON in two tables of their own, CPT_GAME and CPT_QUESTION.
 */
public class CptDatabaseHelper {

    private static final String T_GAME = "CPT_GAME";
    private static final String T_QUESTION = "CPT_QUESTION";

    private static volatile CptDatabaseHelper instance;
    private final Gson gson = new Gson();
    private Database preparedFor;

    private CptDatabaseHelper() {
    }

    public static CptDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (CptDatabaseHelper.class) {
                if (instance == null) {
                    instance = new CptDatabaseHelper();
                }
            }
        }
        return instance;
    }

    /** The database, with the two tables made on first use (and again after a reopen). */
    private synchronized Database db() {
        Database db = DBCore.getDaoSession().getDatabase();
        if (db != preparedFor) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_GAME + " (PK_ID TEXT PRIMARY KEY NOT NULL, K_ID INTEGER,"
                    + " MATCH_ID TEXT, STATUS INTEGER, JSON TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_QUESTION + " (K_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " PK_ID TEXT NOT NULL, POSITION INTEGER, STATUS INTEGER, JSON TEXT)");
            preparedFor = db;
        }
        return db;
    }

    /**
     * Stores a newly drawn game and its questions (a game stored before under the same pkId is
     * replaced). Sets the game's kId, and each question's kId and gId.
     */
    public synchronized void insertCompetitionData(CompetitionGameBean game) {
        if (game == null || game.getPkId() == null) {
            return;
        }
        Database db = db();
        String pkId = game.getPkId();
        db.beginTransaction();
        try {
            deleteGame(db, pkId);

            StudentGameBean row = new StudentGameBean();
            row.setServerId(pkId);
            row.setMatchId(game.getMatchId());
            row.setStudentId((int) UserManager.getInstance().getLongUserId());
            row.setCreateTime(System.currentTimeMillis());
            row.setStatus(game.getStatus() == null ? 0 : game.getStatus());
            row.setQuestionCount(game.getQuestions().size());
            long kId = DBUtil.getCompetitionGameBeanTable().insert(row);
            game.setKId(kId);
            if (game.getStudentId() == null) {
                game.setStudentId(UserManager.getInstance().getLongUserId());
            }

            List<CompetitionQuestionBean> questions = game.getQuestions();
            DatabaseStatement insert = db.compileStatement("INSERT INTO " + T_QUESTION
                    + " (PK_ID, POSITION, STATUS, JSON) VALUES (?, ?, ?, ?)");
            for (int i = 0; i < questions.size(); i++) {
                CompetitionQuestionBean q = questions.get(i);
                q.setGId(String.valueOf(kId));
                insert.clearBindings();
                insert.bindString(1, pkId);
                insert.bindLong(2, i);
                insert.bindLong(3, q.getStatus() == null ? 0 : q.getStatus());
                insert.bindString(4, gson.toJson(q));
                q.setKId(insert.executeInsert());
                // The row's own key goes into its JSON as well.
                db.execSQL("UPDATE " + T_QUESTION + " SET JSON = ? WHERE K_ID = ?", new Object[]{gson.toJson(q), q.getKId()});
            }
            insert.close();

            db.execSQL("INSERT INTO " + T_GAME + " (PK_ID, K_ID, MATCH_ID, STATUS, JSON) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{pkId, kId, game.getMatchId(), game.getStatus() == null ? 0 : game.getStatus(), gameJson(game)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void deleteGame(Database db, String pkId) {
        try (Cursor c = db.rawQuery("SELECT K_ID FROM " + T_GAME + " WHERE PK_ID = ?", new String[]{pkId})) {
            while (c.moveToNext()) {
                if (!c.isNull(0)) {
                    DBUtil.getCompetitionGameBeanTable().deleteByKey(c.getLong(0));
                }
            }
        }
        db.execSQL("DELETE FROM " + T_QUESTION + " WHERE PK_ID = ?", new Object[]{pkId});
        db.execSQL("DELETE FROM " + T_GAME + " WHERE PK_ID = ?", new Object[]{pkId});
    }

    /** The game's JSON without its questions (those have their own rows). */
    private String gameJson(CompetitionGameBean game) {
        List<CompetitionQuestionBean> questions = game.getQuestions();
        game.setQuestions(null);
        try {
            return gson.toJson(game);
        } finally {
            game.setQuestions(questions);
        }
    }

    /** The stored game of that pkId (its questions not filled in), or null. */
    public synchronized CompetitionGameBean queryStudentGame(String pkId) {
        if (pkId == null) {
            return null;
        }
        try (Cursor c = db().rawQuery("SELECT JSON FROM " + T_GAME + " WHERE PK_ID = ?", new String[]{pkId})) {
            if (c.moveToFirst()) {
                return gson.fromJson(c.getString(0), CompetitionGameBean.class);
            }
        }
        return null;
    }

    /** The stored games whose status is one of the given ones (0 created, 1 played, 2 uploaded, 3 ended by the teacher). */
    public synchronized List<CompetitionGameBean> queryGamesByStatus(int... statuses) {
        List<CompetitionGameBean> games = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT STATUS, JSON FROM " + T_GAME + " ORDER BY K_ID", null)) {
            while (c.moveToNext()) {
                int status = c.getInt(0);
                for (int s : statuses) {
                    if (s == status) {
                        games.add(gson.fromJson(c.getString(1), CompetitionGameBean.class));
                        break;
                    }
                }
            }
        }
        return games;
    }

    /** The stored questions of the game, in drawing order. */
    public synchronized List<CompetitionQuestionBean> queryQuestionList(String pkId) {
        List<CompetitionQuestionBean> list = new ArrayList<>();
        if (pkId == null) {
            return list;
        }
        try (Cursor c = db().rawQuery("SELECT K_ID, JSON FROM " + T_QUESTION + " WHERE PK_ID = ? ORDER BY POSITION",
                new String[]{pkId})) {
            while (c.moveToNext()) {
                CompetitionQuestionBean q = gson.fromJson(c.getString(1), CompetitionQuestionBean.class);
                q.setKId(c.getLong(0));
                list.add(q);
            }
        }
        return list;
    }

    /** Saves the question (found by its kId) as it is now. */
    public synchronized void updateQuestionBean(CompetitionQuestionBean question) {
        if (question == null || question.getKId() == null) {
            return;
        }
        question.setUpdateTime(System.currentTimeMillis());
        db().execSQL("UPDATE " + T_QUESTION + " SET STATUS = ?, JSON = ? WHERE K_ID = ?",
                new Object[]{question.getStatus() == null ? 0 : question.getStatus(), gson.toJson(question), question.getKId()});
    }

    /** Saves the game (found by its pkId) as it is now, without touching its questions. */
    public synchronized void updateGameBean(CompetitionGameBean game) {
        if (game == null || game.getPkId() == null) {
            return;
        }
        int status = game.getStatus() == null ? 0 : game.getStatus();
        db().execSQL("UPDATE " + T_GAME + " SET STATUS = ?, JSON = ? WHERE PK_ID = ?",
                new Object[]{status, gameJson(game), game.getPkId()});
        if (game.getKId() != null) {
            StudentGameBean row = DBUtil.getCompetitionGameBeanTable().query(game.getKId());
            if (row != null) {
                row.setStatus(status);
                if (game.getTotalRight() != null) {
                    row.setQuestionRight(game.getTotalRight());
                }
                if (game.getTotalScore() != null) {
                    row.setScore(game.getTotalScore());
                }
                row.setUpdateTime(System.currentTimeMillis());
                DBUtil.getCompetitionGameBeanTable().update(row);
            }
        }
    }

    /** Records a rival's progress (questions done) in the game and saves it. */
    public synchronized void updateStudentGameBean(CompetitionGameBean game, long rivalId, int index) {
        if (game == null) {
            return;
        }
        List<PkUserProgressBean> progress = game.getUserProgress();
        if (progress == null) {
            progress = new ArrayList<>();
            game.setUserProgress(progress);
        }
        PkUserProgressBean found = null;
        for (PkUserProgressBean p : progress) {
            if (p.getStudentId() != null && p.getStudentId() == rivalId) {
                found = p;
                break;
            }
        }
        if (found == null) {
            found = new PkUserProgressBean();
            found.setStudentId(rivalId);
            progress.add(found);
        }
        found.setRivalProgress(index);
        updateGameBean(game);
    }
}
