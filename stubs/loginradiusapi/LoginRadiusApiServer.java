// Stand-in for the sign-in service's REST API (LoginRadius: app info, SOTT, accounts, sessions,
// token refresh, consents), which can't be reached here. It serves those calls over HTTP on this
// machine; the app's REST client is pointed at it with
// LoginRadiusRemoteService.RetrofitFactory.setServerUrl, and the SDK's stand-in
// (com.loginradius.androidsdk) with LoginRadiusSDK.setServerUrl.
package loginradiusapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * One site, known by its API key and secret, with its enabled social providers, no consent
 * options, and the accounts registered with it (in memory, salted password hashes). It grants
 * nothing it did not issue: SOTTs go only to callers with the site's key and secret; a sign-in
 * (login, or verifying an email) gets a session: an access token that expires after
 * {@link #setAccessTokenLifetime}, and a refresh token that gets a new pair once; email verification and password reset tokens are
 * issued on registration and on request, each used once. It sends no email: {@link #mailed}
 * gives the last token of a kind that the email would carry. Errors answer with
 * {@code {"ErrorCode": n, "Description": "..."}}. Account calls take their values as form fields.
 *
 * <p>Run: {@code java stubs/loginradiusapi/LoginRadiusApiServer.java KEY SECRET [PORT] [PROVIDER...]}.
 */
public final class LoginRadiusApiServer {
    private static final int ERROR_KEY_NOT_VALID = 901;
    private static final int ERROR_TOKEN_EXPIRED = 905;
    private static final int ERROR_TOKEN_NOT_VALID = 906;
    private static final int ERROR_EMAIL_EXISTS = 936;
    private static final int ERROR_EMAIL_NOT_FOUND = 938;
    private static final int ERROR_ALREADY_VERIFIED = 974;
    private static final int ERROR_WRONG_LOGIN = 1048;
    private static final int ERROR_MISSING_FIELD = 1096;
    private static final int ERROR_PASSWORDS_DIFFER = 1118;
    private static final int ERROR_USERNAME_EXISTS = 1134;

    private static final String ACCESS = "access";
    private static final String REFRESH = "refresh";
    private static final String VERIFY = "verify";
    private static final String RESET = "reset";

    /** An account: the password is kept as a salted hash. */
    private static final class Account {
        final String uid = UUID.randomUUID().toString();
        final String email;
        final String firstName;
        final String lastName;
        volatile String userName;
        volatile boolean emailVerified;
        volatile String salt;
        volatile String password;

        Account(String email, String firstName, String lastName) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /** A token of a kind, issued for an account, valid until a time (milliseconds). */
    private record Token(String kind, Account account, long expires) {
    }

    private final String apiKey;
    private final String apiSecret;
    private final List<String> providers;
    private final HttpServer server;
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> mailed = new ConcurrentHashMap<>();
    private volatile Duration accessTokenLifetime = Duration.ofMinutes(15);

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

    /** How long an access token is valid after it is issued (15 minutes unless set). */
    public void setAccessTokenLifetime(Duration lifetime) {
        accessTokenLifetime = lifetime;
    }

    /** The last token of a kind ("verify", "reset") that an email to the account would carry. */
    public String mailed(String kind) {
        return mailed.get(kind);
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
            } else if (path.startsWith("/identity/v2/auth/") && !apiKey.equals(query.get("apikey"))) {
                error(exchange, 401, ERROR_KEY_NOT_VALID, "The API key is not valid");
            } else if (path.startsWith("/identity/v2/auth/")) {
                query.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                account(exchange, method + " " + path.substring("/identity/v2/auth/".length()), query);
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
        Account account = use(REFRESH, query.get("refresh_Token"));
        if (account == null) {
            error(exchange, 401, ERROR_TOKEN_NOT_VALID, "The refresh token is not valid");
            return;
        }
        send(exchange, 200, session(account, false));
    }

    private void updateConsents(HttpExchange exchange, Map<String, String> query) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!apiKey.equals(query.get("apikey"))) {
            error(exchange, 401, ERROR_KEY_NOT_VALID, "The API key is not valid");
        } else if (holder(ACCESS, query.get("access_token")) == null) {
            error(exchange, 401, ERROR_TOKEN_NOT_VALID, "The access token is not valid");
        } else {
            send(exchange, 200, "{\"IsPosted\":true}");
        }
    }

    /** The account calls of the SDK, by method and path below {@code /identity/v2/auth/}. */
    private void account(HttpExchange exchange, String call, Map<String, String> form) throws IOException {
        switch (call) {
            case "POST register" -> register(exchange, form);
            case "GET email" -> verifyEmail(exchange, form);
            case "PUT register" -> resendVerification(exchange, form);
            case "POST login" -> login(exchange, form);
            case "GET account" -> profile(exchange, form);
            case "GET username" -> send(exchange, 200, "{\"IsExist\":" + (find(a -> form.getOrDefault("username", "").equalsIgnoreCase(a.userName)) != null) + "}");
            case "PUT account" -> updateUsername(exchange, form);
            case "POST password" -> forgotPassword(exchange, form);
            case "PUT password/reset" -> resetPassword(exchange, form);
            default -> exchange.sendResponseHeaders(404, -1);
        }
    }

    private void register(HttpExchange exchange, Map<String, String> form) throws IOException {
        String email = form.getOrDefault("email", "");
        String password = form.getOrDefault("password", "");
        if (form.getOrDefault("sott", "").isEmpty() || email.isEmpty() || password.isEmpty()) {
            error(exchange, 400, ERROR_MISSING_FIELD, "A SOTT, an email and a password are required");
        } else if (byEmail(email) != null) {
            error(exchange, 400, ERROR_EMAIL_EXISTS, "An account already uses this email");
        } else {
            Account account = new Account(email, form.getOrDefault("firstname", ""), form.getOrDefault("lastname", ""));
            setPassword(account, password);
            accounts.add(account);
            mail(VERIFY, account);
            send(exchange, 200, "{\"IsPosted\":true}");
        }
    }

    /** Verifies the email of the account the token was issued for, and signs it in. */
    private void verifyEmail(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = use(VERIFY, form.get("verificationtoken"));
        if (account == null) {
            error(exchange, 400, ERROR_TOKEN_NOT_VALID, "The verification token is not valid");
            return;
        }
        account.emailVerified = true;
        send(exchange, 200, "{\"IsPosted\":true,\"Data\":" + session(account, true) + "}");
    }

    /** Sends a new verification token to an unverified account's email. */
    private void resendVerification(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = byEmail(form.get("email"));
        if (account == null) {
            error(exchange, 400, ERROR_EMAIL_NOT_FOUND, "No account uses this email");
        } else if (account.emailVerified) {
            error(exchange, 400, ERROR_ALREADY_VERIFIED, "This email is already verified");
        } else {
            tokens.values().removeIf(token -> token.kind().equals(VERIFY) && token.account() == account);
            mail(VERIFY, account);
            send(exchange, 200, "{\"IsPosted\":true}");
        }
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = byEmail(form.get("email"));
        if (account == null || !hash(account.salt, form.getOrDefault("password", "")).equals(account.password)) {
            error(exchange, 400, ERROR_WRONG_LOGIN, "The email or the password is not correct");
            return;
        }
        send(exchange, 200, session(account, true));
    }

    /** The profile of the account an access token was issued for, while the token is valid. */
    private void profile(HttpExchange exchange, Map<String, String> form) throws IOException {
        Token token = form.get("access_token") == null ? null : tokens.get(form.get("access_token"));
        if (token == null || !token.kind().equals(ACCESS)) {
            error(exchange, 401, ERROR_TOKEN_NOT_VALID, "The access token is not valid");
        } else if (token.expires() < System.currentTimeMillis()) {
            error(exchange, 401, ERROR_TOKEN_EXPIRED, "The access token has expired");
        } else {
            send(exchange, 200, profile(token.account()));
        }
    }

    /** Sets the username of the access token's account, unless another account has it. */
    private void updateUsername(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = holder(ACCESS, form.get("access_token"));
        String username = form.getOrDefault("username", "");
        Account owner = find(a -> username.equalsIgnoreCase(a.userName));
        if (account == null) {
            error(exchange, 401, ERROR_TOKEN_NOT_VALID, "The access token is not valid");
        } else if (owner != null && owner != account) {
            error(exchange, 400, ERROR_USERNAME_EXISTS, "This username is already taken");
        } else {
            account.userName = username;
            send(exchange, 200, "{\"IsPosted\":true}");
        }
    }

    /** Sends a password reset token to the account's email. */
    private void forgotPassword(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = byEmail(form.get("email"));
        if (account == null) {
            error(exchange, 400, ERROR_EMAIL_NOT_FOUND, "No account uses this email");
            return;
        }
        mail(RESET, account);
        send(exchange, 200, "{\"IsPosted\":true}");
    }

    /** Sets a new password for the account the reset token was issued for; the token is used up. */
    private void resetPassword(HttpExchange exchange, Map<String, String> form) throws IOException {
        String password = form.getOrDefault("password", "");
        if (holder(RESET, form.get("resettoken")) == null) {
            error(exchange, 400, ERROR_TOKEN_NOT_VALID, "The reset token is not valid");
        } else if (password.isEmpty()) {
            error(exchange, 400, ERROR_MISSING_FIELD, "A password is required");
        } else if (!password.equals(form.get("confirmpassword"))) {
            error(exchange, 400, ERROR_PASSWORDS_DIFFER, "The passwords do not match");
        } else {
            setPassword(use(RESET, form.get("resettoken")), password);
            send(exchange, 200, "{\"IsPosted\":true}");
        }
    }

    /** A new access and refresh token for the account, with its profile when asked. */
    private String session(Account account, boolean withProfile) {
        String access = issue(ACCESS, account, System.currentTimeMillis() + accessTokenLifetime.toMillis());
        String refresh = issue(REFRESH, account, Long.MAX_VALUE);
        return "{\"access_token\":" + quote(access) + ",\"refresh_token\":" + quote(refresh)
                + (withProfile ? ",\"Profile\":" + profile(account) : "") + "}";
    }

    private static String profile(Account account) {
        return "{\"Uid\":" + quote(account.uid) + ",\"FirstName\":" + quote(account.firstName)
                + ",\"LastName\":" + quote(account.lastName)
                + ",\"UserName\":" + (account.userName == null ? "null" : quote(account.userName))
                + ",\"Email\":[{\"Type\":\"Primary\",\"Value\":" + quote(account.email) + "}]"
                + ",\"EmailVerified\":" + account.emailVerified + "}";
    }

    private String issue(String kind, Account account, long expires) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Token(kind, account, expires));
        return token;
    }

    private void mail(String kind, Account account) {
        mailed.put(kind, issue(kind, account, Long.MAX_VALUE));
    }

    /** The account a valid token of this kind was issued for, or null. */
    private Account holder(String kind, String token) {
        Token issued = token == null ? null : tokens.get(token);
        return issued == null || !issued.kind().equals(kind) || issued.expires() < System.currentTimeMillis()
                ? null : issued.account();
    }

    /** Like {@link #holder}, and the token is used up. */
    private Account use(String kind, String token) {
        Account account = holder(kind, token);
        if (account != null) {
            tokens.remove(token);
        }
        return account;
    }

    private Account byEmail(String email) {
        return find(a -> a.email.equalsIgnoreCase(email));
    }

    private Account find(Predicate<Account> test) {
        return accounts.stream().filter(test).findFirst().orElse(null);
    }

    private static void setPassword(Account account, String password) {
        account.salt = UUID.randomUUID().toString();
        account.password = hash(account.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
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
