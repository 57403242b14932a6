// Stand-in for the UI toolkit: a vector image, drawn from its root group.
package vector

import draw.DrawScope

class VectorGroup(private val paint: (DrawScope) -> Unit) {
    fun draw(scope: DrawScope) = paint(scope)
}

class VectorState(@JvmField val root: VectorGroup)
