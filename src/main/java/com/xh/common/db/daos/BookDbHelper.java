package com.xh.common.db.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the helpers that read one table of a downloaded book's question database. Columns are
 * looked up by name, so that a book file without an optional column still reads.
 */
abstract class BookDbHelper {

    protected final SQLiteDatabase db;

    BookDbHelper(SQLiteDatabase db) {
        this.db = db;
    }

    static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    /** "?,?,?" for count parameters. */
    static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }
}
