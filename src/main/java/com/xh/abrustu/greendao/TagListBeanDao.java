/*
 * Maps TagListBean objects to a table keyed by the String tag code rather than a generated number.
 * The key sits at ordinal 3, so readKey reads offset + 3, bindValues binds it as parameter 4, and
 * updateKeyAfterInsert ignores the SQLite rowid and returns the tag code the entity already holds.
 * Tag codes must therefore be unique across rows. Two booleans are stored as 1 or 0 integers, and
 * the other fields map directly to text or integer columns.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.TagListBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "TAG_LIST_BEAN".
*/
public class TagListBeanDao extends AbstractDao<TagListBean, String> {

    public static final String TABLENAME = "TAG_LIST_BEAN";

    /**
     * Properties of entity TagListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * HomeworkId comes first but is not the key; only TagCode is flagged true.
         */
        public final static Property HomeworkId = new Property(0, String.class, "homeworkId", false, "HOMEWORK_ID");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property CatalogId = new Property(2, String.class, "catalogId", false, "CATALOG_ID");
        /**
         * This is the key property; its ordinal 3 decides where readKey looks and which parameter
         * holds it.
         */
        public final static Property TagCode = new Property(3, String.class, "tagCode", true, "TAG_CODE");
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
        public final static Property LtAvgCount = new Property(5, int.class, "ltAvgCount", false, "LT_AVG_COUNT");
        public final static Property SkilledValue = new Property(6, int.class, "skilledValue", false, "SKILLED_VALUE");
        public final static Property HighError = new Property(7, boolean.class, "highError", false, "HIGH_ERROR");
        public final static Property TagSwitch = new Property(8, boolean.class, "tagSwitch", false, "TAG_SWITCH");
        public final static Property WordQuestionTypeListJson = new Property(9, String.class, "wordQuestionTypeListJson", false, "WORD_QUESTION_TYPE_LIST_JSON");
    }


    public TagListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TagListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TAG_CODE is TEXT PRIMARY KEY NOT NULL, so it is not a rowid alias and each row must
        // bring its own tag code. Every column behind a primitive or boolean field is also NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_LIST_BEAN\" (" + //
                "\"HOMEWORK_ID\" TEXT," + // 0: homeworkId
                "\"CLASS_ID\" INTEGER NOT NULL," + // 1: classId
                "\"CATALOG_ID\" TEXT," + // 2: catalogId
                "\"TAG_CODE\" TEXT PRIMARY KEY NOT NULL," + // 3: tagCode
                "\"COUNT\" INTEGER NOT NULL," + // 4: count
                "\"LT_AVG_COUNT\" INTEGER NOT NULL," + // 5: ltAvgCount
                "\"SKILLED_VALUE\" INTEGER NOT NULL," + // 6: skilledValue
                "\"HIGH_ERROR\" INTEGER NOT NULL," + // 7: highError
                "\"TAG_SWITCH\" INTEGER NOT NULL," + // 8: tagSwitch
                "\"WORD_QUESTION_TYPE_LIST_JSON\" TEXT);"); // 9: wordQuestionTypeListJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagListBean entity) {
        // Clearing first leaves unbound parameters NULL, so a null tag code binds NULL, and the
        // NOT NULL constraint rejects that on insert.
        stmt.clearBindings();
        String homeworkId = entity.getHomeworkId();
        if (homeworkId != null) {
            stmt.bindString(1, homeworkId);
        }
        stmt.bindLong(2, entity.getClassId());
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getLtAvgCount());
        stmt.bindLong(7, entity.getSkilledValue());
        // For example, highError true and tagSwitch false bind 1 and 0; readEntity maps any
        // nonzero value back to true.
        stmt.bindLong(8, entity.isHighError() ? 1L: 0L);
        stmt.bindLong(9, entity.getTagSwitch() ? 1L: 0L);
        // The JSON is stored as plain text; it is not parsed or checked here.
        String wordQuestionTypeListJson = entity.getWordQuestionTypeListJson();
        if (wordQuestionTypeListJson != null) {
            stmt.bindString(10, wordQuestionTypeListJson);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's plain statement; both must keep the
     * same fields at the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TagListBean entity) {
        stmt.clearBindings();
        String homeworkId = entity.getHomeworkId();
        if (homeworkId != null) {
            stmt.bindString(1, homeworkId);
        }
        stmt.bindLong(2, entity.getClassId());
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(4, tagCode);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getLtAvgCount());
        stmt.bindLong(7, entity.getSkilledValue());
        stmt.bindLong(8, entity.isHighError() ? 1L: 0L);
        stmt.bindLong(9, entity.getTagSwitch() ? 1L: 0L);
        String wordQuestionTypeListJson = entity.getWordQuestionTypeListJson();
        if (wordQuestionTypeListJson != null) {
            stmt.bindString(10, wordQuestionTypeListJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the fourth column of this entity's block, so it is read at offset + 3, not
        // offset + 0; a NULL there gives null.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    @Override
    public TagListBean readEntity(Cursor cursor, int offset) {
        TagListBean entity = new TagListBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Reads offsets 0 to 9 in ordinal order. Nullable text columns go through isNull, NOT NULL
     * integer columns are read directly, and the two flags become true for any nonzero short.
     */
    @Override
    public void readEntity(Cursor cursor, TagListBean entity, int offset) {
        entity.setHomeworkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setCatalogId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTagCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setLtAvgCount(cursor.getInt(offset + 5));
        entity.setSkilledValue(cursor.getInt(offset + 6));
        entity.setHighError(cursor.getShort(offset + 7) != 0);
        entity.setTagSwitch(cursor.getShort(offset + 8) != 0);
        entity.setWordQuestionTypeListJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * The key is the tag code set before the insert, so the rowId SQLite reports is not used and
     * the entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(TagListBean entity, long rowId) {
        return entity.getTagCode();
    }
    
    @Override
    public String getKey(TagListBean entity) {
        if(entity != null) {
            return entity.getTagCode();
        } else {
            return null;
        }
    }

    /**
     * The entity counts as keyed only once a tag code is set; unlike getKey, the entity itself
     * must be non-null.
     */
    @Override
    public boolean hasKey(TagListBean entity) {
        return entity.getTagCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
