/*
 * Walks through a device launch and prints each step: the referrer handed on, the activity shown
 * and whether the welcome screen finished, the WebView's URL, client and settings, the first line
 * of the served page, and the indicator before and after a load and a pull. Nothing is asserted,
 * so it fails only when a step throws.
 */
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.webkit.WebView
import com.free.poker.tp.game.activity.ShineWelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Starts the app as a device would, and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun run() {
        val launch = Intent(Intent.ACTION_MAIN).putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://com.example.store")
        val welcome = Robolectric.buildActivity(ShineWelcomeActivity::class.java, launch).setup().get()
        println("handed on: " + ShadowLog.getLogsForTag("ShineApp").last().msg)
        val next = shadowOf(welcome).nextStartedActivity
        // Starts whichever activity the welcome screen's intent names, built with that intent.
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        println("shown: ${main.javaClass.simpleName}; welcome finished: ${welcome.isFinishing}")
        val screen = screenOf(main)
        val web = screen.getChildAt(0) as WebView
        val indicator = screen.getChildAt(1)
        val client = shadowOf(web).webViewClient
        println("url: ${shadowOf(web).lastLoadedUrl}; client: ${client.javaClass.simpleName}")
        with(web.settings) {
            println("javaScript $javaScriptEnabled, domStorage $domStorageEnabled, database $databaseEnabled, fileAccess $allowFileAccess, zoom ${supportZoom()}")
        }
        println("indicator shown: ${indicator.isShown}")
        // Robolectric's WebView fetches nothing, so the page is served here by calling the client
        // as the WebView would.
        val page = client.shouldInterceptRequest(web, request(shadowOf(web).lastLoadedUrl))!!
        println("page: ${page.mimeType}, first line: ${page.data.bufferedReader().readLine()}")
        client.onLoadResource(web, shadowOf(web).lastLoadedUrl)
        println("after a resource load, indicator shown: ${indicator.isShown}")
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        // A 590 px pull from y 10, 90 ms after the down.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 100f, 600f, 0))
        println("pulled down: reloads ${shadowOf(web).reloadInvocations}, indicator shown: ${indicator.isShown}")
    }
}
