/*
 * Checks that a profile value lookup keeps finding the current value view of a profile entry while
 * the entry is bound again with different contents.
 */
package com.jaltevio.myaccount.ui.profile

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileValueLookupTest {

    private val entry = ProfileEntry(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())

    @Test
    fun findsTheEntrysValueView_andSeesEachNewValue() {
        // The lookup is made once, before either binding, and called each time, so it has to
        // resolve the view at call time; a view cached earlier would show stale text.
        val lookup = ProfileValueLookup(entry)

        entry.bindPlain("Jane", "First Name")
        assertEquals("Jane", lookup()!!.text.toString())

        entry.bindField(0, "jane@example.com", "E-Mail")
        assertEquals("jane@example.com", lookup()!!.text.toString())
    }
}
