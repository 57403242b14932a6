// Stand-in for the UI toolkit: layout.
package layout

import modifier.ModifierElement

object LayoutModifiers {
    fun defaultModifier() = ModifierElement()
}

interface LayoutScope
