/*
 * Runs the real launch path and game screen under Robolectric. ShineWelcomeActivity hands the
 * referrer to ShineApp, which logs it and starts MainActivity, and the composed screen holds the
 * WebView as child 0 and the loading indicator as child 1. The tests call the client's
 * onLoadResource directly in place of a real page load, and dispatch raw touch events to make a
 * pull.
 */
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import app.ui.LoaderScreen
import app.ui.LocalContentWebViewClient
import com.free.poker.tp.game.MainActivity
import com.free.poker.tp.game.activity.ShineWelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import screen.ScreenSemantics
import screen.ScreenState
import semantics.SemanticsConfiguration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * The URL MainActivity loads: the /assets/ rule on the fixed authority, which gives the asset
     * game/index.html.
     */
    private val page = "https://appassets.androidplatform.net/assets/game/index.html"

    /** The loading flag is shared by the whole process: each screen starts from a loading page. */
    @Before
    fun loading() {
        LoaderScreen.lazyState.value.setValue(true)
    }

    /** Launches with no referrer from the system, so that only [intent] can name one. */
    private fun launch(intent: Intent) = Robolectric.buildActivity(ShineWelcomeActivity::class.java, intent)
        .apply { ReflectionHelpers.setField(get(), "mReferrer", null) }.setup().get()

    /**
     * single() fails unless ShineApp logged exactly once.
     */
    private fun referrerHandedOn() = ShadowLog.getLogsForTag("ShineApp").single().msg

    /**
     * Sends only a down and an up, with no move, since the pull listener compares just those two y
     * values.
     */
    private fun drag(view: View, fromY: Float, toY: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, fromY, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50f, toY, 0))
    }

    @Test
    fun launchHandsTheReferrerOnAndOpensTheGameScreen() {
        // Activity.getReferrer reads the EXTRA_REFERRER_NAME extra, so the logged line carries it
        // as given.
        val welcome = launch(Intent().putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://com.example.store"))
        assertEquals("referrer: android-app://com.example.store", referrerHandedOn())
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        // finish() marks the welcome activity as finishing, so Back cannot return to it.
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun launchWithNoReferrerHandsOnAnEmptyString() {
        launch(Intent())
        // With no extra and no system referrer, getReferrer is null and RefersHelper hands on "",
        // so nothing follows the colon.
        assertEquals("referrer: ", referrerHandedOn())
    }

    @Test
    fun gameScreenShowsTheIndicatorOverTheSameWebViewUntilAResourceLoads() {
        val screen = screenOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val web = screen.getChildAt(0) as WebView
        val indicator = screen.getChildAt(1)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient as LocalContentWebViewClient
        // JavaScript and DOM storage are on and zoom is off.
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled && !web.settings.supportZoom())
        assertEquals(View.VISIBLE, indicator.visibility)
        assertTrue((screen.tag as SemanticsConfiguration).values[ScreenSemantics.stateKey] is ScreenState)

        // Any resource load lowers the shared flag, which hides the indicator.
        client.onLoadResource(web, page)
        assertEquals(View.GONE, indicator.visibility)
        // The composition ran again on its remembered slots: no second WebView was made.
        assertEquals(2, screen.childCount)
        assertSame(web, screen.getChildAt(0))
        // The client also survives the recomposition.
        assertSame(client, shadowOf(web).webViewClient)
    }

    @Test
    fun pullDownReloadsAndTheFlagFallsBackWhenTheReloadedPageLoads() {
        val screen = screenOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val web = screen.getChildAt(0) as WebView
        val indicator = screen.getChildAt(1)
        val state = (screen.tag as SemanticsConfiguration).values[ScreenSemantics.stateKey] as ScreenState
        // Lowers the flag first, so the pull starts with the indicator hidden.
        shadowOf(web).webViewClient.onLoadResource(web, page)

        // At the emulated density a 30 px pull falls short of 64 dp and reloads nothing, while 590
        // px passes it on a page at scrollY 0.
        drag(web, 10f, 40f)
        assertEquals(0, shadowOf(web).reloadInvocations)
        drag(web, 10f, 600f)
        assertEquals(1, shadowOf(web).reloadInvocations)
        // reload raised the flag, which both the semantics state and the indicator follow.
        assertTrue(state.refreshing)
        assertEquals(View.VISIBLE, indicator.visibility)

        // The reloaded page's next resource load lowers it again.
        shadowOf(web).webViewClient.onLoadResource(web, page)
        assertFalse(state.refreshing)
        assertEquals(View.GONE, indicator.visibility)
    }
}
