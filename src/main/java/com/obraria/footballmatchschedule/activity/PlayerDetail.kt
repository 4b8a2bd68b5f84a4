/*
 * Shows one player's details. onCreate reads the player id from the launching intent, builds a
 * PlayerDetailPresenter with this activity as its view, and asks it for that id. The presenter
 * answers through the PlayerDetailView callbacks, which toggle the progress bar and fill the
 * layout's views from the returned list.
 */
package com.obraria.footballmatchschedule.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.ProgressBar

import com.google.gson.Gson
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.presenter.PlayerDetailPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.PlayerDetailView
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_players_detail.*

class PlayerDetail : AppCompatActivity(), PlayerDetailView {

    private lateinit var progressBar: ProgressBar
    private lateinit var detailPlayerPresenter: PlayerDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_players_detail)
        val toolbar = findViewById<Toolbar>(R.id.player_toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The launching intent must carry this extra, since fetchData takes a non-null String.
        val idPlayer = intent.getStringExtra("TEAMS_ID")
        println("detailPlayer $idPlayer")

        // Assigned before fetchData so that showLoading has a bar to show as soon as the request
        // starts.
        progressBar = findViewById(R.id.progressBar)
        val request = ApiRepository()
        val gson = Gson()

        detailPlayerPresenter = PlayerDetailPresenter(this,request, gson)

        fetchData(idPlayer)

    }

    private fun fetchData(idPlayer: String) {
        println("fetch data $idPlayer")
        detailPlayerPresenter.getPlayerDetailById(idPlayer)
    }

    override fun showLoading() {
        progressBar.visible()
    }

    override fun hideLoading() {
        progressBar.invisible()
    }

    // Fully qualified because this activity's own name, PlayerDetail, hides the model class of the
    // same name.
    override fun showPlayerDetailById(data: List<com.obraria.footballmatchschedule.model.players.PlayerDetail>) {
        // Every entry writes to the same views, so with several entries the last one stays on
        // screen, and an empty list leaves the views unchanged. Picasso loads both images
        // asynchronously.
        data.forEach{
            val fanartUrl = it.strFanart1
            val cutoutUrl = it.strCutout

            Picasso.get().load(cutoutUrl).into(player_cutout)
            Picasso.get().load(fanartUrl).into(player_fanart)
            player_name.text = it.strPlayer
            player_team.text = it.strTeam
            player_position.text = it.strPosition
            player_weight.text = it.strWeight
            player_height.text = it.strHeight
            player_nationality.text = it.strNationality
            player_facebook.text = it.strFacebook
            player_instagram.text = it.strInstagram
            player_twitter.text = it.strTwitter
            player_web.text = it.strWebsite
            player_description.text = it.strDescriptionEN
        }
    }
}
