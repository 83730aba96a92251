package unnamed;

/** A plugin login's result: the user id it logged in. */
public class LoginResult {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
