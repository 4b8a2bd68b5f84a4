/*
 * Shows a team row with name, stadium and badge, and opens TeamsDetail with eight of the team's
 * fields when tapped. The listener attached in init reads team at click time, so the adapter must
 * set team together with calling bindItem, which fills only the views. Its companion defines the
 * extra names, which CustomFavoriteTeamsHolder reuses for its smaller set.
 */
package com.obraria.footballmatchschedule.viewholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.TeamsDetail
import com.obraria.footballmatchschedule.model.team.TeamsModel
import com.obraria.footballmatchschedule.util.invisible
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

/**
 * If team is never assigned, a tap still opens TeamsDetail, but every extra is null.
 */
class CustomTeamsHolder(val view: View, var team: TeamsModel? = null) : RecyclerView.ViewHolder(view) {
    init {
        view.setOnClickListener {
            val intent = Intent(view.context, TeamsDetail::class.java)
            intent.putExtra(TEAMS_STADIUM, team?.strStadiumLocation)
            intent.putExtra(TEAMS_ID, team?.idTeam)
            intent.putExtra(TEAMS_JERSEY, team?.strTeamJersey)
            intent.putExtra(TEAMS_BADGE, team?.strTeamBadge)
            intent.putExtra(TEAMS_TITLE, team?.strTeam)
            intent.putExtra(TEAMS_FANART, team?.strTeamFanart1)
            intent.putExtra(TEAMS_COUNTRY, team?.strCountry)
            intent.putExtra(TEAMS_FORMED_YEAR, team?.intFormedYear)
            view.context.startActivity(intent)
        }
    }

    fun bindItem(teams: TeamsModel) {
        view.findViewById<TextView>(R.id.str_team_title).text = teams.strTeam
        view.findViewById<TextView>(R.id.str_staduim).text = teams.strStadiumLocation

        val url = teams.strTeamBadge
        // The badge loads asynchronously at 80 by 80 pixels. The row's progress bar is hidden only
        // when the load succeeds.
        Picasso.get().load(url).resize(80, 80).into(view.findViewById<CircleImageView>(R.id.teams_image), object : Callback {
            override fun onSuccess() {
                view.findViewById<ProgressBar>(R.id.imgProgress).invisible()
            }

            // Errors are ignored, so a failed badge leaves the progress bar showing.
            override fun onError(e: Exception?) {

            }
        })
    }

    /**
     * Some values differ from their constant names: TEAMS_BADGE, TEAMS_STADIUM and TEAMS_FANART
     * use the "TEAM_" prefix. So readers must use these constants rather than retyping the names
     * as strings.
     */
    companion object {
        const val TEAMS_TITLE            = "TEAMS_TITLE"
        const val TEAMS_BADGE            = "TEAM_BADGE"
        const val TEAMS_ID               = "TEAMS_ID"
        const val TEAMS_STADIUM          = "TEAM_STADIUM"
        const val TEAMS_JERSEY           = "TEAMS_JERSEY"
        const val TEAMS_FANART           = "TEAM_FANART"
        const val TEAMS_COUNTRY          = "TEAMS_COUNTRY"
        const val TEAMS_FORMED_YEAR      = "TEAMS_FORMED_YEAR"
    }
}
