/*
 * Fetches all players of one team for a list screen, with the same flow as the detail presenter.
 * The blocking request and Gson parse run in bg, and the list reaches the view on the provider's
 * main context. The idling counter and hideLoading are handled in a try/finally around the whole
 * load.
 */
package com.obraria.footballmatchschedule.presenter

import com.google.gson.Gson
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.coroutinecontext.CoroutineContextProvider
import com.obraria.footballmatchschedule.idling.EspressoIdling
import com.obraria.footballmatchschedule.model.players.PlayerResponse
import com.obraria.footballmatchschedule.view.PlayersView
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg

class PlayerPresenter(
    private val view: PlayersView,
    private val apiRepository: ApiRepository,
    private val gson: Gson,
    private val context: CoroutineContextProvider = CoroutineContextProvider()
) {
    fun getPlayerListByTeam(idTeam: String?) {
        // Raised before launching so Espresso waits, and lowered once the load ends, after the list
        // reaches the view or the load fails.
        EspressoIdling.increment()

        async(context.main) {
            try {
                // The team id, even when null, goes unchecked to
                // TheSportDBApi.getAllPlayerByTeamId, and bg keeps the request off the main
                // context.
                val data = bg {
                    gson.fromJson(
                        apiRepository.doRequest(TheSportDBApi.getAllPlayerByTeamId(idTeam)),
                        PlayerResponse::class.java
                    )
                }
                with(view) {
                    // This response names its list player, not players, and orEmpty turns a
                    // missing list into an empty one.
                    showAllPlayerByTeam(data.await().player.orEmpty())
                }
            } finally {
                EspressoIdling.decrement()
                // Being in finally, the loading indicator is cleared even when the request or
                // parsing throws.
                view.hideLoading()
            }
        }

    }
}
