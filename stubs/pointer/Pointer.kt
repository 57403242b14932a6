// Stand-in for the UI toolkit: pointer input.
package pointer

class ConsumedData {
    @JvmField var positionChange = false
    @JvmField var downChange = false
}

/** A pointer's change; positions are packed as util's packing says. */
class PointerChange(@JvmField val position: Long, @JvmField val previousPosition: Long) {
    @JvmField val consumed = ConsumedData()

    fun isConsumed() = consumed.positionChange || consumed.downChange
}

class PointerInputHandler {
    @JvmField var pendingContinuation: Any? = null
}
