// Stand-in for the LoginRadius Android SDK's AuthenticationAPI, which no registry here serves.
// It reaches no LoginRadius server: it answers from the accounts registered through it, kept in
// the app's private storage (Accounts). A login with an account's password gets the account's
// profile and a new session, a wrong password an error. It issues its own random tokens (session,
// email verification, password reset) and accepts only those it issued. It sends no email, so
// the verification and reset tokens reach nobody. Handlers are called before the call returns.
package com.loginradius.androidsdk.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loginradius.androidsdk.handler.AsyncHandler;
import com.loginradius.androidsdk.resource.QueryParams;
import com.loginradius.androidsdk.response.CheckAvailability;
import com.loginradius.androidsdk.response.UpdateResponse;
import com.loginradius.androidsdk.response.VerifyEmailResponse;
import com.loginradius.androidsdk.response.login.LoginData;
import com.loginradius.androidsdk.response.register.RegisterResponse;
import com.loginradius.androidsdk.response.userprofile.Identity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/** The account calls: register, verify, log in, read the profile, change username or password. */
public class AuthenticationAPI {
    /** The stand-in's error codes, sent as "ErrorCode" in the error's JSON message. */
    public static final int ERROR_TOKEN_NOT_VALID = 906;
    public static final int ERROR_EMAIL_EXISTS = 936;
    public static final int ERROR_EMAIL_NOT_FOUND = 938;
    public static final int ERROR_ALREADY_VERIFIED = 974;
    public static final int ERROR_WRONG_LOGIN = 1048;
    public static final int ERROR_MISSING_FIELD = 1096;
    public static final int ERROR_PASSWORDS_DIFFER = 1118;
    public static final int ERROR_USERNAME_EXISTS = 1134;

    private final Accounts accounts = Accounts.get();

    /** Registers an account from the body's Email[0].Value, password, firstname and lastname. */
    public void register(QueryParams params, String sott, JsonObject body, AsyncHandler<RegisterResponse> handler) {
        String email = primaryEmail(body);
        String password = text(body, "password");
        if (sott == null || sott.isEmpty() || email.isEmpty() || password.isEmpty()) {
            fail(handler, ERROR_MISSING_FIELD, "A SOTT, an email and a password are required");
        } else if (accounts.findBy("email", email) != null) {
            fail(handler, ERROR_EMAIL_EXISTS, "An account already uses this email");
        } else {
            JSONObject account = accounts.create(email, password, text(body, "firstname"), text(body, "lastname"));
            accounts.issue(Accounts.VERIFY, account.optString("uid"));
            handler.onSuccess(new RegisterResponse());
        }
    }

    /** Verifies the email of the account the token was issued for, and signs it in. */
    public void verifyEmail(QueryParams params, AsyncHandler<VerifyEmailResponse> handler) {
        JSONObject account = accounts.holder(Accounts.VERIFY, params.getVtoken());
        if (account == null) {
            fail(handler, ERROR_TOKEN_NOT_VALID, "The verification token is not valid");
            return;
        }
        accounts.revoke(params.getVtoken());
        put(account, "emailVerified", true);
        accounts.save(account);
        handler.onSuccess(new VerifyEmailResponse(session(account)));
    }

    /** Issues a new verification token for an unverified account's email. */
    public void resendEmailVerification(QueryParams params, JsonObject body, AsyncHandler<RegisterResponse> handler) {
        JSONObject account = accounts.findBy("email", text(body, "email"));
        if (account == null) {
            fail(handler, ERROR_EMAIL_NOT_FOUND, "No account uses this email");
        } else if (account.optBoolean("emailVerified")) {
            fail(handler, ERROR_ALREADY_VERIFIED, "This email is already verified");
        } else {
            accounts.revokeAll(Accounts.VERIFY, account.optString("uid"));
            accounts.issue(Accounts.VERIFY, account.optString("uid"));
            handler.onSuccess(new RegisterResponse());
        }
    }

