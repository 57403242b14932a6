// Stand-in for the UI toolkit: node search and coroutine support.
package support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import node.TreeNode

object Extensions {
    /** The nearest ancestor of [node] whose kinds include [mask], or null. */
    fun nearestAncestor(node: TreeNode, mask: Int): TreeNode? =
        generateSequence(node.parent) { it.parent }.firstOrNull { it.kindSet and mask != 0 }

    /** Calls [handler] with [element]; gives back what it threw, wrapped (or added to [previous]), or null. */
    fun callOnUndelivered(handler: (Any?) -> Unit, element: Any?, previous: Throwable?): Throwable? = try {
        handler(element)
        previous
    } catch (e: Throwable) {
        previous?.apply { addSuppressed(e) } ?: RuntimeException("Exception in undelivered element handler for $element", e)
    }

    /** Hands [exception] to [context]'s exception handler, or throws it when there is none. */
    fun handleException(context: CoroutineContext, exception: Throwable) {
        // kotlinx.coroutines instead passes such an exception to its global handlers rather than
        // throwing it at the caller.
        context[CoroutineExceptionHandler]?.handleException(context, exception) ?: throw exception
    }
}
