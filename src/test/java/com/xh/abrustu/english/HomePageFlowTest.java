package com.xh.abrustu.english;

import com.xh.common.db.DBCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.xh.abrustu.english.ancient.dialog.AncientProseExcitationDialog;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chinese.homepage.ui.impl.BookCatalogueArtsActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.english.homepage.ui.impl.SubjectActivity;
import com.xh.abrustu.english.main.ui.impl.MainActivity;
import com.xh.abrustu.english.main.ui.impl.SplashActivity;
import com.xh.abrustu.english.main.ui.impl.WelcomeActivity;
import com.xh.abrustu.math.R;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.util.BookUtil;
import com.xh.common.user.UserManager;
import com.xh.stubserver.StubServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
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
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The english app's home from its start (welcome, splash, main): the home lists the English
 * books of the student's shelf on the stand-in server (b2 only; the other subjects' books of the
 * shelf are left out), the subject page it opens stays and shows the english books in use (去下载
 * white on blue), the batch download takes the english books, the book is downloaded from its
 * row (white on blue) and
 * its 做作业 opens the exercise, and the student's book page shows its question count and opens
 * its catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EnglishApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomePageFlowTest {

    private static final String BOOK = "英语 三年级上册";
    private static final int LIST = com.xh.abrutchrank.R.id.recycler_view;
    private static StubServer server;
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }
    @AfterClass
    public static void stopServer() { server.stop(); }
    @Test
    public void homeListsShelfAndOpensCatalogue() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent toSplash = waitForStarted(SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        if (toSplash.getBooleanExtra("hasHp", false)) {
            // The day's red package: open it, then enter.
            splash.findViewById(R.id.redPackageCenter).performClick();
            waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.layout_red_package_open).performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, waitForStarted(MainActivity.class)).setup().get();
        waitFor(() -> !bookNames(main.findViewById(LIST)).isEmpty());
        assertEquals(java.util.Collections.singletonList(BOOK), bookNames(main.findViewById(LIST)));
        // The home's first layout opens the subject page, which stays (english is among the
        // configuration's subjects) and shows the subject's books in use (b2; the word book b11
        // is left out of its lists). It stays open below: it hears of the row's download and
        // reloads its rows, which keep the book downloaded.
        Activity subject = Robolectric.buildActivity(SubjectActivity.class, waitForStarted(SubjectActivity.class)).setup().get();
        assertFalse(subject.isFinishing());
        waitFor(() -> !bookNames(subject.getWindow().getDecorView()).isEmpty());
        assertEquals(java.util.Collections.singletonList(BOOK), bookNames(subject.getWindow().getDecorView()));
        TextView pill = subject.findViewById(R.id.btn_do_problem); // the book is not on the pad yet: white on the blue pill
        assertEquals("去下载 ffffffff", pill.getText() + " " + Integer.toHexString(pill.getCurrentTextColor()));
        // The batch download (更新) takes the books the home lists: b2, not englishword's word book b11.
        main.findViewById(R.id.layout_download).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_batch_summary)).getText().toString().startsWith("共1本"));
        ShadowDialog.getLatestDialog().dismiss();
        // The book is not on the pad yet: its row's button downloads it from the stand-in through
        // the app's download service (Robolectric binds the service built here).
        BatchDownloadService service = Robolectric.buildService(BatchDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BatchDownloadService.class),
                service.onBind(new Intent()));
        TextView download = row(main).findViewById(R.id.btn_do_problem);
        assertEquals(Color.WHITE, download.getCurrentTextColor()); // on the blue pill
        tick();
        download.performClick();
        waitFor(() -> DBForQuestionUtil.checkBookExist("b2"));
        // The row's button then starts the book's exercise.
        waitFor(() -> "做作业".contentEquals(((TextView) row(main).findViewById(R.id.btn_do_problem)).getText()));
        tick();
        row(main).findViewById(R.id.btn_do_problem).performClick();
        Intent toExercise = waitForStarted(DoExerciseActivity.class);
        assertEquals("b2", toExercise.getStringExtra("KEY_BOOK_ID"));
        assertEquals(BookUtil.TYPE_ENGLISH, toExercise.getIntExtra("KEY_BOOK_TYPE", 0));
        Robolectric.buildActivity(DoExerciseActivity.class, toExercise).setup();
        // A tap on the row opens the student's book page, and from there its catalogue.
        tick();
        row(main).performClick();
        Intent toDetail = waitForStarted(StudentBookDetailArtsActivity.class);
        assertEquals("b2", toDetail.getStringExtra("KEY_BOOK_ID"));
        assertEquals(3, toDetail.getIntExtra("KEY_SUBJECT_ID", 0));
        Activity detail = Robolectric.buildActivity(StudentBookDetailArtsActivity.class, toDetail).setup().get();
        // The book's statistics from the stand-in carry its question count (b2 holds 2 questions).
        waitFor(() -> "0/2".contentEquals(((TextView) detail.findViewById(R.id.tv_book_detail_progress)).getText()));
        detail.findViewById(R.id.layout_book_detail_catalogue).performClick();
        Intent toCatalogue = waitForStarted(BookCatalogueArtsActivity.class);
        assertEquals("b2", toCatalogue.getStringExtra("KEY_BOOK_ID"));
        assertEquals(BOOK, toCatalogue.getStringExtra("KEY_BOOK_NAME"));
        Robolectric.buildActivity(BookCatalogueArtsActivity.class, toCatalogue).setup();
    }

    @Test
    public void weekDialogKeepsItsCountWhenRecreated() {
        // A rotation builds the shown dialog again through its empty constructor.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AncientProseExcitationDialog.showAncientExcitationDialog(host.get().getSupportFragmentManager(), 3, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("AncientProseExcitationDialog");
        assertEquals("你已累计完成 3 周古文任务，继续加油！",
                ((TextView) shown.getDialog().findViewById(R.id.tvWeekCountDesc)).getText().toString());
    }

    private static List<String> bookNames(View list) {
        List<String> names = new ArrayList<>();
        views(list).forEach(v -> names.add(v.getText().toString()));
        return names;
    }

    private static View row(Activity main) {
        for (TextView name : views(main.findViewById(LIST))) {
            View v = name;
            while (BOOK.contentEquals(name.getText()) && v.getId() != R.id.layout_root) v = (View) v.getParent();
            if (v != name) return v;
        }
        throw new AssertionError("no row of " + BOOK);
    }

    /** The book name views shown under the view. */
    private static List<TextView> views(View view) {
        List<TextView> out = new ArrayList<>();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view.getId() == com.xh.abrutchrank.R.id.tv_book_name && view instanceof TextView) {
                out.add((TextView) view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The next start of that screen; other screens started on the way are passed over. */
    private static Intent waitForStarted(Class<?> screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the 1 s double-tap guard
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
