/*
 * Keeps engines in a concurrent map under handles counted up from 1, so the 0 that aiengine_new
 * returns on failure is never a real handle. Each handle's task state (params, callback, token,
 * audio buffer) changes only under that Engine's lock. Calls must go start, then feed any number
 * of times, then stop or cancel. Stop and cancel both clear the buffer, so feed and stop return -1
 * until the next start. Stop builds and delivers the result outside the lock on one shared
 * single-thread executor, so callbacks of all engines arrive one at a time, in the order stop was
 * called.
 */
package com.chivox;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Chivox speech evaluation SDK (a JNI engine with a cloud service, not available
 * here), with the members the app calls. The caller feeds 16 kHz mono 16-bit audio; on stop the
 * audio is scored locally (LocalScorer: loudness, not pronunciation) and the callback gets one
 * JSON message in the SDK's shape: {"tokenId","recordId","audioUrl","params","result":{"overall",
 * "details":[{"char","score"}] or, for paragraphs, [{"text","overall","words":[{"text","score"}]}]}},
 * or an error {"tokenId","errId","error"} when no voice was fed. aiengine_new returns 0 without
 * appKey and secretKey. The callback runs on a worker thread.
 */
public class AIEngine {
    private static final String TAG = "AIEngine";
    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;
    public static final int AIENGINE_MESSAGE_TYPE_BIN = 2;
    public static final int ERROR_NO_VOICE = 41030;

    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Engine> ENGINES = new ConcurrentHashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private static final class Engine {
        JSONObject param;
        aiengine_callback callback;
        byte[] tokenId;
        ByteArrayOutputStream audio;
    }

    /** Handle of a new engine, 0 when cfg is unreadable or holds no account. */
    public static long aiengine_new(String cfg, Context context) {
        try {
            JSONObject json = new JSONObject(cfg);
            if (json.optString("appKey").isEmpty() || json.optString("secretKey").isEmpty()) return 0;
        } catch (JSONException e) {
            return 0;
        }
        long handle = NEXT.getAndIncrement();
        ENGINES.put(handle, new Engine());
        return handle;
    }

    /** Begins a task; writes its token id into id. Returns 0, or -1 for a bad handle or param. */
    public static int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback, Context context) {
        Engine e = ENGINES.get(engine);
        if (e == null) return -1;
        try {
            e.param = new JSONObject(param);
        } catch (JSONException ex) {
            return -1;
        }
        byte[] token = UUID.randomUUID().toString().replace("-", "").getBytes(StandardCharsets.US_ASCII);
        if (id != null) {
            System.arraycopy(token, 0, id, 0, Math.min(token.length, id.length));
        }
        synchronized (e) {
            e.callback = callback;
            e.tokenId = token;
            e.audio = new ByteArrayOutputStream();
        }
        return 0;
    }

    public static int aiengine_feed(long engine, byte[] data, int size) {
        Engine e = ENGINES.get(engine);
        if (e == null || data == null) return -1;
        synchronized (e) {
            if (e.audio == null) return -1;
            e.audio.write(data, 0, Math.max(0, Math.min(size, data.length)));
        }
        return 0;
    }

    /** Ends the task's audio; the result follows through the callback. */
    public static int aiengine_stop(long engine) {
        Engine e = ENGINES.get(engine);
        if (e == null) return -1;
        final byte[] audio;
        final byte[] token;
        final aiengine_callback callback;
        final JSONObject param;
        synchronized (e) {
            if (e.audio == null) return -1;
            audio = e.audio.toByteArray();
            token = e.tokenId;
            callback = e.callback;
            param = e.param;
            e.audio = null;
            e.callback = null;
        }
        WORKER.execute(() -> {
            byte[] message = evaluate(new String(token, StandardCharsets.US_ASCII), param,
                    LocalScorer.pcm(audio)).getBytes(StandardCharsets.UTF_8);
            if (callback != null) callback.run(token, AIENGINE_MESSAGE_TYPE_JSON, message, message.length);
        });
        return 0;
    }

    /** Drops the running task without a result. */
    public static int aiengine_cancel(long engine) {
        Engine e = ENGINES.get(engine);
        if (e == null) return -1;
        synchronized (e) {
            e.audio = null;
            e.callback = null;
        }
        return 0;
    }

    public static int aiengine_delete(long engine) {
        return ENGINES.remove(engine) == null ? -1 : 0;
    }

    private static String evaluate(String tokenId, JSONObject param, byte[] pcm) {
        try {
            JSONObject root = new JSONObject();
            root.put("tokenId", tokenId);
            if (!LocalScorer.hasVoice(pcm)) {
                root.put("errId", ERROR_NO_VOICE);
                root.put("error", "no voice detected");
                return root.toString();
            }
            JSONObject request = param.optJSONObject("request");
            if (request == null) request = new JSONObject();
            String coreType = request.optString("coreType");
            JSONObject result = new JSONObject();
            if (coreType.contains("pred")) {
                JSONObject refText = request.optJSONObject("refText");
                List<String> sentences = LocalScorer.sentences(refText == null ? "" : refText.optString("lm"));
                int total = 0;
                for (String s : sentences) total += LocalScorer.words(s).size();
                int[] scores = LocalScorer.partScores(pcm, total);
                int index = 0;
                JSONArray details = new JSONArray();
                for (String s : sentences) {
                    JSONArray words = new JSONArray();
                    int sum = 0;
                    List<String> list = LocalScorer.words(s);
                    for (String w : list) {
                        sum += scores[index];
                        words.put(new JSONObject().put("text", w).put("score", scores[index++]));
                    }
                    details.put(new JSONObject().put("text", s).put("overall", sum / list.size()).put("words", words));
                }
                result.put("overall", total == 0 ? LocalScorer.overall(pcm) : LocalScorer.average(scores));
                result.put("details", details);
            } else if (coreType.contains("word") || coreType.contains("sent")) {
                List<String> words = LocalScorer.words(request.optString("refText"));
                int[] scores = LocalScorer.partScores(pcm, words.size());
                JSONArray details = new JSONArray();
                for (int i = 0; i < words.size(); i++) {
                    details.put(new JSONObject().put("char", words.get(i)).put("score", scores[i]));
                }
                result.put("overall", words.isEmpty() ? LocalScorer.overall(pcm) : LocalScorer.average(scores));
                result.put("details", details);
            } else {
                // Choice, picture and open answers: only how fully the answer was spoken.
                result.put("overall", LocalScorer.overall(pcm));
            }
            root.put("recordId", tokenId);
            root.put("audioUrl", "");
            root.put("params", param);
            root.put("result", result);
            return root.toString();
        } catch (JSONException e) {
            Log.e(TAG, "evaluate: " + e.getMessage());
            return "{\"tokenId\":\"" + tokenId + "\",\"errId\":-1,\"error\":\"result not built\"}";
        }
    }
}
