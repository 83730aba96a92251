/*
 * Lists nine widget entries and a tutorial link, and each entry opens WidgetDetailActivity with
 * its own number as the widget type. Listeners are attached in loadFirstData through requireView,
 * so that method must run only once the fragment's view exists. startWidgetDetail picks a title
 * for the type, records it as an event and starts the detail screen with the type and title as
 * extras.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import unnamed.EventTracker
import unnamed.StringCipher

class WidgetFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_widget

    override fun loadFirstData() {
        super.loadFirstData()

        // Entry numbers 1 to 9 must line up with the cases in WidgetDetailActivity's preview and
        // provider mappings. For example, ll5 sends 5, which shows x2_two_2 and pins AppWidget5.
        requireView().findViewById<LinearLayout>(R.id.ll1).setOnClickListener {
            startWidgetDetail(1)
        }
        requireView().findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            startWidgetDetail(2)
        }
        requireView().findViewById<LinearLayout>(R.id.ll3).setOnClickListener {
            startWidgetDetail(3)
        }
        requireView().findViewById<LinearLayout>(R.id.ll4).setOnClickListener {
            startWidgetDetail(4)
        }
        requireView().findViewById<LinearLayout>(R.id.ll5).setOnClickListener {
            startWidgetDetail(5)
        }
        requireView().findViewById<LinearLayout>(R.id.ll6).setOnClickListener {
            startWidgetDetail(6)
        }
        requireView().findViewById<LinearLayout>(R.id.ll7).setOnClickListener {
            startWidgetDetail(7)
        }
        requireView().findViewById<LinearLayout>(R.id.ll8).setOnClickListener {
            startWidgetDetail(8)
        }
        requireView().findViewById<LinearLayout>(R.id.ll9).setOnClickListener {
            startWidgetDetail(9)
        }
        requireView().findViewById<LinearLayout>(R.id.llCourse).setOnClickListener {
            startActivity(Intent(requireContext(), WidgetCourseAct::class.java))
        }
    }

    /**
     * 跳转小部件详情页
     */
    private fun startWidgetDetail(type: Int) {
        val intent = Intent(requireContext(), WidgetDetailActivity::class.java)
        // These extra keys must equal EXTRA_WIDGET_TYPE and EXTRA_TITLE for the detail screen to
        // read them. If they don't, it falls back to type 0 and its default title.
        intent.putExtra(StringCipher.decode(""), type)
        // Types 1 and 2 share a title, and so do 3 and 4; for example, type 4 gets the same title
        // as type 3. The listeners above pass only 1 to 9, so the else branch is not reached from
        // them.
        val title = when (type) {
            1, 2 -> StringCipher.decode("")
            3, 4 -> StringCipher.decode("")
            5 -> StringCipher.decode("")
            6 -> StringCipher.decode("")
            7 -> StringCipher.decode("")
            8 -> StringCipher.decode("")
            9 -> StringCipher.decode("")
            else -> StringCipher.decode("")
        }
        intent.putExtra(StringCipher.decode(""), title)

        // The event is recorded before the activity starts, and it carries the chosen title as its
        // last value.
        EventTracker.toPutEvent(
            event = StringCipher.decode(""),
            params = EventTracker.toEventMap(
                StringCipher.decode(""), StringCipher.decode(""),
                StringCipher.decode(""), StringCipher.decode(""), title
            )
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
