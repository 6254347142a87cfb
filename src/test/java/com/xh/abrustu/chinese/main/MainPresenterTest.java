/*
 * Checks that the main presenter hands the view the stub server's unread homework count for the
 * signed-in user, and that a red-dot request to a stopped server reaches onError. setUp writes a
 * user properties file, points the xuehai.user.file property at it and refreshes UserManager, then
 * sets both port properties to 0 before starting a fresh StubServer. Each test fires an
 * asynchronous request and polls with waitFor, which idles the main looper so the posted callback
 * can run. tearDown stops the server after every test.
 */
package com.xh.abrustu.chinese.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.xh.abrustu.chinese.main.presenter.impl.MainPresenter;
import com.xh.abrustu.chinese.main.ui.IMainView;
import com.xh.abrustu.networkapi.HomeworkApiImpl;
import com.xh.abrustu.networkapi.entity.RedDotEntity;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The homework red dot: the main presenter asks the server over loopback and the view gets its count. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private StubServer server;
    /**
     * Counts handed to updateDotView, in call order; only the first is checked.
     */
    private final List<Integer> dots = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user.properties");
        Files.write(user.toPath(), "userId=10001\nuserName=Li\n".getBytes(StandardCharsets.UTF_8));
        // Set before refreshUser so that the refresh can see this file and user 10001.
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void redDotCountsTheUsersUnreadHomework() throws Exception {
        // Counted before the insert below, so the expected dot is this number plus one: two unread
        // homeworks already stored for 10001 give an expected count of 3.
        int unread = server.store().find("homeworks",
                o -> "10001".equals(o.get("studentId").getAsString()) && !o.get("read").getAsBoolean()).size();
        JsonObject added = new JsonObject();
        added.addProperty("homeWorkId", "hw-new");
        added.addProperty("studentId", "10001");
        added.addProperty("read", false);
        server.store().insert("homeworks", added, "homeWorkId");

        MainPresenter presenter = new MainPresenter();
        presenter.attachView(new IMainView() {
            @Override
            public void updateDotView(int count) {
                dots.add(count);
            }

            @Override
            public void httpFailed(RequestFailBean requestFailBean) {
            }

            @Override
            public void showProgress() {
            }

            @Override
            public void showProgress(String msg) {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void showToast(String msg) {
            }
        });
        // The count comes back later through the main looper, so the assertion has to wait for it.
        presenter.requestHomeworkCount();

        waitFor(() -> !dots.isEmpty());
        assertEquals(Integer.valueOf(unread + 1), dots.get(0));
    }

    @Test
    public void aRefusedRequestReachesOnError() throws Exception {
        // With nothing listening, the request fails; onSuccess throws so that an answer would fail
        // the test.
        server.stop();
        List<RequestFailBean> failures = new ArrayList<>();
        HomeworkApiImpl.getHomeworkApi().redDot(new AbstractOnApiListener<RedDotEntity>() {
            @Override
            public void onSuccess(RedDotEntity result) {
                throw new AssertionError("no server, no answer");
            }

            @Override
            public void onError(RequestFailBean response) {
                failures.add(response);
            }
        });
        waitFor(() -> !failures.isEmpty());
        assertTrue(failures.get(0) != null);
        // A new server is started so that tearDown has a running server to stop.
        server = new StubServer().start();
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper on each round so queued callbacks
     * run, and sleeping 20 ms so the network thread can progress. It fails with "no answer in
     * time" if the condition is still false afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
