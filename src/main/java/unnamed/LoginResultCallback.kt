package unnamed

import com.yao.guang.base.beans.UserInfo

/** The outcome of a login: the SDK's user info, then the login itself ([PageInfo.getPageCount] 0: logged in). */
interface LoginResultCallback {
    fun onUserInfo(userInfo: UserInfo?)

    fun onPageInfo(pageInfo: PageInfo?)
}
