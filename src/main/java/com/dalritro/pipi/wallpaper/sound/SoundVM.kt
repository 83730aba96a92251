/*
 * Holds the sound screen's state as LiveData: category tabs fetched by a network Post, the
 * selected SoundBean and its PlaybackState. The playback methods only rewrite the selection and
 * state pair, which starts as null and STOPPED, while the fetch writes only the categories. The
 * setters assign value, so calls belong on the main thread.
 */
package com.dalritro.pipi.wallpaper.sound

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.sound.enums.PlaybackState
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import unnamed.ParamsBody
import unnamed.StringCipher

class SoundVM : ViewModel() {

    private val categoriesData = MutableLiveData<List<ThemeTabBean>>()
    val categories: LiveData<List<ThemeTabBean>> = categoriesData

    private val currentSoundData = MutableLiveData<SoundBean?>(null)
    val currentSound: LiveData<SoundBean?> = currentSoundData

    private val playbackStateData = MutableLiveData<PlaybackState>(PlaybackState.STOPPED)
    val playbackState: LiveData<PlaybackState> = playbackStateData

    fun stop() {
        currentSoundData.value = null
        playbackStateData.value = PlaybackState.STOPPED
    }

    fun reset() {
        currentSoundData.value = null
        playbackStateData.value = PlaybackState.STOPPED
    }

    fun togglePlay(bean: SoundBean) {
        val currentBean = currentSoundData.value
        val currentState = playbackStateData.value

        // Only a tap on the same bean while it is playing pauses it; a new bean, or the same one
        // paused or stopped, becomes current and PLAYING, so a paused sound resumes.
        if (currentBean == bean && currentState == PlaybackState.PLAYING) {
            playbackStateData.value = PlaybackState.PAUSED
        } else {
            currentSoundData.value = bean
            playbackStateData.value = PlaybackState.PLAYING
        }
    }

    /** Another tab was chosen: the sound playing on the old one stops. */
    fun onTabChanged() {
        stop()
    }

    /** The set dialog is opening over the list: the preview playing pauses. */
    fun setNewShow() {
        // A STOPPED or already PAUSED state is left unchanged.
        if (playbackStateData.value == PlaybackState.PLAYING) {
            playbackStateData.value = PlaybackState.PAUSED
        }
    }

    fun fetchCategory() {
        scopeNetLife {
            val cateList = Post<List<ThemeTabBean>>(StringCipher.decrypt("")) {
                // Sends one parameter whose key comes from the cipher and whose value is 2.
                body = ParamsBody(StringCipher.decrypt("") to 2)
            }.await()
            categoriesData.value = cateList
        }.catch {
            // Failures are ignored; the category list simply stays unchanged.
        }
    }
}
