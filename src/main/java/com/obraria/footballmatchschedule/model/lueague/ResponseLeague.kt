/*
 * Wraps a list of leagues; unlike the other wrappers, this list is non-nullable.
 */
package com.obraria.footballmatchschedule.model.lueague

class ResponseLeague(
    val leagues: List<League>
)
