/*
 * Converts a dp value to pixels by multiplying by screen density.
 */
package unnamed

import android.content.Context

private fun Float.dpToPx(context: Context): Float {
    return this * context.resources.displayMetrics.density
}
