// Stand-in for the UI toolkit: geometry, packed as util's packing says.
package geometry

import util.firstFloat
import util.secondFloat

data class Packed3(@JvmField val packedValue: Long) {
    companion object {
        const val ZERO = 0L
        fun x(packed: Long) = firstFloat(packed)
        fun y(packed: Long) = secondFloat(packed)
    }
}

data class Rect2(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

data class Packed4(@JvmField val packedValue: Long) {
    companion object {
        fun width(packed: Long) = firstFloat(packed)
        fun height(packed: Long) = secondFloat(packed)
    }
}
