/*
 * Shows one match Event in a list row and, when the row is tapped, opens EventDetailActivity with
 * the event id, both team ids and the league name as extras. bindItem only fills the views and
 * never sets the event property, which the click handler reads at tap time, so whoever binds must
 * assign event too.
 */
package com.obraria.footballmatchschedule.viewholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.EventDetailActivity
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.util.dateFormat

class CustomViewHolder(val view: View, var event: Event? = null) : RecyclerView.ViewHolder(view) {
    init {
        // The listener is set once per holder, and a recycled holder sends whichever event was
        // last assigned; while event is null, every extra is null.
        view.setOnClickListener {
            println("idhome :${event?.idHomeTeam}")
            val intent = Intent(view.context, EventDetailActivity::class.java)
            val eventID = event?.idEvent
            val idHomeTeam = event?.idHomeTeam
            val idAwayTeam = event?.idAwayTeam
            val leagueMatch = event?.strLeague
            intent.putExtra(MATCH_KEY, leagueMatch)
            intent.putExtra(EVENT_ID, eventID)
            intent.putExtra(ID_HOME_TEAM, idHomeTeam)
            intent.putExtra(ID_AWAY_TEAM, idAwayTeam)
            view.context.startActivity(intent)
        }
    }

    fun bindItem(events: Event) {
        // dateFormat runs only when strDate is non-null; otherwise the text is set to null.
        view.findViewById<TextView>(R.id.tglEvent).text = events.strDate?.dateFormat()
        view.findViewById<TextView>(R.id.awayTeam).text = events.strAwayTeam
        view.findViewById<TextView>(R.id.homeTeam).text = events.strHomeTeam
        view.findViewById<TextView>(R.id.homeScore).text = events.intHomeScore
        view.findViewById<TextView>(R.id.awayScore).text = events.intAwayScore
        // The safe call lets layouts without a timeEvent view use this holder, since findViewById
        // then returns null and the assignment is skipped.
        view.findViewById<TextView>(R.id.timeEvent)?.text = events.strTime
    }

    companion object {
        const val MATCH_KEY = "MATCH DETAIL"
        const val EVENT_ID = "LAST_MATCH_EVENT_ID"
        const val ID_HOME_TEAM = "ID_HOME_TEAM"
        const val ID_AWAY_TEAM = "ID_AWAY_TEAM"

    }
}
