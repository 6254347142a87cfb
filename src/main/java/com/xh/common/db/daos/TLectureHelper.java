package com.xh.common.db.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the micro lectures of a downloaded book: table T_LECTURE with columns LECTURE_ID,
 * QUESTION_ID, URL.
 */
public class TLectureHelper extends BookDbHelper {

    public static final String TABLE = "T_LECTURE";

    public TLectureHelper(SQLiteDatabase db) {
        super(db);
    }

    /** Whether the question has a micro lecture. */
    public boolean hasLecture(String questionId) {
        if (questionId == null) {
            return false;
        }
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM " + TABLE + " WHERE QUESTION_ID = ? LIMIT 1", new String[]{questionId})) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            // A book without lectures has no such table.
            return false;
        }
    }
}
