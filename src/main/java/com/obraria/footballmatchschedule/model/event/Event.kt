/*
 * Holds one match as eleven nullable fields, with the two scores kept as strings rather than
 * numbers. A companion object adds fixed string names: one for a table and one for each property.
 */
package com.obraria.footballmatchschedule.model.event

class Event(
    val id: Long?,
    val idEvent: Int?,
    val idHomeTeam: Int?,
    val idAwayTeam: Int?,
    val strDate: String?,
    val strHomeTeam: String?,
    val strAwayTeam: String?,
    val intHomeScore: String?,
    val intAwayScore: String?,
    val strLeague: String?,
    val strTime: String?
){
    /**
     * There are eleven column constants, one for each constructor property and in the same order.
     * The id constant's value is "ID_", not "ID".
     */
    companion object {
        const val TABLE_FAVORITE: String = "TABLE_FAVORITE"
        const val ID: String = "ID_"
        const val EVENT_ID: String = "EVENT_ID"
        const val HOME_TEAM_ID: String = "HOME_TEAM_ID"
        const val AWAY_TEAM_ID: String = "AWAY_TEAM_ID"
        const val DATE_EVENT: String = "DATE_EVENT"
        const val STR_HOME_TEAM: String = "STR_HOME_TEAM"
        const val STR_AWAY_TEAM: String = "STR_AWAY_TEAM"
        const val INT_HOME_SCORE: String = "INT_HOME_SCORE"
        const val INT_AWAY_SCORE: String = "INT_AWAY_SCORE"
        const val STR_LEAGUE: String = "STR_LEAGUE"
        const val STR_TIME: String = "STR_TIME"
    }
}
