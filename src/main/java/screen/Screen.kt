/*
 * ScreenController keeps no loading state of its own: it reads and sets LoaderScreen.lazyState,
 * which every screen shares, and acts on whichever WebView the content last handed it.
 */
package screen

import android.webkit.WebView
import app.ui.LoaderScreen

/** What the screen tells a reader through its semantics. */
class ScreenState {
    @JvmField var refreshing = false
}

/** Drives the screen's WebView, which the content hands in. */
class ScreenController {
    @JvmField var webView: WebView? = null

    /** Whether the page is loading, read from the shared flag so that the composition follows it. */
    val loading: Boolean get() = LoaderScreen.lazyState.value.value == true

    /**
     * Raises the flag first, so the indicator shows until the reloaded page's next resource load
     * lowers it; with no WebView yet, only the flag changes.
     */
    fun reload() {
        LoaderScreen.lazyState.value.setValue(true)
        webView?.reload()
    }
}

object ScreenSemantics {
    @JvmField val stateKey = "ScreenState"
}
