/*
 * Maps BookBean objects to rows of the BOOK_BEAN table and back for greenDAO's AbstractDao, keyed
 * by the string bookId. Four places follow the same 22-column order: the Properties ordinals, the
 * column order in createTable, the bind indexes (ordinal plus one) in both bindValues overloads,
 * and the cursor offsets in readEntity. A column that is added or moved must therefore change all
 * four together. Boxed fields (String, Integer, Boolean) go to nullable columns and primitive
 * fields to NOT NULL ones, with booleans kept as INTEGER 0 or 1. The base class calls these
 * methods when it inserts, updates and loads entities.
 */
package com.xh.abrustu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.xh.common.db.tableBean.BookBean;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written in the shape that the greenDAO 3 generator gives.
/** 
 * DAO for table "BOOK_BEAN".
*/
public class BookBeanDao extends AbstractDao<BookBean, String> {

    /**
     * Table name that the Properties columns and the SQL in this class refer to; it must match the
     * quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK_BEAN";

    /**
     * Properties of entity BookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, marked as the primary key by the fourth argument true; its column is the one
         * readKey and getKey return. Each Property's ordinal is its column's position, so BookId
         * sits at cursor offset + 0 and at bind index 1.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property QuestionCount = new Property(2, int.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property QuestionRate = new Property(3, int.class, "questionRate", false, "QUESTION_RATE");
        /**
         * Integer, not int, so this and the other boxed properties map to columns that may hold
         * NULL and read back as null.
         */
        public final static Property LastWeekQuestion = new Property(4, Integer.class, "lastWeekQuestion", false, "LAST_WEEK_QUESTION");
        public final static Property LastWeekClassRank = new Property(5, Integer.class, "lastWeekClassRank", false, "LAST_WEEK_CLASS_RANK");
        public final static Property ThisWeekClassRank = new Property(6, Integer.class, "thisWeekClassRank", false, "THIS_WEEK_CLASS_RANK");
        public final static Property ClassRank = new Property(7, Integer.class, "classRank", false, "CLASS_RANK");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Subject = new Property(10, int.class, "subject", false, "SUBJECT");
        public final static Property Level = new Property(11, Integer.class, "level", false, "LEVEL");
        public final static Property BookCoverUrl = new Property(12, String.class, "bookCoverUrl", false, "BOOK_COVER_URL");
        /**
         * long, so it is bound with bindLong and read with getLong, while the int properties are
         * read with getInt.
         */
        public final static Property LibraryBookVersion = new Property(13, long.class, "libraryBookVersion", false, "LIBRARY_BOOK_VERSION");
        public final static Property TotalWords = new Property(14, int.class, "totalWords", false, "TOTAL_WORDS");
        /**
         * A Boolean with a capital B can be null and is stored as INTEGER 0, 1 or NULL; Recommend
         * below is a primitive boolean and is always 0 or 1.
         */
        public final static Property QuestionMaster = new Property(15, Boolean.class, "questionMaster", false, "QUESTION_MASTER");
        public final static Property Recommend = new Property(16, boolean.class, "recommend", false, "RECOMMEND");
        public final static Property QuestionRight = new Property(17, float.class, "questionRight", false, "QUESTION_RIGHT");
        public final static Property QuestionWas = new Property(18, int.class, "questionWas", false, "QUESTION_WAS");
        public final static Property ShowAccuracy = new Property(19, String.class, "showAccuracy", false, "SHOW_ACCURACY");
        public final static Property TotalScore = new Property(20, float.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property ProgressMaxValue = new Property(21, int.class, "progressMaxValue", false, "PROGRESS_MAX_VALUE");
    }


