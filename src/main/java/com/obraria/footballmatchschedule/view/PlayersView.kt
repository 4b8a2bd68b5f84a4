/*
 * Callbacks a team's player list takes: loading state and the players.
 */
package com.obraria.footballmatchschedule.view

import com.obraria.footballmatchschedule.model.players.Players

interface PlayersView {
    fun showLoading()
    fun hideLoading()
    fun showAllPlayerByTeam(data: List<Players>)
}
