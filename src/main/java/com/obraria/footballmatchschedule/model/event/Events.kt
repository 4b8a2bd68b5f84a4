/*
 * Wraps a nullable list of events; as a data class, it compares by value.
 */
package com.obraria.footballmatchschedule.model.event

data class Events(
    val events: List<Event>?
)
