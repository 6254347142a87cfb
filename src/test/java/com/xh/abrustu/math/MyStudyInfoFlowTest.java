package com.xh.abrustu.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.math.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.math.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
import com.xh.abrustu.math.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.math.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.abrustu.math.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.doexercise.ui.impl.KnowledgeGraphSchoolReportActivity;
import com.xh.common.user.UserManager;
import com.xh.common.widget.radarview.RadarView;
import com.xh.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 学情 from the math app's start, for student 10003 (his shelf holds the knowledge book 数学 三年级
 * 知识图谱; his stored game answered q1 and q2, both tagged 数与代数, q2 also 分数, right): Mine ->
 * 我的书籍 -> the book's page -> 学情. The range comes from the configuration's ids named by the
 * dictionary the app ships (数学 三年级 人教版, the filter dialog offering those), the radar draws the
 * stand-in's top knowledge nodes with the student's mastery, and tapping 数与代数 opens its
 * knowledge graph listing its points with their mastery; a point's row opens its detail page, whose
 * web page (the stand-in's) shows the point's name and notes, and its 去练习 opens an exercise of the
 * questions that the stand-in's tagRelations relate to the point, each with its blank: answered
 * right, the report counts it right and the game stores the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MyStudyInfoFlowTest {

    private static StubServer server;
    private static long clock; // the last test's end: each test's clock goes on from it, as a device's does, since the app's double-tap guards keep their last tap in static fields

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

    @Before
    public void clockGoesOn() {
        SystemClock.setCurrentTimeMillis(clock + 2000);
    }

    @After
    public void keepClock() {
        clock = SystemClock.uptimeMillis();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void studyInfoShowsKnowledgeGraphWithMastery() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10003\nuserName=赵磊\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.booksCell) != null);
        main.findViewById(R.id.booksCell).performClick();
        Activity shelf = next(MineDownloadBooksActivity.class);
        ViewGroup books = shelf.findViewById(R.id.recycle_view);
        waitFor(() -> books.getChildCount() > 0 && books.getChildAt(0).findViewById(R.id.layout_root) != null);
        View row = books.getChildAt(0); // his one book
        assertEquals("数学 三年级 知识图谱", ((TextView) row.findViewById(com.xh.abrutchrank.R.id.tv_book_name)).getText().toString());
        row.findViewById(R.id.layout_root).performClick();
        Activity book = next(StudentBookDetailActivity.class); // a knowledge book's page shows its 学情 entry
        assertEquals(View.VISIBLE, book.findViewById(R.id.layout_book_detail_knowledge).getVisibility());
        book.findViewById(R.id.tv_book_detail_study_info).performClick();
        Activity info = next(MyStudyInfoActivity.class);
        assertEquals("DEFAULT_BOOK_ID_2_3", info.getIntent().getStringExtra("KEY_BOOK_ID"));
        assertEquals(2, info.getIntent().getIntExtra("KEY_SUBJECT_ID", 0)); // the book's subject
        RadarView radar = info.findViewById(R.id.radar_view);
        Field vertexTexts = RadarView.class.getDeclaredField("vertexTexts"); // the labels it draws; no getter
        vertexTexts.setAccessible(true);
        List<?> labels = (List<?>) vertexTexts.get(radar);
        waitFor(() -> radar.getVisibility() == View.VISIBLE && !labels.isEmpty()); // the radar shows before its data
        assertEquals("数学 三年级 人教版", ((TextView) info.findViewById(R.id.tv_subject_filter)).getText().toString().trim());
        assertEquals("[数与代数\n100.0%, 图形与几何\n0.0%, 统计与概率\n0.0%]", labels.toString());

        // The range's dialog offers the dictionary's names of the configured ids that the stand-in covers.
        info.findViewById(R.id.layout_range).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("[数学]", shown(dialog.findViewById(R.id.checkbox_subject_layout)).toString());
        assertEquals("[三年级]", shown(dialog.findViewById(R.id.checkbox_term_layout)).toString());
        assertEquals("[人教版]", shown(dialog.findViewById(R.id.checkbox_book_version_layout)).toString());
        dialog.findViewById(R.id.tv_cancel).performClick();

        // Tapping the first label (数与代数) opens its knowledge graph: its two points.
        tapFirstLabel(radar);
        Activity graph = next(KnowledgeGraphActivity.class);
        assertEquals("三年级·数学 > 数与代数", graph.getIntent().getStringExtra("KEY_SUBJECT_NAME"));
        ViewGroup list = graph.findViewById(com.xh.abrutchrank.R.id.recycler_view);
        waitFor(() -> rows(list).size() >= 2);
        assertEquals("[分数 100.0%, 小数 0.0%]", rows(list).toString());

        // 分数's row opens its detail: the point's page, asked for by its node id (k2).
        list.getChildAt(0).performClick();
        Activity detail = next(KnowledgePointDetailActivity2.class);
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/h5/knowledge/node?tagCode=k2&teacherId=10003"));
        String html = read(page); // the stand-in's page for it: the point's name and notes
        assertTrue(html, html.contains("<h2>分数</h2>") && html.contains("<p>分数表示把整体平均分后的若干份。</p>"));
        detail.findViewById(R.id.btn_do_exercise).performClick(); // 去练习: the question tagRelations relate to k2
        Activity exercise = next(DoExerciseActivity.class);
        assertEquals("[q2]", questions(exercise).toString());
        assertTrue(answer(exercise, "五分之三").contains("共1题，答对1题，待批改0题")); // its blank, answered right
        StudentQuestionBean stored = DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(exercise.getIntent().getLongExtra("KEY_GAME_ID", 0))).unique();
        assertTrue(stored.getStudentAnswer(), stored.getStudentAnswer().contains("五分之三"));
    }

    /**
     * The same from the physics app's start (welcome, splash, main) for student 10004, whose shelf
     * holds 物理 高一 知识图谱 (his game: q33 on 加速度 right, q34 on 相互作用 wrong): the range takes
     * the configuration's physics grade, and 运动的描述 opens 加速度, whose page shows its name and notes
     * and practises q33.
     */
    @Test
    @Config(application = com.xh.abrustu.physics.PhysicsApplication.class)
    public void physicsStudyInfoFromStart() throws Exception {
        DBCore.close();
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10004\nuserName=孙悦\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验中学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Robolectric.buildActivity(com.xh.abrustu.physics.main.ui.impl.WelcomeActivity.class).setup();
        Activity splash = next(com.xh.abrustu.physics.main.ui.impl.SplashActivity.class);
        if (splash.getIntent().getBooleanExtra("hasHp", false)) { // the day's red package: open it
            splash.findViewById(R.id.redPackageCenter).performClick();
            View open = splash.findViewById(R.id.layout_red_package_open);
            waitFor(() -> open.getVisibility() == View.VISIBLE
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            if (open.getVisibility() == View.VISIBLE) open.performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        }
        Activity main = next(com.xh.abrustu.physics.main.ui.impl.MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.booksCell) != null);
        main.findViewById(R.id.booksCell).performClick();
        ViewGroup books = next(com.xh.abrustu.physics.mine.ui.impl.MineDownloadBooksActivity.class).findViewById(R.id.recycle_view);
        waitFor(() -> books.getChildCount() == 2 && books.getChildAt(0).findViewById(R.id.layout_root) != null);
        assertEquals("物理 高一 知识图谱", ((TextView) books.getChildAt(0).findViewById(com.xh.abrutchrank.R.id.tv_book_name)).getText().toString());
        books.getChildAt(0).findViewById(R.id.layout_root).performClick();
        next(com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity.class).findViewById(R.id.tv_book_detail_study_info).performClick();
        Activity info = next(com.xh.abrustu.physics.knowledgegraph.ui.impl.MyStudyInfoActivity.class);
        RadarView radar = info.findViewById(R.id.radar_view);
        Field vertexTexts = RadarView.class.getDeclaredField("vertexTexts");
        vertexTexts.setAccessible(true);
        List<?> labels = (List<?>) vertexTexts.get(radar);
        waitFor(() -> radar.getVisibility() == View.VISIBLE && !labels.isEmpty());
        assertEquals("物理 高一 人教版", ((TextView) info.findViewById(R.id.tv_subject_filter)).getText().toString().trim());
        assertEquals("[运动的描述\n100.0%, 相互作用\n0.0%, 牛顿运动定律\n0.0%]", labels.toString());
        tapFirstLabel(radar);
        ViewGroup list = next(com.xh.abrustu.physics.knowledgegraph.ui.impl.KnowledgeGraphActivity.class)
                .findViewById(com.xh.abrutchrank.R.id.recycler_view);
        waitFor(() -> rows(list).size() >= 1);
        assertEquals("[加速度 100.0%]", rows(list).toString());
        list.getChildAt(0).performClick(); // its page: the point's name and notes
        Activity detail = next(com.xh.abrustu.physics.knowledgegraph.ui.impl.KnowledgePointDetailActivity2.class);
        String html = read(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(html, html.contains("<h2>加速度</h2>") && html.contains("<p>加速度是速度的变化量与所用时间之比。</p>"));
        detail.findViewById(R.id.btn_do_exercise).performClick(); // 去练习: 加速度's question
        Activity exercise = next(DoExerciseActivity.class);
        assertEquals("[q33]", questions(exercise).toString());
        assertTrue(answer(exercise, "m/s²").contains("答对1题"));
    }

    /** What the stand-in answers for the url the web view loaded. */
    private static String read(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The question ids of the game an exercise screen opened (chemistry's home flow test's too). */
    public static List<String> questions(Activity exercise) {
        List<String> ids = new ArrayList<>();
        for (StudentQuestionBean q : DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(exercise.getIntent().getLongExtra("KEY_GAME_ID", 0))).list()) {
            ids.add(q.getQuestionId());
        }
        return ids;
    }

    /**
     * Writes the answer into the blank of an exercise's one question, submits it and finishes: the
     * summary of the report it opens (chemistry's home flow test's too).
     */
    public static String answer(Activity exercise, String text) throws InterruptedException {
        EditText blank = DoExerciseFlowTest.find(exercise.findViewById(R.id.brush_exercise_question), EditText.class);
        assertTrue("nothing to answer in", blank != null);
        blank.setText(text);
        exercise.findViewById(R.id.brush_exercise_submit).performClick();
        exercise.findViewById(R.id.brush_exercise_submit).performClick(); // 完成
        return ((TextView) next(KnowledgeGraphSchoolReportActivity.class).findViewById(R.id.brush_report_summary)).getText().toString();
    }

    /** Taps the radar's first label where it was drawn. */
    @SuppressWarnings("unchecked")
    private static void tapFirstLabel(RadarView radar) throws Exception {
        radar.draw(new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888)));
        Field textRects = RadarView.class.getDeclaredField("textRects"); // where it drew the labels
        textRects.setAccessible(true);
        RectF first = ((List<RectF>) textRects.get(radar)).get(0);
        long now = SystemClock.uptimeMillis();
        radar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), 0));
        radar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), 0));
    }

    /** The texts of the visible items of a dialog's check box layout. */
    private static List<String> shown(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /** Each shown row of the knowledge graph: its node's name and mastery. */
    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_catalogue_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.item_catalogue_rate)).getText());
        }
        return rows;
    }

    /** The activity the app started next, built from the intent it recorded (the home's own SubjectActivity passed over). */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().endsWith(".SubjectActivity"));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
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
