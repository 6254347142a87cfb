/*
 * Stores HomeWorkResBean objects as rows of HOME_WORK_RES_BEAN through greenDAO's AbstractDao,
 * keyed by a String id that the caller supplies. The 28 entries in Properties set each field's
 * ordinal. createTable, both bindValues overloads and readEntity follow that same order, binding
 * at ordinal plus one and reading at offset plus ordinal. Fields come in three kinds: nullable
 * String and Integer objects that are bound only when non-null, int, long and float primitives
 * that are always bound, and booleans stored as 0 or 1.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "HOME_WORK_RES_BEAN".
*/
public class HomeWorkResBeanDao extends AbstractDao<HomeWorkResBean, String> {

    public static final String TABLENAME = "HOME_WORK_RES_BEAN";

    /**
     * Properties of entity HomeWorkResBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 27 and must match the column order in createTable, the parameter
         * positions in bindValues and the cursor positions in readEntity. A change to one of these
         * must be made in all of them.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HomeWorkName = new Property(1, String.class, "homeWorkName", false, "HOME_WORK_NAME");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
        public final static Property TeacherName = new Property(4, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property SubjectId = new Property(5, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property HomeWorkType = new Property(7, int.class, "homeWorkType", false, "HOME_WORK_TYPE");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Accuracy = new Property(9, float.class, "accuracy", false, "ACCURACY");
        public final static Property QuestionCount = new Property(10, int.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property AnalysisSwitch = new Property(11, int.class, "analysisSwitch", false, "ANALYSIS_SWITCH");
        public final static Property WrongQuestionsSwitch = new Property(12, int.class, "wrongQuestionsSwitch", false, "WRONG_QUESTIONS_SWITCH");
        /**
         * Integer.class marks the four fields proofModel, target, timeLong and maxCount. Their
         * columns allow NULL, while every int field maps to a NOT NULL column.
         */
        public final static Property ProofModel = new Property(13, Integer.class, "proofModel", false, "PROOF_MODEL");
        public final static Property Target = new Property(14, Integer.class, "target", false, "TARGET");
        public final static Property TimeLong = new Property(15, Integer.class, "timeLong", false, "TIME_LONG");
        public final static Property MaxCount = new Property(16, Integer.class, "maxCount", false, "MAX_COUNT");
        /**
         * isTarget is a primitive boolean, yet its IS_TARGET column, unlike EXEMPT, OPEN_STATUS
         * and REDO, has no NOT NULL constraint. readEntity turns a NULL there into false.
         */
        public final static Property IsTarget = new Property(17, boolean.class, "isTarget", false, "IS_TARGET");
        public final static Property WordQuestionType = new Property(18, String.class, "wordQuestionType", false, "WORD_QUESTION_TYPE");
        public final static Property CreateTime = new Property(19, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(20, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property EndTime = new Property(21, long.class, "endTime", false, "END_TIME");
        public final static Property FinishCount = new Property(22, int.class, "finishCount", false, "FINISH_COUNT");
        public final static Property GameCount = new Property(23, int.class, "gameCount", false, "GAME_COUNT");
        public final static Property IsFinish = new Property(24, int.class, "isFinish", false, "IS_FINISH");
        public final static Property Exempt = new Property(25, boolean.class, "exempt", false, "EXEMPT");
        public final static Property OpenStatus = new Property(26, boolean.class, "openStatus", false, "OPEN_STATUS");
        public final static Property Redo = new Property(27, boolean.class, "redo", false, "REDO");
    }


    public HomeWorkResBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HomeWorkResBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a database
        // that already has the table is left unchanged instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are declared INTEGER because SQLite has no boolean type. The float accuracy is
        // declared REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_WORK_RES_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"HOME_WORK_NAME\" TEXT," + // 1: homeWorkName
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"BOOK_NAME\" TEXT," + // 3: bookName
                "\"TEACHER_NAME\" TEXT," + // 4: teacherName
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 5: subjectId
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"HOME_WORK_TYPE\" INTEGER NOT NULL," + // 7: homeWorkType
                "\"STATUS\" INTEGER NOT NULL," + // 8: status
                "\"ACCURACY\" REAL NOT NULL," + // 9: accuracy
                "\"QUESTION_COUNT\" INTEGER NOT NULL," + // 10: questionCount
                "\"ANALYSIS_SWITCH\" INTEGER NOT NULL," + // 11: analysisSwitch
                "\"WRONG_QUESTIONS_SWITCH\" INTEGER NOT NULL," + // 12: wrongQuestionsSwitch
                "\"PROOF_MODEL\" INTEGER," + // 13: proofModel
                "\"TARGET\" INTEGER," + // 14: target
                "\"TIME_LONG\" INTEGER," + // 15: timeLong
                "\"MAX_COUNT\" INTEGER," + // 16: maxCount
                "\"IS_TARGET\" INTEGER," + // 17: isTarget
                "\"WORD_QUESTION_TYPE\" TEXT," + // 18: wordQuestionType
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 19: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 20: updateTime
                "\"END_TIME\" INTEGER NOT NULL," + // 21: endTime
                "\"FINISH_COUNT\" INTEGER NOT NULL," + // 22: finishCount
                "\"GAME_COUNT\" INTEGER NOT NULL," + // 23: gameCount
                "\"IS_FINISH\" INTEGER NOT NULL," + // 24: isFinish
                "\"EXEMPT\" INTEGER NOT NULL," + // 25: exempt
                "\"OPEN_STATUS\" INTEGER NOT NULL," + // 26: openStatus
                "\"REDO\" INTEGER NOT NULL);"); // 27: redo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing. With false, SQLite
        // raises an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_WORK_RES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeWorkResBean entity) {
        // clearBindings resets every parameter to NULL, so each nullable field skipped below is
        // stored as NULL. A null id instead meets the NOT NULL primary key, and the insert fails.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String homeWorkName = entity.getHomeWorkName();
        if (homeWorkName != null) {
            stmt.bindString(2, homeWorkName);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(5, teacherName);
        }
        // Primitive int fields are bound every time through bindLong, widened to long. Their
        // columns are NOT NULL, so they always carry a value, 0 included.
        stmt.bindLong(6, entity.getSubjectId());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getHomeWorkType());
        stmt.bindLong(9, entity.getStatus());
        // The float accuracy widens to double for bindDouble, and readEntity narrows it back with
        // getFloat. Every float is exact as a double, so a value such as 0.85f comes back
        // unchanged.
        stmt.bindDouble(10, entity.getAccuracy());
        stmt.bindLong(11, entity.getQuestionCount());
        stmt.bindLong(12, entity.getAnalysisSwitch());
        stmt.bindLong(13, entity.getWrongQuestionsSwitch());
        // An Integer is unboxed only when non-null. A null leaves parameter 14 at the NULL set by
        // clearBindings, and readEntity reads it back as null, not 0.
        Integer proofModel = entity.getProofModel();
        if (proofModel != null) {
            stmt.bindLong(14, proofModel);
        }
        Integer target = entity.getTarget();
        if (target != null) {
            stmt.bindLong(15, target);
        }
        Integer timeLong = entity.getTimeLong();
        if (timeLong != null) {
            stmt.bindLong(16, timeLong);
        }
        Integer maxCount = entity.getMaxCount();
        if (maxCount != null) {
            stmt.bindLong(17, maxCount);
        }
        // Booleans are stored as 1 for true and 0 for false.
        stmt.bindLong(18, entity.getIsTarget() ? 1L: 0L);
        String wordQuestionType = entity.getWordQuestionType();
        if (wordQuestionType != null) {
            stmt.bindString(19, wordQuestionType);
        }
        // createTime, updateTime and endTime are long fields bound as they are into NOT NULL
        // columns.
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getUpdateTime());
        stmt.bindLong(22, entity.getEndTime());
        stmt.bindLong(23, entity.getFinishCount());
        stmt.bindLong(24, entity.getGameCount());
        stmt.bindLong(25, entity.getIsFinish());
        stmt.bindLong(26, entity.getExempt() ? 1L: 0L);
        stmt.bindLong(27, entity.getOpenStatus() ? 1L: 0L);
        stmt.bindLong(28, entity.getRedo() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeWorkResBean entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Both must bind
        // the same positions, for example accuracy at 10 and redo at 28.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String homeWorkName = entity.getHomeWorkName();
        if (homeWorkName != null) {
            stmt.bindString(2, homeWorkName);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(5, teacherName);
        }
        stmt.bindLong(6, entity.getSubjectId());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getHomeWorkType());
        stmt.bindLong(9, entity.getStatus());
        stmt.bindDouble(10, entity.getAccuracy());
        stmt.bindLong(11, entity.getQuestionCount());
        stmt.bindLong(12, entity.getAnalysisSwitch());
        stmt.bindLong(13, entity.getWrongQuestionsSwitch());
        Integer proofModel = entity.getProofModel();
        if (proofModel != null) {
            stmt.bindLong(14, proofModel);
        }
        Integer target = entity.getTarget();
        if (target != null) {
            stmt.bindLong(15, target);
        }
        Integer timeLong = entity.getTimeLong();
        if (timeLong != null) {
            stmt.bindLong(16, timeLong);
        }
        Integer maxCount = entity.getMaxCount();
        if (maxCount != null) {
            stmt.bindLong(17, maxCount);
        }
        stmt.bindLong(18, entity.getIsTarget() ? 1L: 0L);
        String wordQuestionType = entity.getWordQuestionType();
        if (wordQuestionType != null) {
            stmt.bindString(19, wordQuestionType);
        }
        stmt.bindLong(20, entity.getCreateTime());
        stmt.bindLong(21, entity.getUpdateTime());
        stmt.bindLong(22, entity.getEndTime());
        stmt.bindLong(23, entity.getFinishCount());
        stmt.bindLong(24, entity.getGameCount());
        stmt.bindLong(25, entity.getIsFinish());
        stmt.bindLong(26, entity.getExempt() ? 1L: 0L);
        stmt.bindLong(27, entity.getOpenStatus() ? 1L: 0L);
        stmt.bindLong(28, entity.getRedo() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, and the key is the first of
        // them, so with offset 0 the id is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HomeWorkResBean readEntity(Cursor cursor, int offset) {
        HomeWorkResBean entity = new HomeWorkResBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeWorkResBean entity, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0, redo is column 27.
        // String columns turn SQL NULL into null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHomeWorkName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTeacherName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // These columns are NOT NULL, so getInt is used without an isNull check.
        entity.setSubjectId(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setHomeWorkType(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setAccuracy(cursor.getFloat(offset + 9));
        entity.setQuestionCount(cursor.getInt(offset + 10));
        entity.setAnalysisSwitch(cursor.getInt(offset + 11));
        entity.setWrongQuestionsSwitch(cursor.getInt(offset + 12));
        // A NULL in an Integer column stays null instead of collapsing to 0, matching what
        // bindValues left unbound.
        entity.setProofModel(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTarget(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTimeLong(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setMaxCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // IS_TARGET may be NULL, which becomes false. Otherwise any non-zero value, such as 1,
        // becomes true.
        entity.setIsTarget(!cursor.isNull(offset + 17) && cursor.getShort(offset + 17) != 0);
        entity.setWordQuestionType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateTime(cursor.getLong(offset + 19));
        entity.setUpdateTime(cursor.getLong(offset + 20));
        entity.setEndTime(cursor.getLong(offset + 21));
        entity.setFinishCount(cursor.getInt(offset + 22));
        entity.setGameCount(cursor.getInt(offset + 23));
        entity.setIsFinish(cursor.getInt(offset + 24));
        // EXEMPT, OPEN_STATUS and REDO are NOT NULL, so getShort is compared with 0 with no null
        // test.
        entity.setExempt(cursor.getShort(offset + 25) != 0);
        entity.setOpenStatus(cursor.getShort(offset + 26) != 0);
        entity.setRedo(cursor.getShort(offset + 27) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(HomeWorkResBean entity, long rowId) {
        // The key is the caller's String, not the SQLite row id, so rowId is ignored and the
        // entity is not changed.
        return entity.getId();
    }
    
    @Override
    public String getKey(HomeWorkResBean entity) {
        if(entity != null) {
            // Returns null both for a null entity and for an entity whose id was never set.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeWorkResBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
