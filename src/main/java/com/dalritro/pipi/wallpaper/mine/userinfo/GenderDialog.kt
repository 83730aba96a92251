/*
 * Bottom popup for choosing a gender. A tap on either image marks it and sends the choice through
 * AnalyticsReporter at once, with this dialog as the callback. onCreate writes a stored flag,
 * records an event and pre-marks the image for the passed gender. selectedGender carries state
 * from the tap through the callbacks into onDismiss. onDismiss records another event and picks a
 * toast from that state: 1 or 2 after a choice, 3 after a failure, 0 when nothing was chosen.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.EventTracker
import unnamed.GenderSelectListener
import unnamed.StringCipher

class GenderDialog(context: Context,gender: Int = 0, genderSelectListener: GenderSelectListener? = null) :
    BaseBottomPopupView(context) , ApiCallbacks.JsonCallback {

    var mContext: Context = context
    /**
     * 1 and 2 pre-mark an image; any other value leaves both images as the layout draws them.
     */
    var gender: Int = gender
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender
    }

    override fun onCreate() {
        super.onCreate()
        SPUtils.getInstance().put(StringCipher.decrypt(""), false)
        val data1 = EventTracker.buildEventData(
            StringCipher.decrypt(""), StringCipher.decrypt(""), null,
            StringCipher.decrypt("")
        )
        EventTracker.track(StringCipher.decrypt(""), data1)
        // Only the passed gender's image is swapped, and no request is sent until a tap.
        when (gender) {
            1 -> {
                findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            }

            2 -> {
                findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
            }

        }
        findViewById<ImageView>(R.id.boysImge).setOnClickListener {
            val data1 = EventTracker.buildEventData(
                StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            EventTracker.track(StringCipher.decrypt(""), data1)
            // Both images are set, so switching from one choice to the other clears the earlier
            // mark.
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_unselected)
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            // Set before submitGender, which reads it into the request parameters.
            selectedGender = 1
            submitGender()
        }
        findViewById<ImageView>(R.id.girlImge).setOnClickListener {
            val data1 = EventTracker.buildEventData(
                StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            EventTracker.track(StringCipher.decrypt(""), data1)
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_unselected)
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
            selectedGender = 2
            submitGender()
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // Closing reports null but leaves selectedGender unchanged, so onDismiss still chooses
            // its toast from that value, which is 0 if nothing was tapped.
            Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            listener?.onGenderSelected(null)
            dismiss()
        }
    }

    // 1 and 2 are the chosen gender, 3 marks a failed request
    private var selectedGender = 0
    /**
     * Sends whatever selectedGender holds, which is 0 if called before any tap.
     */
    fun submitGender() {
        val params = JSONObject()
        params.put(StringCipher.decrypt(""), selectedGender)
        AnalyticsReporter().updateGender(params, this)
    }


    val listener: GenderSelectListener? = genderSelectListener

    override fun onSuccess(result: JSONObject?) {
        // User info is refreshed before the listener is told.
        AppManager.refreshUserInfo()
        // Any value other than 1, including 2, takes the second branch.
        if (selectedGender == 1) {
            listener?.onGenderSelected(StringCipher.decrypt(""))
        } else {
            listener?.onGenderSelected(StringCipher.decrypt(""))
        }
        dismiss()
    }

    override fun onFailure(reason: JSONObject?) {
        // Marks the failure so onDismiss shows its third toast instead of the one for the chosen
        // gender.
        selectedGender = 3
        listener?.onGenderSelected(null)
        dismiss()

    }

    override fun onDismiss() {
        super.onDismiss()
        val data1 = EventTracker.buildEventData(
            StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
        EventTracker.track(StringCipher.decrypt(""), data1)
        // For example, a tap on the girl image followed by success leaves 2 here, and the same tap
        // followed by failure leaves 3. Closing without a tap leaves 0, which falls to else.
        when (selectedGender) {
            1 -> {
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }

            2 -> {
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }

            3 -> {
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(context, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
