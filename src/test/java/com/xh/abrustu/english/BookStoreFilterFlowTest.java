package com.xh.abrustu.english;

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

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.english.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.biology.BiologyApplication;
import com.xh.abrustu.chemistry.ChemistryApplication;
import com.xh.abrustu.chinese.ChineseApplication;
import com.xh.abrustu.chinesebasic.ChineseBasicApplication;
import com.xh.abrustu.englishword.EnglishWordApplication;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.physics.PhysicsApplication;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.user.UserManager;
import com.xh.stubserver.Json;
import com.xh.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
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
import java.util.stream.Collectors;

/**
 * The english app's book store from its start (welcome, splash, main, mine's downloaded books,
 * whose empty view opens the store), for a student of a school that builds its own book list: the
 * store's filter takes the school's region from the configuration, offers english with the grades
 * and versions of the region's text books, and lists only the stand-in's books of the chosen grade
 * and version (grade 3, version 2: 英语 三年级上册 among them). Choosing the other grade (4, version
 * 1, no books) shows the list's empty view.
 * The englishword and chinesebasic stores (their type-4 and type-6 books) from those apps' starts:
 * the store lists the stand-in's book of the region's text book, its detail downloads it (stored
 * on the pad, known to the stand-in), and mine's downloaded books then lists it.
 * The physics, chemistry, chinese and biology stores for a school without its own list: the app's subject
 * among the book city's subjects of the student's configuration, and its first grade (三年级); the
 * list's empty view where the subject has no book of it; the book's grade lists it, bought as above.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EnglishApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class BookStoreFilterFlowTest {

    private static StubServer server;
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
        DBCore.close(); // the next test's app has new files
    }

    @Test
    public void filterNarrowsTheListToEmpty() throws Exception {
        Activity store = openStore(start("english", true));

        // The region's english text book of grade 3, version 2: the stand-in's books of it only.
        waitFor(() -> store.findViewById(R.id.book_list_recycle) != null && !books(store).isEmpty());
        assertTrue(books(store).contains("英语 三年级上册"));
        assertTrue(books(3, 2).containsAll(books(store)));
        assertEquals("书城（英语）", ((TextView) store.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, store.findViewById(R.id.fl_container).findViewById(R.id.empty).getVisibility());

        // The filter: the other grade (4) with its one version (1), which has no books.
        assertTrue(books(4, 1).isEmpty());
        ViewGroup grades = store.findViewById(R.id.flow_grade);
        assertEquals(2, grades.getChildCount());
        store.findViewById(R.id.tv_filter_condition).performClick();
        grades.getChildAt(1).performClick();
        store.findViewById(R.id.tv_finish).performClick();
        View storeEmpty = store.findViewById(R.id.fl_container).findViewById(R.id.empty);
        waitFor(() -> storeEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, store.findViewById(R.id.book_list_recycle).getVisibility());
    }

    @Test @Config(application = EnglishWordApplication.class) public void englishword() throws Exception { buy("englishword", null, null, "英语单词 三年级上册"); }
    @Test @Config(application = ChineseBasicApplication.class) public void chinesebasic() throws Exception { buy("chinesebasic", null, null, "语文基础 三年级上册"); }
    @Test @Config(application = PhysicsApplication.class) public void physics() throws Exception { buy("physics", "物理", "高一", "物理 高一"); }
    @Test @Config(application = ChemistryApplication.class) public void chemistry() throws Exception { buy("chemistry", "化学", "九年级", "化学 九年级上册"); }
    @Test @Config(application = ChineseApplication.class) public void chinese() throws Exception { buy("chinese", "语文", "三年级", "语文 三年级上册"); }
    @Test @Config(application = BiologyApplication.class) public void biology() throws Exception { buy("biology", "生物", "七年级", "生物 七年级上册"); }

    /** Buys the book from the subject's store; with a subject name, from the complex store after choosing the grade. */
    private void buy(String subject, String name, String grade, String book) throws Exception {
        Activity main = start(subject, name == null);
        Activity store = openStore(main);
        if (name != null) {
            assertEquals("书城（" + name + "） 三年级", ((TextView) store.findViewById(R.id.tv_title)).getText() + " "
                    + ((TextView) store.findViewById(R.id.tv_filter_condition)).getText());
            if (!"三年级".equals(grade)) {
                waitFor(() -> store.findViewById(R.id.fl_container).findViewById(R.id.empty).getVisibility() == View.VISIBLE);
                store.findViewById(R.id.tv_filter_condition).performClick();
                ViewGroup grades = store.findViewById(R.id.flow_grade);
                int i = 0;
                while (!grade.contentEquals(((TextView) grades.getChildAt(i).findViewById(R.id.tagText)).getText())) i++;
                grades.getChildAt(i).performClick();
                store.findViewById(R.id.tv_finish).performClick();
            }
        }
        waitFor(() -> names(store.findViewById(R.id.book_list_recycle)).contains(book));
        assertEquals("[" + book + "]", names(store.findViewById(R.id.book_list_recycle)).toString());
        tick();
        View row = find(store.findViewById(R.id.book_list_recycle), book);
        while (row.getParent() != store.findViewById(R.id.book_list_recycle)) row = (View) row.getParent();
        row.performClick();
        Intent toDetail = started("com.xh.abrustu." + subject + ".bookstore.ui.impl.BookDetailActivity");
        String bookId = toDetail.getStringExtra("bookId");
        TextView download = build(toDetail).findViewById(R.id.tv_download_book);
        waitFor(() -> "下载".contentEquals(download.getText()));
        download.performClick();
        waitFor(() -> "打开".contentEquals(download.getText()) && server.store().find("userBooks", o -> Json.eq(o, "studentId", "10002")
                && Json.eq(o, "bookId", bookId) && Json.num(o, "status", 0) == 2).size() == 1);
        assertTrue(DBForQuestionUtil.checkBookExist(bookId));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null); // the book's screens
        tick();
        main.findViewById(R.id.booksCell).performClick();
        View mine = build(started("com.xh.abrustu." + subject + ".mine.ui.impl.MineDownloadBooksActivity")).getWindow().getDecorView();
        waitFor(() -> find(mine, book) != null);
        assertEquals(null, find(mine, mine.getContext().getString(R.string.mine_no_books)));
    }

    /** Signs student 10002 (of a school that builds its own book list, if own) in and follows the launcher to the main screen. */
    private static Activity start(String subject, boolean own) throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10002\nuserName=王芳\nuserType=1\nschoolId=9001\nschoolName=实验小学\n"
                + "environment=1\nschoolStage=1\nschoolFabricated=" + own + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        String app = "com.xh.abrustu." + subject + ".main.ui.impl.";
        build(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), app + "WelcomeActivity"));
        Intent toSplash = started(app + "SplashActivity");
        Activity splash = build(toSplash);
        if (toSplash.getBooleanExtra("hasHp", false)) { // the day's red package, opened when it shows
            splash.findViewById(R.id.redPackageCenter).performClick();
        }
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View open = splash.findViewById(R.id.layout_red_package_open);
            if (open.getVisibility() == View.VISIBLE) open.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return build(started(app + "MainActivity"));
    }

    /** Mine -> downloaded books: none, so its empty view leads to the store. */
    private static Activity openStore(Activity main) throws Exception {
        tick();
        main.findViewById(R.id.main_tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.booksCell) != null);
        tick();
        main.findViewById(R.id.booksCell).performClick();
        String app = main.getClass().getPackage().getName().replace(".main.ui.impl", "");
        Activity mine = build(started(app + ".mine.ui.impl.MineDownloadBooksActivity"));
        String noBooks = mine.getString(R.string.mine_no_books);
        waitFor(() -> find(mine.getWindow().getDecorView(), noBooks) != null);
        View empty = find(mine.getWindow().getDecorView(), noBooks);
        while (!empty.hasOnClickListeners()) empty = (View) empty.getParent();
        empty.performClick();
        return build(started(app + ".bookstore.ui.impl.BookStoreActivity"));
    }

    /** The stand-in's student books of english (3) in this grade and text book version. */
    private static List<String> books(int grade, int version) {
        return server.store().find("books", o -> Json.num(o, "subjectId", 0) == 3 && Json.num(o, "gradeId", 0) == grade
                && Json.eq(o, "textBookVersion", version) && Json.num(o, "userType", 0) == 0)
                .stream().map(o -> Json.str(o, "bookName")).collect(Collectors.toList());
    }

    /** The names of the books the store's list holds. */
    private static List<String> books(Activity store) {
        RecyclerView list = store.findViewById(R.id.book_list_recycle);
        List<BookResBean> shown = ((BookStoreListAdapter) list.getAdapter()).getBookResBeanList();
        return shown == null ? new ArrayList<>() : shown.stream().map(BookResBean::getBookName).collect(Collectors.toList());
    }

    /** The book names the list's rows show. */
    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(com.xh.abrutchrank.R.id.tv_book_name);
            if (name instanceof TextView) names.add(((TextView) name).getText().toString());
        }
        return names;
    }

    private static View find(View view, String text) {
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Lets the app's guard against double taps pass the next tap. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The next screen started; the home's own start of SubjectActivity (after its list's first layout) is passed over. */
    private static Intent started(String screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().endsWith(".SubjectActivity"));
        assertEquals(screen, next[0].getComponent().getClassName());
        return next[0];
    }

    /** The screen the intent names, built from it. */
    private static Activity build(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
