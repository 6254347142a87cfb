package com.xh.abrustu.physics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.physics.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.physics.main.ui.impl.MainActivity;
import com.xh.abrustu.physics.main.ui.impl.SplashActivity;
import com.xh.abrustu.physics.main.ui.impl.WelcomeActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.user.UserManager;
import com.xh.stubserver.Json;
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
import java.util.function.Predicate;

/**
 * The physics app from its start: the home lists book b3, which is downloaded from its row; from
 * the student's book page an exercise is done (q31 right, q32 wrong). The book's exercise history
 * then shows that game (50%) above the game the stand-in stored from another day (100%), and its
 * wrong-question book lists q32 with the student's answer; its collected page shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhysicsApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class HistoryWrongBookFlowTest {

    private static final String BOOK = "物理 高一";
    private static StubServer server;
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        server.store().insert("historyGames", Json.obj("studentId", "10001", "serverId", "h31", "gameId", "h31",
                "bookId", "b3", "subjectId", 7, "createTime", 1765200000000L, "updateTime", 1765200065000L,
                "questionCount", 2, "questionRight", 2, "newQuestionRight", 2, "accuracy", 100, "score", 2,
                "newScore", 2, "timeConsuming", 65, "status", 5, "isHomeWork", 1), null);
    }
    @AfterClass
    public static void stopServer() {
        server.stop();
    }
    @Test
    public void historyAndWrongBookAfterAGame() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), "userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\nenvironment=1\nschoolStage=2\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent toSplash = waitForStarted(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        View opened = splash.findViewById(R.id.layout_red_package_open);
        if (toSplash.getBooleanExtra("hasHp", false)) { // the day's red package: open it, then enter
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> opened.getVisibility() == View.VISIBLE);
            opened.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // else the countdown
        View home = next(MainActivity.class).getWindow().getDecorView();
        waitFor(() -> !texts(home, v -> v.getId() == com.xh.abrutchrank.R.id.tv_book_name).isEmpty());
        assertEquals("[" + BOOK + "]", texts(home, v -> v.getId() == com.xh.abrutchrank.R.id.tv_book_name).toString());
        // The row's button downloads the book through the app's download service (bound here).
        BatchDownloadService service = Robolectric.buildService(BatchDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BatchDownloadService.class), service.onBind(new Intent()));
        View row = views(home, v -> v instanceof TextView && BOOK.contentEquals(((TextView) v).getText())).get(0);
        while (row.getId() != R.id.layout_root) row = (View) row.getParent();
        row.findViewById(R.id.btn_do_problem).performClick();
        waitFor(() -> DBForQuestionUtil.checkBookExist("b3"));
        tick();
        row.performClick();
        Activity detail = next(StudentBookDetailActivity.class);
        detail.findViewById(R.id.tv_book_detail_do_exercise).performClick();
        Activity exercise = next(DoExerciseActivity.class);
        for (int i = 0; i < 2; i++) { // submit, then on to the next question
            View question = exercise.findViewById(R.id.brush_exercise_question);
            boolean car = texts(question, v -> true).toString().contains("小车");
            ((EditText) views(question, v -> v instanceof EditText).get(0)).setText(car ? "2" : "km/h");
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
        }
        // The history: the game just played, then the one the stand-in stored.
        tick();
        detail.findViewById(R.id.layout_book_detail_history).performClick();
        View history = next(DoExerciseHistoryActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(history, v -> v.getId() == R.id.item_accuracy).size() == 2);
        assertEquals("[50%, 100%]", texts(history, v -> v.getId() == R.id.item_accuracy).toString());
        assertEquals("[1, 2]", texts(history, v -> v.getId() == R.id.item_score).toString());
        // The wrong-question book: the wrong answer on its first page, nothing collected on the second.
        tick();
        detail.findViewById(R.id.layout_book_detail_wrong).performClick();
        ViewPager pages = next(WrongTopicBookActivity.class).findViewById(R.id.wrong_topic_viewpager);
        waitFor(() -> pages.getAdapter() != null && page(pages, 1) != null
                && page(pages, 1).findViewById(R.id.layout_wrong_collect_empty).getVisibility() == View.VISIBLE);
        View wrongPage = page(pages, 0);
        waitFor(() -> !views(wrongPage, v -> v instanceof EditText).isEmpty());
        assertEquals(View.GONE, wrongPage.findViewById(R.id.layout_wrong_collect_empty).getVisibility());
        assertEquals("[km/h]", texts(wrongPage, v -> v instanceof EditText).toString());
        assertEquals(1, texts(wrongPage, v -> !(v instanceof EditText)
                && String.valueOf(((TextView) v).getText()).endsWith(". 速度的国际单位是？")).size()); // q32, numbered as drawn
    }

    private static View page(ViewPager pages, int position) {
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }
    /** The texts of the shown text views that pass the test, in layout order. */
    private static List<String> texts(View root, Predicate<View> test) {
        List<String> out = new ArrayList<>();
        views(root, v -> v instanceof TextView && v.isShown() && test.test(v)).forEach(v -> out.add(((TextView) v).getText().toString()));
        return out;
    }
    private static List<View> views(View view, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(view)) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), test));
        }
        return found;
    }
    /** Lets the app's guards against double taps (on the clock and on the looper) pass the next tap. */
    private static void tick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
    /** The screen of the next start of that class, built from the intent the app started. */
    private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, waitForStarted(screen)).setup().get();
    }
    /** The next start of that screen; other screens started on the way are passed over. */
    private static Intent waitForStarted(Class<?> screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
