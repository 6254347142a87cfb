/*
 * Turns one T_QUESTION row into a QuestionBean, and lists a catalog's top-level questions by first
 * collecting their ids and then loading each one through that same single-row lookup. Columns are
 * read through BookDbHelper's name lookups, so a missing or NULL text column leaves the bean's
 * field null, and a missing or NULL number column gives 0. Every bean gets the bookId passed to
 * the constructor, since the table itself holds no book column.
 */
package com.xh.common.db.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.TopicUtil;

/**
 * Reads the questions of a downloaded book: table T_QUESTION with columns QUESTION_ID,
 * PARENT_QUESTION_ID, SON_QUESTION_IDS, CATALOG_ID, QUESTION_SYSTEM_TYPE, QUESTION_USER_TYPE,
 * DIFFICULTY, QUESTION_SYMBOL, STEM_CONTENT, QUESTION_CONTENT, EXPLAIN_CONTENT, FILE_DRAWING_URL,
 * FILE_LISTENING_URL and ANSWER_FILE_LIST (the answers by index, a JSON list of texts).
 */
public class TQuestionHelper extends BookDbHelper {

    public static final String TABLE = "T_QUESTION";

    private final String bookId;

    public TQuestionHelper(SQLiteDatabase db, String bookId) {
        super(db);
        this.bookId = bookId;
    }

    /** The question, or null if the book does not hold it. */
    public QuestionBean queryByQuestionId(String questionId) {
        if (questionId == null) {
            return null;
        }
        // LIMIT 1 keeps the first row should an id repeat, and try-with-resources closes the
        // cursor on both returns.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE QUESTION_ID = ? LIMIT 1", new String[]{questionId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            QuestionBean bean = new QuestionBean();
            bean.setQuestionId(getString(cursor, "QUESTION_ID"));
            bean.setParentQuestionId(getString(cursor, "PARENT_QUESTION_ID"));
            bean.setSonQuestionIds(getString(cursor, "SON_QUESTION_IDS"));
            bean.setCatalogId(getString(cursor, "CATALOG_ID"));
            bean.setQuestionSystemType(getInt(cursor, "QUESTION_SYSTEM_TYPE"));
            bean.setQuestionUserType(getInt(cursor, "QUESTION_USER_TYPE"));
            bean.setDifficulty(getInt(cursor, "DIFFICULTY"));
            bean.setQuestionSymbol(getString(cursor, "QUESTION_SYMBOL"));
            bean.setStemContent(getString(cursor, "STEM_CONTENT"));
            bean.setQuestionContent(getString(cursor, "QUESTION_CONTENT"));
            bean.setExplainContent(getString(cursor, "EXPLAIN_CONTENT"));
            bean.setFileDrawingUrl(getString(cursor, "FILE_DRAWING_URL"));
            bean.setFileListeningUrl(getString(cursor, "FILE_LISTENING_URL"));
            String answers = getString(cursor, "ANSWER_FILE_LIST");
            // A NULL or empty ANSWER_FILE_LIST leaves the answers unset; text that is not a JSON
            // list makes Gson throw out of this method.
            if (answers != null && !answers.isEmpty()) {
                // The anonymous TypeToken subclass keeps the List<String> element type, which Gson
                // would lose with List.class.
                bean.setAnswerFileList(TopicUtil.toAnswers(new com.google.gson.Gson().fromJson(answers,
                        new com.google.gson.reflect.TypeToken<java.util.List<String>>() {
                        }.getType())));
            }
            bean.setBookId(bookId);
            return bean;
        }
    }

    /**
     * The questions of a catalog that are not sub-questions of another, in book order (empty when
     * there are none).
     */
    public java.util.List<QuestionBean> queryByCatalogId(String catalogId) {
        java.util.List<QuestionBean> list = new java.util.ArrayList<>();
        if (catalogId == null) {
            return list;
        }
        java.util.List<String> ids = new java.util.ArrayList<>();
        // Both NULL and '' in PARENT_QUESTION_ID count as top-level, so sub-questions are left
        // out.
        try (Cursor cursor = db.rawQuery("SELECT QUESTION_ID FROM " + TABLE + " WHERE CATALOG_ID = ?"
                + " AND (PARENT_QUESTION_ID IS NULL OR PARENT_QUESTION_ID = '') ORDER BY rowid", new String[]{catalogId})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        // The id cursor is closed before these lookups, so only one cursor is open at a time. A
        // NULL QUESTION_ID reads as null, and queryByQuestionId returns null for it, so it is
        // skipped: ids [q1, NULL, q2] give two beans.
        for (String id : ids) {
            QuestionBean bean = queryByQuestionId(id);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }
}
