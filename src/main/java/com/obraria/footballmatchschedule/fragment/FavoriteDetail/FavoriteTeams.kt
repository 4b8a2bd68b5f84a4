/*
 * Shows the teams saved as favorites in a list that can be pulled to refresh, mirroring the events
 * screen. onCreateView wires up the swipe layout, progress bar and RecyclerView, shows the bar,
 * then empties the teams list and loads it through showFavorite. That function appends every row
 * of TABLE_FAVORITE_TEAMS and tells the adapter to redraw. The refresh listener repeats the same
 * clear-then-load order, so each pull replaces the list with the table's current contents.
 */
package com.obraria.footballmatchschedule.fragment.FavoriteDetail

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.adapter.favoriteadapter.FavoriteTeamsAdapter
import com.obraria.footballmatchschedule.database.database
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class FavoriteTeams : Fragment() {

    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var listTeam: RecyclerView
    private lateinit var adapter: FavoriteTeamsAdapter
    /**
     * The model class is written out in full because its simple name clashes with this fragment's
     * own class name.
     */
    private var teams: MutableList<com.obraria.footballmatchschedule.model.team.FavoriteTeams> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.favorite_teams_fragment, container, false)

        swipe = rootView.findViewById(R.id.swipe_refresh_layout)
        swipe.setColorSchemeResources(
                R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        )
        progressBar = rootView.findViewById(R.id.progress)
        // favorite_teams_fragment must also declare rv_favorite_events, or this lookup fails on a
        // missing view.
        listTeam = rootView.findViewById(R.id.rv_favorite_events)
        listTeam.layoutManager = LinearLayoutManager(activity)
        adapter = FavoriteTeamsAdapter(teams)
        listTeam.adapter = adapter

        showProgress()
        // A kept fragment builds its view again with the rows it had, so they are emptied first.
        teams.clear()
        showFavorite()

        // The clear must come first, because showFavorite appends and would otherwise show each
        // team twice after a pull.
        swipe.setOnRefreshListener {
            teams.clear()
            showFavorite()
        }

        return rootView
    }

    private fun onItemCompleted() {
        swipe.isRefreshing = false
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    private fun showFavorite() {
        // Without a context nothing happens, so the progress bar and any running refresh spinner
        // are left as they are.
        context?.database?.use {
            // Ends the pull animation before reading; for the first load no refresh is in
            // progress, so this has no visible effect.
            onItemCompleted()
            // Takes all saved teams unfiltered, in whatever order the table returns them; an empty
            // table still reaches hideProgress.
            val result = select("TABLE_FAVORITE_TEAMS")
            // Each row becomes one model object through classParser, which needs columns matching
            // that class's constructor.
            val favoritesTeams = result.parseList(classParser<com.obraria.footballmatchschedule.model.team.FavoriteTeams>())
            teams.addAll(favoritesTeams)
            adapter.notifyDataSetChanged()
            hideProgress()
        }
    }

}
