/*
 * Ignores its segment and number arguments and returns Factories.spring(0f, 7, null), built inside
 * a replaceable group that is opened and then ended before returning, so the composer's group
 * nesting stays balanced.
 */
package lambdas

import animation.Segment
import runtime.Composer
import runtime.ComposerImpl
import util.Factories

class ZeroFloatLambda : Function3<Segment, Composer, Number, Any> {
  override fun invoke(p1: Segment, p2: Composer, p3: Number): Any {
    val composer = p2 as ComposerImpl
    // Group key of this call site
    composer.startReplaceableGroup(-895531546)
    val spring = Factories.spring(0f, 7, null)
    composer.end(false)
    return spring
  }

  companion object {
    @JvmField
    val INSTANCE = ZeroFloatLambda()
  }
}
