// Stand-in for the UI toolkit: packing two values in one Long (the first in the high 32 bits, floats by their
// raw bits), the factories and a pending task.
package util

import animation.SpringSpec
import focus.FocusTarget

fun packInts(first: Int, second: Int) = (first.toLong() shl 32) or (second.toLong() and 0xFFFFFFFFL)

fun packFloats(first: Float, second: Float) = packInts(first.toRawBits(), second.toRawBits())

fun firstFloat(packed: Long) = Float.fromBits((packed shr 32).toInt())

fun secondFloat(packed: Long) = Float.fromBits(packed.toInt())

object Factories {
    fun packed1Of(x: Int, y: Int) = packInts(x, y)
    fun packed2Of(width: Int, height: Int) = packInts(width, height)
    fun packed3Of(x: Float, y: Float) = packFloats(x, y)
    fun packed4Of(width: Float, height: Float) = packFloats(width, height)
    fun offset2Of(x: Float, y: Float) = packFloats(x, y)
    fun spring(dampingRatio: Float, defaultsMask: Int, visibilityThreshold: Any?) =
        SpringSpec(dampingRatio, defaultsMask, visibilityThreshold)

    // Always succeeds and clears no other node; Compose's requestFocus can return false and moves
    // focus off its old holder.
    fun requestFocus(node: FocusTarget): Boolean {
        node.focused = true
        return true
    }
}

class PendingTask {
    @JvmField var cancelCause: Throwable? = null

    fun cancel(cause: Throwable) {
        cancelCause = cause
    }
}
