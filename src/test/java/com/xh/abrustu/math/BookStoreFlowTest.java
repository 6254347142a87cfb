package com.xh.abrustu.math;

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

import com.xh.abrustu.math.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.math.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.abrustu.math.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.user.UserManager;
import com.xh.common.util.LocalLogManager;
import com.xh.stubserver.Json;
import com.xh.stubserver.StubServer;

import org.junit.After;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/**
 * The book store from the math app's start, for student 10002 (no downloaded books): the home tab
 * lists the stand-in's student math books of the student's grade and school; mine's downloaded
 * books shows its empty view, which opens the store screen, filtered to the configuration's book
 * city subject and first grade by their dictionary names (书城（数学）, 三年级) and listing those
 * books; a book's row there opens its detail, "下载" stores the book locally and tells the server,
 * and mine's downloaded books then lists it. Opening the detail notes its refresh in the day's local log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class BookStoreFlowTest {

    private static final String BOOK = "数学 三年级上册"; // b1
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        // A math book of another grade (四年级), which the 三年级 student's home does not list.
        server.store().insert("books", Json.obj("bookId", "b14", "bookName", "数学 四年级上册", "bookType", 1,
                "gradeId", 4, "subjectId", 2, "stageType", 1, "count", 1), null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeDatabase() {
        DBCore.close(); // the next test's app has new files
    }

    @Test
    public void browseDownloadAndFindInMine() throws Exception {
        DBCore.close(); // the open database may be the last test's
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10002\nuserName=王芳\nuserType=1\nschoolId=9001\nschoolName=实验小学\n"
                + "environment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        // The stand-in's math books (subject 2) for students (not those for teachers, userType 1)
        // that the book city sells (not those marked "bookCity": false), of the student's grade (the
        // user's record) and open to the student's school; the others' books are not listed.
        long grade = Json.num(server.store().findOne("users", "studentId", "10002"), "gradeId", 0);
        List<String> studentBooks = new ArrayList<>();
        server.store().find("books", o -> Json.num(o, "userType", 0) == 0 && !Json.eq(o, "bookCity", false)
                && Json.num(o, "subjectId", 0) == 2 && Json.num(o, "gradeId", 0) == grade && ownSchool(o))
                .forEach(o -> studentBooks.add(Json.str(o, "bookName")));
        assertEquals(Arrays.asList(BOOK), studentBooks); // not 四年级's b14 nor the other school's b6
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !books(main.findViewById(R.id.book_list_recycle)).isEmpty());
        assertEquals(new TreeSet<>(studentBooks), new TreeSet<>(books(main.findViewById(R.id.book_list_recycle))));

        // Mine -> downloaded books: none yet, so the page shows its empty view, which leads to the store.
        main.findViewById(R.id.main_tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.booksCell) != null);
        main.findViewById(R.id.booksCell).performClick();
        Activity mine = next(MineDownloadBooksActivity.class);
        String noBooks = mine.getString(R.string.mine_no_books);
        waitFor(() -> row(mine.findViewById(R.id.recycle_view), noBooks) != null);
        assertTrue(names(mine.findViewById(R.id.recycle_view), com.xh.abrutchrank.R.id.tv_book_name).isEmpty());
        row(mine.findViewById(R.id.recycle_view), noBooks).performClick();

        // The store screen lists those of 数学 三年级; a row opens the book's detail.
        Activity store = next(BookStoreActivity.class);
        assertEquals("书城（数学）", ((TextView) store.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("三年级", ((TextView) store.findViewById(R.id.tv_filter_condition)).getText().toString());
        ViewGroup storeList = store.findViewById(R.id.fl_container).findViewById(R.id.book_list_recycle);
        waitFor(() -> !books(storeList).isEmpty());
        List<String> storeBooks = new ArrayList<>();
        server.store().find("books", o -> Json.num(o, "userType", 0) == 0 && !Json.eq(o, "bookCity", false)
                && Json.num(o, "subjectId", 0) == 2 && Json.num(o, "gradeId", 0) == 3 && ownSchool(o))
                .forEach(o -> storeBooks.add(Json.str(o, "bookName")));
        assertEquals(new TreeSet<>(storeBooks), new TreeSet<>(books(storeList)));
        assertEquals(View.GONE, store.findViewById(R.id.fl_container).findViewById(R.id.empty).getVisibility());
        ((RecyclerView) storeList).scrollToPosition(books(storeList).indexOf(BOOK));
        waitFor(() -> row(storeList, BOOK) != null);
        File log = new File(LocalLogManager.getInstance().getDirPath(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        log.delete(); // the day's local log, without earlier tests' lines
        row(storeList, BOOK).performClick();
        Activity detail = next(BookDetailActivity.class);
        assertEquals("b1", detail.getIntent().getStringExtra("bookId"));
        TextView download = detail.findViewById(R.id.tv_download_book);
        TextView name = detail.findViewById(com.xh.abrutchrank.R.id.tv_book_name);
        waitFor(() -> "下载".contentEquals(download.getText()) && name.length() > 0); // the layout holds "下载" before the book
        assertEquals(BOOK, name.getText().toString());
        waitFor(() -> read(log).contains("[refreshBookDetail] bookId:b1\n"));
        download.performClick();
        waitFor(() -> "打开".contentEquals(download.getText()));

        // Stored locally, and the server knows the student has it.
        assertTrue(DBForQuestionUtil.checkBookExist("b1"));
        waitFor(() -> server.store().find("userBooks", o -> Json.eq(o, "studentId", "10002")
                && Json.eq(o, "bookId", "b1")).size() == 1);

        // Mine's downloaded books now lists it.
        main.findViewById(R.id.booksCell).performClick();
        Activity mineAgain = next(MineDownloadBooksActivity.class);
        waitFor(() -> names(mineAgain.findViewById(R.id.recycle_view), com.xh.abrutchrank.R.id.tv_book_name).contains(BOOK));
        assertEquals(Arrays.asList(BOOK), names(mineAgain.findViewById(R.id.recycle_view), com.xh.abrutchrank.R.id.tv_book_name));
        assertEquals(null, row(mineAgain.findViewById(R.id.recycle_view), noBooks));
    }

    /** Whether the book is open to the student's school 9001 (a book listing no "schoolIds" is open to all). */
    private static boolean ownSchool(com.google.gson.JsonObject book) {
        return !book.has("schoolIds") || book.getAsJsonArray("schoolIds").toString().contains("\"9001\"");
    }

    /** The names of the books a store list holds, in list order (none before the list is shown). */
    private static List<String> books(ViewGroup list) {
        List<String> names = new ArrayList<>();
        List<BookResBean> shown = list == null ? null : ((BookStoreListAdapter) ((RecyclerView) list).getAdapter()).getBookResBeanList();
        for (int i = 0; shown != null && i < shown.size(); i++) {
            names.add(shown.get(i).getBookName());
        }
        return names;
    }

    /** The texts of the shown rows' views of this id, in list order. */
    private static List<String> names(ViewGroup list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(id);
            if (name instanceof TextView) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    /** The row of the list that shows this text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The activity the app started last, built from the intent it recorded. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
