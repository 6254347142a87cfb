package com.xh.abrustu.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.xh.abrustu.chinese.exam.CaptureHistoryActivity;
import com.xh.abrustu.chinese.exam.ExamPaperDetailActivity;
import com.xh.abrustu.chinese.exam.ExaminationQuestionListActivity;
import com.xh.abrustu.chinese.exam.ShowImagesActivity;
import com.xh.abrustu.chinese.exam.TestHistoryActivity;
import com.xh.abrustu.chinese.exam.ui.impl.ExcellentAnswerActivity;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.abrustu.physics.exam.ui.impl.ExamAnalysisActivity;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.managers.PaperDBManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The exam analysis from the math app's start: the mine tab's "考试分析" lists the student's three
 * exams from the stand-in server; exam e1's detail lists its knowledge point and its bar opens
 * its capture history and its test history (the local, not yet uploaded test game first, then the
 * server's test game; uploaded, the server lists it), its question list with the questions'
 * content, a question's 优质回答 and the answer card's two pages (the analysis and 优质回答 under
 * their own title bar alone); exam e3, which has no answers, shows the question
 * list's empty view. With nobody signed in, the analysis asks for no exams and hides its spinner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class ExamAnalysisFlowTest {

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
    public void examsHistoryAndAnswerCard() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(MainService.class, shadowOf(main.getApplication()).getNextStartedService()).create();
        // A finished test of an exam that is not uploaded yet: 3 of 4 right.
        StudentGameBean local = new StudentGameBean();
        local.setBookId("EXAM_SCIENCE");
        local.setExamId("e1");
        local.setStatus(3);
        local.setExamCaptureType(2);
        local.setQuestionCount(4);
        local.setNewQuestionRight(3);
        DBUtil.getStudentGameTable().insert(local);
        // The knowledge-tree configuration as the other apps' welcome screens store it: e1's chinese (1)
        // is a subject of the knowledge tree, whose exams list their knowledge points.
        PaperDBManager.writeString(PaperDBManager.KEY_KNOWLEDGE_TREE_CONFIG,
                server.store().object("defaultConfig").get("dynamicConfigResponse").toString());

        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_exam_analysis).performClick();
        Activity analysis = next(ExamAnalysisActivity.class);
        assertNull(analysis.findViewById(R.id.base_head_title)); // its own title bar only, not the shared one
        ViewGroup exams = analysis.findViewById(R.id.examRecyclerView);
        waitFor(() -> exams.getChildCount() == 3);
        String[] names = {"期中考试", "物理月考", "物理单元测验"}; // newest first
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(exams.getChildAt(i), R.id.tv_exam_name));
        }

        exams.getChildAt(0).performClick();
        Activity detail = next(ExamPaperDetailActivity.class);
        View bottom = detail.findViewById(R.id.bottomLayout);
        waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out: the bar stays
        assertTrue(bottom.isShown());
        // Its knowledge point is listed.
        ListView nodes = detail.findViewById(R.id.listView);
        assertEquals("分数", text(row(nodes, 0), R.id.nodeNameText));
        bottom.findViewById(R.id.text1).performClick(); // 拍照记录
        Activity captures = next(CaptureHistoryActivity.class);
        ListView captured = captures.findViewById(com.xh.common.R.id.contentView);
        waitFor(() -> rows(captured) > 0);
        assertTrue(captured.isShown());
        bottom.findViewById(R.id.text2).performClick(); // 测验记录
        Activity history = next(TestHistoryActivity.class);
        ListView games = history.findViewById(com.xh.common.R.id.contentView);
        waitFor(() -> rows(games) == 2);
        assertTrue(games.isShown());
        // The local game comes first, without a score; then the server's game of 80 points.
        View first = row(games, 0);
        assertEquals("—", text(first, R.id.item_game_score));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_upload_indicate).getVisibility());
        assertEquals("80.0分", text(row(games, 1), R.id.item_game_score));
        assertEquals("成功", text(row(games, 1), R.id.item_game_result));
        // Uploaded, the local game is the server's: listed after the newer one, "继续加油" (3 of 4 right).
        first.findViewById(R.id.item_upload_indicate).performClick();
        waitFor(() -> rows(games) == 2 && row(games, 0).findViewById(R.id.item_upload_indicate).getVisibility() == View.GONE);
        assertEquals(1, server.store().find("games", o -> Json.eq(o, "examId", "e1")).size());
        assertEquals("继续加油", text(row(games, 1), R.id.item_game_result));

        detail.findViewById(R.id.examDetailText).performClick();
        Activity questions = next(ExaminationQuestionListActivity.class);
        ListView list = questions.findViewById(com.xh.common.R.id.contentView);
        waitFor(() -> rows(list) == 2);
        // Their content from the exam's questions request: stem and answer.
        String shown = texts(row(list, 0)).toString();
        assertTrue(shown, shown.contains("把一个蛋糕平均分成4份") && shown.contains("1/4"));
        View good = row(list, 0).findViewById(R.id.txt_good_response);
        assertTrue(good.getVisibility() == View.VISIBLE && good.performClick()); // 优质回答
        assertNull(next(ExcellentAnswerActivity.class).findViewById(R.id.base_head_title));
        questions.findViewById(R.id.iv_answer_card).performClick();
        Activity images = next(ShowImagesActivity.class);
        assertEquals(2, ((ViewPager) images.findViewById(R.id.photoViewPager)).getAdapter().getCount());
        assertEquals("1/2", text(images.getWindow().getDecorView(), R.id.descText));

        // Exam e3 has no answers: its question list shows the empty view and no answer card.
        exams.getChildAt(2).performClick();
        Activity passed = next(ExamPaperDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        passed.findViewById(R.id.examDetailText).performClick();
        Activity empty = next(ExaminationQuestionListActivity.class);
        ListView none = empty.findViewById(com.xh.common.R.id.contentView);
        waitFor(() -> !((SwipeRefreshLayout) empty.findViewById(com.xh.common.R.id.refreshFrameLayout)).isRefreshing());
        assertEquals(View.VISIBLE, none.getEmptyView().getVisibility());
        assertEquals(0, rows(none));
        assertEquals(View.GONE, empty.findViewById(R.id.iv_answer_card).getVisibility());

        // Nobody signed in: no exams are asked for, and the analysis's spinner does not stay up.
        System.setProperty("xuehai.user.file", new File(user.getParentFile(), "nobody.properties").getAbsolutePath());
        UserManager.getInstance().refreshUser();
        main.findViewById(R.id.layout_exam_analysis).performClick();
        next(ExamAnalysisActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list's rows, without its header and footer views. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The texts of a view and its children, rich texts included. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
