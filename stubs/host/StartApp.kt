// Starts the app as its host does (run with: mvn -q test -Dtest=StartApp): the stand-in web API
// starts on a free local port, the app's base-URL setting points there, and ActivityMain is
// launched (through Splash on a first run); then it prints what the screen shows.
package stubs.host

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import com.obraria.footballmatchschedule.R
import com.obraria.footballmatchschedule.activity.ActivityMain
import com.obraria.footballmatchschedule.apirepository.TheSportDBApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.sportsdb.SportsDbStub

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        TheSportDBApi.BASE_URL = SportsDbStub.baseUrl + SportsDbStub.API
        var activity = Host.start(Intent(RuntimeEnvironment.getApplication(), ActivityMain::class.java))
        while (activity.isFinishing) {
            println("${activity.javaClass.simpleName} opens ${shadowIntent(activity)}")
            activity = Host.next(activity)
        }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewNextMatch)
        Host.waitUntil { list.adapter.itemCount > 0 }
        println("Screen: " + (activity as AppCompatActivity).supportActionBar?.title)
        Host.texts(list)
        for (row in 0 until list.childCount) println("  " + Host.texts(list.getChildAt(row)).joinToString("  "))
    }

    private fun shadowIntent(activity: Activity) = shadowOf(activity).peekNextStartedActivity()?.component?.shortClassName
}
