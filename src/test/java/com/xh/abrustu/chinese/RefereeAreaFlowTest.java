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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.xh.abrustu.biology.BiologyApplication;
import com.xh.abrustu.chemistry.ChemistryApplication;
import com.xh.abrustu.chinesebasic.ChineseBasicApplication;
import com.xh.abrustu.english.EnglishApplication;
import com.xh.abrustu.englishword.EnglishWordApplication;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.PhysicsApplication;
import com.xh.abrustu.physics.homepage.dialoghelper.DialogHelper;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.DBCore;
import com.xh.common.util.OnClickHelper;
import com.xh.common.user.UserManager;
import com.xh.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The referee area from the start of each subject app that has one (all but math; each opens its
 * own apply and credit record screens, and the shared judging, record and reason screens), in the
 * recruiting period: applying to be a judge (an empty signature is refused; with the oath
 * recorded and a drawn signature the application is stored), judging the two answers waiting, each
 * shown on its question (the same result as the teacher's each time), the credit records those
 * judgments made (+1 each, total 100 + 2 - 1 stored + 2), a record's question, an appeal against
 * it and the judge's reason for its disputed blank. The rules link opens 如何提升诚信分, whose back arrow closes it. Physics' home page first shows its chain of dialogs, the student's audition rank among
 * them, ending in the day's sign-in with the stand-in's words for the weekday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class RefereeAreaFlowTest {

    private StubServer server;
    private static long clock; // the last test's end: each test's clock goes on from it, as a device's does, since the app's double-tap guards keep their last tap in static fields

    @Before
    public void startServer() throws Exception {
        SystemClock.setCurrentTimeMillis(clock + 2000);
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        DialogHelper.isFirst = false; // static: each app starts as new
        Field last = OnClickHelper.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0); // the apps' click filter is static: each app starts with no click
    }

    @After
    public void stopServer() {
        clock = SystemClock.uptimeMillis();
        server.stop();
        DBCore.close();
    }

    @Test @Config(application = BiologyApplication.class) public void biology() throws Exception { flow("biology"); }
    @Test @Config(application = ChemistryApplication.class) public void chemistry() throws Exception { flow("chemistry"); }
    @Test @Config(application = ChineseBasicApplication.class) public void chinesebasic() throws Exception { flow("chinesebasic"); }
    @Test @Config(application = EnglishApplication.class) public void english() throws Exception { flow("english"); }
    @Test @Config(application = EnglishWordApplication.class) public void englishword() throws Exception { flow("englishword"); }
    @Test @Config(application = PhysicsApplication.class) public void physics() throws Exception { flow("physics"); }
    @Test @Config(application = ChineseApplication.class) public void chinese() throws Exception { flow("chinese"); }

    private void flow(String subject) throws Exception {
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
        Intent launcher = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                "com.xh.abrustu." + subject + ".main.ui.impl.WelcomeActivity");
        Robolectric.buildActivity(cls(launcher), launcher).setup();
        Intent toSplash = started("SplashActivity");
        Activity splash = Robolectric.buildActivity(cls(toSplash), toSplash).setup().get();
        if (toSplash.getBooleanExtra("hasHp", false)) { // the day's red package, else the countdown
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = open("MainActivity");
        tick();
        if ("physics".equals(subject)) { // its home page's dialogs one after another, the day's sign-in last
            FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
            String rank = null;
            for (int i = 0; i < 8; i++, tick()) {
                waitFor(() -> fragments.findFragmentByTag("TaskSignInDialogFragment") != null || ShadowDialog.getLatestDialog().isShowing());
                if (fragments.findFragmentByTag("TaskSignInDialogFragment") != null) break;
                Dialog shown = ShadowDialog.getLatestDialog();
                if (shown.findViewById(R.id.tv_rank_result) != null) rank = ((TextView) shown.findViewById(R.id.tv_rank_result)).getText().toString();
                View ok = shown.findViewById(R.id.widget_referee_tip_ok) != null ? shown.findViewById(R.id.widget_referee_tip_ok)
                        : shown.findViewById(R.id.widget_judge_sure);
                if (ok != null) ok.performClick(); else shown.dismiss();
            }
            assertEquals("当前排名第2名，得分80", rank); // the student's own audition: 80 after 95
            TextView signIn = ((DialogFragment) fragments.findFragmentByTag("TaskSignInDialogFragment")).getDialog()
                    .findViewById(R.id.signInInfoText);
            waitFor(() -> signIn.length() > 0); // the words of the day from the stand-in (the view shows, empty, before them)
            assertEquals(server.store().findOne("signPops", "week", Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
                    .getAsJsonObject("popupsContentDto").get("content").getAsString(), signIn.getText().toString());
        }
        main.findViewById(R.id.main_tab_referee).performClick();
        tick();
        main.findViewById(R.id.tv_improve_points).performClick(); // the rules page: its title, and its back arrow closes it
        Activity rules = open("PointRulesDetailActivity");
        assertTrue(texts(rules).contains("如何提升诚信分"));
        assertTrue(rules.findViewById(R.id.iv_back) != null && rules.findViewById(R.id.iv_back).isShown());
        rules.findViewById(R.id.iv_back).performClick();
        assertTrue(rules.isFinishing());
        main.findViewById(R.id.tv_recruit).performClick();

        // Applying: a recording that holds nothing counts as none; then the oath recorded (the
        // device's recorder writes the file, Robolectric's writes nothing), an empty signature pad, a drawn one.
        Activity apply = open("JudgeApplyActivity");
        ((EditText) apply.findViewById(R.id.edit_applicant)).setText("张小明");
        apply.findViewById(R.id.iv_record).performClick();
        tick();
        apply.findViewById(R.id.iv_record).performClick();
        apply.findViewById(R.id.btn_apply_for_judge).performClick();
        assertEquals("[请先录制宣誓音频！]", toast());
        apply.findViewById(R.id.iv_record).performClick();
        tick();
        Object presenter = ((BaseActivity) apply).presenter;
        Files.write(new File((String) presenter.getClass().getMethod("getRecordFilePath").invoke(presenter)).toPath(), new byte[]{1, 2, 3});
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
        Activity judging = open("RefereeAreaDetailActivity");
        waitFor(() -> texts(judging).contains("3 + 4 = ?"));
        assertTrue(texts(judging).contains("7")); // the student's answer to judge
        judging.findViewById(R.id.tv_judge_right).performClick();
        judging.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> texts(judging).contains("写出“春”的拼音"));
        assertTrue(texts(judging).contains("cūn"));
        judging.findViewById(R.id.tv_judge_wrong).performClick();
        judging.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()).contains("本轮共裁判 2 道题目"));
        assertEquals(2, server.store().find("judgments", o -> "10001".equals(o.get("judgeId").getAsString())).size());

        // The credit records of today, from the menu: the two judgments.
        main.findViewById(R.id.moreView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.creditText).performClick();
        Activity credits = open("CreditRecordListActivity");
        waitFor(() -> texts(credits).contains("没有更多了"));
        List<String> shown = texts(credits);
        assertEquals("诚信分记录", shown.get(0));
        assertEquals("103", shown.get(1));
        assertEquals(2, shown.stream().filter("裁判正确"::equals).count());
        assertEquals(2, shown.stream().filter("+1"::equals).count());

        // The record of 3 + 4 (the older one): the judge appeals it (the first reason kind), and
        // gives his reason for its disputed blank.
        views(credits.getWindow().getDecorView(), v -> v.getId() == R.id.rootLayout).get(1).performClick();
        Activity record = open("CreditRecordDetailActivity");
        waitFor(() -> record.findViewById(R.id.btn_credit_reason).getVisibility() == View.VISIBLE);
        waitFor(() -> texts(record).contains("3 + 4 = ?")); // the record's question
        record.findViewById(R.id.btn_credit_appeal).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editContent)).setText("老师的判定有误");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> record.findViewById(R.id.btn_credit_appeal).getVisibility() == View.GONE);
        JsonObject appeal = server.store().findOne("appeals", "questionId", "jq1");
        assertEquals(1, appeal.get("reasonType").getAsInt());
        assertEquals("老师的判定有误", appeal.get("reason").getAsString());
        record.findViewById(R.id.btn_credit_reason).performClick();
        Activity reasons = open("AppealHandlerActivity");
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

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> cls(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The next screen of the simple class name started, of any app (others passed over). */
    private static Intent started(String type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("." + type));
        return next[0];
    }

    private static Activity open(String type) throws Exception {
        Intent next = started(type);
        return Robolectric.buildActivity(cls(next), next).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
