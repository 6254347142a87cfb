/*
 * Stores KnowledgeGraphNodeBeanN objects in a seventeen-column SQLite table through greenDAO's
 * AbstractDao. The key is the Long kId, not the String id field. createTable and dropTable manage
 * the table. The base class uses bindValues to turn an entity into statement parameters,
 * readEntity to rebuild one from a cursor row, and the key methods to read or assign kId. Property
 * ordinals, CREATE TABLE column order, bind indexes (ordinal + 1) and cursor positions (offset +
 * ordinal) must all stay aligned.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "KNOWLEDGE_GRAPH_NODE_BEAN_N".
*/
public class KnowledgeGraphNodeBeanNDao extends AbstractDao<KnowledgeGraphNodeBeanN, Long> {

    /**
     * The unquoted table name; the SQL below repeats it in double quotes, so the two must agree.
     */
    public static final String TABLENAME = "KNOWLEDGE_GRAPH_NODE_BEAN_N";

    /**
     * Properties of entity KnowledgeGraphNodeBeanN.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key property, ordinal 0, stored in the "K_ID" column rather than "_id".
         */
        public final static Property KId = new Property(0, Long.class, "kId", true, "K_ID");
        /**
         * An ordinary nullable text column, not the key; queries by this value go through this
         * Property, while loads by key use kId.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property FirstLevelId = new Property(4, String.class, "firstLevelId", false, "FIRST_LEVEL_ID");
        public final static Property Level = new Property(5, int.class, "level", false, "LEVEL");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        /**
         * Stored as an INTEGER holding 1 or 0, because SQLite has no boolean type.
         */
        public final static Property Deleted = new Property(7, boolean.class, "deleted", false, "DELETED");
        public final static Property Query = new Property(8, String.class, "query", false, "QUERY");
        /**
         * A primitive long kept in an INTEGER NOT NULL column.
         */
        public final static Property Version = new Property(9, long.class, "version", false, "VERSION");
        /**
         * A primitive float kept in a REAL NOT NULL column; it is written as a double and read
         * back as a float.
         */
        public final static Property Mastery = new Property(10, float.class, "mastery", false, "MASTERY");
        public final static Property BookId = new Property(11, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookVersion = new Property(12, String.class, "bookVersion", false, "BOOK_VERSION");
        public final static Property ClassId = new Property(13, String.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(14, String.class, "studentId", false, "STUDENT_ID");
        public final static Property SubjectId = new Property(15, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property TermId = new Property(16, int.class, "termId", false, "TERM_ID");
    }


    /**
     * Builds the DAO from a config alone; the other constructor also passes the owning session.
     */
    public KnowledgeGraphNodeBeanNDao(DaoConfig config) {
        super(config);
    }
    
    public KnowledgeGraphNodeBeanNDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields "CREATE TABLE IF NOT EXISTS ...", so a second call on the same
        // database leaves the existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "K_ID" is INTEGER PRIMARY KEY and therefore SQLite's rowid; the String "ID" column has
        // no uniqueness constraint, so repeated values are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE_GRAPH_NODE_BEAN_N\" (" + //
                "\"K_ID\" INTEGER PRIMARY KEY," + // 0: kId
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"FIRST_LEVEL_ID\" TEXT," + // 4: firstLevelId
                "\"LEVEL\" INTEGER NOT NULL," + // 5: level
                "\"SORT\" INTEGER NOT NULL," + // 6: sort
                "\"DELETED\" INTEGER NOT NULL," + // 7: deleted
                "\"QUERY\" TEXT," + // 8: query
                "\"VERSION\" INTEGER NOT NULL," + // 9: version
                "\"MASTERY\" REAL NOT NULL," + // 10: mastery
                "\"BOOK_ID\" TEXT," + // 11: bookId
                "\"BOOK_VERSION\" TEXT," + // 12: bookVersion
                "\"CLASS_ID\" TEXT," + // 13: classId
                "\"STUDENT_ID\" TEXT," + // 14: studentId
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 15: subjectId
                "\"TERM_ID\" INTEGER NOT NULL);"); // 16: termId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds "IF EXISTS", so dropping a table that does not exist does not raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNOWLEDGE_GRAPH_NODE_BEAN_N\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement in column order after clearBindings, so every null wrapper or String
     * field stays NULL in its slot. Parameter n carries the property of ordinal n-1; for example,
     * studentId (ordinal 14) goes to slot 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KnowledgeGraphNodeBeanN entity) {
        stmt.clearBindings();
        Long kId = entity.getkId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
        String firstLevelId = entity.getFirstLevelId();
        if (firstLevelId != null) {
            stmt.bindString(5, firstLevelId);
        }
        stmt.bindLong(6, entity.getLevel());
        stmt.bindLong(7, entity.getSort());
        // The boolean becomes 1L for true and 0L for false, matching the INTEGER NOT NULL column.
        stmt.bindLong(8, entity.getDeleted() ? 1L: 0L);
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(9, query);
        }
        stmt.bindLong(10, entity.getVersion());
        // The float is widened to a double for binding; readEntity narrows it back with getFloat.
        stmt.bindDouble(11, entity.getMastery());
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(12, bookId);
        }
        String bookVersion = entity.getBookVersion();
        if (bookVersion != null) {
            stmt.bindString(13, bookVersion);
        }
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(14, classId);
        }
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(15, studentId);
        }
        // subjectId and termId are primitives and are always bound, even when they are zero.
        stmt.bindLong(16, entity.getSubjectId());
        stmt.bindLong(17, entity.getTermId());
    }

    /**
     * The same bindings for a raw Android SQLiteStatement; keep it identical to the
     * DatabaseStatement overload, since the base class may call either.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KnowledgeGraphNodeBeanN entity) {
        stmt.clearBindings();
        Long kId = entity.getkId();
        if (kId != null) {
            stmt.bindLong(1, kId);
        }
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
        String firstLevelId = entity.getFirstLevelId();
        if (firstLevelId != null) {
            stmt.bindString(5, firstLevelId);
        }
        stmt.bindLong(6, entity.getLevel());
        stmt.bindLong(7, entity.getSort());
        stmt.bindLong(8, entity.getDeleted() ? 1L: 0L);
        String query = entity.getQuery();
        if (query != null) {
            stmt.bindString(9, query);
        }
        stmt.bindLong(10, entity.getVersion());
        stmt.bindDouble(11, entity.getMastery());
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(12, bookId);
        }
        String bookVersion = entity.getBookVersion();
        if (bookVersion != null) {
            stmt.bindString(13, bookVersion);
        }
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(14, classId);
        }
        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(15, studentId);
        }
        stmt.bindLong(16, entity.getSubjectId());
        stmt.bindLong(17, entity.getTermId());
    }

    /**
     * Reads kId from the first column of this entity's block in the cursor, returning null when
     * that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KnowledgeGraphNodeBeanN readEntity(Cursor cursor, int offset) {
        KnowledgeGraphNodeBeanN entity = new KnowledgeGraphNodeBeanN();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Column positions are offset plus ordinal, so with offset 0 termId is column 16, and with
     * offset 3 it is column 19. Only the text and kId columns check isNull; the primitive columns
     * are read directly.
     */
    @Override
    public void readEntity(Cursor cursor, KnowledgeGraphNodeBeanN entity, int offset) {
        entity.setkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstLevelId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        // Any nonzero stored value reads back as true, not just 1.
        entity.setDeleted(cursor.getShort(offset + 7) != 0);
        entity.setQuery(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersion(cursor.getLong(offset + 9));
        // The REAL value, stored as a double, is narrowed to float here, so the entity sees float
        // precision.
        entity.setMastery(cursor.getFloat(offset + 10));
        entity.setBookId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBookVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClassId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStudentId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSubjectId(cursor.getInt(offset + 15));
        entity.setTermId(cursor.getInt(offset + 16));
     }
    
    /**
     * Because "K_ID" is the rowid, the rowid from the insert becomes the entity's kId and is
     * returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(KnowledgeGraphNodeBeanN entity, long rowId) {
        entity.setkId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, and also for one whose kId is still unset.
     */
    @Override
    public Long getKey(KnowledgeGraphNodeBeanN entity) {
        if(entity != null) {
            return entity.getkId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity and reports whether kId has been assigned.
     */
    @Override
    public boolean hasKey(KnowledgeGraphNodeBeanN entity) {
        return entity.getkId() != null;
    }

    /**
     * Lets the base class write to the entity, which updateKeyAfterInsert needs in order to store
     * the new kId.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
