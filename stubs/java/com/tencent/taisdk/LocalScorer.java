package com.tencent.taisdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in (see TAIOralEvaluation): the local work that replaces the vendor's cloud scoring.
 * Audio is 16 kHz mono 16-bit PCM. A reference text is split into words (Chinese text into
 * characters); the audio is cut into as many equal parts, and each word scores by the share of
 * its part that holds voice (20 ms frames louder than a threshold). It hears loudness only,
 * not pronunciation.
 */
final class LocalScorer {
    static final int SAMPLE_RATE = 16000;
    private static final int FRAME = 320;
    private static final double VOICE_RMS = 300;

    private LocalScorer() {
    }

    /** PCM bytes of a WAV file's data chunk, or the bytes themselves when they are raw PCM. */
    static byte[] pcm(byte[] bytes) {
        if (bytes == null) return new byte[0];
        if (bytes.length < 12 || bytes[0] != 'R' || bytes[1] != 'I' || bytes[2] != 'F' || bytes[3] != 'F') {
            return bytes;
        }
        int pos = 12;
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        while (pos + 8 <= bytes.length) {
            String id = new String(bytes, pos, 4);
            int size = buffer.getInt(pos + 4);
            if ("data".equals(id)) {
                int end = (size < 0 || pos + 8 + size > bytes.length) ? bytes.length : pos + 8 + size;
                byte[] out = new byte[end - pos - 8];
                System.arraycopy(bytes, pos + 8, out, 0, out.length);
                return out;
            }
            pos += 8 + Math.max(size, 0) + (size & 1);
        }
        return new byte[0];
    }

    static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static List<String> words(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) return list;
        for (String token : text.replaceAll("[^\\p{L}\\p{N}'\\-]+", " ").trim().split("\\s+")) {
            if (token.isEmpty()) continue;
            if (token.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                token.codePoints().forEach(c -> list.add(new String(Character.toChars(c))));
            } else {
                list.add(token);
            }
        }
        return list;
    }

    /** Sentences of a paragraph, cut after . ! ? and their Chinese forms. */
    static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) return list;
        for (String s : text.split("(?<=[.!?\u3002\uff01\uff1f])")) {
            if (!words(s).isEmpty()) list.add(s.trim());
        }
        return list;
    }

    /** Share (0..1) of 20 ms frames in samples [from, to) that hold voice. */
    private static double voiced(byte[] pcm, int from, int to) {
        int frames = 0;
        int voiced = 0;
        for (int start = from; start + 2 <= to; start += FRAME * 2) {
            int end = Math.min(to, start + FRAME * 2);
            double sum = 0;
            int count = 0;
            for (int i = start; i + 1 < end; i += 2) {
                short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (double) s * s;
                count++;
            }
            if (count == 0) continue;
            frames++;
            if (Math.sqrt(sum / count) >= VOICE_RMS) voiced++;
        }
        return frames == 0 ? 0 : (double) voiced / frames;
    }

    /** Whether any voice is in the audio. */
    static boolean hasVoice(byte[] pcm) {
        return voiced(pcm, 0, pcm.length) > 0;
    }

    /** Scores 0..100 of count equal parts of the audio; speech is rarely voiced throughout, so 80 % counts full. */
    static int[] partScores(byte[] pcm, int count) {
        int[] scores = new int[Math.max(count, 0)];
        int even = pcm.length & ~1;
        for (int i = 0; i < scores.length; i++) {
            int from = (int) ((long) even * i / count) & ~1;
            int to = (int) ((long) even * (i + 1) / count) & ~1;
            scores[i] = (int) Math.min(100, Math.round(voiced(pcm, from, to) * 125));
        }
        return scores;
    }

    static int overall(byte[] pcm) {
        return partScores(pcm, 1)[0];
    }

    static int average(int[] scores) {
        if (scores.length == 0) return 0;
        int sum = 0;
        for (int s : scores) sum += s;
        return sum / scores.length;
    }

    /** 44-byte header of a WAV file of dataSize bytes of the PCM above. */
    static byte[] wavHeader(int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        return header.array();
    }

    static void writeWav(String path, byte[] pcm) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(pcm.length));
            out.write(pcm);
        }
    }

    /** Microphone recording on its own thread until stop(). */
    static final class Recorder {
        interface Listener {
            void onStart();

            void onBuffer(byte[] data, int size, int volume);

            /** The whole recording, after stop() or a failure. */
            void onEnd(byte[] pcm, boolean cancelled);

            void onError(int code);
        }

        private volatile boolean running;
        private volatile boolean cancelled;
        private Thread thread;

        boolean isRunning() {
            return running;
        }

        /** Starts recording, ending (without a result) a recording that still runs. */
        void start(Listener listener) {
            Thread old = thread;
            if (old != null && old.isAlive()) {
                cancelled = true;
                running = false;
                try {
                    old.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            running = true;
            cancelled = false;
            thread = new Thread(() -> run(listener), "StandInRecorder");
            thread.start();
        }

        void stop(boolean cancel) {
            cancelled = cancel;
            running = false;
        }

        private void run(Listener listener) {
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            AudioRecord record = null;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    running = false;
                    listener.onError(1);
                    return;
                }
                record.startRecording();
                if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    running = false;
                    listener.onError(2);
                    return;
                }
                listener.onStart();
                byte[] buf = new byte[size];
                while (running) {
                    int n = record.read(buf, 0, buf.length);
                    if (n < 0) {
                        running = false;
                        listener.onError(3);
                        return;
                    }
                    if (n == 0) continue;
                    all.write(buf, 0, n);
                    byte[] part = new byte[n];
                    System.arraycopy(buf, 0, part, 0, n);
                    listener.onBuffer(part, n, (int) Math.round(voicedVolume(part)));
                }
                listener.onEnd(all.toByteArray(), cancelled);
            } catch (RuntimeException e) {
                running = false;
                listener.onError(4);
            } finally {
                if (record != null) {
                    try {
                        record.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    record.release();
                }
            }
        }

        /** Volume 0..100 of a buffer: its level in dB above 1, of about 90 dB in all. */
        private static double voicedVolume(byte[] pcm) {
            double sum = 0;
            int count = 0;
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (double) s * s;
                count++;
            }
            if (count == 0 || sum == 0) return 0;
            return Math.max(0, Math.min(100, 10 * Math.log10(sum / count) * 100 / 90));
        }
    }
}
