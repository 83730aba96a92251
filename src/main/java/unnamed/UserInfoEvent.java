package unnamed;

import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo;

/** EventBus event: the user's info (VIP state among it) was loaded or changed. */
public class UserInfoEvent {
    private final DevicesUserInfo userInfo;

    public UserInfoEvent(DevicesUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public DevicesUserInfo getUserInfo() {
        return userInfo;
    }

    /** The same info, as some subscribers read it. */
    public DevicesUserInfo userInfo() {
        return userInfo;
    }
}
