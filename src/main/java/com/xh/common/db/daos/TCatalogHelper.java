package com.xh.common.db.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the catalogs (chapters and sections) of a downloaded book: table T_CATALOG with columns
 * CATALOG_ID, CATALOG_NAME, PARENT_CATALOG_ID, LEVEL, SORT, DELETE_TYPE.
 */
public class TCatalogHelper extends BookDbHelper {

    public static final String TABLE = "T_CATALOG";
    /** Separates the catalog names that {@link #queryCatalogNamesByCatalogIds(List)} joins. */
    public static final String NAME_SEPARATOR = "、";

    private final String bookId;

    public TCatalogHelper(SQLiteDatabase db, String bookId) {
        super(db);
        this.bookId = bookId;
    }

    /** All catalogs of the book, in book order. */
    public List<CatalogBean> queryAll() {
        List<CatalogBean> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " ORDER BY LEVEL, SORT", null)) {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        }
        return list;
    }

    public CatalogBean queryByCatalogId(String catalogId) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE CATALOG_ID = ?", new String[]{catalogId})) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * The names of the given catalogs, in the order of the ids, joined by {@link #NAME_SEPARATOR};
     * ids the book does not hold are left out.
     */
    public String queryCatalogNamesByCatalogIds(List<String> catalogIds) {
        if (catalogIds == null || catalogIds.isEmpty()) {
            return "";
        }
        Map<String, String> names = new HashMap<>();
        String[] args = catalogIds.toArray(new String[0]);
        try (Cursor cursor = db.rawQuery("SELECT CATALOG_ID, CATALOG_NAME FROM " + TABLE
                + " WHERE CATALOG_ID IN (" + placeholders(args.length) + ")", args)) {
            while (cursor.moveToNext()) {
                names.put(cursor.getString(0), cursor.getString(1));
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String id : catalogIds) {
            String name = names.get(id);
            if (name == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(NAME_SEPARATOR);
            }
            builder.append(name);
        }
        return builder.toString();
    }

    private CatalogBean read(Cursor cursor) {
        CatalogBean bean = new CatalogBean();
        bean.setCatalogId(getString(cursor, "CATALOG_ID"));
        bean.setCatalogName(getString(cursor, "CATALOG_NAME"));
        bean.setParentCatalogId(getString(cursor, "PARENT_CATALOG_ID"));
        bean.setLevel(getInt(cursor, "LEVEL"));
        bean.setSort(getInt(cursor, "SORT"));
        bean.setDeleteType(getInt(cursor, "DELETE_TYPE"));
        bean.setBookId(bookId);
        return bean;
    }
}
