/*
 * Runs an event search screen: the options menu opens its search field at once, and every text
 * change or submit asks SearchEventsPresenter for matching events. Results come back through
 * showSearchEvent, which refills the list shared with LastMatchAdapter. Collapsing the search
 * field finishes the activity. The adapter and presenter set up in onCreate must exist before the
 * menu is created, because the listeners use them.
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
import com.obraria.footballmatchschedule.adapter.LastMatchAdapter
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.presenter.SearchEventsPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.SearchEventView

class SearchEvents : AppCompatActivity(), SearchEventView {

    private lateinit var recyclerSearch: RecyclerView
    /**
     * The adapter holds this same list, so results must be changed in place with clear and addAll
     * rather than by assigning a new list.
     */
    private var searchList = mutableListOf<Event>()
    private lateinit var adapter: LastMatchAdapter
    private lateinit var searchPresenter: SearchEventsPresenter
    private lateinit var progressBar: ProgressBar
    private lateinit var swipe : SwipeRefreshLayout
    private val request = ApiRepository()
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_events)

        recyclerSearch = findViewById(R.id.rv_search)
        recyclerSearch.layoutManager = LinearLayoutManager(this)
        adapter = LastMatchAdapter(searchList)
        recyclerSearch.adapter = adapter
        searchPresenter = SearchEventsPresenter(this, request, gson)
        progressBar = findViewById(R.id.progress_bar_search)
        swipe = findViewById(R.id.swipe_refresh_layout)
        swipe.setColorSchemeResources(R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first stops items from being added twice if the menu is built again.
        menu?.clear()
        menuInflater.inflate(R.menu.search_menu, menu)
        val menuItem = menu?.findItem(R.id.menu_search)
        // Expanded before the expand listener is attached, so that listener does not see this
        // first expansion.
        menuItem?.expandActionView()
        if (menuItem != null){
            val search = menuItem.actionView as SearchView
            MenuItemCompat.setOnActionExpandListener(
                menuItem,
                object: MenuItemCompat.OnActionExpandListener{
                    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                        return true
                    }
                    // Returning true lets the field collapse, and finish then closes the screen,
                    // so leaving the search ends this activity.
                    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                        println("click")
                        finish()
                        return true
                    }
                }
            )

            search.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        searchPresenter.getSearchEvent(query)
                        // Returning false lets the SearchView carry out its default submit
                        // handling. A null query is passed on as it is.
                        return false
                    }
                    override fun onQueryTextChange(event: String): Boolean {
                        // Each keystroke sends a request, so typing abc asks for a, ab and abc in
                        // turn. Clearing the text only empties the list locally, without a
                        // request.
                        when{
                            event.isEmpty() -> {
                                searchList.clear()
                                adapter.notifyDataSetChanged()

                            }
                            else -> {
                                searchPresenter.getSearchEvent(event)
                            }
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
        progressBar.invisible()
    }

    override fun showSearchEvent(data: List<Event>) {
        // Hides the progress bar and ends any swipe refresh here, so neither depends on the
        // presenter doing it.
        hideLoading()
        swipe.isRefreshing = false
        searchList.clear()
        searchList.addAll(data)
        adapter.notifyDataSetChanged()
    }
}
