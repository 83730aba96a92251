package unnamed;

/**
 * Posted on EventBus when the user logs in (with the account's info) or out: the screens that show the
 * account (mine, theme, VIP) refresh. The code reads it under several names (pageInfo / loginInfo / userInfo /
 * loginParams, isLoggedIn / isLogin / isSuccess); they are the same two fields.
 */
public class LoginEvent {
    private final PageInfo pageInfo;
    private final boolean loggedIn;

    public LoginEvent(PageInfo pageInfo, boolean loggedIn) {
        this.pageInfo = pageInfo;
        this.loggedIn = loggedIn;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public PageInfo getLoginInfo() {
        return pageInfo;
    }

    public PageInfo getUserInfo() {
        return pageInfo;
    }

    public PageInfo getLoginParams() {
        return pageInfo;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public boolean isSuccess() {
        return loggedIn;
    }
}
