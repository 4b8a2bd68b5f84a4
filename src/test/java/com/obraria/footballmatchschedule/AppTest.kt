package com.obraria.footballmatchschedule

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.obraria.footballmatchschedule.activity.ActivityMain
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import com.obraria.footballmatchschedule.fragment.LastMatchFragment
import com.obraria.footballmatchschedule.helper.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.sportsdb.SportsDbStub

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private fun waitUntil(check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun mainScreenShowsLastMatches() {
        TheSportDBApi.BASE_URL = SportsDbStub.baseUrl + SportsDbStub.API
        SharedPreferencesHelper(RuntimeEnvironment.getApplication()).setFirstRun(false)
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(4, navigation.menu.size())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentHolder) is LastMatchFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewNextMatch)
        waitUntil { list.adapter.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Sat, 27 Oct 2018", list.getChildAt(0).findViewById<TextView>(R.id.tglEvent).text.toString())
    }
}
