/*
 * Robolectric tests that drive the chemistry app's start screens against a StubServer, which is
 * started once for the class and stopped after it. Each test first writes or deletes a user
 * properties file, points a system property at it and refreshes UserManager, and only then
 * launches WelcomeActivity. The helpers run the main looper and poll, for up to 20 s of wall time,
 * for the next started screen or a showing dialog. drawnText reads a custom view's labels by
 * drawing it onto a Canvas that records text instead of painting it.
 */
package com.xh.abrustu.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xh.abrustu.chemistry.main.ui.impl.MainActivity;
import com.xh.abrustu.chemistry.main.ui.impl.SplashActivity;
import com.xh.abrustu.chemistry.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.math.R;
import com.xh.common.user.UserManager;
import com.xh.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shared widgets on the chemistry app's start. On the day's second start the splash screen's
 * count-down runs from 3s to 0s and then opens the main screen; without a signed-in user the
 * welcome screen's judge dialog offers only "退出", which closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChemistryApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class WidgetsFlowTest {

    /**
     * Shared by both tests: created in startServer before any test runs and stopped once after all
     * of them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Both port properties are set before start() is called, so start() can read them.
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void splashCountDownRunsOutIntoMain() throws Exception {
        // Writes the user file, so the welcome screen finds a signed-in user and moves on to the
        // splash screen.
        signIn(true);
        // The day's first start offers the red package; the second one counts down.
        start(WelcomeActivity.class, launcher());
        // waitForStarted removes the intent it returns, so this consumes the first start's screen
        // and the next call sees only the second start's.
        assertTrue(waitForStarted().getBooleanExtra("hasHp", false));
        start(WelcomeActivity.class, launcher());
        Intent toSplash = waitForStarted();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertFalse(toSplash.getBooleanExtra("hasHp", true));

        // The splash is built from toSplash, so its hasHp extra (false) reaches the screen and
        // selects the count-down.
        Activity splash = start(SplashActivity.class, toSplash);
        View countDown = splash.findViewById(R.id.countDownView);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // drawnText returns labels in draw order: the remaining seconds first, then the skip
        // label.
        assertEquals(java.util.Arrays.asList("3s", "跳过"), drawnText(countDown));

        // Advances the looper's clock 1.5 s: the label goes from 3s to 2s, and
        // peekNextStartedActivity shows that no screen has started yet without removing anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("2s", drawnText(countDown).get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Another 1.6 s brings the total to 3.1 s, past the 3 s count-down, so the label reads 0s
        // and the main screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("0s", drawnText(countDown).get(0));
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void judgeDialogExitClosesApp() throws Exception {
        // Deletes the user file, so refreshUser finds no user and the welcome screen shows the
        // judge dialog.
        signIn(false);
        Activity welcome = start(WelcomeActivity.class, launcher());
        Dialog dialog = waitForDialog();
        View window = dialog.getWindow().getDecorView();
        assertEquals("提示", ((TextView) window.findViewById(R.id.widget_judge_title)).getText().toString());
        assertEquals("获取用户信息失败",
                ((TextView) window.findViewById(R.id.widget_judge_message)).getText().toString());
        // With cancel GONE, the sure button is the dialog's only way out.
        assertEquals(View.GONE, window.findViewById(R.id.widget_judge_cancel).getVisibility());
        TextView exit = window.findViewById(R.id.widget_judge_sure);
        assertEquals("退出", exit.getText().toString());
        // The welcome screen is still open before the click, so any finishing seen afterwards
        // comes from the click.
        assertFalse(welcome.isFinishing());

        exit.performClick();
        // Runs the tasks the click posted, so the dismissal and the finish are applied before the
        // checks.
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(welcome.isFinishing());
        // Null means closing started no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** The texts the view draws, in order. */
    private static List<String> drawnText(View view) {
        // Filled by the anonymous Canvas below and returned once draw() has finished.
        List<String> texts = new ArrayList<>();
        // The 56×56 bitmap only gives the Canvas something to back it; drawText is overridden to
        // record instead of paint, so the size has no effect on the result. Only this drawText
        // overload is recorded; text drawn through other overloads is not captured.
        Canvas canvas = new Canvas(Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        // draw() runs synchronously, so the list is complete when it returns.
        view.draw(canvas);
        return texts;
    }

    private static void signIn(boolean signedIn) throws Exception {
        // Both branches use the same path in the app's files directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "widgets-user.properties");
        if (signedIn) {
            // Encoded as UTF-8 because some values hold Chinese text.
            Files.write(file.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                    + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        } else {
            // The boolean result is ignored, so deleting a file that is already gone has no
            // effect.
            file.delete();
        }
        // The property and the file must both be in place before refreshUser, which re-reads the
        // user from them.
        System.setProperty("xuehai.user.file", file.getAbsolutePath());
        UserManager.getInstance().refreshUser();
    }

    private static Intent launcher() {
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the intent a home-screen launcher sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Copies the intent before setClass, so the caller's intent is left unchanged and any
        // component it named is replaced by cls; setup() takes the activity through the lifecycle
        // to resumed and visible.
        return Robolectric.buildActivity(cls, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), cls))
                .setup().get();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without advancing the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForStarted() throws InterruptedException {
        // Polls every 20 ms of wall time for up to 20 s, idling each round so posted work can
        // start a screen.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            // Each call removes one intent from the queue; intents with no component are dropped
            // and polling goes on.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        // Reached only after 20 s with no screen started.
        throw new AssertionError("no screen was started");
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // Polls in the same way as waitForStarted: up to 20 s, every 20 ms, idling each round.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            // getLatestDialog gives the most recently created dialog; if it is not showing yet,
            // polling continues.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog was shown");
    }
}
