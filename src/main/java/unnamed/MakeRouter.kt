package unnamed

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Opens the media picker for a make screen (videos for the video makes, images for the picture makes) and hands
 * the picked media with the screen to open on to the callback.
 */
object MakeRouter {

    /** What the user picked ([type] is a [MediaTypes] type) and the make screen it is for. */
    class MakeResult(val type: Int, val targetClass: Class<*>, val mediaList: ArrayList<LocalMedia>) {
        val resultClass: Class<*> get() = targetClass
        val items: ArrayList<LocalMedia> get() = mediaList
    }

    /** Picks one video for [target]. */
    fun startVideoMake(event: String, activity: Activity, target: Class<*>, callback: Callback2<MakeResult>) {
        EventTracker.track(event)
        pick(activity, SelectMimeType.ofVideo(), MediaTypes.getVideoType(), target, callback)
    }

    /** Picks one image for [target]. */
    fun startPictureMake(event: String, activity: Activity, target: Class<*>, callback: Callback2<MakeResult>) {
        EventTracker.track(event)
        pick(activity, SelectMimeType.ofImage(), MediaTypes.getAllType(), target, callback)
    }

    fun routeToActivityAlt(event: String, activity: Activity, target: Class<*>, callback: Callback2<MakeResult>) =
        startVideoMake(event, activity, target, callback)

    fun navigate(event: String, activity: Activity, target: Class<*>, callback: Callback2<MakeResult>) =
        startVideoMake(event, activity, target, callback)

    fun routeToActivity(event: String, activity: Activity, target: Class<*>, callback: Callback2<MakeResult>) =
        startPictureMake(event, activity, target, callback)

    fun navigateForResult(event: String, activity: Activity, target: Class<*>, callback: Callback2<MakeResult>) =
        startPictureMake(event, activity, target, callback)

    /** Picks one image and hands it to [callback]. */
    fun openImagePicker(activity: Activity, callback: Callback5<LocalMedia>) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PickerConfig.create())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) = callback.onSuccess(result)
                override fun onCancel() = callback.onCancel()
            })
    }

    private fun pick(activity: Activity, mime: Int, type: Int, target: Class<*>, callback: Callback2<MakeResult>) {
        PictureSelector.create(activity)
            .openGallery(mime)
            .setImageEngine(PickerConfig.create())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    if (result.isNotEmpty()) callback.call(MakeResult(type, target, result))
                }

                override fun onCancel() {}
            })
    }
}
