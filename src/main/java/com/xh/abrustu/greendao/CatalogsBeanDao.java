/*
 * Maps CatalogsBean objects to rows of the CATALOGS_BEAN SQLite table and back, through hooks that
 * greenDAO's AbstractDao calls when it inserts, updates, loads or queries. One column order runs
 * through Properties, the CREATE TABLE text, both bindValues methods and readEntity: property
 * ordinal n is cursor column offset + n and statement parameter n + 1. The key is the entity's own
 * text id, so the rowid SQLite assigns on insert is not used. DaoSession builds the instance in
 * use, passing its own config and itself.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.homework.bean.CatalogsBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "CATALOGS_BEAN".
*/
public class CatalogsBeanDao extends AbstractDao<CatalogsBean, String> {

    /**
     * The same name is written out again in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "CATALOGS_BEAN";

    /**
     * Properties of entity CatalogsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and in every cursor read below,
         * true marks the primary key, and the last argument is the column name used in SQL; the id
         * may be null in Java but ID is NOT NULL in the table.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HomeWorkId = new Property(1, String.class, "homeWorkId", false, "HOME_WORK_ID");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property CatalogId = new Property(3, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property CatalogName = new Property(4, String.class, "catalogName", false, "CATALOG_NAME");
        public final static Property ParentCatalogId = new Property(5, String.class, "parentCatalogId", false, "PARENT_CATALOG_ID");
        public final static Property TagCode = new Property(6, String.class, "tagCode", false, "TAG_CODE");
        /**
         * The three int properties are primitives and can never be null, so their columns are
         * INTEGER NOT NULL and are read without an isNull check.
         */
        public final static Property Count = new Property(7, int.class, "count", false, "COUNT");
        public final static Property CatalogSwitch = new Property(8, int.class, "catalogSwitch", false, "CATALOG_SWITCH");
        public final static Property DeleteType = new Property(9, int.class, "deleteType", false, "DELETE_TYPE");
    }


    public CatalogsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CatalogsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE fails if the table already exists;
        // DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOGS_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"HOME_WORK_ID\" TEXT," + // 1: homeWorkId
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"CATALOG_ID\" TEXT," + // 3: catalogId
                "\"CATALOG_NAME\" TEXT," + // 4: catalogName
                "\"PARENT_CATALOG_ID\" TEXT," + // 5: parentCatalogId
                "\"TAG_CODE\" TEXT," + // 6: tagCode
                "\"COUNT\" INTEGER NOT NULL," + // 7: count
                "\"CATALOG_SWITCH\" INTEGER NOT NULL," + // 8: catalogSwitch
                "\"DELETE_TYPE\" INTEGER NOT NULL);"); // 9: deleteType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOGS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogsBean entity) {
        // Clears the parameters left by the previous entity on this reused statement; a null text
        // field is then skipped, and its parameter stays NULL instead of keeping an older value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one above the Property ordinal: id is ordinal 0 and
            // parameter 1, deleteType is ordinal 9 and parameter 10.
            stmt.bindString(1, id);
        }
        String homeWorkId = entity.getHomeWorkId();
        if (homeWorkId != null) {
            stmt.bindString(2, homeWorkId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(5, catalogName);
        }
        String parentCatalogId = entity.getParentCatalogId();
        if (parentCatalogId != null) {
            stmt.bindString(6, parentCatalogId);
        }
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(7, tagCode);
        }
        // The ints are widened to long and always bound, which matches the NOT NULL INTEGER
        // columns.
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getCatalogSwitch());
        stmt.bindLong(10, entity.getDeleteType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogsBean entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String homeWorkId = entity.getHomeWorkId();
        if (homeWorkId != null) {
            stmt.bindString(2, homeWorkId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(5, catalogName);
        }
        String parentCatalogId = entity.getParentCatalogId();
        if (parentCatalogId != null) {
            stmt.bindString(6, parentCatalogId);
        }
        String tagCode = entity.getTagCode();
        if (tagCode != null) {
            stmt.bindString(7, tagCode);
        }
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getCatalogSwitch());
        stmt.bindLong(10, entity.getDeleteType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a key can be had without building an entity; a NULL there
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CatalogsBean readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        CatalogsBean entity = new CatalogsBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CatalogsBean entity, int offset) {
        // offset is where this table's columns start in the row: with offset 0, ID is column 0 and
        // DELETE_TYPE is column 9; if a join puts 4 other columns first, they are columns 4 and
        // 13.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHomeWorkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCatalogName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentCatalogId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTagCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCount(cursor.getInt(offset + 7));
        entity.setCatalogSwitch(cursor.getInt(offset + 8));
        entity.setDeleteType(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CatalogsBean entity, long rowId) {
        // The key is the text id already bound as parameter 1, so rowId is ignored and the entity
        // is left unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(CatalogsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogsBean entity) {
        // A null id means no key, and such an entity cannot be inserted because ID is NOT NULL.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that an existing instance can be refilled in place through its setters, which
        // is what the three-argument readEntity does.
        return true;
    }
    
}
