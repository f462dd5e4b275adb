/*
 * Stand-in for the app store's server, which cannot be had here: a small HTTP server on loopback.
 * GET /apps serves the app list (stubs/apps.json, or the one a test hands it), POST /click and
 * POST /device record what they receive and answer with the field that the app reads, and
 * /images/ serves the files of stubs/images. Start it from the project's root with
 * `java stubs/appstore/AppStoreServer.java [port]` (port 8038 by default, as res/values/settings.xml).
 */
package appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppStoreServer {
    /** One API request as the server received it. */
    public record Request(String path, String authorization, String body) {
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AppStoreServer(int port, String appList, Path images) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps", exchange -> answer(exchange, appList));
        server.createContext("/click", exchange -> answer(exchange, "{\"status\": \"success\"}"));
        server.createContext("/device", exchange -> answer(exchange, "{\"message\": \"device added\"}"));
        server.createContext("/images/", exchange -> {
            Path file = images.resolve(exchange.getRequestURI().getPath().substring("/images/".length())).normalize();
            if (file.startsWith(images) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String json) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Authorization"), body));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path stubs = Path.of("stubs").toAbsolutePath();
        AppStoreServer server = new AppStoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8038,
                Files.readString(stubs.resolve("apps.json")), stubs.resolve("images"));
        System.out.println("App store stand-in at " + server.url());
    }
}
