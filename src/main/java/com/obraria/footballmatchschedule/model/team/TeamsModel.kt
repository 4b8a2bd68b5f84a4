/*
 * Immutable record of one team's nullable details: ids, name, badge, stadium, images, country,
 * founding year, league, manager, sport, websites; data-class equality compares every field.
 */
package com.obraria.footballmatchschedule.model.team

data class TeamsModel(
        val id : Long ?,
    val idTeam: String?,
    val strTeam: String?,
    val strTeamBadge: String?,
    val strStadiumLocation: String?,
    val strTeamFanart1: String?,
    val strTeamJersey: String?,
    val strCountry: String?,
    val intFormedYear: String?,
    val strLeague: String?,
    val strManager: String?,
    val strSport: String?,
    val strAlternate: String?,
    val strWebsite: String?,
    val strFacebook: String?,
    val strTwitter: String?,
    val strInstagram: String?
)
