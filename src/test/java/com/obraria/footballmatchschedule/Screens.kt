package com.obraria.footballmatchschedule

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.view.menu.ActionMenuItemView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obraria.footballmatchschedule.activity.ActivityMain
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.helper.SharedPreferencesHelper
import com.obraria.footballmatchschedule.idling.EspressoIdling
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host
import stubs.sportsdb.SportsDbStub

/** Each test leaves no load running, as Espresso waits for the app to idle. */
abstract class ScreenTest {
    @After
    fun settle() = Host.waitUntil { EspressoIdling.idlingResource.isIdleNow }
}

/** The main screen, launched as the host does once the first run is over, reading the stand-in API. */
fun openMain(): ActivityMain {
    TheSportDBApi.BASE_URL = SportsDbStub.baseUrl + SportsDbStub.API
    val app = RuntimeEnvironment.getApplication()
    SharedPreferencesHelper(app).setFirstRun(false)
    return Host.start(Intent(app, ActivityMain::class.java)) as ActivityMain
}

/** Taps an item of the bottom bar and waits until its screen stands in the fragment holder. */
inline fun <reified T : Fragment> ActivityMain.openTab(navId: Int, title: String): T {
    findViewById<View>(navId).performClick()
    Host.waitUntil { supportFragmentManager.findFragmentById(R.id.fragmentHolder) is T }
    assertEquals(title, supportActionBar?.title)
    return supportFragmentManager.findFragmentById(R.id.fragmentHolder) as T
}

/** Waits until the list shows a row holding the text, and returns the texts of each row. */
fun Activity.rows(listId: Int, text: String) = window.decorView.rows(listId, text)

fun View.rows(listId: Int, text: String): List<List<String>> {
    lateinit var list: RecyclerView
    Host.waitUntil { findViewById<RecyclerView>(listId)?.also { list = it }?.let { Host.texts(it).contains(text) } == true }
    return (0 until list.childCount).map { Host.texts(list.getChildAt(it)) }
}

fun Activity.tapRow(listId: Int, row: Int): Activity {
    findViewById<RecyclerView>(listId).getChildAt(row).performClick()
    return Host.next(this)
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.heart(): ActionMenuItemView {
    Host.waitUntil { findViewById<View>(R.id.add_to_favorite) != null }
    return findViewById(R.id.add_to_favorite)
}

fun ActionMenuItemView.iconId() = shadowOf(itemData.icon).createdFromResId

fun Activity.snackbar(): String {
    Host.waitUntil { window.decorView.findViewById<View>(R.id.snackbar_text) != null }
    return window.decorView.findViewById<TextView>(R.id.snackbar_text).text.toString()
}

/** Does what a pull on the list does: hands the refresh to the layout's listener. */
fun View.pullToRefresh() {
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(findViewById(R.id.swipe_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Points the app at an address the web API doesn't answer, so that every load fails. */
fun failLoads() {
    TheSportDBApi.BASE_URL = SportsDbStub.baseUrl + "/missing/"
}

/** Waits until no load runs and each progress bar is hidden, as a load that ended leaves them. */
fun Activity.loadEnds(vararg progressIds: Int) = Host.waitUntil {
    EspressoIdling.idlingResource.isIdleNow && progressIds.all { findViewById<View>(it).visibility != View.VISIBLE }
}

/** Waits until no load runs and the list shows no rows, as a load that found nothing leaves it. */
fun Activity.emptiesList(listId: Int) = Host.waitUntil {
    EspressoIdling.idlingResource.isIdleNow && findViewById<RecyclerView>(listId).adapter.itemCount == 0
}
