/*
 * Espresso idling resource that counts pending operations in an atomic integer, reports idle only
 * while the count is zero, and tells the registered callback when a decrement brings the count
 * back to zero.
 */
package com.obraria.footballmatchschedule.idling

import android.support.test.espresso.IdlingResource
import android.support.test.espresso.IdlingResource.ResourceCallback

import java.util.concurrent.atomic.AtomicInteger

class SimpleCountingIdl(private val mResourceName: String) : IdlingResource {

    @Volatile
    private var resourceCallback: ResourceCallback? = null

    private val counter = AtomicInteger(0)

    override fun getName(): String = mResourceName

    override fun isIdleNow(): Boolean {
        return counter.get() == 0
    }

    override fun registerIdleTransitionCallback(resourceCallback: ResourceCallback) {
        this.resourceCallback = resourceCallback
    }

    fun increment() {
        counter.getAndIncrement()
    }

    fun decrement() {
        // Example: a count of 1 becomes 0 and the callback fires, while a count of 0 becomes -1
        // and the exception below is thrown.
        val counterVal = counter.decrementAndGet()
        if (counterVal == 0) {
            resourceCallback?.let {
                it.onTransitionToIdle()
            }
        }
        // The counter is already stored as negative at this point, so later checks report busy.
        if (counterVal < 0) {
            throw IllegalArgumentException("Counter has been corrupted!")
        }
    }
}
