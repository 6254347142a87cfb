/*
 * Ties together the 28 table DAOs of one schema. Static methods create or drop every table. The
 * constructor registers each DAO class so that the base class keeps a DaoConfig for it, and
 * newSession hands those configs to a DaoSession, which builds the DAO objects. The nested open
 * helpers give SCHEMA_VERSION to the Android database layer. That layer calls onCreate for a new
 * file and onUpgrade when the stored version is lower. OpenHelper creates the tables, while
 * DevOpenHelper answers any upgrade by dropping and recreating all of them, which loses the stored
 * rows.
 */
package com.xh.abrustu.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


// Written in the shape that the greenDAO 3 generator gives.
/**
 * Master of DAO (schema version 42): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends existing database files through onUpgrade when they are next
     * opened; with DevOpenHelper, that empties every table.
     */
    public static final int SCHEMA_VERSION = 42;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Keep this list in step with dropAllTables, with the constructor's registerDaoClass calls
        // and with DaoSession, or a table, a config or a DAO object will be absent for that
        // entity.
        StudentGameBeanDao.createTable(db, ifNotExists);
        StudentEnglishGameBeanDao.createTable(db, ifNotExists);
        StudentSpellWordGameBeanDao.createTable(db, ifNotExists);
        StudentChineseBasicGameBeanDao.createTable(db, ifNotExists);
        StudentQuestionBeanDao.createTable(db, ifNotExists);
        StudentEnglishQuestionBeanDao.createTable(db, ifNotExists);
        StudentSpellWordQuestionBeanDao.createTable(db, ifNotExists);
        StudentChineseBasicQuestionBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        BookBeanDao.createTable(db, ifNotExists);
        QuestionUserTypeBeanDao.createTable(db, ifNotExists);
        KnowledgeGraphNodeBeanNDao.createTable(db, ifNotExists);
        StudentNodeBeanDao.createTable(db, ifNotExists);
        StudentTagBeanDao.createTable(db, ifNotExists);
        JudgeQuestionDao.createTable(db, ifNotExists);
        JudgeStudentBeanDao.createTable(db, ifNotExists);
        PKMatchDao.createTable(db, ifNotExists);
        LogBeanDao.createTable(db, ifNotExists);
        TagListBeanDao.createTable(db, ifNotExists);
        WordsCatalogListBeanDao.createTable(db, ifNotExists);
        MineDownloadBookResBeanDao.createTable(db, ifNotExists);
        BookResBeanDao.createTable(db, ifNotExists);
        BookGradeRelationDao.createTable(db, ifNotExists);
        FileDownloadStatusDao.createTable(db, ifNotExists);
        HomeWorkResBeanDao.createTable(db, ifNotExists);
        CatalogsBeanDao.createTable(db, ifNotExists);
        WrongTranscriptDao.createTable(db, ifNotExists);
        CreditBlackResBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // The helpers call this with ifExists true, which lets it skip tables that were never
        // created, such as one added to the schema after the database file was made.
        StudentGameBeanDao.dropTable(db, ifExists);
        StudentEnglishGameBeanDao.dropTable(db, ifExists);
        StudentSpellWordGameBeanDao.dropTable(db, ifExists);
        StudentChineseBasicGameBeanDao.dropTable(db, ifExists);
        StudentQuestionBeanDao.dropTable(db, ifExists);
        StudentEnglishQuestionBeanDao.dropTable(db, ifExists);
        StudentSpellWordQuestionBeanDao.dropTable(db, ifExists);
        StudentChineseBasicQuestionBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        BookBeanDao.dropTable(db, ifExists);
        QuestionUserTypeBeanDao.dropTable(db, ifExists);
        KnowledgeGraphNodeBeanNDao.dropTable(db, ifExists);
        StudentNodeBeanDao.dropTable(db, ifExists);
        StudentTagBeanDao.dropTable(db, ifExists);
        JudgeQuestionDao.dropTable(db, ifExists);
        JudgeStudentBeanDao.dropTable(db, ifExists);
        PKMatchDao.dropTable(db, ifExists);
        LogBeanDao.dropTable(db, ifExists);
        TagListBeanDao.dropTable(db, ifExists);
        WordsCatalogListBeanDao.dropTable(db, ifExists);
        MineDownloadBookResBeanDao.dropTable(db, ifExists);
        BookResBeanDao.dropTable(db, ifExists);
        BookGradeRelationDao.dropTable(db, ifExists);
        FileDownloadStatusDao.dropTable(db, ifExists);
        HomeWorkResBeanDao.dropTable(db, ifExists);
        CatalogsBeanDao.dropTable(db, ifExists);
        WrongTranscriptDao.dropTable(db, ifExists);
        CreditBlackResBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Gets a writable database through DevOpenHelper, which creates or upgrades the file as
        // needed, so any version change wipes the data; the session uses the Session identity
        // scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in StandardDatabase so the rest of the code works against the
        // Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super keeps db and the schema version; each registerDaoClass call then adds a config
        // keyed by DAO class to daoConfigMap, and DaoSession looks configs up by those same keys.
        super(db, SCHEMA_VERSION);
        registerDaoClass(StudentGameBeanDao.class);
        registerDaoClass(StudentEnglishGameBeanDao.class);
        registerDaoClass(StudentSpellWordGameBeanDao.class);
        registerDaoClass(StudentChineseBasicGameBeanDao.class);
        registerDaoClass(StudentQuestionBeanDao.class);
        registerDaoClass(StudentEnglishQuestionBeanDao.class);
        registerDaoClass(StudentSpellWordQuestionBeanDao.class);
        registerDaoClass(StudentChineseBasicQuestionBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(BookBeanDao.class);
        registerDaoClass(QuestionUserTypeBeanDao.class);
        registerDaoClass(KnowledgeGraphNodeBeanNDao.class);
        registerDaoClass(StudentNodeBeanDao.class);
        registerDaoClass(StudentTagBeanDao.class);
        registerDaoClass(JudgeQuestionDao.class);
        registerDaoClass(JudgeStudentBeanDao.class);
        registerDaoClass(PKMatchDao.class);
        registerDaoClass(LogBeanDao.class);
        registerDaoClass(TagListBeanDao.class);
        registerDaoClass(WordsCatalogListBeanDao.class);
        registerDaoClass(MineDownloadBookResBeanDao.class);
        registerDaoClass(BookResBeanDao.class);
        registerDaoClass(BookGradeRelationDao.class);
        registerDaoClass(FileDownloadStatusDao.class);
        registerDaoClass(HomeWorkResBeanDao.class);
        registerDaoClass(CatalogsBeanDao.class);
        registerDaoClass(WrongTranscriptDao.class);
        registerDaoClass(CreditBlackResBeanDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loading the same key twice within one session returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None for no
        // entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so the database layer can compare it with the version stored
            // in the file; this class leaves onUpgrade to subclasses such as DevOpenHelper.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the file is new, so an existing table here would make CREATE
            // TABLE fail rather than be silently kept.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true and then reuses onCreate, so the new schema replaces the
            // old one whatever oldVersion is, for example when going from 41 to 42.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
