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

/** Opens the app's content; [a] is the app's Context. */
class ContentHelper(@JvmField val a: Context) {
    /** Opens the resource named by "type/name.ext"; throws Resources.NotFoundException when there is none. */
    fun c(path: String): InputStream {
        val type = path.substringBefore('/')
        val name = path.substringAfter('/').substringBeforeLast('.')
        return a.resources.openRawResource(a.resources.getIdentifier(name, type, a.packageName))
    }
}
