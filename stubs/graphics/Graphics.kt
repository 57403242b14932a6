// Stand-in for the UI toolkit: a graphics layer's properties, and a packed transform origin.
package graphics

import androidx.compose.ui.graphics.a_2
import util.firstFloat
import util.secondFloat

data class InlineColor(@JvmField val packedValue: Long) {
    companion object {
        fun x(packed: Long) = firstFloat(packed)
        fun y(packed: Long) = secondFloat(packed)
    }
}

class LayerScope {
    var alpha = 1f
    var scaleX = 1f
    var scaleY = 1f
    var rotationX = 0f
    var rotationY = 0f
    var rotationZ = 0f
    var translationX = 0f
    var translationY = 0f
    var shadowElevation = 0f
    var transformOrigin = a_2.g(0.5f, 0.5f)
}
