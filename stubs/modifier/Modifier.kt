// Stand-in for the UI toolkit: modifiers.
package modifier

open class ModifierElement

object Checks {
    /** Gives back [value]; throws when it is null. */
    fun verify(value: Any?): Any = value ?: throw IllegalStateException("Required value was null.")
}
