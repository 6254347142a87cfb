/*
 * Maps StudentTagBean objects to a five-column table holding a question id, a tag code, a tag name
 * and a tag type under an auto-assigned Long key. bindValues writes the fields to statement
 * parameters 1 to 5, readEntity reads them back from cursor offsets 0 to 4, and
 * updateKeyAfterInsert stores the new rowid in the entity. These positions must stay aligned with
 * the Properties ordinals.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.StudentTagBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "STUDENT_TAG_BEAN".
*/
public class StudentTagBeanDao extends AbstractDao<StudentTagBean, Long> {

    public static final String TABLENAME = "STUDENT_TAG_BEAN";

    /**
     * Properties of entity StudentTagBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id alone is the key, and TagType, an int, is the only column declared NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property TagCode = new Property(2, String.class, "tagCode", false, "TAG_CODE");
        public final static Property TagName = new Property(3, String.class, "tagName", false, "TAG_NAME");
        public final static Property TagType = new Property(4, int.class, "tagType", false, "TAG_TYPE");
    }


    public StudentTagBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentTagBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a null id gets
        // a fresh key. With ifNotExists true, repeat calls leave an existing table alone.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_TAG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: questionId
                "\"TAG_CODE\" TEXT," + // 2: tagCode
                "\"TAG_NAME\" TEXT," + // 3: tagName
                "\"TAG_TYPE\" INTEGER NOT NULL);"); // 4: tagType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_TAG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentTagBean entity) {
        // Clearing resets all five parameters to NULL, so a null questionId, tagCode or tagName
        // that is skipped below is stored as NULL and nothing carries over from a previous entity
        // on the statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(3, tagCode);
        }
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(4, tagName);
        }
        // tagType is always bound, so 0 is stored as 0, not NULL.
        stmt.bindLong(5, entity.getTagType());
    }

    /**
     * Must bind the same five values at the same indices as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentTagBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(3, tagCode);
        }
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(4, tagName);
        }
        stmt.bindLong(5, entity.getTagType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor; a NULL key column gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentTagBean readEntity(Cursor cursor, int offset) {
        StudentTagBean entity = new StudentTagBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentTagBean entity, int offset) {
        // The three strings are null-checked; tagType is read directly because its column is NOT
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTagCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTagName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTagType(cursor.getInt(offset + 4));
     }
    
    /**
     * The rowid returned by the insert equals the new "_id", so it is written back: if SQLite
     * assigns row 12, getId returns 12 afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(StudentTagBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentTagBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this needs a non-null entity; it returns true once an id is set.
     */
    @Override
    public boolean hasKey(StudentTagBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
