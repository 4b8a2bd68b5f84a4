/*
 * Shows favourite teams in a RecyclerView, reusing the teams_row layout of the general teams list
 * but binding FavoriteTeams records through the holder's bindFavorite instead of a team model.
 */
package com.obraria.footballmatchschedule.adapter.favoriteadapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.model.team.FavoriteTeams
import com.obraria.footballmatchschedule.viewholder.CustomFavoriteTeamsHolder

class FavoriteTeamsAdapter(private val teams:List<FavoriteTeams>)
    : RecyclerView.Adapter<CustomFavoriteTeamsHolder>() {

    override fun getItemCount(): Int {
        return teams.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomFavoriteTeamsHolder {
        return CustomFavoriteTeamsHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.teams_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CustomFavoriteTeamsHolder, position: Int) {
        holder.bindFavorite(teams[position])
        // The favourite record is stored on the holder after binding, and replaced each time the
        // recycled holder is bound to a new position.
        holder.teamsFav = teams[position]
    }
}
