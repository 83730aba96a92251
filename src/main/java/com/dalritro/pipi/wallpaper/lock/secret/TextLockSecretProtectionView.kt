/*
 * Shows a security-question panel: the user picks a question from a pop-up list and types an
 * answer. Depending on a boolean read from XML attributes, the confirm button either stores the
 * question and answer through TextLockManager or checks them against the stored pair. Each
 * constructor reads attributes, inflates the layout, then wires listeners, in that order, because
 * the wiring branches on settingMode and looks up inflated views. The chosen question lives in the
 * tag of the issues TextView, which both confirm handlers read back. Results go to the
 * SecretProtectionListener, and several steps report events through showDialog.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.annotation.TargetApi
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import kotlinx.android.synthetic.main.layout_text_lock_secret_protection.view.*
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher

class TextLockSecretProtectionView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        readStyledAttributes(attrs)
        inflateLayout()
        setupIssues()
    }

    private var mContext: Context? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    /**
     * Runs the same setup sequence as the three-argument constructor, through the four-argument
     * super constructor available from API 21.
     */
    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        mContext = context
        readStyledAttributes(attrs)
        inflateLayout()
        setupIssues()
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_secret_protection, this, true)
    }

    /**
     * Read from attribute index 0 and false when that attribute is absent; when true, confirm runs
     * verifyClicked, otherwise it runs confirmSetting.
     */
    private var settingMode: Boolean = false

    interface SecretProtectionListener {
        fun onVerified()
        fun onClose()
    }

    private var secretProtectionListener: SecretProtectionListener? = null


    private fun setupIssues() {
        // Selecting a question shows its key in the issues TextView, stores the enum in its tag
        // and hides the pop-up; closing only hides it.
        issuesPopLayout.setListener(object : IssuesPopLayout.IssuesSelectListener {
            override fun onIssueSelected(issue: IssuesEnum) {
                val textView = findViewById<TextView>(R.id.issues)
                textView.text = issue.key
                textView.tag = issue
                issuesPopLayout.visibility = View.GONE
            }

            override fun onClose() {
                issuesPopLayout.visibility = View.GONE
            }

        })
        // Starts on issues_1 so the tag already holds an IssuesEnum before any selection, which
        // the confirm handlers rely on when they cast it.
        val textView = findViewById<TextView>(R.id.issues)
        textView.text = IssuesEnum.issues_1.key
        textView.tag = IssuesEnum.issues_1
        textView.setOnClickListener {
            showIssuesPop(it)
        }

        if (settingMode) {
            bindSettingModeClicks()
        } else {
            bindVerifyClicks()
        }

        // Reports an event if the view is already visible during construction; later changes to
        // visible are reported by setVisibility.
        if (visibility == View.VISIBLE) {
            showDialog("", StringCipher.decrypt(""))
        }
    }

    private fun bindSettingModeClicks() {

        findViewById<TextView>(R.id.confirm).setOnClickListener {
            verifyClicked(it)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            secretProtectionListener?.onClose()
        }
    }

    private fun showIssuesPop(view: View) {
        issuesPopLayout.visibility = View.VISIBLE
    }

    private fun bindVerifyClicks() {

        findViewById<TextView>(R.id.confirm).setOnClickListener {
            confirmSetting(it)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            closeVerify(it)
        }
    }

    /**
     * Reports an event, then tells the listener to close; reached from the callback of the hint
     * dialog in closeVerify.
     */
    private fun close() {
        showDialog(StringCipher.decrypt(""))
        secretProtectionListener?.onClose()
    }


    private fun verifyClicked(view: View) {
        val textView = findViewById<TextView>(R.id.issues)
        val issue = textView.tag as IssuesEnum
        // All spaces are removed, so " a b " becomes "ab" and an answer of only spaces counts as
        // empty.
        val answer = answer.text.toString().replace(" ", "")
        if (TextUtils.isEmpty(answer)) {
            showDialog(StringCipher.decrypt(""), s2 = StringCipher.decrypt(""))
            ToastUtils.showLong(StringCipher.decrypt(""))
        } else {
            showDialog(StringCipher.decrypt(""), s2 = StringCipher.decrypt(""))
            //再验证问题答案
            if (issue.key == TextLockManager.getCachedTextValue() && answer == TextLockManager.getCachedTextName()) {
                secretProtectionListener?.onVerified()
            } else {
                ToastUtils.showLong(StringCipher.decrypt(""))
            }
        }
    }

    private fun closeVerify(view: View) {
        // Hides the keyboard first, then shows a hint dialog that back presses and outside touches
        // cannot dismiss; its callback runs close.
        KeyboardUtils.hideSoftInput(answer)
        DialogFactory.DialogBuilder(context)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDialog(TextLockSecretProtectionHintDialog(ActivityUtils.getTopActivity()) {
                close()
            }).show()
    }

    /**
     * Shows nothing on screen: it builds an event from s, s1 and s2, with s2 passed as fre, and
     * hands it to EventTracker.
     */
    private fun showDialog(s: String, s1: String = StringCipher.decrypt(""), s2: String = "") {
        EventTracker.reportEvent(
            StringCipher.decrypt(""), EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""), s, s1, fre = s2
            )
        )
    }

    fun setSecretProtectionListener(secretProtectionListener: SecretProtectionListener) {
        this.secretProtectionListener = secretProtectionListener
    }

    private fun readStyledAttributes(attrs: AttributeSet?) {
        // With a null attrs the styled attributes fall back to defaults, so settingMode stays
        // false.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SecretProtectionView)
        settingMode = a.getBoolean(0, false)
    }

    private fun confirmSetting(view: View) {
        val answer = answer.text.toString().replace(" ", "")
        val textView = findViewById<TextView>(R.id.issues)
        val issues = textView.tag as IssuesEnum
        if (TextUtils.isEmpty(answer)) {//如果Edittext的值为空，则提示用户设置答案。
            showDialog(StringCipher.decrypt(""), s2 = StringCipher.decrypt(""))
            ToastUtils.showLong(StringCipher.decrypt(""))
        } else {
            // Stores the selected question key with the stripped answer before reporting and
            // notifying the listener, so a later verification can read the pair back.
            TextLockManager.cacheText(issues.key, answer)
            showDialog(StringCipher.decrypt(""), s2 = StringCipher.decrypt(""))
            secretProtectionListener?.onVerified()
        }
    }

    override fun setVisibility(visibility: Int) {
        // Every call with VISIBLE reports an event, including repeated calls while the view is
        // already visible.
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            showDialog("", StringCipher.decrypt(""))
        }
    }
}
