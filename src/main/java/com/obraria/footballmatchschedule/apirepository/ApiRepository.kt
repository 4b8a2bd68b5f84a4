package com.obraria.footballmatchschedule.apirepository

import java.net.URL

class ApiRepository {

    /**
     * Blocks until the whole answer is read, so callers run it off the main thread.
     */
    fun doRequest(url: String): String {
        return URL(url).readText()
    }
}
