/*
 * Serves app-local content to a WebView. Each intercepted http or https request is matched against
 * a lazily built list of path rules, and the response is read from packaged assets or from
 * resources. Rules are tried in order, and the first one whose scheme, authority and path prefix
 * all match supplies a PathHandler; its kind selects the asset branch or the resource branch.
 * Every resource load also sets LoaderScreen's lazy state to false.
 */
package app.ui

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.emoji2.text.o_2
import app.web.HandlerTarget
import app.web.PathHandler
import factories.PathRuleSetLambda
import java.io.IOException
import java.util.zip.GZIPInputStream

class LocalContentWebViewClient(val appContext: Context) : WebViewClient() {
    val pathHandlers = lazy(PathRuleSetLambda(22, this))

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        LoaderScreen.lazyState.value.setValue(false)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        if (request?.url != null) {
            val ruleSet = pathHandlers.value
            val url = request.url
            val iterator = ruleSet.rules.iterator()
            var path: String
            var handler: HandlerTarget?
            // First rule matching scheme, authority and path prefix handles the request
            do {
                // If no rule matches, the method returns null, and the WebView then loads the
                // request itself.
                if (!iterator.hasNext()) {
                    return null
                }
                val rule = iterator.next()
                val isHttp = url.scheme.equals("http")
                path = rule.path
                // A rule is rejected when the scheme is plain http and the rule disallows it, when
                // the scheme is neither http nor https, when the authority differs, or when the
                // path lacks the rule's prefix.
                handler = if (isHttp && !rule.allowHttp || !url.scheme.equals("http") && !url.scheme.equals("https")
                    || !url.authority.equals(rule.authority) || !url.path!!.startsWith(path)
                ) {
                    null
                } else {
                    rule.handler
                }
            } while (handler == null)
            // The prefix is treated as a regex and its first match is removed. For example, prefix
            // /assets/ on /assets/img/a.png leaves img/a.png.
            val relativePath = url.path!!.replaceFirst(Regex(path), "")
            val pathHandler = handler as PathHandler
            val helper = pathHandler.helper
            val response: WebResourceResponse
            when (pathHandler.kind) {
                0 -> response = try {
                    // One leading slash is dropped before opening the asset, so /img/a.png becomes
                    // img/a.png; a lone / is kept as it is.
                    val assetPath = if (relativePath.length > 1 && relativePath[0] == '/') {
                        relativePath.substring(1)
                    } else {
                        relativePath
                    }
                    val stream = helper.context.assets.open(assetPath, AssetManager.ACCESS_STREAMING)
                    // Assets ending in .svgz are gunzipped before they are served; the MIME type
                    // argument comes from o_2.b applied to the path.
                    val content = if (assetPath.endsWith(".svgz")) GZIPInputStream(stream) else stream
                    WebResourceResponse(o_2.b(relativePath), null, content)
                } catch (e: IOException) {
                    Log.e("WebViewAssetLoader", "Error opening asset path: $relativePath", e)
                    // A failed open still returns a non-null empty response, so the WebView does
                    // not load the URL itself.
                    WebResourceResponse(null, null, null)
                }
                else -> response = try {
                    val stream = helper.openResource(relativePath)
                    WebResourceResponse(o_2.b(relativePath), null, stream)
                } catch (e: Resources.NotFoundException) {
                    Log.e("WebViewAssetLoader", "Resource not found from the path: $relativePath", e)
                    WebResourceResponse(null, null, null)
                } catch (e: IOException) {
                    Log.e("WebViewAssetLoader", "Error opening resource from the path: $relativePath", e)
                    WebResourceResponse(null, null, null)
                }
            }
            return response
        } else {
            return super.shouldInterceptRequest(view, request)
        }
    }
}
