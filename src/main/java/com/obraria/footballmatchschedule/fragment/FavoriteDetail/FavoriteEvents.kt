/*
 * Shows the events saved as favorites in a list that can be pulled to refresh. onCreateView wires
 * up the swipe layout, progress bar and RecyclerView, shows the bar, and then fills the list
 * through showFavorite. That function reads every row of TABLE_FAVORITE into the favorites list
 * and refreshes the adapter. Each load empties that list first, so a pull replaces the rows rather
 * than stacking copies.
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
import com.obraria.footballmatchschedule.adapter.favoriteadapter.FavoriteEventsAdapter
import com.obraria.footballmatchschedule.database.database
import com.obraria.footballmatchschedule.model.event.Event
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class FavoriteEvents : Fragment() {

    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var listEvent: RecyclerView
    private lateinit var adapter: FavoriteEventsAdapter
    /**
     * Given to the adapter once and then refilled in place, never reassigned; showFavorite only
     * appends to it.
     */
    private var favorites: MutableList<Event> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.favorite_events_fragment, container, false)

        swipe = rootView.findViewById(R.id.swipe_refresh_layout)
        swipe.setColorSchemeResources(
                R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        )
        progressBar = rootView.findViewById(R.id.progress)
        listEvent = rootView.findViewById(R.id.rv_favorite_events)
        listEvent.layoutManager = LinearLayoutManager(activity)
        adapter = FavoriteEventsAdapter(favorites)
        listEvent.adapter = adapter

        showProgress()
        // A kept fragment builds its view again with the rows it had, so they are emptied first.
        favorites.clear()
        showFavorite()

        // showFavorite appends, so leaving out this clear would list every saved event again on
        // each pull.
        swipe.setOnRefreshListener {
            favorites.clear()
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
        // With no context attached the block never runs, so the progress bar stays visible and a
        // pull's spinner keeps turning.
        context?.database?.use {
            // Stops the pull spinner before the query; the whole block runs synchronously, so the
            // order only matters if the query throws.
            onItemCompleted()
            // Reads every row with no filter or ordering. An empty table adds nothing, and the bar
            // is still hidden.
            val result = select("TABLE_FAVORITE")
            // classParser builds one Event per row from its constructor, so the table's columns
            // must fit that constructor.
            val favorite = result.parseList(classParser<Event>())
            favorites.addAll(favorite)
            adapter.notifyDataSetChanged()
            hideProgress()
        }
    }

}
