// Stand-in for the UI toolkit: composable lambdas.
package composition

import runtime.Composer

object ComposableLambdas {
    /** Gives back [block]: this stand-in keeps no lambda groups. */
    fun <T> composableLambda(composer: Composer?, key: Int, block: T): T = block
}
