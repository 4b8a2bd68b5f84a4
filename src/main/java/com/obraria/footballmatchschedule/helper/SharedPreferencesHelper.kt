/*
 * Keeps one first-run flag in the app's default shared preferences, read as true until something
 * stores a value.
 */
package com.obraria.footballmatchschedule.helper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SharedPreferencesHelper(context: Context) {
    private val preference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val FIRST = "com.obraria.footballmatchschedule.FIRST"
    }

    //First check
    val isFirstRun: Boolean = preference.getBoolean(FIRST, true)

    /**
     * The write is saved in the background by apply; isFirstRun on this instance was read at
     * construction and keeps its old value, so only a new helper sees the change.
     */
    fun setFirstRun(value: Boolean) {
        preference.edit().putBoolean(FIRST, value).apply()
    }
}
