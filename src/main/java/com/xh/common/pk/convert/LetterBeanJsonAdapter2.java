package com.xh.common.pk.convert;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.xh.common.pk.LetterBean;

import java.io.IOException;
import java.util.Stack;

/**
 * The chosen letters of a spelling question, as a stack (the last chosen on top); read in the
 * same shapes as {@link LetterBeanJsonAdapter}, bottom first, and written as an array of letter
 * objects, bottom first.
 */
public class LetterBeanJsonAdapter2 extends TypeAdapter<Stack<LetterBean>> {

    private static final Gson GSON = new Gson();

    @Override
    public void write(JsonWriter out, Stack<LetterBean> value) throws IOException {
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
    public Stack<LetterBean> read(JsonReader in) throws IOException {
        Stack<LetterBean> stack = new Stack<>();
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return stack;
        }
        stack.addAll(LetterBeanJsonAdapter.parse(JsonParser.parseReader(in)));
        return stack;
    }
}
