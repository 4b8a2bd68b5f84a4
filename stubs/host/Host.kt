// Stand-in for the Android device that hosts the app: Robolectric plays the system, and this starts
// the activity that an intent names, as the system would, and runs the main thread until the
// screen shows what is awaited.
package stubs.host

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Host {

    fun start(intent: Intent): Activity {
        installProviders()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private var installedFor: Application? = null

    /** Creates the content providers that the app's manifest declares, as the system does at start. */
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        if (installedFor === app) return
        installedFor = app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** Opens the activity that the given one asked for last. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    /** Lets time pass and the main thread run what background work posts to it until check holds. */
    fun waitUntil(check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("the screen did not show what was awaited")
    }

    /** Lays the view out on a phone-sized screen and returns the texts it shows, in order. */
    fun texts(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        return when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.visibility == View.VISIBLE }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
