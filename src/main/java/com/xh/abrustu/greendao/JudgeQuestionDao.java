/*
 * Maps JudgeQuestion objects to the JUDGE_QUESTION table for greenDAO's AbstractDao, keyed by a
 * Long id held in the _id column. Unlike a String key, this key may be null on insert. A NULL _id
 * lets SQLite pick the row id, and updateKeyAfterInsert writes that id back into the entity. The
 * 12 properties fix the column order that createTable, both bindValues overloads and readEntity
 * share, binding at ordinal plus one and reading at offset plus ordinal.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.JudgeQuestion;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "JUDGE_QUESTION".
*/
public class JudgeQuestionDao extends AbstractDao<JudgeQuestion, Long> {

    public static final String TABLENAME = "JUDGE_QUESTION";

    /**
     * Properties of entity JudgeQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long.class lets the id be null before insert. The column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property NewQuestionId = new Property(2, String.class, "newQuestionId", false, "NEW_QUESTION_ID");
        public final static Property SchoolId = new Property(3, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property Source = new Property(4, int.class, "source", false, "SOURCE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property CostTime = new Property(6, long.class, "costTime", false, "COST_TIME");
        public final static Property QuestionSystemType = new Property(7, int.class, "questionSystemType", false, "QUESTION_SYSTEM_TYPE");
        public final static Property QuestionUserType = new Property(8, int.class, "questionUserType", false, "QUESTION_USER_TYPE");
        public final static Property Difficulty = new Property(9, int.class, "difficulty", false, "DIFFICULTY");
        public final static Property QuestionContent = new Property(10, String.class, "questionContent", false, "QUESTION_CONTENT");
        public final static Property AnswerFile2Db = new Property(11, String.class, "answerFile2Db", false, "ANSWER_FILE2_DB");
    }


    public JudgeQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public JudgeQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a database
        // that already has the table is left unchanged instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY without NOT NULL, which makes it an alias for the
        // SQLite rowid. Inserting NULL there assigns a new row id, for example 1 on an empty
        // table.
        db.execSQL("CREATE TABLE " + constraint + "\"JUDGE_QUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: questionId
                "\"NEW_QUESTION_ID\" TEXT," + // 2: newQuestionId
                "\"SCHOOL_ID\" TEXT," + // 3: schoolId
                "\"SOURCE\" INTEGER NOT NULL," + // 4: source
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"COST_TIME\" INTEGER NOT NULL," + // 6: costTime
                "\"QUESTION_SYSTEM_TYPE\" INTEGER NOT NULL," + // 7: questionSystemType
                "\"QUESTION_USER_TYPE\" INTEGER NOT NULL," + // 8: questionUserType
                "\"DIFFICULTY\" INTEGER NOT NULL," + // 9: difficulty
                "\"QUESTION_CONTENT\" TEXT," + // 10: questionContent
                "\"ANSWER_FILE2_DB\" TEXT);"); // 11: answerFile2Db
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing. With false, SQLite
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUDGE_QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JudgeQuestion entity) {
        // clearBindings resets every parameter to NULL. A null id therefore leaves parameter 1
        // NULL, which lets SQLite assign the row id, and the nullable String fields skipped below
        // are stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        String newQuestionId = entity.getNewQuestionId();
        if (newQuestionId != null) {
            stmt.bindString(3, newQuestionId);
        }
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(4, schoolId);
        }
        // source, costTime, questionSystemType, questionUserType and difficulty are primitives
        // bound every time into NOT NULL columns. The int fields widen to long for bindLong.
        stmt.bindLong(5, entity.getSource());
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.getCostTime());
        stmt.bindLong(8, entity.getQuestionSystemType());
        stmt.bindLong(9, entity.getQuestionUserType());
        stmt.bindLong(10, entity.getDifficulty());
        String questionContent = entity.getQuestionContent();
        if (questionContent != null) {
            stmt.bindString(11, questionContent);
        }
        String answerFile2Db = entity.getAnswerFile2Db();
        if (answerFile2Db != null) {
            stmt.bindString(12, answerFile2Db);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JudgeQuestion entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Both must bind
        // the same positions, for example description at 6 and answerFile2Db at 12.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        String newQuestionId = entity.getNewQuestionId();
        if (newQuestionId != null) {
            stmt.bindString(3, newQuestionId);
        }
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(4, schoolId);
        }
        stmt.bindLong(5, entity.getSource());
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.getCostTime());
        stmt.bindLong(8, entity.getQuestionSystemType());
        stmt.bindLong(9, entity.getQuestionUserType());
        stmt.bindLong(10, entity.getDifficulty());
        String questionContent = entity.getQuestionContent();
        if (questionContent != null) {
            stmt.bindString(11, questionContent);
        }
        String answerFile2Db = entity.getAnswerFile2Db();
        if (answerFile2Db != null) {
            stmt.bindString(12, answerFile2Db);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column may hold NULL, which is returned as a null Long. Otherwise the value is
        // read from column offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JudgeQuestion readEntity(Cursor cursor, int offset) {
        JudgeQuestion entity = new JudgeQuestion();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JudgeQuestion entity, int offset) {
        // Each column is read at offset plus ordinal, so with offset 0, answerFile2Db is column
        // 11. String and id columns turn SQL NULL into null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // These columns are NOT NULL, so getInt and getLong are used without isNull checks.
        entity.setSource(cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCostTime(cursor.getLong(offset + 6));
        entity.setQuestionSystemType(cursor.getInt(offset + 7));
        entity.setQuestionUserType(cursor.getInt(offset + 8));
        entity.setDifficulty(cursor.getInt(offset + 9));
        entity.setQuestionContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnswerFile2Db(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JudgeQuestion entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert is the key. It is stored into
        // the entity and returned. An entity inserted with id already set to 42 gets back that
        // same 42, and a null id gets the row id SQLite chose.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JudgeQuestion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JudgeQuestion entity) {
        // Returns false before a null-id entity is inserted, and true once updateKeyAfterInsert
        // has stored the row id. The entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
