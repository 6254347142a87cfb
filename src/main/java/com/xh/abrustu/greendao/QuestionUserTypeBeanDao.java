/*
 * Maps QuestionUserTypeBean objects to rows of the QUESTION_USER_TYPE_BEAN table and back, keyed
 * by the Long kId in column K_ID. Property ordinals, the CREATE TABLE column order, bind indexes
 * (ordinal plus one) and cursor columns (offset plus ordinal) all follow one sequence. When an
 * entity is inserted with a null kId, SQLite chooses the row id, and updateKeyAfterInsert writes
 * it back into the entity. The entity's id field is stored as an ordinary column and is not the
 * key.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "QUESTION_USER_TYPE_BEAN".
*/
public class QuestionUserTypeBeanDao extends AbstractDao<QuestionUserTypeBean, Long> {

    /**
     * createTable and dropTable spell the quoted table name out themselves, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "QUESTION_USER_TYPE_BEAN";

    /**
     * Properties of entity QuestionUserTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; it is boxed, so it can be null
         * before the first insert.
         */
        public final static Property KId = new Property(0, Long.class, "kId", true, "K_ID");
        /**
         * Despite its name, id is an ordinary NOT NULL int column at ordinal 1 and takes no part
         * in key handling.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property ParamType = new Property(2, String.class, "paramType", false, "PARAM_TYPE");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Level = new Property(5, int.class, "level", false, "LEVEL");
        public final static Property ParentId = new Property(6, String.class, "parentId", false, "PARENT_ID");
        public final static Property FirstLevelId = new Property(7, String.class, "firstLevelId", false, "FIRST_LEVEL_ID");
        public final static Property Query = new Property(8, String.class, "query", false, "QUERY");
        public final static Property BookId = new Property(9, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookVersion = new Property(10, String.class, "bookVersion", false, "BOOK_VERSION");
        public final static Property ClassId = new Property(11, String.class, "classId", false, "CLASS_ID");
        public final static Property GradeId = new Property(12, int.class, "gradeId", false, "GRADE_ID");
        public final static Property StudentId = new Property(13, String.class, "studentId", false, "STUDENT_ID");
        public final static Property SubjectId = new Property(14, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property TermId = new Property(15, int.class, "termId", false, "TERM_ID");
        public final static Property TextBookVersion = new Property(16, String.class, "textBookVersion", false, "TEXT_BOOK_VERSION");
    }


    public QuestionUserTypeBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to the base class along with the config.
     */
    public QuestionUserTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, K_ID as INTEGER PRIMARY KEY aliases the row id, so inserting with K_ID left
        // NULL makes SQLite assign the next row id instead of storing NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_USER_TYPE_BEAN\" (" + //
                "\"K_ID\" INTEGER PRIMARY KEY," + // 0: kId
                "\"ID\" INTEGER NOT NULL," + // 1: id
                "\"PARAM_TYPE\" TEXT," + // 2: paramType
                "\"CODE\" TEXT," + // 3: code
                "\"NAME\" TEXT," + // 4: name
                "\"LEVEL\" INTEGER NOT NULL," + // 5: level
                "\"PARENT_ID\" TEXT," + // 6: parentId
                "\"FIRST_LEVEL_ID\" TEXT," + // 7: firstLevelId
                "\"QUERY\" TEXT," + // 8: query
                "\"BOOK_ID\" TEXT," + // 9: bookId
                "\"BOOK_VERSION\" TEXT," + // 10: bookVersion
                "\"CLASS_ID\" TEXT," + // 11: classId
                "\"GRADE_ID\" INTEGER NOT NULL," + // 12: gradeId
                "\"STUDENT_ID\" TEXT," + // 13: studentId
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 14: subjectId
                "\"TERM_ID\" INTEGER NOT NULL," + // 15: termId
                "\"TEXT_BOOK_VERSION\" TEXT);"); // 16: textBookVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_USER_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database statement abstraction; the SQLiteStatement overload below
     * must bind the same indexes in the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionUserTypeBean entity) {
        // Clearing first means any field skipped because it is null is stored as SQL NULL, not a
        // value left over from an earlier bind on the same statement.
        stmt.clearBindings();
        Long kId = entity.getkId();
        // A null kId leaves index 1 NULL so SQLite picks the row id; a set kId is written as the
        // row id itself and will collide with an existing row that has that id.
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        // The primitive fields id, level, gradeId, subjectId and termId (ordinals 1, 5, 12, 14 and
        // 15) are always bound, at indexes 2, 6, 13, 15 and 16.
        stmt.bindLong(2, entity.getId());
        String paramType = entity.getParamType();
        if (paramType != null) {
            stmt.bindString(3, paramType);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getLevel());
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
        String firstLevelId = entity.getFirstLevelId();
        if (firstLevelId != null) {
            stmt.bindString(8, firstLevelId);
        }
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(9, query);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        String bookVersion = entity.getBookVersion();
        if (bookVersion != null) {
            stmt.bindString(11, bookVersion);
        }
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(12, classId);
        }
        stmt.bindLong(13, entity.getGradeId());
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(14, studentId);
        }
        stmt.bindLong(15, entity.getSubjectId());
        stmt.bindLong(16, entity.getTermId());
        String textBookVersion = entity.getTextBookVersion();
        if (textBookVersion != null) {
            // Last bind, index 17, matching the seventeen columns of the table.
            stmt.bindString(17, textBookVersion);
        }
    }

    /**
     * Android's own statement type; its body mirrors the DatabaseStatement overload above index
     * for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionUserTypeBean entity) {
        stmt.clearBindings();
        Long kId = entity.getkId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        stmt.bindLong(2, entity.getId());
        String paramType = entity.getParamType();
        if (paramType != null) {
            stmt.bindString(3, paramType);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getLevel());
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
        String firstLevelId = entity.getFirstLevelId();
        if (firstLevelId != null) {
            stmt.bindString(8, firstLevelId);
        }
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(9, query);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        String bookVersion = entity.getBookVersion();
        if (bookVersion != null) {
            stmt.bindString(11, bookVersion);
        }
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(12, classId);
        }
        stmt.bindLong(13, entity.getGradeId());
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(14, studentId);
        }
        stmt.bindLong(15, entity.getSubjectId());
        stmt.bindLong(16, entity.getTermId());
        String textBookVersion = entity.getTextBookVersion();
        if (textBookVersion != null) {
            stmt.bindString(17, textBookVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only K_ID at offset plus 0, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionUserTypeBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and hands it to the three-argument overload, so the column-reading
        // logic exists in one place.
        QuestionUserTypeBean entity = new QuestionUserTypeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionUserTypeBean entity, int offset) {
        // Columns are read at offset plus ordinal: with offset 5, termId (ordinal 15) is read from
        // column 20, and textBookVersion (ordinal 16) from column 21.
        entity.setkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL int columns are read directly, without an isNull check.
        entity.setId(cursor.getInt(offset + 1));
        entity.setParamType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirstLevelId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuery(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBookId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGradeId(cursor.getInt(offset + 12));
        entity.setStudentId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubjectId(cursor.getInt(offset + 14));
        entity.setTermId(cursor.getInt(offset + 15));
        entity.setTextBookVersion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionUserTypeBean entity, long rowId) {
        // Writes the new row id back into the entity and returns it as the key. For example,
        // inserting with kId null where SQLite assigns row 42 leaves kId at 42. If kId was already
        // 10, rowId is also 10, because K_ID aliases the row id.
        entity.setkId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionUserTypeBean entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionUserTypeBean entity) {
        // False for a bean that has never been inserted and has no kId set; after insert,
        // updateKeyAfterInsert has set kId, so it is true.
        return entity.getkId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true for QuestionUserTypeBean; the base class reads this flag.
        return true;
    }
    
}
