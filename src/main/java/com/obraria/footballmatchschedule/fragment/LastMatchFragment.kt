/*
 * Lists the past matches of one league, and reloads them when another league is picked or the list
 * is pulled. onCreateView builds the views, the swipe listener and the options menu flag.
 * onActivityCreated runs after it and adds the adapter, the EventsPresenter and the spinner. A
 * spinner pick turns the league name into idLeague, and fetchData asks the presenter for that
 * league. The presenter has this fragment as its MainView and answers through showLoading,
 * hideLoading and showEventList.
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
import com.obraria.footballmatchschedule.activity.SearchEvents
import com.obraria.footballmatchschedule.adapter.LastMatchAdapter
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.presenter.EventsPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.MainView
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

/**
 * The past matches of the league picked in the spinner; the layout is the one of NextMatchFragment.
 */
class LastMatchFragment: Fragment(), MainView {

    /**
     * The adapter holds this instance, so results are copied into it rather than assigned.
     */
    private val events: MutableList<Event> = mutableListOf()
    private lateinit var eventsPresenter: EventsPresenter
    private lateinit var adapter: LastMatchAdapter
    private lateinit var idLeague: String
    private lateinit var listEvent: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var swipe: SwipeRefreshLayout

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = LastMatchAdapter(events)
        // listEvent already exists here, because onCreateView ran first.
        listEvent.adapter = adapter
        eventsPresenter = EventsPresenter(this, ApiRepository(), Gson())

        val itemSpinner = resources.getStringArray(R.array.leagues)
        val spinnerAdapter = ArrayAdapter(context!!, R.layout.spiner_text, itemSpinner)
        // view was set by onCreateView by now, so the !! does not throw here.
        val last_spiner_item = view!!.findViewById<Spinner>(R.id.next_spiner_item)
        last_spiner_item.adapter = spinnerAdapter
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        // The spinner reports its selected position once it is laid out, so position 0 triggers
        // the first load without a tap.
        last_spiner_item.setSelection(0)

        last_spiner_item.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // itemSpinner holds the same strings the spinner shows, so the position maps
                // straight to a league name.
                getIdLeague(itemSpinner[position].toString())
                fetchData(idLeague)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_last_match, container, false)

        swipe = rootView.findViewById(R.id.swipe_refresh_layout)
        progressBar = rootView.findViewById(R.id.loadingPb)
        swipe.setColorSchemeResources(R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light)
        listEvent = rootView.find(R.id.recyclerViewNextMatch)
        listEvent.layoutManager = LinearLayoutManager(activity)
        // Without this, the fragment's onCreateOptionsMenu is never called and the search icon
        // does not show.
        setHasOptionsMenu(true)
        swipe.setOnRefreshListener {
            // Reloads the league picked last. idLeague is lateinit, so a spinner pick must have
            // set it first.
            fetchData(idLeague)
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
                // Opens SearchEvents from the host activity.
                activity!!.startActivity<SearchEvents>()
                true
            }else -> super.onOptionsItemSelected(item)
        }
    }

    private fun fetchData(idLeague: String) {
        eventsPresenter.getLastEventList(idLeague)
    }

    override fun showLoading() {
        progressBar.visible()
    }

    override fun hideLoading() {
        progressBar.invisible()
    }

    override fun showEventList(data: List<Event>) {
        // The bar is hidden here as well, so any delivered result ends the loading.
        hideLoading()
        swipe.isRefreshing = false
        events.clear()
        events.addAll(data)
        adapter.notifyDataSetChanged()
    }

    /**
     * Maps a league name from R.array.leagues to the id the web API takes, by comparing it with
     * the same string resources. For example, the name in R.string.EPL sets idLeague to 4328. A
     * name that matches none of the six leaves idLeague unchanged.
     */
    fun getIdLeague(leagueName: String){
        when(leagueName){
            getString(R.string.EPL) -> idLeague = "4328"
            getString(R.string.ELC) -> idLeague = "4329"
            getString(R.string.GB) -> idLeague = "4331"
            getString(R.string.ISA) -> idLeague = "4332"
            getString(R.string.FL) -> idLeague = "4334"
            getString(R.string.SLL) -> idLeague = "4335"
        }
    }
}
