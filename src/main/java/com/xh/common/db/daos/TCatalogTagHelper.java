package com.xh.common.db.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xh.common.db.questionBean.CatalogTagBean;

/**
 * Reads the topics (tags) of a downloaded book: table T_CATALOG_TAG with columns TAG_CODE,
 * TAG_NAME, TAG_DESCRIPTION, TAG_TYPE, CATALOG_ID.
 */
public class TCatalogTagHelper extends BookDbHelper {

    public static final String TABLE = "T_CATALOG_TAG";

    public TCatalogTagHelper(SQLiteDatabase db) {
        super(db);
    }

    /** The tag of that code and type, or null. */
    public CatalogTagBean queryTopicInfoByTopicId(String tagCode, int tagType) {
        if (tagCode == null) {
            return null;
        }
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE TAG_CODE = ? AND TAG_TYPE = ? LIMIT 1",
                new String[]{tagCode, String.valueOf(tagType)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CatalogTagBean bean = new CatalogTagBean();
            bean.setTagCode(getString(cursor, "TAG_CODE"));
            bean.setTagName(getString(cursor, "TAG_NAME"));
            bean.setTagDescription(getString(cursor, "TAG_DESCRIPTION"));
            bean.setTagType(getInt(cursor, "TAG_TYPE"));
            bean.setCatalogId(getString(cursor, "CATALOG_ID"));
            return bean;
        }
    }
}
