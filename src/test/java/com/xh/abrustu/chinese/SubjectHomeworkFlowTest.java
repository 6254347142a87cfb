package com.xh.abrustu.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.biology.BiologyApplication;
import com.xh.abrustu.chemistry.ChemistryApplication;
import com.xh.abrustu.chinesebasic.ChineseBasicApplication;
import com.xh.abrustu.english.EnglishApplication;
import com.xh.abrustu.englishword.EnglishWordApplication;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.PhysicsApplication;
import com.xh.common.db.DBCore;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.user.UserManager;
import com.xh.common.util.LocalLogManager;
import com.xh.stubserver.Json;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The homework tab from the start (welcome, splash, main) of each subject app but math: the red dot
 * counts student 10001's unread homework on the stand-in server, the tab's unfinished page lists the
 * homework still to do; a row's book downloaded from its button turns the row to "做题", and the row
 * opens the subject's own detail screen, which shows the chapters it covers and marks it read, so
 * the dot drops on return; the detail notes its refresh in the day's local log, and its 做作业 starts
 * the exercise, the configuration listing the app's version for homework data. Student 10002 has
 * none: no dot, the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SubjectHomeworkFlowTest {

    private StubServer server;
    private static long clock; // the last test's end: each test's clock goes on from it, as a device's does, since the app's double-tap guards keep their last tap in static fields

    @Before
    public void startServer() throws Exception { // each app starts from the data file's state
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        SystemClock.setCurrentTimeMillis(clock + 2000);
        // Student 10001's configuration lists only math for the book city (the default lists every app's subject).
        server.store().insert("configs", Json.obj("studentId", "10001", "bookCityConfig", new com.google.gson.Gson().fromJson(
                "{\"subjectId\": [2], \"grade\": [3, 4], \"bookVersion\": [1, 2]}", com.google.gson.JsonObject.class)), null);
    }

    @After
    public void stopServer() {
        server.stop();
        DBCore.close();
        clock = SystemClock.uptimeMillis();
    }

    @Test @Config(application = BiologyApplication.class) public void biology() throws Exception { homework("biology"); }
    @Test @Config(application = ChemistryApplication.class) public void chemistry() throws Exception { homework("chemistry"); }
    @Test @Config(application = ChineseApplication.class) public void chinese() throws Exception { homework("chinese"); }
    @Test @Config(application = ChineseBasicApplication.class) public void chinesebasic() throws Exception { homework("chinesebasic"); }
    @Test @Config(application = EnglishApplication.class) public void english() throws Exception { homework("english"); }
    @Test @Config(application = EnglishWordApplication.class) public void englishword() throws Exception { homework("englishword"); }
    @Test @Config(application = PhysicsApplication.class) public void physics() throws Exception { homework("physics"); }

    private void homework(String subject) throws Exception {
        ActivityController<? extends Activity> controller = start(subject, "10001");
        Activity main = controller.get();
        TextView dot = main.findViewById(R.id.main_homework_dot);
        waitFor(() -> "5".contentEquals(dot.getText())); // hw1, hw2, hw4, hw5, hw7 are unread
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.main_tab_homework).performClick();
        waitFor(() -> rows(main).size() == 6);
        // Newest first, the finished 单词听写 on the other page. The student's configuration lists only
        // math for the book city, so no app's subject filter has its subject: every subject's homework shows.
        assertEquals("[第二单元练习, 细胞, 物质的变化, 力学基础, 字词练习, 第一单元练习]",
                rows(main).stream().map(row -> text(row, R.id.nameText)).collect(Collectors.toList()).toString());

        // 第一单元练习's book is not on the tablet: its button opens the book, downloaded there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a row drops taps within 0.8 s of binding
        assertEquals("去下载", text(rows(main).get(5), R.id.doText));
        rows(main).get(5).findViewById(R.id.doText).performClick();
        Intent toBook = waitForStarted();
        assertEquals("b1", toBook.getStringExtra("bookId"));
        TextView download = Robolectric.buildActivity(activity(toBook), toBook).setup().get().findViewById(R.id.tv_download_book);
        waitFor(() -> "下载".contentEquals(download.getText()));
        download.performClick();
        waitFor(() -> "做题".equals(text(rows(main).get(5), R.id.doText))); // the row hears of the download
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null); // the book's screens
        File log = new File(LocalLogManager.getInstance().getDirPath(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        log.delete(); // the day's local log, without earlier tests' lines
        rows(main).get(5).performClick();
        Intent toDetail = waitForStarted();
        assertEquals("com.xh.abrustu." + subject + ".homework.ui.impl.HomeWorkDetailActivity",
                toDetail.getComponent().getClassName());
        assertEquals("hw1", toDetail.getStringExtra("homeWorkId"));
        controller.pause().stop();
        ActivityController<? extends Activity> detail = Robolectric.buildActivity(activity(toDetail), toDetail).setup();
        TextView range = detail.get().findViewById(R.id.tv_homework_range); // the chapters it covers
        waitFor(() -> "第一单元 分数、分数的意义 >".contentEquals(range.getText()));
        assertEquals("true", Json.str(server.store().findOne("homeworks", "id", "hw1"), "read")); // read now
        waitFor(() -> read(log).contains("[refreshHomeWorkDetail] homeWorkId:hw1\n")); // the detail's local log
        detail.get().findViewById(R.id.tv_do_home_work).performClick(); // passes the app version's data version check
        assertEquals(DoExerciseActivity.class.getName(), waitForStarted().getComponent().getClassName());
        detail.pause().stop().destroy();
        controller.restart().resume();
        waitFor(() -> "4".contentEquals(dot.getText()));
    }

    @Test
    @Config(application = PhysicsApplication.class)
    public void noHomework() throws Exception {
        Activity main = start("physics", "10002").get();
        TextView dot = main.findViewById(R.id.main_homework_dot);
        waitFor(() -> dot.getText().length() > 0);
        assertEquals(View.GONE, dot.getVisibility());
        main.findViewById(R.id.main_tab_homework).performClick();
        waitFor(() -> page(main) != null && page(main).findViewById(R.id.homework_progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.homework_empty_view).getVisibility());
        assertTrue(rows(main).isEmpty());
    }

    /** Signs the student in and follows the subject's launcher screen to its main screen. */
    private static ActivityController<? extends Activity> start(String subject, String userId) throws Exception {
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=" + userId + "\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(
                RuntimeEnvironment.getApplication(), "com.xh.abrustu." + subject + ".main.ui.impl.WelcomeActivity");
        Robolectric.buildActivity(activity(launcher), launcher).setup();
        Intent toSplash = waitForStarted();
        Activity splash = Robolectric.buildActivity(activity(toSplash), toSplash).setup().get();
        if (toSplash.getBooleanExtra("hasHp", false)) { // the day's red package: open it, then enter
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the countdown
        }
        Intent toMain = waitForStarted();
        assertEquals("com.xh.abrustu." + subject + ".main.ui.impl.MainActivity", toMain.getComponent().getClassName());
        return Robolectric.buildActivity(activity(toMain), toMain).setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The homework tab's unfinished page. */
    private static View page(Activity main) {
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("1");
        return tab == null || !tab.isAdded() ? null : tab.getChildFragmentManager().getFragments().stream()
                .filter(page -> page.getView() != null && !page.requireArguments().getBoolean("KEY_IS_FINISHED"))
                .map(Fragment::getView).findFirst().orElse(null);
    }

    private static List<View> rows(Activity main) {
        ViewGroup list = page(main) == null ? null : page(main).findViewById(R.id.recycler_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The next screen started; the home's own start of SubjectActivity (after its list's first layout) is passed over. */
    private static Intent waitForStarted() throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().endsWith(".SubjectActivity"));
        return next[0];
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
