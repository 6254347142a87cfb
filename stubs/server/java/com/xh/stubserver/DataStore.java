package com.xh.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The replacement server's data: one JSON object of named collections (arrays of records), read
 * from the data file it ships (stubs/server/data/server-data.json, or the file named by the
 * property {@code xh.server.data}). What the app posts is stored in the same collections; when the
 * property {@code xh.server.state} names a file, the whole data is written there after each change
 * (and read from there at start if it exists).
 */
public class DataStore {
    public static final String DEFAULT_DATA = "stubs/server/data/server-data.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final JsonObject root;
    private final Path statePath;
    private long nextId = 100000;

    public DataStore(JsonObject root, Path statePath) {
        this.root = root;
        this.statePath = statePath;
    }

    /** Loads the data as the properties say (see the class comment). */
    public static DataStore load() throws IOException {
        String state = System.getProperty("xh.server.state");
        Path statePath = state == null || state.isEmpty() ? null : Paths.get(state);
        if (statePath != null && Files.exists(statePath)) {
            return new DataStore(read(Files.newInputStream(statePath)), statePath);
        }
        String data = System.getProperty("xh.server.data", DEFAULT_DATA);
        Path dataPath = Paths.get(data);
        if (Files.exists(dataPath)) {
            return new DataStore(read(Files.newInputStream(dataPath)), statePath);
        }
        InputStream res = DataStore.class.getResourceAsStream("/server-data.json");
        if (res == null) {
            throw new IOException("no data file: " + dataPath.toAbsolutePath());
        }
        return new DataStore(read(res), statePath);
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** A collection (created empty when missing). */
    public synchronized JsonArray collection(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A single object entry of the data (created empty when missing). */
    public synchronized JsonObject object(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            root.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** Copies of the records of a collection that pass the filter. */
    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : collection(name)) {
            if (e.isJsonObject() && filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** A copy of the first record whose field equals the value (compared as text), or null. */
    public synchronized JsonObject findOne(String name, String field, Object value) {
        List<JsonObject> list = find(name, o -> Json.eq(o, field, value));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Adds a record; gives it the field idField (a new number) when it has none. Returns a copy. */
    public synchronized JsonObject insert(String name, JsonObject record, String idField) {
        JsonObject copy = record.deepCopy();
        if (idField != null && (!copy.has(idField) || copy.get(idField).isJsonNull())) {
            copy.addProperty(idField, nextId());
        }
        collection(name).add(copy);
        save();
        return copy.deepCopy();
    }

    /**
     * Replaces the fields of the records that pass the filter by those of the change, or adds the
     * change as a new record when none passes. Returns the number of records changed (0 = added).
     */
    public synchronized int upsert(String name, Predicate<JsonObject> filter, JsonObject change) {
        int n = 0;
        for (JsonElement e : collection(name)) {
            if (e.isJsonObject() && filter.test(e.getAsJsonObject())) {
                for (String key : change.keySet()) {
                    e.getAsJsonObject().add(key, change.get(key).deepCopy());
                }
                n++;
            }
        }
        if (n == 0) {
            collection(name).add(change.deepCopy());
        }
        save();
        return n;
    }

    /** Removes the records that pass the filter; returns how many. */
    public synchronized int remove(String name, Predicate<JsonObject> filter) {
        JsonArray a = collection(name);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonObject() && filter.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                n++;
            }
        }
        if (n > 0) {
            save();
        }
        return n;
    }

    public synchronized long nextId() {
        return nextId++;
    }

    private void save() {
        if (statePath == null) {
            return;
        }
        try {
            Files.write(statePath, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("stub server: cannot write " + statePath + ": " + e);
        }
    }
}
