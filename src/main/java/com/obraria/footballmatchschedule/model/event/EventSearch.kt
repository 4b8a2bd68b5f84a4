/*
 * Wraps a nullable list of events under the singular property name event.
 */
package com.obraria.footballmatchschedule.model.event

class EventSearch (
     val event: List<Event>?
)
