/*
 * Displays a wallpaper bitmap scaled to fill the view, like a centre crop, and places a QR-code
 * image over it at a rectangle given in bitmap pixel coordinates, rotated about its centre. A crop
 * scale and offset are computed from the bitmap and view sizes. They map that rectangle into view
 * coordinates for the QR image, for an inflated overlay with replace and re-crop buttons, and for
 * touch hit-testing. The same geometry, the image paths and the material id can be read or applied
 * through viewState, and they are saved into a Bundle when instance state is saved. Taps and
 * button clicks go to the listener and to the event tracker.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.WallpaperQRContainerState
import java.io.File
import unnamed.BitmapTarget
import unnamed.EventTracker
import unnamed.GlideOptions
import unnamed.ImageLoader2
import unnamed.ImageTransition
import unnamed.LogSink
import unnamed.StringCipher

class WallpaperQRContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val logTag = StringCipher.decrypt("") // 日志标识符
    /**
     * Pixel size of the last wallpaper bitmap; zero until a bitmap arrives or a state is applied.
     */
    private var bitmapWidth = 0f
    private var bitmapHeight = 0f
    /**
     * The crop offsets are in bitmap pixels (the part cut from the left and top), and scale
     * converts bitmap pixels to view pixels; updateScale computes all three.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var scale = 1f
    var materialId: String = ""
    /**
     * Held in bitmap pixel coordinates, not view coordinates. While it is null, the QR view,
     * overlay placement and hit-testing are all skipped.
     */
    private var qrRect: RectF? = null
    private var rotation = 0f

    private var hasBitmap = false
    private var imagePath: String? = null
    private var imageUrl : String ?=null
    private var overlayLayout: ScalableConstraintLayout? = null
    var onQRCodeOverlayClickListener: OnQRCodeOverlayClickListener? = null

    /**
     * The getter builds the same snapshot that onSaveInstanceState stores. The setter goes through
     * applyState, which also re-inflates the overlay and reloads both images.
     */
    var viewState: WallpaperQRContainerState
        get() = WallpaperQRContainerState(
            originalWallpaperWidth = bitmapWidth,
            originalWallpaperHeight = bitmapHeight,
            cropOffsetX = offsetX,
            cropOffsetY = offsetY,
            cropScale = scale,

            qrRect = qrRect,
            qrRotation = rotation,

            wallpaperLoaded = hasBitmap,
            qrCodePath = imagePath,
            wallpaperUrl = imageUrl,
            materialId = materialId
        )
        set(value) {
            applyState(value)
        }

    /**
     * The wallpaper view is added first so the QR view draws above it. The overlay, added later,
     * sits above both.
     */
    private val wallpaperView: ImageView = createWallpaperView()
    private val qrCodeView: ImageView = createQrView()

    init {
        addView(wallpaperView)
        addView(qrCodeView)
    }
    /**
     * A centre crop scales uniformly and centres the bitmap, matching the arithmetic in
     * updateScale, so mapped rectangles line up with what is drawn.
     */
    private fun createWallpaperView() = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Starts gone. showOverlayImage makes it visible, and its size and position come from
     * updateQrView.
     */
    private fun createQrView() = ImageView(context).apply {
        visibility = View.GONE
    }


    /**
     * The path is stored in imageUrl so save and restore can reload it. A ready bitmap goes to
     * setWallpaperBitmap, and a cleared load empties the wallpaper and resets hasBitmap.
     */
    fun loadImage(imagePath: String) {
        this.imageUrl = imagePath
        ImageLoader2.with(context)
            .asBitmap()
            .load(imagePath)
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ImageTransition<in Bitmap>?
                ) {
                    this@WallpaperQRContainer.setWallpaperBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    this@WallpaperQRContainer.clearImage()
                }
            })
    }

    /**
     * The size must be recorded before refreshLayout, because updateScale divides by it.
     */
    private fun setWallpaperBitmap(bitmap: Bitmap) {
        wallpaperView.setImageBitmap(bitmap)
        this.bitmapWidth = bitmap.width.toFloat()
        this.bitmapHeight = bitmap.height.toFloat()

        hasBitmap = true
        refreshLayout()
    }

    /**
     * The arguments are a centre, a size and a rotation in bitmap pixels. For example, x=500,
     * y=300, w=200 and h=100 give RectF(400, 250, 600, 350).
     */
    fun setQRPosition(x: Float, y: Float, w: Float, h: Float, rotation: Float) {
        qrRect = RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2)
        this.rotation = rotation

        // Deferred to the view's message queue. Each call replaces the previous overlay with a
        // freshly inflated one.
        post {
            addOverlayView()
            updateQrView()
        }
    }

    fun isOverlayVisible(): Boolean {
        return qrCodeView.isVisible
    }

    private fun clearImage() {
        wallpaperView.setImageDrawable(null)
        hasBitmap = false
    }

    /**
     * Hides the overlay, then shows the QR image only for a non-empty path to an existing file;
     * otherwise the QR view is emptied and hidden. Either way the QR view is repositioned
     * afterwards.
     */
    fun updateImagePath(path:String){
        overlayLayout?.isVisible = false
        imagePath = path
        if (path.isNotEmpty() && File(path).exists()) {
            showOverlayImage(path)
        } else {
            clearQrImage()
        }
        updateQrView()
    }

    /**
     * Only a true flag has an effect, and it hides the overlay; false leaves the visibility
     * unchanged.
     */
    fun setOverlayHidden(flag: Boolean) {
        if (flag){
            overlayLayout?.isVisible = !flag
        }
    }

    /**
     * 控制叠加图显示
     */
    private fun showOverlayImage(path: String) {
        qrCodeView.visibility = View.VISIBLE
        setClickListeners()

        loadQrImage(path)
    }

    private fun clearQrImage() {
        qrCodeView.setImageDrawable(null)
        qrCodeView.visibility = View.GONE
    }

    /**
     * Does nothing while qrRect is null. The requested size is the mapped rectangle in view
     * pixels, truncated toward zero.
     */
    private fun loadQrImage(path: String) {
        qrRect?.let { rect ->
            val converted = mapRect(rect)
            val option = GlideOptions().setSize(converted.width().toInt(), converted.height().toInt())
            ImageLoader2.with(context)
                .load(path)
                .applyOptions(option)
                .into(qrCodeView)
        }
    }

    /**
     * Expects the Bundle built by onSaveInstanceState: the view's own state is applied, then the
     * nested superclass state is handed back to super. Any other state object goes to super
     * unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val bundle: Bundle = state
            val materialState = bundle.getParcelable<WallpaperQRContainerState>(StringCipher.decrypt(""))
            materialState?.let {
                this.applyState(it)
            }
            super.onRestoreInstanceState(
                bundle.getParcelable(
                    StringCipher.decrypt("")
                )
            )
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Geometry is restored first so that addOverlayView and the later updateQrView see the
     * restored rectangle. When the wallpaper reloads, setWallpaperBitmap recomputes the scale and
     * offsets, replacing the restored ones. The QR image reappears only if its file still exists.
     */
    private fun applyState(it: WallpaperQRContainerState) {
        this.bitmapWidth = it.originalWallpaperWidth
        this.bitmapHeight = it.originalWallpaperHeight
        this.offsetX = it.cropOffsetX
        this.offsetY = it.cropOffsetY
        this.scale = it.cropScale

        this.qrRect = it.qrRect
        this.rotation = it.qrRotation

        addOverlayView()

        hasBitmap = it.wallpaperLoaded
        imagePath = it.qrCodePath
        imageUrl = it.wallpaperUrl
        if (hasBitmap && imageUrl != null){
            loadImage(imageUrl!!)
        }
        if (imagePath != null){
            updateImagePath(imagePath!!)
        }

    }

    /**
     * The superclass state and the view's own snapshot are stored under two separate keys in one
     * Bundle.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState: Parcelable? = super.onSaveInstanceState()

        val materialState = WallpaperQRContainerState(
            originalWallpaperWidth = bitmapWidth,
            originalWallpaperHeight = bitmapHeight,
            cropOffsetX = offsetX,
            cropOffsetY = offsetY,
            cropScale = scale,

            qrRect = qrRect,
            qrRotation = rotation,

            wallpaperLoaded = hasBitmap,
            qrCodePath = imagePath,
            wallpaperUrl = imageUrl,
            materialId = materialId
        )

        val bundle = Bundle()
        bundle.putParcelable(StringCipher.decrypt(""), superState)
        bundle.putParcelable(StringCipher.decrypt(""), materialState)
        return bundle
    }

    /**
     * Recomputed only once a bitmap is present, because updateScale divides by the bitmap size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (hasBitmap) {
            refreshLayout()
        }
    }

    /**
     * Take a 1080x1920 view (ratio 0.5625) and a 1000x1000 bitmap (ratio 1). The else branch runs:
     * scale = 1920/1000 = 1.92, scaledWidth = 1920, and offsetX = (1920-1080)/2/1.92 = 218.75
     * bitmap pixels, with offsetY 0.
     */
    private fun updateScale() {
        val containerRatio = width.toFloat() / height
        val bitmapRatio = bitmapWidth / bitmapHeight

        if (containerRatio > bitmapRatio) {
            scale = width.toFloat() / bitmapWidth
            offsetX = 0f
            val scaledHeight = bitmapHeight * scale
            offsetY = (scaledHeight - height) / 2 / scale
        } else {
            scale = height.toFloat() / bitmapHeight
            val scaledWidth = bitmapWidth * scale
            offsetX = (scaledWidth - width) / 2 / scale
            offsetY = 0f
        }
    }

    /**
     * Works on a copy, so qrRect is never changed. It shifts by the bitmap-pixel offsets, then
     * scales. With the numbers above, (400, 250, 600, 350) becomes (181.25, 250, 381.25, 350) and
     * then (348, 480, 732, 672).
     */
    private fun mapRect(orig: RectF): RectF {
        val r = RectF(orig)
        r.offset(-offsetX, -offsetY)
        r.left *= scale
        r.top *= scale
        r.right *= scale
        r.bottom *= scale
        return r
    }

    /**
     * Size and margins come from the mapped rectangle, truncated toward zero. The pivot is its
     * centre, so rotation in degrees turns the QR image in place.
     */
    private fun updateQrView() {
        qrRect?.let {
            val cp = mapRect(it)
            val lp = LayoutParams(cp.width().toInt(), cp.height().toInt())
            lp.leftMargin = cp.left.toInt()
            lp.topMargin = cp.top.toInt()
            qrCodeView.layoutParams = lp
            qrCodeView.pivotX = cp.width() / 2
            qrCodeView.pivotY = cp.height() / 2
            qrCodeView.rotation = rotation
        }
    }



    /**
     * Claiming ACTION_DOWN makes the matching ACTION_UP arrive here. Taps on the QR view itself
     * are consumed by its click listener instead. When qrRect is null, ACTION_UP falls through to
     * super.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                return true
            }

            MotionEvent.ACTION_UP -> {
                qrRect?.let {
                    val converted = mapRect(it)
                    if (converted.contains(event.x, event.y)) {
                        onQRCodeOverlayClickListener?.onOverlayClick()
                        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))

                        return true
                    }else {
                        onQRCodeOverlayClickListener?.onOutsideTouch()
                        return true
                    }
                }
            }

        }

        return super.onTouchEvent(event)
    }

    /**
     * Called on each showOverlayImage, replacing the previous listener. A tap toggles the
     * overlay's visibility.
     */
    private fun setClickListeners() {
        qrCodeView.setOnClickListener {
            trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
            overlayLayout?.let {
                it.isVisible = !it.isVisible
            }
        }
    }

    /**
     * The earlier overlay is removed so only one stays attached. It is inflated with this view as
     * parent but not attached, so it gets FrameLayout layout params, which applyOverlayLayout
     * casts to.
     */
    private fun addOverlayView() {
        overlayLayout?.let {
            removeView(it)
        }
        val view = LayoutInflater.from(context).inflate(
            com.dalritro.pipi.wallpaper.R.layout.layout_qrcode_wp_container_replace_overlay, this, false
        )
        overlayLayout = view as ScalableConstraintLayout
        overlayLayout?.let { layout ->
            layout.findViewById<BLTextView>(com.dalritro.pipi.wallpaper.R.id.tv_btn_replace_qrcode).setOnClickListener {
                trackClick(StringCipher.decrypt(""))
                onQRCodeOverlayClickListener?.onReplaceClick()
            }
            layout.findViewById<BLTextView>(com.dalritro.pipi.wallpaper.R.id.tv_btn_re_crop_qrcode).setOnClickListener {
                trackClick(StringCipher.decrypt(""))
                onQRCodeOverlayClickListener?.onReCropClick()
            }

            // 添加到容器中
            addView(layout)
            LogSink.log(logTag, StringCipher.decrypt(""))
            // Once queued, the overlay is placed and then hidden, so it only appears when a tap on
            // the QR view toggles it.
            post {
                applyOverlayLayout()
                layout.isGone = true
                LogSink.log(
                    logTag,
                    StringCipher.decrypt("") + overlayLayout?.width + StringCipher.decrypt("") +
                            overlayLayout?.height
                )
            }
        }
    }

    /**
     * The overlay's top-left is placed at the mapped rectangle. scaleFactor is the mapped width
     * over 160, so a 384-pixel width gives 2.4. Pivot and rotation match the QR view.
     */
    private fun applyOverlayLayout() {
        qrRect?.let { rect ->
            val converted = mapRect(rect)
            overlayLayout?.let { layout ->
                val lp = layout.layoutParams as LayoutParams
                lp.leftMargin = converted.left.toInt()
                lp.topMargin = converted.top.toInt()
                layout.layoutParams = lp
                layout.scaleFactor = converted.width() / 160
                LogSink.log(logTag, StringCipher.decrypt("") +  converted.width() +StringCipher.decrypt("")+ layout.scaleFactor)
                layout.pivotX = converted.width() / 2
                layout.pivotY = converted.height() / 2
                layout.rotation = rotation
            }
            LogSink.log(logTag, StringCipher.decrypt(""))
        }
    }

    /**
     * The scale is computed first, because both following steps map through it.
     */
    private fun refreshLayout() {
        updateScale()
        updateQrView()
        applyOverlayLayout()
    }

    /**
     * Used by the overlay buttons; materialId goes out as the content id.
     */
    private fun trackClick(eventValue: String) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.createEvent(
                elementType = StringCipher.decrypt(""),
                elementPosition = StringCipher.decrypt(""),
                elementLabel = eventValue,
                eventValue = StringCipher.decrypt(""),
                elementContentId = materialId,
            )
        )
    }

    private fun trackEvent(eventLabel: String, eventValue: String) {
        // The position value depends on whether the QR view is visible when the event fires.
        val position = if (qrCodeView.isVisible) StringCipher.decrypt("") else StringCipher.decrypt("")
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.createEvent(
                elementType = StringCipher.decrypt(""),
                elementPosition = position,
                elementLabel = eventLabel,
                eventValue = eventValue,
                elementContentId = materialId
            )
        )
    }


    /**
     * onOverlayClick and onOutsideTouch fire on ACTION_UP inside or outside the mapped rectangle,
     * and only while qrRect is set. onReplaceClick and onReCropClick come from the overlay
     * buttons.
     */
    interface OnQRCodeOverlayClickListener {
        fun onOverlayClick()
        fun onOutsideTouch()
        fun onReplaceClick()
        fun onReCropClick()
    }
}
