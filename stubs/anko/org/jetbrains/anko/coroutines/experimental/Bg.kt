// Stand-in for Anko's bg (org.jetbrains.anko.coroutines.experimental); Anko is not served here.
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async

/**
 * Runs the block on a background pool; await the result from the calling coroutine.
 */
fun <T> bg(block: () -> T): Deferred<T> = async(CommonPool) { block() }
