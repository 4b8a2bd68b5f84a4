/*
 * Shows a team's players in a RecyclerView, inflating td_player_row for each row and binding
 * players by position from a list fixed at construction.
 */
package com.obraria.footballmatchschedule.adapter.detailteamadapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.model.players.Players
import com.obraria.footballmatchschedule.viewholder.CustomPlayerHolder

class PlayersAdapter(private val players:List<Players>)
    : RecyclerView.Adapter<CustomPlayerHolder>(){

    override fun getItemCount() = players.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomPlayerHolder {
        return CustomPlayerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.td_player_row,parent,false)
        )
    }

    override fun onBindViewHolder(holder: CustomPlayerHolder, position: Int) {
        // Fills the row from the player at this position, then stores that same player on the
        // holder, replacing whatever an earlier binding left there.
        holder.bindItem(players[position])
        holder.player = players[position]
    }
}
