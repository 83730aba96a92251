package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** Waits for the SDK's user information: it arrived, or loading it failed. */
public interface UserListener {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}
