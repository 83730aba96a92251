package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

/** Receives the user profile. */
interface UserInfoView : BaseView {
    fun showUserInfo(bean: UserInfoBean) {}
}
