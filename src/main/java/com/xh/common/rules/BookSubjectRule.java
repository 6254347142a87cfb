package com.xh.common.rules;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.common.managers.PaperDBManager;

import java.util.ArrayList;

/**
 * Which subjects' books are kept out of the book store (they are offered elsewhere): the
 * "bookSubjectRule" section of the configuration, an array of subject ids.
 */
public class BookSubjectRule {

    private static final BookSubjectRule INSTANCE = new BookSubjectRule();

    private BookSubjectRule() {
    }

    public static BookSubjectRule getInstance() {
        return INSTANCE;
    }

    /**
     * The excluded subject ids; empty (never null) when none are configured.
     */
    public ArrayList<Integer> getSubjectList() {
        String json = PaperDBManager.read(PaperDBManager.KEY_BOOK_SUBJECT_RULE);
        ArrayList<Integer> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }
}
