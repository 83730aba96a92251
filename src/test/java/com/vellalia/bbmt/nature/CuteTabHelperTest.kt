/*
 * Checks that CuteTabHelper.getTabs returns five tabs whose fragments are, in order, home, avatar,
 * beautify, picture and mine.
 */
package com.vellalia.bbmt.nature

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CuteTabHelperTest {

    @Test
    fun givesTheFiveCuteTabsInOrder() {
        val tabs = CuteTabHelper().getTabs()

        // Comparing fragment classes checks both the kind and the order of each tab.
        assertEquals(
            listOf(CuteHomeFragment::class.java, CuteAvatarFragment::class.java, CuteBeautifyFragment::class.java,
                CutePictureFragment::class.java, CuteMineFragment::class.java),
            tabs.map { it.getFragment()!!.javaClass })
    }
}
