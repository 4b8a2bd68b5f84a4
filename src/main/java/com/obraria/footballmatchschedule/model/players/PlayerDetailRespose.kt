/*
 * Wraps a nullable list of player details under the plural property name players.
 */
package com.obraria.footballmatchschedule.model.players

class PlayerDetailRespose(val players: List<PlayerDetail>?)
