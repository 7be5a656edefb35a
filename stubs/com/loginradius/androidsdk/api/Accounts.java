// Part of the stand-in for the LoginRadius Android SDK (see AuthenticationAPI): the accounts
// registered through it and the tokens it issued, kept in the app's private storage.
package com.loginradius.androidsdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;

/** Accounts by id (as JSON) and the tokens issued for them (token to "kind:account id"). */
final class Accounts {
    static final String ACCESS = "access";
    static final String REFRESH = "refresh";
    static final String VERIFY = "verify";
    static final String RESET = "reset";

    private final SharedPreferences accounts;
    private final SharedPreferences tokens;

    private Accounts(Context context) {
        accounts = context.getSharedPreferences("loginradius_accounts", Context.MODE_PRIVATE);
        tokens = context.getSharedPreferences("loginradius_tokens", Context.MODE_PRIVATE);
    }

    /** The SDK's calls carry no Context, so the storage is the running application's. */
    static Accounts get() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new Accounts(application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the accounts in", e);
        }
    }

    JSONObject find(String uid) {
        String json = uid == null ? null : accounts.getString(uid, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject findBy(String field, String value) {
        if (value == null) {
            return null;
        }
        for (String uid : accounts.getAll().keySet()) {
            JSONObject account = find(uid);
            if (value.equalsIgnoreCase(account.optString(field))) {
                return account;
            }
        }
        return null;
    }

    void save(JSONObject account) {
        accounts.edit().putString(account.optString("uid"), account.toString()).commit();
    }

    /** A new account with a salted hash of its password. */
    JSONObject create(String email, String password, String firstName, String lastName) {
        try {
            String salt = UUID.randomUUID().toString();
            JSONObject account = new JSONObject()
                    .put("uid", UUID.randomUUID().toString())
                    .put("email", email)
                    .put("firstName", firstName)
                    .put("lastName", lastName)
                    .put("emailVerified", false)
                    .put("salt", salt)
                    .put("password", hash(salt, password));
            save(account);
            return account;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean passwordMatches(JSONObject account, String password) {
        return password != null && hash(account.optString("salt"), password).equals(account.optString("password"));
    }

    static void setPassword(JSONObject account, String password) throws JSONException {
        String salt = UUID.randomUUID().toString();
        account.put("salt", salt).put("password", hash(salt, password));
    }

    /** A new random token of a kind for an account. */
    String issue(String kind, String uid) {
        String token = UUID.randomUUID().toString();
        tokens.edit().putString(token, kind + ":" + uid).commit();
        return token;
    }

    /** The account a token of this kind was issued for, or null when this store did not issue it. */
    JSONObject holder(String kind, String token) {
        String entry = token == null ? null : tokens.getString(token, null);
        if (entry == null || !entry.startsWith(kind + ":")) {
            return null;
        }
        return find(entry.substring(kind.length() + 1));
    }

    void revoke(String token) {
        tokens.edit().remove(token).commit();
    }

    /** Revokes every token of a kind issued for an account. */
    void revokeAll(String kind, String uid) {
        SharedPreferences.Editor editor = tokens.edit();
        for (Map.Entry<String, ?> entry : tokens.getAll().entrySet()) {
            if ((kind + ":" + uid).equals(entry.getValue())) {
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
