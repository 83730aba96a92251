/*
 * Builds launch intents for other apps and system screens, computes date values for widget faces,
 * draws views into bitmaps, stores app icons, reads the ROM version, and picks and crops images.
 * Many launch intents take one path: resolvePackageName turns a query intent into a package, and
 * getShortcutIntent turns that package into an explicit launcher intent, with null when either
 * step finds nothing. The bitmap helpers funnel into measureAndDrawView, which lays a view out at
 * an exact pixel size and draws it; the rounded variants then pass the result through roundBitmap.
 * Sizes keyed by a widget or a name come from RatioHelper through getDrawableSize. The object
 * keeps no mutable state; several methods read MainApplication.instance for the application
 * context, so that must exist before they run.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.vellalia.bbmt.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Keeps no mutable fields, so no call depends on an earlier call to this object.
 */
object WidgetHelper {
    /** Callers reach the helper as WidgetHelper.instance. */
    @JvmStatic
    val instance: WidgetHelper get() = this

    /**
     * Resolves which installed app handles a view intent for a StringCipher.decrypt URI and
     * returns that app's own launcher intent, not the view intent; null when nothing resolves or
     * getShortcutIntent finds no launcher activity.
     */
    fun getStoreIntent(): Intent? {
        val _appMarketUri = Uri.parse(StringCipher.decrypt(""))
        val _appMarketIntent = Intent(StringCipher.decrypt(""), _appMarketUri)

        val pkg = resolvePackageName(_appMarketIntent)
        if (pkg.isEmpty()) return null
        return getShortcutIntent(pkg)
    }

    /**
     * Creates an IWXAPI bound to the application context and an id from StringCipher.decrypt, then
     * sends a request that opens a mini program in its release build.
     */
    fun launchWeChatMiniProgram() {
        val api: IWXAPI = WXAPIFactory.createWXAPI(
            MainApplication.instance.applicationContext,
            StringCipher.decrypt(""),
        )
        val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
        req.userName = StringCipher.decrypt("")
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }

