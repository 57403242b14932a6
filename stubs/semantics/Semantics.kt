// Stand-in for the UI toolkit: semantics.
package semantics

import modifier.ModifierElement

interface SemanticsPropertyReceiver

/**
 * A modifier here, unlike the toolkit's SemanticsConfiguration, which is not one.
 */
class SemanticsConfiguration(@JvmField val values: MutableMap<Any, Any?>) : ModifierElement(), SemanticsPropertyReceiver

data class RoleValue(@JvmField val value: Int)

object SemanticsKeys {
    @JvmField val role = "Role"
}
