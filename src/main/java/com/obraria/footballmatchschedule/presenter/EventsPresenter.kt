package com.obraria.footballmatchschedule.presenter

import com.google.gson.Gson
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.coroutinecontext.CoroutineContextProvider
import com.obraria.footballmatchschedule.idling.EspressoIdling
import com.obraria.footballmatchschedule.model.event.Events
import com.obraria.footballmatchschedule.view.MainView
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg

/**
 * Both loaders fetch off the main thread, parse into Events and pass its events list to the view
 * on context.main.
 */
class EventsPresenter(private val view: MainView,
                      private val apiRepository: ApiRepository,
                      private val gson: Gson,
                      private val context: CoroutineContextProvider = CoroutineContextProvider()) {

    fun getLastEventList(idLeague: String?) {
        // Counted before the coroutine starts, so Espresso sees the app busy from the moment the
        // call returns.
        EspressoIdling.increment()
        async(context.main) {
            // A failed request or parse ends the load too: the finally block still lowers the
            // count and hides the loading.
            try {
                // bg keeps the blocking request and Gson parsing off context.main; await suspends
                // instead of blocking.
                val data = bg {
                    gson.fromJson(apiRepository
                            .doRequest(TheSportDBApi.getEvent(idLeague)),
                            Events::class.java)
                }
                println("from presenter get id : $idLeague")
                println("from presenter : $data")
                // Runs after await resumes on context.main, so view calls stay on that context.
                // A league with no matches has a null list and shows none.
                view.showEventList(data.await().events.orEmpty())
            } finally {
                EspressoIdling.decrement()
                view.hideLoading()
            }
        }
    }

    fun getNextEventList(idLeague: String?) {
        EspressoIdling.increment()
        async(context.main) {
            try {
                val data = bg {
                    gson.fromJson(apiRepository
                            .doRequest(TheSportDBApi.getEventNext(idLeague)),
                            Events::class.java)
                }
                view.showEventList(data.await().events.orEmpty())
            } finally {
                EspressoIdling.decrement()
                view.hideLoading()
            }
        }
    }
}
