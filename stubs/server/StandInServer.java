package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.ServerSettings;

/**
 * Stand-in for the servers the app talks to (content server, gold-coin backend, crash, analytics, monitor and
 * network-config endpoints): one local HTTP server on 127.0.0.1 that does the real work on what it is sent. Each
 * part's endpoints are a handler class beside this one, registered in {@link #start()}. Starting it points the
 * app's address setting ({@link ServerSettings}) at it.
 */
public final class StandInServer {
    private static HttpServer server;
    private static ExecutorService executor;

    private StandInServer() {
    }

    /** Starts the server once and returns its base address, e.g. {@code http://127.0.0.1:40123}. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.createContext("/get_domains/v5/", new TncHandler());
            server.createContext("/data/video/", new DpHandler());
            server.createContext("/video/", new DpHandler());
            server.createContext("/service/2/", new AppLogHandler());
            server.createContext("/apm/", new ApmLogHandler());
            server.createContext(MonitorHandler.PATH, new MonitorHandler());
            CrashEndpoints.register(server);
            server.createContext("/gold/", new CoinHandler());
            server.createContext("/appcontent/", new ContentHandler());
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(ServerSettings.PROPERTY, base);
        return base;
    }

    /** Stops the server (a test of a server that is down); the address setting keeps pointing at it. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }
}
