/*
 * Binds a fixed list of teams to teams_row views in a RecyclerView, one row per team model.
 */
package com.obraria.footballmatchschedule.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.model.team.TeamsModel
import com.obraria.footballmatchschedule.viewholder.CustomTeamsHolder

class TeamsAdapter(private val teams:List<TeamsModel>)
    : RecyclerView.Adapter<CustomTeamsHolder>(){

    /**
     * An empty list gives zero rows, so no holder is created or bound.
     */
    override fun getItemCount() = teams.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomTeamsHolder {
        return CustomTeamsHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.teams_row,parent,false)
        )
    }

    override fun onBindViewHolder(holder: CustomTeamsHolder, position: Int) {
        holder.bindItem(teams[position])
        // Keeps the team for this row on the holder after its views are filled.
        holder.team = teams[position]
    }
}
