/*
 * Shows a player's cutout image, name and position in a list row and opens PlayerDetail with the
 * player's id when tapped. The click listener set in init reads player at click time, so player
 * must be assigned along with each bindItem call.
 */
package com.obraria.footballmatchschedule.viewholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.PlayerDetail
import com.obraria.footballmatchschedule.model.players.Players
import com.squareup.picasso.Picasso

class CustomPlayerHolder(val view: View, var player: Players? = null) : RecyclerView.ViewHolder(view){
    init {
        view.setOnClickListener {
            val context = view.context
            val intent = Intent(context, PlayerDetail::class.java)
            intent.putExtra(PLAYER_ID,player?.idPlayer)
            context.startActivity(intent)
        }
    }

    fun bindItem(players : Players){
        val img = players.strCutout
        // The cutout loads asynchronously at its own size, with no resize or callback.
        Picasso.get().load(img).into(view.findViewById<ImageView>(R.id.img_player))
        view.findViewById<TextView>(R.id.str_player_name).text = players.strPlayer
        view.findViewById<TextView>(R.id.str_player_position).text = players.strPosition
    }

    companion object {
        /**
         * The player id travels under the string "TEAMS_ID", the same value as
         * CustomTeamsHolder.TEAMS_ID.
         */
        const val PLAYER_ID = "TEAMS_ID"

    }
}
