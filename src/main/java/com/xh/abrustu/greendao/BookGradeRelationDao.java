/*
 * Maps BookGradeRelation objects to the BOOK_GRADE_RELATION table for greenDAO, keyed by the
 * string id. Each row holds a bookId, a gradeId, a subjectId and a textBookVersion string. The
 * five columns keep one order across Properties, createTable, the bind indexes (ordinal plus one)
 * and the readEntity offsets. String fields are nullable and the two int fields are NOT NULL.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.bookstore.bean.BookGradeRelation;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "BOOK_GRADE_RELATION".
*/
public class BookGradeRelationDao extends AbstractDao<BookGradeRelation, String> {

    public static final String TABLENAME = "BOOK_GRADE_RELATION";

    /**
     * Properties of entity BookGradeRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key: bound at index 1 and read at offset + 0 by readKey and
         * readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        /**
         * int, so GRADE_ID is NOT NULL and always bound; a field that was never set is stored as
         * 0.
         */
        public final static Property GradeId = new Property(2, int.class, "gradeId", false, "GRADE_ID");
        public final static Property SubjectId = new Property(3, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property TextBookVersion = new Property(4, String.class, "textBookVersion", false, "TEXT_BOOK_VERSION");
    }


    public BookGradeRelationDao(DaoConfig config) {
        super(config);
    }
    
    public BookGradeRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so an existing table is left as it is instead of
        // making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_GRADE_RELATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"GRADE_ID\" INTEGER NOT NULL," + // 2: gradeId
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 3: subjectId
                "\"TEXT_BOOK_VERSION\" TEXT);"); // 4: textBookVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_GRADE_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookGradeRelation entity) {
        // Null string fields are skipped, so clearing first keeps a reused statement from carrying
        // the previous entity's values into those parameters.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves the NOT NULL primary key unbound, i.e. NULL, and SQLite rejects the
        // row.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getGradeId());
        stmt.bindLong(4, entity.getSubjectId());
        String textBookVersion = entity.getTextBookVersion();
        if (textBookVersion != null) {
            stmt.bindString(5, textBookVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookGradeRelation entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same indexes.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getGradeId());
        stmt.bindLong(4, entity.getSubjectId());
        String textBookVersion = entity.getTextBookVersion();
        if (textBookVersion != null) {
            stmt.bindString(5, textBookVersion);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookGradeRelation readEntity(Cursor cursor, int offset) {
        BookGradeRelation entity = new BookGradeRelation();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookGradeRelation entity, int offset) {
        // isNull is checked before getString so that a NULL column becomes null; GRADE_ID and
        // SUBJECT_ID are NOT NULL and are read directly with getInt.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGradeId(cursor.getInt(offset + 2));
        entity.setSubjectId(cursor.getInt(offset + 3));
        entity.setTextBookVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookGradeRelation entity, long rowId) {
        // Returns the id the entity already holds; the rowId SQLite assigned is not used for a
        // string key.
        return entity.getId();
    }
    
    @Override
    public String getKey(BookGradeRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookGradeRelation entity) {
        // Unlike getKey, this does not check the entity for null before reading its id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
