/*
 * Holds one favorite team's nullable id, team id, name, badge and stadium location, plus string
 * constants naming a table and its columns.
 */
package com.obraria.footballmatchschedule.model.team

data class FavoriteTeams(val id: Long?, val idTeam: String?,
                         val strTeam: String?,
                         val strTeamBadge: String?,
                         val strStadiumLocation: String?) {


    companion object {
        const val TABLE_FAVORITE_TEAMS: String = "TABLE_FAVORITE_TEAMS"
        /**
         * The value is ID_, with a trailing underscore, unlike the other constants.
         */
        const val ID: String = "ID_"
        const val TEAMS_ID: String = "TEAMS_ID"
        const val TEAM_NAME: String = "TEAM_NAME"
        const val TEAM_BADGE: String = "TEAM_BADGE"
        const val TEAM_STADIUM_LOCATION: String = "TEAM_STADIUM_LOCATION"
    }

}
