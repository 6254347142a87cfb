/*
 * Configuration and tasks pass through one single-thread worker, so listener calls arrive in
 * submission order. createEngine judges the config given to setNewCfg at that moment by its
 * non-empty appKey and secretKey, and answers with onReady or an error onEnd. start and
 * startWithPCM take the start config as it is when they are called. A microphone recording runs on
 * the recorder's own thread; when it ends without cancelling, the worker writes the WAV, calls
 * onRecordStop and scores the audio. evaluate picks the shape of details from coreType: "pred"
 * gives paragraphs, "word" or "sent" gives words, and anything else gives overall only. It copies
 * the start config with a new request_id, then calls onResult and onEnd with code 0. Recorder
 * failures go to the AudioErrorCallback rather than onEnd. Audio type, server type, timeouts, log
 * level, VAD and native zip setters have empty bodies.
 */
package com.xs;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.xs.impl.AudioErrorCallback;
import com.xs.impl.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SingSound speech evaluation SDK (a native engine with a cloud service, not
 * available here), with the members the app calls. It records from the microphone itself and
 * scores locally (LocalScorer: loudness, not pronunciation), answering in the SDK's result
 * shape: {"recordId","audioUrl","params":{"request":{...,"request_id"}},"result":{"overall",
 * "details":[{"char","score"}] or, for paragraphs, [{"snt_details":[...]}]}}.
 * Without appKey and secretKey the engine is not created and every task ends in an error; a
 * task without voice ends in an error as well. Listener calls come from a worker thread.
 */
public class SingEngine {
    private static final String TAG = "SingEngine";
    public static final int ERROR_NOT_AUTHORIZED = 60001;
    public static final int ERROR_NOT_CREATED = 60002;
    public static final int ERROR_NO_VOICE = 60010;
    public static final int ERROR_BAD_PARAM = 60011;
    public static final int ERROR_AUDIO_FILE = 60012;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final LocalScorer.Recorder recorder = new LocalScorer.Recorder();
    private ResultListener listener;
    private AudioErrorCallback audioErrorCallback;
    private boolean log;
    private boolean volumeEnabled;
    private JSONObject newCfg;
    private JSONObject startCfg;
    private String wavPath;
    private volatile boolean created;
    private MediaPlayer player;

