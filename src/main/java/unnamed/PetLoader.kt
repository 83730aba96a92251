package unnamed

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ZipUtils
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Makes a pet's animations ready: when all its animation files are in its folder (PetManager.getPetDir) it answers
 * at once; otherwise it downloads the pet's package (downloadUrl), unpacks it into that folder and answers
 * onSuccess, or onFailure when the download or the unpacking fails.
 */
class PetLoader(private val bean: PetBean, private val callback: PayCallback<PetBean, PetBean>) {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun load() {
        if (isReady()) {
            callback.onSuccess(bean)
            return
        }
        val url = bean.downloadUrl
        if (url.isNullOrEmpty()) {
            callback.onFailure(bean)
            return
        }
        Thread {
            val ok = try {
                download(url)
            } catch (e: Exception) {
                false
            }
            mainHandler.post { if (ok) callback.onSuccess(bean) else callback.onFailure(bean) }
        }.start()
    }

    private fun isReady(): Boolean =
        PetAnimLottie.values().all { PetManager.getPetAnimFile(bean, it).exists() }

    private fun download(url: String): Boolean {
        val dir = File(PetManager.getPetDir(bean))
        if (!dir.exists() && !dir.mkdirs()) return false
        val zip = File(dir, ZIP_NAME)
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body ?: return false
            if (!response.isSuccessful) return false
            zip.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        ZipUtils.unzipFile(zip, dir)
        zip.delete()
        return isReady()
    }

    companion object {
        private const val ZIP_NAME = "pet.zip"
        private val client by lazy { OkHttpClient() }
    }
}
