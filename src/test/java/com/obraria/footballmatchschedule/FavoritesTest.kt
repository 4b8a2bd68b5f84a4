/*
 * Robolectric tests that the heart on a match or team detail saves it, and that the Favorite tab
 * lists it. Each test reads the Favorite page and rebuilds it to see the row again on a new view.
 * It then opens the saved row, removes it, and refreshes the page to count zero rows. The last
 * test checks that a second save of one match is refused.
 */
package com.obraria.footballmatchschedule

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.obraria.footballmatchschedule.activity.ActivityMain
import com.obraria.footballmatchschedule.fragment.FavoriteFrag
import com.obraria.footballmatchschedule.fragment.TeamsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class FavoritesTest : ScreenTest() {

    /** The Favorite tab's page: 0 for matches, 1 for teams. */
    private fun ActivityMain.favoritePage(page: Int): View {
        // Switches the bottom navigation to the Favorite tab and turns the pager to the page asked
        // for.
        val favorites = openTab<FavoriteFrag>(R.id.navigation_favorite, "Favorite")
        findViewById<ViewPager>(R.id.viewpager).currentItem = page
        // Assumes the child fragment list is in page order and that the page's view is already
        // built.
        return favorites.childFragmentManager.fragments[page].view!!
    }

    /** Takes a page's view down and builds it again on the same fragment, as a pager does with a page it lets go. */
    private fun ActivityMain.rebuildPage(page: Int): View {
        // Works only while the Favorite tab is shown, because the cast to FavoriteFrag fails
        // otherwise.
        val pages = (supportFragmentManager.findFragmentById(R.id.fragmentHolder) as FavoriteFrag).childFragmentManager
        val fragment = pages.fragments[page]
        // commitNow runs each step at once, so the old view is gone and the new one built before
        // this returns.
        pages.beginTransaction().detach(fragment).commitNow()
        pages.beginTransaction().attach(fragment).commitNow()
        return fragment.view!!
    }

    private fun View.tapSaved(main: ActivityMain): Activity {
        findViewById<RecyclerView>(R.id.rv_favorite_events).getChildAt(0).performClick()
        return Host.next(main)
    }

    private fun View.savedRows() = findViewById<RecyclerView>(R.id.rv_favorite_events).adapter.itemCount

    @Test
    fun heartSavesTheMatchUnderFavoritesUntilTappedAgain() {
        val main = openMain()
        main.rows(R.id.recyclerViewNextMatch, "Northbridge FC")
        val detail = main.tapRow(R.id.recyclerViewNextMatch, 0)
        Host.waitUntil { detail.text(R.id.homeScore).isNotEmpty() }
        assertEquals(R.drawable.ic_heart, detail.heart().iconId())
        detail.heart().performClick()
        assertEquals("Added to favorite", detail.snackbar())
        assertEquals(R.drawable.ic_added, detail.heart().iconId())

        // The date is in the Utils format, so 27/10/18 from the web API reads Sat, 27 Oct 2018.
        // Then come the home team, both scores and the away team.
        val row = listOf("Sat, 27 Oct 2018", "Northbridge FC", "2", "1", "Riverside United")
        assertEquals(listOf(row), main.favoritePage(0).rows(R.id.rv_favorite_events, "Northbridge FC"))
        val page = main.rebuildPage(0)
        assertEquals(listOf(row), page.rows(R.id.rv_favorite_events, "Northbridge FC"))
        val saved = page.tapSaved(main)
        assertEquals(R.drawable.ic_added, saved.heart().iconId())
        saved.heart().performClick()
        assertEquals("Removed to favorite", saved.snackbar())
        assertEquals(R.drawable.ic_heart, saved.heart().iconId())
        // The list is reloaded before counting, so the removal shows as zero rows.
        page.pullToRefresh()
        assertEquals(0, page.savedRows())
    }

    @Test
    fun heartSavesTheTeamUnderFavoritesUntilTappedAgain() {
        val main = openMain()
        main.openTab<TeamsFragment>(R.id.navigation_teams, "Teams")
        main.rows(R.id.rv_teams, "Riverside United")
        val detail = main.tapRow(R.id.rv_teams, 1)
        detail.heart().performClick()
        assertEquals("Added to favorite", detail.snackbar())
        assertEquals(R.drawable.ic_added, detail.heart().iconId())

        // A saved team row shows the name and stadium that TeamsDetail stored.
        val row = listOf("Riverside United", "Riverside Ground")
        assertEquals(listOf(row), main.favoritePage(1).rows(R.id.rv_favorite_events, "Riverside United"))
        val page = main.rebuildPage(1)
        assertEquals(listOf(row), page.rows(R.id.rv_favorite_events, "Riverside United"))
        val saved = page.tapSaved(main)
        // team_title is filled from the TEAMS_TITLE extra, so this shows that the saved name
        // reached the detail.
        assertEquals("Riverside United", saved.text(R.id.team_title))
        assertEquals(R.drawable.ic_added, saved.heart().iconId())
        saved.heart().performClick()
        assertEquals("Removed from favorite", saved.snackbar())
        page.pullToRefresh()
        assertEquals(0, page.savedRows())
    }

    @Test
    fun secondAddOfTheSameMatchIsRefused() {
        val main = openMain()
        main.rows(R.id.recyclerViewNextMatch, "Northbridge FC")
        val first = main.tapRow(R.id.recyclerViewNextMatch, 0)
        val second = main.tapRow(R.id.recyclerViewNextMatch, 0)
        // Both screens must finish loading before either tap, so each still shows the match as not
        // saved and tries to add it.
        Host.waitUntil { first.text(R.id.homeScore).isNotEmpty() && second.text(R.id.homeScore).isNotEmpty() }
        first.heart().performClick()
        second.heart().performClick()
        // The second insert breaks the UNIQUE EVENT_ID column, and its SQLite message is shown.
        assertTrue(second.snackbar().contains("UNIQUE constraint failed"))
        assertEquals(1, main.favoritePage(0).rows(R.id.rv_favorite_events, "Northbridge FC").size)
    }
}
