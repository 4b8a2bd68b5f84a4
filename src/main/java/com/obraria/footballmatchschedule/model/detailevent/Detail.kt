/*
 * Gson wrapper that maps the JSON "events" array to EventDetail objects.
 */
package com.obraria.footballmatchschedule.model.detailevent

import com.google.gson.annotations.SerializedName

data class Detail (
    @SerializedName("events")
    val events: Array<EventDetail>
    )
