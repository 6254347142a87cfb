/*
 * Maps FileDownloadStatus objects to rows of the FILE_DOWNLOAD_STATUS table for greenDAO's
 * AbstractDao. Rows are keyed by a String id that the caller supplies. Properties fixes each
 * field's ordinal and column, and createTable lays the columns out in that same order. bindValues
 * writes fields into statement parameters at ordinal plus one, and readEntity reads them back from
 * cursor columns at offset plus ordinal, so these four lists must change together.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "FILE_DOWNLOAD_STATUS".
*/
public class FileDownloadStatusDao extends AbstractDao<FileDownloadStatus, String> {

    public static final String TABLENAME = "FILE_DOWNLOAD_STATUS";

    /**
     * Properties of entity FileDownloadStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and in readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DownloadStatus = new Property(1, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property DownloadPath = new Property(2, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property Version = new Property(3, long.class, "version", false, "VERSION");
    }


    public FileDownloadStatusDao(DaoConfig config) {
        super(config);
    }
    
    public FileDownloadStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a database
        // that already has the table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_STATUS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL," + // 1: downloadStatus
                "\"DOWNLOAD_PATH\" TEXT," + // 2: downloadPath
                "\"VERSION\" INTEGER NOT NULL);"); // 3: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadStatus entity) {
        // clearBindings resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL. A null id meets the NOT NULL primary key, and the insert fails.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getDownloadStatus());
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(3, downloadPath);
        }
        stmt.bindLong(4, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadStatus entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement, and both must
        // bind the same positions, for example downloadPath at 3 and version at 4.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getDownloadStatus());
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(3, downloadPath);
        }
        stmt.bindLong(4, entity.getVersion());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, and the key is the first of
        // them, so with offset 5 the id is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileDownloadStatus readEntity(Cursor cursor, int offset) {
        FileDownloadStatus entity = new FileDownloadStatus();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileDownloadStatus entity, int offset) {
        // Columns are read by position at offset plus ordinal. downloadStatus and version come
        // from NOT NULL columns and need no null check, while id and downloadPath turn SQL NULL
        // into null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadStatus(cursor.getInt(offset + 1));
        entity.setDownloadPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FileDownloadStatus entity, long rowId) {
        // The key is the caller's String, not the SQLite row id, so rowId is ignored and the
        // entity's own id is returned unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(FileDownloadStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileDownloadStatus entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
