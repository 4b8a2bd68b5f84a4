/*
 * Single app-wide counting idling resource named GLOBAL: code calls increment when work starts and
 * decrement when it ends, and Espresso waits on idlingResource until the count is zero.
 */
package com.obraria.footballmatchschedule.idling

import android.support.test.espresso.IdlingResource

object EspressoIdling {
    private var RESOURCE = "GLOBAL"
    private val mCountingIdlingResource = SimpleCountingIdl(RESOURCE)

    val idlingResource: IdlingResource get() = mCountingIdlingResource

    fun increment() {
        mCountingIdlingResource.increment()
    }

    fun decrement(){
        mCountingIdlingResource.decrement()
    }
}
