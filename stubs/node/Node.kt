// Stand-in for the UI toolkit: tree nodes.
package node

import draw.DrawScope
import unit.ScreenDensity

/** Draws a node: [drawContent] draws what lies under it. */
class NodeDrawScope(private val content: (DrawScope) -> Unit) : DrawScope() {
    fun drawContent() = content(this)
}

/** A node of the tree; [kindSet] tells what kinds of node it is. */
open class TreeNode(@JvmField val parent: TreeNode?, @JvmField val kindSet: Int) {
    @JvmField var density: ScreenDensity? = null

    fun setDensity(value: ScreenDensity) {
        density = value
    }
}
