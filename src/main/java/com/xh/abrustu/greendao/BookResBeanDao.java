/*
 * Maps BookResBean objects to the BOOK_RES_BEAN table for greenDAO, keyed by the string bookId.
 * The fourteen columns keep one order in Properties, createTable, both bindValues overloads (bind
 * index = ordinal + 1) and readEntity (offset + ordinal), so a column change must touch all of
 * them. String fields go to nullable TEXT columns, int fields to NOT NULL INTEGER columns and size
 * to a NOT NULL REAL column. No field is boxed, so only the strings can come back null.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "BOOK_RES_BEAN".
*/
public class BookResBeanDao extends AbstractDao<BookResBean, String> {

    public static final String TABLENAME = "BOOK_RES_BEAN";

    /**
     * Properties of entity BookResBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0: bound at index 1 and read at offset + 0.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookType = new Property(2, int.class, "bookType", false, "BOOK_TYPE");
        public final static Property BookCoverUrl = new Property(3, String.class, "bookCoverUrl", false, "BOOK_COVER_URL");
        public final static Property BookIntroduction = new Property(4, String.class, "bookIntroduction", false, "BOOK_INTRODUCTION");
        /**
         * BookVersion and TextBookVersion are separate TEXT columns at ordinals 5 and 6, bound at
         * indexes 6 and 7.
         */
        public final static Property BookVersion = new Property(5, String.class, "bookVersion", false, "BOOK_VERSION");
        public final static Property TextBookVersion = new Property(6, String.class, "textBookVersion", false, "TEXT_BOOK_VERSION");
        public final static Property GradeId = new Property(7, int.class, "gradeId", false, "GRADE_ID");
        public final static Property SubjectId = new Property(8, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property StageType = new Property(9, int.class, "stageType", false, "STAGE_TYPE");
        public final static Property Count = new Property(10, int.class, "count", false, "COUNT");
        public final static Property DownloadCount = new Property(11, int.class, "downloadCount", false, "DOWNLOAD_COUNT");
        /**
         * double, so SIZE is bound with bindDouble and read back with getDouble at full precision.
         */
        public final static Property Size = new Property(12, double.class, "size", false, "SIZE");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
    }


    public BookResBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BookResBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RES_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: bookId
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"BOOK_TYPE\" INTEGER NOT NULL," + // 2: bookType
                "\"BOOK_COVER_URL\" TEXT," + // 3: bookCoverUrl
                "\"BOOK_INTRODUCTION\" TEXT," + // 4: bookIntroduction
                "\"BOOK_VERSION\" TEXT," + // 5: bookVersion
                "\"TEXT_BOOK_VERSION\" TEXT," + // 6: textBookVersion
                "\"GRADE_ID\" INTEGER NOT NULL," + // 7: gradeId
                "\"SUBJECT_ID\" INTEGER NOT NULL," + // 8: subjectId
                "\"STAGE_TYPE\" INTEGER NOT NULL," + // 9: stageType
                "\"COUNT\" INTEGER NOT NULL," + // 10: count
                "\"DOWNLOAD_COUNT\" INTEGER NOT NULL," + // 11: downloadCount
                "\"SIZE\" REAL NOT NULL," + // 12: size
                "\"REMARK\" TEXT);"); // 13: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails in execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RES_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookResBean entity) {
        // Null strings are skipped below, so without this clearing a reused statement would keep
        // the previous entity's value at that index instead of NULL.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        // A null bookId leaves index 1 NULL, which the PRIMARY KEY NOT NULL column rejects.
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        // Primitive ints are always bound, and a field that was never set binds 0.
        stmt.bindLong(3, entity.getBookType());
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(4, bookCoverUrl);
        }
        String bookIntroduction = entity.getBookIntroduction();
        if (bookIntroduction != null) {
            stmt.bindString(5, bookIntroduction);
        }
        String bookVersion = entity.getBookVersion();
        if (bookVersion != null) {
            stmt.bindString(6, bookVersion);
        }
        String textBookVersion = entity.getTextBookVersion();
        if (textBookVersion != null) {
            stmt.bindString(7, textBookVersion);
        }
        // Indexes 8 to 12 are GRADE_ID, SUBJECT_ID, STAGE_TYPE, COUNT and DOWNLOAD_COUNT, which
        // are ordinals 7 to 11 plus one.
        stmt.bindLong(8, entity.getGradeId());
        stmt.bindLong(9, entity.getSubjectId());
        stmt.bindLong(10, entity.getStageType());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getDownloadCount());
        stmt.bindDouble(13, entity.getSize());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookResBean entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; keep the two
        // in step.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        stmt.bindLong(3, entity.getBookType());
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(4, bookCoverUrl);
        }
        String bookIntroduction = entity.getBookIntroduction();
        if (bookIntroduction != null) {
            stmt.bindString(5, bookIntroduction);
        }
        String bookVersion = entity.getBookVersion();
        if (bookVersion != null) {
            stmt.bindString(6, bookVersion);
        }
        String textBookVersion = entity.getTextBookVersion();
        if (textBookVersion != null) {
            stmt.bindString(7, textBookVersion);
        }
        stmt.bindLong(8, entity.getGradeId());
        stmt.bindLong(9, entity.getSubjectId());
        stmt.bindLong(10, entity.getStageType());
        stmt.bindLong(11, entity.getCount());
        stmt.bindLong(12, entity.getDownloadCount());
        stmt.bindDouble(13, entity.getSize());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity begins: for a plain query it is 0, and if
        // it were 3 the key would be read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookResBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument readEntity, which holds
        // the only copy of the column mapping.
        BookResBean entity = new BookResBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookResBean entity, int offset) {
        // Each TEXT column is checked with isNull first so that NULL becomes null; the NOT NULL
        // number columns are read directly.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookType(cursor.getInt(offset + 2));
        entity.setBookCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookIntroduction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTextBookVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGradeId(cursor.getInt(offset + 7));
        entity.setSubjectId(cursor.getInt(offset + 8));
        entity.setStageType(cursor.getInt(offset + 9));
        entity.setCount(cursor.getInt(offset + 10));
        entity.setDownloadCount(cursor.getInt(offset + 11));
        entity.setSize(cursor.getDouble(offset + 12));
        // REMARK is the last column at offset + 13, so a joined row where this entity starts at
        // offset 5 reads it from column 18.
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookResBean entity, long rowId) {
        // The key is the bookId already on the entity; rowId is not used for this string key.
        return entity.getBookId();
    }
    
    @Override
    public String getKey(BookResBean entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookResBean entity) {
        // Unlike getKey, this calls getBookId without checking the entity for null.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update existing BOOK_RES_BEAN rows by key.
        return true;
    }
    
}
