// Stand-in for the UI toolkit: enter and exit transitions.
package lambdas

import animation.FiniteSpec
import runtime.ValueHolder

enum class VisibilityState { PreEnter, Visible, PostExit }

class EnterExitSpecs(@JvmField val enterValue: ValueHolder, @JvmField val exitValue: ValueHolder)

class SpecHolder(@JvmField val animationSpec: FiniteSpec?)

class TransitionStates(@JvmField val enterState: ValueHolder, @JvmField val exitState: ValueHolder)

object TransitionDefaults {
    @JvmField val fallbackSpec = FiniteSpec()
    @JvmField val defaultSpec = FiniteSpec()
}
