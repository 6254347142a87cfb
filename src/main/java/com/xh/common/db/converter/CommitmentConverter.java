package com.xh.common.db.converter;

import com.google.gson.reflect.TypeToken;
import com.xh.common.db.questionBean.Commitment;

/**
 * A match's commitment letter as JSON text.
 */
public class CommitmentConverter extends GsonConverter<Commitment> {

    public CommitmentConverter() {
        super(new TypeToken<Commitment>() { }.getType());
    }
}
