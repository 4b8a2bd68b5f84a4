/*
 * Pairs a league name with its id; both are nullable strings, so the id is text.
 */
package com.obraria.footballmatchschedule.model.lueague

class League(
    val strLeague: String?,
    val idLeague: String?
)
