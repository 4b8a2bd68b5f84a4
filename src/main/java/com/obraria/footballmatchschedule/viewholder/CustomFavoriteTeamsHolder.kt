/*
 * Shows a saved favorite team's name, stadium and badge in a list row and opens TeamsDetail when
 * tapped. As in the other holders, the listener registered in init reads teamsFav at click time.
 * So the adapter must assign teamsFav alongside calling bindFavorite, which only fills the views.
 * The extra keys come from CustomTeamsHolder's companion, so both team rows use the same names.
 */
package com.obraria.footballmatchschedule.viewholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.TeamsDetail
import com.obraria.footballmatchschedule.model.team.FavoriteTeams
import com.obraria.footballmatchschedule.util.invisible
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class CustomFavoriteTeamsHolder (val view: View, var teamsFav: FavoriteTeams? = null) : RecyclerView.ViewHolder(view){
    init {
        view.setOnClickListener {
            val context = view.context
            val intent = Intent(context, TeamsDetail::class.java)
            // Only four of CustomTeamsHolder's eight keys are sent from here; jersey, fanart,
            // country and formed year are absent from this Intent.
            intent.putExtra(CustomTeamsHolder.TEAMS_STADIUM, teamsFav?.strStadiumLocation)
            intent.putExtra(CustomTeamsHolder.TEAMS_ID, teamsFav?.idTeam)
            intent.putExtra(CustomTeamsHolder.TEAMS_BADGE, teamsFav?.strTeamBadge)
            intent.putExtra(CustomTeamsHolder.TEAMS_TITLE, teamsFav?.strTeam)

            view.context .startActivity(intent)
        }
    }

    fun bindFavorite(team: FavoriteTeams){
        view.findViewById<TextView>(R.id.str_team_title).text    = team.strTeam
        view.findViewById<TextView>(R.id.str_staduim).text       = team.strStadiumLocation

        // Picasso loads the badge asynchronously, scaled to 80 by 80 pixels, into the circular
        // image view. The callback hides the row's progress bar only when the load succeeds.
        val url = team.strTeamBadge
        Picasso.get().load(url).resize(80, 80).into(view.findViewById<CircleImageView>(R.id.teams_image), object :
            Callback {
            override fun onSuccess() {
                view.findViewById<ProgressBar>(R.id.imgProgress).invisible()
            }

            // Failures are ignored, so after an error the progress bar stays visible and the image
            // view keeps whatever it showed before.
            override fun onError(e: Exception?) {

            }
        })
    }
}
