package unnamed

import android.app.WallpaperManager
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService

/**
 * What the 3D landing renderers draw. The preview screens set the landing ([setPreviewId]) and its element group
 * ([setElementGroup]); [prepare] keeps that choice as pending for the live wallpaper; [prepareRender] /
 * [finishRender] (or [clearPending] once the wallpaper picker returns) apply it, and the running [LandingService]
 * picks it up through [appliedVersion].
 */
object LandingRenderState {
    private const val PREFS = "landing_render_state"
    private const val KEY_PENDING_ID = "pending_id"
    private const val KEY_PENDING_GROUP = "pending_group"
    private const val KEY_PENDING_TOTAL = "pending_total"
    private const val KEY_ID = "id"
    private const val KEY_GROUP = "group"
    private const val KEY_TOTAL = "total"
    private const val KEY_VERSION = "version"

    /** A landing's material key. */
    fun idOf(bean: LandingBean): String = bean.id.toString()

    /** An element group's material key. */
    fun codeOf(group: LandingElementGroupBean): String =
        group.groupCode?.takeIf { it.isNotEmpty() } ?: (group.imgUrl ?: "").hashCode().toString()

    /** The landing shown in the preview, and its element group. */
    @Volatile
    var previewId: String = ""
        private set

    @Volatile
    var previewGroup: LandingElementGroupBean? = null
        private set

    /** Bumped on each change of the preview, so the preview renderer reloads. */
    @Volatile
    var previewVersion: Int = 0
        private set

    private var context: Context? = null

    private fun prefs(context: Context? = null) =
        (context ?: this.context ?: Utils.getApp()).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun bind(context: Context) {
        this.context = context.applicationContext
    }

    fun setPreviewId(id: String) {
        previewId = id
        previewVersion++
    }

    fun setSessionId(id: String) = setPreviewId(id)

    fun setElementGroup(group: LandingElementGroupBean?) {
        previewGroup = group
        previewVersion++
    }

    /** Keeps the previewed landing as the one the live wallpaper is to show. */
    fun prepare(context: Context) {
        bind(context)
        val group = previewGroup
        prefs(context).edit()
            .putString(KEY_PENDING_ID, previewId)
            .putString(KEY_PENDING_GROUP, group?.let { codeOf(it) } ?: "")
            .putInt(KEY_PENDING_TOTAL, group?.elementTotal ?: 0)
            .apply()
    }

    /** Whether the landing live wallpaper is the current wallpaper (a new landing is then applied in place). */
    fun canSetWallpaper(context: Context): Boolean = try {
        WallpaperManager.getInstance(context).wallpaperInfo?.serviceName == LandingService::class.java.name
    } catch (e: Exception) {
        false
    }

    /** Whether a landing is pending and the landing live wallpaper has been set (after the picker returns). */
    fun hasPendingLanding(context: Context): Boolean =
        !prefs(context).getString(KEY_PENDING_ID, "").isNullOrEmpty() && canSetWallpaper(context)

    /** Applies the pending landing. */
    fun prepareRender() {
        val p = prefs()
        val id = p.getString(KEY_PENDING_ID, "") ?: ""
        if (id.isEmpty()) return
        p.edit()
            .putString(KEY_ID, id)
            .putString(KEY_GROUP, p.getString(KEY_PENDING_GROUP, ""))
            .putInt(KEY_TOTAL, p.getInt(KEY_PENDING_TOTAL, 0))
            .apply()
    }

    /** Ends applying: the running wallpaper reloads. */
    fun finishRender() {
        val p = prefs()
        p.edit().putInt(KEY_VERSION, p.getInt(KEY_VERSION, 0) + 1).remove(KEY_PENDING_ID).apply()
    }

    /** The wallpaper was set through the picker: the pending landing becomes the applied one. */
    fun clearPending() {
        prepareRender()
        finishRender()
    }

    /** Forgets the preview. */
    fun resetState() {
        previewId = ""
        previewGroup = null
        previewVersion++
    }

    /** The applied landing, as the live wallpaper reads it: id, element group key, element count. */
    fun applied(context: Context): Triple<String, String, Int> {
        val p = prefs(context)
        return Triple(p.getString(KEY_ID, "") ?: "", p.getString(KEY_GROUP, "") ?: "", p.getInt(KEY_TOTAL, 0))
    }

    fun appliedVersion(context: Context): Int = prefs(context).getInt(KEY_VERSION, 0)
}
