package unnamed

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat login of the "mine" tab: asks WeChat (open SDK) for an authorization. The answer comes back through the
 * WeChat entry page; without WeChat installed (or when the request cannot be sent) the login fails at once with a
 * non-zero [PageInfo.getPageCount].
 */
object LoginHelper {

    /** The callback of the login under way, until WeChat answers. */
    var pending: LoginResultCallback? = null
        private set

    fun requestScene(context: Context, callback: LoginResultCallback) {
        val api = WXAPIFactory.createWXAPI(context, StringCipher.decrypt(""), false)
        val sent = api.isWXAppInstalled && api.sendReq(SendAuth.Req().apply {
            scope = StringCipher.decrypt("")
            state = StringCipher.decrypt("")
        })
        if (!sent) {
            pending = null
            callback.onUserInfo(null)
            callback.onPageInfo(PageInfo().apply {
                pageCount = -1
                path = StringCipher.decrypt("")
            })
            return
        }
        pending = callback
    }
}
