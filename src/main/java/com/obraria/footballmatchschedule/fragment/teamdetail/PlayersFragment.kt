/*
 * Lists a team's players in a three-column grid with pull-to-refresh. newInstance stores the team
 * id in the arguments. onCreateView inflates the layout, binds the views and attaches an adapter
 * over the players list. onActivityCreated runs after it, reads the id, builds the PlayerPresenter
 * and makes the first request. A refresh repeats the same request, and results arrive through
 * showAllPlayerByTeam, which refills the shared list.
 */
package com.obraria.footballmatchschedule.fragment.teamdetail

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.google.gson.Gson
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.adapter.detailteamadapter.PlayersAdapter
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.model.players.Players
import com.obraria.footballmatchschedule.presenter.PlayerPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.PlayersView

class PlayersFragment : Fragment(), PlayersView {

    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var listPlayer: RecyclerView
    private lateinit var playerPresenter: PlayerPresenter
    private lateinit var playerAdapter: PlayersAdapter
    /**
     * The same instance is handed to PlayersAdapter, so it is only changed in place and never
     * reassigned.
     */
    private val players: MutableList<Players> = mutableListOf()
    private var idTeam: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onCreateView, so swipe, progressBar and listPlayer are already bound
        // before fetchData can trigger any view callback. A missing argument falls back to the
        // literal default.
        idTeam = arguments?.getString(KEY_TEAM) ?:"idTeams"

        val request = ApiRepository()
        val gson = Gson()
        playerPresenter = PlayerPresenter(this, request, gson)
        fetchData(idTeam)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.td_player_fragment, container, false)

        swipe = rootView.findViewById(R.id.swipe_refresh_layout)
        progressBar = rootView.findViewById(R.id.progress_bar)

        swipe.setColorSchemeResources(R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light)

        listPlayer = rootView.findViewById(R.id.rv_player_id)
        // Three columns per row, so 11 players fill four rows and the last row holds two.
        listPlayer.layoutManager = GridLayoutManager(activity, 3)
        playerAdapter = PlayersAdapter(players)
        listPlayer.adapter = playerAdapter

        // Reads the idTeam field, which is set in onActivityCreated before any refresh gesture can
        // happen.
        swipe.setOnRefreshListener {
            fetchData(idTeam)
        }

        return rootView
    }

    private fun fetchData(idTeam: String) {
        playerPresenter.getPlayerListByTeam(idTeam)

    }

    companion object {
        const val KEY_TEAM = "KEY_TEAM"
        fun newInstance(id: String): PlayersFragment{
            val bindData = Bundle()
            bindData.putString(KEY_TEAM, id)
            val playerFragment = PlayersFragment()
            playerFragment.arguments = bindData

            return playerFragment
        }
    }

    override fun showLoading() {
        progressBar.visible()
    }

    override fun hideLoading() {
        progressBar.invisible()
    }

    override fun showAllPlayerByTeam(data: List<Players>) {
        hideLoading()
        // Stops the spinner that the swipe gesture started.
        swipe.isRefreshing = false
        // Clearing before adding makes a refresh replace the list rather than append to it: 20
        // loaded players followed by a refresh that returns 20 leaves 20, not 40.
        players.clear()
        players.addAll(data)

        playerAdapter.notifyDataSetChanged()
    }
}
