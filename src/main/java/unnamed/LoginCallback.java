package unnamed;

/** Answer of a plugin login: the logged-in user, or why it failed. */
public interface LoginCallback {
    void onLoginSuccess(LoginResult result);

    void onLoginFailure(String message);
}
