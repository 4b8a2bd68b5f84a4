/*
 * Gives presenters the UI context to resume on; subclasses may override main.
 */
package com.obraria.footballmatchschedule.coroutinecontext

import kotlinx.coroutines.experimental.android.UI
import kotlin.coroutines.experimental.CoroutineContext

open class CoroutineContextProvider {
    open val main: CoroutineContext by lazy { UI }
}
