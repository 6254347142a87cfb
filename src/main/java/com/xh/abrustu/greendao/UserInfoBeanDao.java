/*
 * Maps UserInfoBean objects, each holding a student id and name, class, grade and school ids,
 * counters, hp values and an update time, to a table under an auto-assigned Long key. bindValues
 * writes the thirteen fields to parameters 1 to 13, readEntity reads them back from cursor offsets
 * 0 to 12, and updateKeyAfterInsert copies the rowid SQLite assigns into the entity's id. Only the
 * student id, student name, class name and school id columns can hold NULL; every other non-key
 * field is a Java primitive with a NOT NULL column.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.UserInfoBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 12. Each is also the cursor offset, and each plus one is the bind
         * index; Id alone is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, String.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(2, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property ClassId = new Property(3, int.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
        public final static Property GradeId = new Property(5, int.class, "gradeId", false, "GRADE_ID");
        public final static Property SchoolId = new Property(6, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property Justice = new Property(7, int.class, "justice", false, "JUSTICE");
        public final static Property QuestionCount = new Property(8, int.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property TodayQuestionCount = new Property(9, int.class, "todayQuestionCount", false, "TODAY_QUESTION_COUNT");
        public final static Property Hp = new Property(10, int.class, "hp", false, "HP");
        public final static Property SurplusHp = new Property(11, int.class, "surplusHp", false, "SURPLUS_HP");
        /**
         * UpdateTime is a long stored unchanged in an INTEGER column; this code applies no unit or
         * conversion.
         */
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads "CREATE TABLE IF NOT EXISTS", so repeat calls leave
        // an existing table alone; with false, a repeat call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is an alias for SQLite's rowid, so a row inserted without an
        // id receives a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"STUDENT_ID\" TEXT," + // 1: studentId
                "\"STUDENT_NAME\" TEXT," + // 2: studentName
                "\"CLASS_ID\" INTEGER NOT NULL," + // 3: classId
                "\"CLASS_NAME\" TEXT," + // 4: className
                "\"GRADE_ID\" INTEGER NOT NULL," + // 5: gradeId
                "\"SCHOOL_ID\" TEXT," + // 6: schoolId
                "\"JUSTICE\" INTEGER NOT NULL," + // 7: justice
                "\"QUESTION_COUNT\" INTEGER NOT NULL," + // 8: questionCount
                "\"TODAY_QUESTION_COUNT\" INTEGER NOT NULL," + // 9: todayQuestionCount
                "\"HP\" INTEGER NOT NULL," + // 10: hp
                "\"SURPLUS_HP\" INTEGER NOT NULL," + // 11: surplusHp
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 12: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clearing first turns every parameter back to NULL, so the null strings skipped below are
        // stored as NULL and nothing carries over from an earlier entity on the same statement.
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
        // classId is an int and is always bound, so its value, 0 included, is stored as a number,
        // never as NULL.
        stmt.bindLong(4, entity.getClassId());
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
        stmt.bindLong(6, entity.getGradeId());
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(7, schoolId);
        }
        // The counters, hp values and update time fill indices 8 to 13 in sequence. Reordering
        // them here without also changing readEntity and createTable would swap values between
        // columns.
        stmt.bindLong(8, entity.getJustice());
        stmt.bindLong(9, entity.getQuestionCount());
        stmt.bindLong(10, entity.getTodayQuestionCount());
        stmt.bindLong(11, entity.getHp());
        stmt.bindLong(12, entity.getSurplusHp());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's raw statement; the indices must match
     * it exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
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
        stmt.bindLong(4, entity.getClassId());
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
        stmt.bindLong(6, entity.getGradeId());
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(7, schoolId);
        }
        stmt.bindLong(8, entity.getJustice());
        stmt.bindLong(9, entity.getQuestionCount());
        stmt.bindLong(10, entity.getTodayQuestionCount());
        stmt.bindLong(11, entity.getHp());
        stmt.bindLong(12, entity.getSurplusHp());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the start of this entity's columns in the cursor; a NULL key column returns
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        UserInfoBean entity = new UserInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * The four nullable text columns go through isNull; all other columns are NOT NULL and read
     * directly. updateTime is read as a long, so values beyond int range survive.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassId(cursor.getInt(offset + 3));
        entity.setClassName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGradeId(cursor.getInt(offset + 5));
        entity.setSchoolId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJustice(cursor.getInt(offset + 7));
        entity.setQuestionCount(cursor.getInt(offset + 8));
        entity.setTodayQuestionCount(cursor.getInt(offset + 9));
        entity.setHp(cursor.getInt(offset + 10));
        entity.setSurplusHp(cursor.getInt(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
     }
    
    /**
     * Because "_id" is the rowid alias, the rowid from the insert is the new key. For example,
     * inserting with id null where SQLite assigns rowid 3 leaves getId returning 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this needs a non-null entity; it returns true once an id has been set or
     * assigned by an insert.
     */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
