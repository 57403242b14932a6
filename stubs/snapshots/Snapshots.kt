// Stand-in for the UI toolkit: state objects, and an observer that records what a scope reads.
package snapshots

interface StateObject

class SemanticsEvent

/** The reads of one observed scope, and what to call when they change. */
class ReadMap(@JvmField val onChanged: Any?) {
    @JvmField val reads = LinkedHashSet<Any>()

    fun recordRead(value: Any) {
        reads.add(value)
    }
}

class StateObserver {
    @JvmField var isPaused = false
    @JvmField val lock = Any()
    @JvmField var currentMap: ReadMap? = null
    @JvmField val maps = HashMap<Any, ReadMap>()

    /** Runs [block] with [scope]'s map as the current one, so that its reads are recorded there. */
    fun observeReads(scope: Any, onChanged: Any?, block: () -> Unit) {
        val previous = currentMap
        // Nothing here records block's reads or ever calls onChanged, as Compose's observer does.
        currentMap = maps.getOrPut(scope) { ReadMap(onChanged) }
        try {
            block()
        } finally {
            currentMap = previous
        }
    }
}
