/*
 * Runs SocketManager's singleton client against an in-process StubServer and checks one whole
 * session: connect, a heartbeat answered by a pong, a match request that is both acknowledged and
 * answered, then disconnect. The stub's system properties are set before it starts. A listener
 * records the client's callbacks into copy-on-write lists, which the test reads while the client
 * runs. waitFor polls each condition for up to ten seconds and idles the main looper on every
 * pass, so callbacks posted there get to run.
 */
package com.xh.common.socketv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The match socket: the client connects, beats, asks for a match and gets the match message. */
@RunWith(RobolectricTestRunner.class)
public class SocketMatchTest {

    /**
     * Command and action codes that the test sends to the stub and looks for in replies: a match
     * request goes out with action 1, and the match message comes back with action 2.
     */
    private static final int CMD_MATCH = 1;
    private static final int ACTION_REQ = 1;
    private static final int ACTION_RESP = 2;

    private StubServer server;
    /**
     * Copy-on-write lists let waitFor read while the listener adds, whichever thread the client
     * calls it on.
     */
    private final List<int[]> messages = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        System.setProperty("xh.socket.robotWaitMs", "100");
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        // The SocketManager is a singleton, so stopping it here keeps a live connection from
        // carrying into the next test even if an assertion failed first.
        SocketManager.getInstance().stopSocketConnect();
        server.stop();
    }

    @Test
    public void connectsBeatsAndIsMatched() throws Exception {
        SocketManager socket = SocketManager.getInstance();
        socket.addSocketListener(new SocketManager.SocketListener() {
            @Override
            public void onConnect() {
                events.add("connect");
            }

            @Override
            public void onDisconnect() {
                events.add("disconnect");
            }

            @Override
            public void onMessage(int cmd, int action, String pkId, String content) {
                messages.add(new int[]{cmd, action});
            }
        });
        socket.connect("10001");
        // Waits for both the onConnect callback and isConnect, since either one alone can come
        // first.
        waitFor(() -> events.contains("connect") && socket.isConnect());

        // Stores the last pong time before the beat, so a later value proves the stub answered
        // this very heartbeat.
        long before = socket.getSocketClientManager().getLastPongTime();
        socket.sendHeartBeatMsg();
        waitFor(() -> socket.getSocketClientManager().getLastPongTime() > before);

        List<Boolean> acks = new CopyOnWriteArrayList<>();
        // The lambda gets the server's acknowledgement flag for this request.
        socket.sendMsg(CMD_MATCH, ACTION_REQ, null, "{}", "mt1", 1, (ok, msg) -> acks.add(ok));
        // The match message arrives as an onMessage with the match command and the response
        // action.
        waitFor(() -> messages.stream().anyMatch(m -> m[0] == CMD_MATCH && m[1] == ACTION_RESP));
        waitFor(() -> !acks.isEmpty());
        // The acknowledgement is checked only after waiting for it, because it can arrive after
        // the match message.
        assertTrue("the server acknowledged the request", acks.get(0));

        // Stops on purpose inside the test to check that isConnect goes false; tearDown stops
        // again.
        socket.stopSocketConnect();
        waitFor(() -> !socket.isConnect());
        // The first recorded event must be the connect.
        assertEquals("connect", events.get(0));
    }

    /**
     * Polls every 20 ms for up to ten seconds, idling the main looper each time so posted
     * callbacks run. It then checks the condition once more, so a condition that becomes true at
     * the deadline still passes; otherwise it fails with "not in time".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("not in time", done.getAsBoolean());
    }
}
