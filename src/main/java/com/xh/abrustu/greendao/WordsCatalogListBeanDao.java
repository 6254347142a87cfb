/*
 * Maps WordsCatalogListBean objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by the string catalog id. createTable and dropTable build and remove the schema. When
 * writing, the base class calls bindValues to copy entity fields into a prepared statement. When
 * reading, it calls readEntity and readKey to copy cursor columns back. Properties ordinals, the
 * CREATE TABLE column list, the bind indexes and the cursor offsets all follow one column order,
 * so adding or moving a column means changing all four together.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "WORDS_CATALOG_LIST_BEAN".
*/
public class WordsCatalogListBeanDao extends AbstractDao<WordsCatalogListBean, String> {

    /**
     * Table name unquoted; the SQL in createTable and dropTable quotes the same name.
     */
    public static final String TABLENAME = "WORDS_CATALOG_LIST_BEAN";

    /**
     * Properties of entity WordsCatalogListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, used as the cursor offset in readEntity and
         * one less than the bind index in bindValues. The fourth argument flags the primary key,
         * which is true here only for CatalogId.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", false, "BOOK_ID");
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property CatalogId = new Property(2, String.class, "catalogId", true, "CATALOG_ID");
        public final static Property CatalogName = new Property(3, String.class, "catalogName", false, "CATALOG_NAME");
        public final static Property ParentCatalogId = new Property(4, String.class, "parentCatalogId", false, "PARENT_CATALOG_ID");
        public final static Property CatalogSwitch = new Property(5, int.class, "catalogSwitch", false, "CATALOG_SWITCH");
        public final static Property DeleteType = new Property(6, int.class, "deleteType", false, "DELETE_TYPE");
        public final static Property HighErrorCount = new Property(7, int.class, "highErrorCount", false, "HIGH_ERROR_COUNT");
        public final static Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public final static Property LevelIntegral = new Property(9, int.class, "levelIntegral", false, "LEVEL_INTEGRAL");
        public final static Property LtAvgCount = new Property(10, int.class, "ltAvgCount", false, "LT_AVG_COUNT");
        public final static Property QuestionCount = new Property(11, int.class, "questionCount", false, "QUESTION_COUNT");
    }


    /**
     * Builds the DAO without a session; the overload below also hands a DaoSession to the base
     * class.
     */
    public WordsCatalogListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WordsCatalogListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Java int fields become INTEGER NOT NULL, since an int cannot be null, while String
        // fields become nullable TEXT. CATALOG_ID is TEXT PRIMARY KEY NOT NULL, so a row cannot be
        // inserted without a catalog id.
        db.execSQL("CREATE TABLE " + constraint + "\"WORDS_CATALOG_LIST_BEAN\" (" + //
                "\"BOOK_ID\" TEXT," + // 0: bookId
                "\"CLASS_ID\" INTEGER NOT NULL," + // 1: classId
                "\"CATALOG_ID\" TEXT PRIMARY KEY NOT NULL," + // 2: catalogId
                "\"CATALOG_NAME\" TEXT," + // 3: catalogName
                "\"PARENT_CATALOG_ID\" TEXT," + // 4: parentCatalogId
                "\"CATALOG_SWITCH\" INTEGER NOT NULL," + // 5: catalogSwitch
                "\"DELETE_TYPE\" INTEGER NOT NULL," + // 6: deleteType
                "\"HIGH_ERROR_COUNT\" INTEGER NOT NULL," + // 7: highErrorCount
                "\"LEVEL\" INTEGER NOT NULL," + // 8: level
                "\"LEVEL_INTEGRAL\" INTEGER NOT NULL," + // 9: levelIntegral
                "\"LT_AVG_COUNT\" INTEGER NOT NULL," + // 10: ltAvgCount
                "\"QUESTION_COUNT\" INTEGER NOT NULL);"); // 11: questionCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS likewise turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORDS_CATALOG_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so the column with Property ordinal n is bound at n + 1; for
     * example, CLASS_ID has ordinal 1 and is bound at index 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WordsCatalogListBean entity) {
        // Clearing comes first because null strings below are skipped rather than bound. Without
        // it, a reused statement would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // Primitive ints are always bound, widened to long by bindLong.
        stmt.bindLong(2, entity.getClassId());
        String catalogId = entity.getCatalogId();
        // A null catalogId stays unbound and so is NULL, which the NOT NULL primary key rejects on
        // insert.
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(4, catalogName);
        }
        String parentCatalogId = entity.getParentCatalogId();
        if (parentCatalogId != null) {
            stmt.bindString(5, parentCatalogId);
        }
        stmt.bindLong(6, entity.getCatalogSwitch());
        stmt.bindLong(7, entity.getDeleteType());
        stmt.bindLong(8, entity.getHighErrorCount());
        stmt.bindLong(9, entity.getLevel());
        stmt.bindLong(10, entity.getLevelIntegral());
        stmt.bindLong(11, entity.getLtAvgCount());
        stmt.bindLong(12, entity.getQuestionCount());
    }

    /**
     * Same bindings for the raw Android SQLiteStatement. greenDAO uses whichever overload matches
     * the statement it holds, so both must bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WordsCatalogListBean entity) {
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getClassId());
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(4, catalogName);
        }
        String parentCatalogId = entity.getParentCatalogId();
        if (parentCatalogId != null) {
            stmt.bindString(5, parentCatalogId);
        }
        stmt.bindLong(6, entity.getCatalogSwitch());
        stmt.bindLong(7, entity.getDeleteType());
        stmt.bindLong(8, entity.getHighErrorCount());
        stmt.bindLong(9, entity.getLevel());
        stmt.bindLong(10, entity.getLevelIntegral());
        stmt.bindLong(11, entity.getLtAvgCount());
        stmt.bindLong(12, entity.getQuestionCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key, found at position 2 past offset; offset shifts every column, so
        // offset 3 would read the key from cursor column 5.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /**
     * Creates an empty bean and fills it through the three-argument overload, keeping the column
     * mapping in one place.
     */
    @Override
    public WordsCatalogListBean readEntity(Cursor cursor, int offset) {
        WordsCatalogListBean entity = new WordsCatalogListBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WordsCatalogListBean entity, int offset) {
        // String columns check isNull so SQL NULL becomes Java null. Int columns are read directly
        // because the schema makes them NOT NULL.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setCatalogId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentCatalogId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCatalogSwitch(cursor.getInt(offset + 5));
        entity.setDeleteType(cursor.getInt(offset + 6));
        entity.setHighErrorCount(cursor.getInt(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        entity.setLevelIntegral(cursor.getInt(offset + 9));
        entity.setLtAvgCount(cursor.getInt(offset + 10));
        entity.setQuestionCount(cursor.getInt(offset + 11));
     }
    
    /**
     * The key is the entity's own catalog id, so the SQLite rowId from the insert is ignored and
     * nothing is written back to the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(WordsCatalogListBean entity, long rowId) {
        return entity.getCatalogId();
    }
    
    /**
     * Returns null both for a null entity and for an entity that has no catalog id yet.
     */
    @Override
    public String getKey(WordsCatalogListBean entity) {
        if(entity != null) {
            return entity.getCatalogId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so it must be called with a non-null
     * one.
     */
    @Override
    public boolean hasKey(WordsCatalogListBean entity) {
        return entity.getCatalogId() != null;
    }

    /**
     * Reports that the entity can be changed in place, which matches the readEntity overload that
     * fills an existing bean through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
