// Stand-in for the UI toolkit: packs a transform origin.
package androidx.compose.ui.graphics

import util.packFloats

object a_2 {
    @JvmStatic fun g(pivotX: Float, pivotY: Float) = packFloats(pivotX, pivotY)
}
