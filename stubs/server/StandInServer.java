package server;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
    private static int port;
    /** Prints each request (the start turns it on). */
    public static volatile boolean log;

    private StandInServer() {
    }

    /**
     * Starts the server once and returns its base address, e.g. {@code http://127.0.0.1:40123}. A server that was
     * stopped comes back on the port it had, so that the parts that kept its address reach it again.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            port = server.getAddress().getPort();
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            context("/get_domains/v5/", new TncHandler());
            context("/data/video/", new DpHandler());
            context("/video/", new DpHandler());
            context("/service/2/", new AppLogHandler());
            context("/apm/", new ApmLogHandler());
            context(MonitorHandler.PATH, new MonitorHandler());
            CrashEndpoints.register(StandInServer::context);
            context("/gold/", new CoinHandler());
            context("/appcontent/", new ContentHandler());
            server.start();
        }
        String base = "http://127.0.0.1:" + port;
        System.setProperty(ServerSettings.PROPERTY, base);
        return base;
    }

    /** Registers a handler; while {@link #log} is on, each request it answers is printed ("server: POST /path 200"). */
    static void context(String path, HttpHandler handler) {
        server.createContext(path, handler).getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                try {
                    chain.doFilter(exchange);
                } finally {
                    if (log) {
                        System.out.println("server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                                + " " + exchange.getResponseCode());
                    }
                }
            }

            @Override
            public String description() {
                return "request log";
            }
        });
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
