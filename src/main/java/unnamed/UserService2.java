package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * The user service found through ServiceLocator; the callers read when the user was last updated.
 */
public interface UserService2 {
    /** Milliseconds since the epoch of the user's last update. */
    long getLastUpdateTime();

    /** The signed-in user's information, or null while none is known. */
    UserInfo getUserInfo();

    /** Whether a user is signed in (its information is known). */
    default boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /** Sets the signed-in user's id. */
    default void setUserId(String userId) {
        UserInfo info = getUserInfo();
        if (info != null) {
            info.setUserId(userId);
        }
    }

    /** Binds the device's user id to the signed-in user at the server; without a server service this fails. */
    default void bindUserId(String userId, com.android.volley.Response.Listener<org.json.JSONObject> listener,
                            com.android.volley.Response.ErrorListener errorListener) {
        if (errorListener != null) {
            errorListener.onErrorResponse(new com.android.volley.VolleyError("no user service"));
        }
    }
}