    /**
     * True only when all three checks pass; the SDK check comes first so
     * isRequestPinAppWidgetSupported, an API 26 property, is not reached on older systems.
     */
    fun isPinWidgetSupported(): Boolean {
        val appWidgetManager: AppWidgetManager =
            AppWidgetManager.getInstance(MainApplication.instance)
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (RomUtils.isHuawei() || RomUtils.isOppo() || StringCipher.decrypt("") == RomUtils.getRomInfo().name)
                && appWidgetManager.isRequestPinAppWidgetSupported
                )
    }

    /**
     * Explicit intent to this app's MyLauncherActivity that carries the WidgetFragment class name
     * as an extra; FLAG_ACTIVITY_NEW_TASK lets it start from a widget or other non-activity
     * context.
     */
    fun getWidgetIntent(): Intent {
        val intent = Intent(StringCipher.decrypt(""))
        intent.addCategory(StringCipher.decrypt(""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(
            StringCipher.decrypt(""),
            WidgetFragment::class.java.getName()
        )
        intent.setComponent(
            ComponentName(
                MainApplication.instance.applicationContext.packageName,
                MyLauncherActivity::class.java.getName()
            )
        )
        return intent
    }

    /**
     * Returned without a resolve check, unlike getIntentForUri, so starting it throws
     * ActivityNotFoundException when no app handles it.
     */
    fun getViewUriIntent(): Intent {
        return Intent(
            StringCipher.decrypt(""),
            Uri.parse(StringCipher.decrypt(""))
        )
    }

    /**
     * Same resolve-then-launch path as getStoreIntent, with a different URI.
     */
    fun getIntentForUri(): Intent? {
        val uri = Uri.parse(
            StringCipher.decrypt("")
        )
        val pkg = resolvePackageName(
            Intent(
                StringCipher.decrypt(""),
                uri
            )
        )
        if (pkg.isEmpty()) return null
        return getShortcutIntent(pkg)
    }

    /**
     * setFlags replaces any earlier flags, so new-task is the only flag on the result.
     */
    fun getNewTaskIntent(): Intent {
        val intent = Intent(StringCipher.decrypt(""))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * setAction runs after the constructor already set an action, so the later action wins;
     * setFlags leaves only FLAG_ACTIVITY_CLEAR_TOP, so a caller starting this outside an activity
     * has to add FLAG_ACTIVITY_NEW_TASK.
     */
    fun getSettingsIntent(): Intent {
        val _i = Intent(StringCipher.decrypt(""))
        _i.setPackage(StringCipher.decrypt(""))
        _i.setAction(StringCipher.decrypt(""))
        _i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        _i.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""))
        return _i
    }

    /**
     * View intent for a StringCipher.decrypt URI, returned without checking that any app handles
     * it.
     */
    fun getCalendarIntent(): Intent {
        val intent = Intent(
            StringCipher.decrypt(""),
            Uri.parse(StringCipher.decrypt(""))
        )
        return intent
    }

    /**
     * Finds the app that handles the action for MediaStore's external images URI and returns that
     * app's launcher intent rather than a picker intent; null when nothing matches.
     */
    fun getImageGalleryIntent(): Intent? {
        val pkg = resolvePackageName(
            Intent(
                StringCipher.decrypt(""),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        )
        if (pkg.isEmpty()) return null
        return getShortcutIntent(pkg)
    }

    fun getAppIntent(): Intent {
        return Intent(StringCipher.decrypt(""), Uri.parse(StringCipher.decrypt("")))
    }

    fun getTaskIntent(): Intent {
        val intent = Intent(StringCipher.decrypt(""))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Resolves an action-only intent and reuses getShortcutIntent; getFallbackIntent does the same
     * with its own action.
     */
    fun getLauncherIntent(): Intent? {
        val pkg = resolvePackageName(
            Intent(StringCipher.decrypt(""))
        )
        if (pkg.isEmpty()) return null
        return getShortcutIntent(pkg)
    }

    fun getFallbackIntent(): Intent? {
        val pkg = resolvePackageName(
            Intent(StringCipher.decrypt(""))
        )
        if (pkg.isEmpty()) return null
        return getShortcutIntent(pkg)
    }

    /**
     * Explicit component intent with no install check, so starting it throws when that component
     * is missing.
     */
    fun buildComponentIntent(): Intent {
        val intent = Intent()
        intent.setComponent(
            ComponentName(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        intent.setAction(StringCipher.decrypt(""))
        return intent
    }

    /**
     * Day-of-month numbers of the current Sunday-to-Saturday week; with Sunday as first day,
     * setting DAY_OF_WEEK to SUNDAY moves to this week's Sunday, and adding one day per step
     * crosses month ends, e.g. a week starting Sunday the 29th of a 30-day month gives 29, 30, 1,
     * 2, 3, 4, 5.
     */
    fun getWeekDates(): IntArray {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setFirstDayOfWeek(Calendar.SUNDAY)
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val weekDates: IntArray = IntArray(7)
        for (i in 0..6) {
            weekDates[i] = calendar.get(Calendar.DAY_OF_MONTH)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return weekDates
    }

    /**
     * Keys are 1-based: a zero-based Calendar.MONTH value has to be incremented first, since 0 and
     * anything outside 1 to 12 give an empty string. The map is rebuilt on each call.
     */
    fun getMonthLabel(month: Int): String {
        val months: MutableMap<Int, String> = mutableMapOf(
            1 to StringCipher.decrypt(""),
            2 to StringCipher.decrypt(""),
            3 to StringCipher.decrypt(""),
            4 to StringCipher.decrypt(""),
            5 to StringCipher.decrypt(""),
            6 to StringCipher.decrypt(""),
            7 to StringCipher.decrypt(""),
            8 to StringCipher.decrypt(""),
            9 to StringCipher.decrypt(""),
            10 to StringCipher.decrypt(""),
            11 to StringCipher.decrypt(""),
            12 to StringCipher.decrypt("")
        )

        return months.get(month) ?: ""
    }

    /**
     * Label for today's weekday; DAY_OF_WEEK only ranges from SUNDAY to SATURDAY, so the empty
     * else result is not reached.
     */
    fun getWeekdayName(): String {
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val weekdayName: String
        weekdayName = when (dayOfWeek) {
            Calendar.SUNDAY -> StringCipher.decrypt("")
            Calendar.MONDAY -> StringCipher.decrypt("")
            Calendar.TUESDAY -> StringCipher.decrypt("")
            Calendar.WEDNESDAY -> StringCipher.decrypt("")
            Calendar.THURSDAY -> StringCipher.decrypt("")
            Calendar.FRIDAY -> StringCipher.decrypt("")
            Calendar.SATURDAY -> StringCipher.decrypt("")
            else -> ""
        }
        return weekdayName
    }

    /**
     * Share of the month elapsed, counting today as done: day 15 of a 30-day month gives 15 / 30 *
     * 100 = 50.0, the last day gives 100.0, and day 1 gives about 3.2 to 3.6, never 0.
     */
    fun getMonthProgressPercent(): Float {
        val calendar = Calendar.getInstance()
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH).toFloat()
        val lastDayOfMonth =
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH).toFloat()
        return (dayOfMonth / lastDayOfMonth) * 100
    }

    /**
     * Days left after today: day 20 of a 31-day month gives 11, and the last day gives 0.
     */
    fun getDaysRemainingInMonth(): Int {
        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return lastDayOfMonth - currentDay
    }

    /**
     * Whole days, hours and minutes from now to 23:59:59.999 on 31 December of this year, each
     * truncated; e.g. a gap of 90,061,000 ms gives 1 day, 1 hour and 1 minute, with the leftover
     * second dropped. The divisors are Int products below Int's limit, widened to Long for the
     * division.
     */
    fun getRemainingTimeOfYear(): IntArray {
        val calendar = Calendar.getInstance()
        val yearEnd = Calendar.getInstance()
        yearEnd.set(
            calendar.get(Calendar.YEAR),
            Calendar.DECEMBER,
            31,
            23, 59, 59
        )
        // set() leaves the milliseconds taken from the current time, so they are set here to make
        // the end the last instant of the year.
        yearEnd.set(Calendar.MILLISECOND, 999)
        // 计算年底与当前时间的时间差（毫秒）
        val diff = yearEnd.getTimeInMillis() - calendar.getTimeInMillis()
        // 转换为天、小时、分钟
        val days: Long = diff / (1000 * 60 * 60 * 24)
        val hours: Long = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minutes: Long = (diff % (1000 * 60 * 60)) / (1000 * 60)
        return intArrayOf(days.toInt(), hours.toInt(), minutes.toInt())
    }

    /**
     * Explicit intent to a StringCipher.decrypt component with a Boolean extra set to true and the
     * new-task and clear-top flags combined.
     */
    @SuppressLint("WrongConstant")
    fun getLauncherSettingsIntent(): Intent {
        val _i = Intent(StringCipher.decrypt(""))
        _i.setComponent(
            ComponentName(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        _i.putExtra(StringCipher.decrypt(""), true)
        _i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return _i
    }

    /**
     * Draws the view at whatever size ViewCapture uses, unlike the overloads below that force an
     * exact size.
     */
    fun captureViewBitmap(view: View): Bitmap {
        return ViewCapture.capture(view)
    }

    /** [view] drawn at the given size (the quick-start grid) or at [widget]'s size (the iOS-style panels). */
    fun captureViewBitmap(view: View, wid: Int, hei: Int): Bitmap = measureAndDrawView(view, wid, hei)

    fun captureViewBitmap(view: View, widget: WidgetInfo): Bitmap = captureViewForWidget(view, widget)

    // The renderers name the same drawing steps so: [view] at a size, at [widget]'s size, or rounded with transparency
    fun createBitmap(
        view: View,
        wid: Int,
        hei: Int,
        alpha: Int = 100
    ): Bitmap = captureRounded(view, wid, hei, alpha = alpha)
    /**
     * These aliases only forward to measureAndDrawView or captureViewForWidget, so a change to
     * drawing belongs in those two methods.
     */
    fun toBitmap(view: View, wid: Int, hei: Int): Bitmap = measureAndDrawView(view, wid, hei)
    fun drawViewToBitmap(view: View, wid: Int, hei: Int): Bitmap = measureAndDrawView(view, wid, hei)
    fun createViewBitmap(view: View, wid: Int, hei: Int): Bitmap = measureAndDrawView(view, wid, hei)
    fun captureBitmap(view: View, widget: WidgetInfo): Bitmap = captureViewForWidget(view, widget)
    fun renderBitmap(view: View, widget: WidgetInfo): Bitmap = captureViewForWidget(view, widget)
    fun renderToBitmap(view: View, widget: WidgetInfo): Bitmap = captureViewForWidget(view, widget)
    fun renderViewToBitmap(view: View, widget: WidgetInfo): Bitmap = captureViewForWidget(view, widget)
    /**
     * Like createBitmap but lets the caller choose the corner radius, which defaults to the whqn
     * dimension in pixels.
     */
    fun createBackgroundBitmap(
        view: View,
        wid: Int,
        hei: Int,
        radius: Float = view.context.resources.getDimensionPixelSize(R.dimen.whqn).toFloat(),
        alpha: Int = 100
    ): Bitmap = captureRounded(view, wid, hei, radius, alpha)

    /** Shows the picture file [path] in [view] (the views' name for [loadImageInto]). */
    fun loadImage(path: String, view: ImageView): Boolean = loadImageInto(path, view)

    /**
     * Draws the view at the widget's RatioHelper size, then clips the corners and scales opacity
     * through roundBitmap; alpha 100 keeps it fully opaque.
     */
    fun captureRoundedView(
        view: View,
        widget: WidgetInfo,
        radius: Float = view.context.resources.getDimensionPixelSize(R.dimen.whqn).toFloat(),
        alpha: Int = 100
    ): Bitmap {
        val ctx = view.context
        val widgetSize = getWidgetSize(ctx, widget)
        val wid = widgetSize[0]
        val hei = widgetSize[1]
        val bitmap = measureAndDrawView(view, wid, hei)
        return roundBitmap(bitmap, radius, alpha)
    }

    /** The view drawn at [widget]'s size (the renderers' name for [captureViewForWidget]). */
    fun createWidgetBitmap(view: View, widget: WidgetInfo): Bitmap = captureViewForWidget(view, widget)

    /**
     * Looks up the pixel size for widget.type and draws the view at exactly that size; a 0 width
     * or height makes Bitmap.createBitmap throw.
     */
    fun captureViewForWidget(view: View, widget: WidgetInfo): Bitmap {
        val ctx = view.context
        val widgetSize = getWidgetSize(ctx, widget)
        val wid = widgetSize[0]
        val hei = widgetSize[1]
        return measureAndDrawView(view, wid, hei)
    }

    /**
     * Same as captureRoundedView, with the size given directly instead of looked up.
     */
    fun captureRounded(
        view: View,
        wid: Int,
        hei: Int,
        radius: Float = view.context.resources.getDimensionPixelSize(R.dimen.whqn).toFloat(),
        alpha: Int = 100
    ): Bitmap {
        val bitmap = measureAndDrawView(view, wid, hei)
        return roundBitmap(bitmap, radius, alpha)
    }

    // alpha is a percentage (0..100)
    fun roundBitmap(bitmap: Bitmap, radius: Float, alpha: Int): Bitmap {
        // Paints an opaque rounded rectangle on a transparent bitmap of the same size, then draws
        // the source with SRC_IN so its pixels survive only inside the rectangle. The paint alpha
        // scales the result: alpha 50 gives 50 * 255 / 100 = 127 in integer math.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(0.0f, 0.0f, bitmap.width * 1.0f, bitmap.height * 1.0f)
        paint.isAntiAlias = true
        // Starts fully transparent so pixels outside the rounded rectangle stay empty after
        // SRC_IN.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.BLACK
        canvas.drawRoundRect(rectF, radius, radius, paint)
        // The transfer mode is set after the rectangle is drawn so only the source draw is masked
        // by it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        paint.alpha = alpha * 255 / 100
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * Divides by 1024 while the value is at least 1024 and a larger unit remains, then formats
     * value and unit with a StringCipher.decrypt pattern. For 1,572,864 bytes: 1,572,864 / 1024 =
     * 1536, then 1.5 at unit index 2. Negative input skips the loop and keeps index 0.
     */
    fun formatFileSize(sizeInBytes: Long): String {
        val units: Array<String> = arrayOf(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
        var size = sizeInBytes.toDouble()

        var unitIndex = 0
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }

        return java.lang.String.format(StringCipher.decrypt(""), size, units.get(unitIndex))
    }

    /**
     * Width and height pair for name from RatioHelper; callers read index 0 as width and 1 as
     * height.
     */
    fun getDrawableSize(ctx: Context, name: String): IntArray {
        return RatioHelper.getDimenPair(ctx, name)
    }

    fun getWidgetSize(ctx: Context, widget: WidgetInfo): IntArray {
        return getDrawableSize(ctx, widget.type)
    }

    /**
     * Forces the view to exactly wid by hei with EXACTLY specs, lays it out at the origin and
     * draws it into a new ARGB_8888 bitmap of that size. Measure and layout must come before draw,
     * or a detached view has no size and draws nothing; the view keeps this layout afterwards.
     */
    fun measureAndDrawView(view: View, wid: Int, hei: Int): Bitmap {
        val widthMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(
                wid,
                View.MeasureSpec.EXACTLY
            )
        val heightMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(
                hei,
                View.MeasureSpec.EXACTLY
            )
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight())
        val b: Bitmap = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888)
        val cvs: Canvas = Canvas(b)
        view.draw(cvs)
        return b
    }

    /**
     * The icon path comes from the package name with a StringCipher.decrypt replacement, the same
     * derivation saveAppIcon uses, so both must change together; null when the file is missing.
     */
    fun loadAppIcon(ctx: Context, appBean: QuickStartAppBean): Bitmap? {
        val iconPath = PathHelper.getSubdirPath(ctx, appBean.appPackName.replace(StringCipher.decrypt(""), StringCipher.decrypt(""), false))
        val icon = File(iconPath)
        val iconBitmap: Bitmap?
        if (icon.exists()) {
            iconBitmap = BitmapFactory.decodeFile(iconPath)
            return iconBitmap
        }
        return null
    }

    fun saveAppIcon(ctx: Context, appBean: QuickStartAppBean
    ) {
        // Returns at once when the bean holds no bitmap; an existing file is deleted first so the
        // new PNG replaces it, and the quality of 100 has no effect on lossless PNG.
        val bitmap = appBean.bitmap ?: return
        val iconPath = PathHelper.getSubdirPath(ctx, appBean.appPackName.replace(StringCipher.decrypt(""), StringCipher.decrypt(""), false))
        if (FileUtils.isFileExists(iconPath)) FileUtils.delete(iconPath)
        if (FileUtils.createOrExistsFile(iconPath)) {
            val file = File(iconPath)
            val os = FileOutputStream(file)
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                100, os
            )
        } else {
            // When the file cannot be created, only this debug log records the path and nothing is
            // written.
            Log.d(StringCipher.decrypt(""), StringCipher.decrypt("") + iconPath)
        }
    }

    /**
     * Package of the activity resolveActivity picks under MATCH_DEFAULT_ONLY, or an empty string
     * when nothing resolves; callers test isEmpty instead of null.
     */
    fun resolvePackageName(_base: Intent): String {
        return MainApplication.instance.applicationContext
            .packageManager.resolveActivity(_base, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.packageName ?: return ""
    }

    /**
     * Asks ShortcutsManager for pack's launcher activity class; an empty name gives null,
     * otherwise an explicit intent with a StringCipher.decrypt action and category plus new-task
     * so it can start outside an activity.
     */
    fun getShortcutIntent(pack: String): Intent? {
        val className: String = ShortcutsManager.findLauncherActivity(MainApplication.instance.applicationContext, pack)
        if (className.length > 0) {
            val _intent: Intent = Intent(StringCipher.decrypt(""))
            _intent.addCategory(StringCipher.decrypt(""))
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            _intent.setComponent(ComponentName(pack, className))
            return _intent
        }
        return null
    }

    /**
     * Replaces the color's alpha byte with alpha scaled from 0..1 to 0..255 and clamped: 0.5 gives
     * 127, so 0.5 on 0xFF2196F3 yields 0x7F2196F3, and values outside 0..1 clamp to 0 or 255.
     */
    fun applyAlpha(alpha: Float, color: Int): Int {
        return (Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24) or (color and 0x00FFFFFF)
    }

    /**
     * Layout params sized to the widget's RatioHelper pixel size.
     */
    fun getWidgetLayoutParams(ctx: Context, widget: WidgetInfo): ViewGroup.LayoutParams {
        val widgetSize = getWidgetSize(ctx, widget)
        val wid = widgetSize[0]
        val hei = widgetSize[1]
        return ViewGroup.LayoutParams(wid, hei)
    }

    // Maps a slot position of a quick-start grid widget to its value for that widget type
    fun getQuickStartGridPosition(widget: WidgetInfo, position: Int): Int {
        // On Quick_Start_Grid_22 positions 2 and 3 keep their value; on Quick_Start_Grid_42
        // positions 4 to 6 map to 1 to 3; on Quick_Start_Grid_44 only 7 passes through; every
        // other case, including other widget types, gives 4.
        return when (widget.getTypeCode()) {
            WidgetType.Quick_Start_Grid_22.code -> when (position) {
                2 -> 2
                3 -> 3
                else -> 4
            }
            WidgetType.Quick_Start_Grid_42.code -> when (position) {
                4 -> 1
                5 -> 2
                6 -> 3
                else -> 4
            }
            WidgetType.Quick_Start_Grid_44.code -> if (position == 7) 7 else 4
            else -> 4
        }
    }

    fun setClickPendingIntent(views: RemoteViews, ctx: Context, viewId: Int, requestCode: Int, intent: Intent?) {
        // A null intent, such as a resolve helper's null result, leaves the view with no click
        // action. Distinct request codes keep pending intents for different views apart, since
        // FLAG_UPDATE_CURRENT rewrites the extras of a matching one.
        if (intent == null) return
        views.setOnClickPendingIntent(
            viewId,
            PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    //获取view size
    fun getLayoutParamsForName(ctx: Context, name: String
    ): ViewGroup.LayoutParams {
        // Same lookup as getWidgetLayoutParams, keyed by a name instead of a widget.
        val widgetSize = getDrawableSize(ctx, name)
        val wid = widgetSize[0]
        val hei = widgetSize[1]
        return ViewGroup.LayoutParams(wid, hei)
    }

    /**
     * Paths that start with a StringCipher.decrypt prefix are treated as URIs and turned into a
     * file by UriUtils before decoding; others are decoded as file paths. A null from decodeFile
     * fails the non-null Bitmap assignment, which throws and is caught, so an unreadable file also
     * gives false.
     */
    fun loadImageInto(path: String, view: ImageView): Boolean {
        try {
            val mImageBitmap: Bitmap
            mImageBitmap = if (path.startsWith(StringCipher.decrypt(""))) {
                BitmapFactory.decodeFile(UriUtils.uri2File(Uri.parse(path)).getPath())
            } else {
                BitmapFactory.decodeFile(path)
            }
            view.setImageBitmap(mImageBitmap)
            return true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Centers view in a LinearLayout sized by a StringCipher.decrypt dimension name; view must not
     * already have a parent, or addView throws.
     */
    fun wrapInCenteredLayout(ctx: Context, view: View): View {
        val pad: LinearLayout = LinearLayout(ctx)
        pad.setLayoutParams(getLayoutParamsForName(ctx, StringCipher.decrypt("")))
        pad.setGravity(Gravity.CENTER)
        pad.addView(view)
        return pad
    }

    /**
     * A Huawei device whose reflected property matches gets a prefix plus that property's value;
     * otherwise RomUtils' version is used per vendor, Xiaomi's passing through parseVersion. Vivo
     * returns the raw version without a prefix, and other ROMs return an empty string.
     */
    fun getRomVersion(): String {
        if (RomUtils.isHuawei() && hasRomProperty()) {
            return StringCipher.decrypt("") + readRomPropertyValueOrEmpty()
        }
        val _rom = RomUtils.getRomInfo()
        var mRomVersion = ""

        if (RomUtils.isHuawei()) {
            mRomVersion = StringCipher.decrypt(
                ""
            ) + _rom.version
        } else if (RomUtils.isXiaomi()) {
            mRomVersion = StringCipher.decrypt(
                ""
            ) + parseVersion(_rom.version)
        } else if (RomUtils.isOppo()) {
            mRomVersion = StringCipher.decrypt(
                ""
            ) + _rom.version
        } else if (RomUtils.isVivo()) {
            mRomVersion = _rom.version
        }
        return mRomVersion
    }

    /**
     * Takes capture group 1 of the first match and returns the part before the first split
     * delimiter; no match or a null group gives an empty string.
     */
    private fun parseVersion(_ver: String): String {
        val pt = Pattern.compile(
            StringCipher.decrypt("")
        )
        val mr = pt.matcher(_ver)
        if (mr.find()) {
            val vt = mr.group(1) ?: return ""
            val vs: List<String> = Regex(StringCipher.decrypt("")).split(vt, 0)
            if (vs.size > 0) {
                return vs.get(0)
            }
        }
        return ""
    }

    /**
     * Loads a class and calls a no-argument method by reflection; the receiver passed to invoke is
     * ignored for a static method. Any exception is printed and the result stays false.
     */
    private fun hasRomProperty(): Boolean {
        var result = false
        try {
            val clazz = Class.forName(StringCipher.decrypt(""))
            val getter = clazz.getMethod(StringCipher.decrypt(""))
            result = StringCipher.decrypt(
                ""
            ) == getter.invoke(clazz)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Same reflective call, returning its String result; a non-String result throws
     * ClassCastException inside the try and gives an empty string.
     */
    private fun readRomPropertyValueOrEmpty(): String {
        try {
            val clazz = Class.forName(StringCipher.decrypt(""))
            val getter = clazz.getMethod(StringCipher.decrypt(""))
            val propertyValue = getter.invoke(clazz) as String
            return propertyValue
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Opens the gallery without camera, with preview and a file-size filter, capped at count
     * items; selection mode is 1 when count is 1 and 2 otherwise. Each picked image is cropped
     * through launchCrop at the wid:hei ratio before the result arrives.
     */
    fun pickImages(ctx: Context, count: Int, wid: Float, hei: Float, callback: PathsCallback) {
        val rq = if (count == 1) 1 else 2
        PictureSelectorBuilder
            .create(ctx)
            .openGallery(MediaTypes.getAllType())
            .setMaxSelectNum(count)
            .isDisplayCamera(false)
            .isPreviewImage(true)
            .setFilterMaxFileSize(20 * 1024L)
            .setSelectionMode(rq)
            .setImageEngine(PickerConfig.create())

            // 设置图片选择后的裁剪类型
            .setCropEngine { context, uris, dst, cropRatios, requestCode ->
                // 进行自定义剪切
                launchCrop(wid, hei, context, uris, dst, cropRatios, requestCode)
            }
            // 设置回调 设置数据后 执行 callback 返回结果
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(vals: ArrayList<LocalMedia>?) {
                    // A null list and a cancel both end without calling callback.
                    if (vals == null) return
                    val paths =
                        ArrayList<String>(vals.size)
                    for (_m in vals) {
                        val _p = _m.availablePath
                        paths.add(_p)
                    }

                    // skip empty paths
                    val _ps = ArrayList<String>()
                    for (_s in paths) {
                        if (_s.length > 0) _ps.add(_s)
                    }

                    callback.onPathsSelected(_ps)
                }

                override fun onCancel() {
                }
            })
    }
    /**
     * Receives the non-empty available paths of a finished pick.
     */
    interface PathsCallback {
        fun onPathsSelected(paths: List<String>)
    }
    private fun launchCrop(
        wid: Float,
        hei: Float,
        ctx: Fragment?,
        uris: Uri?,
        dst: Uri?,
        cropRatios: ArrayList<String>?,
        requestCode: Int
    ) {
        // Returns without cropping when the fragment, source or destination is null.
        if (ctx == null) return
        if (uris == null) return
        if (dst == null) return
        val ucb: CropRequest = CropRequest.create(uris, dst, cropRatios)

        // Offers one aspect ratio whose label truncates wid and hei but whose values keep the
        // floats: 16.5 by 9 shows 16:9 and crops at 16.5:9.
        val _ars = CropRequest.AspectRatioList()
        _ars.setAspectRatioOptions(
            0, AspectRatio("${wid.toInt()}:${hei.toInt()}", wid, hei)
        )
        ucb.withOptions(
            _ars
        )

        ucb.setImageEngine(object : ImageEngine {
            override fun loadImageBitmap(
                context: Context?,
                uri: Uri?,
                imageWidth: Int,
                imageHeight: Int,
                callback: ImageEngine.ImageCallback<Bitmap>?
            ) {
            }

            override fun loadImage(
                context: Context?,
                path: String?,
                view: ImageView?
            ) {
                if (context == null) return
                if (path == null) return
                if (view == null) return
                val imageLoader = ImageLoader2.with(context)
                imageLoader.load(path).into(view)
            }
        }
        )

        // Starting from the fragment sends the crop result back to it under requestCode.
        ucb.start(
            ctx.requireContext(),
            ctx,
            requestCode
        )
    }

    /**
     * Depth-first walk that appends each TextView leaf to views and returns the count of non-group
     * views visited, TextView or not; a single leaf gives 1 and null gives 0. E.g. a LinearLayout
     * holding a TextView and a FrameLayout with an ImageView adds one view and returns 2.
     */
    fun collectTextViews(v: View?, views: MutableList<TextView>): Int {
        if (v == null) return 0
        if (v !is ViewGroup) {
            if (v is TextView) views.add(v)
            return 1
        }
        var total = 0
        val group: ViewGroup = v as ViewGroup
        for (i in 0 until group.childCount) {
            val child: View = group.getChildAt(i)
            if (child is ViewGroup) {
                total += collectTextViews(group.getChildAt(i), views)
            } else {
                if (child is TextView) {
                    views.add(child)
                }
                total += 1
            }
        }
        return total
    }
}
