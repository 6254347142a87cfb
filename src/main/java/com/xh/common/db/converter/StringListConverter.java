package com.xh.common.db.converter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A list of texts as JSON text.
 */
public class StringListConverter extends GsonConverter<List<String>> {

    public StringListConverter() {
        super(new TypeToken<List<String>>() { }.getType());
    }
}
