package com.xh.abrustu.chemistry;

import com.xh.common.db.DBCore;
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
import android.widget.TextView;

import com.xh.abrustu.chemistry.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.KnowledgeGraphActivity;
import com.xh.abrustu.chemistry.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chemistry.main.ui.impl.MainActivity;
import com.xh.abrustu.chemistry.main.ui.impl.SplashActivity;
import com.xh.abrustu.chemistry.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.chinese.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.english.homepage.ui.impl.BookCatalogueActivity;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.user.UserManager;
import com.xh.common.widget.radarview.RadarView;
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
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The chemistry app's home from its start (welcome, splash, main): the senior high home offers the
 * app's own subject, 化学, of the student's books (not the first by id, physics b3), lists book b9
 * and draws the subject's knowledge graph with the student's mastery from the stand-in server
 * (物质及其变化 50%: one of two answers right; 海水中的重要元素 100%; 化学反应与能量 0%). Tapping a
 * label opens the app's own knowledge graph of that point (where the senior high student's tap on
 * 离子反应 starts its practice: q91, which tagRelations relate to it), as does a label of 去练习's study info
 * (range 化学) on first entry; confirming 化学 in the filter dialog keeps it. The book, not on the pad
 * yet, opens the book store's page: its catalogue from the server, and the download. Tapped again
 * on the home it opens the student's book page, which opens the book's catalogue screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChemistryApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeFlowTest {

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
    @SuppressWarnings("unchecked")
    public void homeListsBooksAndKnowledgeGraph() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验中学\nenvironment=1\nschoolStage=3\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent toSplash = waitForStarted(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        if (toSplash.getBooleanExtra("hasHp", false)) {
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, waitForStarted(MainActivity.class)).setup().get();
        TextView subject = main.findViewById(R.id.txt_book_subject);
        waitFor(() -> subject.getText().length() > 0 && books(main).size() == 1);
        assertEquals("化学·高一·人教版", subject.getText().toString()); // the knowledge graph's range, by the dictionary's names

        RadarView radar = main.findViewById(R.id.radar_chart_study_ability);
        waitFor(() -> radar.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_empty_data).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_knowledge_graph_do).getVisibility());
        Field vertexTexts = RadarView.class.getDeclaredField("vertexTexts"); // the labels it draws; no getter
        vertexTexts.setAccessible(true);
        List<String> labels = new ArrayList<>((List<String>) vertexTexts.get(radar));
        assertEquals("[物质及其变化\n50.0%, 海水中的重要元素\n100.0%, 化学反应与能量\n0.0%]", labels.toString());
        Activity graph = tapFirstLabel(radar);
        assertEquals("[离子反应 100.0%]", graphRows(graph).toString());
        ((ViewGroup) graph.findViewById(com.xh.abrutchrank.R.id.recycler_view)).getChildAt(0).performClick(); // a high-school tap practises the point
        Activity exercise = Robolectric.buildActivity(DoExerciseActivity.class, waitForStarted(DoExerciseActivity.class)).setup().get();
        assertEquals("[q91]", com.xh.abrustu.math.MyStudyInfoFlowTest.questions(exercise).toString());
        assertTrue(com.xh.abrustu.math.MyStudyInfoFlowTest.answer(exercise, "Na+ 和 Cl-").contains("答对1题"));
        tick();
        main.findViewById(R.id.tv_knowledge_graph_do).performClick();
        Activity info = Robolectric.buildActivity(MyStudyInfoActivity.class, waitForStarted(MyStudyInfoActivity.class)).setup().get();
        RadarView infoRadar = info.findViewById(R.id.radar_view);
        waitFor(() -> infoRadar.getVisibility() == View.VISIBLE && "化学".equals(
                ((TextView) info.findViewById(R.id.tv_subject_filter)).getText().toString().trim()));
        assertEquals("[离子反应 100.0%]", graphRows(tapFirstLabel(infoRadar)).toString());

        // The filter dialog: 化学 (its only grade and version are taken with it).
        tick();
        main.findViewById(R.id.v_book_subject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        views(dialog.findViewById(R.id.checkbox_subject_layout),
                v -> v instanceof TextView && "化学".contentEquals(((TextView) v).getText())).get(0).performClick();
        tick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(subject.getText().toString().startsWith("化学"));

        // The book is not on the pad yet: the book store's page downloads it.
        waitFor(() -> books(main).size() == 1); // listed again after the confirm
        tick();
        books(main).get(0).performClick();
        Intent toDetail = waitForStarted(BookDetailActivity.class);
        assertEquals("b9", toDetail.getStringExtra("bookId"));
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class, toDetail).setup().get();
        TextView download = detail.findViewById(R.id.tv_download_book);
        waitFor(() -> download.isClickable() && download.getText().length() > 0);
        // Its catalogue, from the server (the chapter; its sections fold under it).
        detail.findViewById(R.id.tv_look_catalogue).performClick();
        View online = Robolectric.buildActivity(BookCatalogueOnLineActivity.class,
                waitForStarted(BookCatalogueOnLineActivity.class)).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(online).contains("第一章 物质及其变化"));
        tick();
        download.performClick();
        waitFor(() -> "打开".contentEquals(download.getText()));
        assertTrue(DBForQuestionUtil.checkBookExist("b9"));
        waitFor(() -> server.store().find("userBooks", o -> "10001".equals(o.get("studentId").getAsString())
                && "b9".equals(o.get("bookId").getAsString())).size() == 1); // sent on its own after the download

        // Back on the home, the downloaded book opens the student's book page and its catalogue.
        tick();
        books(main).get(0).performClick();
        Intent toBook = waitForStarted(StudentBookDetailActivity.class);
        assertEquals("高中化学 必修第一册", toBook.getStringExtra("KEY_BOOK_NAME"));
        Activity book = Robolectric.buildActivity(StudentBookDetailActivity.class, toBook).setup().get();
        tick();
        book.findViewById(R.id.layout_book_detail_catalogue).performClick();
        // The catalogue screen of the downloaded book (not built here: its presenter's raw callback
        // gets the answer as text and fails its cast, see the report).
        assertEquals("b9", waitForStarted(BookCatalogueActivity.class).getStringExtra("KEY_BOOK_ID"));
    }

    /** Taps a radar's first label where it was drawn; the graph screen it starts, built. */
    @SuppressWarnings("unchecked")
    private static Activity tapFirstLabel(RadarView radar) throws Exception {
        Field vertexTexts = RadarView.class.getDeclaredField("vertexTexts");
        vertexTexts.setAccessible(true);
        List<?> labels = (List<?>) vertexTexts.get(radar);
        waitFor(() -> !labels.isEmpty()); // the radar shows before its data
        radar.draw(new Canvas(Bitmap.createBitmap(radar.getWidth(), radar.getHeight(), Bitmap.Config.ARGB_8888)));
        Field textRects = RadarView.class.getDeclaredField("textRects");
        textRects.setAccessible(true);
        RectF first = ((List<RectF>) textRects.get(radar)).get(0);
        long now = SystemClock.uptimeMillis();
        radar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), 0));
        radar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), 0));
        return Robolectric.buildActivity(KnowledgeGraphActivity.class, waitForStarted(KnowledgeGraphActivity.class)).setup().get();
    }

    /** The knowledge graph's points with their mastery. */
    private static List<String> graphRows(Activity graph) throws InterruptedException {
        ViewGroup list = graph.findViewById(com.xh.abrutchrank.R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_catalogue_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.item_catalogue_rate)).getText());
        }
        return rows;
    }

    /** The books (their cover's frame) in the home's book pager. */
    private static List<View> books(Activity main) {
        return views(main.findViewById(R.id.vp_book), v -> v.getId() == R.id.iv_book_cover).stream()
                .map(v -> (View) v.getParent()).collect(Collectors.toList());
    }

    private static List<String> texts(View root) {
        return views(root, v -> v instanceof TextView).stream()
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    private static List<View> views(View view, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), test));
        }
        return found;
    }

    /** Lets the app's guard against double taps pass the next tap. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Intent waitForStarted(Class<? extends Activity> type) throws InterruptedException {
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
