/*
 * Loads football teams by league, by id or by name through ApiRepository, parses the JSON with
 * Gson into a TeamsResponse, and passes the list to a TeamsView. Each method marks Espresso as
 * busy, starts a coroutine on the provider's main context, runs the request and parsing in a bg
 * block, awaits it, then shows the teams and hides the loading state.
 */
package com.obraria.footballmatchschedule.presenter

import com.google.gson.Gson
import com.obraria.footballmatchschedule.apirepository.ApiRepository
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.coroutinecontext.CoroutineContextProvider
import com.obraria.footballmatchschedule.idling.EspressoIdling
import com.obraria.footballmatchschedule.model.team.TeamsResponse
import com.obraria.footballmatchschedule.view.TeamsView
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg

class TeamsPresenter(
    private val view: TeamsView,
    private val apiRepository: ApiRepository,
    private val gson: Gson,
    private val context: CoroutineContextProvider = CoroutineContextProvider()
) {
    fun getTeams(league: String?) {
        // Count the request as pending before launching so Espresso waits for it; each call
        // reaches the matching decrement below, in a finally block, even when the load fails.
        EspressoIdling.increment()
        async(context.main) {
            try {
                // The blocking request and parsing run inside bg, so the main context only resumes
                // once data is ready to hand to the view.
                val data = bg {
                    gson.fromJson(apiRepository.doRequest(TheSportDBApi.getTeams(league)),
                        TeamsResponse::class.java)
                }

                // orEmpty turns a null teams field into an empty list, so the view is still called
                // with a list.
                view.showTeamList(data.await().teams.orEmpty())
            } finally {
                EspressoIdling.decrement()
                // This runs in finally, so loading is hidden even when the request or parsing
                // throws.
                view.hideLoading()
            }
        }
    }

    fun getTeamById(teamId: String?) {
        // The flow and increment/decrement pairing match getTeams; only the endpoint built from
        // teamId differs.
        EspressoIdling.increment()
        async(context.main) {
            try {
                val data = bg {
                    gson.fromJson(apiRepository.doRequest(TheSportDBApi.getTeamsById(teamId)),
                        TeamsResponse::class.java)
                }

                view.showTeamList(data.await().teams.orEmpty())
            } finally {
                EspressoIdling.decrement()
                view.hideLoading()
            }
        }
    }

    fun getTeamByName(teamName: String?) {
        // The same flow again, with the endpoint built from teamName.
        EspressoIdling.increment()
        async(context.main) {
            try {
                val data = bg {
                    gson.fromJson(apiRepository.doRequest(TheSportDBApi.getSearchTeamByName(teamName)),
                            TeamsResponse::class.java)
                }

                view.showTeamList(data.await().teams.orEmpty())
            } finally {
                EspressoIdling.decrement()
                view.hideLoading()
            }
        }
    }
}
