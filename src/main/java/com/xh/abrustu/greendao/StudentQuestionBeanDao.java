/*
 * Maps StudentQuestionBean objects to the 31-column STUDENT_QUESTION_BEAN table for greenDAO's
 * AbstractDao. createTable builds the schema from the same column list that Properties describes.
 * The bindValues overloads write fields into parameters 1 to 31 (property ordinal plus one), and
 * readEntity reads them back from cursor column offset plus ordinal. Adding or moving a column
 * therefore means changing Properties, createTable, both bindValues overloads and readEntity
 * together. String, Long and Integer fields map to nullable columns, primitive fields to NOT NULL
 * columns read without null checks, and the id key is filled from SQLite's row id after an insert.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.StudentQuestionBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "STUDENT_QUESTION_BEAN".
*/
public class StudentQuestionBeanDao extends AbstractDao<StudentQuestionBean, Long> {

    public static final String TABLENAME = "STUDENT_QUESTION_BEAN";

    /**
     * Properties of entity StudentQuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key. Its column _id is the one createTable
         * declares INTEGER PRIMARY KEY, so a NULL id on insert makes SQLite assign the next row
         * id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GameId = new Property(1, Long.class, "gameId", false, "GAME_ID");
        public final static Property ServerId = new Property(2, String.class, "serverId", false, "SERVER_ID");
        public final static Property QuestionId = new Property(3, String.class, "questionId", false, "QUESTION_ID");
        public final static Property ParentQuestionId = new Property(4, String.class, "parentQuestionId", false, "PARENT_QUESTION_ID");
        public final static Property BookId = new Property(5, String.class, "bookId", false, "BOOK_ID");
        public final static Property CatalogId = new Property(6, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property ServerIndex = new Property(7, int.class, "serverIndex", false, "SERVER_INDEX");
        public final static Property Version = new Property(8, String.class, "version", false, "VERSION");
        public final static Property CorrelationQuestionId = new Property(9, String.class, "correlationQuestionId", false, "CORRELATION_QUESTION_ID");
        /**
         * Declared boolean here but stored in an INTEGER column as 1 or 0; bindValues and
         * readEntity do the conversion.
         */
        public final static Property IsCorrelation = new Property(10, boolean.class, "isCorrelation", false, "IS_CORRELATION");
        public final static Property OriginalQuestionId = new Property(11, String.class, "originalQuestionId", false, "ORIGINAL_QUESTION_ID");
        public final static Property StudentAnswer = new Property(12, String.class, "studentAnswer", false, "STUDENT_ANSWER");
        public final static Property AnswerType = new Property(13, int.class, "answerType", false, "ANSWER_TYPE");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        /**
         * RIGHT is an SQLite keyword. It works as a column name because every column name in the
         * SQL here is double-quoted.
         */
        public final static Property Right = new Property(15, int.class, "right", false, "RIGHT");
        public final static Property TimeConsuming = new Property(16, long.class, "timeConsuming", false, "TIME_CONSUMING");
        public final static Property HistoryAccuracy = new Property(17, int.class, "historyAccuracy", false, "HISTORY_ACCURACY");
        public final static Property OldUpLevelScore = new Property(18, float.class, "oldUpLevelScore", false, "OLD_UP_LEVEL_SCORE");
        public final static Property UserType = new Property(19, int.class, "userType", false, "USER_TYPE");
        public final static Property Continuity = new Property(20, int.class, "continuity", false, "CONTINUITY");
        public final static Property Surprise = new Property(21, int.class, "surprise", false, "SURPRISE");
        public final static Property SpecialQuestionType = new Property(22, int.class, "specialQuestionType", false, "SPECIAL_QUESTION_TYPE");
        public final static Property ErrorReport = new Property(23, int.class, "errorReport", false, "ERROR_REPORT");
        public final static Property PassRate = new Property(24, float.class, "passRate", false, "PASS_RATE");
        public final static Property PrimaryTags = new Property(25, String.class, "primaryTags", false, "PRIMARY_TAGS");
        public final static Property SourceQuestionId = new Property(26, String.class, "sourceQuestionId", false, "SOURCE_QUESTION_ID");
        /**
         * Boxed Integer, unlike the other int fields. REPORT_STATUS is declared without NOT NULL,
         * and a NULL there comes back as null rather than 0.
         */
        public final static Property ReportStatus = new Property(27, Integer.class, "reportStatus", false, "REPORT_STATUS");
        public final static Property Type = new Property(28, int.class, "type", false, "TYPE");
        public final static Property UpLevelType = new Property(29, int.class, "upLevelType", false, "UP_LEVEL_TYPE");
        public final static Property Score = new Property(30, float.class, "score", false, "SCORE");
    }


    public StudentQuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable columns correspond to the String, Long and Integer fields. The others are NOT
        // NULL because binding a primitive always supplies a value, so an insert never leaves them
        // empty.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_QUESTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"GAME_ID\" INTEGER," + // 1: gameId
                "\"SERVER_ID\" TEXT," + // 2: serverId
                "\"QUESTION_ID\" TEXT," + // 3: questionId
                "\"PARENT_QUESTION_ID\" TEXT," + // 4: parentQuestionId
                "\"BOOK_ID\" TEXT," + // 5: bookId
                "\"CATALOG_ID\" TEXT," + // 6: catalogId
                "\"SERVER_INDEX\" INTEGER NOT NULL," + // 7: serverIndex
                "\"VERSION\" TEXT," + // 8: version
                "\"CORRELATION_QUESTION_ID\" TEXT," + // 9: correlationQuestionId
                "\"IS_CORRELATION\" INTEGER NOT NULL," + // 10: isCorrelation
                "\"ORIGINAL_QUESTION_ID\" TEXT," + // 11: originalQuestionId
                "\"STUDENT_ANSWER\" TEXT," + // 12: studentAnswer
                "\"ANSWER_TYPE\" INTEGER NOT NULL," + // 13: answerType
                "\"STATUS\" INTEGER NOT NULL," + // 14: status
                "\"RIGHT\" INTEGER NOT NULL," + // 15: right
                "\"TIME_CONSUMING\" INTEGER NOT NULL," + // 16: timeConsuming
                "\"HISTORY_ACCURACY\" INTEGER NOT NULL," + // 17: historyAccuracy
                "\"OLD_UP_LEVEL_SCORE\" REAL NOT NULL," + // 18: oldUpLevelScore
                "\"USER_TYPE\" INTEGER NOT NULL," + // 19: userType
                "\"CONTINUITY\" INTEGER NOT NULL," + // 20: continuity
                "\"SURPRISE\" INTEGER NOT NULL," + // 21: surprise
                "\"SPECIAL_QUESTION_TYPE\" INTEGER NOT NULL," + // 22: specialQuestionType
                "\"ERROR_REPORT\" INTEGER NOT NULL," + // 23: errorReport
                "\"PASS_RATE\" REAL NOT NULL," + // 24: passRate
                "\"PRIMARY_TAGS\" TEXT," + // 25: primaryTags
                "\"SOURCE_QUESTION_ID\" TEXT," + // 26: sourceQuestionId
                "\"REPORT_STATUS\" INTEGER," + // 27: reportStatus
                "\"TYPE\" INTEGER NOT NULL," + // 28: type
                "\"UP_LEVEL_TYPE\" INTEGER NOT NULL," + // 29: upLevelType
                "\"SCORE\" REAL NOT NULL);"); // 30: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite raise an error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentQuestionBean entity) {
        // Statements can be reused, so bindings are cleared first. Each null field skipped below
        // then stays NULL rather than keeping the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindLong(2, gameId);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(3, serverId);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }
        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(5, parentQuestionId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(6, bookId);
        }
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(7, catalogId);
        }
        stmt.bindLong(8, entity.getServerIndex());
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
        String correlationQuestionId = entity.getCorrelationQuestionId();
        if (correlationQuestionId != null) {
            stmt.bindString(10, correlationQuestionId);
        }
        // The boolean becomes 1L or 0L. readEntity turns any non-zero value back into true.
        stmt.bindLong(11, entity.getIsCorrelation() ? 1L: 0L);
        String originalQuestionId = entity.getOriginalQuestionId();
        if (originalQuestionId != null) {
            stmt.bindString(12, originalQuestionId);
        }
        String studentAnswer = entity.getStudentAnswer();
        if (studentAnswer != null) {
            stmt.bindString(13, studentAnswer);
        }
        stmt.bindLong(14, entity.getAnswerType());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getRight());
        // timeConsuming is a long and is bound as is. readEntity reads it with getLong, so values
        // beyond the int range survive the round trip.
        stmt.bindLong(17, entity.getTimeConsuming());
        stmt.bindLong(18, entity.getHistoryAccuracy());
        // oldUpLevelScore, passRate and score are floats widened to double for their REAL columns
        // and narrowed again by getFloat when read.
        stmt.bindDouble(19, entity.getOldUpLevelScore());
        stmt.bindLong(20, entity.getUserType());
        stmt.bindLong(21, entity.getContinuity());
        stmt.bindLong(22, entity.getSurprise());
        stmt.bindLong(23, entity.getSpecialQuestionType());
        stmt.bindLong(24, entity.getErrorReport());
        stmt.bindDouble(25, entity.getPassRate());
        String primaryTags = entity.getPrimaryTags();
        if (primaryTags != null) {
            stmt.bindString(26, primaryTags);
        }
        String sourceQuestionId = entity.getSourceQuestionId();
        if (sourceQuestionId != null) {
            stmt.bindString(27, sourceQuestionId);
        }
        Integer reportStatus = entity.getReportStatus();
        if (reportStatus != null) {
            // Unboxed only after the null check. A null reportStatus leaves parameter 28 NULL
            // instead of throwing on unboxing.
            stmt.bindLong(28, reportStatus);
        }
        stmt.bindLong(29, entity.getType());
        stmt.bindLong(30, entity.getUpLevelType());
        stmt.bindDouble(31, entity.getScore());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentQuestionBean entity) {
        // Same 31 bindings as the DatabaseStatement overload above, for the plain Android
        // statement type; keep the two bodies identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindLong(2, gameId);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(3, serverId);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(4, questionId);
        }
        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(5, parentQuestionId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(6, bookId);
        }
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(7, catalogId);
        }
        stmt.bindLong(8, entity.getServerIndex());
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
        String correlationQuestionId = entity.getCorrelationQuestionId();
        if (correlationQuestionId != null) {
            stmt.bindString(10, correlationQuestionId);
        }
        stmt.bindLong(11, entity.getIsCorrelation() ? 1L: 0L);
        String originalQuestionId = entity.getOriginalQuestionId();
        if (originalQuestionId != null) {
            stmt.bindString(12, originalQuestionId);
        }
        String studentAnswer = entity.getStudentAnswer();
        if (studentAnswer != null) {
            stmt.bindString(13, studentAnswer);
        }
        stmt.bindLong(14, entity.getAnswerType());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getRight());
        stmt.bindLong(17, entity.getTimeConsuming());
        stmt.bindLong(18, entity.getHistoryAccuracy());
        stmt.bindDouble(19, entity.getOldUpLevelScore());
        stmt.bindLong(20, entity.getUserType());
        stmt.bindLong(21, entity.getContinuity());
        stmt.bindLong(22, entity.getSurprise());
        stmt.bindLong(23, entity.getSpecialQuestionType());
        stmt.bindLong(24, entity.getErrorReport());
        stmt.bindDouble(25, entity.getPassRate());
        String primaryTags = entity.getPrimaryTags();
        if (primaryTags != null) {
            stmt.bindString(26, primaryTags);
        }
        String sourceQuestionId = entity.getSourceQuestionId();
        if (sourceQuestionId != null) {
            stmt.bindString(27, sourceQuestionId);
        }
        Integer reportStatus = entity.getReportStatus();
        if (reportStatus != null) {
            stmt.bindLong(28, reportStatus);
        }
        stmt.bindLong(29, entity.getType());
        stmt.bindLong(30, entity.getUpLevelType());
        stmt.bindDouble(31, entity.getScore());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentQuestionBean readEntity(Cursor cursor, int offset) {
        StudentQuestionBean entity = new StudentQuestionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentQuestionBean entity, int offset) {
        // Column index is offset plus the property ordinal. With offset 0, score is column 30;
        // when this entity's columns start at offset 5 in a wider cursor, _id is column 5 and
        // score column 35.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setServerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentQuestionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCatalogId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServerIndex(cursor.getInt(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCorrelationQuestionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero stored value reads as true, matching the 1L/0L written by bindValues.
        entity.setIsCorrelation(cursor.getShort(offset + 10) != 0);
        entity.setOriginalQuestionId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStudentAnswer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAnswerType(cursor.getInt(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setRight(cursor.getInt(offset + 15));
        entity.setTimeConsuming(cursor.getLong(offset + 16));
        entity.setHistoryAccuracy(cursor.getInt(offset + 17));
        entity.setOldUpLevelScore(cursor.getFloat(offset + 18));
        entity.setUserType(cursor.getInt(offset + 19));
        entity.setContinuity(cursor.getInt(offset + 20));
        entity.setSurprise(cursor.getInt(offset + 21));
        entity.setSpecialQuestionType(cursor.getInt(offset + 22));
        entity.setErrorReport(cursor.getInt(offset + 23));
        entity.setPassRate(cursor.getFloat(offset + 24));
        entity.setPrimaryTags(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSourceQuestionId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Checked with isNull first, so a NULL report status becomes null rather than the 0 getInt
        // would give.
        entity.setReportStatus(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setType(cursor.getInt(offset + 28));
        entity.setUpLevelType(cursor.getInt(offset + 29));
        entity.setScore(cursor.getFloat(offset + 30));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentQuestionBean entity, long rowId) {
        // Stores the row id SQLite reports for the insert, so an entity inserted with a null id
        // ends up holding its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentQuestionBean entity) {
        // Returns null both for a null entity and for one not yet inserted, since id is null until
        // updateKeyAfterInsert sets it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentQuestionBean entity) {
        // Unlike getKey, entity is used without a null check, so a null argument throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The answer is fixed at true for every entity of this type.
        return true;
    }
    
}
