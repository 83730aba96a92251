/*
 * Fetches the voice list from the server, parses it into DesktopAudioBean items, attaches any
 * voice and icon files already cached on the device, and passes the list to the registered
 * AudioListCallback. Call setCallback before load. After release, the callback is dropped and any
 * response that arrives later is ignored.
 */
package unnamed

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioListDto
import org.json.JSONObject

/**
 *  语音包加载器
 */
class DesktopAudioLoader{

    private var mCallback: AudioListCallback? = null

    private var isReleased = false

    private var isLoading = false

    fun load() {
        // A second load while a request is in flight is skipped; both onSuccess and onError clear
        // the flag.
        if (isLoading) return
        AnalyticsReporter().requestVoiceList(JSONObject(),object : ApiCallbacks.JsonCallback {
            override fun onSuccess(obj: JSONObject?) {
                isLoading = false
                if (isReleased) return

                val result = obj?.optString(StringDecoder.decode(""))
                val dto = if (result == null) null else GsonUtils.fromJson(result, DesktopAudioListDto::class.java)
                val infos = ArrayList<DesktopAudioBean>().apply {
                    // A missing field or an unparsable payload gives an empty list, so the
                    // callback gets updateAudioList with no items rather than onRequestFailed.
                    addAll(dto?.voiceList ?: arrayListOf())
                }

                //查询数据
                val context = MainApplication.instance.applicationContext
                for (voiceInfo in infos) {
                    // Beans without a voiceId stay in the list but get no local paths.
                    val idValue = voiceInfo.voiceId ?: continue
                    val tempVoiceFile = PathBuilder.getFilePath(context, idValue)
                    val tempIconFile = PathBuilder.getTempDirPath(context, idValue)

                    if (FileUtils.isFileExists(tempVoiceFile)) {
                        voiceInfo.localVoicePath = tempVoiceFile
                    }

                    if (FileUtils.isFileExists(tempIconFile)) {
                        voiceInfo.localIconPath = tempIconFile
                    }
                }

                mCallback?.updateAudioList(infos)
            }

            override fun onError(obj: JSONObject?) {
                isLoading = false
                if (isReleased) return
                mCallback?.onRequestFailed()
            }
        })
        isLoading = true
    }

    fun setCallback(callback: AudioListCallback) {
        mCallback = callback
    }

    /**
     *  释放工作
     */
    fun release(){
        isReleased = true
        mCallback = null
    }
}
