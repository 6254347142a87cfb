/*
 * Persists LogBean records in a nine-column SQLite table via greenDAO's AbstractDao, keyed by a
 * Long stored as the rowid. The static methods create and drop the table. The base class calls
 * bindValues when writing, readEntity when loading, and the key methods to read or set the id
 * after an insert. The Property ordinals, the CREATE TABLE column order, the 1-based bind indexes
 * and the offset-based cursor reads all share one sequence and must be changed together.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.LogBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "LOG_BEAN".
*/
public class LogBeanDao extends AbstractDao<LogBean, Long> {

    /**
     * The unquoted table name; the SQL strings repeat it in double quotes.
     */
    public static final String TABLENAME = "LOG_BEAN";

    /**
     * Properties of entity LogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key property, ordinal 0, held in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, so it is always written and its column is NOT NULL.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property ReqBean = new Property(4, String.class, "reqBean", false, "REQ_BEAN");
        public final static Property ResBean = new Property(5, String.class, "resBean", false, "RES_BEAN");
        public final static Property UsId = new Property(6, int.class, "usId", false, "US_ID");
        public final static Property VersionCode = new Property(7, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property VersionName = new Property(8, String.class, "versionName", false, "VERSION_NAME");
    }


    /**
     * Builds the DAO from a config alone; the second constructor also takes the owning session.
     */
    public LogBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the SQL reads "CREATE TABLE IF NOT EXISTS", so an existing table is left as
        // it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid; the nullable TEXT columns correspond to the
        // String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TIME\" INTEGER NOT NULL," + // 1: time
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"URL\" TEXT," + // 3: url
                "\"REQ_BEAN\" TEXT," + // 4: reqBean
                "\"RES_BEAN\" TEXT," + // 5: resBean
                "\"US_ID\" INTEGER NOT NULL," + // 6: usId
                "\"VERSION_CODE\" INTEGER NOT NULL," + // 7: versionCode
                "\"VERSION_NAME\" TEXT);"); // 8: versionName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true, "IF EXISTS" is added, so a missing table does not cause an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings, null Strings and a null id are simply skipped and stay NULL; a NULL id
     * lets SQLite assign the next rowid. The parameter for ordinal k is k+1; for example,
     * versionName (ordinal 8) binds at 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // time, type, usId and versionCode are primitives and are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getType());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        String reqBean = entity.getReqBean();
        if (reqBean != null) {
            stmt.bindString(5, reqBean);
        }
        String resBean = entity.getResBean();
        if (resBean != null) {
            stmt.bindString(6, resBean);
        }
        stmt.bindLong(7, entity.getUsId());
        stmt.bindLong(8, entity.getVersionCode());
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(9, versionName);
        }
    }

    /**
     * A duplicate of the DatabaseStatement version for a raw Android SQLiteStatement; any column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getType());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        String reqBean = entity.getReqBean();
        if (reqBean != null) {
            stmt.bindString(5, reqBean);
        }
        String resBean = entity.getResBean();
        if (resBean != null) {
            stmt.bindString(6, resBean);
        }
        stmt.bindLong(7, entity.getUsId());
        stmt.bindLong(8, entity.getVersionCode());
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(9, versionName);
        }
    }

    /**
     * Reads the id at the start of this entity's columns, returning null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LogBean readEntity(Cursor cursor, int offset) {
        LogBean entity = new LogBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Each field comes from offset plus its ordinal; with offset 0, for example, url is column 3
     * and versionName is column 8. Only the nullable columns are checked with isNull.
     */
    @Override
    public void readEntity(Cursor cursor, LogBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReqBean(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResBean(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsId(cursor.getInt(offset + 6));
        entity.setVersionCode(cursor.getInt(offset + 7));
        entity.setVersionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * Writes the insert's rowid, which equals "_id", into the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LogBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or an entity without an id.
     */
    @Override
    public Long getKey(LogBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; it is true once an id has been set.
     */
    @Override
    public boolean hasKey(LogBean entity) {
        return entity.getId() != null;
    }

    /**
     * Allows the base class to modify the entity, which it needs to store the id after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
