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
}
