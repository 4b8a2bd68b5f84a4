/*
 * Builds each web API address by joining BASE_URL, an endpoint with its query name, and the
 * argument as given. The argument is not encoded, and a null argument adds the text null, since
 * Kotlin's string plus writes null that way.
 */
package com.obraria.footballmatchschedule.apirepository

object TheSportDBApi {

    /**
     * Every address of the web API starts with this; a run or test may point it elsewhere.
     */
    var BASE_URL = "https://www.thesportsdb.com/api/v1/json/1/"

    /**
     * For example, getEvent("x") gives BASE_URL followed by eventspastleague.php?id=x.
     */
    fun getEvent(idLeague: String?): String = BASE_URL + "eventspastleague.php?id=" + idLeague

    fun getEventNext(idLeague: String?): String = BASE_URL + "eventsnextleague.php?id=" + idLeague

    fun getSearchEvent(eventName: String?): String = BASE_URL + "searchevents.php?e=" + eventName

    fun getTeams(league: String?): String = BASE_URL + "search_all_teams.php?l=" + league

    fun getTeamsById(idTeam: String?): String = BASE_URL + "lookupteam.php?id=" + idTeam

    fun getSearchTeamByName(teamName: String?): String = BASE_URL + "searchteams.php?t=" + teamName

    fun getAllPlayerByTeamId(idTeam: String?): String = BASE_URL + "lookup_all_players.php?id=" + idTeam

    fun getPlayerDetailById(idPlayer: String?): String = BASE_URL + "lookupplayer.php?id=" + idPlayer
}
