/*
 * Holds layout settings in one process-wide object: header, content and footer layout ids, an id
 * list, a delay, a display mode and four optional callbacks that map a View and a value to a
 * BlockResult. Values are only stored and returned by paired accessors, with no validation, so the
 * last write wins. Unset layout ids stay -1, and the id list and the callbacks stay null until
 * set, so readers must check for these. The @JvmStatic accessors can be called from Java as static
 * methods; the others must be reached through INSTANCE.
 */
package unnamed

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

object LayoutConfig {

    @IdRes
    private var idList: IntArray? = null

    @LayoutRes
    private var headerLayoutRes: Int = -1

    @LayoutRes
    private var contentLayoutRes: Int = -1

    @LayoutRes
    private var footerLayoutRes: Int = -1

    /**
     * Stays 500 ms until setDelayMillis changes it; any Long is accepted, including zero or a
     * negative value.
     */
    private var delayMillis = 500L

    /**
     * Stays DEFAULT until setDisplayMode changes it.
     */
    private var displayMode = DisplayMode.DEFAULT

    private var primaryBlock: ((View, Any) -> BlockResult)? = null

    private var secondaryBlock: ((View, Any) -> BlockResult)? = null

    private var tertiaryBlock: ((View, Any) -> BlockResult)? = null

    private var quaternaryBlock: ((View, Any) -> BlockResult)? = null

    @JvmStatic
    fun setDelayMillis(value: Long) {
        delayMillis = value
    }

    @JvmStatic
    fun getDelayMillis(): Long = delayMillis

    @JvmStatic
    fun setIdList(@IdRes vararg ids: Int) {
        // A call with no ids stores an empty array rather than null, so getIdList then returns an
        // empty array.
        this.idList = ids
    }

    @JvmStatic
    fun setPrimaryBlock(block: (View, Any) -> BlockResult) {
        primaryBlock = block
    }

    @JvmStatic
    fun getContentLayoutRes(): Int = contentLayoutRes

    @JvmStatic
    fun setSecondaryBlock(block: (View, Any) -> BlockResult) {
        secondaryBlock = block
    }

    @JvmStatic
    fun setContentLayoutRes(contentLayoutRes: Int) {
        this.contentLayoutRes = contentLayoutRes
    }

    @JvmStatic
    fun setHeaderLayoutRes(@LayoutRes headerLayoutRes: Int) {
        this.headerLayoutRes = headerLayoutRes
    }

    @JvmStatic
    fun getFooterLayoutRes(): Int = footerLayoutRes

    @JvmStatic
    fun setTertiaryBlock(block: (View, Any) -> BlockResult) {
        tertiaryBlock = block
    }

    @JvmStatic
    fun setDisplayMode(mode: DisplayMode) {
        displayMode = mode
    }

    @JvmStatic
    fun getDisplayMode(): DisplayMode = displayMode

    @JvmStatic
    fun getHeaderLayoutRes(): Int = headerLayoutRes

    @JvmStatic
    fun setQuaternaryBlock(block: (View, Any) -> BlockResult) {
        quaternaryBlock = block
    }

    fun getSecondaryBlock(): ((View, Any) -> BlockResult)? = secondaryBlock

    @JvmStatic
    fun setFooterLayoutRes(@LayoutRes footerLayoutRes: Int) {
        this.footerLayoutRes = footerLayoutRes
    }

    fun getIdList(): IntArray? = idList

    fun getPrimaryBlock(): ((View, Any) -> BlockResult)? = primaryBlock

    fun getQuaternaryBlock(): ((View, Any) -> BlockResult)? = quaternaryBlock

    fun getTertiaryBlock(): ((View, Any) -> BlockResult)? = tertiaryBlock

    /**
     * Unlike setIdList, this accepts null and so can clear the stored ids.
     */
    fun setIdArray(idArray: IntArray?) {
        this.idList = idArray
    }

    /**
     * The replace methods accept null and can clear a callback, which the set block methods cannot
     * do.
     */
    fun replaceSecondaryBlock(block: ((View, Any) -> BlockResult)?) {
        secondaryBlock = block
    }

    fun  replaceTertiaryBlock(block: ((View, Any) -> BlockResult)?) {
        tertiaryBlock = block
    }

    fun  replacePrimaryBlock(block: ((View, Any) -> BlockResult)?) {
        primaryBlock = block
    }

    fun  replaceQuaternaryBlock(block: ((View, Any) -> BlockResult)?) {
        quaternaryBlock = block
    }

}
