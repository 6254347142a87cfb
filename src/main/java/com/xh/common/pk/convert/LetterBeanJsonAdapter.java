package com.xh.common.pk.convert;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.xh.common.pk.LetterBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a question's letters in any of the shapes they are kept in: an array of letter objects
 * ({"name":"a","index":0}), an array of plain letters (["a","b"]), or one string holding either
 * of those arrays or the letters themselves ("ab" or "a,b"). A plain letter gets its place in
 * the list as index. Writes an array of letter objects.
 */
public class LetterBeanJsonAdapter extends TypeAdapter<List<LetterBean>> {

    private static final Gson GSON = new Gson();

    @Override
    public void write(JsonWriter out, List<LetterBean> value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (LetterBean letter : value) {
            GSON.toJson(letter, LetterBean.class, out);
        }
        out.endArray();
    }

    @Override
    public List<LetterBean> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return new ArrayList<>();
        }
        return parse(JsonParser.parseReader(in));
    }

    static List<LetterBean> parse(JsonElement element) {
        List<LetterBean> letters = new ArrayList<>();
        if (element == null || element.isJsonNull()) {
            return letters;
        }
        if (element.isJsonPrimitive()) {
            String text = element.getAsString().trim();
            if (text.startsWith("[")) {
                return parse(JsonParser.parseString(text));
            }
            String[] parts = text.contains(",") ? text.split(",") : text.split("");
            for (String part : parts) {
                if (!part.isEmpty()) {
                    letters.add(new LetterBean(part, letters.size()));
                }
            }
            return letters;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                if (item.isJsonObject()) {
                    JsonObject o = item.getAsJsonObject();
                    LetterBean letter = GSON.fromJson(o, LetterBean.class);
                    if (!o.has("index")) {
                        letter.setIndex(letters.size());
                    }
                    letters.add(letter);
                } else if (item.isJsonPrimitive()) {
                    letters.add(new LetterBean(item.getAsString(), letters.size()));
                }
            }
        }
        return letters;
    }
}
