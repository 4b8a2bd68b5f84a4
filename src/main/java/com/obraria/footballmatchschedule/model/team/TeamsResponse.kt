package com.obraria.footballmatchschedule.model.team

/**
 * A declared non-null List, so equality compares elements, unlike the array in Teams.
 */
data class TeamsResponse(
        val teams: List<TeamsModel>)
