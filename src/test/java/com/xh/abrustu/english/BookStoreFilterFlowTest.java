package com.xh.abrustu.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.english.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.english.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.english.main.ui.impl.MainActivity;
import com.xh.abrustu.english.main.ui.impl.SplashActivity;
import com.xh.abrustu.english.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.english.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.common.db.DBCore;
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
import java.util.stream.Collectors;

/**
 * The english app's book store from its start (welcome, splash, main, mine's downloaded books,
 * whose empty view opens the store), for a student of a school that builds its own book list: the
 * store's filter takes the school's region from the configuration, offers english with the grades
 * and versions of the region's text books, and lists only the stand-in's books of the chosen grade
 * and version (grade 3, version 2: 英语 三年级上册 among them). Choosing the other grade (4, version
 * 1, no books) shows the list's empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EnglishApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class BookStoreFilterFlowTest {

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
        DBCore.close(); // the next test's app has new files
    }

    @Test
    public void filterNarrowsTheListToEmpty() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10002\nuserName=王芳\nuserType=1\nschoolId=9001\nschoolName=实验小学\n"
                + "environment=1\nschoolStage=1\nschoolFabricated=true\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent toSplash = started(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        if (toSplash.getBooleanExtra("hasHp", false)) { // the day's red package, opened when it shows
            splash.findViewById(R.id.redPackageCenter).performClick();
        }
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View open = splash.findViewById(R.id.layout_red_package_open);
            if (open.getVisibility() == View.VISIBLE) open.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();

        // Mine -> downloaded books: none, so its empty view leads to the store.
        tick();
        main.findViewById(R.id.main_tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.booksCell) != null);
        tick();
        main.findViewById(R.id.booksCell).performClick();
        Activity mine = Robolectric.buildActivity(MineDownloadBooksActivity.class, started(MineDownloadBooksActivity.class)).setup().get();
        String noBooks = mine.getString(R.string.mine_no_books);
        waitFor(() -> find(mine.getWindow().getDecorView(), noBooks) != null);
        View empty = find(mine.getWindow().getDecorView(), noBooks);
        while (!empty.hasOnClickListeners()) empty = (View) empty.getParent();
        empty.performClick();
        Activity store = Robolectric.buildActivity(BookStoreActivity.class, started(BookStoreActivity.class)).setup().get();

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

    private static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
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
