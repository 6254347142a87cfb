/*
 * Persists MineDownloadBookResBean objects in a thirteen-column SQLite table via greenDAO's
 * AbstractDao, keyed by the String bookId. Because the key is text, SQLite does not generate it;
 * the caller supplies it before insert, and updateKeyAfterInsert only reports it. The base class
 * uses bindValues to write, readEntity to load at a cursor offset, and getKey and hasKey to locate
 * rows. Property ordinals, CREATE TABLE order, 1-based bind slots and cursor reads must stay in
 * the same order.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "MINE_DOWNLOAD_BOOK_RES_BEAN".
*/
public class MineDownloadBookResBeanDao extends AbstractDao<MineDownloadBookResBean, String> {

    /**
     * The unquoted table name; the SQL writes it in double quotes.
     */
    public static final String TABLENAME = "MINE_DOWNLOAD_BOOK_RES_BEAN";

    /**
     * Properties of entity MineDownloadBookResBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key property: a String in "BOOK_ID", ordinal 0.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property QuestionCount = new Property(2, int.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property QuestionRate = new Property(3, int.class, "questionRate", false, "QUESTION_RATE");
        /**
         * Integer wrapper properties such as this one, lassWeekQuestClassRank and level map to
         * nullable INTEGER columns, whereas the int properties map to NOT NULL columns.
         */
        public final static Property LassWeekQuestionCount = new Property(4, Integer.class, "lassWeekQuestionCount", false, "LASS_WEEK_QUESTION_COUNT");
        public final static Property LassWeekQuestClassRank = new Property(5, Integer.class, "lassWeekQuestClassRank", false, "LASS_WEEK_QUEST_CLASS_RANK");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Subject = new Property(8, int.class, "subject", false, "SUBJECT");
        public final static Property Level = new Property(9, Integer.class, "level", false, "LEVEL");
        public final static Property BookCoverUrl = new Property(10, String.class, "bookCoverUrl", false, "BOOK_COVER_URL");
        /**
         * A primitive long kept in an INTEGER NOT NULL column.
         */
        public final static Property LibraryBookVersion = new Property(11, long.class, "libraryBookVersion", false, "LIBRARY_BOOK_VERSION");
        public final static Property TotalWords = new Property(12, int.class, "totalWords", false, "TOTAL_WORDS");
    }


    /**
     * Builds the DAO from a config alone; the second constructor also passes the session that owns
     * it.
     */
    public MineDownloadBookResBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MineDownloadBookResBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement becomes "CREATE TABLE IF NOT EXISTS", so an existing table is
        // left unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "BOOK_ID" is TEXT PRIMARY KEY NOT NULL, so it is not a rowid alias; each row needs a
        // distinct non-null bookId.
        db.execSQL("CREATE TABLE " + constraint + "\"MINE_DOWNLOAD_BOOK_RES_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: bookId
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"QUESTION_COUNT\" INTEGER NOT NULL," + // 2: questionCount
                "\"QUESTION_RATE\" INTEGER NOT NULL," + // 3: questionRate
                "\"LASS_WEEK_QUESTION_COUNT\" INTEGER," + // 4: lassWeekQuestionCount
                "\"LASS_WEEK_QUEST_CLASS_RANK\" INTEGER," + // 5: lassWeekQuestClassRank
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"STATUS\" INTEGER NOT NULL," + // 7: status
                "\"SUBJECT\" INTEGER NOT NULL," + // 8: subject
                "\"LEVEL\" INTEGER," + // 9: level
                "\"BOOK_COVER_URL\" TEXT," + // 10: bookCoverUrl
                "\"LIBRARY_BOOK_VERSION\" INTEGER NOT NULL," + // 11: libraryBookVersion
                "\"TOTAL_WORDS\" INTEGER NOT NULL);"); // 12: totalWords
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true, "IF EXISTS" is added, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MINE_DOWNLOAD_BOOK_RES_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds in column order after clearBindings; a field that is skipped stays NULL. Slot n holds
     * ordinal n-1; for example, totalWords (ordinal 12) binds at 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MineDownloadBookResBean entity) {
        stmt.clearBindings();
        // A null bookId leaves slot 1 NULL, which the NOT NULL key column rejects.
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        stmt.bindLong(3, entity.getQuestionCount());
        stmt.bindLong(4, entity.getQuestionRate());
        // A non-null Integer is unboxed and bound as a long; a null one leaves its nullable column
        // NULL.
        Integer lassWeekQuestionCount = entity.getLassWeekQuestionCount();
        if (lassWeekQuestionCount != null) {
            stmt.bindLong(5, lassWeekQuestionCount);
        }
        Integer lassWeekQuestClassRank = entity.getLassWeekQuestClassRank();
        if (lassWeekQuestClassRank != null) {
            stmt.bindLong(6, lassWeekQuestClassRank);
        }
        // type, status and subject are primitive ints and are always bound.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getSubject());
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(10, level);
        }
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(11, bookCoverUrl);
        }
        stmt.bindLong(12, entity.getLibraryBookVersion());
        stmt.bindLong(13, entity.getTotalWords());
    }

    /**
     * The same bindings for a raw Android SQLiteStatement; it must mirror the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MineDownloadBookResBean entity) {
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        stmt.bindLong(3, entity.getQuestionCount());
        stmt.bindLong(4, entity.getQuestionRate());
        Integer lassWeekQuestionCount = entity.getLassWeekQuestionCount();
        if (lassWeekQuestionCount != null) {
            stmt.bindLong(5, lassWeekQuestionCount);
        }
        Integer lassWeekQuestClassRank = entity.getLassWeekQuestClassRank();
        if (lassWeekQuestClassRank != null) {
            stmt.bindLong(6, lassWeekQuestClassRank);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getSubject());
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(10, level);
        }
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(11, bookCoverUrl);
        }
        stmt.bindLong(12, entity.getLibraryBookVersion());
        stmt.bindLong(13, entity.getTotalWords());
    }

    /**
     * Reads bookId as text from the first column of this entity's block, returning null if it is
     * NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MineDownloadBookResBean readEntity(Cursor cursor, int offset) {
        MineDownloadBookResBean entity = new MineDownloadBookResBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Fields are read at offset plus ordinal; with offset 2, for example, totalWords is column 14.
     * Text columns and the Integer wrapper columns check isNull first.
     */
    @Override
    public void readEntity(Cursor cursor, MineDownloadBookResBean entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionCount(cursor.getInt(offset + 2));
        entity.setQuestionRate(cursor.getInt(offset + 3));
        // Testing isNull before getInt keeps a missing count as null instead of turning it into a
        // number.
        entity.setLassWeekQuestionCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLassWeekQuestClassRank(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setSubject(cursor.getInt(offset + 8));
        entity.setLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setBookCoverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Read as a long to match the INTEGER column behind the long property.
        entity.setLibraryBookVersion(cursor.getLong(offset + 11));
        entity.setTotalWords(cursor.getInt(offset + 12));
     }
    
    /**
     * The key is the caller-supplied bookId, so rowId is ignored; the existing bookId is returned
     * and the entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(MineDownloadBookResBean entity, long rowId) {
        return entity.getBookId();
    }
    
    /**
     * Returns null for a null entity or one without a bookId.
     */
    @Override
    public String getKey(MineDownloadBookResBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity and reports whether it carries a bookId.
     */
    @Override
    public boolean hasKey(MineDownloadBookResBean entity) {
        return entity.getBookId() != null;
    }

    /**
     * Tells the base class the entity may be written to.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
