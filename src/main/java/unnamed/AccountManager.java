/*
 * Holds one signed-in account for the SDK. A single instance is created lazily under
 * double-checked locking, and it keeps the user id and token in fields that are mirrored in the
 * private preferences file sdk_account. loadAccount refreshes the fields from storage and then
 * passes the token on. saveAccount sets the fields and writes them back. The getters read only the
 * fields, so they return null until one of those two calls has run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's signed-in account: its user id and token, kept on the device. */
public final class AccountManager {
    private static final String NAME = "sdk_account";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    /**
     * Volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile AccountManager instance;

    private String userId;
    private String token;

    /** Receives the account's token (null when none is signed in). */
    public interface TokenCallback {
        void onToken(String authToken);
    }

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Reads the stored account and hands its token on. */
    public void loadAccount(Context context, TokenCallback callback) {
        if (context != null) {
            SharedPreferences prefs = prefs(context);
            // The current field is the default, so a missing key keeps the in-memory value rather
            // than clearing it.
            userId = prefs.getString(KEY_USER_ID, userId);
            token = prefs.getString(KEY_TOKEN, token);
        }
        if (callback != null) {
            callback.onToken(token);
        }
    }

    /** Keeps the signed-in account. */
    public void saveAccount(Context context, String userId, String token) {
        this.userId = userId;
        this.token = token;
        if (context != null) {
            // The fields are set first, so the getters see the new values at once, while apply
            // writes the file in the background. A null context updates memory only.
            prefs(context).edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token).apply();
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
