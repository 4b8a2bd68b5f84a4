/*
 * Shows upcoming matches for a league picked from a spinner, with pull-to-refresh and a search
 * menu entry. onCreateView inflates the layout and binds the list, progress bar and swipe layout.
 * onActivityCreated, which the lifecycle runs after it, builds the adapter, the presenter and the
 * spinner. A spinner selection turns the league name into an id through getIdLeague, stores it in
 * idLeague and asks EventsPresenter for the next events; a swipe reuses that stored id. Results
 * arrive through the MainView callbacks, which refill the events list that the adapter reads.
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
import com.obraria.footballmatchschedule.adapter.NextMatchAdapter
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.presenter.EventsPresenter
import com.obraria.footballmatchschedule.util.invisible
import com.obraria.footballmatchschedule.util.visible
import com.obraria.footballmatchschedule.view.MainView
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class NextMatchFragment: Fragment(), MainView {

    /**
     * This list is handed to NextMatchAdapter once, and showEventList changes it in place, so the
     * adapter always reads this same instance.
     */
    private val events: MutableList<Event> = mutableListOf()
    private lateinit var eventsPresenter: EventsPresenter
    private lateinit var adapter: NextMatchAdapter
    /**
     * Only getIdLeague writes this, and both fetch paths read it, so they depend on a spinner
     * selection having happened first.
     */
    private lateinit var idLeague: String
    private lateinit var listEvent: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var swipe: SwipeRefreshLayout


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = NextMatchAdapter(events)
        // listEvent is already assigned here because onCreateView runs before onActivityCreated.
        listEvent.adapter = adapter
        val request = ApiRepository()
        val gson = Gson()
        // The presenter receives this fragment as its MainView, which is how showLoading,
        // hideLoading and showEventList can be reached.
        eventsPresenter = EventsPresenter(this, request, gson)

        // The same array backs the spinner and the lookup in onItemSelected, so a position always
        // matches its name.
        val itemSpinner = resources.getStringArray(R.array.leagues)
        val spinnerAdapter = ArrayAdapter(context!!, R.layout.spiner_text, itemSpinner)
        val next_spiner_item = view!!.findViewById<Spinner>(R.id.next_spiner_item)
        next_spiner_item.adapter = spinnerAdapter
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        next_spiner_item.setSelection(0)

        // No fetch is made anywhere else at startup, so the first load starts from this listener.
        next_spiner_item.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val nameLeague = itemSpinner[position].toString()
                // For example, if the selected entry equals getString(R.string.ELC), idLeague
                // becomes "4329" and fetchData("4329") follows.
                getIdLeague(nameLeague)
                fetchData(idLeague)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_next_match, container, false)

        swipe = rootView.findViewById(R.id.swipe_refresh_layout)
        progressBar = rootView.findViewById(R.id.loadingPb)
        swipe.setColorSchemeResources(R.color.colorAccent,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light)
        listEvent = rootView.find(R.id.recyclerViewNextMatch)
        listEvent.layoutManager = LinearLayoutManager(activity)
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
        // A pull refreshes with the last stored id and does not re-read the spinner.
        swipe.setOnRefreshListener {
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
                // Opens SearchEvents; returning true marks the menu item as handled.
                activity!!.startActivity<SearchEvents>()
                true
            }else -> super.onOptionsItemSelected(item)
        }
    }

    private fun fetchData(idLeague: String) {
        eventsPresenter.getNextEventList(idLeague)
    }

    override fun showLoading() {
        progressBar.visible()
    }

    override fun hideLoading() {
        progressBar.invisible()
    }

    /**
     * Also stops the pull indicator that a swipe started. Clearing and then adding keeps the list
     * reference the adapter holds, and notifyDataSetChanged then redraws every row.
     */
    override fun showEventList(data: List<Event>) {
        hideLoading()
        swipe.isRefreshing = false
        events.clear()
        events.addAll(data)
        adapter.notifyDataSetChanged()
    }

    /**
     * The name is compared against string resources, so the spinner array has to contain these
     * exact texts. A name that matches no branch leaves idLeague unchanged.
     */
    fun getIdLeague(leagueName: String){
        when{
            leagueName == getString(R.string.EPL) -> {
                idLeague = "4328"
            }
            leagueName == getString(R.string.ELC) -> {
                idLeague = "4329"
            }
            leagueName == getString(R.string.GB) -> {
                idLeague = "4331"
            }
            leagueName == getString(R.string.ISA) -> {
                idLeague = "4332"
            }
            leagueName == getString(R.string.FL) -> {
                idLeague = "4334"
            }
            leagueName == getString(R.string.SLL) -> {
                idLeague = "4335"
            }
        }
    }
}
