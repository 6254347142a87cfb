package com.chivox;


import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in (see AIEngine): the local work that replaces the vendor's cloud scoring.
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
}