    /** Signs in with an email and password. */
    public void login(QueryParams params, AsyncHandler<LoginData> handler) {
        JSONObject account = accounts.findBy("email", params.getEmail());
        if (account == null || !Accounts.passwordMatches(account, params.getPassword())) {
            fail(handler, ERROR_WRONG_LOGIN, "The email or the password is not correct");
            return;
        }
        handler.onSuccess(session(account));
    }

    /** The profile of the account an access token was issued for. */
    public void readAllUserProfile(QueryParams params, AsyncHandler<Identity> handler) {
        JSONObject account = accounts.holder(Accounts.ACCESS, params.getAccess_token());
        if (account == null) {
            fail(handler, ERROR_TOKEN_NOT_VALID, "The access token is not valid");
            return;
        }
        handler.onSuccess(profile(account));
    }

    public void checkUsernameAvailability(QueryParams params, AsyncHandler<CheckAvailability> handler) {
        handler.onSuccess(new CheckAvailability(accounts.findBy("userName", params.getUsername()) != null));
    }

    /** Sets the username of the access token's account, unless another account has it. */
    public void updateUsername(QueryParams params, AsyncHandler<UpdateResponse> handler) {
        JSONObject account = accounts.holder(Accounts.ACCESS, params.getAccess_token());
        JSONObject owner = accounts.findBy("userName", params.getUsername());
        if (account == null) {
            fail(handler, ERROR_TOKEN_NOT_VALID, "The access token is not valid");
        } else if (owner != null && !owner.optString("uid").equals(account.optString("uid"))) {
            fail(handler, ERROR_USERNAME_EXISTS, "This username is already taken");
        } else {
            put(account, "userName", params.getUsername());
            accounts.save(account);
            handler.onSuccess(new UpdateResponse());
        }
    }

    /** Issues a password reset token for the body's "email". */
    public void forgotPassword(QueryParams params, JsonObject body, AsyncHandler<UpdateResponse> handler) {
        JSONObject account = accounts.findBy("email", text(body, "email"));
        if (account == null) {
            fail(handler, ERROR_EMAIL_NOT_FOUND, "No account uses this email");
            return;
        }
        accounts.issue(Accounts.RESET, account.optString("uid"));
        handler.onSuccess(new UpdateResponse());
    }

    /** Sets a new password for the account the reset token was issued for; the token is used up. */
    public void resetPasswordByResetToken(QueryParams params, AsyncHandler<UpdateResponse> handler) {
        JSONObject account = accounts.holder(Accounts.RESET, params.getResetToken());
        String password = params.getPassword();
        if (account == null) {
            fail(handler, ERROR_TOKEN_NOT_VALID, "The reset token is not valid");
        } else if (password == null || password.isEmpty()) {
            fail(handler, ERROR_MISSING_FIELD, "A password is required");
        } else if (!password.equals(params.getConfirmPassword())) {
            fail(handler, ERROR_PASSWORDS_DIFFER, "The passwords do not match");
        } else {
            accounts.revoke(params.getResetToken());
            try {
                Accounts.setPassword(account, password);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            accounts.save(account);
            handler.onSuccess(new UpdateResponse());
        }
    }

    private LoginData session(JSONObject account) {
        String uid = account.optString("uid");
        return new LoginData(accounts.issue(Accounts.ACCESS, uid), accounts.issue(Accounts.REFRESH, uid), profile(account));
    }

    private static Identity profile(JSONObject account) {
        return new Identity(
                account.optString("uid"),
                account.optString("firstName"),
                account.optString("lastName"),
                account.optString("userName", null),
                Collections.singletonList(new Identity.Email("Primary", account.optString("email"))),
                account.optBoolean("emailVerified"));
    }

    private static void put(JSONObject account, String name, Object value) {
        try {
            account.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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

    private static void fail(AsyncHandler<?> handler, int code, String description) {
        JSONObject error = new JSONObject();
        put(error, "ErrorCode", code);
        put(error, "Description", description);
        handler.onFailure(new Throwable(error.toString()), "lr_API_RESPONSE_ERROR");
    }
}
