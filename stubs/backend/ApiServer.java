// Stand-in for the app's API server (http://backend.example, which can't be had here): the JDK's
// HTTP server on a port of this machine. Login never grants trial or VIP time; version and settings
// answer from version.json and settings.json beside this file.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ApiServer {
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/user/login", exchange -> reply(exchange, "POST", "{\"device_id\":\""
                + exchange.getRequestHeaders().getFirst("x-device-id") + "\",\"time_left\":0}"));
        server.createContext("/v1/settings/version", exchange -> reply(exchange, "GET", read("version.json")));
        server.createContext("/v1/settings", exchange -> reply(exchange, "GET", read("settings.json")));
        server.start();
    }

    /** The base URL that the app's API_BASE_URL setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, String method, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        boolean allowed = method.equals(exchange.getRequestMethod());
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(allowed ? 200 : 405, allowed ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (allowed) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at " + server.url());
    }
}
