/*
 * Searches matches by name: it fetches the web API off the main thread, parses the answer and
 * gives the matches to the SearchEventView.
 */
package com.obraria.footballmatchschedule.presenter

import com.google.gson.Gson
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.coroutinecontext.CoroutineContextProvider
import com.obraria.footballmatchschedule.idling.EspressoIdling
import com.obraria.footballmatchschedule.model.event.EventSearch
import com.obraria.footballmatchschedule.view.SearchEventView
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg

/**
 * Parses EventSearch, whose matches stand under event, and hands them to the view on context.main.
 */
class SearchEventsPresenter(private val view: SearchEventView,
                            private val apiRepository: ApiRepository,
                            private val gson: Gson,
                            private val context: CoroutineContextProvider = CoroutineContextProvider()) {

    fun getSearchEvent(eventName: String?) {
        // The count rises before the coroutine starts, so the idling resource is busy from the
        // moment of the call.
        EspressoIdling.increment()
        async(context.main) {
            try {
                // bg runs the blocking doRequest and the Gson parse on a background thread, and
                // await suspends on context.main.
                val data = bg {
                    gson.fromJson(apiRepository
                            .doRequest(TheSportDBApi.getSearchEvent(eventName)),
                            EventSearch::class.java)
                }
                // A null event becomes an empty list.
                view.showSearchEvent(data.await().event.orEmpty())
            } finally {
                // finally runs even when the request or the parse throws, so the count drops and
                // the loading ends either way.
                EspressoIdling.decrement()
                view.hideLoading()
            }
        }
    }
}
