package com.dalritro.pipi.wallpaper.magic

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.ImageLoader2
import unnamed.MagicWallpaperSetter
import unnamed.StringCipher

/**
 * The magic (touch effect) wallpaper preview: the effect's picture and its set button; setting goes through
 * MagicWallpaperSetter (VIP / ad gate, then the system's live-wallpaper picker for MagicService).
 */
class MagicPreviewActicity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_magic_preview

    override fun initViews() {
        super.initViews()
        val bean = (intent?.getSerializableExtra(EXTRA_BEAN) as? MagicBean) ?: currentBean
        currentBean = bean
        if (bean == null) {
            finish()
            return
        }
        ImageLoader2.with(this).load(bean.previewImage).into(findViewById<ImageView>(R.id.imgMagicPreview))
        findViewById<ImageView>(R.id.imgMagicPreviewBack)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvMagicPreviewSet)?.setOnClickListener {
            MagicWallpaperSetter.setWallpaper(this, bean, findViewById<ViewGroup>(R.id.flMagicPreviewStatus))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SET) currentBean?.let { MagicWallpaperSetter.showSetSuccessDialog(this, it) }
    }

    companion object {
        /** The extra the lists put the bean under (a hidden string, as NatureMagicItemFragment writes it). */
        private val EXTRA_BEAN = StringCipher.decrypt("")
        private const val REQUEST_SET = 0x12c
        private var currentBean: MagicBean? = null
        private var currentCategory: CategoryBean? = null

        /** The effect last opened in the preview. */
        @JvmStatic
        fun getCurrentBean(): MagicBean? = currentBean

        @JvmStatic
        fun launch(context: Context, bean: MagicBean, category: CategoryBean?) {
            currentBean = bean
            currentCategory = category
            val intent = Intent(context, MagicPreviewActicity::class.java).putExtra(EXTRA_BEAN, bean)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
