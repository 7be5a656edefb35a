// Stand-in for the publication's content API (config, topic, article and author documents), which
// can't be reached here. It serves a content folder over HTTP on this machine.
package contentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Serves the files of a content folder at the paths the app asks for: {@code GET /a/b} answers
 * with {@code folder/a/b}, else {@code folder/a/b.json}, else {@code folder/a/b/index.json}, and
 * 404 when the folder has none of them. Each document carries an {@code ETag} (a hash of its
 * bytes); a request whose {@code If-None-Match} matches it gets 304 with no body. The text
 * {@code {{base}}} in a document is replaced by this server's own address, so that a config can
 * point the app at the topic and article documents of the same folder.
 *
 * <p>Run: {@code java stubs/contentapi/ContentApiServer.java FOLDER [PORT]} (PORT 0 takes a free one).
 */
public final class ContentApiServer {
    private final Path root;
    private final HttpServer server;

    public ContentApiServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: ContentApiServer FOLDER [PORT]");
            System.exit(2);
        }
        ContentApiServer contentApi = new ContentApiServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        contentApi.start();
        System.out.println("Serving " + contentApi.root + " at " + contentApi.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app is pointed at, e.g. {@code http://127.0.0.1:8080}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Path file = find(exchange.getRequestURI().getPath());
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            if (file.getFileName().toString().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{base}}", baseUrl()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            String eTag = '"' + sha256(body) + '"';
            exchange.getResponseHeaders().set("ETag", eTag);
            if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The file for a request path, never outside the content folder. */
    private Path find(String requestPath) {
        Path asked = root.resolve(requestPath.replaceFirst("^/+", "")).normalize();
        if (!asked.startsWith(root)) {
            return null;
        }
        for (Path candidate : new Path[] {asked, Paths.get(asked + ".json"), asked.resolve("index.json")}) {
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)).substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
