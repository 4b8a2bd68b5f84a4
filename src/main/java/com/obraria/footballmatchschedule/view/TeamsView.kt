/*
 * Callbacks TeamSearch implements: loading state and the teams found.
 */
package com.obraria.footballmatchschedule.view

import com.obraria.footballmatchschedule.model.team.TeamsModel

interface TeamsView {
    fun showLoading()
    fun hideLoading()
    fun showTeamList(data: List<TeamsModel>)
}
