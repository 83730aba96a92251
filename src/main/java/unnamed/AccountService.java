package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** The SDK's account service (found through ServiceLocator): its user info request and the current user id. */
public interface AccountService {
    void fetchUserInfo(NetCallbacks.ResponseListener<UserInfo> listener, NetCallbacks.ErrorListener errorListener);

    void setUserId(String userId);
}
