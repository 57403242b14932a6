/*
 * Calls LocalContentWebViewClient.shouldInterceptRequest directly, with no WebView, to check the
 * answer for each kind of URL: served files, missing files, and URLs that no rule takes.
 */
import android.webkit.WebViewClient
import app.ui.LocalContentWebViewClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** What the WebView gets from the client for each URL; the .svgz and raw resource are the tests' own data. */
@RunWith(RobolectricTestRunner::class)
class LocalContentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client = LocalContentWebViewClient(app)
    private val base = "https://appassets.androidplatform.net"

    private fun serve(url: String?) = client.shouldInterceptRequest(null, request(url))

    @Test
    fun assetsAreServedWithTheirMimeType() {
        val page = serve("$base/assets/game/index.html")!!
        // The MIME type follows the .html extension.
        assertEquals("text/html", page.mimeType)
        assertArrayEquals(app.assets.open("game/index.html").readBytes(), page.data.readBytes())
    }

    @Test
    fun svgzAssetsComeBackUnzippedAndMissingAssetsEmpty() {
        // The gzip-compressed .svgz comes back as plain SVG text.
        assertEquals("<svg xmlns=\"http://www.w3.org/2000/svg\"/>\n", serve("$base/assets/icon.svgz")!!.data.reader().readText())
        // A missing asset still gets a response, with null data, and a log line ending in its
        // path.
        assertNull(serve("$base/assets/game/none.js")!!.data)
        assertTrue(ShadowLog.getLogsForTag("WebViewAssetLoader").single().msg.endsWith("game/none.js"))
    }

    @Test
    fun resourcesAreServedByTypeAndName() {
        // ContentHelper.openResource reads /res/raw/note.txt as type "raw" and name "note"; a
        // missing resource gives null data rather than an exception.
        assertEquals("A raw resource for the tests.\n", serve("$base/res/raw/note.txt")!!.data.reader().readText())
        assertNull(serve("$base/res/raw/none.txt")!!.data)
    }

    @Test
    fun everythingElseGoesBackToTheWebView() {
        // Each URL fails one condition: another host, a path under neither prefix, the file
        // scheme, or plain http, which both rules refuse.
        for (url in listOf("https://example.com/assets/game/index.html", "$base/game/index.html",
            "file://appassets.androidplatform.net/assets/game/index.html", "http://appassets.androidplatform.net/assets/game/index.html")) {
            assertNull(url, serve(url))
        }
        // With no URL the request goes to WebViewClient's default handling, which reads the URL itself.
        val default = assertThrows(NullPointerException::class.java) { serve(null) }
        assertEquals(WebViewClient::class.java.name, default.stackTrace[0].className)
    }
}
