// Stand-in for the UI toolkit: units, packed as util's packing says.
package unit

import util.firstFloat
import util.secondFloat

class ScreenDensity(@JvmField val density: Float)

data class Float2D(@JvmField val value: Float)

data class Offset2(@JvmField val packedValue: Long) {
    companion object {
        fun x(packed: Long) = firstFloat(packed)
        fun y(packed: Long) = secondFloat(packed)
    }
}

data class Packed1(@JvmField val packedValue: Long) {
    companion object {
        fun y(packed: Long) = packed.toInt()
    }
}

data class Packed2(@JvmField val packedValue: Long) {
    companion object {
        fun y(packed: Long) = packed.toInt()
    }
}
