package com.xh.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Small helpers over Gson trees: field reads, comparisons, paging. */
public final class Json {
    private Json() {
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    public static long num(JsonObject o, String field, long def) {
        try {
            String s = str(o, field);
            return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static double dbl(JsonObject o, String field, double def) {
        try {
            String s = str(o, field);
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** True when the field's text equals the value's text. */
    public static boolean eq(JsonObject o, String field, Object value) {
        String s = str(o, field);
        return s != null && value != null && s.equals(String.valueOf(value));
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** The page (from 1) of the list. */
    public static List<JsonObject> page(List<JsonObject> list, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return list;
        }
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * pageSize);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /** Sorts by a numeric field, largest first. */
    public static void sortDesc(List<JsonObject> list, String field) {
        list.sort(Comparator.comparingLong((JsonObject o) -> num(o, field, 0)).reversed());
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = String.valueOf(kv[i]);
            if (v == null) {
                o.add(k, com.google.gson.JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, String.valueOf(v));
            }
        }
        return o;
    }
}
