/*
 * Drives a handwriting answer through the app under Robolectric and checks that the pad's strokes
 * reach the stored question row. It signs in student 10009 through a properties file, downloads
 * and opens the book with the given name, and starts an exercise. It then feeds synthetic
 * MotionEvents to the HandWritingView it finds in the question view, and checks undo, rubber and
 * redo. waitFor and waitForStarted poll the main looper for up to 20 seconds, so background
 * downloads and activity starts can complete between taps. After submit, the row is read back
 * through DBCore.
 */
package com.xh.abrustu.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelnotor.xh_handwriting.HWInfo;
import com.pelnotor.xh_handwriting.HWStrokes;
import com.pelnotor.xh_handwriting.HandWritingCoreView;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.math.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.presenter.impl.BaseDoExercisePresenter;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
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
 * Handwriting during an exercise: student 10009 (school 9002) downloads that school's book b6
 * from the home tab, "做练习" draws its handwriting question q61, whose answer area is a HandWritingView; a finger stroke on it
 * becomes a stroke of the pad, is kept in the question's answer and, on submit, in the question's
 * row (pending, for the teacher to judge).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class HandwritingFlowTest {

    /**
     * Exact name that bookButton compares row titles against.
     */
    private static final String BOOK = "数学 三年级上册 拓展";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Set before start() so the server sees them; 0 asks the system for any free ports.
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void writeAnswerOnThePad() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        // School 9002 decides which book list the server returns, so it must match the school that
        // owns b6.
        Files.write(user.toPath(), ("userId=10009\nuserName=李小红\nuserType=1\nschoolId=9002\n"
                + "schoolName=第二小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> bookButton(main) != null);
        bookButton(main).performClick();
        // Checked for null again, because bookButton returns null on a pass where it only
        // scrolled.
        waitFor(() -> bookButton(main) != null && "打开".contentEquals(bookButton(main).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the list drops a second tap within a second
        bookButton(main).performClick();
        Intent toDetail = waitForStarted();
        assertEquals(StudentBookDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(StudentBookDetailActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.tv_book_detail_do_exercise).performClick();
        Intent toExercise = waitForStarted();
        assertEquals(DoExerciseActivity.class.getName(), toExercise.getComponent().getClassName());
        // Defaults to 0 when the extra is missing; the row query below would then find nothing.
        long gameId = toExercise.getLongExtra("KEY_GAME_ID", 0);
        Activity exercise = Robolectric.buildActivity(DoExerciseActivity.class, toExercise).setup().get();
        // Lets the exercise lay out its first question before the views are searched.
        shadowOf(Looper.getMainLooper()).idle();

        View question = exercise.findViewById(R.id.brush_exercise_question);
        assertTrue(find(question, TextView.class).getText().toString().contains("24×3"));
        HandWritingView pad = find(question, HandWritingView.class);
        assertNotNull("the handwriting question shows a pad", pad);
        // The touch points reach x = 200, y = 110, so the pad must be wider than 200 and taller
        // than 100 for them to land inside it.
        assertTrue(pad.getWidth() > 200 && pad.getHeight() > 100);
        // No strokes yet, so the pad serializes to an empty string.
        assertEquals("", pad.getStrokes());

        // One stroke: down at (40,50), moves to (80,60) and (160,90), up at (200,110): the lift point ends it.
        long t = SystemClock.uptimeMillis();
        float[][] points = {{40, 50}, {80, 60}, {160, 90}, {200, 110}};
        for (int i = 0; i < points.length; i++) {
            // i = 0 gives DOWN, i = 3 (the last) gives UP, and i = 1 and 2 give MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times run t, t+16, t+32, t+48 ms, about one frame apart, with no meta state.
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, action, points[i][0], points[i][1], 0);
            // The pad must consume each event for the stroke to be recorded.
            assertTrue(pad.dispatchTouchEvent(event));
            // Returns the event to MotionEvent's pool once the pad has handled it.
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle(); // the answer takes the strokes on the next frame

        HWInfo drawn = HWStrokes.parse(pad.getStrokes());
        // One DOWN-to-UP sequence gives one path holding all 4 points, the lift point included.
        assertEquals(1, drawn.pathInfos.size());
        PathInfo stroke = drawn.pathInfos.get(0);
        assertEquals(4, stroke.pointsList.size());
        // The first and last points keep the DOWN and UP coordinates within 0.01.
        assertEquals(40f, stroke.pointsList.get(0).x, 0.01f);
        assertEquals(50f, stroke.pointsList.get(0).y, 0.01f);
        assertEquals(200f, stroke.pointsList.get(3).x, 0.01f);
        assertEquals(110f, stroke.pointsList.get(3).y, 0.01f);

        // Undone, then a rubber tap on empty paper erases nothing: the stroke can still be redone.
        String strokes = pad.getStrokes();
        // Undoes the only stroke, leaving it on the redo side.
        pad.backward();
        // Rubber mode turns the next tap into an erase attempt.
        pad.setActionType(HandWritingCoreView.ACTION_RUBBER);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Taps near the top right, (width-10, 10), well above the stroke's line from (40,50)
            // to (200,110).
            MotionEvent event = MotionEvent.obtain(t, t + 100, action, pad.getWidth() - 10, 10, 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
        // Back to writing mode, so later touches draw again.
        pad.setActionType(HandWritingCoreView.ACTION_WRITING);
        // The rubber tap must not have cleared the redo history.
        assertTrue(pad.canForward());
        pad.forward();
        shadowOf(Looper.getMainLooper()).idle();
        // Redo restores exactly the serialized stroke saved before undoing.
        assertEquals(strokes, pad.getStrokes());

        exercise.findViewById(R.id.brush_exercise_submit).performClick();
        // A handwritten answer is not judged on submit; it is marked for the teacher.
        assertEquals("已提交，等待老师批改",
                ((TextView) exercise.findViewById(R.id.brush_exercise_result)).getText().toString());
        // The row keeps the strokes as the answer, the same stroke the pad holds.
        List<StudentQuestionBean> rows = DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(gameId)).list();
        // b6 yields a single question, q61, so the game has one row.
        assertEquals(1, rows.size());
        assertEquals("q61", rows.get(0).getQuestionId());
        assertEquals(BaseDoExercisePresenter.RIGHT_PENDING, rows.get(0).getRight());
        // The stored answer is a JSON array, and the first element's "strokes" field holds the
        // pad's serialization.
        String kept = JsonParser.parseString(rows.get(0).getStudentAnswer()).getAsJsonArray()
                .get(0).getAsJsonObject().get("strokes").getAsString();
        assertEquals(pad.getStrokes(), kept);
    }

    /** The button of book b6's row in the home tab's list, scrolling down until it shows. */
    private static TextView bookButton(Activity main) {
        // Null until MainActivity has inflated the list.
        ViewGroup list = main.findViewById(R.id.book_list_recycle);
        // Only laid-out rows are scanned.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(com.xh.abrutchrank.R.id.tv_book_name);
            if (name != null && BOOK.contentEquals(name.getText())) {
                return row.findViewById(R.id.tv_do_home_work);
            }
        }
        // When the row is missing, each call scrolls 60 px further, and waitFor's repeated calls
        // walk down the list.
        if (list != null) {
            list.scrollBy(0, 60); // the row lies below the first screen of the list
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: the view itself first, then each child's subtree; returns null when
        // none matches.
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

    private static Intent waitForStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array keeps the intent from inside the lambda; each poll removes it from the queue.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 20 seconds from the first call.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs pending main-looper tasks before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets the server and download threads make progress between polls.
            Thread.sleep(20);
        }
    }
}
