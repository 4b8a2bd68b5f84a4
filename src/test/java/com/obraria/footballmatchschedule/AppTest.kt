/*
 * Robolectric tests of the app's start: the first-run pass through Splash, the double back press
 * to leave, and the Espresso idling resource during a load.
 */
package com.obraria.footballmatchschedule

import android.content.Intent
import android.os.Looper
import com.obraria.footballmatchschedule.activity.ActivityMain
import com.obraria.footballmatchschedule.activity.Splash
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.helper.SharedPreferencesHelper
import com.obraria.footballmatchschedule.idling.EspressoIdling
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.host.Host
import stubs.sportsdb.SportsDbStub
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest : ScreenTest() {

    @Test
    fun firstLaunchPassesThroughSplashAndTheNextGoesStraightToMain() {
        // Points the app's requests at SportsDbStub, which works because BASE_URL is a var.
        TheSportDBApi.BASE_URL = SportsDbStub.baseUrl + SportsDbStub.API
        val app = RuntimeEnvironment.getApplication()
        val first = Host.start(Intent(app, ActivityMain::class.java))
        // On the first run, ActivityMain finishes at once and Splash follows.
        assertTrue(first.isFinishing)
        val splash = Host.next(first)
        assertTrue(splash is Splash && splash.isFinishing)
        assertFalse(SharedPreferencesHelper(app).isFirstRun)
        val main = Host.next(splash)
        assertTrue(main is ActivityMain && !main.isFinishing)
        // With the first-run flag cleared, a fresh ActivityMain stays open.
        assertFalse(Host.start(Intent(app, ActivityMain::class.java)).isFinishing)
    }

    @Test
    fun secondBackWithinTwoSecondsCloses() {
        val main = openMain()
        main.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // Waiting 3 seconds passes the two-second window, so the next press counts as a first
        // press again, and only the one after it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun idlingResourceIsBusyWhileALoadRuns() {
        val main = openMain()
        main.rows(R.id.recyclerViewNextMatch, "Northbridge FC")
        val resource = EspressoIdling.idlingResource
        Host.waitUntil { resource.isIdleNow }
        var idled = false
        resource.registerIdleTransitionCallback { idled = true }
        // A pull starts a new load, which must mark the resource busy before this check. The
        // callback then shows that it went idle again.
        main.window.decorView.pullToRefresh()
        assertFalse(resource.isIdleNow)
        Host.waitUntil { idled }
        assertTrue(resource.isIdleNow)
    }
}
