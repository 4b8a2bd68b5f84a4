package com.obraria.footballmatchschedule.util

import android.view.View
import java.text.SimpleDateFormat
import java.util.Locale

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * The web API sends strDate as day/month/two-digit year, such as 27/10/18; it is shown as
 * Sat, 27 Oct 2018.
 */
fun dateFormat(date: String): String {
    val parsed = SimpleDateFormat("dd/MM/yy", Locale.US).parse(date)
    return SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(parsed)
}

@JvmName("formatDate")
fun String.dateFormat(): String = dateFormat(this)
