/*
 * Holds a shorter player record, with the player and team ids kept as nullable strings. As a data
 * class, it compares by value.
 */
package com.obraria.footballmatchschedule.model.players

data class Players(
    val idPlayer:String?,
    val idTeam:String?,
    val strPlayer:String?,
    val strCutout:String?,
    val strPosition:String?,
    val strFanart1:String?,
    val strTeam:String?
)
