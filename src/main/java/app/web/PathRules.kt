/*
 * Describes where local web requests go: a PathRuleSet is a list of PathRules, each naming an
 * authority, a path, whether plain http is allowed and the HandlerTarget that serves it;
 * PathHandler opens files through a shared ContentHelper.
 */
package app.web

import android.content.Context
import java.io.InputStream

/** What a path rule hands a matching request to. */
interface HandlerTarget

/** Serves a matched path from the app's assets (kind 0) or resources (kind 1). */
class PathHandler(@JvmField val kind: Int, @JvmField val helper: ContentHelper) : HandlerTarget

class PathRule(
    @JvmField val authority: String,
    @JvmField val path: String,
    @JvmField val allowHttp: Boolean,
    @JvmField val handler: HandlerTarget
)

class PathRuleSet(@JvmField val rules: List<PathRule>)

/** Opens the app's content from [context]. */
class ContentHelper(@JvmField val context: Context) {
    /** Opens the resource named by "type/name.ext"; throws Resources.NotFoundException when there is none. */
    fun openResource(path: String): InputStream {
        val type = path.substringBefore('/')
        // For "raw/note.txt" the type is "raw" and the name "note"; a path with no slash uses the
        // whole string as the type and, less its extension, as the name.
        val name = path.substringAfter('/').substringBeforeLast('.')
        return context.resources.openRawResource(context.resources.getIdentifier(name, type, context.packageName))
    }
}
