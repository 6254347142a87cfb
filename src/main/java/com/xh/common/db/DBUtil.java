/*
 * Hands the rest of the app its local tables, plus the schema checks the migrations use. Each
 * table getter wraps the matching DAO of the single session DBCore holds. The first getter call
 * therefore opens the database, and the first call after DBCore.close() opens it again. The two
 * column helpers instead work on a raw SQLiteDatabase the caller passes in, so they run during an
 * upgrade without going through the session.
 */
package com.xh.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xh.abrustu.greendao.DaoSession;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.math.main.beans.WrongTranscript;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.LogBean;
import com.xh.common.db.tableBean.PKMatch;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.db.tableBean.StudentChineseBasicGameBean;
import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentNodeBean;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import com.xh.common.db.tableBean.StudentTagBean;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.db.tables.BaseTable;
import com.xh.common.db.tables.BookGradeRelationTable;
import com.xh.common.db.tables.BookResBeanTable;
import com.xh.common.db.tables.CreditBlackResBeanTable;
import com.xh.common.db.tables.FileDownloadStatusTable;
import com.xh.common.db.tables.MineDownloadBookResBeanTable;

/**
 * The tables of the local database by name, and the schema helpers the migrations use.
 */
public class DBUtil {

    private static final String TAG = "DBUtil";

    private DBUtil() {
    }

    /**
     * Every getter goes through here. DBCore.getDaoSession is synchronized and builds the session
     * lazily, so getters called from several threads open the database at most once until
     * DBCore.close().
     */
    private static DaoSession session() {
        return DBCore.getDaoSession();
    }

    /**
     * Adds the column to the table unless the table has it already, so that running a migration
     * twice adds each column once.
     *
     * @param type the column's definition, e.g. "INTEGER NOT NULL DEFAULT 0"
     */
    public static void checkColumnExistAndAdd(SQLiteDatabase db, String tableName, String columnName, String type) {
        // Example: for a table lacking column "X", a call with type "INTEGER NOT NULL DEFAULT 0"
        // runs ALTER TABLE on that table, adding "X" with that definition; a second call stops
        // here.
        if (isColumnExist(db, tableName, columnName)) {
            return;
        }
        // Names are double-quoted so SQLite reads them as identifiers even when they are keywords.
        // The type is appended as given, so it must be a complete column definition, and SQLite
        // refuses to add a NOT NULL column without a non-null default.
        db.execSQL("ALTER TABLE \"" + tableName + "\" ADD COLUMN \"" + columnName + "\" " + type);
        Log.i(TAG, "added column " + tableName + "." + columnName);
    }

