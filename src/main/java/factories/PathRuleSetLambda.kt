/*
 * Each call builds a fresh rule set, with one new ContentHelper over the client's app context
 * shared by both handlers.
 */
package factories

import app.ui.LocalContentWebViewClient
import app.web.ContentHelper
import app.web.PathHandler
import app.web.PathRule
import app.web.PathRuleSet

/** Builds [client]'s rules: app assets under /assets/ and app resources under /res/, over https only. */
class PathRuleSetLambda(
  @JvmField val capturedKey: Int,
  @JvmField val client: LocalContentWebViewClient,
) : Function0<PathRuleSet> {
  override fun invoke(): PathRuleSet {
    val helper = ContentHelper(client.appContext)
    return PathRuleSet(listOf(
      PathRule(AUTHORITY, "/assets/", false, PathHandler(0, helper)),
      PathRule(AUTHORITY, "/res/", false, PathHandler(1, helper)),
    ))
  }

  companion object {
    /**
     * Requests must use this exact host; LocalContentTest shows that other hosts get no response
     * from the client.
     */
    const val AUTHORITY = "appassets.androidplatform.net"
  }
}
