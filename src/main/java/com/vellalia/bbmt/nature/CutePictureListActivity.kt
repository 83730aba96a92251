/*
 * Shows the wallpapers of one category. start packs a CategoryBean and a starting position into
 * the Intent. initView reads them back, sets the title and the back button, and puts a
 * CutePictureWallpaperFragment set up with both values into the content container.
 */
package com.vellalia.bbmt.nature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.CuteActivityPictureListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.StringCipher

class CutePictureListActivity : BaseVBActivity<CuteActivityPictureListBinding, ViewModel>() {

    companion object LAUNCHER {
        private val EXTRA_CATEGORY = StringCipher.decrypt("")
        private val EXTRA_POSITION = StringCipher.decrypt("")

        /**
         * The CategoryBean goes in as a Serializable extra, which initView reads back with
         * getSerializableExtra.
         */
        fun start(context: Context, category: CategoryBean, initialPosition: Int) {
            val intent = Intent(context, CutePictureListActivity::class.java).apply {
                putExtra(StringCipher.decrypt(""), category)
                putExtra(StringCipher.decrypt(""), initialPosition)
            }
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // A missing or wrongly typed extra gives null, which leaves the title empty and is passed
        // to the fragment unchanged; a missing position defaults to 0.
        val category = intent.getSerializableExtra(EXTRA_CATEGORY) as? CategoryBean
        val position = intent.getIntExtra(EXTRA_POSITION, 0)

        binding.titleText.text = category?.name.orEmpty()

        binding.backButton.setOnClickListener{ view ->  finish() }

        val fragment = CutePictureWallpaperFragment()
            .setCategory(category)
            .setTabPosition(position)

        // Using replace rather than add keeps a single fragment in the container.
        supportFragmentManager.beginTransaction().replace(
            binding.contentContainer.id,
            fragment
        ).commit()
    }
}
