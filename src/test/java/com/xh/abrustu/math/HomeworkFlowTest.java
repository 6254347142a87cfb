package com.xh.abrustu.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.chinese.homework.adapter.HomeWorkBookListAdapter;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkDetailActivity;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkRangeActivity;
import com.xh.abrustu.math.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.common.db.DBCore;
import com.xh.common.user.UserManager;
import com.xh.common.widget.progressbar.CircleProgressBar;
import com.xh.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The homework tab from the math app's start. Student 10001: the red dot counts the unread homework
 * on the stand-in server, the tab's unfinished page lists the math homework still to do, a row opens the
 * homework's detail (reading it marks it read, so the dot drops on return) and its range opens the
 * chapters of the downloaded book it covers. Student 10002 has none: no dot, and the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeworkFlowTest {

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

    @After
    public void closeDatabase() {
        DBCore.close(); // the next test's app has new files
    }

    @Test
    public void listAndOpenHomework() throws Exception {
        signIn("10001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Activity main = controller.setup().get();
        TextView dot = main.findViewById(R.id.main_homework_dot);
        waitFor(() -> dot.getText().length() > 0);
        assertEquals("5", dot.getText().toString()); // hw1, hw2, hw4, hw5, hw7 are unread
        assertEquals(View.VISIBLE, dot.getVisibility());

        waitFor(() -> bookButton(main) != null); // the homework's book first, from the home tab's list
        bookButton(main).performClick();
        waitFor(() -> "打开".contentEquals(bookButton(main).getText()));

        main.findViewById(R.id.main_tab_homework).performClick();
        waitFor(() -> !rows(main).isEmpty());
        // Newest first, of the app's subject (数学, the configuration's book city subject) only.
        assertEquals("[第二单元练习, 第一单元练习]", rowNames(main).toString());
        View row = row(main, "第一单元练习");
        assertEquals("日常: 3局", text(row, R.id.tagText));
        assertEquals("做题", text(row, R.id.doText)); // its book is on the tablet
        // Its holder, once bound to a type 4 homework at its target, shows it again in the ring's own colours.
        RecyclerView list = page(main).findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        HomeWorkResBean bean = ((HomeWorkBookListAdapter) list.getAdapter()).getList().get(holder.getAdapterPosition());
        bean.setHomeWorkType(4);
        bean.setTarget(3);
        bean.setIsTarget(true);
        list.getAdapter().onBindViewHolder(holder, holder.getAdapterPosition());
        bean.setHomeWorkType(1);
        bean.setIsTarget(false);
        list.getAdapter().onBindViewHolder(holder, holder.getAdapterPosition());
        Field startColor = CircleProgressBar.class.getDeclaredField("startColor"); // no getters
        Field textPaint = CircleProgressBar.class.getDeclaredField("textPaint");
        startColor.setAccessible(true);
        textPaint.setAccessible(true);
        assertEquals(0xFF6CA1FF, startColor.getInt(row.findViewById(R.id.progressBar)));
        assertEquals(0xFF333333, ((Paint) textPaint.get(row.findViewById(R.id.progressBar))).getColor());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a row drops taps within 0.8 s of binding
        row.performClick();
        Intent toDetail = waitForStarted();
        assertEquals("hw1", toDetail.getStringExtra("homeWorkId"));
        controller.pause().stop();
        ActivityController<HomeWorkDetailActivity> detailController = Robolectric.buildActivity(HomeWorkDetailActivity.class, toDetail);
        Activity detail = detailController.setup().get();
        TextView range = detail.findViewById(R.id.tv_homework_range);
        waitFor(() -> "第一单元 分数、分数的意义 >".contentEquals(range.getText())); // the chapters it covers
        assertEquals("做作业（1/3局）", text(detail.getWindow().getDecorView(), R.id.tv_do_home_work));

        range.performClick();
        Intent toRange = waitForStarted();
        assertEquals("b1", toRange.getStringExtra("bookId"));
        Activity rangeScreen = Robolectric.buildActivity(HomeWorkRangeActivity.class, toRange).setup().get();
        List<View> chapters = new ArrayList<>();
        waitFor(() -> chapters.addAll(children(rangeScreen.findViewById(R.id.recycler_view))));
        assertEquals(1, chapters.size()); // the unit, its lesson folded in
        assertEquals("第一单元 分数", text(chapters.get(0), R.id.item_catalogue_name));
        View inRange = chapters.get(0).findViewById(R.id.item_catalogue_switch_for_teacher);
        assertEquals(View.VISIBLE, inRange.getVisibility()); // the switch shows the range
        assertTrue(inRange.isSelected()); // in the range

        // Back to the main screen: the homework opened is read now.
        detailController.pause().stop().destroy();
        controller.restart().resume();
        waitFor(() -> "4".contentEquals(dot.getText()));
    }

    @Test
    public void noHomework() throws Exception {
        signIn("10002");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView dot = main.findViewById(R.id.main_homework_dot);
        waitFor(() -> dot.getText().length() > 0);
        assertEquals(View.GONE, dot.getVisibility());
        main.findViewById(R.id.main_tab_homework).performClick();
        waitFor(() -> page(main) != null && page(main).findViewById(R.id.homework_progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.homework_empty_view).getVisibility());
        assertTrue(rows(main).isEmpty());
    }

    private static void signIn(String userId) throws Exception {
        DBCore.close(); // each test's app has new files; the open database is the last test's
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=" + userId + "\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
    }

    /** The button of book b1's row in the home tab's list. */
    private static TextView bookButton(Activity main) {
        RecyclerView list = main.findViewById(R.id.book_list_recycle);
        List<BookResBean> shown = list == null ? null : ((BookStoreListAdapter) list.getAdapter()).getBookResBeanList();
        for (int i = 0; shown != null && i < shown.size(); i++) { // the list holds more books than it shows
            if ("数学 三年级上册".equals(shown.get(i).getBookName())) list.scrollToPosition(i);
        }
        for (View row : children(list)) {
            TextView name = row.findViewById(com.xh.abrutchrank.R.id.tv_book_name);
            if (name != null && "数学 三年级上册".contentEquals(name.getText())) {
                return row.findViewById(R.id.tv_do_home_work);
            }
        }
        return null;
    }

    /** The homework tab's unfinished page (the pager's first). */
    private static View page(Activity main) {
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("1");
        return tab == null || !tab.isAdded() ? null : tab.getChildFragmentManager().getFragments().stream()
                .filter(page -> page.getView() != null && !page.requireArguments().getBoolean("KEY_IS_FINISHED"))
                .map(Fragment::getView).findFirst().orElse(null);
    }

    private static List<View> rows(Activity main) {
        return children(page(main) == null ? null : page(main).findViewById(R.id.recycler_view));
    }

    private static List<View> children(ViewGroup list) {
        List<View> children = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            children.add(list.getChildAt(i));
        }
        return children;
    }

    private static List<String> rowNames(Activity main) {
        return rows(main).stream().map(row -> text(row, R.id.nameText)).collect(Collectors.toList());
    }

    private static View row(Activity main, String name) {
        return rows(main).get(rowNames(main).indexOf(name));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent waitForStarted() throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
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
