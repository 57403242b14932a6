// Stand-in for the UI toolkit: what an empty slot holds.
package ui

object SlotMarkers {
    @JvmField val EMPTY = Any()
}
