package com.xh.abrustu.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.chinese.spelling.ui.impl.StudentWordsBookCatalogActivity;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.spellword.ui.impl.DoSpellWordExerciseActivity;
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A word book from the math app's start: the home tab's book list downloads the spell-words book
 * b10, "打开" opens its arts detail page, "单词目录" shows the student's word catalogue the stand-in
 * serves (a unit unfolds its words with their meanings), and "做练习" opens the spell-word exercise
 * on the book's downloaded questions. The store offers b10 only in this test (its package,
 * catalogue and questions are in the stand-in's data):
 * a word book heads the home list and would push other tests' books out of the shown rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SpellWordsFlowTest {

    private static final String BOOK = "数学词汇 三年级上册";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        server.store().insert("books", Json.obj("bookId", "b10", "bookName", BOOK, "bookType", 4,
                "bookCoverUrl", "", "bookIntroduction", "单词拼写", "bookVersion", "1", "textBookVersion", "1",
                "gradeId", 3, "subjectId", 2, "stageType", 1, "teacherId", "501", "count", 2,
                "downloadCount", 1, "size", 0.25), null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void wordCatalogueThenExercise() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> bookButton(main) != null);
        bookButton(main).performClick();
        waitFor(() -> "打开".contentEquals(bookButton(main).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the list drops a second tap within a second
        bookButton(main).performClick();

        Activity detail = next(StudentBookDetailArtsActivity.class);
        View words = detail.findViewById(R.id.tv_book_detail_words_catalogue);
        assertEquals(View.VISIBLE, words.getVisibility());
        words.performClick();
        Activity catalogue = next(StudentWordsBookCatalogActivity.class);
        // The student's catalogue in the order the stand-in serves it, each unit with its words
        // practised out of its word count.
        ViewGroup rows = catalogue.findViewById(R.id.rv_catalog);
        waitFor(() -> rows.getChildCount() > 0);
        List<String> units = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.item_catalogue_name);
            TextView count = rows.getChildAt(i).findViewById(R.id.tv_words_train_below_average);
            units.add(name.getText() + " " + count.getText());
        }
        assertEquals("[Unit 2 Operations 0/1, Unit 1 Shapes 0/2]", units.toString());
        rows.getChildAt(0).performClick(); // Unit 2 unfolds its word with its meaning
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("add 加", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_word)).getText() + " "
                + ((TextView) rows.getChildAt(1).findViewById(R.id.tv_words_meaning)).getText());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the detail page drops a second start within a second
        detail.findViewById(R.id.tv_book_detail_do_exercise).performClick();
        Intent toExercise = waitForStarted();
        assertEquals(DoSpellWordExerciseActivity.class.getName(), toExercise.getComponent().getClassName());
        assertEquals("b10", toExercise.getStringExtra("KEY_BOOK_ID"));
        Activity exercise = Robolectric.buildActivity(DoSpellWordExerciseActivity.class, toExercise).setup().get();
        // Drawn from the downloaded book: its two words' questions, the first one shown.
        List<StudentQuestionBean> drawn = DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(toExercise.getLongExtra("KEY_GAME_ID", 0)))
                .orderAsc(StudentQuestionBeanDao.Properties.ServerIndex).list();
        assertEquals(2, drawn.size());
        boolean circle = "q101".equals(drawn.get(0).getQuestionId());
        View question = exercise.findViewById(R.id.brush_exercise_question);
        assertTrue(find(question, TextView.class).getText().toString().contains(circle ? "circle 的中文意思" : "add 的中文意思"));
        find(question, EditText.class).setText(circle ? "圆" : "加");
        exercise.findViewById(R.id.brush_exercise_submit).performClick();
        assertEquals("回答正确", ((TextView) exercise.findViewById(R.id.brush_exercise_result)).getText().toString());
    }

    /** The button of book b10's row in the home tab's list. */
    private static TextView bookButton(Activity main) {
        ViewGroup list = main.findViewById(R.id.book_list_recycle);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(com.xh.abrutchrank.R.id.tv_book_name);
            if (name != null && BOOK.contentEquals(name.getText())) {
                return row.findViewById(R.id.tv_do_home_work);
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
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
        Intent intent = waitForStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent waitForStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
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
