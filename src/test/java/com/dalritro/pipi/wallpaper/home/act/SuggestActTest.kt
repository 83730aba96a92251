/*
 * Checks the feedback screen's input field: a counter beside it shows how many characters were
 * typed, and the field caps input at fifty characters.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.widget.EditText
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuggestActTest {

    /**
     * The activity is built lazily on first use. JUnit makes a new test-class instance for each
     * test, so every test gets its own screen.
     */
    private val activity by lazy { Robolectric.buildActivity(SuggestAct::class.java).setup().get() }

    @Test
    fun typingCountsTheLetters() {
        activity.findViewById<EditText>(R.id.edtSuggestInput).setText("hello")

        assertEquals("5", activity.findViewById<TextView>(R.id.tvSuggestNum).text.toString())
    }

    @Test
    fun inputIsCutAtFiftyLetters() {
        // Sixty characters are set at once, and the field must keep only the first fifty.
        activity.findViewById<EditText>(R.id.edtSuggestInput).setText("x".repeat(60))

        assertEquals(50, activity.findViewById<EditText>(R.id.edtSuggestInput).text.length)
    }
}
