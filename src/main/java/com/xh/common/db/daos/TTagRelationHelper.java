package com.xh.common.db.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xh.common.db.questionBean.TagRelationBean;

/**
 * Reads which tags the questions of a downloaded book have: table T_TAG_RELATION with columns
 * QUESTION_ID, TAG_CODE, TAG_TYPE.
 */
public class TTagRelationHelper extends BookDbHelper {

    public static final String TABLE = "T_TAG_RELATION";

    public TTagRelationHelper(SQLiteDatabase db) {
        super(db);
    }

    /**
     * The question's first tag of that type. Never null: a question without one gets an empty
     * relation (no tag code).
     */
    public TagRelationBean queryQuestionByQuestionId(String questionId, int tagType) {
        TagRelationBean bean = new TagRelationBean();
        bean.setQuestionId(questionId);
        bean.setTagType(tagType);
        if (questionId == null) {
            return bean;
        }
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE QUESTION_ID = ? AND TAG_TYPE = ? LIMIT 1",
                new String[]{questionId, String.valueOf(tagType)})) {
            if (cursor.moveToFirst()) {
                bean.setTagCode(getString(cursor, "TAG_CODE"));
            }
        }
        return bean;
    }

    /**
     * All tags of the question, of every type, in the table's order (empty when it has none).
     */
    public java.util.List<TagRelationBean> queryTagsByQuestionId(String questionId) {
        java.util.List<TagRelationBean> list = new java.util.ArrayList<>();
        if (questionId == null) {
            return list;
        }
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE QUESTION_ID = ?", new String[]{questionId})) {
            while (cursor.moveToNext()) {
                TagRelationBean bean = new TagRelationBean();
                bean.setQuestionId(questionId);
                bean.setTagCode(getString(cursor, "TAG_CODE"));
                bean.setTagType(getInt(cursor, "TAG_TYPE"));
                list.add(bean);
            }
        }
        return list;
    }
}
