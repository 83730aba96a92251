/*
 * Bottom popup that asks for a line of text and hands the trimmed result to callBack. The confirm
 * TextView and the keyboard's Done action both call submit. If the trimmed text is not empty,
 * submit invokes the callback and then dismisses the popup; if it is empty, it shows a short toast
 * and the popup stays open.
 */
package com.dalritro.pipi.wallpaper.textlock.dialog

import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.textlock.R
import unnamed.StringCipher

class EditText4LockDialog(context: Context, var callBack: (text: String) -> Unit) :

    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {

        return R.layout.dialog_edittext_for_lock
    }

    override fun onCreate() {

        super.onCreate()

        findViewById<TextView>(R.id.tvLockDialog).setOnClickListener {

            submit()
        }


        // Returning true only for IME_ACTION_DONE consumes that action; any other action returns
        // false so its default handling still runs.
        findViewById<EditText>(R.id.edtLockDialog).setOnEditorActionListener { _, actionId, _ ->

            when (actionId) {

                EditorInfo.IME_ACTION_DONE -> {

                    submit()

                    return@setOnEditorActionListener true
                }

                else -> {

                    return@setOnEditorActionListener false
                }
            }
        }
    }

    private fun submit() {

        val text = findViewById<EditText>(R.id.edtLockDialog).text.toString().trim()

        if (!TextUtils.isEmpty(text)){

            callBack.invoke(text)

            dismiss()

        }else{

            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }
}
