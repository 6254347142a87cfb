package com.xh.abrustu.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.xh.abrustu.chinese.main.ui.impl.MainActivity;
import com.xh.abrustu.chinese.main.ui.impl.SplashActivity;
import com.xh.abrustu.chinese.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.chinese.refereearea.activity.CreditRecordDetailActivity;
import com.xh.abrustu.chinese.refereearea.activity.CreditRecordListActivity;
import com.xh.abrustu.chinese.refereearea.ui.impl.AppealHandlerActivity;
import com.xh.abrustu.chinese.refereearea.ui.impl.JudgeApplyActivity;
import com.xh.abrustu.chinese.refereearea.ui.impl.RefereeAreaDetailActivity;
import com.xh.abrustu.math.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The chinese app's referee area from its start, in the recruiting period: applying to be a judge
 * (an empty signature is refused; with the oath recorded and a drawn signature the application is
 * stored), judging the two answers waiting (the same result as the teacher's each time), the credit
 * records those judgments made (+1 each, total 100 + 2 - 1 stored + 2), an appeal against one
 * record and the judge's reason for its disputed blank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChineseApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class RefereeAreaFlowTest {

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
    public void applyJudgeAndCreditRecords() throws Exception {
        // the school's judge term and enrollment (recruiting) time: both around now
        JsonObject config = server.store().object("defaultConfig").deepCopy();
        JsonObject term = config.getAsJsonObject("justiceConfigResponse");
        long now = System.currentTimeMillis();
        term.addProperty("startTime", now - 86_400_000L);
        term.addProperty("enrollStartTime", now - 86_400_000L);
        term.addProperty("endTime", now + 86_400_000L);
        term.addProperty("enrollEndTime", now + 86_400_000L);
        config.addProperty("studentId", "10001");
        server.store().insert("configs", config, "id");
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent toSplash = started(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        if (toSplash.getBooleanExtra("hasHp", false)) { // the day's red package, else the countdown
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = open(MainActivity.class);
        tick();
        main.findViewById(R.id.main_tab_referee).performClick();
        tick();
        main.findViewById(R.id.tv_recruit).performClick();

        // Applying: the oath recorded, then an empty signature pad, then a drawn one.
        Activity apply = open(JudgeApplyActivity.class);
        ((EditText) apply.findViewById(R.id.edit_applicant)).setText("张小明");
        apply.findViewById(R.id.iv_record).performClick();
        tick();
        apply.findViewById(R.id.iv_record).performClick();
        apply.findViewById(R.id.iv_signature_thumb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        apply.findViewById(R.id.btn_apply_for_judge).performClick();
        assertEquals("[请先签名！]", toast());
        apply.findViewById(R.id.iv_signature_thumb).performClick();
        tick();
        Dialog pad = ShadowDialog.getLatestDialog();
        long t = SystemClock.uptimeMillis();
        float[][] points = {{40, 50}, {120, 80}, {200, 60}, {200, 60}};
        for (int i = 0; i < points.length; i++)
            pad.findViewById(R.id.handWritingView).dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        pad.findViewById(R.id.btn_commit).performClick();
        apply.findViewById(R.id.btn_apply_for_judge).performClick();
        waitFor(apply::isFinishing);
        JsonObject application = server.store().findOne("judgeApplications", "studentId", "10001");
        assertTrue(application.get("autograph").getAsString().endsWith(".png"));
        assertTrue(application.get("sound").getAsString().endsWith(".aac"));

        // Judging: the trust promise, the countdown, then the two answers waiting.
        main.findViewById(R.id.ll_start_check_home_work).performClick();
        tick();
        ShadowDialog.getLatestDialog().findViewById(com.xh.abrutchrank.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Activity judging = open(RefereeAreaDetailActivity.class);
        waitFor(() -> texts(judging).contains("3 + 4 = ?"));
        judging.findViewById(R.id.tv_judge_right).performClick();
        judging.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> texts(judging).contains("写出“春”的拼音"));
        judging.findViewById(R.id.tv_judge_wrong).performClick();
        judging.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()).contains("本轮共裁判 2 道题目"));
        assertEquals(2, server.store().find("judgments", o -> "10001".equals(o.get("judgeId").getAsString())).size());

        // The credit records of today, from the menu: the two judgments.
        main.findViewById(R.id.moreView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.creditText).performClick();
        Activity credits = open(CreditRecordListActivity.class);
        waitFor(() -> texts(credits).contains("没有更多了"));
        List<String> shown = texts(credits);
        assertEquals("诚信分记录", shown.get(0));
        assertEquals("103", shown.get(1));
        assertEquals(2, shown.stream().filter("裁判正确"::equals).count());
        assertEquals(2, shown.stream().filter("+1"::equals).count());

        // The record of 3 + 4 (the older one): the judge appeals it (the first reason kind), and
        // gives his reason for its disputed blank.
        views(credits.getWindow().getDecorView(), v -> v.getId() == R.id.rootLayout).get(1).performClick();
        Activity record = open(CreditRecordDetailActivity.class);
        waitFor(() -> record.findViewById(R.id.btn_credit_reason).getVisibility() == View.VISIBLE);
        record.findViewById(R.id.btn_credit_appeal).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editContent)).setText("老师的判定有误");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> record.findViewById(R.id.btn_credit_appeal).getVisibility() == View.GONE);
        JsonObject appeal = server.store().findOne("appeals", "questionId", "jq1");
        assertEquals(1, appeal.get("reasonType").getAsInt());
        assertEquals("老师的判定有误", appeal.get("reason").getAsString());
        record.findViewById(R.id.btn_credit_reason).performClick();
        Activity reasons = open(AppealHandlerActivity.class);
        ((EditText) reasons.findViewById(R.id.et_reason)).setText("作答与答案七一致");
        reasons.findViewById(R.id.btn_confirm).performClick();
        shadowOf(record).receiveResult(reasons.getIntent(), shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        waitFor(() -> !server.store().find("appealHandles", o -> true).isEmpty());
        JsonObject handle = server.store().find("appealHandles", o -> true).get(0);
        assertEquals("jq1", handle.get("questionId").getAsString());
        assertEquals("[{\"questionIndex\":\"1-1\",\"type\":0,\"reason\":\"作答与答案七一致\"}]", handle.get("reasons").toString());
    }

    /** The texts of the last toast (the app's toasts have their own view). */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : texts(toast.getView(), v -> v instanceof TextView).toString();
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown());
    }

    private static List<String> texts(View root, Predicate<View> test) {
        List<String> found = new ArrayList<>();
        views(root, test).forEach(v -> found.add(((TextView) v).getText().toString()));
        return found;
    }

    private static List<View> views(View view, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(view)) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(views(((ViewGroup) view).getChildAt(i), test));
        return found;
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The next screen of the type started (the home page opens its subject page on its own: passed over). */
    private static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
