/*
 * Shows one favorite match in a list row and opens EventDetailActivity for it when the row is
 * tapped. The click listener is attached once in init and reads the mutable event property only at
 * click time. So whoever binds a recycled holder must set event as well as call bindItem, which
 * only fills the text views. Otherwise the tap sends the previous match's data, or nulls. The
 * companion keys name the extras written into that Intent.
 */
package com.obraria.footballmatchschedule.viewholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.EventDetailActivity
import com.obraria.footballmatchschedule.model.event.Event

/**
 * event defaults to null, and each extra below uses a safe call. So a tap before event is set
 * still starts the activity, but every extra is null.
 */
class CustomFavoriteHolder (val view: View, var event: Event? = null ): RecyclerView.ViewHolder(view){
    init {
        view.setOnClickListener {
            System.out.println("idhome :${event?.idHomeTeam}")
            val intent = Intent(view.context, EventDetailActivity::class.java)
            intent.putExtra(MATCH_KEY, event?.strLeague)
            intent.putExtra(EVENT_ID, event?.idEvent)
            intent.putExtra(ID_HOME_TEAM, event?.idHomeTeam)
            intent.putExtra(ID_AWAY_TEAM, event?.idAwayTeam)
            // DATE is sent only from this holder; CustomNextHolder's row click sends the same four
            // keys without it.
            intent.putExtra(DATE, event?.strDate)

            view.context.startActivity(intent)
        }
    }

    /**
     * Works only on the Event passed in and never assigns the event property, so the click target
     * is set separately.
     */
    fun bindItem(events : Event){
        view.findViewById<TextView>(R.id.tglEvent).text = events.strDate
        view.findViewById<TextView>(R.id.awayTeam).text = events.strAwayTeam
        view.findViewById<TextView>(R.id.homeTeam).text = events.strHomeTeam
        view.findViewById<TextView>(R.id.homeScore).text = events.intHomeScore
        view.findViewById<TextView>(R.id.awayScore).text = events.intAwayScore
        // The time field is not present in every item layout
        view.findViewById<TextView>(R.id.timeEvent)?.text = events.strTime
    }
    /**
     * The first four keys have the same names and values as those in CustomNextHolder, so both
     * rows write matching extra names.
     */
    companion object {
        const val MATCH_KEY = "MATCH DETAIL"
        const val ID_HOME_TEAM = "ID_HOME_TEAM"
        const val ID_AWAY_TEAM = "ID_AWAY_TEAM"
        const val EVENT_ID = "LAST_MATCH_EVENT_ID"
        const val DATE = "DATE"
    }
}
