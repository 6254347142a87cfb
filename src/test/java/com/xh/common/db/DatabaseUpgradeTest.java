/*
 * Tests the app's database as DBCore opens it: a fresh install, an upgrade from an old file, and a
 * file too old for the upgrade steps. Before each test, setUp closes DBCore's shared connection,
 * deletes the database file and calls DBCore.init again. The upgrade tests then build an old file
 * with raw SQLite, set its user version and close it. Only after that do they open it through
 * DBCore.getDaoMaster, so the upgrade runs on that file. They read the result straight from the
 * raw SQLiteDatabase with DBUtil.isColumnExist and plain queries.
 */
package com.xh.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.xh.abrustu.greendao.DaoMaster;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.db.BookDaoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The app's database: a fresh install, an upgrade step run in order, and a too-old store. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // DBCore is used through static calls, so its state carries over between tests; closing it
        // first means no open connection holds the file that is deleted next.
        DBCore.close();
        context.deleteDatabase(DBCore.DB_NAME);
        // The upgrade tests write their old file after this call and expect DBCore to upgrade it,
        // so they rely on init not opening the database yet.
        DBCore.init(context);
    }

    @After
    public void tearDown() {
        // Closing here lets the next test's setUp delete the file and leaves no connection open
        // for other test classes.
        DBCore.close();
    }

    @Test
    public void freshInstallStoresAndReadsBooks() {
        BookResBean book = new BookResBean();
        book.setBookId("b-1");
        book.setBookName("Algebra");
        BookDaoHelper helper = new BookDaoHelper();
        helper.insertOrReplaceInTxBooks(Collections.singletonList(book));

        assertEquals("Algebra", helper.loadBook("b-1").getBookName());
        // An id that was never stored gives null, not an exception.
        assertNull(helper.loadBook("b-2"));
        assertEquals(DaoMaster.SCHEMA_VERSION, DBCore.getDaoMaster().getSchemaVersion());
    }

    @Test
    public void upgradeFromVersion41AddsTheNewColumnsOnceAndKeepsRows() {
        // Builds the old store by hand: bare id-only tables plus a book table that holds one row
        // to survive the upgrade.
        SQLiteDatabase old = context.openOrCreateDatabase(DBCore.DB_NAME, Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE STUDENT_GAME_BEAN (_id INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE STUDENT_QUESTION_BEAN (_id INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE BOOK_RES_BEAN (BOOK_ID TEXT PRIMARY KEY, BOOK_TYPE INTEGER)");
        old.execSQL("INSERT INTO BOOK_RES_BEAN (BOOK_ID, BOOK_TYPE) VALUES ('kept', 3)");
        // Version 41 makes DBCore's open run the upgrade steps from 41, and closing releases the
        // file so DBCore can open it itself.
        old.setVersion(41);
        old.close();

        // Getting the raw database opens the file and so runs the upgrade; the cast unwraps
        // greenDAO's Database to Android's SQLiteDatabase.
        SQLiteDatabase db = (SQLiteDatabase) DBCore.getDaoMaster().getDatabase().getRawDatabase();

        // The test expects the upgrade to leave the file at user version 42.
        assertEquals(42, db.getVersion());
        assertTrue(DBUtil.isColumnExist(db, "STUDENT_GAME_BEAN", "EXAM_ID"));
        assertTrue(DBUtil.isColumnExist(db, "STUDENT_QUESTION_BEAN", "PASS_RATE"));
        // The row inserted before the upgrade still holds BOOK_TYPE 3, so the book table was
        // changed in place, not dropped and refilled.
        try (Cursor cursor = db.rawQuery("SELECT BOOK_TYPE FROM BOOK_RES_BEAN WHERE BOOK_ID = ?", new String[]{"kept"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(0));
        }
        // a table that no step creates is made after the steps
        assertTrue(DBUtil.isColumnExist(db, "LOG_BEAN", "_id"));
    }

    @Test
    public void storeOlderThanTheStepsIsRecreated() {
        SQLiteDatabase old = context.openOrCreateDatabase(DBCore.DB_NAME, Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE BOOK_RES_BEAN (BOOK_ID TEXT PRIMARY KEY)");
        // Version 5 is below every upgrade step, so the test expects the book table to come back
        // in its current shape, BOOK_TYPE column included.
        old.setVersion(5);
        old.close();

        SQLiteDatabase db = (SQLiteDatabase) DBCore.getDaoMaster().getDatabase().getRawDatabase();

        assertTrue(DBUtil.isColumnExist(db, "BOOK_RES_BEAN", "BOOK_TYPE"));
        // Checks that isColumnExist gives false for a table that does not exist, so its true
        // results above mean something.
        assertFalse(DBUtil.isColumnExist(db, "NO_SUCH_TABLE", "_id"));
    }
}
