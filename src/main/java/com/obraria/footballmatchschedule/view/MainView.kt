/*
 * Callbacks an event list screen takes: loading state and the matches.
 */
package com.obraria.footballmatchschedule.view

import com.obraria.footballmatchschedule.model.event.Event

interface MainView {
    fun showLoading()
    fun hideLoading()
    fun showEventList(data: List<Event>)
}
