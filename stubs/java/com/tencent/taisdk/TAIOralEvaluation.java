package com.tencent.taisdk;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Tencent oral evaluation SDK (a recorder with the cloud SOE service, not
 * available here), with the members the app calls. It records from the microphone and, on
 * stop, scores locally (LocalScorer: loudness, not pronunciation): one word entry per reference
 * word, suggestedScore their mean raised by scoreCoeff, a key word counted as said when it is a
 * reference word that scored 60 or more. The recording is saved as WAV data at audioPath
 * (whatever its suffix). Without appId, secretId and secretKey, or without voice, the listener
 * gets onEvaluationError. Listener calls come from worker threads.
 */
public class TAIOralEvaluation {
    private static final String TAG = "TAIOralEvaluation";
    public static final int ERROR_AUTH = 4100;
    public static final int ERROR_NO_VOICE = 4101;
    public static final int ERROR_RECORDER = 4102;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final LocalScorer.Recorder recorder = new LocalScorer.Recorder();
    private volatile TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam = new TAIRecorderParam();
    private int seqId;

    public boolean isRecording() {
        return recorder.isRunning();
    }

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam param) {
        if (param != null) recorderParam = param;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param) {
        if (isEmpty(param.appId) || isEmpty(param.secretId) || isEmpty(param.secretKey)) {
            worker.execute(() -> error(new TAIOralEvaluationData(), ERROR_AUTH, "appId, secretId or secretKey missing"));
            return;
        }
        recorder.start(new LocalScorer.Recorder.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onBuffer(byte[] data, int size, int volume) {
                TAIOralEvaluationListener l = listener;
                if (l != null) l.onVolumeChanged(volume);
            }

            @Override
            public void onEnd(byte[] pcm, boolean cancelled) {
                if (cancelled) return;
                worker.execute(() -> finish(param, pcm));
            }

            @Override
            public void onError(int code) {
                worker.execute(() -> error(new TAIOralEvaluationData(), ERROR_RECORDER, "recorder error " + code));
            }
        });
    }

    public void stopRecordAndEvaluation() {
        recorder.stop(false);
    }

    private void finish(TAIOralEvaluationParam param, byte[] pcm) {
        TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.seqId = ++seqId;
        data.bEnd = true;
        int frag = Math.max(recorderParam.fragSize, 1);
        data.audio = Arrays.copyOfRange(pcm, Math.max(0, pcm.length - frag), pcm.length);
        if (param.audioPath != null) {
            try {
                LocalScorer.writeWav(param.audioPath, pcm);
            } catch (IOException e) {
                Log.e(TAG, "audio not saved: " + e.getMessage());
            }
        }
        boolean voice = LocalScorer.hasVoice(pcm);
        TAIOralEvaluationListener l = listener;
        if (l != null) l.onEndOfSpeech(voice);
        if (!voice) {
            error(data, ERROR_NO_VOICE, "no voice detected");
            return;
        }
        String ref = param.refText == null ? "" : param.refText;
        // Alternatives: the first one is taken as what was read.
        String first = ref.split("\\|", -1)[0];
        List<String> refWords = LocalScorer.words(first);
        int[] scores = LocalScorer.partScores(pcm, refWords.size());
        double coeff = Math.max(1.0, Math.min(4.0, param.scoreCoeff));
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.requestId = UUID.randomUUID().toString();
        ret.words = new ArrayList<>();
        for (int i = 0; i < refWords.size(); i++) {
            TAIOralEvaluationWord word = new TAIOralEvaluationWord();
            word.referenceWord = refWords.get(i);
            word.word = refWords.get(i);
            word.pronAccuracy = scores[i];
            word.matchTag = scores[i] == 0 ? 2 : 0;
            word.phoneInfos = new ArrayList<>();
            ret.words.add(word);
        }
        double mean = refWords.isEmpty() ? LocalScorer.overall(pcm) : LocalScorer.average(scores);
        ret.suggestedScore = Math.min(100.0, mean * (1 + (coeff - 1) / 10));
        ret.keywordHits = new ArrayList<>();
        if (param.keyword != null && !param.keyword.isEmpty()) {
            for (String key : param.keyword.split("\\|")) {
                int hit = 0;
                for (int i = 0; i < refWords.size(); i++) {
                    if (refWords.get(i).equalsIgnoreCase(key.trim()) && scores[i] >= 60) hit = 1;
                }
                ret.keywordHits.add(hit);
            }
        }
        l = listener;
        if (l != null) l.onFinalEvaluationData(data, ret);
    }

    private void error(TAIOralEvaluationData data, int code, String desc) {
        TAIOralEvaluationListener l = listener;
        if (l != null) l.onEvaluationError(data, new TAIError(code, desc, UUID.randomUUID().toString()));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
