package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date

/**
 * The date picker of the memorial-day editor, in the shape of Android-PickerView's TimePickerBuilder (that library
 * is not served): a dialog showing the custom layout given with [setLayoutRes], whose DatePicker (id timepicker)
 * starts at [setDate]; returnData() hands the picked date to the listener.
 */
class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {

    fun interface OnTimeSelectListener {
        fun onTimeSelect(date: Date, v: View?)
    }

    fun interface CustomListener {
        fun customLayout(v: View)
    }

    private var layoutRes = 0
    private var customListener: CustomListener? = null
    private var date: Calendar = Calendar.getInstance()
    private var type = BooleanArray(6) { it < 3 }
    private var outSideCancelable = true

    fun setLayoutRes(res: Int, listener: CustomListener?): TimePickerBuilder = apply {
        layoutRes = res
        customListener = listener
    }

    /** Which of year, month, day, hour, minute, second are picked (the date picker shows the date). */
    fun setType(type: BooleanArray): TimePickerBuilder = apply { this.type = type }

    fun setDate(date: Calendar): TimePickerBuilder = apply { this.date = date }

    fun setOutSideCancelable(cancelable: Boolean): TimePickerBuilder = apply { outSideCancelable = cancelable }

    /** Wheels that wrap around; the platform date picker's spinners always do. */
    fun isCyclic(cyclic: Boolean): TimePickerBuilder = this

    /** Labels on the centre line only; the platform picker has none. */
    fun isCenterLabel(center: Boolean): TimePickerBuilder = this

    /** Shown as a dialog (the only way this picker shows). */
    fun isDialog(dialog: Boolean): TimePickerBuilder = this

    fun build(): TimePickerView = TimePickerView(context, layoutRes, customListener, date, type, outSideCancelable, listener)
}

/** The built picker: its dialog, the views of its layout, and returnData() to hand back the picked date. */
class TimePickerView internal constructor(
    context: Context,
    layoutRes: Int,
    customListener: TimePickerBuilder.CustomListener?,
    date: Calendar,
    private val type: BooleanArray,
    outSideCancelable: Boolean,
    private val listener: TimePickerBuilder.OnTimeSelectListener
) {
    private val dialog = Dialog(context)
    private val content: View = if (layoutRes != 0) LayoutInflater.from(context).inflate(layoutRes, null) else DatePicker(context)
    private val picker: DatePicker? = content as? DatePicker
        ?: content.findViewById(context.resources.getIdentifier("timepicker", "id", context.packageName))

    init {
        dialog.setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setCanceledOnTouchOutside(outSideCancelable)
        picker?.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        customListener?.customLayout(content)
    }

    fun findViewById(id: Int): View = content.findViewById(id)

    fun getDialog(): Dialog = dialog

    /** Hands the picked date (midnight of the picked day) to the listener. */
    fun returnData() {
        val picked = Calendar.getInstance()
        picker?.let { picked.set(it.year, it.month, it.dayOfMonth, 0, 0, 0) }
        picked.set(Calendar.MILLISECOND, 0)
        listener.onTimeSelect(picked.time, content)
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
