/*
 * Stores StudentChineseBasicQuestionBean objects in one SQLite table keyed by a Long, through
 * greenDAO's AbstractDao. The Properties ordinals tie the pieces together. createTable declares
 * the columns in ordinal order, each bindValues overload binds field n at parameter n + 1, and
 * readEntity takes field n from cursor column offset + n. The key lives in the _id column, and
 * updateKeyAfterInsert writes the SQLite row id back into the bean after an insert so that getKey
 * and hasKey can find it. GAME_ID is an optional INTEGER column, and the table declares no
 * foreign-key constraint on it.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.StudentChineseBasicQuestionBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "STUDENT_CHINESE_BASIC_QUESTION_BEAN".
*/
public class StudentChineseBasicQuestionBeanDao extends AbstractDao<StudentChineseBasicQuestionBean, Long> {

    /**
     * Quoted by createTable and dropTable as the table name, so a rename must reach both.
     */
    public static final String TABLENAME = "STUDENT_CHINESE_BASIC_QUESTION_BEAN";

    /**
     * Properties of entity StudentChineseBasicQuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, and the only Property with the primary-key flag set. The Java field is id
         * while the SQL column is _id, so raw SQL must use _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * gameId is a Long wrapper, so unlike the int, long and boolean fields it may be null, and
         * its column has no NOT NULL.
         */
        public final static Property GameId = new Property(1, Long.class, "gameId", false, "GAME_ID");
        public final static Property ServerId = new Property(2, String.class, "serverId", false, "SERVER_ID");
        public final static Property QuestionId = new Property(3, String.class, "questionId", false, "QUESTION_ID");
        public final static Property ParentQuestionId = new Property(4, String.class, "parentQuestionId", false, "PARENT_QUESTION_ID");
        public final static Property BookId = new Property(5, String.class, "bookId", false, "BOOK_ID");
        public final static Property CatalogId = new Property(6, String.class, "catalogId", false, "CATALOG_ID");
        /**
         * serverIndex is a primitive int, so its column is NOT NULL and the value is always
         * written, even when it is 0.
         */
        public final static Property ServerIndex = new Property(7, int.class, "serverIndex", false, "SERVER_INDEX");
        public final static Property Version = new Property(8, String.class, "version", false, "VERSION");
        public final static Property CorrelationQuestionId = new Property(9, String.class, "correlationQuestionId", false, "CORRELATION_QUESTION_ID");
        public final static Property IsCorrelation = new Property(10, boolean.class, "isCorrelation", false, "IS_CORRELATION");
        public final static Property OriginalQuestionId = new Property(11, String.class, "originalQuestionId", false, "ORIGINAL_QUESTION_ID");
        public final static Property StudentAnswer = new Property(12, String.class, "studentAnswer", false, "STUDENT_ANSWER");
        public final static Property AnswerType = new Property(13, int.class, "answerType", false, "ANSWER_TYPE");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        /**
         * An int held in a column named RIGHT. createTable quotes the name like every identifier,
         * so it works as a column name.
         */
        public final static Property Right = new Property(15, int.class, "right", false, "RIGHT");
        /**
         * The only long field here besides the key; it is bound as is with bindLong and read with
         * getLong.
         */
        public final static Property TimeConsuming = new Property(16, long.class, "timeConsuming", false, "TIME_CONSUMING");
        public final static Property TagCode = new Property(17, String.class, "tagCode", false, "TAG_CODE");
        public final static Property WordType = new Property(18, int.class, "wordType", false, "WORD_TYPE");
        /**
         * The getter for this boolean is isWrongWord, so that is the name bindValues calls.
         */
        public final static Property WrongWord = new Property(19, boolean.class, "wrongWord", false, "WRONG_WORD");
    }


    public StudentChineseBasicQuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentChineseBasicQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, a repeated call leaves the existing table and its rows
        // untouched. When it is false, SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid. Every identifier is double-quoted,
        // which lets a SQL keyword such as RIGHT serve as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_CHINESE_BASIC_QUESTION_BEAN\" (" + //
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
                "\"TAG_CODE\" TEXT," + // 17: tagCode
                "\"WORD_TYPE\" INTEGER NOT NULL," + // 18: wordType
                "\"WRONG_WORD\" INTEGER NOT NULL);"); // 19: wrongWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, a missing table is no error; either way, dropping the table
        // discards all its rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_CHINESE_BASIC_QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds field n at parameter n + 1, so CATALOG_ID (ordinal 6) goes to index 7 and WRONG_WORD
     * (ordinal 19) to index 20, the last of the 20 columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentChineseBasicQuestionBean entity) {
        // Clearing first makes each skipped null field reach the database as NULL instead of a
        // value still bound from an earlier row.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the rowid on insert; a set id
        // stores the row under that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long gameId = entity.getGameId();
        // A null gameId is skipped and stored as NULL, which readEntity turns back into null
        // rather than 0.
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
        // Primitive int, so it is always bound and widened to long.
        stmt.bindLong(8, entity.getServerIndex());
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(9, version);
        }
        String correlationQuestionId = entity.getCorrelationQuestionId();
        if (correlationQuestionId != null) {
            stmt.bindString(10, correlationQuestionId);
        }
        // true is written as 1 and false as 0.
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
        // A long, so no widening is needed here.
        stmt.bindLong(17, entity.getTimeConsuming());
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(18, tagCode);
        }
        stmt.bindLong(19, entity.getWordType());
        // Uses the isWrongWord getter; true becomes 1 and false 0.
        stmt.bindLong(20, entity.isWrongWord() ? 1L: 0L);
    }

    /**
     * Performs the same mapping for a plain Android SQLiteStatement. Its parameter indexes and
     * order must stay identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentChineseBasicQuestionBean entity) {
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
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(18, tagCode);
        }
        stmt.bindLong(19, entity.getWordType());
        stmt.bindLong(20, entity.isWrongWord() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, the first of this entity's columns in the cursor; a NULL key
        // comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a bean with its no-argument constructor and delegates the filling to the
     * three-argument readEntity.
     */
    @Override
    public StudentChineseBasicQuestionBean readEntity(Cursor cursor, int offset) {
        StudentChineseBasicQuestionBean entity = new StudentChineseBasicQuestionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Reads field n from cursor column offset + n. With offset 5, for example, CATALOG_ID (ordinal
     * 6) comes from column 11 and WRONG_WORD (ordinal 19) from column 24.
     */
    @Override
    public void readEntity(Cursor cursor, StudentChineseBasicQuestionBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The isNull check keeps a missing gameId as null instead of letting it read as 0.
        entity.setGameId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setServerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentQuestionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCatalogId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // NOT NULL columns such as SERVER_INDEX are read with no NULL check.
        entity.setServerIndex(cursor.getInt(offset + 7));
        entity.setVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCorrelationQuestionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value reads as true.
        entity.setIsCorrelation(cursor.getShort(offset + 10) != 0);
        entity.setOriginalQuestionId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStudentAnswer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAnswerType(cursor.getInt(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setRight(cursor.getInt(offset + 15));
        entity.setTimeConsuming(cursor.getLong(offset + 16));
        entity.setTagCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWordType(cursor.getInt(offset + 18));
        // The same nonzero test as isCorrelation, applied to the last column.
        entity.setWrongWord(cursor.getShort(offset + 19) != 0);
     }
    
    /**
     * Stores the row id that SQLite returned for the insert as the bean's id, since _id aliases
     * the rowid. A bean inserted with a null id that lands as row 7 ends with id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(StudentChineseBasicQuestionBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives null instead of an exception.
     */
    @Override
    public Long getKey(StudentChineseBasicQuestionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so it needs a non-null argument. A bean that has not been inserted
     * and still has a null id gives false.
     */
    @Override
    public boolean hasKey(StudentChineseBasicQuestionBean entity) {
        return entity.getId() != null;
    }

    /**
     * Always true, which tells the base class that this entity may be changed in place, as when
     * updateKeyAfterInsert sets its id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
