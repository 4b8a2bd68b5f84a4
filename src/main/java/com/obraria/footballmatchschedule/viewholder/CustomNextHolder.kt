/*
 * Shows an upcoming match row with two actions. Tapping the row opens EventDetailActivity with the
 * match's ids. The calendar button opens an edit screen for a new calendar entry prefilled from
 * the same match. Both listeners are attached once in init and read the event property when
 * clicked, so the adapter must keep event set to the row's current match; bindItem only fills the
 * text views. The shown date passes through the dateFormat extension, while the calendar Intent
 * parses the raw date and time strings itself.
 */
package com.obraria.footballmatchschedule.viewholder

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.EventDetailActivity
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.util.dateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * With event left null, both actions still start their activities, but every extra or title part
 * derived from it is null.
 */
class CustomNextHolder (val view: View, var event: Event? = null ): RecyclerView.ViewHolder(view){
    init {
        view.setOnClickListener {
            System.out.println("idhome :${event?.idHomeTeam}")
            val intent = Intent(view.context, EventDetailActivity::class.java)
            intent.putExtra(MATCH_KEY, event?.strLeague)
            intent.putExtra(EVENT_ID, event?.idEvent)
            intent.putExtra(ID_HOME_TEAM, event?.idHomeTeam)
            intent.putExtra(ID_AWAY_TEAM, event?.idAwayTeam)

            view.context.startActivity(intent)
        }
        // Opens the calendar app to add this match as an event
        view.findViewById<Button>(R.id.btnCalendar).setOnClickListener {
            System.out.println("test calendar with ${event?.idEvent}")
            val intent = Intent(Intent.ACTION_EDIT)
            // ACTION_EDIT with the calendar event item type asks the system for an app that can
            // edit a calendar event.
            intent.type = "vnd.android.cursor.item/event"
            // The title puts the away team first. beginTime and alarmTime carry the match's date
            // and time in milliseconds, as the calendar reads them; without both, they are null.
            val matchTime = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US)
                    .parse("${event?.strDate} ${event?.strTime}", ParsePosition(0))?.time
            // The parse uses a ParsePosition, so text that does not fit the pattern yields null
            // instead of an exception. If event is null the text is "null null", which gives null.
            // For example, "25/12/18 19:45:00" matches and gives the epoch milliseconds for that
            // moment in the device's default time zone.
            intent.putExtra("title","${event?.strAwayTeam} vs ${event?.strHomeTeam}")
            intent.putExtra("beginTime",matchTime)
            intent.putExtra("alarmTime",matchTime)
            view.context .startActivity(intent)
        }
    }
    /**
     * strDate is formatted only when non-null; a null date leaves the date view with null text.
     */
    fun bindItem(events : Event){
        view.findViewById<TextView>(R.id.tglEvent).text = events.strDate?.dateFormat()
        view.findViewById<TextView>(R.id.awayTeam).text = events.strAwayTeam
        view.findViewById<TextView>(R.id.homeTeam).text = events.strHomeTeam
        view.findViewById<TextView>(R.id.homeScore).text = events.intHomeScore
        view.findViewById<TextView>(R.id.awayScore).text = events.intAwayScore
        // The time field is not present in every item layout
        view.findViewById<TextView>(R.id.timeEvent)?.text = events.strTime
        System.out.println(events.strTime)
    }
    /**
     * Same names and values as the first four keys in CustomFavoriteHolder; no DATE key is defined
     * here.
     */
    companion object {
        const val MATCH_KEY = "MATCH DETAIL"
        const val ID_HOME_TEAM = "ID_HOME_TEAM"
        const val ID_AWAY_TEAM = "ID_AWAY_TEAM"
        const val EVENT_ID = "LAST_MATCH_EVENT_ID"
    }
}
