/*
 * Shows a screen of six wallpaper-making cards, and each card opens its own editor once a
 * permission is granted. initViews styles the cards, and initBackButton attaches their click
 * handlers. Each click asks PermissionHelper2 for permission, then passes MakeRouter a target
 * activity class and a new ResultHandler. When the router calls back, ResultHandler forwards the
 * result to dispatchResult. That method wraps each selected media item in MakeWallpaperParameters
 * and starts the target activity once per item. Analytics events are sent when the screen starts
 * and when it is closed.
 */
package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.util.OnResultCallbackListener
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity

import java.util.ArrayList

import unnamed.Callback2
import unnamed.EventTracker
import unnamed.MakeRouter
import unnamed.MediaTypes
import unnamed.PermissionHelper2
import unnamed.StringCipher

/***********************************************************************
 * 壁纸制作界面
 ************************************************************************/
class MakeSelectorActivity : OnResultCallbackListener<Any>() {

    /**
     * The base class inflates this layout, which must contain the six card views and the close
     * button looked up below.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_make_selector
    }

    /**
     * A cancelled result needs no cleanup here, so cancellation leaves the screen unchanged.
     */
    override fun onCancel() {}

    /**
     * onStart runs on every return to the foreground, including coming back from an editor, so
     * this event can be recorded several times per visit.
     */
    override fun onStart() {
        super.onStart()
        EventTracker.track(StringCipher.decrypt("")
            , EventTracker.buildEvent(StringCipher.decrypt("")
                , StringCipher.decrypt("")
                , actionType = StringCipher.decrypt(""))
        )
    }

    override fun initViews() {
        // Every card contains its own makeIcon and makeName children. The lookups are therefore
        // scoped to the card view, because an activity-wide lookup would return only the first
        // match.
        findViewById<View>(R.id.makeVideo).background = applicationContext.getDrawable(R.drawable.bg_fffcea04_c12)
        findViewById<View>(R.id.makeVideo).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_video_logo)
        findViewById<View>(R.id.makeVideo).findViewById<TextView>(R.id.makeName).text = StringCipher.decrypt("")

