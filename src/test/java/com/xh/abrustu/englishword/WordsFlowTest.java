package com.xh.abrustu.englishword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.chinese.spelling.ui.impl.StudentWordsBookCatalogActivity;
import com.xh.abrustu.englishword.ancient.ui.impl.AncientProseActivity;
import com.xh.abrustu.englishword.homepage.SubscriptionView;
import com.xh.abrustu.englishword.homepage.ui.impl.DoExerciseEnglishHistoryActivity;
import com.xh.abrustu.englishword.homework.ui.impl.HomeWorkDetailActivity;
import com.xh.abrustu.englishword.main.ui.impl.MainActivity;
import com.xh.abrustu.englishword.main.ui.impl.SplashActivity;
import com.xh.abrustu.englishword.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.englishword.spelling.ui.impl.WordsHomeworkRangeActivity;
import com.xh.abrustu.greendao.CatalogsBeanDao;
import com.xh.abrustu.math.R;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.user.UserManager;
import com.xh.common.util.OnClickHelper;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Word books from the englishword app's start. The shelf's 英语单词 book (b11, whose class has set no
 * word catalogue) downloads by the home's 更新 (全部更新), whose entry then reads 更新成功; its book
 * page's 单词目录 shows the catalogue's empty list. A words homework on that book (added here) opens,
 * from the homework tab, its detail page, whose range opens the words range: the units the homework
 * covers, each unfolding its words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EnglishWordApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class WordsFlowTest {

    private static final String BOOK = "英语单词 三年级上册";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        server.store().insert("homeworks", Json.obj("id", "hw8", "studentId", "10001", "subjectId", 3,
                "homeWorkName", "单词拼写", "bookId", "b11", "bookName", BOOK, "teacherName", "王老师", "type", 4,
                "homeWorkType", 1, "status", 0, "gameCount", 2, "finishCount", 0, "createTime", 1765300000000L,
                "updateTime", 1765300000000L, "endTime", 1765990000000L, "openStatus", true, "read", false), null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void emptyCatalogueAndHomeworkRange() throws Exception {
        FragmentActivity main = start();
        Supplier<View> bookRow = () -> row(main.getWindow().getDecorView(), com.xh.abrutchrank.R.id.tv_book_name, BOOK, R.id.layout_root);
        Supplier<View> homeworkRow = () -> main.getSupportFragmentManager().findFragmentByTag("1") == null ? null
                : row(main.getSupportFragmentManager().findFragmentByTag("1").getView(), R.id.nameText, "单词拼写", 0);
        waitFor(() -> bookRow.get() != null);
        BatchDownloadService service = Robolectric.buildService(BatchDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BatchDownloadService.class), service.onBind(new Intent()));
        main.findViewById(R.id.layout_download).performClick(); // 更新's 全部更新 downloads the book; the home's entry then reads 更新成功
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_batch_start).performClick();
        waitFor(() -> DBForQuestionUtil.checkBookExist("b11"));
        waitFor(() -> "更新成功".contentEquals(((TextView) main.findViewById(R.id.tv_download_status)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a second tap within 1 s is dropped
        bookRow.get().performClick();

        Activity detail = next(StudentBookDetailArtsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a second start within a second is dropped
        detail.findViewById(R.id.tv_book_detail_words_catalogue).performClick();
        Activity catalogue = next(StudentWordsBookCatalogActivity.class);
        for (int i = 0; i < 20; i++, Thread.sleep(50)) { // the class's catalogue of the book, from the stand-in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, ((ViewGroup) catalogue.findViewById(R.id.rv_catalog)).getChildCount());

        main.findViewById(R.id.main_tab_homework).performClick();
        waitFor(() -> homeworkRow.get() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a row drops taps within 0.8 s of binding
        homeworkRow.get().performClick();
        Activity work = next(HomeWorkDetailActivity.class);
        // the homework's detail from the stand-in stores the units it covers under its id
        waitFor(() -> !DBUtil.getCatalogsBeanTable().queryBuilder().where(CatalogsBeanDao.Properties.HomeWorkId.eq("hw8")).list().isEmpty());
        work.findViewById(R.id.tv_homework_range).performClick();
        Activity range = next(WordsHomeworkRangeActivity.class);
        ViewGroup units = range.findViewById(R.id.rv_homework_range);
        waitFor(() -> units.getChildCount() == 1);
        assertEquals("Unit 1", ((TextView) units.getChildAt(0).findViewById(R.id.item_catalogue_name)).getText().toString());
        units.getChildAt(0).performClick(); // the unit unfolds its word, shown by name
        waitFor(() -> units.getChildCount() == 2);
        TextView word = units.getChildAt(1).findViewById(R.id.tv_word);
        assertTrue(word.isShown());
        assertEquals("book", word.getText().toString());
    }

    /** The home header's ancient prose page opens its exercise history, which lists the student's finished games. */
    @Test
    public void ancientProseHistory() throws Exception {
        server.store().insert("historyEnglishGames", Json.obj("serverId", "eg1", "studentId", "10001", "bookId", "ANCIENT_SERVICE",
                "createTime", 1765400000000L, "showAccuracy", "--", "score", 80, "timeConsuming", 60000), null);
        FragmentActivity main = start();
        waitFor(() -> ofType(main.getWindow().getDecorView(), SubscriptionView.class) != null);
        ofType(main.getWindow().getDecorView(), SubscriptionView.class).findViewById(R.id.txt_total).performClick();
        Activity weeks = next(AncientProseActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a second start within a second is dropped
        weeks.findViewById(R.id.tvDoExerciseHistory).performClick();
        Activity history = next(DoExerciseEnglishHistoryActivity.class);
        Supplier<View> game = () -> row(history.findViewById(R.id.recycler_view), R.id.item_game_index, "订阅", 0);
        waitFor(() -> game.get() != null);
        TextView accuracy = game.get().findViewById(R.id.item_accuracy);
        assertEquals("--", accuracy.getText().toString());
        assertEquals(history.getColor(com.xh.abrutchrank.R.color.color_666666), accuracy.getCurrentTextColor()); // no number, so not the red of a low one
    }

    /** The app from its start (welcome, splash) to its main screen, for student 10001. */
    private static FragmentActivity start() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        // The last accepted click outlives a case while the clock starts again; a clock behind it counts as long enough.
        Field lastClick = OnClickHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MAX_VALUE);
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent toSplash = waitForStarted(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        if (toSplash.getBooleanExtra("hasHp", false)) {
            splash.findViewById(R.id.redPackageCenter).performClick();
            // the day's first start opens the package; a later one goes on to the main screen
            waitFor(() -> splash.isFinishing() || splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            if (!splash.isFinishing()) splash.findViewById(R.id.layout_red_package_open).performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        return (FragmentActivity) next(MainActivity.class);
    }

    /** The row (a list's child, or the view with rowId) in which a view with that id shows that text. */
    private static View row(View root, int id, String text, int rowId) {
        View v = find(root, id, text);
        while (v != null && v.getId() != rowId && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private static View find(View view, int id, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    private static View ofType(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = ofType(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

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
