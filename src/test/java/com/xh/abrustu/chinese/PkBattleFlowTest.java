package com.xh.abrustu.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.xh.abrustu.chinese.pk.view.PkExerciseHeaderView;
import com.xh.abrustu.math.R;
import com.xh.common.db.DBCore;
import com.xh.common.user.UserManager;
import com.xh.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A PK battle from the chinese app's start (junior school home): the home's PK entry opens the PK
 * home, whose start button chooses a subject. A first match is cancelled while it waits (the
 * stand-in answers the cancel and the match screen closes); the second, for 语文, gets a robot
 * rival over the socket stand-in, the three words are spelled and the game goes up: the server
 * keeps it (30 : 10, won, three right answers), the report shows it, it heads the fight history (its
 * 语文 tab and back arrow, light on the dark bar) and
 * counts in the stars of the main screen's rank tab. The honour room shows the 语文 badge won; a
 * badge and a portrait chosen there are kept by the server, the badge shown on the home's head;
 * the milestones count the win. The other apps with a PK entry each find a match from their own start,
 * through their own choice screen, and their game goes up, to their own report, history and rank tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChineseApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class PkBattleFlowTest {

    private StubServer server;
    private static long clock; // the last test's end: each test's clock goes on from it, as a device's does, since the app's double-tap guards keep their last tap in static fields

    @Before
    public void startServer() throws Exception { // each app starts from the data file's state
        SystemClock.setCurrentTimeMillis(clock + 2000);
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @After
    public void stopServer() {
        clock = SystemClock.uptimeMillis();
        server.stop();
        DBCore.close();
    }

    @Test @Config(application = com.xh.abrustu.biology.BiologyApplication.class) public void biology() throws Exception { otherApp("biology"); }
    @Test @Config(application = com.xh.abrustu.chinesebasic.ChineseBasicApplication.class) public void chinesebasic() throws Exception { otherApp("chinesebasic"); }
    @Test @Config(application = com.xh.abrustu.english.EnglishApplication.class) public void english() throws Exception { otherApp("english"); }
    @Test @Config(application = com.xh.abrustu.englishword.EnglishWordApplication.class) public void englishword() throws Exception { otherApp("englishword"); }
    @Test @Config(application = com.xh.abrustu.physics.PhysicsApplication.class) public void physics() throws Exception { otherApp("physics"); }

    private void otherApp(String subject) throws Exception {
        Activity main = start(subject);
        main.findViewById(R.id.layout_pk).performClick();
        System.setProperty("xh.socket.robotWaitMs", "100");
        battle(main, screen("PkHomeActivity").get(), "com.xh.abrustu." + subject + ".pk.");
    }

    @Test
    public void matchBattleStoredAndListed() throws Exception {
        Activity main = start("chinese");
        main.findViewById(R.id.layout_pk).performClick();
        Activity home = screen("PkHomeActivity").get();

        // A match cancelled while it waits for a rival.
        System.setProperty("xh.socket.robotWaitMs", "60000");
        tick();
        home.findViewById(R.id.iv_pk_home_start).performClick();
        tick();
        Activity choose = screen("ChooseSubjectActivity").get();
        waitFor(() -> ((ViewPager) choose.findViewById(R.id.choose_subject_view_pager)).getAdapter() != null); // the subjects are in
        choose.findViewById(R.id.iv_start_match).performClick();
        ActivityController<? extends Activity> waitingScreen = screen("PKMatchActivity");
        Activity waiting = waitingScreen.get();
        waitFor(() -> "00:01".contentEquals(((TextView) waiting.findViewById(R.id.tv_match_time)).getText()));
        waiting.findViewById(R.id.iv_exit_match).performClick();
        confirm(waiting, R.id.iv_confirm);
        waitFor(waiting::isFinishing);
        waitingScreen.pause().stop().destroy(); // as the system ends a finished screen

        // The battle: 语文 (the third subject the server lists), a robot rival after 0.1 s.
        System.setProperty("xh.socket.robotWaitMs", "100");
        battle(main, home, "com.xh.abrustu.chinese.pk.");
        assertEquals(3, server.store().find("pkQuestions", o -> o.get("right").getAsInt() == 1 && o.get("gameId")
                .equals(server.store().find("pkGames", g -> g.has("robotPk")).get(0).get("gameId"))).size());

        // The honour room: the 语文 badge of one win; a badge and a portrait chosen; the milestones.
        home.findViewById(R.id.tv_pk_home_honor).performClick();
        Activity honor = screen("HonorRoomActivity").get();
        waitFor(() -> texts(honor.getWindow().getDecorView()).contains("语文成就"));
        List<String> honours = texts(honor.getWindow().getDecorView());
        assertEquals("已获成就：1", honours.get(honours.indexOf("语文成就") + 1));
        honor.findViewById(R.id.tv_change).performClick();
        Dialog choice = ShadowAlertDialog.getLatestAlertDialog(); // the choice (the loader is a plain dialog)
        pick(choice, 0); // the one badge
        choice.findViewById(R.id.rb_select_portraits).performClick();
        pick(choice, 1); // the second portrait
        choice.findViewById(R.id.iv_confirm).performClick();
        waitFor(() -> !server.store().find("pkHeads", o -> true).isEmpty());
        JsonObject head = server.store().find("pkHeads", o -> true).get(0);
        assertEquals("10001 https://example.invalid/pk/h2.png https://example.invalid/pk/r1.png", head.get("studentId")
                .getAsString() + " " + head.get("headImg").getAsString() + " " + head.get("honorImg").getAsString());
        waitFor(() -> ((View) main.findViewById(R.id.profile_image).getParent()).findViewById(R.id.iv_badge)
                .getVisibility() == View.VISIBLE); // the home's head shows the badge chosen
        tick();
        home.findViewById(R.id.tv_pk_home_milestone).performClick();
        View milestones = screen("PKMilestoneActivity").get().getWindow().getDecorView();
        waitFor(() -> texts(milestones).contains("语文"));
        assertEquals("1", texts(milestones).get(texts(milestones).indexOf("语文") + 1));
    }

    /**
     * From the PK home, a 语文 match through the app's own choice screen (its package: screens) to the
     * battle's three words; the server keeps the game (30 : 10, won), the app's own report shows it,
     * it heads the fight history and counts in the rank tab's stars; both 排行榜s open on the user's class.
     * The back arrows of the PK home, the choice, the report, its question list, the PK ranks and the
     * history, and the ranks' tab names, show light on their dark bars.
     */
    private void battle(Activity main, Activity home, String screens) throws Exception {
        assertLightBack(home);
        tick();
        home.findViewById(R.id.iv_pk_home_start).performClick();
        Activity choose = screen("ChooseSubjectActivity").get();
        assertEquals(screens + "ChooseSubjectActivity", choose.getClass().getName());
        assertLightBack(choose);
        ViewPager subjects = choose.findViewById(R.id.choose_subject_view_pager);
        waitFor(() -> subjects.getAdapter() != null);
        subjects.setCurrentItem(2);
        tick();
        choose.findViewById(R.id.iv_start_match).performClick();
        Activity match = screen("PKMatchActivity").get();
        Activity battle = screen("PkExerciseActivity").get();
        assertEquals(R.mipmap.img_pk_big_zero_red, shadowOf(((ImageView) match.findViewById(R.id.iv_count_down))
                .getDrawable()).getCreatedFromResId()); // the five-second countdown ends on zero
        assertTrue(texts(battle.getWindow().getDecorView()).contains("旗鼓相当的对手"));
        for (String word : new String[]{"春", "秋", "山"}) { // one question each, letters 字 x y z
            ViewGroup letters = battle.findViewById(R.id.ll_pk_question_letters);
            waitFor(() -> word.contentEquals(((TextView) letters.getChildAt(0)).getText()));
            letters.getChildAt(0).performClick();
            Thread.sleep(2100); // the submit button's own guard against double taps
            battle.findViewById(R.id.submitImage).performClick();
        }
        PkExerciseHeaderView header = battle.findViewById(R.id.pkExerciseHeaderView);
        header.update("1"); // the submit countdown's last second
        assertEquals(R.mipmap.img_pk_small_one_red, shadowOf(((ImageView) header.findViewById(R.id.timeImage))
                .getDrawable()).getCreatedFromResId());
        confirm(battle, R.id.iv_pk_alert_confirm); // after the submit countdown: the game is over

        waitFor(() -> !server.store().find("pkGames", o -> o.has("robotPk")).isEmpty());
        JsonObject game = server.store().find("pkGames", o -> o.has("robotPk")).get(0);
        assertEquals("1 30 10 1", game.get("subjectId") + " " + game.get("score") + " " + game.get("rivalScore")
                + " " + game.get("result"));
        Activity report = screen("PkSchoolReportActivity").get();
        assertEquals(screens + "PkSchoolReportActivity", report.getClass().getName());
        waitFor(() -> texts(report.getWindow().getDecorView()).contains("30分"));
        assertTrue(texts(report.getWindow().getDecorView()).contains("10分"));
        assertLightBack(report);
        tick();
        report.findViewById(R.id.iv_look_question).performClick(); // the game's questions
        assertLightBack(screen("PkQuestionListActivity").get());
        home.findViewById(R.id.tv_pk_home_rank).performClick();
        Activity rank = screen("PKRankActivity").get();
        assertLightBack(rank);
        assertClassRank(rank);

        // The history, newest first, and the rank tab of the main screen.
        home.findViewById(R.id.tv_pk_home_history).performClick();
        Activity historyScreen = screen("PkFightHistoryActivity").get();
        View history = historyScreen.getWindow().getDecorView();
        waitFor(() -> texts(history).contains("30 : 10"));
        TabLayout tabs = history.findViewById(R.id.fight_history_tab_layout);
        if (screens.equals("com.xh.abrustu.chinese.pk.")) assertEquals("语文", tabs.getTabAt(1).getText().toString()); // the battle's own subject
        assertLightTabs(tabs);
        assertLightBack(historyScreen); // the back arrow too
        assertEquals("30 : 10", texts(history).stream().filter(t -> t.contains(" : ")).findFirst().get());
        main.findViewById(R.id.main_tab_rank).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("李明")); // student 10001 on the server
        List<String> ranks = texts(main.getWindow().getDecorView());
        assertEquals("x2", ranks.get(ranks.indexOf("李明") + 1)); // won, lost, won: one star, 青铜 x2
        assertClassRank(main);
    }

    /**
     * The 排行榜 on the screen opens on 班级: its one class tab is the user's class, whose page lists the
     * class's students (李明 with the battle's stars, 王芳, 赵磊), not 李小红 of class 901. Tab names light.
     */
    private static void assertClassRank(Activity screen) throws InterruptedException {
        Fragment[] rank = new Fragment[2]; // the rank container and its class container
        waitFor(() -> (rank[0] = find(((FragmentActivity) screen).getSupportFragmentManager(), "PKRankContainerFragment")) != null
                && (rank[1] = find(rank[0].getChildFragmentManager(), "PKRankClassContainerFragment")) != null && rank[1].getView() != null);
        TabLayout outer = rank[0].getView().findViewById(R.id.pk_rank_tab_layout), inner = rank[1].getView().findViewById(R.id.pk_rank_tab_layout);
        assertEquals("班级 三年级一班", outer.getTabAt(outer.getSelectedTabPosition()).getText() + " "
                + (inner.getTabCount() == 1 ? inner.getTabAt(0).getText() : inner.getTabCount() + " class tabs"));
        waitFor(() -> texts(rank[1].getView()).contains("王芳"));
        List<String> rows = texts(rank[1].getView());
        assertEquals("x2 true false", rows.get(rows.indexOf("李明") + 1) + " " + rows.contains("赵磊") + " " + rows.contains("李小红"));
        assertLightTabs(outer);
        assertLightTabs(inner);
    }

    /** The first fragment of that name in the manager's fragments and theirs. */
    private static Fragment find(FragmentManager fragments, String name) {
        for (Fragment f : fragments.getFragments()) {
            Fragment found = f.getClass().getSimpleName().equals(name) ? f : find(f.getChildFragmentManager(), name);
            if (found != null) return found;
        }
        return null;
    }

    /** Tab names light on the dark bar, the selected one white. */
    private static void assertLightTabs(TabLayout tabs) {
        android.content.res.ColorStateList colors = tabs.getTabTextColors();
        assertEquals("ffffffff ffa8b4e0", colors == null ? "no colours" : Integer.toHexString(colors.getColorForState(
                new int[]{android.R.attr.state_selected}, 0)) + " " + Integer.toHexString(colors.getDefaultColor()));
    }

    /** Signs student 10001 (junior high) in and follows the app's launcher screen to its main screen. */
    private static Activity start(String subject) throws Exception {
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验中学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Robolectric.buildActivity(Class.forName("com.xh.abrustu." + subject + ".main.ui.impl.WelcomeActivity")
                .asSubclass(Activity.class)).setup();
        Activity splash = screen("SplashActivity").get();
        if (splash.getIntent().getBooleanExtra("hasHp", false)) { // the day's red package, else the countdown
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = screen("MainActivity").get();
        tick();
        return main;
    }

    /** The screen's back arrow (dark grey itself) is tinted white, light on the PK screens' dark bar. */
    private static void assertLightBack(Activity screen) {
        android.content.res.ColorStateList tint = ((android.widget.ImageView) screen.findViewById(R.id.iv_back)).getImageTintList();
        assertEquals(screen.getClass().getSimpleName() + "'s back arrow", "ffffffff", tint == null ? "no tint" : Integer.toHexString(tint.getDefaultColor()));
    }

    /** Taps the item at that place of the badge/portrait choice's list once it is shown. */
    private static void pick(Dialog choice, int item) throws InterruptedException {
        ViewGroup list = choice.findViewById(R.id.recycle_badge);
        waitFor(() -> list.getChildCount() > item);
        list.getChildAt(item).performClick();
    }

    /** Taps the button of the dialog fragment showing on the screen once it is there. */
    private static void confirm(Activity activity, int button) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the dialogs' own countdowns
            ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null)
                    .forEach(f -> found[0] = found[0] != null ? found[0] : f.getView().findViewById(button));
            return found[0] != null;
        });
        found[0].performClick();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Lets the app's guards against double taps (1 s of the looper's clock) pass the next tap. */
    private static void tick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Builds the next screen of that name the app started (others it started meanwhile are passed). */
    private static ActivityController<? extends Activity> screen(String screen) throws Exception {
        Intent[] next = new Intent[1];
        do {
            waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } while (!next[0].getComponent().getClassName().endsWith("." + screen));
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
                next[0]).setup();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
