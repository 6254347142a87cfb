/*
 * Maps StudentSpellWordGameBean objects to the 18-column STUDENT_SPELL_WORD_GAME_BEAN table for
 * greenDAO's AbstractDao. The key field is kId in column K_ID rather than an _id column. readKey,
 * getKey, hasKey and updateKeyAfterInsert all work on kId. bindValues writes each field into
 * parameter ordinal plus one, and readEntity reads column offset plus ordinal. The Properties
 * list, createTable, both bindValues overloads and readEntity must therefore keep one column
 * order.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.StudentSpellWordGameBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "STUDENT_SPELL_WORD_GAME_BEAN".
*/
public class StudentSpellWordGameBeanDao extends AbstractDao<StudentSpellWordGameBean, Long> {

    public static final String TABLENAME = "STUDENT_SPELL_WORD_GAME_BEAN";

    /**
     * Properties of entity StudentSpellWordGameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key. K_ID is INTEGER PRIMARY KEY, so SQLite uses it as
         * the row id and assigns one when kId is inserted as NULL.
         */
        public final static Property KId = new Property(0, Long.class, "kId", true, "K_ID");
        public final static Property ServerId = new Property(1, String.class, "serverId", false, "SERVER_ID");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookType = new Property(4, String.class, "bookType", false, "BOOK_TYPE");
        public final static Property SubjectId = new Property(5, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property HomeWorkId = new Property(9, String.class, "homeWorkId", false, "HOME_WORK_ID");
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
        /**
         * A boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property HasKnowledgeTree = new Property(11, boolean.class, "hasKnowledgeTree", false, "HAS_KNOWLEDGE_TREE");
        public final static Property ShowAccuracy = new Property(12, String.class, "showAccuracy", false, "SHOW_ACCURACY");
        public final static Property IsHomeWork = new Property(13, int.class, "isHomeWork", false, "IS_HOME_WORK");
        public final static Property QuestionCount = new Property(14, int.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property Accuracy = new Property(15, int.class, "accuracy", false, "ACCURACY");
        /**
         * A double, not a float, so it goes into the REAL column and comes back through getDouble
         * with no narrowing.
         */
        public final static Property Score = new Property(16, double.class, "score", false, "SCORE");
        /**
         * An int here, read with getInt, so a stored value outside the int range would not read
         * back unchanged.
         */
        public final static Property TimeConsuming = new Property(17, int.class, "timeConsuming", false, "TIME_CONSUMING");
    }


    public StudentSpellWordGameBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentSpellWordGameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the String fields and K_ID may hold NULL. Every primitive field maps to a NOT NULL
        // column, because binding a primitive always supplies a value.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_SPELL_WORD_GAME_BEAN\" (" + //
                "\"K_ID\" INTEGER PRIMARY KEY," + // 0: kId
                "\"SERVER_ID\" TEXT," + // 1: serverId
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"BOOK_NAME\" TEXT," + // 3: bookName
                "\"BOOK_TYPE\" TEXT," + // 4: bookType
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 5: subjectId
                "\"STATUS\" INTEGER NOT NULL," + // 6: status
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 8: updateTime
                "\"HOME_WORK_ID\" TEXT," + // 9: homeWorkId
                "\"VERSION\" TEXT," + // 10: version
                "\"HAS_KNOWLEDGE_TREE\" INTEGER NOT NULL," + // 11: hasKnowledgeTree
                "\"SHOW_ACCURACY\" TEXT," + // 12: showAccuracy
                "\"IS_HOME_WORK\" INTEGER NOT NULL," + // 13: isHomeWork
                "\"QUESTION_COUNT\" INTEGER NOT NULL," + // 14: questionCount
                "\"ACCURACY\" INTEGER NOT NULL," + // 15: accuracy
                "\"SCORE\" REAL NOT NULL," + // 16: score
                "\"TIME_CONSUMING\" INTEGER NOT NULL);"); // 17: timeConsuming
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_SPELL_WORD_GAME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentSpellWordGameBean entity) {
        // Statements can be reused, so clearing first makes each skipped null field bind as NULL
        // instead of keeping an earlier entity's value.
        stmt.clearBindings();
        Long kId = entity.getKId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(5, bookType);
        }
        stmt.bindLong(6, entity.getSubjectId());
        stmt.bindLong(7, entity.getStatus());
        // createTime and updateTime are longs and are bound without conversion, so their full
        // range is kept.
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        String homeWorkId = entity.getHomeWorkId();
        if (homeWorkId != null) {
            stmt.bindString(10, homeWorkId);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
        // true is written as 1L and false as 0L. readEntity treats any non-zero value as true.
        stmt.bindLong(12, entity.getHasKnowledgeTree() ? 1L: 0L);
        String showAccuracy = entity.getShowAccuracy();
        if (showAccuracy != null) {
            stmt.bindString(13, showAccuracy);
        }
        stmt.bindLong(14, entity.getIsHomeWork());
        stmt.bindLong(15, entity.getQuestionCount());
        stmt.bindLong(16, entity.getAccuracy());
        // score is already a double, so it is bound unchanged.
        stmt.bindDouble(17, entity.getScore());
        stmt.bindLong(18, entity.getTimeConsuming());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentSpellWordGameBean entity) {
        // Same 18 bindings as the DatabaseStatement overload above, for the plain Android
        // statement type; the two must be changed together.
        stmt.clearBindings();
        Long kId = entity.getKId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(5, bookType);
        }
        stmt.bindLong(6, entity.getSubjectId());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        String homeWorkId = entity.getHomeWorkId();
        if (homeWorkId != null) {
            stmt.bindString(10, homeWorkId);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
        stmt.bindLong(12, entity.getHasKnowledgeTree() ? 1L: 0L);
        String showAccuracy = entity.getShowAccuracy();
        if (showAccuracy != null) {
            stmt.bindString(13, showAccuracy);
        }
        stmt.bindLong(14, entity.getIsHomeWork());
        stmt.bindLong(15, entity.getQuestionCount());
        stmt.bindLong(16, entity.getAccuracy());
        stmt.bindDouble(17, entity.getScore());
        stmt.bindLong(18, entity.getTimeConsuming());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads K_ID, the first column at the offset, and gives null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentSpellWordGameBean readEntity(Cursor cursor, int offset) {
        StudentSpellWordGameBean entity = new StudentSpellWordGameBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentSpellWordGameBean entity, int offset) {
        // Column index is offset plus ordinal. With offset 0, timeConsuming is column 17; with
        // offset 3, kId is column 3 and timeConsuming column 20.
        entity.setKId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubjectId(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setHomeWorkId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Turns the stored 1 or 0 back into a boolean; any non-zero value is true.
        entity.setHasKnowledgeTree(cursor.getShort(offset + 11) != 0);
        entity.setShowAccuracy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsHomeWork(cursor.getInt(offset + 13));
        entity.setQuestionCount(cursor.getInt(offset + 14));
        entity.setAccuracy(cursor.getInt(offset + 15));
        entity.setScore(cursor.getDouble(offset + 16));
        entity.setTimeConsuming(cursor.getInt(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentSpellWordGameBean entity, long rowId) {
        // The row id SQLite reports goes into kId, so an entity inserted with a null kId now holds
        // its key.
        entity.setKId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentSpellWordGameBean entity) {
        if(entity != null) {
            return entity.getKId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentSpellWordGameBean entity) {
        // Unlike getKey, there is no null check here, so entity must not be null.
        return entity.getKId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
