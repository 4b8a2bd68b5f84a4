/*
 * Holds one match's details as nullable strings: scores, goal details, shots, lineups by position,
 * formations, team names, date and time, each left null when the JSON omits it.
 */
package com.obraria.footballmatchschedule.model.detailevent

class EventDetail {

    /**
     * With no SerializedName here, Gson matches JSON keys to these property names exactly, and
     * scores stay strings that callers must parse and null-check.
     */
    var intHomeScore: String? = null

    var intAwayScore: String? = null

    var strHomeGoalDetails: String? = null

    var strHomeShots: String? = null

    var strAwayGoalDetails: String? = null

    var strAwayShots: String? = null

    var strHomeLineupGoalkeeper: String? = null

    var strHomeLineupDefense: String? = null

    var strHomeLineupMidfield: String? = null

    var strHomeLineupForward: String? = null

    var strHomeLineupSubstitutes: String? = null

    var strHomeFormation: String? = null

    var strAwayLineupGoalkeeper: String? = null

    var strAwayLineupDefense: String? = null

    var strAwayLineupMidfield: String? = null

    var strAwayLineupForward: String? = null

    var strAwayLineupSubstitutes: String? = null

    var strAwayFormation: String? = null

    var strHomeTeam: String? = null

    var strAwayTeam: String? = null

    var strDate: String? = null

    var strTime: String? = null
}
