package com.xh.common.db.converter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A list of numbers as JSON text.
 */
public class IntegerListConverter extends GsonConverter<List<Integer>> {

    public IntegerListConverter() {
        super(new TypeToken<List<Integer>>() { }.getType());
    }
}
