/*
 * Wraps a nullable list of Players under the singular property name player.
 */
package com.obraria.footballmatchschedule.model.players

data class PlayerResponse(
        val player:List<Players>?
)
