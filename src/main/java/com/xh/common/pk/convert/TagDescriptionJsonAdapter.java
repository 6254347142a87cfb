package com.xh.common.pk.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.xh.common.pk.PkSpellingBean;

import java.io.IOException;

/**
 * A spelling question's description, sent either as an object or as a string that holds the
 * object's JSON; an empty string reads as null. Written as an object.
 */
public class TagDescriptionJsonAdapter extends TypeAdapter<PkSpellingBean> {

    private static final Gson GSON = new Gson();

    @Override
    public void write(JsonWriter out, PkSpellingBean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            GSON.toJson(value, PkSpellingBean.class, out);
        }
    }

    @Override
    public PkSpellingBean read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            String text = element.getAsString().trim();
            if (text.isEmpty()) {
                return null;
            }
            element = JsonParser.parseString(text);
        }
        return element.isJsonObject() ? GSON.fromJson(element, PkSpellingBean.class) : null;
    }
}
