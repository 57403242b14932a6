// Stand-in for the UI toolkit: something that renders itself on a draw scope.
package painting

import draw.DrawScope

class Renderer(private val paint: (DrawScope) -> Unit) {
    fun render(scope: DrawScope) = paint(scope)
}
