/*
 * Shared base for wallpaper-making screens: subclasses supply the type, directory, prefix, size
 * limit and tags, and the base class reports page events and saves through a WallpaperPresenter.
 * initWidgets reads the MakeWallpaperParameters extra into wallpaperParams. The set-wallpaper
 * click checks the stored count for the type, then the size, and then calls submitWallpaper.
 * submitWallpaper shows the loading view before presenter.save, and loadContent and onLoadFailed
 * hide that view again.
 */
package com.dalritro.pipi.wallpaper.make

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import java.io.IOException
import unnamed.BitmapStore
import unnamed.EventReporter
import unnamed.StringCipher
import unnamed.WallpaperHelper
import unnamed.WallpaperPage
import unnamed.WallpaperPresenter

abstract class MakeBaseActivity : BaseActivity(), WallpaperPage {

    /**
     * Built during construction, so the getWallpaperType and getWallpaperDir overrides run before
     * subclass fields are set and must not depend on them.
     */
    private val presenter: WallpaperPresenter =
        WallpaperPresenter(getWallpaperType(), getWallpaperDir(), this)
    /**
     * Read once at construction, defaulting to 0, and not refreshed while the activity lives.
     */
    val vipCount: Int
    val normalCount: Int
    var wallpaperParams: MakeWallpaperParameters? = null

    abstract fun getPageTag2(): String

    abstract fun getSourceTag(): String

    /**
     * Compared strictly with wallpaperParams.size, so a size equal to the limit is accepted.
     */
    abstract fun getMaxFileSize(): Long

    /**
     * Called by loadContent after the loading view is hidden; an IOException propagates out of
     * loadContent.
     */
    @Throws(IOException::class)
    abstract fun loadData()

    abstract fun getFilePrefix(): String

    abstract fun getWallpaperType(): Int

    abstract fun getWallpaperDir(): String

    abstract fun getDefaultName(): String

    init {
        vipCount = BitmapStore.preferences().getInt(StringCipher.decode(""), 0)
        normalCount = BitmapStore.preferences().getInt(StringCipher.decode(""), 0)
    }

    /**
     * Types 1, 3 and 4 are limited by vipCount and type 0 by normalCount; any other type skips the
     * count check.
     */
    private val isSpecialType: Boolean
        get() = getWallpaperType() == 1 ||
                getWallpaperType() == 3 ||
                getWallpaperType() == 4

    override fun onStart() {
        super.onStart()
        EventReporter.report(
            StringCipher.decode(""),
            EventReporter.buildEvent(
                StringCipher.decode(""),
                getPageTag2(),
                actionName = StringCipher.decode(""),
                sourceTag = getSourceTag()
            )
        )
    }

    override fun onLoadFailed() {
        // Posted to the UI thread, so this callback may arrive on another thread.
        runOnUiThread {
            findViewById<View>(R.id.loadingView).visibility = View.GONE
            Toast.makeText(
                this@MakeBaseActivity,
                StringCipher.decode(""),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Throws(IOException::class)
    override fun loadContent() {
        EventReporter.report(
            StringCipher.decode(""),
            EventReporter.buildEvent(
                StringCipher.decode(""),
                getPageTag2(),
                StringCipher.decode(""),
                StringCipher.decode(""),
                sourceTag = getSourceTag()
            )
        )
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        loadData()
    }

    override fun initViews() {
        findViewById<View>(R.id.loadingView).findViewById<TextView>(R.id.loadingName).text =
            StringCipher.decode("")
        // A blocked count returns before any event is reported, while a too-large size is reported
        // first. For example, type 3 with vipCount 50 stops at the toast, and type 2 goes straight
        // to the report.
        findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { v: View? ->
            if (isSpecialType) {
                if (vipCount >= 50) {
                    ToastUtils.showShort(StringCipher.decode(""))
                    return@setOnClickListener
                }
            } else if (getWallpaperType() == 0) {
                if (normalCount >= 50) {
                    ToastUtils.showShort(StringCipher.decode(""))
                    return@setOnClickListener
                }
            }
            EventReporter.report(
                StringCipher.decode(""),
                EventReporter.buildEvent(
                    StringCipher.decode(""),
                    getPageTag2(),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourceTag = getSourceTag()
                )
            )
            // Requires wallpaperParams from initWidgets; a null value makes !! throw
            // NullPointerException.
            if (wallpaperParams?.size!! > getMaxFileSize()) {
                Toast.makeText(this@MakeBaseActivity, StringCipher.decode(""), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            submitWallpaper()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { v: View? ->
            EventReporter.report(
                StringCipher.decode(""),
                EventReporter.buildEvent(
                    StringCipher.decode(""),
                    getPageTag2(),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            finish()
        }
    }

    /**
     * Open so subclasses can change how saving works; the loading view shown here is hidden by
     * loadContent or onLoadFailed.
     */
    open fun submitWallpaper() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        var fileName = getFilePrefix() + wallpaperParams?.name
        val path: String = WallpaperHelper.buildPath(getWallpaperDir(), this, fileName)
        presenter.save(path, wallpaperParams)
    }

    override fun initWidgets() {
        WallpaperHelper.setup(applicationContext)
        val temp = intent.getSerializableExtra(StringCipher.decode(""))
        // A missing extra, or one of another type, leaves wallpaperParams null.
        wallpaperParams = temp as? MakeWallpaperParameters
    }
}
