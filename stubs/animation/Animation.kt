// Stand-in for the UI toolkit: animation.
package animation

class Segment(@JvmField val initialState: Any?, @JvmField val targetState: Any?) {
    fun isTransitioningTo(initial: Any?, target: Any?) = initialState == initial && targetState == target
}

open class FiniteSpec

/** A spring spec, holding what it was made with. */
data class SpringSpec(val dampingRatio: Float, val defaultsMask: Int, val visibilityThreshold: Any?) : FiniteSpec()

/** What a disposable effect undoes: [kind] says how to treat [target]. */
data class DisposeAction(val kind: Int, val target: Any?) : runtime.DisposeResult

class TransitionModel

data class Vector1(@JvmField val value: Float)

data class Vector2(@JvmField val v1: Float, @JvmField val v2: Float)

data class Vector4(@JvmField val v1: Float, @JvmField val v2: Float, @JvmField val v3: Float, @JvmField val v4: Float)
