/*
 * Drives the voice engines that VoiceEngine builds through whole evaluation tasks. Audio comes
 * either from ShadowAudioRecord, which stands in for the microphone, or from a WAV file that
 * writeWav builds. pcm and paragraph produce 16 kHz 16-bit mono samples: a loud tone over a set
 * number of samples, then silence. Each engine is handed an Events callback, and the test thread
 * waits on its latch, which opens at the first result or error reported from an engine's worker
 * thread. Every engine passes through create, so tearDown can delete it and clear the audio source
 * even after a failed assertion.
 */
package com.xh.voicengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.xh.voicengine.constraint.EngineContant;
import com.xh.voicengine.core.Callback;
import com.xh.voicengine.core.EngineDelegate;
import com.xh.voicengine.core.IEngine;
import com.xh.voicengine.entity.MeasureResult;
import com.xh.voicengine.entity.StartObject;
import com.xh.voicengine.entity.Weight;
import com.xh.voicengine.helper.QuestionTextHelper;
import com.xh.voicengine.record.AIRecorder;
import com.xh.voicengine.utils.JsonUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Speech evaluation as the app runs it: VoiceEngine makes the engine (EngineDelegate around
 * SSoundImpl or ChivoxImpl), the engine records or reads 16 kHz audio, the SDK stand-in scores it
 * by loudness, the engine's result handler turns the result into a MeasureResult (with the
 * MagicChangeUtil rules), and QuestionTextHelper colours the sentence from the stored result.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechEvaluationTest {

    /**
     * At 16 kHz one second is 16000 samples, which is 32000 bytes at two bytes each.
     */
    private static final int SECOND = 16000; // samples of one second
    /**
     * 320 samples at 16000 a second is 20 ms, so one second holds 50 frames.
     */
    private static final int FRAME = 320;    // the scorer's 20 ms frame

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every engine a test makes, kept so tearDown can delete them all.
     */
    private final List<IEngine> engines = new ArrayList<>();

    @After
    public void tearDown() {
        for (IEngine engine : engines) {
            engine.delete();
        }
        // Clearing the source stops a later test's recorder from reading this test's tone, or the
        // failing source.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingStopsAtTheCapAndItsScoreColoursTheSentence() throws Exception {
        // the microphone hears a loud tone, a buffer each 10 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Sleeping 10 ms per buffer keeps the fake microphone near real time, so the
                // one-second countdown, not the reads, ends the recording.
                pause(10);
                // size is in bytes, so size / 2 fully voiced samples fill exactly the buffer asked
                // for.
                byte[] tone = pcm(size / 2, size / 2);
                System.arraycopy(tone, 0, data, offset, tone.length);
                return tone.length;
            }
        });
        IEngine engine = create(VoiceEngine.create(app, new VoiceInitConfig("key", "secret", "u1"),
                VoiceEngine.ENGINE_SSOUND));
        assertTrue(engine instanceof EngineDelegate);
        Events events = new Events();
        engine.setCallback(events);
        File wav = new File(app.getFilesDir(), "voice/sentence.wav");
        wav.getParentFile().mkdirs();
        // A non-WAV placeholder, so the RIFF check below shows the recording replaced the file.
        Files.write(wav.toPath(), "old".getBytes());

        // one second at most: the countdown stops the recording by itself
        StartObject task = new StartObject(1, wav.getPath(), "Good morning", null, null, false, 1);
        engine.start(task);
        // Waits up to ten seconds for the latch, which opens on either a result or an error; the
        // errors list is checked next to tell the two apart.
        assertTrue("no result", events.done.await(10, TimeUnit.SECONDS));

        assertTrue(engine.initSuccessful());
        assertEquals(Collections.emptyList(), events.errors);
        // There is exactly one start and one stop callback for one recording that ended by itself.
        assertEquals(1, events.started);
        assertEquals(1, events.stopped);
        MeasureResult result = events.result;
        // A tone heard throughout scores 100 for each word and for the whole sentence.
        assertEquals(Integer.valueOf(100), result.getScore());
        assertEquals(Arrays.asList(new MeasureResult.MeasureWord("Good", 100),
                new MeasureResult.MeasureWord("morning", 100)), result.getDetails());
        assertEquals(wav.getPath(), result.getFilePath());
        assertEquals(task, result.getRequest());
        assertFalse(result.getRecordId().isEmpty());
        assertEquals(result.getRecordId(), result.getRequestId());
        // the sentence task passes the details array on as text
        assertEquals(2, new JSONArray(events.text).length());
        // the recording replaced the old file with a WAV
        byte[] recorded = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(recorded, 0, 4));
        // The file must be longer than the 44-byte header plus 2 * FRAME bytes, which is one 20 ms
        // frame of 320 samples.
        assertTrue(recorded.length > 44 + 2 * FRAME);

        // the stored result colours the question's sentence
        TextView view = new TextView(app);
        // In "Good morning!" the word "morning" runs from index 5 up to 12, leaving the "!" at 12
        // outside it; the second span covers it in green for its score of 100.
        assertEquals(100, QuestionTextHelper.handle(view, JsonUtil.toJson(result), "Good morning!"));
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(5, text.getSpanStart(spans[1]));
        assertEquals(12, text.getSpanEnd(spans[1]));
        assertEquals(Color.parseColor("#4CAF50"), spans[1].getForegroundColor());
        // an answer stored without a result: a notice, and no score
        assertEquals(0, QuestionTextHelper.handle(view, "", "Good morning!"));
        // An empty stored result gives 0 and sets the view's own text colour, not a span.
        assertEquals(Color.parseColor("#E91E63"), view.getCurrentTextColor());
    }

    @Test
    public void chivoxRecordingAfterAFailedOneRunsItsFullTime() throws Exception {
        // the microphone fails on the first recording, then hears a loud tone
        AtomicBoolean broken = new AtomicBoolean(true);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Returning -1 makes the first recording fail, and the test expects
                // AIRecorder.ERROR_READ for it.
                if (broken.get()) return -1;
                pause(10);
                byte[] tone = pcm(size / 2, size / 2);
                System.arraycopy(tone, 0, data, offset, tone.length);
                return tone.length;
            }
        });
        IEngine engine = create(VoiceEngine.create(app, new VoiceInitConfig("key", "secret", "u1"),
                VoiceEngine.ENGINE_CHIVOX));
        Events failed = new Events();
        engine.setCallback(failed);
        File wav = new File(app.getFilesDir(), "voice/again.wav");
        // This run asks for 60, against 2 in the retry, so a retry that stopped at the first run's
        // limit would show in the timing check.
        engine.start(new StartObject(1, wav.getPath(), "Good morning", null, null, false, 60));
        assertTrue(failed.awaitError(AIRecorder.ERROR_READ));

        // the retry within the same second stops at its own two seconds, not the failed one's
        broken.set(false);
        Events events = new Events();
        engine.setCallback(events);
        long begin = System.currentTimeMillis();
        engine.start(new StartObject(1, wav.getPath(), "Good morning", null, null, false, 2));
        assertTrue("no result", events.done.await(10, TimeUnit.SECONDS));
        // The elapsed time must be at least twice EngineContant.TIMING_PERIOD, so the retry ran
        // its own full two periods.
        assertTrue(System.currentTimeMillis() - begin >= 2 * EngineContant.TIMING_PERIOD);
        assertEquals(Collections.emptyList(), events.errors);
    }

    @Test
    public void paragraphScoresFollowWeightsAndWhiteList() throws Exception {
        byte[] pcm = paragraph();
        File wav = writeWav("voice/paragraph.wav", pcm);
        VoiceInitConfig config = new VoiceInitConfig("key", "secret", "u1");
        // bands given lowest first: a word takes the highest band it reaches
        config.setWeights(new ArrayList<>(Arrays.asList(new Weight(60, 10), new Weight(85, 3))));
        // The white list names "rest", the silent word, whose score the engine lifts to 60.
        config.setWhiteList(Collections.singletonList("rest"));
        IEngine engine = create(VoiceEngine.newEngine(app, config, VoiceEngine.ENGINE_SSOUND));
        Events events = new Events();
        engine.setCallback(events);

        engine.start(new StartObject(2, wav.getPath(), "Sing now. Then rest.", null, null, true, 60));
        assertTrue("no result", events.done.await(10, TimeUnit.SECONDS));

        assertEquals(Collections.emptyList(), events.errors);
        // 100 and 90 rise by 3 (capped at 99); the silent "rest" is lifted to 60 by the white list
        assertEquals(Arrays.asList(new MeasureResult.MeasureWord("Sing", 99),
                new MeasureResult.MeasureWord("now", 93), new MeasureResult.MeasureWord("Then", 99),
                new MeasureResult.MeasureWord("rest", 60)), events.result.getDetails());
        // The overall score is the integer mean of the adjusted words: 351 / 4 = 87.
        assertEquals(Integer.valueOf((99 + 93 + 99 + 60) / 4), events.result.getScore());
        // the paragraph task passes on the first sentence's words
        assertEquals(2, new JSONArray(events.text).length());
        // the local file is scored, not overwritten
        assertEquals(44 + pcm.length, wav.length());
    }

    @Test
    public void chivoxParagraphKeepsTheEnginesOverallScore() throws Exception {
        File wav = writeWav("voice/chivox.wav", paragraph());
        VoiceInitConfig config = new VoiceInitConfig("key", "secret", "u1");
        config.setWhiteList(Collections.singletonList("rest"));
        IEngine engine = create(VoiceEngine.newEngine(app, config, VoiceEngine.ENGINE_CHIVOX));
        assertTrue(engine.initSuccessful());
        Events events = new Events();
        engine.setCallback(events);

        StartObject task = new StartObject(2, wav.getPath(), "Sing now. Then rest.", null, null, true, 60);
        engine.start(task);
        assertTrue("no result", events.done.await(10, TimeUnit.SECONDS));

        assertEquals(Collections.emptyList(), events.errors);
        assertEquals(1, events.started);
        // words as heard, the white list lifting "rest"; the score stays the engine's own
        assertEquals(Arrays.asList(new MeasureResult.MeasureWord("Sing", 100),
                new MeasureResult.MeasureWord("now", 90), new MeasureResult.MeasureWord("Then", 100),
                new MeasureResult.MeasureWord("rest", 60)), events.result.getDetails());
        // The expected score, (100 + 90 + 100) / 4 = 72, counts the silent "rest" as 0 and leaves
        // out the white-list lift. The adjusted words would give (100 + 90 + 100 + 60) / 4 = 87
        // instead.
        assertEquals(Integer.valueOf((100 + 90 + 100) / 4), events.result.getScore());
        assertEquals(wav.getPath(), events.result.getFilePath());
        assertEquals(task, events.result.getRequest());
    }

    @Test
    public void engineErrorsReachTheCallback() throws Exception {
        File voiced = writeWav("voice/voiced.wav", pcm(SECOND, SECOND));
        // The same length as the voiced file, with no voiced samples, so it is pure silence.
        File silent = writeWav("voice/silent.wav", pcm(SECOND, 0));

        // without an account the engine is not created and a task ends in an error
        IEngine noAccount = create(VoiceEngine.create(app, new VoiceInitConfig()));
        Events events = new Events();
        noAccount.setCallback(events);
        noAccount.start(new StartObject(1, new File(app.getFilesDir(), "voice/x.wav").getPath(), "Hello"));
        // The test expects error 60002 to reach the callback, and no result.
        assertTrue(events.awaitError(60002));
        assertFalse(noAccount.initSuccessful());
        assertNull(events.result);

        // audio without voice
        IEngine engine = create(VoiceEngine.newEngine(app, new VoiceInitConfig("key", "secret", "u1")));
        events = new Events();
        engine.setCallback(events);
        engine.start(new StartObject(6, silent.getPath(), "apple", null, null, true, 60));
        // The silent file yields error 60010 and no result.
        assertTrue(events.awaitError(60010));
        assertNull(events.result);

        // Chivox without an account refuses a local file
        IEngine chivox = create(VoiceEngine.newEngine(app, new VoiceInitConfig(), VoiceEngine.ENGINE_CHIVOX));
        events = new Events();
        chivox.setCallback(events);
        chivox.start(new StartObject(6, voiced.getPath(), "apple", null, null, true, 60));
        // Error -1 and no onStarted: the Chivox engine refuses the task before it starts.
        assertTrue(events.awaitError(-1));
        assertFalse(chivox.initSuccessful());
        assertEquals(0, events.started);
    }

    /**
     * Registers the engine for tearDown and returns it, so creation and registration fit in one
     * expression.
     */
    private IEngine create(IEngine engine) {
        engines.add(engine);
        return engine;
    }

    /** 16-bit mono samples: a loud 400 Hz tone for the first voiced samples, then silence. */
    private static byte[] pcm(int samples, int voiced) {
        // WAV PCM is little-endian, so the buffer is set to match.
        ByteBuffer buffer = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            // A sine of amplitude 8000 at 400 Hz repeats every 16000 / 400 = 40 samples; from
            // index voiced on, every sample is 0.
            buffer.putShort(i < voiced ? (short) (8000 * Math.sin(2 * Math.PI * 400 * i / SECOND)) : 0);
        }
        return buffer.array();
    }

    /** One second a word of "Sing now. Then rest.": loud, loud for 36 of 50 frames, loud, silent. */
    private static byte[] paragraph() {
        // The second word has 36 * 320 = 11520 voiced samples, followed by silence to fill its 50
        // frames.
        return concat(pcm(SECOND, SECOND), pcm(SECOND, 36 * FRAME), pcm(SECOND, SECOND), pcm(SECOND, 0));
    }

    private static byte[] concat(byte[]... parts) {
        // The buffer is sized to the total length of all parts, so put never overflows.
        ByteBuffer buffer = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    private File writeWav(String name, byte[] pcm) throws IOException {
        File file = new File(app.getFilesDir(), name);
        file.getParentFile().mkdirs();
        // The standard 44-byte PCM WAV header. The RIFF size is 36 plus the data length; then come
        // fmt chunk size 16, format 1, one channel, a 16000 rate, 32000 bytes a second, block
        // align 2, 16 bits, and the data length.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SECOND).putInt(SECOND * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
        return file;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the engine thread that called read can still see
            // the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /** What an engine reports; engines call from their worker threads. */
    private static final class Events implements Callback {
        /**
         * Counts down once, so whichever of onResult or onError comes first releases the wait.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> errors = Collections.synchronizedList(new ArrayList<>());
        /**
         * These fields are volatile so the test thread sees values written on the engine's worker
         * threads.
         */
        volatile int started;
        volatile int stopped;
        volatile String text;
        volatile MeasureResult result;

        @Override
        public void onStarted() {
            started++;
        }

        @Override
        public void onStopped() {
            stopped++;
        }

        @Override
        public void onResult(String result, MeasureResult measureResult) {
            text = result;
            this.result = measureResult;
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            errors.add(code);
            done.countDown();
        }

        /**
         * Polls the errors list every 10 ms for up to five seconds for one given code. It returns
         * whether the code arrived, independently of the done latch.
         */
        boolean awaitError(int code) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!errors.contains(code) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            return errors.contains(code);
        }
    }
}
