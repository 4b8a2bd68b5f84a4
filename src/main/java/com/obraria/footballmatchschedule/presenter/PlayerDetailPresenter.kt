/*
 * Loads one player's details for a detail screen. The request and its Gson parsing run on a
 * background thread through Anko's bg, and the result goes back to the view on the main context
 * taken from an injectable provider. Every call keeps the Espresso idling counter balanced and
 * hides loading when the work ends.
 */
package com.obraria.footballmatchschedule.presenter

import com.google.gson.Gson
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.coroutinecontext.CoroutineContextProvider
import com.obraria.footballmatchschedule.idling.EspressoIdling
import com.obraria.footballmatchschedule.model.players.PlayerDetailRespose
import com.obraria.footballmatchschedule.view.PlayerDetailView
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg

class PlayerDetailPresenter(
    private val view: PlayerDetailView,
    private val apiRepository: ApiRepository,
    private val gson: Gson,
    private val context: CoroutineContextProvider = CoroutineContextProvider()
) {

    fun getPlayerDetailById(idPlayer: String?) {
        // Counted before the coroutine starts, so Espresso treats the app as busy until the
        // matching decrement below, which runs even when the load fails.
        EspressoIdling.increment()

        // The coroutine starts on the provider's main context, so the view calls run there, and
        // the returned Deferred is not kept.
        async(context.main) {
            try {
                // The blocking request and parse leave the main context here, and await suspends
                // until they finish.
                val data = bg {
                    gson.fromJson(
                        apiRepository.doRequest(TheSportDBApi.getPlayerDetailById(idPlayer)),
                        PlayerDetailRespose::class.java
                    )
                }
                with(view) {
                    // A null players field becomes an empty list, so the view never receives null.
                    showPlayerDetailById(data.await().players.orEmpty())
                }
            } finally {
                EspressoIdling.decrement()
                // Loading is hidden in finally, after the idling counter drops, whether the load
                // succeeded or threw.
                view.hideLoading()
            }
        }
    }

}
