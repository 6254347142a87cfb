/*
 * Maps CreditBlackResBean objects to the CREDIT_BLACK_RES_BEAN table for greenDAO's AbstractDao.
 * Properties, createTable, the bind methods and readEntity share one column order. The key is a
 * Long held in the "_id" INTEGER PRIMARY KEY column, which SQLite treats as the rowid, so an
 * entity inserted without an id gets the new rowid written back into it.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.refereearea.bean.CreditBlackResBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "CREDIT_BLACK_RES_BEAN".
*/
public class CreditBlackResBeanDao extends AbstractDao<CreditBlackResBean, Long> {

    public static final String TABLENAME = "CREDIT_BLACK_RES_BEAN";

    /**
     * Properties of entity CreditBlackResBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * "_id" is both the key and the rowid alias; ordinal 0 is also its cursor position
         * relative to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, String.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(2, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property CreditScore = new Property(3, int.class, "creditScore", false, "CREDIT_SCORE");
    }


    public CreditBlackResBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CreditBlackResBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIT_BLACK_RES_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"STUDENT_ID\" TEXT," + // 1: studentId
                "\"STUDENT_NAME\" TEXT," + // 2: studentName
                "\"CREDIT_SCORE\" INTEGER NOT NULL);"); // 3: creditScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIT_BLACK_RES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CreditBlackResBean entity) {
        // A null id leaves parameter 1 NULL after clearBindings, and SQLite then chooses the next
        // rowid for the insert.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(3, studentName);
        }
        // creditScore is ordinal 3 and so parameter 4; it is an int and always bound, which
        // matches CREDIT_SCORE INTEGER NOT NULL.
        stmt.bindLong(4, entity.getCreditScore());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CreditBlackResBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(2, studentId);
        }
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(3, studentName);
        }
        stmt.bindLong(4, entity.getCreditScore());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The long value is boxed to Long, and a NULL key column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CreditBlackResBean readEntity(Cursor cursor, int offset) {
        CreditBlackResBean entity = new CreditBlackResBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CreditBlackResBean entity, int offset) {
        // With offset 0 the columns are 0 to 3; after a join that puts 5 columns first, they are 5
        // to 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreditScore(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CreditBlackResBean entity, long rowId) {
        // Writes the assigned rowid into the entity and returns it as the key; for example, an
        // insert given rowid 17 leaves getId() at 17.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CreditBlackResBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CreditBlackResBean entity) {
        // Gives false before the first insert if the id was left null, and true once
        // updateKeyAfterInsert has set it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
