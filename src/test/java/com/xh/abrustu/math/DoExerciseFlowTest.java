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
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * "Do an exercise" from the math app's start: the home tab's book list downloads book b1 from the
 * stand-in server, "打开" opens the book's page, "做练习" draws its questions from the downloaded
 * book and opens the exercise screen; one answer right, one wrong, and the game is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class DoExerciseFlowTest {

    private static final String BOOK = "数学 三年级上册";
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
    public void downloadBookAndDoExercise() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> bookButton(main) != null);
        assertEquals("去下载", bookButton(main).getText().toString());
        bookButton(main).performClick();
        waitFor(() -> "打开".contentEquals(bookButton(main).getText()));
        Thread.sleep(1100); // the list drops a second tap within a second
        bookButton(main).performClick();

        Activity detail = next(StudentBookDetailActivity.class);
        detail.findViewById(R.id.tv_book_detail_do_exercise).performClick();
        Intent toExercise = waitForStarted();
        assertEquals(DoExerciseActivity.class.getName(), toExercise.getComponent().getClassName());
        long gameId = toExercise.getLongExtra("KEY_GAME_ID", 0);
        Activity exercise = Robolectric.buildActivity(DoExerciseActivity.class, toExercise).setup().get();
        // Drawn from the downloaded book: its two questions.
        assertTrue(DBForQuestionUtil.checkBookExist("b1"));
        List<StudentQuestionBean> rows = questions(gameId);
        assertEquals(2, rows.size());
        for (StudentQuestionBean row : rows) {
            // q1 "把一个蛋糕平均分成4份..." is answered right, q2 "3/5 读作？" wrong.
            boolean first = "q1".equals(row.getQuestionId());
            View question = exercise.findViewById(R.id.brush_exercise_question);
            assertTrue(find(question, TextView.class).getText().toString().contains(first ? "蛋糕" : "读作"));
            EditText blank = find(question, EditText.class);
            blank.setText(first ? "1/4" : "三分之五");
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
            assertEquals(first ? "回答正确" : "回答错误",
                    ((TextView) exercise.findViewById(R.id.brush_exercise_result)).getText().toString());
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
        }
        assertEquals(KnowledgeGraphSchoolReportActivity.class.getName(), waitForStarted().getComponent().getClassName());

        StudentGameBean game = DBUtil.getStudentGameTable().load(gameId);
        assertEquals("b1", game.getBookId());
        assertEquals(SelectQuestionJudgeModel.STATUS_NOT_UPLOAD, game.getStatus());
        assertEquals(2, game.getJudgeCount());
        assertEquals(1, game.getRight());
        assertEquals(1, game.getFailCount());
        assertEquals(50, game.getAccuracy());
        for (StudentQuestionBean row : questions(gameId)) {
            assertEquals("q1".equals(row.getQuestionId()) ? 1 : 0, row.getRight());
            assertTrue(row.getStudentAnswer().contains("q1".equals(row.getQuestionId()) ? "1/4" : "三分之五"));
        }
    }

    /** The button of book b1's row in the home tab's list. */
    private static TextView bookButton(Activity main) {
        ViewGroup list = main.findViewById(R.id.book_list_recycle);
        List<BookResBean> shown = list == null ? null : ((BookStoreListAdapter) ((RecyclerView) list).getAdapter()).getBookResBeanList();
        for (int i = 0; shown != null && i < shown.size(); i++) { // the list holds more books than it shows
            if (BOOK.equals(shown.get(i).getBookName())) ((RecyclerView) list).scrollToPosition(i);
        }
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(com.xh.abrutchrank.R.id.tv_book_name);
            if (name != null && BOOK.contentEquals(name.getText())) {
                return row.findViewById(R.id.tv_do_home_work);
            }
        }
        return null;
    }

    private static List<StudentQuestionBean> questions(long gameId) {
        return DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(gameId))
                .orderAsc(StudentQuestionBeanDao.Properties.ServerIndex).list();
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
