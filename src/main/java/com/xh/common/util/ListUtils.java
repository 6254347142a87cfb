package com.xh.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * The first element, null for a null or empty list.
     */
    public static <T> T firstItem(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The items as a new modifiable list; null gives an empty list.
     */
    @SafeVarargs
    public static <T> List<T> convertArray(T... items) {
        List<T> list = new ArrayList<>();
        if (items != null) {
            Collections.addAll(list, items);
        }
        return list;
    }
}
