/*
 * Maps StudentNodeBean objects to rows of the STUDENT_NODE_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, updates and loads entities. createTable
 * and dropTable manage the schema. The two bindValues overloads write an entity's fields into
 * statement parameters 1 to 6, and readEntity copies cursor columns back in the same order. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets must therefore all agree. The key is id, and SQLite's row id is written back into
 * it after an insert.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.StudentNodeBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "STUDENT_NODE_BEAN".
*/
public class StudentNodeBeanDao extends AbstractDao<StudentNodeBean, Long> {

    public static final String TABLENAME = "STUDENT_NODE_BEAN";

    /**
     * Properties of entity StudentNodeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. The ordinal is the column's position after the
         * cursor offset in readEntity and one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GameId = new Property(1, Long.class, "gameId", false, "GAME_ID");
        public final static Property NodeId = new Property(2, String.class, "nodeId", false, "NODE_ID");
        public final static Property AlertCode = new Property(3, int.class, "alertCode", false, "ALERT_CODE");
        public final static Property Mastery = new Property(4, float.class, "mastery", false, "MASTERY");
        public final static Property OldMastery = new Property(5, float.class, "oldMastery", false, "OLD_MASTERY");
    }


    public StudentNodeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentNodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the row id and gives a fresh id to a
        // row inserted with NULL there. Columns for primitive fields are NOT NULL, which is why
        // readEntity reads them without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_NODE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"GAME_ID\" INTEGER," + // 1: gameId
                "\"NODE_ID\" TEXT," + // 2: nodeId
                "\"ALERT_CODE\" INTEGER NOT NULL," + // 3: alertCode
                "\"MASTERY\" REAL NOT NULL," + // 4: mastery
                "\"OLD_MASTERY\" REAL NOT NULL);"); // 5: oldMastery
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_NODE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentNodeBean entity) {
        // Statements can be reused across entities. Clearing first keeps a null field from
        // inheriting the previous entity's value, because a skipped bind leaves that parameter
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindLong(2, gameId);
        }
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }
        stmt.bindLong(4, entity.getAlertCode());
        // The float fields widen to double for the REAL columns, and readEntity narrows them back
        // with getFloat: 0.75f is stored as 0.75 and returns as 0.75f.
        stmt.bindDouble(5, entity.getMastery());
        stmt.bindDouble(6, entity.getOldMastery());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentNodeBean entity) {
        // Same bindings as the DatabaseStatement overload above, for the plain Android statement
        // type, so the two bodies must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindLong(2, gameId);
        }
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }
        stmt.bindLong(4, entity.getAlertCode());
        stmt.bindDouble(5, entity.getMastery());
        stmt.bindDouble(6, entity.getOldMastery());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StudentNodeBean readEntity(Cursor cursor, int offset) {
        StudentNodeBean entity = new StudentNodeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentNodeBean entity, int offset) {
        // offset is the index of this entity's first column in the cursor. With offset 4, id is
        // column 4 and oldMastery column 9. Only the nullable columns are checked with isNull.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGameId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlertCode(cursor.getInt(offset + 3));
        entity.setMastery(cursor.getFloat(offset + 4));
        entity.setOldMastery(cursor.getFloat(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentNodeBean entity, long rowId) {
        // After an insert, the row id SQLite reports is stored in the entity, so an entity
        // inserted without an id ends up holding its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentNodeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentNodeBean entity) {
        // Unlike getKey, this reads entity without a null check, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
