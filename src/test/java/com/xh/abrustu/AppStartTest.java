/*
 * Robolectric tests that start each subject app from its launcher screen and follow welcome,
 * splash and main, asserting at each hop which screen was started next and saving the final window
 * as a PNG under target. One stub server is started before all tests of the class and stopped
 * after them. Each test first writes or deletes a user properties file, so the app sees a
 * signed-in or a missing user. Screens are looked up by class name per subject and built from
 * explicit intents, and the main looper is pumped with short sleeps until the expected screen,
 * dialog or text appears or the wait runs out.
 */
package com.xh.abrustu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.xh.abrustu.biology.BiologyApplication;
import com.xh.abrustu.chemistry.ChemistryApplication;
import com.xh.abrustu.chinese.ChineseApplication;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.chinesebasic.ChineseBasicApplication;
import com.xh.abrustu.english.EnglishApplication;
import com.xh.abrustu.englishword.EnglishWordApplication;
import com.xh.abrustu.math.MathApplication;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.PhysicsApplication;
import com.xh.abrustu.physics.main.ui.impl.SchemeActivity;
import com.xh.common.user.UserManager;
import com.xh.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start command of each subject app (see README, "Start"): boots the subject's Application,
 * starts its launcher screen as the launcher does, follows the screens it opens (welcome, splash,
 * main) and saves the last screen as target/start-&lt;subject&gt;.png. The signed-in user comes
 * from the platform stand-in's settings file (written here); the replacement server answers on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStartTest {

    /**
     * Wall-clock bound for every polling loop here; each round idles the main looper and sleeps 20
     * ms, so a loop gives up after roughly a thousand rounds.
     */
    private static final long WAIT_MS = 20_000;
    /**
     * Shared by all tests in the class; it stays null if startServer throws before the assignment.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Both ports are set to 0 before the server starts; with port 0 the system picks any free
        // port.
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        // The null check covers a failed startServer, where the server was never assigned.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @Config(application = BiologyApplication.class)
    public void biology() throws Exception {
        startSubject("biology");
    }

    @Test
    @Config(application = ChemistryApplication.class)
    public void chemistry() throws Exception {
        startSubject("chemistry");
    }

    @Test
    @Config(application = ChineseApplication.class)
    public void chinese() throws Exception {
        startSubject("chinese");
    }

    @Test
    @Config(application = ChineseBasicApplication.class)
    public void chinesebasic() throws Exception {
        startSubject("chinesebasic");
    }

    @Test
    @Config(application = EnglishApplication.class)
    public void english() throws Exception {
        startSubject("english");
    }

    @Test
    @Config(application = EnglishWordApplication.class)
    public void englishword() throws Exception {
        startSubject("englishword");
    }

    @Test
    @Config(application = PhysicsApplication.class)
    public void physics() throws Exception {
        startSubject("physics");
    }

    /** A link opened while the app is not running: the start ends on the linked tab. */
    @Test
    @Config(application = PhysicsApplication.class)
    public void physicsHomeworkLink() throws Exception {
        SchemeActivity.Companion.setIState(false); // no start flow has run yet
        startSubject("physics", true);
    }

    /** Math's launcher is its main screen. */
    @Test
    @Config(application = MathApplication.class)
    public void math() throws Exception {
        signIn(true);
        // Math has no welcome or splash step here: its MainActivity is built directly from the
        // launcher intent.
        Activity main = start(screen("math", "MainActivity"), launcherIntent()).get();
        // the home shows once the user's record (the student's grade) is in
        for (long end = System.currentTimeMillis() + WAIT_MS; !main.findViewById(R.id.main_tab_home).isSelected()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        // Asserted again after the loop because the loop also ends on timeout without failing.
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        save(main.getWindow().getDecorView(), "math");
    }

    /** Without a signed-in user the start ends in the dialog that only offers to leave. */
    @Test
    @Config(application = ChineseApplication.class)
    public void chineseWithoutUser() throws Exception {
        signIn(false);
        Activity welcome = start(screen("chinese", "WelcomeActivity"), launcherIntent()).get();
        Dialog dialog = waitForDialog();
        assertTrue(dialog.isShowing());
        // Peeking does not consume the queue, so this proves that no screen at all was started
        // while the dialog showed.
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
        save(welcome.getWindow().getDecorView(), "chinese-nouser", dialog.getWindow().getDecorView());
    }

    @Test
    @Config(application = MathApplication.class)
    public void mathWithoutUser() throws Exception {
        // Unlike the chinese case, only the dialog is checked here, not the queue of started
        // screens.
        signIn(false);
        Activity main = start(screen("math", "MainActivity"), launcherIntent()).get();
        Dialog dialog = waitForDialog();
        assertTrue(dialog.isShowing());
        save(main.getWindow().getDecorView(), "math-nouser", dialog.getWindow().getDecorView());
    }

    // ------------------------------------------------------------------ the path of a start

    /**
     * Welcome (user check, configuration) -> splash (red package or countdown) -> main.
     */
    private void startSubject(String subject) throws Exception {
        startSubject(subject, false);
    }

    /** byLink: the start from xhabrustu://subject/homework (link -> welcome, which hands it back). */
    private void startSubject(String subject, boolean byLink) throws Exception {
        signIn(true);
        // All four classes are resolved up front, so a subject lacking any one of them fails with
        // an AssertionError even when byLink is false and the scheme screen is never used.
        Class<? extends Activity> welcome = screen(subject, "WelcomeActivity");
        Class<? extends Activity> splash = screen(subject, "SplashActivity");
        Class<? extends Activity> main = screen(subject, "MainActivity");
        Class<? extends Activity> scheme = screen(subject, "SchemeActivity");

        // A normal start hands the launcher intent to welcome; a link start replaces it with the
        // intent the scheme screen itself started.
        Intent first = launcherIntent();
        if (byLink) {
            start(scheme, new Intent(Intent.ACTION_VIEW, Uri.parse("xhabrustu://" + subject + "/homework")));
            first = waitForStarted();
            assertEquals(welcome.getName(), first.getComponent().getClassName());
        }
        Activity welcomeActivity = start(welcome, first).get();
        if (byLink) { // the link again, above the splash, before the main screen is made
            // Started intents come back in order, so this link intent must be taken before the
            // splash intent can be read.
            Intent again = waitForStarted();
            assertEquals(scheme.getName(), again.getComponent().getClassName());
            start(scheme, again);
        }
        Intent toSplash = waitForStarted();
        assertEquals(splash.getName(), toSplash.getComponent().getClassName());
        // Welcome must have called finish by the time it started the splash screen.
        assertTrue(welcomeActivity.isFinishing());

        Activity splashActivity = start(splash, toSplash).get();
        // The hasHp extra on the splash intent picks the branch; a missing extra counts as false,
        // the countdown path.
        if (toSplash.getBooleanExtra("hasHp", false)) {
            // The day's red package: open it, then enter.
            splashActivity.findViewById(R.id.redPackageCenter).performClick();
            View opened = splashActivity.findViewById(R.id.layout_red_package_open);
            long end = System.currentTimeMillis() + WAIT_MS;
            // The loop also stops once any screen has been started; peeking leaves that intent
            // queued for waitForStarted.
            while (opened.getVisibility() != View.VISIBLE && shadowOf(app()).peekNextStartedActivity() == null
                    && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
            // The open layout is clicked only if it appeared; otherwise the splash has already
            // moved on by itself.
            if (opened.getVisibility() == View.VISIBLE) {
                opened.performClick();
            }
        } else {
            // The countdown leaves on its own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        Intent toMain = waitForStarted();
        assertEquals(main.getName(), toMain.getComponent().getClassName());

        // The controller is kept so the screen can be paused, stopped and destroyed later.
        ActivityController<? extends Activity> mainController = start(main, toMain);
        Activity mainActivity = mainController.get();
        idle();
        // Only a normal start waits here, polling until today's count reads "8"; if it still shows
        // anything else after the wait, the assertion below fails.
        for (long end = System.currentTimeMillis() + WAIT_MS; !byLink && System.currentTimeMillis() < end
                && !"8".contentEquals(((TextView) mainActivity.findViewById(R.id.txt_topic_num_today)).getText()); Thread.sleep(20)) {
            idle(); // the user's record from the stand-in
        }
        // A link start must end on the homework tab, a normal one on the home tab.
        assertTrue(mainActivity.findViewById(byLink ? R.id.main_tab_homework : R.id.main_tab_home).isSelected());
        if (!byLink) { // the home's head: the student's avatar, name and today's count (8 on the server)
            assertTrue(((ImageView) mainActivity.findViewById(R.id.profile_image)).getDrawable() != null);
            assertTrue(((TextView) mainActivity.findViewById(R.id.txt_name)).length() > 0);
            assertEquals("8", ((TextView) mainActivity.findViewById(R.id.txt_topic_num_today)).getText().toString());
        }
        // Chemistry is left out of the badge check.
        if (!byLink && !subject.equals("chemistry")) { // the blue head's badge corner: none kept, then the PK badge
            assertEquals(View.INVISIBLE, badge(mainActivity).getVisibility());
            // The first main screen is destroyed before a badge URL is saved through PkUtils and a
            // fresh main screen is built from the same intent.
            mainController.pause().stop().destroy();
            PkUtils.savePkHeadOrBadgeUrl(PkUtils.TYPE_BADGE, "https://example.invalid/pk/r1.png");
            mainController = start(main, toMain);
            mainActivity = mainController.get();
            idle();
            assertEquals(View.VISIBLE, badge(mainActivity).getVisibility());
        }
        // For example, physics started by link is saved as target/start-physics-link.png.
        save(mainActivity.getWindow().getDecorView(), subject + (byLink ? "-link" : ""));
        mainController.pause().stop().destroy(); // off the EventBus: the next test's start has it alone
    }

    // ------------------------------------------------------------------ helpers

    /** The badge in the corner of the home head's avatar. */
    private static View badge(Activity main) {
        // The badge is looked up among the views under the avatar's parent, not under the whole
        // screen.
        return ((View) main.findViewById(R.id.profile_image).getParent()).findViewById(R.id.iv_badge);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes (or removes) the platform stand-in's settings file and makes the app read it again.
     */
    private static void signIn(boolean signedIn) throws IOException {
        // The file lives in the app's files directory, so it is created fresh for each Robolectric
        // test.
        File file = new File(app().getFilesDir(), "start-test-user.properties");
        if (signedIn) {
            String settings = "userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                    + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n";
            // Written as UTF-8 because some values are not ASCII.
            Files.write(file.toPath(), settings.getBytes(StandardCharsets.UTF_8));
        } else {
            // The result of delete is ignored; a file that is already absent gives the same
            // signed-out state.
            file.delete();
        }
        // The property is set in both cases, so the signed-out run points at a path where no file
        // exists.
        System.setProperty("xuehai.user.file", file.getAbsolutePath());
        // The user is read again only after the file has been written or removed; calling this
        // first would keep the previous state.
        UserManager.getInstance().refreshUser();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String subject, String name) {
        // For example, ("chemistry", "SplashActivity") gives
        // com.xh.abrustu.chemistry.main.ui.impl.SplashActivity.
        String className = "com.xh.abrustu." + subject + ".main.ui.impl." + name;
        try {
            // The cast is unchecked, so a found class that is not an Activity fails only where it
            // is used.
            return (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(className + " is not in the build", e);
        }
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // The copy keeps the action, data and extras of the given intent, and setClass makes it
        // explicit for the chosen screen.
        Intent explicit = new Intent(intent).setClass(app(), cls);
        // setup drives the screen through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, explicit).setup();
    }

    private static void idle() {
        // idle runs only tasks due now; delayed work needs idleFor, as the splash countdown does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, once the requests before it have come back. */
    private static Intent waitForStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            // getNextStartedActivity removes the intent from the queue, so an intent without a
            // component is dropped and not seen again.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen was started");
    }

    private static Dialog waitForDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            // Only the most recent dialog is checked, and it counts only while it is still
            // showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog was shown");
    }

    /**
     * Draws the screen (a window's decor view) into target/start-&lt;name&gt;.png, with the windows
     * over it (a dialog's decor view) centred on top, dimmed behind.
     */
    private static void save(View root, String name, View... above) throws IOException {
        idle();
        // A screen that was never laid out falls back to 1280 by 800, the size set in the class's
        // configuration.
        int width = root.getWidth() > 0 ? root.getWidth() : 1280;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : above) {
            if (window.getWidth() == 0) {
                // A window that was never laid out is measured at most two-thirds of the screen
                // width, for example 853 of 1280, and at most the full height.
                window.measure(View.MeasureSpec.makeMeasureSpec(width * 2 / 3, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            // The dim covers the whole canvas once per window, so two windows darken the screen
            // twice.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centring offset: a 600 px wide dialog on a 1280 px screen is moved 340 px to the
            // right.
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // The relative path resolves against the working directory of the test run.
        File out = new File("target/start-" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            // compress returns false when encoding fails, which fails the test here.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        assertTrue(out.length() > 0);
    }
}
