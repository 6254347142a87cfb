/*
 * Stores a match's Qualification list as one JSON text column through GsonConverter; a null list
 * is written as a null column.
 */
package com.xh.common.db.converter;

import com.google.gson.reflect.TypeToken;
import com.xh.common.db.questionBean.Qualification;

import java.util.List;

/**
 * A match's entry qualifications as JSON text.
 */
public class QualificationListConverter extends GsonConverter<List<Qualification>> {

    public QualificationListConverter() {
        super(new TypeToken<List<Qualification>>() { }.getType());
    }
}
