/*
 * Callbacks SearchEventsPresenter makes: hideLoading after each search, and the found matches.
 */
package com.obraria.footballmatchschedule.view

import com.obraria.footballmatchschedule.model.event.Event

interface SearchEventView {
    fun showLoading()
    fun hideLoading()
    fun showSearchEvent(data: List<Event>)
}
