/*
 * Lists the teams of a league chosen in a spinner, with pull-to-refresh and a search menu entry.
 * onCreateView binds the swipe layout, progress bar and RecyclerView. onActivityCreated, which
 * runs after it, wires up TeamsAdapter, TeamsPresenter and the spinner. The selected league's
 * display name is stored in leagueName and passed straight to the presenter, and a swipe refetches
 * with that stored name. Data comes back through the TeamsView callbacks, which refill the teams
 * list the adapter shares.
 */
package com.obraria.footballmatchschedule.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import com.google.gson.Gson
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.TeamSearch
import com.obraria.footballmatchschedule.adapter.TeamsAdapter
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.model.team.TeamsModel
import com.obraria.footballmatchschedule.presenter.TeamsPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.TeamsView
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class TeamsFragment: Fragment(), TeamsView {

    /**
     * This list is owned here and given to TeamsAdapter. Only showTeamList changes it, and it does
     * so in place.
     */
    private val teams : MutableList<TeamsModel> = mutableListOf()
    private lateinit var adapter : TeamsAdapter
    private lateinit var listTeam : RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var teamsPresenter: TeamsPresenter
    private lateinit var swipe: SwipeRefreshLayout
    /**
     * This holds the last spinner selection. The swipe listener reads it, so a refresh depends on
     * a selection having happened first.
     */
    private lateinit var leagueName: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = TeamsAdapter(teams)
        // listTeam was set in onCreateView, which runs before this method.
        listTeam.adapter = adapter

        val request = ApiRepository()
        val gson = Gson()
        // The presenter receives this fragment as its TeamsView, which is how the loading and list
        // callbacks can be reached.
        teamsPresenter = TeamsPresenter(this, request, gson)

        val itemSpinner = resources.getStringArray(R.array.leagues)
        val spinnerAdapter = ArrayAdapter(context!!, R.layout.spiner_text, itemSpinner)
        val teams_spiner_item = view!!.findViewById<Spinner>(R.id.teams_spiner_item)
        teams_spiner_item.adapter = spinnerAdapter
        // The selection is set before the listener is attached; the first load comes from the
        // listener, not from this call.
        teams_spiner_item.setSelection(0)

        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        teams_spiner_item.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The display text itself, not an id, is stored and sent to the presenter.
                leagueName = itemSpinner[position].toString()
                fetchData(leagueName)

            }
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_teams, container, false)

        swipe = rootView.findViewById(R.id.swipe_refresh_layout)
        progressBar = rootView.findViewById(R.id.loadingPb)
        swipe.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        )
        listTeam = rootView.find(R.id.rv_teams)
        listTeam.layoutManager = LinearLayoutManager(activity)
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        swipe.setOnRefreshListener {
            // Reuses the stored name, so a pull reloads the league currently selected.
            fetchData(leagueName)

        }
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.search_click, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            R.id.menu_search -> {
                // Starts TeamSearch; returning true consumes the click.
                activity!!.startActivity<TeamSearch>()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun fetchData(leagueName: String) {
        teamsPresenter.getTeams(leagueName)
    }

    override fun showLoading() {
        progressBar.visible()
    }

    override fun hideLoading() {
        progressBar.invisible()
    }

    /**
     * Stops the pull indicator and swaps the list contents without replacing the list object the
     * adapter holds. Hiding the progress bar is left to hideLoading.
     */
    override fun showTeamList(data: List<TeamsModel>) {
        swipe.isRefreshing = false
        teams.clear()
        teams.addAll(data)
        adapter.notifyDataSetChanged()
    }

}
