package com.obraria.footballmatchschedule.model.team

/**
 * A List, null when nothing matches, so equality compares elements, unlike the array in Teams.
 */
data class TeamsResponse(
        val teams: List<TeamsModel>?)
