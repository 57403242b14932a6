/*
 * Test helpers: request lets a test call the client without a WebView, and screenOf goes two
 * levels down under android.R.id.content, throwing if the screen nests otherwise.
 */
import android.net.Uri
import android.webkit.WebResourceRequest

/** A GET request for [url], as the WebView hands it to its client. */
fun request(url: String?) = object : WebResourceRequest {
    // A null URL makes getUrl return null, which LocalContentTest uses for the default-handling
    // case.
    override fun getUrl() = url?.let(Uri::parse)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The screen's root view: the WebView, then the indicator over it. */
fun screenOf(activity: android.app.Activity) =
    (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup)
        .getChildAt(0) as android.view.ViewGroup
