/*
 * Maps WrongTranscript objects to rows of one SQLite table through greenDAO's AbstractDao, keyed
 * by a nullable Long id. createTable and dropTable build and remove the schema. The base class
 * calls bindValues to write fields into a prepared statement, and readEntity and readKey to copy
 * cursor columns back. Because K_ID is an INTEGER PRIMARY KEY, SQLite can assign it on insert, and
 * updateKeyAfterInsert then copies the new row id onto the entity. Properties ordinals, CREATE
 * TABLE columns, bind indexes and cursor offsets share one order and must change together.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.main.beans.WrongTranscript;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "WRONG_TRANSCRIPT".
*/
public class WrongTranscriptDao extends AbstractDao<WrongTranscript, Long> {

    /**
     * Table name unquoted; the SQL in createTable and dropTable quotes the same name.
     */
    public static final String TABLENAME = "WRONG_TRANSCRIPT";

    /**
     * Properties of entity WrongTranscript.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. It is a boxed Long so an entity that has not
         * been saved yet can carry null.
         */
        public final static Property KId = new Property(0, Long.class, "kId", true, "K_ID");
        public final static Property GameId = new Property(1, String.class, "gameId", false, "GAME_ID");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property SubjectId = new Property(3, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property GameStatus = new Property(5, int.class, "gameStatus", false, "GAME_STATUS");
        /**
         * Both time values are long, bound with bindLong and read with getLong, so they keep their
         * full 64-bit width.
         */
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property TimeConsuming = new Property(7, long.class, "timeConsuming", false, "TIME_CONSUMING");
        /**
         * The float scores are stored as REAL columns.
         */
        public final static Property ExamScore = new Property(8, float.class, "examScore", false, "EXAM_SCORE");
        public final static Property TestExamScore = new Property(9, float.class, "testExamScore", false, "TEST_EXAM_SCORE");
        public final static Property ReportCount = new Property(10, int.class, "reportCount", false, "REPORT_COUNT");
        public final static Property PenddingQuestionCount = new Property(11, int.class, "penddingQuestionCount", false, "PENDDING_QUESTION_COUNT");
        public final static Property ExamCaptureType = new Property(12, int.class, "examCaptureType", false, "EXAM_CAPTURE_TYPE");
        public final static Property WrongCaptureType = new Property(13, int.class, "wrongCaptureType", false, "WRONG_CAPTURE_TYPE");
        /**
         * Last column, ordinal 14, which bindValues binds at index 15.
         */
        public final static Property ShowAccuracy = new Property(14, String.class, "showAccuracy", false, "SHOW_ACCURACY");
    }


    /**
     * Builds the DAO without a session; the overload below also hands a DaoSession to the base
     * class.
     */
    public WrongTranscriptDao(DaoConfig config) {
        super(config);
    }
    
