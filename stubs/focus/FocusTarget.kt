// Stand-in for the UI toolkit: focus.
package focus

import node.TreeNode

class FocusTarget(parent: TreeNode?) : TreeNode(parent, KIND) {
    @JvmField var focused = false

    companion object {
        const val KIND = 1024
    }
}
