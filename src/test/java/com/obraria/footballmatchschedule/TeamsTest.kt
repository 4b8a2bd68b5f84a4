package com.obraria.footballmatchschedule

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.obraria.footballmatchschedule.activity.ActivityMain
import com.obraria.footballmatchschedule.fragment.TeamsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class TeamsTest : ScreenTest() {

    /**
     * Every test enters through this, so the bottom-bar tap and its title check always come first.
     */
    private fun openTeams(): ActivityMain = openMain().also { it.openTab<TeamsFragment>(R.id.navigation_teams, "Teams") }

    @Test
    fun teamsTabListsTheLeaguesTeams() {
        // rows waits until Northbridge FC shows, then gives each row's texts in order, name then
        // stadium, so this also fixes the row order that the served data yields.
        val rows = openTeams().rows(R.id.rv_teams, "Northbridge FC")
        assertEquals(listOf(listOf("Northbridge FC", "Northbridge Park"), listOf("Riverside United", "Riverside Ground"),
            listOf("Kingsport City", "Kingsport Stadium")), rows)
    }

    @Test
    fun searchListsTeamsWhoseNameMatches() {
        val main = openTeams()
        main.rows(R.id.rv_teams, "Northbridge FC")
        // The list is awaited first, so the tab's own load has ended before search opens as its
        // own activity, reached through the intent the menu item started.
        shadowOf(main).clickMenuItem(R.id.menu_search)
        val search = Host.next(main)
        val field = search.findViewById<EditText>(R.id.search_src_text)
        // Matching is by part of the name, ignoring case, so "real" finds Real Valmar; a text with
        // no match must leave the list with no rows rather than keep the old ones.
        field.setText("real")
        assertEquals(listOf(listOf("Real Valmar", "Estadio Valmar")), search.rows(R.id.rv_search, "Real Valmar"))
        field.setText("nomatch")
        search.emptiesList(R.id.rv_search)
    }

    /** The team detail of Riverside United, opened from the Teams tab. */
    private fun openTeamDetail() = openTeams().let {
        it.rows(R.id.rv_teams, "Riverside United")
        // Row 1 is the second row, which by the order checked above is Riverside United.
        it.tapRow(R.id.rv_teams, 1)
    }

    @Test
    fun tappedTeamShowsOverviewAndPlayers() {
        val detail = openTeamDetail()
        // The parent of the title holds the team's name and stadium texts.
        assertEquals(listOf("Riverside United", "Riverside Ground"), Host.texts(detail.findViewById<View>(R.id.team_title).parent as View))
        // The overview fields fill only after a load, so the test waits for the manager text
        // before reading them all.
        Host.waitUntil { detail.text(R.id.str_manager).isNotEmpty() }
        assertEquals(listOf("English Premier League", "Tom Becket", "Riverside Ground", "Soccer", "facebook.com/riversideunited",
            "www.riversideunited.example", "twitter.com/riversideunited", "instagram.com/riversideunited"),
            listOf(R.id.str_league, R.id.str_manager, R.id.str_staduim, R.id.str_sport, R.id.str_facebook, R.id.str_web,
                R.id.str_twitter, R.id.str_ig).map { detail.text(it) })
        Host.waitUntil { detail.findViewById<ImageView>(R.id.ov_img_badge).drawable != null }
        // Page 1 of the pager holds the players list; setting currentItem brings it up.
        detail.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        assertEquals(listOf(listOf("Jack Penrose", "Midfielder"), listOf("Leo Garner", "Defender")),
            detail.rows(R.id.rv_player_id, "Leo Garner"))
    }

    @Test
    fun tappedPlayerShowsTheirDetails() {
        val team = openTeamDetail()
        team.rows(R.id.rv_player_id, "Leo Garner")
        // Row 1 is Leo Garner, the second player listed.
        val player = team.tapRow(R.id.rv_player_id, 1)
        Host.waitUntil { player.text(R.id.player_name).isNotEmpty() }
        assertEquals(listOf("Leo Garner", "Riverside United", "Defender", "74 kg", "1.84 m", "England",
            "facebook.com/leogarner", "instagram.com/leogarner", "twitter.com/leogarner", "www.leogarner.example",
            "Leo Garner plays as a defender for Riverside United."),
            listOf(R.id.player_name, R.id.player_team, R.id.player_position, R.id.player_weight, R.id.player_height,
                R.id.player_nationality, R.id.player_facebook, R.id.player_instagram, R.id.player_twitter, R.id.player_web,
                R.id.player_description).map { player.text(it) })
        Host.waitUntil { listOf(R.id.player_cutout, R.id.player_fanart).all { player.findViewById<ImageView>(it).drawable != null } }
    }

    @Test
    fun aFailedLoadEndsTheLoading() {
        val main = openTeams()
        main.rows(R.id.rv_teams, "Riverside United")
        val team = main.tapRow(R.id.rv_teams, 1)
        team.rows(R.id.rv_player_id, "Leo Garner")
        failLoads()
        // The player detail and then a reopened team detail must each hide their progress bars
        // once their failed loads end.
        team.tapRow(R.id.rv_player_id, 1).loadEnds(R.id.progressBar)
        main.tapRow(R.id.rv_teams, 1).loadEnds(R.id.progressBar, R.id.progress_bar)
        // A refresh of the Teams list must also fail and leave no load running.
        main.window.decorView.pullToRefresh()
        main.loadEnds()
    }
}
