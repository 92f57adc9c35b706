/*
 * Stand-in for the game platform's server, which is not rebuilt here. It serves GET /<action>
 * with the file <data dir>/<action>.json (for "data", data-<type>.json), answers 404 when the
 * file is absent, and prints each request line. Runs and tests start it on 127.0.0.1.
 */
package platformserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlatformServer {

    /** Every request line served so far, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File dataDir;
    private final HttpServer server;

    public PlatformServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        System.out.println("PlatformServer: " + line);
        requests.add(line);
        String action = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getQuery();
        if (action.equals("data") && query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("type=")) {
                    action = "data-" + pair.substring(5);
                }
            }
        }
        File file = new File(dataDir, action + ".json");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: -Ddata=DIR (default: the current folder) -Dport=N (default: 8080). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("port", "8080"));
        PlatformServer server = new PlatformServer(new File(System.getProperty("data", ".")), port);
        server.start();
        System.out.println("PlatformServer on http://127.0.0.1:" + server.getPort() + "/");
    }
}
