// Stand-in for the LoginRadius Android SDK's AuthenticationAPI, which no registry here serves.
// It is a client of the sign-in service's stand-in (stubs/loginradiusapi/LoginRadiusApiServer),
// which keeps the accounts and issues and checks every token: a call sends its values to the
// server that LoginRadiusSDK.setServerUrl names, with the site's API key, and hands the answer to
// its handler before it returns (the call blocks its thread).
package com.loginradius.androidsdk.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loginradius.androidsdk.handler.AsyncHandler;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.loginradius.androidsdk.resource.QueryParams;
import com.loginradius.androidsdk.response.CheckAvailability;
import com.loginradius.androidsdk.response.UpdateResponse;
import com.loginradius.androidsdk.response.VerifyEmailResponse;
import com.loginradius.androidsdk.response.login.LoginData;
import com.loginradius.androidsdk.response.register.RegisterResponse;
import com.loginradius.androidsdk.response.userprofile.Identity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The account calls: register, verify, log in, read the profile, change username or password. */
public class AuthenticationAPI {

    /** Registers an account from the body's Email[0].Value, password, firstname and lastname. */
    public void register(QueryParams params, String sott, JsonObject body, AsyncHandler<RegisterResponse> handler) {
        call("POST", "register", handler, answer -> new RegisterResponse(), "sott", sott, "email", primaryEmail(body),
                "password", text(body, "password"), "firstname", text(body, "firstname"), "lastname", text(body, "lastname"));
    }

    /** Verifies the email of the account the token was issued for, and signs it in. */
    public void verifyEmail(QueryParams params, AsyncHandler<VerifyEmailResponse> handler) {
        call("GET", "email", handler, answer -> new VerifyEmailResponse(session(answer.getAsJsonObject("Data"))),
                "verificationtoken", params.getVtoken());
    }

    /** Has a new verification token sent for an unverified account's email. */
    public void resendEmailVerification(QueryParams params, JsonObject body, AsyncHandler<RegisterResponse> handler) {
        call("PUT", "register", handler, answer -> new RegisterResponse(), "email", text(body, "email"));
    }

    /** Signs in with an email and password. */
    public void login(QueryParams params, AsyncHandler<LoginData> handler) {
        call("POST", "login", handler, AuthenticationAPI::session, "email", params.getEmail(), "password", params.getPassword());
    }

    /** The profile of the account an access token was issued for. */
    public void readAllUserProfile(QueryParams params, AsyncHandler<Identity> handler) {
        call("GET", "account", handler, AuthenticationAPI::profile, "access_token", params.getAccess_token());
    }

    public void checkUsernameAvailability(QueryParams params, AsyncHandler<CheckAvailability> handler) {
        call("GET", "username", handler, answer -> new CheckAvailability(answer.get("IsExist").getAsBoolean()),
                "username", params.getUsername());
    }

    /** Sets the username of the access token's account, unless another account has it. */
    public void updateUsername(QueryParams params, AsyncHandler<UpdateResponse> handler) {
        call("PUT", "account", handler, answer -> new UpdateResponse(),
                "access_token", params.getAccess_token(), "username", params.getUsername());
    }

    /** Has a password reset token sent to the body's "email". */
    public void forgotPassword(QueryParams params, JsonObject body, AsyncHandler<UpdateResponse> handler) {
        call("POST", "password", handler, answer -> new UpdateResponse(), "email", text(body, "email"));
    }

    /** Sets a new password for the account the reset token was issued for. */
    public void resetPasswordByResetToken(QueryParams params, AsyncHandler<UpdateResponse> handler) {
        call("PUT", "password/reset", handler, answer -> new UpdateResponse(), "resettoken", params.getResetToken(),
                "password", params.getPassword(), "confirmpassword", params.getConfirmPassword());
    }

    /**
     * Sends the named values as a form (as the query of a GET) to {@code /identity/v2/auth/PATH}.
     * An answer with an error goes to onFailure with the service's error JSON as its message; a
     * failure to reach the service with its IOException.
     */
    private static <T> void call(String method, String path, AsyncHandler<T> handler, Function<JsonObject, T> result, String... values) {
        List<String> form = new ArrayList<>();
        form.add("apikey=" + encode(LoginRadiusSDK.getApiKey()));
        for (int i = 0; i < values.length; i += 2) {
            form.add(values[i] + "=" + encode(values[i + 1]));
        }
        String fields = String.join("&", form);
        JsonObject answer;
        try {
            boolean get = method.equals("GET");
            URL url = new URL(LoginRadiusSDK.getServerUrl() + "/identity/v2/auth/" + path + "?" + (get ? fields : "apikey=" + encode(LoginRadiusSDK.getApiKey())));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(fields.getBytes(StandardCharsets.UTF_8));
                }
            }
            boolean ok = connection.getResponseCode() < 400;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!ok) {
                    handler.onFailure(new Throwable(json), "lr_API_RESPONSE_ERROR");
                    return;
                }
                answer = JsonParser.parseString(json).getAsJsonObject();
            }
        } catch (IOException e) {
            handler.onFailure(e, "lr_SERVER_ERROR");
            return;
        }
        handler.onSuccess(result.apply(answer));
    }

    private static LoginData session(JsonObject answer) {
        return new LoginData(text(answer, "access_token"), text(answer, "refresh_token"), profile(answer.getAsJsonObject("Profile")));
    }

    private static Identity profile(JsonObject profile) {
        JsonObject email = profile.getAsJsonArray("Email").get(0).getAsJsonObject();
        return new Identity(text(profile, "Uid"), text(profile, "FirstName"), text(profile, "LastName"),
                profile.get("UserName").isJsonNull() ? null : text(profile, "UserName"),
                java.util.Collections.singletonList(new Identity.Email(text(email, "Type"), text(email, "Value"))),
                profile.get("EmailVerified").getAsBoolean());
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private static String primaryEmail(JsonObject body) {
        JsonArray emails = body.getAsJsonArray("Email");
        if (emails == null || emails.size() == 0) {
            return "";
        }
        return text(emails.get(0).getAsJsonObject(), "Value");
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
