package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.model.AspectRatio

/**
 * A crop of an image [source] into [destination] (the app's uCrop request), run by the system's crop screen;
 * the result comes back to the activity's onActivityResult with [REQUEST_CROP] ([RESULT_ERROR] on failure).
 */
class CropRequest private constructor(private val source: Uri, private val destination: Uri) {

    /** The aspect ratios offered, by index; [setParams] says which is selected first. */
    class AspectRatioList {
        val ratios = sortedMapOf<Int, AspectRatio>()
        var selectedIndex = 0
            private set

        fun setAspectRatio(index: Int, ratio: AspectRatio) {
            ratios[index] = ratio
        }

        fun setAspectRatioOptions(index: Int, ratio: AspectRatio) = setAspectRatio(index, ratio)

        /** [selected] is the ratio chosen first; the other values (the crop screen's gestures) are kept by it. */
        fun setParams(selected: Int, vararg others: Int) {
            selectedIndex = selected.coerceAtLeast(0)
        }
    }

    private var ratios: AspectRatioList? = null

    private var imageEngine: ImageEngine? = null

    fun setAspectRatioList(list: AspectRatioList): CropRequest = apply { ratios = list }

    /** The same as [setAspectRatioList] (uCrop's withOptions). */
    fun withOptions(options: AspectRatioList): CropRequest = setAspectRatioList(options)

    /** The loader of the crop screen's images (kept; the system's crop screen loads its own). */
    fun setImageEngine(engine: ImageEngine): CropRequest = apply { imageEngine = engine }

    fun start(activity: Activity) {
        lastOutput = destination
        try {
            activity.startActivityForResult(cropIntent(), REQUEST_CROP)
        } catch (e: ActivityNotFoundException) {
            LogSink.log(TAG, e.toString())
            activity.createPendingResult(
                REQUEST_CROP,
                Intent().putExtra(EXTRA_ERROR, e),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            ).send(RESULT_ERROR)
        }
    }

    /** Starts the crop from [fragment]; the result comes back to its onActivityResult with [requestCode]. */
    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        lastOutput = destination
        try {
            fragment.startActivityForResult(cropIntent(), requestCode)
        } catch (e: ActivityNotFoundException) {
            LogSink.log(TAG, e.toString())
            fragment.onActivityResult(requestCode, RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, e))
        }
    }

    private fun cropIntent(): Intent {
        val ratio = ratios?.let { it.ratios[it.selectedIndex] ?: it.ratios.values.firstOrNull() }
        return Intent(ACTION_CROP).apply {
            setDataAndType(source, "image/*")
            putExtra("crop", "true")
            if (ratio != null && ratio.aspectRatioX > 0 && ratio.aspectRatioY > 0) {
                putExtra("aspectX", ratio.aspectRatioX.toInt())
                putExtra("aspectY", ratio.aspectRatioY.toInt())
            }
            putExtra(MediaStore.EXTRA_OUTPUT, destination)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        private const val ACTION_CROP = "com.android.camera.action.CROP"
        private const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        private const val TAG = "CropRequest"
        private var lastOutput: Uri? = null

        fun of(source: Uri, destination: Uri): CropRequest = CropRequest(source, destination)

        /**
         * A crop of [source] into [destination] as the picker asks for it; [dataSource] holds the paths of all the
         * picked images (uCrop crops them one after another; the system's crop screen crops [source] alone).
         */
        fun create(source: Uri, destination: Uri, dataSource: ArrayList<String>?): CropRequest =
            CropRequest(source, destination)

        /** The cropped image of a result (the crop screen's data, or the destination asked for). */
        fun getOutput(intent: Intent): Uri? = intent.data ?: lastOutput

        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as? Throwable
    }
}