    public BookBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BOOK_BEAN"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: bookId
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"QUESTION_COUNT\" INTEGER NOT NULL," + // 2: questionCount
                "\"QUESTION_RATE\" INTEGER NOT NULL," + // 3: questionRate
                "\"LAST_WEEK_QUESTION\" INTEGER," + // 4: lastWeekQuestion
                "\"LAST_WEEK_CLASS_RANK\" INTEGER," + // 5: lastWeekClassRank
                "\"THIS_WEEK_CLASS_RANK\" INTEGER," + // 6: thisWeekClassRank
                "\"CLASS_RANK\" INTEGER," + // 7: classRank
                "\"TYPE\" INTEGER NOT NULL," + // 8: type
                "\"STATUS\" INTEGER NOT NULL," + // 9: status
                "\"SUBJECT\" INTEGER NOT NULL," + // 10: subject
                "\"LEVEL\" INTEGER," + // 11: level
                "\"BOOK_COVER_URL\" TEXT," + // 12: bookCoverUrl
                "\"LIBRARY_BOOK_VERSION\" INTEGER NOT NULL," + // 13: libraryBookVersion
                "\"TOTAL_WORDS\" INTEGER NOT NULL," + // 14: totalWords
                "\"QUESTION_MASTER\" INTEGER," + // 15: questionMaster
                "\"RECOMMEND\" INTEGER NOT NULL," + // 16: recommend
                "\"QUESTION_RIGHT\" REAL NOT NULL," + // 17: questionRight
                "\"QUESTION_WAS\" INTEGER NOT NULL," + // 18: questionWas
                "\"SHOW_ACCURACY\" TEXT," + // 19: showAccuracy
                "\"TOTAL_SCORE\" REAL NOT NULL," + // 20: totalScore
                "\"PROGRESS_MAX_VALUE\" INTEGER NOT NULL);"); // 21: progressMaxValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the statement is DROP TABLE IF EXISTS "BOOK_BEAN" and is then a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBean entity) {
        // The statement can be reused for several entities, and null fields below are skipped
        // rather than bound. Without this clearing, a null field would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        // A null bookId leaves parameter 1 unbound, i.e. NULL, which the PRIMARY KEY NOT NULL
        // column rejects, so the insert fails.
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        // Primitive columns are bound unconditionally; index 3 is QUESTION_COUNT, ordinal 2 plus
        // one.
        stmt.bindLong(3, entity.getQuestionCount());
        stmt.bindLong(4, entity.getQuestionRate());
        Integer lastWeekQuestion = entity.getLastWeekQuestion();
        if (lastWeekQuestion != null) {
            stmt.bindLong(5, lastWeekQuestion);
        }
        Integer lastWeekClassRank = entity.getLastWeekClassRank();
        if (lastWeekClassRank != null) {
            stmt.bindLong(6, lastWeekClassRank);
        }
        Integer thisWeekClassRank = entity.getThisWeekClassRank();
        if (thisWeekClassRank != null) {
            stmt.bindLong(7, thisWeekClassRank);
        }
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(8, classRank);
        }
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSubject());
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(12, level);
        }
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(13, bookCoverUrl);
        }
        stmt.bindLong(14, entity.getLibraryBookVersion());
        stmt.bindLong(15, entity.getTotalWords());
        Boolean questionMaster = entity.getQuestionMaster();
        if (questionMaster != null) {
            // true binds 1 and false binds 0; a null leaves QUESTION_MASTER as NULL, which
            // readEntity turns back into null.
            stmt.bindLong(16, questionMaster ? 1L: 0L);
        }
        stmt.bindLong(17, entity.isRecommend() ? 1L: 0L);
        // The float is widened to double for the REAL column, and readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(18, entity.getQuestionRight());
        stmt.bindLong(19, entity.getQuestionWas());
        if (entity.getShowAccuracy() != null) {
            stmt.bindString(20, entity.getShowAccuracy());
        }
        stmt.bindDouble(21, entity.getTotalScore());
        stmt.bindLong(22, entity.getProgressMaxValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBean entity) {
        // Same bindings as the DatabaseStatement overload above, here for a raw Android
        // SQLiteStatement; a change to one must be made to the other.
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
        Integer lastWeekQuestion = entity.getLastWeekQuestion();
        if (lastWeekQuestion != null) {
            stmt.bindLong(5, lastWeekQuestion);
        }
        Integer lastWeekClassRank = entity.getLastWeekClassRank();
        if (lastWeekClassRank != null) {
            stmt.bindLong(6, lastWeekClassRank);
        }
        Integer thisWeekClassRank = entity.getThisWeekClassRank();
        if (thisWeekClassRank != null) {
            stmt.bindLong(7, thisWeekClassRank);
        }
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(8, classRank);
        }
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSubject());
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(12, level);
        }
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(13, bookCoverUrl);
        }
        stmt.bindLong(14, entity.getLibraryBookVersion());
        stmt.bindLong(15, entity.getTotalWords());
        Boolean questionMaster = entity.getQuestionMaster();
        if (questionMaster != null) {
            stmt.bindLong(16, questionMaster ? 1L: 0L);
        }
        stmt.bindLong(17, entity.isRecommend() ? 1L: 0L);
        stmt.bindDouble(18, entity.getQuestionRight());
        stmt.bindLong(19, entity.getQuestionWas());
        if (entity.getShowAccuracy() != null) {
            stmt.bindString(20, entity.getShowAccuracy());
        }
        stmt.bindDouble(21, entity.getTotalScore());
        stmt.bindLong(22, entity.getProgressMaxValue());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin: 0 for a plain query on
        // BOOK_BEAN, larger when the row comes after another table's columns in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookBean readEntity(Cursor cursor, int offset) {
        // Builds an empty BookBean and fills it through the three-argument readEntity, so the
        // column mapping lives in one place.
        BookBean entity = new BookBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookBean entity, int offset) {
        // Each nullable column is tested with isNull first, because getInt returns a primitive and
        // can never give null, and the boxed field must get null for a NULL column.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionCount(cursor.getInt(offset + 2));
        entity.setQuestionRate(cursor.getInt(offset + 3));
        entity.setLastWeekQuestion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastWeekClassRank(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setThisWeekClassRank(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setClassRank(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setSubject(cursor.getInt(offset + 10));
        entity.setLevel(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setBookCoverUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLibraryBookVersion(cursor.getLong(offset + 13));
        entity.setTotalWords(cursor.getInt(offset + 14));
        // Worked example: a stored 1 gives getShort 1, and 1 != 0 is true; a stored 0 gives false;
        // NULL gives null.
        entity.setQuestionMaster(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        // RECOMMEND is NOT NULL, so no isNull check is made and the value is simply compared with
        // zero.
        entity.setRecommend(cursor.getShort(offset + 16) != 0);
        entity.setQuestionRight(cursor.getFloat(offset + 17));
        entity.setQuestionWas(cursor.getInt(offset + 18));
        entity.setShowAccuracy(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTotalScore(cursor.getFloat(offset + 20));
        entity.setProgressMaxValue(cursor.getInt(offset + 21));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookBean entity, long rowId) {
        // The key is the bookId the entity already carries; rowId, SQLite's internal row number,
        // is not used because the key is a string.
        return entity.getBookId();
    }
    
    @Override
    public String getKey(BookBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookBean entity) {
        // Tells the base class whether the entity has a key; unlike getKey, it calls getBookId
        // without checking the entity for null.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run its update calls on BookBean rows.
        return true;
    }
    
}
