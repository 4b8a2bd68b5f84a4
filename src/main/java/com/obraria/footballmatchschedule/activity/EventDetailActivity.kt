/*
 * Shows the details of one match and lets the user mark it as a favorite. The event id and both
 * team ids come from intent extras. Three asynchronous OkHttp requests then fetch the event and
 * each team's badge, their JSON is parsed with Gson, and views are filled on the UI thread. The
 * favorite state lives in the local SQLite table TABLE_FAVORITE, used through Anko. onCreate reads
 * that state before the menu exists, onCreateOptionsMenu paints the icon, and each tap inserts or
 * deletes a row. The inserted row is built from fields that only the event response fills.
 */
package com.obraria.footballmatchschedule.activity

import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.google.gson.GsonBuilder
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.database.database
import com.obraria.footballmatchschedule.model.detailevent.Detail
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.model.team.Teams
import com.obraria.footballmatchschedule.util.dateFormat
import com.squareup.picasso.Picasso
import java.io.IOException
import kotlinx.android.synthetic.main.activity_detail_event.*
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class EventDetailActivity : AppCompatActivity() {

    /**
     * Event id as text, used as the EVENT_ID key when reading and deleting favorites; it becomes
     * "-1" when the extra is absent.
     */
    private lateinit var id : String

    /**
     * Stays null until onCreateOptionsMenu runs, so setFavorite does nothing before then.
     */
    private var menu: Menu? = null

    /**
     * Set true by favoriteState when a matching row exists, flipped on every tap, and read by
     * setFavorite to pick the icon.
     */
    private var isFavorite : Boolean = false

    /**
     * Taken from the "MATCH DETAIL" extra; used as the action bar title and stored in the favorite
     * row.
     */
    private var strLeague: String? = null
    /**
     * Holds the same value as id; fetchJson assigns it and addToFavorite inserts it as EVENT_ID.
     */
    private var idEvent : String? = null
    /**
     * These five fields stay null until the event response arrives, and addToFavorite writes them
     * into the row.
     */
    var strHomeTeam : String? = null
    var strAwayTeam : String? = null
    var strHomeScore : String? = null
    var strAwayScore : String? =null
    var dateEvent : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_event)


        // id must be assigned before favoriteState runs, since reading an unset lateinit property
        // throws.
        this.id = intent.getIntExtra("LAST_MATCH_EVENT_ID", -1).toString()
        strLeague = intent.getStringExtra("MATCH DETAIL")
        supportActionBar?.title = strLeague
        // The database is read synchronously here, so isFavorite is already known when
        // onCreateOptionsMenu paints the icon.
        favoriteState()
        fetchJson()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.detail_menu, menu)
        this.menu = menu
        // The icon is painted once the menu exists, because favoriteState may have set isFavorite
        // earlier while menu was still null.
        setFavorite()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            android.R.id.home ->{
                finish()
                return true
            }
            R.id.add_to_favorite ->{
                println("clicked ")
                // Until the match has loaded there is nothing to save, so the tap is ignored.
                if (!isFavorite && strHomeTeam == null) return true

                // The database is changed first, then the flag is flipped, then the icon is
                // repainted from the new flag.
                if (isFavorite) removeFromFavorite() else addToFavorite()
                    isFavorite = !isFavorite
                setFavorite()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The three calls are independent and their callbacks run on OkHttp worker threads in any
     * order. Each one switches to runOnUiThread before it touches a view.
     */
    private fun fetchJson() {
        idEvent = intent.getIntExtra("LAST_MATCH_EVENT_ID", -1).toString()
        val idHomeTeam = intent.getIntExtra("ID_HOME_TEAM", -1).toString()
        val idAwayTeam = intent.getIntExtra("ID_AWAY_TEAM", -1).toString()
        // For example, a home team id of 133604 gives BASE_URL + "lookupteam.php?id=133604".
        val teamDetailUrl = TheSportDBApi.BASE_URL + "lookupteam.php?id="
        val awayTeamUrl = teamDetailUrl+idAwayTeam
        val homeTeamUrl = teamDetailUrl+idHomeTeam
        val eventDetailUrl = TheSportDBApi.BASE_URL + "lookupevent.php?id="+idEvent
        val client = OkHttpClient()
        val request = Request.Builder().url(eventDetailUrl).build()
        val requestHomeTeam = Request.Builder().url(homeTeamUrl).build()
        println(requestHomeTeam)
        val requestAwayTeam = Request.Builder().url(awayTeamUrl).build()
        client.newCall(request).enqueue(object : Callback{
            override fun onResponse(call: Call?, response: Response?) {
                // The body is read into a String on the worker thread, and it can be read only
                // once.
                val body = response?.body()?.string()
                //gson
                val gson = GsonBuilder().create()
                // Detail wraps the events list that the loop below walks.
                val eventData = gson.fromJson(body, Detail::class.java)
                println(eventData.events)
                println(body)

                runOnUiThread {
                    // If the list holds several events, the last one decides both the stored
                    // fields and what the views show.
                    for (event in eventData.events){
                        strHomeTeam = event.strHomeTeam
                        strAwayTeam = event.strAwayTeam
                        strHomeScore = event.intHomeScore
                        strAwayScore = event.intAwayScore
                        // A missing strDate leaves dateEvent null; otherwise dateFormat converts
                        // it to display form.
                        dateEvent = event.strDate?.let { dateFormat(it) }
                        tglEvent.text = dateEvent
                        homeTeam.text = strHomeTeam
                        awayTeam.text = strAwayTeam

                        homeScore.text = strHomeScore
                        awayScore.text = strAwayScore
                        timeEvent.text = event.strTime
                        homeFormasi.text = event.strHomeFormation
                        awayFormasi.text = event.strAwayFormation
                        homeGoal.text = event.strHomeGoalDetails
                        awayGoal.text = event.strAwayGoalDetails
                        homeShoot.text = event.strHomeShots
                        awayShoot .text = event.strAwayShots
                        homeGoalKeeper.text = event.strHomeLineupGoalkeeper
                        awayGoalKeeper.text = event.strAwayLineupGoalkeeper
                        homeDefense.text = event.strHomeLineupDefense
                        awayDefense.text = event.strAwayLineupDefense
                        homeMidfields.text = event.strHomeLineupMidfield
                        awayMidfields.text = event.strAwayLineupMidfield
                        homeForward.text = event.strHomeLineupForward
                        awayForward.text = event.strAwayLineupForward
                        homeSubtitutes.text = event.strHomeLineupSubstitutes
                        awaySubtitutes.text = event.strAwayLineupSubstitutes
                    }
                }
            }
            override fun onFailure(call: Call?, e: IOException?) {
                println("gagal menerima api")
            }

        })
        // This response supplies the away badge at 70x70 pixels; the home badge below uses 80x80.
        client.newCall(requestAwayTeam).enqueue(object : Callback{
            override fun onResponse(call: Call?, response: Response?) {
                val body = response?.body()?.string()
                //gson
                val gson = GsonBuilder().create()
                val teamData = gson.fromJson(body, Teams::class.java)
                println(teamData.teams)
                runOnUiThread {
                    for(team in teamData.teams){
                        // Picasso loads the image asynchronously into the ImageView, so with
                        // several teams the last request wins.
                        Picasso.get().load(team.strTeamBadge).resize(70,70).centerCrop().into(awayLogo)
                    }
                }
            }

            override fun onFailure(call: Call?, e: IOException?) {
                println("Gagal menerima Api")

            }

        })
        // This mirrors the away request, but targets homeLogo.
        client.newCall(requestHomeTeam).enqueue(object : Callback{
            override fun onResponse(call: Call?, response: Response?) {
                val body = response?.body()?.string()
                //gson
                val gson = GsonBuilder().create()
                val teamData = gson.fromJson(body, Teams::class.java)
                runOnUiThread {
                    for(team in teamData.teams){
                        Picasso.get().load(team.strTeamBadge).resize(80,80).centerCrop().into(homeLogo)
                    }
                }
            }

            override fun onFailure(call: Call?, e: IOException?) {
                println("Gagal menerima Api")

            }

        })

    }

    /**
     * Anko's whereArgs puts the value of id in place of {id}. Any match sets isFavorite true, and
     * an empty result leaves it unchanged.
     */
    private fun favoriteState(){
        database.use {
            val result = select("TABLE_FAVORITE").whereArgs(
                "(EVENT_ID = {id})",
                    "id" to id)
            // classParser maps each selected row onto Event through its constructor, in column
            // order.
            val favorite = result.parseList(classParser<Event>())
            if (!favorite.isEmpty()) isFavorite = true
        }
    }

    /**
     * The team ids are read again from the intent, and the other values come from fields set in
     * fetchJson. A SQLiteConstraintException raised by the insert is caught, and its message is
     * shown to the user instead.
     */
    private fun addToFavorite(){
        val idHomeTeam = intent.getIntExtra("ID_HOME_TEAM", -1).toString()
        val idAwayTeam = intent.getIntExtra("ID_AWAY_TEAM", -1).toString()
        println("from event detail"+dateEvent)

        try {
            database.use {

                insert("TABLE_FAVORITE",
                    "EVENT_ID" to idEvent,
                    "HOME_TEAM_ID" to idHomeTeam,
                    "AWAY_TEAM_ID" to idAwayTeam,
                    "STR_AWAY_TEAM" to strAwayTeam,
                    "STR_HOME_TEAM" to strHomeTeam,
                    "DATE_EVENT" to dateEvent,
                    "INT_HOME_SCORE" to strHomeScore,
                    "INT_AWAY_SCORE" to strAwayScore,
                    "STR_LEAGUE" to strLeague

                )
            }
            // The snackbar is attached to the view named linear.
            Snackbar.make(linear, "Added to favorite", Snackbar.LENGTH_SHORT).apply { show() }.show()
            println("added to favorite")

        }catch (e: SQLiteConstraintException){
            Snackbar.make(linear, e.localizedMessage, Snackbar.LENGTH_SHORT).apply { show() }.show()
            println(e.localizedMessage)
        }
    }

    /**
     * This deletes every row whose EVENT_ID equals id, so duplicates are removed together.
     */
    private fun removeFromFavorite(){
        try{
            database.use{
                delete("TABLE_FAVORITE", "(EVENT_ID = {id})",
                    "id" to id)
            }
            Snackbar.make(linear, "Removed to favorite", Snackbar.LENGTH_SHORT).apply { show() }.show()
            println("Hapus : success")
        }catch (e: SQLiteConstraintException){
            println("GAGAL :"+ e.localizedMessage)
            Snackbar.make(linear, e.localizedMessage, Snackbar.LENGTH_SHORT).apply { show() }.show()
        }

    }

    /**
     * The icon is set on the first item of detail_menu. When menu is still null, nothing happens.
     */
    private fun setFavorite(){
        if (isFavorite)
            menu?.getItem(0)?.icon = ContextCompat.getDrawable(this, R.drawable.ic_added)
        else
            menu?.getItem(0)?.icon = ContextCompat.getDrawable(this, R.drawable.ic_heart)
    }


}