    public WrongTranscriptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so an existing
        // table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // K_ID is INTEGER PRIMARY KEY without NOT NULL, which makes it SQLite's row id alias, so a
        // NULL there lets SQLite choose the id. The numeric columns are NOT NULL because their
        // Java fields are primitives, while the three String fields are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_TRANSCRIPT\" (" + //
                "\"K_ID\" INTEGER PRIMARY KEY," + // 0: kId
                "\"GAME_ID\" TEXT," + // 1: gameId
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 3: subjectId
                "\"STATUS\" INTEGER NOT NULL," + // 4: status
                "\"GAME_STATUS\" INTEGER NOT NULL," + // 5: gameStatus
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 6: createTime
                "\"TIME_CONSUMING\" INTEGER NOT NULL," + // 7: timeConsuming
                "\"EXAM_SCORE\" REAL NOT NULL," + // 8: examScore
                "\"TEST_EXAM_SCORE\" REAL NOT NULL," + // 9: testExamScore
                "\"REPORT_COUNT\" INTEGER NOT NULL," + // 10: reportCount
                "\"PENDDING_QUESTION_COUNT\" INTEGER NOT NULL," + // 11: penddingQuestionCount
                "\"EXAM_CAPTURE_TYPE\" INTEGER NOT NULL," + // 12: examCaptureType
                "\"WRONG_CAPTURE_TYPE\" INTEGER NOT NULL," + // 13: wrongCaptureType
                "\"SHOW_ACCURACY\" TEXT);"); // 14: showAccuracy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS likewise turns dropping a missing table into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_TRANSCRIPT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongTranscript entity) {
        // Clearing matters most for kId: an unsaved entity leaves index 1 unbound, and so NULL,
        // which lets SQLite assign a new id instead of reusing the previous statement's value.
        stmt.clearBindings();
        Long kId = entity.getKId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(2, gameId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        // Int and long fields are always bound, with no null case.
        stmt.bindLong(4, entity.getSubjectId());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getGameStatus());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getTimeConsuming());
        // Float scores widen to double for REAL storage; 0.1f, for example, is stored as
        // 0.10000000149011612, and getFloat in readEntity narrows it back to 0.1f.
        stmt.bindDouble(9, entity.getExamScore());
        stmt.bindDouble(10, entity.getTestExamScore());
        stmt.bindLong(11, entity.getReportCount());
        stmt.bindLong(12, entity.getPenddingQuestionCount());
        stmt.bindLong(13, entity.getExamCaptureType());
        stmt.bindLong(14, entity.getWrongCaptureType());
        // showAccuracy is the only nullable column after the key and book fields; a null value
        // stays NULL.
        String showAccuracy = entity.getShowAccuracy();
        if (showAccuracy != null) {
            stmt.bindString(15, showAccuracy);
        }
    }

    /**
     * Same bindings for the raw Android SQLiteStatement. Both overloads must bind the same values
     * at the same indexes, because greenDAO uses whichever matches the statement it holds.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongTranscript entity) {
        stmt.clearBindings();
        Long kId = entity.getKId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(2, gameId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        stmt.bindLong(4, entity.getSubjectId());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getGameStatus());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getTimeConsuming());
        stmt.bindDouble(9, entity.getExamScore());
        stmt.bindDouble(10, entity.getTestExamScore());
        stmt.bindLong(11, entity.getReportCount());
        stmt.bindLong(12, entity.getPenddingQuestionCount());
        stmt.bindLong(13, entity.getExamCaptureType());
        stmt.bindLong(14, entity.getWrongCaptureType());
        String showAccuracy = entity.getShowAccuracy();
        if (showAccuracy != null) {
            stmt.bindString(15, showAccuracy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the first of this table's columns. isNull keeps a NULL id as
        // null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WrongTranscript readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        WrongTranscript entity = new WrongTranscript();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WrongTranscript entity, int offset) {
        // kId and the string columns go through isNull so NULL becomes null. The primitive columns
        // are read directly because the schema makes them NOT NULL.
        entity.setKId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjectId(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setGameStatus(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setTimeConsuming(cursor.getLong(offset + 7));
        // getFloat undoes the float-to-double widening done in bindValues.
        entity.setExamScore(cursor.getFloat(offset + 8));
        entity.setTestExamScore(cursor.getFloat(offset + 9));
        entity.setReportCount(cursor.getInt(offset + 10));
        entity.setPenddingQuestionCount(cursor.getInt(offset + 11));
        entity.setExamCaptureType(cursor.getInt(offset + 12));
        entity.setWrongCaptureType(cursor.getInt(offset + 13));
        entity.setShowAccuracy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WrongTranscript entity, long rowId) {
        // Writes the SQLite row id onto the entity and returns it as the key; for example, an
        // insert that left kId null and received row id 8 ends with getKId() equal to 8. If kId
        // was already set, the row id equals it, since K_ID is the row id alias.
        entity.setKId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WrongTranscript entity) {
        // Returns null both for a null entity and for an entity whose id has not been set or
        // assigned.
        if(entity != null) {
            return entity.getKId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongTranscript entity) {
        // True once an id was set or written back after insert. Unlike getKey, it dereferences the
        // entity, so the entity must not be null.
        return entity.getKId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that the entity can be changed in place, as both updateKeyAfterInsert and the
        // filling readEntity overload do.
        return true;
    }
    
}
