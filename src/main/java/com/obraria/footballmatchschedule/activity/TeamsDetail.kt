/*
 * Shows one team and lets the user save it as a favorite in the local FavoriteTeams table. The id,
 * name, badge and stadium come from the extras that CustomTeamsHolder names, and the id also feeds
 * MyPagerAdapter and the favorite lookup. onCreate reads whether a row for the id exists before
 * the options menu is built, so setFavorite can pick the right icon as soon as the menu appears.
 * Each heart tap first writes or deletes the row, then flips isFavorite and redraws the icon.
 */
package com.obraria.footballmatchschedule.activity

import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.adapter.MyPagerAdapter
import com.obraria.footballmatchschedule.database.database
import com.obraria.footballmatchschedule.model.team.FavoriteTeams
import com.obraria.footballmatchschedule.viewholder.CustomTeamsHolder
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_teams_detail.*
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

/**
 * The header comes from the tapped row's extras; the overview and players come from the web API
 * through the two pages of MyPagerAdapter.
 */
class TeamsDetail : AppCompatActivity() {

    private lateinit var idTeam: String
    private var menu: Menu? = null
    private var isFavorite: Boolean = false
    private var strTeam: String? = null
    private var strTeamBadge: String? = null
    private var strStadiumLocation: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teams_detail)

        // idTeam is non-null, so the TEAMS_ID extra must be present. The other three extras may be
        // missing and then stay null.
        idTeam = intent.getStringExtra(CustomTeamsHolder.TEAMS_ID)
        strTeam = intent.getStringExtra(CustomTeamsHolder.TEAMS_TITLE)
        strTeamBadge = intent.getStringExtra(CustomTeamsHolder.TEAMS_BADGE)
        strStadiumLocation = intent.getStringExtra(CustomTeamsHolder.TEAMS_STADIUM)

        supportActionBar?.title = strTeam
        team_title.text = strTeam
        team_stadium.text = strStadiumLocation
        Picasso.get().load(strTeamBadge).into(team_badge)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = MyPagerAdapter(idTeam, supportFragmentManager)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)

        // The options menu is created after onCreate, so the state read here is ready when the
        // first icon is chosen.
        favoriteState()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.detail_menu, menu)
        // The menu is kept so that setFavorite can reach the heart item later.
        this.menu = menu
        setFavorite()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.add_to_favorite -> {
                // The database change comes before the flag flips, so this branch reads the state
                // from before the tap.
                if (isFavorite) removeFromFavorite() else addToFavorite()
                isFavorite = !isFavorite
                setFavorite()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun favoriteState() {
        database.use {
            // Anko fills {id} with idTeam. Any row found marks the team as saved; with none,
            // isFavorite keeps its default false.
            val result = select(FavoriteTeams.TABLE_FAVORITE_TEAMS).whereArgs(
                "(TEAMS_ID = {id})",
                "id" to idTeam)
            val favorite = result.parseList(classParser<FavoriteTeams>())
            if (!favorite.isEmpty()) isFavorite = true
        }
    }

    private fun addToFavorite() {
        try {
            database.use {
                // TEAMS_ID is UNIQUE in MyDatabaseOpenHelper, so one team has at most one row
                // here.
                insert(FavoriteTeams.TABLE_FAVORITE_TEAMS,
                    FavoriteTeams.TEAMS_ID to idTeam,
                    FavoriteTeams.TEAM_NAME to strTeam,
                    FavoriteTeams.TEAM_BADGE to strTeamBadge,
                    FavoriteTeams.TEAM_STADIUM_LOCATION to strStadiumLocation)
            }
            Snackbar.make(linear, "Added to favorite", Snackbar.LENGTH_SHORT).show()
        } catch (e: SQLiteConstraintException) {
            Snackbar.make(linear, e.localizedMessage, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun removeFromFavorite() {
        database.use {
            // Removes the row with this id; the UNIQUE column allows at most one.
            delete(FavoriteTeams.TABLE_FAVORITE_TEAMS, "(TEAMS_ID = {id})",
                "id" to idTeam)
        }
        Snackbar.make(linear, "Removed from favorite", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The favorite action is at index 0 of the menu.
     */
    private fun setFavorite() {
        if (isFavorite)
            // While menu is still null, the ?. calls make this a no-op.
            menu?.getItem(0)?.icon = ContextCompat.getDrawable(this, R.drawable.ic_added)
        else
            menu?.getItem(0)?.icon = ContextCompat.getDrawable(this, R.drawable.ic_heart)
    }
}
