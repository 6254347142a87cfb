package com.xh.stubserver;

import com.sun.net.httpserver.HttpServer;
import com.xh.stubserver.modules.AncientModule;
import com.xh.stubserver.modules.BookModule;
import com.xh.stubserver.modules.CommonModule;
import com.xh.stubserver.modules.ExamModule;
import com.xh.stubserver.modules.HomeworkModule;
import com.xh.stubserver.modules.JusticeModule;
import com.xh.stubserver.modules.KnowledgeModule;
import com.xh.stubserver.modules.MatchModule;
import com.xh.stubserver.modules.PkModule;
import com.xh.stubserver.modules.QuestionModule;
import com.xh.stubserver.modules.UserModule;
import com.xh.stubserver.modules.WrongQuestionModule;
import com.xh.stubserver.socket.PkSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's server, on the loopback interface only: the HTTP API
 * (port from the property {@code xh.server.port}, default 18080; 0 picks a free port) and the PK
 * socket (port {@code xh.socket.port}, default 18081). Data: see {@link DataStore}.
 * Start: {@code java -cp <test classpath> com.xh.stubserver.StubServer}, or from a test with
 * {@link #start()} / {@link #stop()}; the app finds it through the same properties.
 */
public class StubServer {
    /** The modules; a new module adds its class here. */
    public static List<Module> modules() {
        return Arrays.asList(new UserModule(), new HomeworkModule(), new CommonModule(), new BookModule(),
                new KnowledgeModule(), new MatchModule(), new PkModule(), new ExamModule(),
                new WrongQuestionModule(), new JusticeModule(), new AncientModule(), new QuestionModule());
    }

    private HttpServer http;
    private PkSocketServer socket;
    private DataStore store;

    public DataStore store() {
        return store;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socket.port();
    }

    /** Starts both servers and sets xh.server.port / xh.socket.port to the ports in use. */
    public StubServer start() throws IOException {
        store = DataStore.load();
        Router router = new Router();
        for (Module m : modules()) {
            m.register(router, store);
        }
        int port = Integer.getInteger("xh.server.port", 18080);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", router);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.setProperty("xh.server.port", String.valueOf(httpPort()));
        socket = new PkSocketServer(store);
        socket.start(Integer.getInteger("xh.socket.port", 18081));
        System.setProperty("xh.socket.port", String.valueOf(socket.port()));
        System.out.println("stub server: http on loopback:" + httpPort() + ", socket on loopback:" + socket.port());
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (socket != null) {
            socket.stop();
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
