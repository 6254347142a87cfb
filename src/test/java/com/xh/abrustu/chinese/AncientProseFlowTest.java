/*
 * Robolectric test that signs a user in, follows the chinese app from the welcome screen through
 * the splash to the main screen, and opens the ancient-prose week list from the home page's
 * header. It then checks the week rows, the week totals and the rules fragment. The StubServer is
 * started once for the class. waitForStarted and waitFor poll the main looper for up to 20 s;
 * waitForStarted drops intents for other screens. texts and collect walk the view tree depth-first
 * and skip whole invisible subtrees, so values come out in on-screen row order.
 */
package com.xh.abrustu.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.chinese.ancient.ui.impl.AncientProseActivity;
import com.xh.abrustu.chinese.main.ui.impl.MainActivity;
import com.xh.abrustu.chinese.main.ui.impl.SplashActivity;
import com.xh.abrustu.chinese.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.math.R;
import com.xh.common.db.DBCore;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ancient-prose weekly task from the chinese app's start: the home page's subscription header
 * (from the stand-in) opens the week list, newest week first (this week, last week, then the
 * stored weeks numbered from the oldest), with the games finished in each; on the first visit the
 * rules dialog comes up with the stand-in's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChineseApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class AncientProseFlowTest {

    /**
     * Started once before the test and stopped after it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before start() is called, so start() can read them.
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void weeksNewestFirst() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        // Written as UTF-8 before the property is set and refreshUser re-reads it; in any other
        // order, refreshUser would see a stale or missing user.
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        // Uses ACTION_MAIN without the launcher category; the activity is not kept, because the
        // test only follows the intents it starts.
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Skips and drops any other screens started on the way.
        Intent toSplash = waitForStarted(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // With hasHp, the red package is opened by tapping its center, waiting for the open layout
        // to show and then tapping it. Otherwise 4 s of the looper's clock lets the splash's
        // timers run so it can move on to the main screen by itself.
        if (toSplash.getBooleanExtra("hasHp", false)) {
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, waitForStarted(MainActivity.class)).setup().get();
        List<View> header = new ArrayList<>();
        // Cleared each round, so repeated polls do not pile up duplicate views.
        waitFor(() -> {
            header.clear();
            collect(main.getWindow().getDecorView(), R.id.txt_total, header);
            return !header.isEmpty();
        });
        // Taps the first visible txt_total in depth-first tree order.
        header.get(0).performClick();

        Intent toWeeks = waitForStarted(AncientProseActivity.class);
        assertEquals("ANCIENT_SERVICE", toWeeks.getStringExtra("KEY_BOOK_ID"));
        FragmentActivity weeks = (FragmentActivity) Robolectric.buildActivity(AncientProseActivity.class, toWeeks).setup().get();
        ViewGroup list = weeks.findViewById(R.id.rlList);
        // Five rows: this week, last week and three stored weeks.
        waitFor(() -> list.getChildCount() == 5);
        // Each row yields its tvWeek text, then its tvFinishGameCount, so the list pairs a label
        // with a count per row.
        assertEquals("[本周, 0, 上周, 0, 第3周, 5, 第2周, 3, 第1周, 6]",
                texts(list, R.id.tvWeek, R.id.tvFinishGameCount).toString());
        // one finished week and one made up; five games a week, none this week
        assertEquals("[2, 5]", texts(weeks.getWindow().getDecorView(), R.id.tvWeekFinishCount, R.id.tvWeekSurplusCount).toString());
        // The rules fragment is added asynchronously, and the first fragment in the manager is
        // taken as the rules.
        waitFor(() -> !weeks.getSupportFragmentManager().getFragments().isEmpty());
        View rules = weeks.getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(rules);
        assertEquals(true, texts(rules, R.id.tvContentText).get(0).contains("每周完成 5 个古文关卡"));
    }

    /** Texts of the visible views with these ids, row by row. */
    private static List<String> texts(View root, int... ids) {
        List<String> out = new ArrayList<>();
        // An invisible root returns nothing, so GONE or INVISIBLE parents hide all their
        // descendants.
        if (root.getVisibility() != View.VISIBLE) return out;
        for (int id : ids) {
            // Casts on an id match, so each id passed must be on a TextView; an id passed twice
            // adds the same text twice.
            if (root.getId() == id) out.add(((TextView) root).getText().toString());
        }
        // The instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i), ids));
        }
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        // Same visibility rule as texts: hidden subtrees are not searched.
        if (view.getVisibility() != View.VISIBLE) return;
        // A matching view's children are still searched, so nested matches are added too.
        if (view.getId() == id) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** The next start of that screen; other screens started on the way are passed over. */
    private static Intent waitForStarted(Class<?> screen) throws InterruptedException {
        // Polls every 20 ms of wall time for up to 20 s, idling the looper each round.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents for other screens, or with no component, are removed from the queue and
            // dropped.
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so if it already holds, waitFor returns without idling.
        // The looper is idled only after a failed check.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            // The timeout is checked only after a failed check, so a condition that turns true at
            // the deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
