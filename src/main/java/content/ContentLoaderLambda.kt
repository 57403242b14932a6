/*
 * A composable body: the first run makes the WebView, stores it in the composer's remembered slot
 * and gives it to the controller; later runs find it there and emit the same view, so
 * recomposition never makes a second one.
 */
package content

import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView
import lambdas.DispatchLambda
import runtime.Composer
import runtime.ComposerImpl
import screen.ScreenController
import ui.SlotMarkers

/** The screen's content: the game's WebView, made once, with [refresh] on a pull down at the page's top. */
class ContentLoaderLambda(
    val controller: ScreenController,
    val refresh: Function0<*>,
    val context: Context
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        val composeLoader = composer as ComposerImpl
        var view = composeLoader.rememberedValue()
        if (view === SlotMarkers.EMPTY) {
            view = DispatchLambda(22, context).invoke(context) as WebView
            composeLoader.updateRememberedValue(view)
            controller.webView = view
            var downY = 0f
            view.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downY = event.y
                    // With density 2 a pull needs more than 128 px: a down at y 10 and an up at y
                    // 600 refreshes, but only while the page sits at its top, with scrollY 0.
                    MotionEvent.ACTION_UP ->
                        if (v.scrollY == 0 && event.y - downY > PULL_DP * v.resources.displayMetrics.density) refresh()
                }
                // Returning false leaves every touch to the WebView itself.
                false
            }
        }
        composeLoader.emit(view as WebView)
    }

    companion object {
        /** How far a pull must go down before it refreshes. */
        const val PULL_DP = 64
    }
}
