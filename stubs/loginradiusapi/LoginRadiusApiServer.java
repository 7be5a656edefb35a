// Stand-in for the sign-in service's REST API (LoginRadius: app info, SOTT, token refresh,
// consents), which can't be reached here. It serves those calls over HTTP on this machine; the
// app is pointed at it with LoginRadiusRemoteService.RetrofitFactory.setServerUrl.
package loginradiusapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One site, known by its API key and secret, with its enabled social providers and no consent
 * options. It grants nothing it did not issue: SOTTs go only to callers with the site's key and
 * secret, a refresh token must be one it issued (each is used once and replaced), and consents
 * are recorded only for access tokens it issued. Errors answer with
 * {@code {"ErrorCode": n, "Description": "..."}}. {@link #issueRefreshToken} hands out a refresh
 * token, as the site's sign-in does.
 *
 * <p>Run: {@code java stubs/loginradiusapi/LoginRadiusApiServer.java KEY SECRET [PORT] [PROVIDER...]}.
 */
public final class LoginRadiusApiServer {
    private static final int ERROR_TOKEN_NOT_VALID = 906;
    private static final int ERROR_KEY_NOT_VALID = 901;

    private final String apiKey;
    private final String apiSecret;
    private final List<String> providers;
    private final HttpServer server;
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();

    public LoginRadiusApiServer(String apiKey, String apiSecret, List<String> providers, int port) throws IOException {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.providers = List.copyOf(providers);
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: LoginRadiusApiServer KEY SECRET [PORT] [PROVIDER...]");
            System.exit(2);
        }
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 8081;
        List<String> providers = args.length > 3 ? List.of(args).subList(3, args.length) : List.of();
        LoginRadiusApiServer api = new LoginRadiusApiServer(args[0], args[1], providers, port);
        api.start();
        System.out.println("Sign-in API for key " + args[0] + " at " + api.baseUrl());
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

    /** A new refresh token of the site. */
    public String issueRefreshToken() {
        String token = UUID.randomUUID().toString();
        refreshTokens.add(token);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if ("GET".equals(method) && path.equals("/ciam/appInfo")) {
                appInfo(exchange, query);
            } else if ("GET".equals(method) && path.equals("/identity/v2/manage/consent/forms")) {
                consentForms(exchange, query);
            } else if ("GET".equals(method) && path.equals("/identity/v2/manage/account/sott")) {
                sott(exchange);
            } else if ("GET".equals(method) && path.equals("/identity/v2/manage/account/access_token/refresh")) {
                refresh(exchange, query);
            } else if ("PUT".equals(method) && path.equals("/identity/v2/auth/consent")) {
                updateConsents(exchange, query);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }

    private void appInfo(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!apiKey.equals(query.get("apikey"))) {
            error(exchange, 401, ERROR_KEY_NOT_VALID, "The API key is not valid");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String provider : providers) {
            list.append(list.length() == 0 ? "" : ",").append("{\"name\":").append(quote(provider)).append('}');
        }
        send(exchange, 200, "{\"socialSchema\":{\"providers\":[" + list + "]}}");
    }

    private void consentForms(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!apiKey.equals(query.get("apikey"))) {
            error(exchange, 401, ERROR_KEY_NOT_VALID, "The API key is not valid");
            return;
        }
        send(exchange, 200, "{\"events\":[],\"optionIds\":[]}");
    }

    private void sott(HttpExchange exchange) throws IOException {
        if (!siteCredentials(exchange)) {
            error(exchange, 401, ERROR_KEY_NOT_VALID, "The API key or secret is not valid");
            return;
        }
        send(exchange, 200, "{\"Sott\":" + quote(UUID.randomUUID().toString()) + "}");
    }

    private void refresh(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!siteCredentials(exchange)) {
            error(exchange, 401, ERROR_KEY_NOT_VALID, "The API key or secret is not valid");
            return;
        }
        String refreshToken = query.get("refresh_Token");
        if (refreshToken == null || !refreshTokens.remove(refreshToken)) {
            error(exchange, 401, ERROR_TOKEN_NOT_VALID, "The refresh token is not valid");
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        accessTokens.add(accessToken);
        send(exchange, 200, "{\"access_token\":" + quote(accessToken) + ",\"refresh_token\":" + quote(issueRefreshToken()) + "}");
    }

    private void updateConsents(HttpExchange exchange, Map<String, String> query) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!apiKey.equals(query.get("apikey"))) {
            error(exchange, 401, ERROR_KEY_NOT_VALID, "The API key is not valid");
        } else if (!accessTokens.contains(query.get("access_token"))) {
            error(exchange, 401, ERROR_TOKEN_NOT_VALID, "The access token is not valid");
        } else {
            send(exchange, 200, "{\"IsPosted\":true}");
        }
    }

    private boolean siteCredentials(HttpExchange exchange) {
        return apiKey.equals(exchange.getRequestHeaders().getFirst("X-LoginRadius-ApiKey"))
                && apiSecret.equals(exchange.getRequestHeaders().getFirst("X-LoginRadius-ApiSecret"));
    }

    private static void error(HttpExchange exchange, int status, int code, String description) throws IOException {
        send(exchange, status, "{\"ErrorCode\":" + code + ",\"Description\":" + quote(description) + "}");
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
