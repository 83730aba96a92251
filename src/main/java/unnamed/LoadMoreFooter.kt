package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Load-more footer whose end state ("no more data") shows [endText] when it is not empty. */
open class LoadMoreFooter(context: Context, private val endText: String?) : CoverLoader(context) {

    override fun getLoadEndView(holder: BaseViewHolder): View {
        val endView = super.getLoadEndView(holder)
        if (!TextUtils.isEmpty(endText) && endView is ViewGroup) {
            (endView.getChildAt(0) as? TextView)?.text = endText
        }
        return endView
    }
}