    /** Whether the table has a column of that name (false if the table does not exist). */
    public static boolean isColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, yet the cursor still carries the table's column names, so
            // the check costs the same however large the table is.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            // getColumnIndex gives -1 for a name the cursor lacks.
            return cursor.getColumnIndex(columnName) >= 0;
        } catch (Exception e) {
            // Any failure of the query, such as a missing table, is reported as "no such column".
            Log.w(TAG, "no table " + tableName, e);
            return false;
        } finally {
            // The cursor stays null when rawQuery threw; otherwise it is closed whichever way the
            // try block ends.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each call builds a new wrapper around the session's DAO, so callers need not keep one.
     */
    public static BaseTable<StudentGameBean, Long> getStudentGameTable() {
        return new BaseTable<>(session().getStudentGameBeanDao());
    }

    /** Competition games are stored with the other games. */
    public static BaseTable<StudentGameBean, Long> getCompetitionGameBeanTable() {
        // Both getters return tables over the same DAO, so competition and ordinary games share
        // rows, and a query here also sees the other kind.
        return getStudentGameTable();
    }

    public static BaseTable<StudentEnglishGameBean, Long> getStudentEnglishGameTable() {
        return new BaseTable<>(session().getStudentEnglishGameBeanDao());
    }

    public static BaseTable<StudentSpellWordGameBean, Long> getStudentSpellWordGameTable() {
        return new BaseTable<>(session().getStudentSpellWordGameBeanDao());
    }

    public static BaseTable<StudentChineseBasicGameBean, Long> getStudentChineseBasicGameTable() {
        return new BaseTable<>(session().getStudentChineseBasicGameBeanDao());
    }

    public static BaseTable<StudentChineseBasicQuestionBean, Long> getStudentChineseBasicQuestionTable() {
        return new BaseTable<>(session().getStudentChineseBasicQuestionBeanDao());
    }

    public static BaseTable<KnowledgeGraphNodeBeanN, Long> getKnowledgeGraphNodeTable() {
        return new BaseTable<>(session().getKnowledgeGraphNodeBeanNDao());
    }

    public static BaseTable<StudentNodeBean, Long> getStudentNodeBeanTable() {
        return new BaseTable<>(session().getStudentNodeBeanDao());
    }

    /**
     * QuestionTypeMap reads dictionary names through this table. DBOpenHelper fills it from the
     * shipped dictionary asset when the database is first created.
     */
    public static BaseTable<QuestionUserTypeBean, Long> getQuestionUserTypeTable() {
        return new BaseTable<>(session().getQuestionUserTypeBeanDao());
    }

    public static BaseTable<UserInfoBean, Long> getUserInfoTable() {
        return new BaseTable<>(session().getUserInfoBeanDao());
    }

    public static BaseTable<JudgeQuestion, Long> getJudgeQuestionTable() {
        return new BaseTable<>(session().getJudgeQuestionDao());
    }

    public static BaseTable<StudentTagBean, Long> getStudentTagBeanTable() {
        return new BaseTable<>(session().getStudentTagBeanDao());
    }

    public static BaseTable<TagListBean, String> getWordsTaglistBeanTable() {
        return new BaseTable<>(session().getTagListBeanDao());
    }

    public static BaseTable<WordsCatalogListBean, String> getWordsCatalogListBeanTable() {
        return new BaseTable<>(session().getWordsCatalogListBeanDao());
    }

    public static BaseTable<CatalogsBean, String> getCatalogsBeanTable() {
        return new BaseTable<>(session().getCatalogsBeanDao());
    }

    public static BaseTable<HomeWorkResBean, String> getHomeWorkResBeanTable() {
        return new BaseTable<>(session().getHomeWorkResBeanDao());
    }

    public static BaseTable<WrongTranscript, Long> getWrongTranscriptTable() {
        return new BaseTable<>(session().getWrongTranscriptDao());
    }

    public static BaseTable<PKMatch, String> getPkMatchTable() {
        return new BaseTable<>(session().getPKMatchDao());
    }

    public static BaseTable<BookBean, String> getBookBeanTable() {
        return new BaseTable<>(session().getBookBeanDao());
    }

    public static BaseTable<LogBean, Long> getLogBeanTable() {
        return new BaseTable<>(session().getLogBeanDao());
    }

    /**
     * These five getters use their own table classes rather than the generic BaseTable; each still
     * wraps the session's DAO for its entity.
     */
    public static BookResBeanTable getBookResBeanTable() {
        return new BookResBeanTable(session().getBookResBeanDao());
    }

    public static BookGradeRelationTable getBookGradeRelationTable() {
        return new BookGradeRelationTable(session().getBookGradeRelationDao());
    }

    public static MineDownloadBookResBeanTable getMineDownloadBookResBeanTable() {
        return new MineDownloadBookResBeanTable(session().getMineDownloadBookResBeanDao());
    }

    public static CreditBlackResBeanTable getCreditBlackResBeanTable() {
        return new CreditBlackResBeanTable(session().getCreditBlackResBeanDao());
    }

    public static FileDownloadStatusTable getFileDownloadStatusTable() {
        return new FileDownloadStatusTable(session().getFileDownloadStatusDao());
    }
}
