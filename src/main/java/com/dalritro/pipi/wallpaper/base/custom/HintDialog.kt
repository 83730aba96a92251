/*
 * A centred confirmation popup built from dialog_layout_hint. Its message is assembled from three
 * decrypted pieces, and the middle piece is chosen by textType and coloured. The close image and
 * the left button only dismiss the popup, while the right button passes 1 to callBack first. Width
 * is pinned to the screen width minus 64dp by returning the same value from getMaxWidth and
 * getPopupWidth.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2
import unnamed.StringCipher

class HintDialog(context: Context,
                 var textType:Int = 0,
                 var callBack: Callback2<Int>? = null
) : BaseCenterPopupView(context) {
    var mContext:Context = context
    override fun onCreate() {
        super.onCreate()
        // post queues the span building on the view's message queue, so the text is set after
        // onCreate returns.
        findViewById<TextView>(R.id.tvContext).post {
            SpanUtils.with(findViewById<TextView>(R.id.tvContext))
                    .append(StringCipher.decrypt(""))
                    .append(when(textType){
                        // textType values 0, 1 and 2 each select their own piece; any other value,
                        // including negatives, falls to the else branch.
                        0 -> StringCipher.decrypt("")
                        1 -> StringCipher.decrypt("")
                        2 -> StringCipher.decrypt("")
                        else -> StringCipher.decrypt("")
                    })
                    .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
                    .append(StringCipher.decrypt(""))
                    .create()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // Only this button notifies the caller, and always with 1, so a close by imgClose or
            // tvLeft sends nothing.
            callBack?.call(1)
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // For a 1080px-wide screen at density 3, 64dp is 192px, giving 888px, which is 32dp of
        // margin on each side when centred.
        return  ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(64f)
    }

    override fun getPopupWidth(): Int {
        return  ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_hint
    }
}
