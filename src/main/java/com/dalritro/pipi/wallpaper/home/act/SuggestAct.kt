/*
 * Feedback screen whose text input is capped at 50 characters, with a live counter and a submit
 * button whose background shows whether there is text. On a tap, non-empty text goes to
 * presenter.postSuggest. A success callback shows a toast and closes the screen. The presenter is
 * lateinit and is created in initWidgets, which must run before any submit tap.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.activity_suggest.*
import unnamed.PageLifecycle2
import unnamed.StringCipher

/**
 * 意见反馈界面
 */
class SuggestAct : BaseActivity(), PageLifecycle2 {
    lateinit var presenter: HomePresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_suggest
    }

    override fun initWidgets() {
        super.initWidgets()
        presenter = HomePresenter(this)
    }

    override fun initViews() {
        super.initViews()
        tvTitle.text = StringCipher.decrypt("")
    }

    override fun initEvent() {
        super.initEvent()
        edtSuggestInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(sr: Editable?) {
                val string = sr.toString()
                // Pasting 60 characters keeps the first 50. setText fires this callback again with
                // 50 characters, and that second pass updates the counter; the caret is moved to
                // the end.
                if (string.length > 50) {
                    val s = string.subSequence(0, 50)
                    edtSuggestInput.setText(s.toString())
                    edtSuggestInput.setSelection(s.toString().length)
                } else {
                    tvSuggestNum.text = string.length.toString() + StringCipher.decrypt("")
                }
                // Reads the field rather than `string`, so the button reflects the truncated text.
                updateSubmitButton(edtSuggestInput.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        tvSuggestSubmit.setOnClickListener {
            val text =
                edtSuggestInput.text.toString()
            // Only an empty string is rejected; text made of spaces alone is still posted.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort(StringCipher.decrypt(""))
            } else {
                presenter.postSuggest(text)
            }
        }
    }

    override fun onSubmitSuccess() {
        Toast.makeText(
            this@SuggestAct,
            StringCipher.decrypt(""),
            Toast.LENGTH_SHORT
        ).show()
        // Closes the screen only after the presenter reports success.
        finish()
    }

    private fun updateSubmitButton(string: String) {
        if (string.isNotEmpty()) {
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_common_button_c24)
        } else {
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_e6e6e6_c24)
        }
    }

    override fun onRefreshFinished(count: Int) {

    }
}
