/*
 * Searches the web API for teams by name as the user types, and lists what comes back. The menu's
 * search item is expanded as soon as the menu is built. Each text change or submit goes to
 * TeamsPresenter.getTeamByName. The presenter gets this activity as its TeamsView and answers
 * through showLoading, hideLoading and showTeamList. Collapsing the search item ends the activity,
 * so the screen lives only while the field is open. onCreate looks up the views before the menu is
 * built, so the listeners can rely on them.
 */
package com.obraria.footballmatchschedule.activity

import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.widget.ProgressBar

import com.google.gson.Gson
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.adapter.TeamsAdapter
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.model.team.TeamsModel
import com.obraria.footballmatchschedule.presenter.TeamsPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.TeamsView

class TeamSearch : AppCompatActivity(), TeamsView {

    private lateinit var recyclerSearch: RecyclerView
    /**
     * The adapter holds this exact list instance, so it is only cleared and refilled.
     */
    private var searchList = mutableListOf<TeamsModel>()
    private lateinit var adapter: TeamsAdapter
    private lateinit var teamsPresenter: TeamsPresenter
    private lateinit var progressBar: ProgressBar
    private lateinit var swipe: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // R.layout.activity_search_events supplies rv_search, progress_bar_search and
        // swipe_refresh_layout, which are looked up below.
        setContentView(R.layout.activity_search_events)

        recyclerSearch = findViewById(R.id.rv_search)
        recyclerSearch.layoutManager = LinearLayoutManager(this)
        adapter = TeamsAdapter(searchList)
        recyclerSearch.adapter = adapter
        teamsPresenter = TeamsPresenter(this, ApiRepository(), Gson())
        progressBar = findViewById(R.id.progress_bar_search)
        swipe = findViewById(R.id.swipe_refresh_layout)
        swipe.setColorSchemeResources(R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first keeps a rebuilt menu from holding the search item twice.
        menu?.clear()
        menuInflater.inflate(R.menu.search_menu, menu)
        val menuItem = menu?.findItem(R.id.menu_search)
        // The item is expanded before the expand listener is set, so this first expansion never
        // reaches that listener.
        menuItem?.expandActionView()
        if (menuItem != null) {
            // The cast throws if search_menu gives this item any other kind of action view.
            val search = menuItem.actionView as SearchView
            MenuItemCompat.setOnActionExpandListener(
                menuItem,
                object : MenuItemCompat.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                        return true
                    }
                    // Collapsing the search field closes the whole screen.
                    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                        finish()
                        return true
                    }
                }
            )

            search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    teamsPresenter.getTeamByName(query)
                    // Returning false leaves the submit to the SearchView's own handling. The
                    // query is sent again even if the last text change already sent the same text.
                    return false
                }
                override fun onQueryTextChange(team: String): Boolean {
                    when {
                        // Empty text clears the results locally and sends no request.
                        team.isEmpty() -> {
                            searchList.clear()
                            adapter.notifyDataSetChanged()
                        }
                        else -> teamsPresenter.getTeamByName(team)
                    }
                    return true
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun showLoading() {
        progressBar.visible()
    }

    override fun hideLoading() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        progressBar.invisible()
    }

    override fun showTeamList(data: List<TeamsModel>) {
        // Ends any pull-to-refresh animation. An empty data list leaves the screen with no rows.
        swipe.isRefreshing = false
        searchList.clear()
        searchList.addAll(data)
        adapter.notifyDataSetChanged()
    }
}
