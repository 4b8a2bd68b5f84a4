/*
 * Checks three rules of the app under Robolectric. Both match tabs must turn each league name into
 * its id, dateFormat must write a short date out in full, and the counting idling resource must
 * report idle only at zero and reject going below it. Waiting for the app to settle after each
 * test comes from ScreenTest.
 */
package com.obraria.footballmatchschedule

import android.support.v4.app.Fragment
import com.obraria.footballmatchschedule.fragment.LastMatchFragment
import com.obraria.footballmatchschedule.fragment.NextMatchFragment
import com.obraria.footballmatchschedule.idling.SimpleCountingIdl
import com.obraria.footballmatchschedule.util.dateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest : ScreenTest() {

    @Test
    fun eachLeagueMapsToItsIdOnBothMatchTabs() {
        val main = openMain()
        val ids = listOf(R.string.EPL to "4328", R.string.ELC to "4329", R.string.GB to "4331",
            R.string.ISA to "4332", R.string.FL to "4334", R.string.SLL to "4335")
        // Reads the private idLeague field by reflection after each call, so renaming that field
        // breaks this test. The lambda takes each tab's own getIdLeague, so one check serves both
        // fragment types.
        val check = { fragment: Fragment, getIdLeague: (String) -> Unit ->
            val idLeague = fragment.javaClass.getDeclaredField("idLeague").apply { isAccessible = true }
            for ((name, id) in ids) {
                getIdLeague(main.getString(name))
                assertEquals(id, idLeague.get(fragment))
            }
        }
        // openMain leaves the Last Match screen in the holder, so it is checked before any tab is
        // tapped.
        val last = main.supportFragmentManager.findFragmentById(R.id.fragmentHolder) as LastMatchFragment
        check(last, last::getIdLeague)
        val next = main.openTab<NextMatchFragment>(R.id.navigation_next, "Next Match")
        check(next, next::getIdLeague)
    }

    @Test
    fun datesShowWeekdayDayMonthAndYear() {
        // The plain call and the extension form both take dd/MM/yy and add the weekday.
        assertEquals("Sat, 27 Oct 2018", dateFormat("27/10/18"))
        assertEquals("Sun, 04 Nov 2018", "04/11/18".dateFormat())
    }

    @Test
    fun counterIsIdleAtZeroAndThrowsBelowIt() {
        val counter = SimpleCountingIdl("test")
        var idled = 0
        counter.registerIdleTransitionCallback { idled++ }
        // The count goes 0, 1, 2, 1, 0, and the callback must fire once, only on reaching zero.
        counter.increment()
        counter.increment()
        counter.decrement()
        assertFalse(counter.isIdleNow)
        counter.decrement()
        assertTrue(counter.isIdleNow)
        assertEquals(1, idled)
        // A third decrement would go below zero: it must throw IllegalArgumentException with this
        // message, and afterwards isIdleNow reads false.
        try {
            counter.decrement()
            throw AssertionError("no exception")
        } catch (e: IllegalArgumentException) {
            assertEquals("Counter has been corrupted!", e.message)
        }
        assertFalse(counter.isIdleNow)
    }
}