    private SingEngine() {
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void switchLog(boolean sdkLog, boolean engineLog) {
        log = sdkLog || engineLog;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
        audioErrorCallback = callback;
    }

    public void setAudioType(AudioTypeEnum type) {
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setServerTimeout(int seconds) {
    }

    public void setConnectTimeout(int seconds) {
    }

    public void setLogLevel(int level) {
    }

    public void enableVolume() {
        volumeEnabled = true;
    }

    public void setOpenVad(boolean open, String resource) {
    }

    public void setNativeZip(String name) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appKey);
            json.put("secretKey", secretKey);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public void setNewCfg(JSONObject cfg) {
        newCfg = cfg;
    }

    /** onReady follows when the config holds an account; otherwise onEnd with an error. */
    public void createEngine() {
        JSONObject cfg = newCfg;
        boolean ok = cfg != null && !cfg.optString("appKey").isEmpty() && !cfg.optString("secretKey").isEmpty();
        created = ok;
        worker.execute(() -> {
            ResultListener l = listener;
            if (l == null) return;
            if (ok) l.onReady();
            else l.onEnd(new ResultBody(ERROR_NOT_AUTHORIZED, "appKey or secretKey missing"));
        });
    }

    public JSONObject buildStartJson(String userId, JSONObject request) {
        JSONObject json = new JSONObject();
        try {
            json.put("coreProvideType", "cloud");
            json.put("app", new JSONObject().put("userId", userId));
            json.put("audio", new JSONObject().put("audioType", "wav").put("sampleRate", LocalScorer.SAMPLE_RATE)
                    .put("channel", 1).put("sampleBytes", 2));
            json.put("request", request);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public void setStartCfg(JSONObject cfg) {
        startCfg = cfg;
    }

    public void setWavPath(String path) {
        wavPath = path;
    }

    /** Scores the audio file (WAV or raw PCM) at path. */
    public void startWithPCM(String path) {
        JSONObject cfg = startCfg;
        worker.execute(() -> {
            if (!checkReady(cfg)) return;
            byte[] pcm;
            try {
                pcm = LocalScorer.pcm(LocalScorer.readFile(path));
            } catch (IOException e) {
                end(ERROR_AUDIO_FILE, "audio file unreadable: " + e.getMessage());
                return;
            }
            ResultListener l = listener;
            if (l != null) l.onBegin();
            evaluate(cfg, pcm);
        });
    }

    /** Records from the microphone into the wav path until stop(). */
    public void start() {
        JSONObject cfg = startCfg;
        String path = wavPath;
        if (!created || cfg == null) {
            worker.execute(() -> checkReady(cfg));
            return;
        }
        if (recorder.isRunning()) recorder.stop(true);
        recorder.start(new LocalScorer.Recorder.Listener() {
            @Override
            public void onStart() {
                ResultListener l = listener;
                if (l != null) l.onBegin();
            }

            @Override
            public void onBuffer(byte[] data, int size, int volume) {
                ResultListener l = listener;
                if (l == null) return;
                l.onRecordingBuffer(data, size);
                if (volumeEnabled) l.onUpdateVolume(volume);
            }

            @Override
            public void onEnd(byte[] pcm, boolean cancelled) {
                if (cancelled) return;
                worker.execute(() -> {
                    if (path != null) {
                        try {
                            LocalScorer.writeWav(path, pcm);
                        } catch (IOException e) {
                            Log.e(TAG, "wav not written: " + e.getMessage());
                        }
                    }
                    ResultListener l = listener;
                    if (l != null) l.onRecordStop();
                    evaluate(cfg, pcm);
                });
            }

            @Override
            public void onError(int code) {
                AudioErrorCallback callback = audioErrorCallback;
                if (callback != null) callback.onAudioError(code);
            }
        });
    }

    public void stop() {
        recorder.stop(false);
    }

    public void cancel() {
        recorder.stop(true);
    }

    public void playback() {
        String path = wavPath;
        if (path == null || recorder.isRunning()) return;
        try {
            stopPlayer();
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(path);
            mp.setOnCompletionListener(p -> {
                stopPlayer();
                ResultListener l = listener;
                if (l != null) l.onPlayCompeleted();
            });
            mp.prepare();
            mp.start();
            player = mp;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "playback: " + e.getMessage());
            stopPlayer();
        }
    }

    public void deleteSafe() {
        recorder.stop(true);
        stopPlayer();
        created = false;
        listener = null;
        worker.shutdown();
    }

    private void stopPlayer() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) mp.release();
    }

    private boolean checkReady(JSONObject cfg) {
        if (!created) {
            end(ERROR_NOT_CREATED, "engine not created");
            return false;
        }
        if (cfg == null || cfg.optJSONObject("request") == null) {
            end(ERROR_BAD_PARAM, "start config missing");
            return false;
        }
        return true;
    }

    private void end(int code, String message) {
        ResultListener l = listener;
        if (l != null) l.onEnd(new ResultBody(code, message));
    }

    private void evaluate(JSONObject cfg, byte[] pcm) {
        if (!LocalScorer.hasVoice(pcm)) {
            end(ERROR_NO_VOICE, "no voice detected");
            return;
        }
        try {
            JSONObject request = cfg.getJSONObject("request");
            String coreType = request.optString("coreType");
            JSONObject result = new JSONObject();
            if (coreType.contains("pred")) {
                JSONArray details = new JSONArray();
                List<String> sentences = LocalScorer.sentences(request.optString("refText"));
                int total = 0;
                for (String s : sentences) total += LocalScorer.words(s).size();
                int[] scores = LocalScorer.partScores(pcm, total);
                int index = 0;
                for (String s : sentences) {
                    JSONArray words = new JSONArray();
                    for (String w : LocalScorer.words(s)) {
                        words.put(new JSONObject().put("char", w).put("score", scores[index++]));
                    }
                    details.put(new JSONObject().put("text", s).put("snt_details", words));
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
                // Choice and open answers: only how fully the answer was spoken.
                result.put("overall", LocalScorer.overall(pcm));
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            JSONObject params = new JSONObject(cfg.toString());
            params.getJSONObject("request").put("request_id", id);
            JSONObject root = new JSONObject();
            root.put("recordId", id);
            root.put("audioUrl", "");
            root.put("params", params);
            root.put("result", result);
            if (log) Log.d(TAG, root.toString());
            ResultListener l = listener;
            if (l != null) l.onResult(root);
            end(0, "");
        } catch (JSONException e) {
            end(ERROR_BAD_PARAM, "start config unreadable: " + e.getMessage());
        }
    }
}