        findViewById<View>(R.id.makeLanding).background = applicationContext.getDrawable(R.drawable.bg_fffdf2ee_c12)
        findViewById<View>(R.id.makeLanding).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_landing_logo)
        findViewById<View>(R.id.makeLanding).findViewById<TextView>(R.id.makeName).text = StringCipher.decrypt("")

        findViewById<View>(R.id.makeMagic).background = applicationContext.getDrawable(R.drawable.bg_fff9edfa_c12)
        findViewById<View>(R.id.makeMagic).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_magic_logo)
        findViewById<View>(R.id.makeMagic).findViewById<TextView>(R.id.makeName).text = StringCipher.decrypt("")

        findViewById<View>(R.id.makeWeChat).background = applicationContext.getDrawable(R.drawable.bg_ffe7ffe5_c12)
        findViewById<View>(R.id.makeWeChat).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_wechat_logo)
        findViewById<View>(R.id.makeWeChat).findViewById<TextView>(R.id.makeName).text = StringCipher.decrypt("")

        findViewById<View>(R.id.makeCharge).background = applicationContext.getDrawable(R.drawable.bg_ffe7f1fe_c12)
        findViewById<View>(R.id.makeCharge).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_charge_logo)
        findViewById<View>(R.id.makeCharge).findViewById<TextView>(R.id.makeName).text = StringCipher.decrypt("")

        findViewById<View>(R.id.makePicture).background = applicationContext.getDrawable(R.drawable.bg_fff7f1e6_c12)
        findViewById<View>(R.id.makePicture).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_picture_logo)
        findViewById<View>(R.id.makePicture).findViewById<TextView>(R.id.makeName).text = StringCipher.decrypt("")
    }

    override fun initBackButton() {
        val activity = this

        // The six card handlers follow one pattern and differ only in the target class and router
        // call. The video, charge and MakeWeChatActivity cards use routeToActivityAlt, and the
        // other three use routeToActivity.
        findViewById<View>(R.id.makeVideo).setOnClickListener {
            PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MakeRouter.routeToActivityAlt(StringCipher.decrypt(""), activity, MakeVideoActivity::class.java, ResultHandler())
                }
                // A denied permission does nothing, so the user stays on this screen and can tap
                // again.
                override fun onDenied() {}
            })
        }

        findViewById<View>(R.id.makePicture).setOnClickListener {
            PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MakeRouter.routeToActivity(StringCipher.decrypt(""), activity, MakePictureActivity::class.java, ResultHandler())
                }
                override fun onDenied() {}
            })
        }

        findViewById<View>(R.id.makeCharge).setOnClickListener {
            PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MakeRouter.routeToActivityAlt(StringCipher.decrypt(""), activity, MakeChargeoActivity::class.java, ResultHandler())
                }
                override fun onDenied() {}
            })
        }

        findViewById<View>(R.id.makeWeChat).setOnClickListener {
            PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MakeRouter.routeToActivityAlt(StringCipher.decrypt(""), activity, MakeWeChatActivity::class.java, ResultHandler())
                }
                override fun onDenied() {}
            })
        }

        findViewById<View>(R.id.makeMagic).setOnClickListener {
            PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MakeRouter.routeToActivity(StringCipher.decrypt(""), activity, MakeMagicActivity::class.java, ResultHandler())
                }
                override fun onDenied() {}
            })
        }

        findViewById<View>(R.id.makeLanding).setOnClickListener {
            PermissionHelper2.requestPermission(activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MakeRouter.routeToActivity(StringCipher.decrypt(""), activity, MakeLandingActivity::class.java, ResultHandler())
                }
                override fun onDenied() {}
            })
        }

        // finish() only schedules the activity to close, so the tracking call after it still runs.
        findViewById<ImageView>(R.id.makeClose).setOnClickListener {
            finish()
            EventTracker.track(StringCipher.decrypt("")
                , EventTracker.buildEvent(StringCipher.decrypt("")
                    , StringCipher.decrypt("")
                    , StringCipher.decrypt("")
                    , StringCipher.decrypt(""))
            )
        }
    }

    /**
     * The class is inner so that it can call the enclosing activity's dispatchResult. Each handler
     * instance holds a reference to this activity until the router drops it.
     */
    inner class ResultHandler : Callback2<MakeRouter.MakeResult> {
        override fun call(result: MakeRouter.MakeResult) {
            dispatchResult(result.type, result.resultClass, result.mediaList)
        }
    }

    /**
     * Only the all-media and video type codes start anything. Any other type code is ignored. An
     * empty mediaList also starts nothing.
     */
    override fun dispatchResult(type: Int, resultClass: Class<*>, mediaList: ArrayList<LocalMedia>) {
        // For a list of three items, this loop starts the target activity three times, one
        // instance per item, stacked in list order.
        if (type == MediaTypes.getAllType()) {
            for (localMedia in mediaList) {
                val makeParameters = MakeWallpaperParameters()
                // The id is stored as text, but buildFileName uses the original Long.
                makeParameters.id = localMedia.id.toString()
                makeParameters.path = localMedia.path
                makeParameters.name = buildFileName(localMedia.id, localMedia.mimeType)
                makeParameters.size = localMedia.size
                makeParameters.mimeType = localMedia.mimeType
                val intent = Intent(this, resultClass)
                // The target activity must read the parameters under this same decrypted extra
                // key. For that, MakeWallpaperParameters has to be a type that putExtra accepts,
                // such as Serializable or Parcelable.
                intent.putExtra(StringCipher.decrypt(""), makeParameters)
                startActivity(intent)
            }
        } else if (type == MediaTypes.getVideoType()) {
            for (localMedia in mediaList) {
                val makeParameters = MakeWallpaperParameters()
                makeParameters.id = localMedia.id.toString()
                makeParameters.path = localMedia.path
                makeParameters.name = buildFileName(localMedia.id, localMedia.mimeType)
                makeParameters.size = localMedia.size
                makeParameters.mimeType = localMedia.mimeType
                val intent = Intent(this, resultClass)
                intent.putExtra(StringCipher.decrypt(""), makeParameters)
                startActivity(intent)
            }
        }
    }

    /**
     * The name is built as id, an underscore, the device id, a decrypted separator, the current
     * epoch milliseconds, a second decrypted separator and the extension. The timestamp makes
     * names differ between calls for the same item, provided the calls fall in different
     * milliseconds. For example, id 42 with "image/jpeg" gives a name that starts with "42_" and
     * ends with "jpg".
     */
    private fun buildFileName(id: Long, mimeType: String): String {
        // MimeTypeMap returns null for a MIME type it does not know. StringBuffer.append then
        // writes the literal text "null" as the extension.
        val typeSuffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        return StringBuffer().append("${id}_")
            .append(DeviceInformation.getDeviceId())
            .append(StringCipher.decrypt(""))
            .append(System.currentTimeMillis())
            .append(StringCipher.decrypt(""))
            .append(typeSuffix)
            .toString()
    }
}
