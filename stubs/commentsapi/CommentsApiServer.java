// Stand-in for the comments service's API (VfCommentsApiV4: live comments v4), which can't be
// reached here. It keeps comments per container and answers the app's requests from them, on this
// machine only.
package commentsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the comments of each container (a container id such as {@code bristolpost-prod-42}, one
 * per article) of each site, and answers:
 * <ul>
 * <li>{@code GET /v4/livecomments/SITE?container_id=ID}: {@code {"content_container_uuid": UUID}},
 * the container's uuid (made the first time the container is named);</li>
 * <li>{@code GET /v4/livecomments/SITE/UUID/comments/visible/count}: {@code {"total": N}}, the
 * number of comments in that container (404 for an unknown uuid);</li>
 * <li>{@code POST /v4/livecomments/SITE/content-containers/comment-count-and-status/by-container-ids}
 * with a JSON list of container ids: {@code [{"containerId": ID, "commentCount": N}, ...]}, one item
 * per container that has comments;</li>
 * <li>{@code GET /v4/livecomments/SITE/UUID/comments}: {@code {"contents": [{"content": TEXT}, ...]}},
 * the container's comments in the order they were added (404 for an unknown uuid);</li>
 * <li>{@code POST /v4/livecomments/SITE/UUID/comments} with the comment as its body: adds it.</li>
 * </ul>
 *
 * <p>Run: {@code java stubs/commentsapi/CommentsApiServer.java [PORT]} (PORT 0 takes a free one).
 */
public final class CommentsApiServer {
    private static final Pattern CONTAINER_IDS = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    /** Per site, per container id: its comments in the order they were added. */
    private final Map<String, Map<String, List<String>>> comments = new LinkedHashMap<>();
    /** Container uuid to its site and container id. */
    private final Map<String, String[]> containersByUuid = new LinkedHashMap<>();
    /** Site and container id to its uuid. */
    private final Map<String, String> uuidsByContainer = new LinkedHashMap<>();

    public CommentsApiServer(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v4/livecomments/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        CommentsApiServer commentsApi = new CommentsApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        commentsApi.start();
        System.out.println("Comments API at " + commentsApi.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app is pointed at, e.g. {@code http://127.0.0.1:8081}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a comment to a container of a site, as a reader posting it would. */
    public synchronized void addComment(String siteId, String containerId, String comment) {
        comments.computeIfAbsent(siteId, s -> new LinkedHashMap<>())
                .computeIfAbsent(containerId, c -> new ArrayList<>())
                .add(comment);
        uuidOf(siteId, containerId);
    }

    private synchronized String uuidOf(String siteId, String containerId) {
        String key = siteId + "\n" + containerId;
        String uuid = uuidsByContainer.get(key);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            uuidsByContainer.put(key, uuid);
            containersByUuid.put(uuid, new String[]{siteId, containerId});
        }
        return uuid;
    }

    private synchronized int countOf(String siteId, String containerId) {
        List<String> list = comments.getOrDefault(siteId, Map.of()).get(containerId);
        return list == null ? 0 : list.size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().substring("/v4/livecomments/".length()).split("/");
            String siteId = path[0];
            if ("GET".equals(method) && path.length == 1) {
                String containerId = queryParam(exchange.getRequestURI().getRawQuery(), "container_id");
                if (containerId == null) {
                    send(exchange, 400, "{\"error\":\"container_id is required\"}");
                    return;
                }
                send(exchange, 200, "{\"content_container_uuid\":" + quote(uuidOf(siteId, containerId)) + "}");
            } else if ("GET".equals(method) && path.length == 5 && "comments".equals(path[2])
                    && "visible".equals(path[3]) && "count".equals(path[4])) {
                String[] container;
                synchronized (this) {
                    container = containersByUuid.get(path[1]);
                }
                if (container == null || !container[0].equals(siteId)) {
                    send(exchange, 404, "{\"error\":\"no such container\"}");
                    return;
                }
                send(exchange, 200, "{\"total\":" + countOf(siteId, container[1]) + "}");
            } else if ("POST".equals(method) && path.length == 4 && "content-containers".equals(path[1])
                    && "comment-count-and-status".equals(path[2]) && "by-container-ids".equals(path[3])) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                StringBuilder out = new StringBuilder("[");
                Matcher matcher = CONTAINER_IDS.matcher(body);
                while (matcher.find()) {
                    String containerId = matcher.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
                    int count = countOf(siteId, containerId);
                    if (count == 0) {
                        continue;
                    }
                    if (out.length() > 1) {
                        out.append(',');
                    }
                    out.append("{\"containerId\":").append(quote(containerId))
                            .append(",\"commentCount\":").append(count).append('}');
                }
                send(exchange, 200, out.append(']').toString());
            } else if ("GET".equals(method) && path.length == 3 && "comments".equals(path[2])) {
                String[] container;
                List<String> list;
                synchronized (this) {
                    container = containersByUuid.get(path[1]);
                    list = container == null ? List.of() : new ArrayList<>(comments.getOrDefault(siteId, Map.of()).getOrDefault(container[1], List.of()));
                }
                if (container == null || !container[0].equals(siteId)) {
                    send(exchange, 404, "{\"error\":\"no such container\"}");
                    return;
                }
                StringBuilder out = new StringBuilder("{\"contents\":[");
                for (String comment : list) {
                    out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append("{\"content\":").append(quote(comment)).append('}');
                }
                send(exchange, 200, out.append("]}").toString());
            } else if ("POST".equals(method) && path.length == 3 && "comments".equals(path[2])) {
                String[] container;
                synchronized (this) {
                    container = containersByUuid.get(path[1]);
                }
                if (container == null || !container[0].equals(siteId)) {
                    send(exchange, 404, "{\"error\":\"no such container\"}");
                    return;
                }
                addComment(siteId, container[1], new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(exchange, 201, "{\"total\":" + countOf(siteId, container[1]) + "}");
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
            }
        }
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
