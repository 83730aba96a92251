package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * Shows the app's popups (XPopup views): a builder collects the popup options, hands them to the popup and
 * shows it on its activity.
 */
class DialogFactory {

    open class DialogBuilder(val context: Context) {
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var hasShadowBg = true
        private var shadowBgColor: Int? = null
        private var destroyOnDismiss = false
        private var clickThrough = false
        private var fullScreen = false
        private var fullWidth = false
        private var popupType = 0
        private var animation: PopupAnimation? = null
        private var animator: Any? = null

        /** Whether the back key and outside touches may close the popup. */
        fun setCancelable(cancelable: Boolean): DialogBuilder = apply {
            dismissOnBackPressed = cancelable
            dismissOnTouchOutside = cancelable
        }

        fun dismissOnBackPressed(dismiss: Boolean): DialogBuilder = apply { dismissOnBackPressed = dismiss }

        fun dismissOnTouchOutside(dismiss: Boolean): DialogBuilder = apply { dismissOnTouchOutside = dismiss }

        fun setCanceledOnTouchOutside(dismiss: Boolean): DialogBuilder = dismissOnTouchOutside(dismiss)

        fun cancelOnTouchOutside(dismiss: Boolean): DialogBuilder = dismissOnTouchOutside(dismiss)

        fun setDismissOnTouchOutside(dismiss: Boolean): DialogBuilder = dismissOnTouchOutside(dismiss)

        fun setDismissOnTouch(dismiss: Boolean): DialogBuilder = dismissOnTouchOutside(dismiss)

        fun destroyOnDismiss(destroy: Boolean): DialogBuilder = apply { destroyOnDismiss = destroy }

        /** Whether a shadow covers the screen behind the popup. */
        fun setHasShadowBg(shadow: Boolean): DialogBuilder = apply { hasShadowBg = shadow }

        fun setDimBehind(dim: Boolean): DialogBuilder = setHasShadowBg(dim)

        /** Colour of the shadow behind the popup. */
        fun setColor(color: Int): DialogBuilder = apply { shadowBgColor = color }

        fun setBackgroundColor(color: Int): DialogBuilder = setColor(color)

        /** When false, touches outside the popup reach the screen below it. */
        fun setTouchable(touchable: Boolean): DialogBuilder = apply { clickThrough = !touchable }

        fun setFullScreen(full: Boolean): DialogBuilder = apply { fullScreen = full }

        fun setFullWidth(full: Boolean): DialogBuilder = apply { fullWidth = full }

        /** Popup type in XPopup's order: 0 centre, 1 bottom. */
        fun setPopupType(type: Int): DialogBuilder = apply { popupType = type }

        fun setStyle(type: Int): DialogBuilder = setPopupType(type)

        fun setAnimation(popupAnimation: PopupAnimation?): DialogBuilder = apply { animation = popupAnimation }

        /** Custom show/dismiss animator for the popup. */
        fun setTransform(transform: Any?): DialogBuilder = apply { animator = transform }

        fun setCornerTransform(transform: Any?): DialogBuilder = setTransform(transform)

        /** Hands the collected options to [popup] and returns it, ready to show. */
        fun asCustom(popup: BasePopupView?): BasePopupView {
            val view = requireNotNull(popup) { "no popup to show" }
            val info = view.popupInfo
            info.isDismissOnBackPressed = dismissOnBackPressed
            info.isDismissOnTouchOutside = dismissOnTouchOutside
            info.hasShadowBg = hasShadowBg
            shadowBgColor?.let { info.shadowBgColor = it }
            info.isDestroyOnDismiss = destroyOnDismiss
            info.isClickThrough = clickThrough
            info.hasStatusBar = !fullScreen
            info.isFullWidth = fullWidth
            info.popupType = popupType
            info.popupAnimation = animation
            info.customAnimator = animator
            return view
        }

        fun setDialog(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun setContent(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun setView(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun setCustomView(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun setPopup(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun withPopup(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun addDialog(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun setCustomPopup(popup: BasePopupView?): BasePopupView = asCustom(popup)

        fun setCustomDialog(popup: BasePopupView?): BasePopupView = asCustom(popup)

        /** A loading popup over [layoutId] showing [msg], with the collected options (XPopup's asLoading). */
        fun loading(msg: CharSequence? = null, layoutId: Int): com.lxj.xpopup.impl.LoadingPopupView {
            val popup = com.lxj.xpopup.impl.LoadingPopupView(context, layoutId)
            popup.setTitle(msg)
            asCustom(popup)
            return popup
        }

        /** Same as asCustom(popup).show(). */
        fun showDialog(popup: BasePopupView?): BasePopupView = asCustom(popup).show()
    }

    class Builder(context: Context) : DialogBuilder(context)
}
