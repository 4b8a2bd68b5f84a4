/*
 * Shows one team's overview: league, manager, stadium, sport, social links, and the jersey and
 * badge images. newInstance stores the team id in the arguments under KEY_TEAMS. onCreate reads
 * that id, builds a TeamsPresenter with this fragment as its TeamsView, and requests that team.
 * The view callbacks toggle the loading indicator and fill the synthetic-bound widgets.
 */
package com.obraria.footballmatchschedule.fragment.teamdetail

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.model.team.TeamsModel
import com.obraria.footballmatchschedule.presenter.TeamsPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.TeamsView
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.td_overview_fragment.*

class OverviewFragment : Fragment(), TeamsView {

    // Holds the id read from the arguments in onCreate, and stays empty until then.
    private var idTeam:String = ""
    private lateinit var teamPresenter: TeamsPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there are no arguments, or no string under KEY_TEAMS, the literal fallback is sent to
        // the presenter as the id.
        idTeam = arguments?.getString(KEY_TEAMS) ?: "idTeam"

        val request = ApiRepository()
        val gson = Gson()
        teamPresenter = TeamsPresenter(this, request, gson)
        teamPresenter.getTeamById(idTeam)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.td_overview_fragment, container, false)
    }

    override fun showLoading() {
        progressBar.visible()
        frame.visible()
    }

    override fun hideLoading() {
        progressBar.invisible()
        frame.invisible()
    }

    // Each entry overwrites the same widgets, so a list of two teams leaves the second team on
    // screen, and an empty list leaves the widgets unchanged.
    override fun showTeamList(data: List<TeamsModel>) {
        for(team: TeamsModel in data){
            println("from overview"+team)
            str_league.text = team.strLeague
            str_manager.text = team.strManager
            str_staduim.text = team.strStadiumLocation
            str_sport.text = team.strSport
            str_facebook.text = team.strFacebook
            str_web.text = team.strWebsite
            str_twitter.text = team.strTwitter
            str_ig.text = team.strInstagram

            Picasso.get().load(team.strTeamJersey).into(ov_img_jersey)
            Picasso.get().load(team.strTeamBadge).into(ov_img_badge)
        }
    }

    companion object {

        const val KEY_TEAMS = "KEY_TEAMS"
        /**
         * Puts the id in the arguments Bundle so onCreate can read it back under the same key.
         */
        fun newInstance(id:String): OverviewFragment{

            println("from object $id")
            val bindData = Bundle()
            bindData.putString(KEY_TEAMS, id)
            val overviewFragment = OverviewFragment()
            overviewFragment.arguments = bindData

            return overviewFragment
        }
    }
}
