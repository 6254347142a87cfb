/*
 * Drives the chinesebasic app against a StubServer from its welcome screen to an answered
 * exercise. Robolectric does not open the screens an activity starts. waitForStarted takes each
 * start from the shadow application's queue, and next builds the matching activity from that
 * intent. waitFor and waitForStarted poll with a 20 s limit, idling the main looper between
 * checks. row, texts, collect and first search the visible view trees for the views to click and
 * read. One server serves the class, started in startServer and stopped in stopServer.
 */
package com.xh.abrustu.chinesebasic;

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

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chinese.chinesebasics.ui.impl.StudentChineseBasicCataActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.chinesebasic.main.ui.impl.MainActivity;
import com.xh.abrustu.chinesebasic.main.ui.impl.SplashActivity;
import com.xh.abrustu.chinesebasic.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.math.R;
import com.xh.common.chinesebasics.ui.impl.DoChineseBasicExerciseActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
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
 * A Chinese-basics book from the chinesebasic app's start (welcome, splash, main): its home row
 * downloads book b12, the book page opens the student's word catalogue (units from the stand-in,
 * each word's pinyin from the downloaded book, the student's counts), and "做练习" starts the
 * Chinese-basics exercise on the book's questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChineseBasicApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class ChineseBasicsFlowTest {

    private static final String BOOK = "语文基础 三年级上册";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void catalogueThenExercise() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        // setup takes the welcome screen through create, start and resume; the start of the splash
        // screen it triggers is then picked up from the queue.
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent toSplash = waitForStarted(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // With hasHp the red package is opened by two clicks once its open layout shows. Otherwise
        // the main looper's clock is advanced 4 s so that the splash screen's delayed work runs,
        // after which MainActivity is expected.
        if (toSplash.getBooleanExtra("hasHp", false)) {
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        Activity main = next(MainActivity.class);
        waitFor(() -> row(main) != null);
        // Robolectric does not run services on its own; this binder is registered so that a
        // bindService for BatchDownloadService reaches this service instance.
        BatchDownloadService service = Robolectric.buildService(BatchDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BatchDownloadService.class), service.onBind(new Intent()));
        // The download runs asynchronously, so the test waits until book b12 is in the question
        // database before opening the row.
        row(main).findViewById(R.id.btn_do_problem).performClick();
        waitFor(() -> DBForQuestionUtil.checkBookExist("b12"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a second tap within 1 s is dropped
        row(main).performClick();

        Activity detail = next(StudentBookDetailArtsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a second start within a second is dropped
        detail.findViewById(R.id.tv_book_detail_words_catalogue).performClick();
        Activity catalogue = next(StudentChineseBasicCataActivity.class);
        ViewGroup rows = catalogue.findViewById(R.id.rv_catalog);
        // Before expanding, the list holds one row per unit, here two.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("[第一单元 识字, 第二单元 词语]", texts(rows, R.id.item_catalogue_name).toString());
        // a unit opens on its words: the word, its pinyin from the book, the student's count and proficiency
        rows.getChildAt(0).performClick();
        // Clicking the first unit inserts its single word row directly below it, so the word is
        // child 1 and the second unit moves to child 2.
        waitFor(() -> rows.getChildCount() == 3);
        View word = rows.getChildAt(1);
        // texts groups its results by id, not by row; within this one row each id occurs once, so
        // the list reads word, pinyin, count, proficiency.
        assertEquals("[春天, 春(chūn)，天(tiān), 2, 80]", texts(word, R.id.tv_word, R.id.tv_phonetic_symbol,
                R.id.tv_wrong_often, R.id.tv_words_train_proficiency_avg).toString());

        // Waits past the one-second guard again, since the words catalogue was the last tap on
        // this screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        detail.findViewById(R.id.tv_book_detail_do_exercise).performClick();
        // The intent is taken directly, not through next, so that its book id extra can be checked
        // before the screen is built.
        Intent toExercise = waitForStarted(DoChineseBasicExerciseActivity.class);
        assertEquals("b12", toExercise.getStringExtra("KEY_BOOK_ID"));
        Activity exercise = Robolectric.buildActivity(DoChineseBasicExerciseActivity.class, toExercise).setup().get();
        // "1/2" shows the first of the book's two questions.
        assertEquals("1/2", ((TextView) exercise.findViewById(R.id.brush_exercise_progress)).getText().toString());
        View question = exercise.findViewById(R.id.brush_exercise_question);
        // Which question comes first is not fixed, so the answer is chosen from the question's
        // text: 春季 if it mentions 春天, otherwise 难过.
        boolean spring = first(question, TextView.class).getText().toString().contains("春天");
        first(question, EditText.class).setText(spring ? "春季" : "难过");
        exercise.findViewById(R.id.brush_exercise_submit).performClick();
        assertEquals("回答正确", ((TextView) exercise.findViewById(R.id.brush_exercise_result)).getText().toString());
    }

    /** The home row of the book. */
    private static View row(Activity main) {
        // Finds the visible tv_book_name whose text equals BOOK, then climbs its parents to the
        // enclosing layout_root. It returns null if no name matches or no ancestor has that id.
        List<View> names = new ArrayList<>();
        collect(main.getWindow().getDecorView(), com.xh.abrutchrank.R.id.tv_book_name, names);
        View v = names.stream().filter(n -> BOOK.contentEquals(((TextView) n).getText())).findFirst().orElse(null);
        while (v != null && v.getId() != R.id.layout_root) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /**
     * Results follow the order of ids, and within each id a depth-first order of the tree.
     */
    private static List<String> texts(View root, int... ids) {
        List<View> views = new ArrayList<>();
        for (int id : ids) {
            collect(root, id, views);
        }
        List<String> out = new ArrayList<>();
        views.forEach(v -> out.add(((TextView) v).getText().toString()));
        return out;
    }

    /**
     * Any view that is not VISIBLE is skipped together with its whole subtree. Matches are added
     * in pre-order, a parent before its children.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /**
     * Returns the view itself if it is of the type; otherwise the first match in a depth-first
     * search of its children, or null if there is none.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, waitForStarted(screen)).setup().get();
    }

    /** The next start of that screen; other screens started on the way are passed over. */
    private static Intent waitForStarted(Class<?> screen) throws InterruptedException {
        // getNextStartedActivity removes each intent it returns, so non-matching starts, including
        // those without a component, are consumed and lost. The error names the screen after 20 s.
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
        // The condition is checked before any idling, so a condition that is already true returns
        // at once; the deadline is checked only while the condition is false.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
