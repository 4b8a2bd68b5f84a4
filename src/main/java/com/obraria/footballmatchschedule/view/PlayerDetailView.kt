/*
 * Callbacks a player detail screen takes: loading state and the player data.
 */
package com.obraria.footballmatchschedule.view

import com.obraria.footballmatchschedule.model.players.PlayerDetail

interface PlayerDetailView {
    fun showLoading()
    fun hideLoading()
    fun showPlayerDetailById(data: List<PlayerDetail>)
}
