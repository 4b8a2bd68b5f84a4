/*
 * Robolectric tests of the match screens against SportsDbStub. They cover the last-match list and
 * its league spinner, the next-match list and its calendar button, the match search, the match
 * detail, and the loading bar on empty or failed loads. Rows are compared as the texts they show,
 * in view order.
 */
package com.obraria.footballmatchschedule

import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.obraria.footballmatchschedule.fragment.LastMatchFragment
import com.obraria.footballmatchschedule.fragment.NextMatchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.host.Host
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class MatchesTest : ScreenTest() {

    @Test
    fun mainScreenOpensOnLastMatchesOfThePickedLeague() {
        val main = openMain()
        assertEquals(4, main.findViewById<BottomNavigationView>(R.id.navigation).menu.size())
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentHolder) is LastMatchFragment)
        assertEquals("Last Match", main.supportActionBar?.title)
        // A row reads: formatted date, home team, home score, away score, away team.
        assertEquals(listOf("Sat, 27 Oct 2018", "Northbridge FC", "2", "1", "Riverside United"),
            main.rows(R.id.recyclerViewNextMatch, "Northbridge FC")[0])
        // Picks the sixth entry of R.array.leagues; LastMatchFragment maps its name to an id and
        // loads that league.
        main.findViewById<Spinner>(R.id.next_spiner_item).setSelection(5)
        assertEquals(listOf("Sun, 28 Oct 2018", "Real Valmar", "1", "1", "Atletico Sierra"),
            main.rows(R.id.recyclerViewNextMatch, "Real Valmar")[0])
    }

    private fun openNextMatches() = openMain().also { it.openTab<NextMatchFragment>(R.id.navigation_next, "Next Match") }

    @Test
    fun nextMatchListsComingMatchesWithTime() {
        val rows = openNextMatches().rows(R.id.recyclerViewNextMatch, "15:00:00")
        // A coming match has no scores, so its row ends with the time and the calendar button's
        // text.
        assertEquals(listOf("Sat, 03 Nov 2018", "Riverside United", "Kingsport City", "15:00:00", "Calendar"), rows[0])
    }

    @Test
    fun calendarButtonSendsTheMatch() {
        val main = openNextMatches()
        main.rows(R.id.recyclerViewNextMatch, "15:00:00")
        // findViewById returns the first btnCalendar in the view tree, which is the one in the
        // first row.
        main.findViewById<View>(R.id.btnCalendar).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, intent.action)
        assertEquals("Kingsport City vs Riverside United", intent.getStringExtra("title"))
        // GregorianCalendar months start at zero, hence Calendar.NOVEMBER. This gives 3 Nov 2018
        // at 15:00 in the default time zone, the row's date and time.
        val begin = GregorianCalendar(2018, Calendar.NOVEMBER, 3, 15, 0).timeInMillis
        assertEquals(begin, intent.getLongExtra("beginTime", 0))
        assertEquals(begin, intent.getLongExtra("alarmTime", 0))
    }

    @Test
    fun searchListsMatchingMatchesAndClosesOnCollapse() {
        val main = openMain()
        main.rows(R.id.recyclerViewNextMatch, "Northbridge FC")
        shadowOf(main).clickMenuItem(R.id.menu_search)
        val search = Host.next(main)
        val field = search.findViewById<EditText>(R.id.search_src_text)
        field.setText("valmar")
        val rows = search.rows(R.id.rv_search, "Real Valmar")
        // All three rows hold Real Valmar, so only matches naming the searched team are listed.
        assertEquals(3, rows.size)
        assertTrue(rows.all { it.contains("Real Valmar") })
        // A query that finds nothing must clear the earlier rows, not keep them.
        field.setText("nomatch")
        search.emptiesList(R.id.rv_search)
        field.setText("valmar")
        search.rows(R.id.rv_search, "Real Valmar")
        // This is checked at once, with no wait, so clearing on empty text must not depend on a
        // load.
        field.setText("")
        assertEquals(0, search.findViewById<RecyclerView>(R.id.rv_search).adapter.itemCount)
        // Collapsing the toolbar's action view ends the search screen.
        search.findViewById<Toolbar>(R.id.action_bar).collapseActionView()
        assertTrue(search.isFinishing)
    }

    @Test
    fun tappedMatchShowsItsDetail() {
        val main = openMain()
        main.rows(R.id.recyclerViewNextMatch, "Northbridge FC")
        val detail = main.tapRow(R.id.recyclerViewNextMatch, 0)
        val badges = listOf(R.id.homeLogo, R.id.awayLogo).map { detail.findViewById<ImageView>(it) }
        // Waits for the loaded away goals and both team badges.
        Host.waitUntil { detail.text(R.id.awayGoal).isNotEmpty() && badges.all { it.drawable != null } }
        assertEquals("English Premier League", (detail as AppCompatActivity).supportActionBar?.title)
        // Compares the first 14 texts under R.id.linear, in view order.
        assertEquals(listOf("Sat, 27 Oct 2018", "14:00:00", "Northbridge FC", "Riverside United", "2", "1", "4-4-2",
            "4-4-2", "11':Owen Harte; 31':Owen Harte", "11':Leo Garner", "8", "6", "Sam Whitfield", "Jack Penrose"),
            Host.texts(detail.findViewById(R.id.linear)).take(14))
    }

    @Test
    fun aLeagueWithNoMatchesOrAFailedLoadEndsTheLoading() {
        val main = openMain()
        main.rows(R.id.recyclerViewNextMatch, "Northbridge FC")
        // The league at position 1 has no past matches, so the earlier rows must go.
        main.findViewById<Spinner>(R.id.next_spiner_item).setSelection(1)
        main.emptiesList(R.id.recyclerViewNextMatch)
        failLoads()
        main.openTab<NextMatchFragment>(R.id.navigation_next, "Next Match")
        // The Next Match loading bar must end even though the load fails.
        main.loadEnds(R.id.loadingPb)
    }
}
