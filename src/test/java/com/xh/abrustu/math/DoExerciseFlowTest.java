/*
 * Drives the math app under Robolectric from the home tab to a finished exercise, then reads back
 * what it stored. A StubServer started once for the class serves books from a temporary directory
 * that ownBook fills. The test writes a user properties file, reloads UserManager, then taps
 * through MainActivity, StudentBookDetailActivity and DoExerciseActivity. Each next activity is
 * built from the intent that waitForStarted takes off the application's started-activity queue.
 * waitFor idles the main looper between polls, so downloads and database work can finish before a
 * check.
 */
package com.xh.abrustu.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.math.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity;
import com.xh.abrustu.math.homepage.ui.impl.StudentBookDetailActivity;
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
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * "Do an exercise" from the math app's start: the home tab's book list downloads book b1 from the
 * stand-in server, "打开" opens the book's page, "做练习" draws its questions from the downloaded
 * book and opens the exercise screen; the game is recorded. The book is one's own copy of b1: a
 * multiple choice keyed "AC" answered A and C, a judge question keyed "对" answered 正确 and a
 * blank keyed "四分之一$$1/4" answered 1/4 are each judged and stored right, with their score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class DoExerciseFlowTest {

    /**
     * Rows are matched on this exact displayed name, not on a book id.
     */
    private static final String BOOK = "数学 三年级上册";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before start() so the server sees them; 0 asks the system for any free port for the
        // HTTP and socket listeners.
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        // Held statically so stopServer can stop the same instance after every test in the class.
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void downloadBookAndDoExercise() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        // Runs after the property points at the new file, so the reload picks up student 10001.
        UserManager.getInstance().refreshUser();
        // Must be set before MainActivity starts, or the download would not serve the modified b1
        // from ownBook.
        System.setProperty("xh.server.books", ownBook().getPath());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list fills asynchronously, so the row may not exist on the first passes.
        waitFor(() -> bookButton(main) != null);
        assertEquals("去下载", bookButton(main).getText().toString());
        bookButton(main).performClick();
        waitFor(() -> "打开".contentEquals(bookButton(main).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the list drops a second tap within a second
        bookButton(main).performClick();

        Activity detail = next(StudentBookDetailActivity.class);
        detail.findViewById(R.id.tv_book_detail_do_exercise).performClick();
        Intent toExercise = waitForStarted();
        assertEquals(DoExerciseActivity.class.getName(), toExercise.getComponent().getClassName());
        // The default 0 matters: if the extra were missing, the later load(0) would find no game.
        long gameId = toExercise.getLongExtra("KEY_GAME_ID", 0);
        Activity exercise = Robolectric.buildActivity(DoExerciseActivity.class, toExercise).setup().get();
        // Drawn from the downloaded book: its three questions.
        assertTrue(DBForQuestionUtil.checkBookExist("b1"));
        // Sorted by ServerIndex; the loop relies on the screen showing questions in that same
        // order.
        List<StudentQuestionBean> rows = questions(gameId);
        assertEquals(3, rows.size());
        for (StudentQuestionBean row : rows) {
            String id = row.getQuestionId();
            // Looked up on each pass, since the screen shows the next question after the second
            // submit.
            View question = exercise.findViewById(R.id.brush_exercise_question);
            // Stem fragment expected per id: q1 "大于", q2 "3/5", anything else (q3) "1/4".
            assertTrue(find(question, TextView.class).getText().toString().contains("q1".equals(id) ? "大于" : "q2".equals(id) ? "3/5" : "1/4"));
            if ("q3".equals(id)) {
                // Types the second alternative of the key "四分之一$$1/4", so the blank must accept
                // either part.
                find(question, EditText.class).setText("1/4");
            }
            // q1 taps "A" then "C" for the key AC; q2 taps the option whose trimmed text is "T.
            // 正确"; q3 taps nothing.
            for (String option : "q1".equals(id) ? new String[]{"A", "C"} : "q2".equals(id) ? new String[]{"T. 正确"} : new String[0]) {
                option(question, option).performClick();
            }
            // The first tap judges and shows the result; the second tap moves on, and after q3 it
            // ends the game and starts the report.
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
            assertEquals("回答正确", ((TextView) exercise.findViewById(R.id.brush_exercise_result)).getText().toString());
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
        }
        assertEquals(KnowledgeGraphSchoolReportActivity.class.getName(), waitForStarted().getComponent().getClassName());

        // Looks the game up by the id carried in the intent, not by book.
        StudentGameBean game = DBUtil.getStudentGameTable().load(gameId);
        assertEquals("b1", game.getBookId());
        assertEquals(SelectQuestionJudgeModel.STATUS_NOT_UPLOAD, game.getStatus());
        // 3 judged and 3 right give an accuracy of 3 / 3 = 100 percent.
        assertEquals(3, game.getJudgeCount());
        assertEquals(3, game.getRight());
        assertEquals(100, game.getAccuracy());
        assertEquals(game.getUpdateTime() - game.getCreateTime(), game.getTimeConsuming()); // milliseconds
        for (StudentQuestionBean row : questions(gameId)) {
            assertEquals(1, row.getRight());
            assertEquals(1f, row.getScore(), 0f);
            // The answer itself is the failure message, so a mismatch shows the stored JSON.
            assertTrue(row.getStudentAnswer(), row.getStudentAnswer().contains("\"proofreadResult\":1,\"stuScore\":1.0"));
        }
    }

    /** One's own copy of book b1: q1 a multiple choice, q2 a judge question, a blank q3 with an alternative. */
    private static File ownBook() throws Exception {
        // A fresh temporary directory per run, so the edits never touch the shipped book.
        File dir = Files.createTempDirectory("books").toFile();
        File book = new File(dir, "b1");
        // Relative path, so it only resolves when tests run from the module directory.
        Files.copy(Paths.get("stubs/server/data/books/b1"), book.toPath());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(book.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // q1 becomes type 2, with a stem listing four options and the key ["AC"].
        db.execSQL("UPDATE T_QUESTION SET QUESTION_SYSTEM_TYPE = 2, STEM_CONTENT = ?, ANSWER_FILE_LIST = ? WHERE QUESTION_ID = 'q1'",
                new Object[]{"哪些分数大于1/2？A. 3/4 B. 1/3 C. 5/6 D. 1/5", "[\"AC\"]"});
        // q2 becomes type 3, with the key ["对"].
        db.execSQL("UPDATE T_QUESTION SET QUESTION_SYSTEM_TYPE = 3, STEM_CONTENT = ?, ANSWER_FILE_LIST = ? WHERE QUESTION_ID = 'q2'",
                new Object[]{"3/5 读作五分之三。", "[\"对\"]"});
        db.execSQL("INSERT INTO T_QUESTION (QUESTION_ID, CATALOG_ID, QUESTION_SYSTEM_TYPE, QUESTION_USER_TYPE, DIFFICULTY,"
                + " STEM_CONTENT, ANSWER_FILE_LIST) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{"q3", "c1-1", 4, 1, 1, "1/4 读作？", "[\"四分之一$$1/4\"]"});
        // The insert lists no columns, so its values follow the table's column order.
        db.execSQL("INSERT INTO T_TAG_RELATION VALUES (?, ?, ?)", new Object[]{"q3", "T001", 7});
        // Closed before the server reads the file, so the writes are on disk.
        db.close();
        return dir;
    }

    /** The option view of a question showing that text. */
    private static View option(View view, String text) {
        // Depth-first, with the view itself checked before its children; an exact trimmed match,
        // so "A" does not match "A. 3/4".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = option(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing matches, in which case the caller's performClick throws and the test
        // fails.
        return null;
    }

    /** The button of book b1's row in the home tab's list. */
    private static TextView bookButton(Activity main) {
        ViewGroup list = main.findViewById(R.id.book_list_recycle);
        // Null until the activity has inflated the list; the adapter holds every book, laid out or
        // not.
        List<BookResBean> shown = list == null ? null : ((BookStoreListAdapter) ((RecyclerView) list).getAdapter()).getBookResBeanList();
        for (int i = 0; shown != null && i < shown.size(); i++) { // the list holds more books than it shows
            // Scrolling only requests layout; the row appears after the looper idles, so a later
            // waitFor pass returns it.
            if (BOOK.equals(shown.get(i).getBookName())) ((RecyclerView) list).scrollToPosition(i);
        }
        // Only laid-out children are scanned, which is why the scroll above is needed.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(com.xh.abrutchrank.R.id.tv_book_name);
            if (name != null && BOOK.contentEquals(name.getText())) {
                // The row's action button, whose text goes from "去下载" to "打开" once the download
                // finishes.
                return row.findViewById(R.id.tv_do_home_work);
            }
        }
        return null;
    }

    private static List<StudentQuestionBean> questions(long gameId) {
        // All question rows of one game, in ascending ServerIndex order.
        return DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(gameId))
                .orderAsc(StudentQuestionBeanDao.Properties.ServerIndex).list();
    }

    /** The first view of that type in a view's tree (my study info flow test's too). */
    static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search, so find(question, TextView.class) returns the first TextView, which
        // the test treats as the stem.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // Takes exactly one intent off the queue, so activities must be consumed in the order they
        // were started.
        Intent intent = waitForStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent waitForStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes it
        // from the queue, so each poll can return it only once.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 20 seconds from the first call.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs pending main-looper tasks, such as posted UI updates, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep gives background threads, such as the server and downloader, time to
            // progress.
            Thread.sleep(20);
        }
    }
}
