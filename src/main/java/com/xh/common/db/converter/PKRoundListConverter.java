/*
 * Stores a match's PKRound list as one JSON text column through GsonConverter; a null or empty
 * column reads back as null.
 */
package com.xh.common.db.converter;

import com.google.gson.reflect.TypeToken;
import com.xh.common.db.questionBean.PKRound;

import java.util.List;

/**
 * A match's rounds as JSON text.
 */
public class PKRoundListConverter extends GsonConverter<List<PKRound>> {

    public PKRoundListConverter() {
        super(new TypeToken<List<PKRound>>() { }.getType());
    }
}
