package com.xh.abrustu.physics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.abrustu.PlayerActivity;
import com.xh.abrustu.physics.wrongquestion.WrongQuestionActivity;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.biology.BiologyApplication;
import com.xh.abrustu.chinese.ChineseApplication;
import com.xh.abrustu.chinesebasic.ChineseBasicApplication;
import com.xh.abrustu.english.EnglishApplication;
import com.xh.abrustu.englishword.EnglishWordApplication;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.homepage.presenter.impl.CollectTypeManager;
import com.xh.abrustu.physics.homepage.ui.impl.DoExerciseHistoryActivity;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.physics.homepage.ui.impl.SubjectWrongCollectActivity;
import com.xh.abrustu.physics.homepage.ui.impl.WrongTopicBookActivity;
import com.xh.abrustu.physics.main.ui.impl.MainActivity;
import com.xh.abrustu.physics.main.ui.impl.SplashActivity;
import com.xh.abrustu.physics.main.ui.impl.WelcomeActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The physics app from its start: the home lists book b3 (常用1本; 更新 offers that book only, in the
 * other subjects too), which is downloaded from its row (whose
 * button then reads 做作业, in the other subjects too); from
 * the student's book page an exercise is done (q31 right, q32 wrong). The book's exercise history
 * then shows that game (50%) above the game the stand-in stored from another day (100%), and its
 * wrong-question book lists q32 with the student's answer; its collected page shows the empty view.
 * The home's wrong-question book lists q32 (the stand-in's record) with the record's answer under
 * the tabs 错题历史/收藏题目; its note opens the handwritten pad, whose saved stroke makes the row's
 * 我的便签 and is on the pad again when reopened; starred, q32 is listed at once on the collected page shown before (whose
 * filter holds the collect classes); its micro lecture's video file the player then opens from the device; left, the screen's filter is not told of a class added before it is opened again.
 * From the starts of biology, chinese, english, englishword and chinesebasic (their own book page,
 * history and wrong-question screens, or the arts ones shared from chinese): an exercise with both
 * answers wrong is listed in the book's history (0%) and both questions in its wrong-question book;
 * in each, a question starred in the home's wrong-question book is listed at once on its collected page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhysicsApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class HistoryWrongBookFlowTest {

    private static final String BOOK = "物理 高一";
    private StubServer server;
    private static long clock; // the last test's end: each test's clock goes on from it, as a device's does, since the app's double-tap guards keep their last tap in static fields
    @Before
    public void startServer() throws Exception { // each app starts from the data file's state
        SystemClock.setCurrentTimeMillis(clock + 2000);
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        server.store().insert("historyGames", Json.obj("studentId", "10001", "serverId", "h31", "gameId", "h31",
                "bookId", "b3", "subjectId", 7, "createTime", 1765200000000L, "updateTime", 1765200065000L,
                "questionCount", 2, "questionRight", 2, "newQuestionRight", 2, "accuracy", 100, "score", 2,
                "newScore", 2, "timeConsuming", 65000, "status", 5, "isHomeWork", 1), null);
        server.store().insert("wrongQuestions", Json.obj("studentId", "10001", "questionId", "q32", "bookId", "b3",
                "sourceBookId", "b3", "subjectId", 7, "source", 2, "practiceScene", 2, // within the list's 30 days
                "createTime", System.currentTimeMillis() - 60_000, "studentAnswer", "[\"km/h\"]", "right", 0), null);
    }
    @After
    public void stopServer() {
        clock = SystemClock.uptimeMillis();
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
        listedOnly(home);
        // The row's button downloads the book through the app's download service (bound here).
        BatchDownloadService service = Robolectric.buildService(BatchDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BatchDownloadService.class), service.onBind(new Intent()));
        View row = views(home, v -> v instanceof TextView && BOOK.contentEquals(((TextView) v).getText())).get(0);
        while (row.getId() != R.id.layout_root) row = (View) row.getParent();
        row.findViewById(R.id.btn_do_problem).performClick();
        waitFor(() -> DBForQuestionUtil.checkBookExist("b3"));
        tick();
        waitFor(() -> "[做作业]".equals(texts(home, v -> v.getId() == R.id.btn_do_problem).toString())); // the row now starts the exercise, told by an event
        row.performClick();
        Activity detail = next(StudentBookDetailActivity.class);
        tick();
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
        assertEquals("1分5秒", texts(history, v -> v.getId() == R.id.item_consuming_time).get(1)); // the stored game's 65000 ms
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
        // The home's wrong-question book, physics: q32 has a micro lecture, which the player opens.
        tick();
        home.findViewById(R.id.layout_wrong_question).performClick();
        ListView subjects = next(WrongQuestionActivity.class).findViewById(R.id.lv_wrong_subjects);
        for (int i = 0; i < subjects.getCount(); i++) if ("物理".equals(subjects.getItemAtPosition(i))) shadowOf(subjects).performItemClick(i);
        ActivityController<SubjectWrongCollectActivity> wrongBookScreen = Robolectric.buildActivity(SubjectWrongCollectActivity.class, waitForStarted(SubjectWrongCollectActivity.class)).setup();
        SubjectWrongCollectActivity wrongBook = wrongBookScreen.get();
        View wrongList = wrongBook.getWindow().getDecorView();
        waitFor(() -> !views(wrongList, v -> v.getId() == R.id.iv_micro_lecture && v.isShown()).isEmpty());
        assertEquals("[1道, 第1题]", texts(wrongList, v -> v.getId() == R.id.tv_wrong_question_count || v.getId() == R.id.tv_question_index).toString());
        assertEquals("[km/h]", texts(wrongList, v -> v instanceof EditText).toString()); // the record's answer
        List<String> tabs = new ArrayList<>();
        wrongBook.findViewById(R.id.tab_layout).draw(new Canvas(Bitmap.createBitmap(400, 48, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) { tabs.add(text); }
        });
        assertEquals("[错题历史, 收藏题目]", tabs.toString());
        // The note: a stroke on the question's pad, saved, is the row's note and is on the pad again when reopened.
        views(wrongList, v -> v.getId() == R.id.tv_note).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HandWritingView pad = (HandWritingView) views(wrongBook.findViewById(R.id.examWritingView), v -> v instanceof HandWritingView).get(0);
        long t = SystemClock.uptimeMillis();
        float[][] points = {{40, 50}, {80, 60}, {160, 90}, {160, 90}};
        for (int i = 0; i < points.length; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        String strokes = pad.getStrokes();
        wrongBook.findViewById(R.id.saveImage).performClick();
        waitFor(() -> texts(wrongList, v -> v.getId() == R.id.tv_note).contains("我的便签"));
        wrongBook.getSupportFragmentManager().popBackStackImmediate();
        tick();
        views(wrongList, v -> v.getId() == R.id.tv_note).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strokes.contains("[40,50,80,60,160,90]"));
        assertEquals(strokes, ((HandWritingView) views(wrongBook.findViewById(R.id.examWritingView), v -> v instanceof HandWritingView).get(0)).getStrokes());
        wrongBook.getSupportFragmentManager().popBackStackImmediate();
        // The star: the question is listed at once on the collected page, which was shown before.
        ViewPager tabsPager = wrongBook.findViewById(R.id.vp_fragments);
        shownBeforeStar(tabsPager);
        View star = views(wrongList, v -> v.getId() == R.id.iv_topic_collect).get(0);
        star.performClick();
        waitFor(() -> !server.store().find("collects", o -> Json.eq(o, "questionId", "q32")).isEmpty());
        waitFor(() -> ((QuestionBean) star.getTag()).getCollectType() == 1); // the app has the stand-in's answer
        tabsPager.setCurrentItem(1);
        waitFor(() -> page(tabsPager, 1) != null && texts(page(tabsPager, 1), v -> String.valueOf(((TextView) v).getText()).contains("速度的国际单位是")).size() == 1);
        assertTrue(texts(page(tabsPager, 1), v -> true).containsAll(Arrays.asList("1", "取消收藏")));
        page(tabsPager, 1).findViewById(R.id.iv_filter).performClick(); // its filter holds the collect classes
        assertEquals(3, views(wrongBook.findViewById(R.id.layout_drawer_content), v -> v instanceof TextView && ((TextView) v).getText().toString().matches("典型错题|易错题|好题")).size());
        tabsPager.setCurrentItem(0);
        tick();
        views(wrongList, v -> v.getId() == R.id.iv_micro_lecture).get(0).performClick();
        Intent toPlayer = waitForStarted(PlayerActivity.class);
        File lecture = new File(toPlayer.getStringExtra("path"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/lectures/m3.mp4").toPath()), Files.readAllBytes(lecture.toPath()));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, toPlayer).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.player_view)).getChildAt(0);
        waitFor(() -> shadowOf(video).getVideoPath() != null);
        assertEquals(lecture.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, player.findViewById(R.id.params1).getVisibility()); // first play: no dragging
        // Left, the wrong book's collect filter is no longer told of the collect classes.
        wrongBook.findViewById(R.id.iv_back).performClick();
        wrongBookScreen.pause().stop().destroy();
        server.store().insert("collectTypes", Json.obj("studentId", "10001", "primaryId", "c9", "typeName", "我的分类", "custom", true), null);
        tick();
        home.findViewById(R.id.layout_wrong_question).performClick(); // opened again, the screen fetches the classes
        ListView again = next(WrongQuestionActivity.class).findViewById(R.id.lv_wrong_subjects);
        for (int i = 0; i < again.getCount(); i++) if ("物理".equals(again.getItemAtPosition(i))) shadowOf(again).performItemClick(i);
        next(SubjectWrongCollectActivity.class);
        waitFor(() -> CollectTypeManager.getInstance().findCollectType("c9") != null);
        assertEquals(0, views(wrongBook.findViewById(R.id.layout_drawer_content), v -> v instanceof TextView && "我的分类".contentEquals(((TextView) v).getText())).size());
    }

    @Test @Config(application = BiologyApplication.class) public void biology() throws Exception { starred(otherSubject("biology"), "q81", "b8", 9, "生物"); }
    @Test @Config(application = ChineseApplication.class) public void chinese() throws Exception { starred(otherSubject("chinese"), "q41", "b4", 1, "语文"); }
    @Test @Config(application = EnglishApplication.class) public void english() throws Exception { starred(otherSubject("english"), "q21", "b2", 3, "英语"); }
    @Test @Config(application = EnglishWordApplication.class) public void englishword() throws Exception { starred(otherSubject("englishword"), "q113", "b11", 3, "英语"); }
    @Test @Config(application = ChineseBasicApplication.class) public void chinesebasic() throws Exception { starred(otherSubject("chinesebasic"), "q111", "b12", 1, "语文"); }

    /** The home's wrong-question book of the subject (its record of the question): starred, the question is listed at once on the collected page shown before. */
    private void starred(View home, String questionId, String bookId, int subjectId, String subject) throws Exception {
        server.store().insert("wrongQuestions", Json.obj("studentId", "10001", "questionId", questionId, "bookId", bookId, "subjectId", subjectId,
                "source", 2, "practiceScene", 2, "createTime", System.currentTimeMillis() - 60_000, "right", 0), null);
        tick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null); // the screens started on the way
        home.findViewById(R.id.layout_wrong_question).performClick();
        ListView subjects = next(null).findViewById(R.id.lv_wrong_subjects);
        for (int i = 0; i < subjects.getCount(); i++) if (subject.equals(subjects.getItemAtPosition(i))) shadowOf(subjects).performItemClick(i);
        Activity wrongBook = next(null);
        waitFor(() -> !views(wrongBook.getWindow().getDecorView(), v -> v.getId() == R.id.iv_topic_collect && v.isShown()).isEmpty());
        ViewPager tabsPager = wrongBook.findViewById(R.id.vp_fragments);
        shownBeforeStar(tabsPager);
        View star = views(wrongBook.getWindow().getDecorView(), v -> v.getId() == R.id.iv_topic_collect && v.isShown()).get(0);
        star.performClick();
        waitFor(() -> !server.store().find("collects", o -> Json.eq(o, "studentId", "10001") && Json.eq(o, "subjectId", subjectId)).isEmpty());
        waitFor(() -> ((QuestionBean) star.getTag()).getCollectType() == 1);
        tabsPager.setCurrentItem(1);
        waitFor(() -> texts(page(tabsPager, 1), v -> true).contains("取消收藏"));
        assertTrue(texts(page(tabsPager, 1), v -> true).contains("1"));
    }
    /** The collected page shown (its first load done), then the wrong list again. */
    private static void shownBeforeStar(ViewPager tabsPager) throws InterruptedException {
        tabsPager.setCurrentItem(1);
        waitFor(() -> page(tabsPager, 1) != null && !((SwipeRefreshLayout) page(tabsPager, 1).findViewById(R.id.swipe_layout)).isRefreshing());
        tabsPager.setCurrentItem(0);
        tick();
    }

    /** The home's 常用N本 and its 更新 (the batch download) take the one book it lists, not the shelf's other books. */
    private static void listedOnly(View home) {
        assertTrue(texts(home, v -> v.getId() == R.id.txt_total).contains("常用1本")); // beside the ancient prose's 更多
        home.findViewById(R.id.layout_download).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_batch_summary)).getText().toString().startsWith("共1本"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The same from another subject's start (its shelf's one book; both answers wrong): the game, 0%, and both questions. */
    private View otherSubject(String subject) throws Exception {
        DBCore.close();
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), "userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\nenvironment=1\nschoolStage=2\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        String welcome = "com.xh.abrustu." + subject + ".main.ui.impl.WelcomeActivity";
        Robolectric.buildActivity(Class.forName(welcome).asSubclass(Activity.class),
                new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), welcome)).setup();
        Activity splash = next(null);
        if (splash.getIntent().getBooleanExtra("hasHp", false)) {
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View home = next(null).getWindow().getDecorView();
        waitFor(() -> texts(home, v -> v.getId() == com.xh.abrutchrank.R.id.tv_book_name).size() == 1);
        listedOnly(home);
        BatchDownloadService service = Robolectric.buildService(BatchDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BatchDownloadService.class), service.onBind(new Intent()));
        View row = views(home, v -> v.getId() == com.xh.abrutchrank.R.id.tv_book_name && v.isShown()).get(0);
        while (row.getId() != R.id.layout_root) row = (View) row.getParent();
        row.findViewById(R.id.btn_do_problem).performClick();
        String bookId = Json.str(server.store().findOne("books", "bookName", ((TextView) row.findViewById(com.xh.abrutchrank.R.id.tv_book_name)).getText().toString()), "bookId");
        waitFor(() -> DBForQuestionUtil.checkBookExist(bookId));
        tick();
        waitFor(() -> "[做作业]".equals(texts(home, v -> v.getId() == R.id.btn_do_problem).toString()));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null); // the download's screens
        row.performClick();
        Activity detail = next(null);
        tick();
        detail.findViewById(R.id.tv_book_detail_do_exercise).performClick();
        Activity exercise = next(null); // the book type's exercise screen
        for (String answer : new String[]{"x", "y"}) {
            ((EditText) views(exercise.findViewById(R.id.brush_exercise_question), v -> v instanceof EditText).get(0)).setText(answer);
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
        }
        tick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null); // the report
        detail.findViewById(R.id.layout_book_detail_history).performClick();
        View history = next(null).getWindow().getDecorView();
        waitFor(() -> texts(history, v -> v.getId() == R.id.item_accuracy).size() == 1);
        assertEquals("[0%]", texts(history, v -> v.getId() == R.id.item_accuracy).toString());
        tick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null); // the report
        detail.findViewById(R.id.layout_book_detail_wrong).performClick();
        View wrong = next(null).getWindow().getDecorView();
        waitFor(() -> texts(wrong, v -> v instanceof EditText).size() == 2);
        assertEquals("[y, x]", texts(wrong, v -> v instanceof EditText).toString()); // newest first
        return home;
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
    /** Lets the app's guards against double taps (on the looper's clock) pass the next tap. */
    private static void tick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
    /** The screen of the next start of that class, built from the intent the app started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent intent = waitForStarted(screen);
        return Robolectric.buildActivity(screen != null ? screen : (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }
    /** The next start of that screen (any but the home's own SubjectActivity for null); other screens started on the way are passed over. */
    private static Intent waitForStarted(Class<?> screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && (screen == null ? !next.getComponent().getClassName().endsWith(".SubjectActivity") : screen.getName().equals(next.getComponent().getClassName()))) {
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
