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

    private val presenter: WallpaperPresenter =
        WallpaperPresenter(wallpaperType, wallpaperDir, this)
    val vipCount: Int
    val normalCount: Int
    var wallpaperParams: MakeWallpaperParameters? = null

    abstract val pageTag2: String

    abstract val sourceTag: String

    abstract val maxFileSize: Long

    @Throws(IOException::class)
    abstract fun loadData()

    abstract val filePrefix: String

    abstract val wallpaperType: Int

    abstract val wallpaperDir: String

    abstract fun getDefaultName(): String

    init {
        vipCount = BitmapStore.preferences().getInt(StringCipher.decode(""), 0)
        normalCount = BitmapStore.preferences().getInt(StringCipher.decode(""), 0)
    }

    private val isSpecialType: Boolean
        get() = wallpaperType == 1 ||
                wallpaperType == 3 ||
                wallpaperType == 4

    override fun onStart() {
        super.onStart()
        EventReporter.report(
            StringCipher.decode(""),
            EventReporter.buildEvent(
                StringCipher.decode(""),
                pageTag2,
                actionName = StringCipher.decode(""),
                sourceTag = sourceTag
            )
        )
    }

    override fun onLoadFailed() {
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
                pageTag2,
                StringCipher.decode(""),
                StringCipher.decode(""),
                sourceTag = sourceTag
            )
        )
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        loadData()
    }

    override fun initViews() {
        findViewById<View>(R.id.loadingView).findViewById<TextView>(R.id.loadingName).text =
            StringCipher.decode("")
        findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { v: View? ->
            if (isSpecialType) {
                if (vipCount >= 50) {
                    ToastUtils.showShort(StringCipher.decode(""))
                    return@setOnClickListener
                }
            } else if (wallpaperType == 0) {
                if (normalCount >= 50) {
                    ToastUtils.showShort(StringCipher.decode(""))
                    return@setOnClickListener
                }
            }
            EventReporter.report(
                StringCipher.decode(""),
                EventReporter.buildEvent(
                    StringCipher.decode(""),
                    pageTag2,
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourceTag = sourceTag
                )
            )
            if (wallpaperParams?.size!! > maxFileSize) {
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
                    eventSource = StringCipher.decode(""),
                    pageTag2,
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            finish()
        }
    }

    open fun submitWallpaper() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        var fileName = filePrefix + wallpaperParams?.name
        val path: String = WallpaperHelper.buildPath(wallpaperDir, this, fileName)
        presenter.save(path, wallpaperParams)
    }

    override fun initWidgets() {
        WallpaperHelper.setup(applicationContext)
        val temp = intent.getSerializableExtra(StringCipher.decode(""))
        wallpaperParams = temp as? MakeWallpaperParameters
    }
}
