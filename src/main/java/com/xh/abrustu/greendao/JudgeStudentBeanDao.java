/*
 * Maps JudgeStudentBean objects to rows of a nine-column SQLite table and back, through greenDAO's
 * AbstractDao with a Long key. createTable and dropTable issue the DDL. The base class calls
 * bindValues to fill write statements from an entity, readEntity to build an entity from a cursor
 * row, and the key methods to find or record the row id. Four things share one column order and
 * must change together: the Properties ordinals, the CREATE TABLE list, the bind indexes (ordinal
 * + 1) and the cursor positions (offset + ordinal).
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.JudgeStudentBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "JUDGE_STUDENT_BEAN".
*/
public class JudgeStudentBeanDao extends AbstractDao<JudgeStudentBean, Long> {

    /**
     * The unquoted table name; the SQL below writes the same name inside double quotes, so a
     * rename has to change both.
     */
    public static final String TABLENAME = "JUDGE_STUDENT_BEAN";

    /**
     * Properties of entity JudgeStudentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to the "_id" column; each ordinal is also the
         * field's column position when reading and binding.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerId = new Property(1, String.class, "serverId", false, "SERVER_ID");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        /**
         * Primitive int properties such as this one back NOT NULL columns, while the String and
         * Long properties may be NULL.
         */
        public final static Property Appeal = new Property(3, int.class, "appeal", false, "APPEAL");
        public final static Property Hp = new Property(4, int.class, "hp", false, "HP");
        public final static Property SurplusHp = new Property(5, int.class, "surplusHp", false, "SURPLUS_HP");
        public final static Property JudegeQuestionJson = new Property(6, String.class, "judegeQuestionJson", false, "JUDEGE_QUESTION_JSON");
        public final static Property OldTeacherResult = new Property(7, int.class, "oldTeacherResult", false, "OLD_TEACHER_RESULT");
        public final static Property StudentAnswer = new Property(8, String.class, "studentAnswer", false, "STUDENT_ANSWER");
    }


    /**
     * Builds the DAO from a config alone; the second constructor also hands over the session this
     * DAO belongs to.
     */
    public JudgeStudentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public JudgeStudentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so the row id
        // an insert returns is this column's value.
        db.execSQL("CREATE TABLE " + constraint + "\"JUDGE_STUDENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SERVER_ID\" TEXT," + // 1: serverId
                "\"QUESTION_ID\" TEXT," + // 2: questionId
                "\"APPEAL\" INTEGER NOT NULL," + // 3: appeal
                "\"HP\" INTEGER NOT NULL," + // 4: hp
                "\"SURPLUS_HP\" INTEGER NOT NULL," + // 5: surplusHp
                "\"JUDEGE_QUESTION_JSON\" TEXT," + // 6: judegeQuestionJson
                "\"OLD_TEACHER_RESULT\" INTEGER NOT NULL," + // 7: oldTeacherResult
                "\"STUDENT_ANSWER\" TEXT);"); // 8: studentAnswer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JUDGE_STUDENT_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields in column order. After clearBindings every slot is NULL, so a null String or id
     * leaves its slot NULL, and a NULL id lets SQLite pick a new rowid. Index n holds the property
     * of ordinal n-1; for example, studentAnswer (ordinal 8) goes to index 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JudgeStudentBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        // appeal, hp and surplusHp are primitives and are always bound, which satisfies their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getAppeal());
        stmt.bindLong(5, entity.getHp());
        stmt.bindLong(6, entity.getSurplusHp());
        String judegeQuestionJson = entity.getJudegeQuestionJson();
        if (judegeQuestionJson != null) {
            stmt.bindString(7, judegeQuestionJson);
        }
        stmt.bindLong(8, entity.getOldTeacherResult());
        String studentAnswer = entity.getStudentAnswer();
        if (studentAnswer != null) {
            stmt.bindString(9, studentAnswer);
        }
    }

    /**
     * The same bindings for a plain Android SQLiteStatement; the base class may use either
     * overload, so the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JudgeStudentBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(2, serverId);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
        stmt.bindLong(4, entity.getAppeal());
        stmt.bindLong(5, entity.getHp());
        stmt.bindLong(6, entity.getSurplusHp());
        String judegeQuestionJson = entity.getJudegeQuestionJson();
        if (judegeQuestionJson != null) {
            stmt.bindString(7, judegeQuestionJson);
        }
        stmt.bindLong(8, entity.getOldTeacherResult());
        String studentAnswer = entity.getStudentAnswer();
        if (studentAnswer != null) {
            stmt.bindString(9, studentAnswer);
        }
    }

    /**
     * offset is the cursor column where this entity's columns start, so the key sits at offset +
     * 0; a NULL there gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JudgeStudentBean readEntity(Cursor cursor, int offset) {
        JudgeStudentBean entity = new JudgeStudentBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Reads each column at offset plus its ordinal; with offset 5, for example, studentAnswer
     * comes from column 13. Nullable columns are checked with isNull first, so an absent value
     * becomes null.
     */
    @Override
    public void readEntity(Cursor cursor, JudgeStudentBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppeal(cursor.getInt(offset + 3));
        entity.setHp(cursor.getInt(offset + 4));
        entity.setSurplusHp(cursor.getInt(offset + 5));
        entity.setJudegeQuestionJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOldTeacherResult(cursor.getInt(offset + 7));
        entity.setStudentAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * Copies the insert's rowid into the entity, which is right because "_id" is the rowid, and
     * returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(JudgeStudentBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has no id yet.
     */
    @Override
    public Long getKey(JudgeStudentBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity; it returns true once the entity carries an
     * id.
     */
    @Override
    public boolean hasKey(JudgeStudentBean entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class the entity object may be written to, so the id from
     * updateKeyAfterInsert can be stored on it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
