// Stand-in for the UI toolkit's runtime: a composer that keeps remembered values in slots read by
// position, and re-runs a restart scope when a value that the scope read changes.
package runtime

import android.view.View
import android.view.ViewGroup
import ui.SlotMarkers

open class Composer

/** A restart group's scope: a change to a value that it read re-runs [updateBlock]. */
class RecomposeScope(val composer: ComposerImpl, val slot: Int, val parent: ViewGroup) {
    var updateBlock: Function2<Composer?, Int, Unit>? = null
}

/** Composes into [parent]'s views. */
class ComposerImpl(var parent: ViewGroup) : Composer() {
    private val slots = ArrayList<Any?>()
    private val groupStarts = ArrayList<Int>()
    private val groupEnds = HashMap<Int, Int>()
    private var cursor = 0
    private var recomposing = false

    fun rememberedValue(): Any? = slots.getOrElse(cursor++) { SlotMarkers.EMPTY }

    fun updateRememberedValue(value: Any?) {
        if (cursor > slots.size) slots.add(value) else slots[cursor - 1] = value
    }

    fun startReplaceableGroup(key: Int) {
        groupStarts.add(cursor)
    }

    fun end(isNode: Boolean) {
        groupEnds[groupStarts.removeAt(groupStarts.lastIndex)] = cursor
    }

    fun startRestartGroup(key: Int) {
        startReplaceableGroup(key)
        val scope = rememberedValue() as? RecomposeScope
            ?: RecomposeScope(this, cursor - 1, parent).also(::updateRememberedValue)
        active.add(scope)
    }

    fun endRestartGroup(): RecomposeScope? {
        end(false)
        return active.removeAt(active.lastIndex)
    }

    fun isSkipping() = recomposing

    fun skipToGroupEnd() {
        groupEnds[groupStarts.last()]?.let { cursor = it }
    }

    /** Puts a view made in composition into the current parent, once. */
    fun emit(view: View) {
        if (view.parent == null) parent.addView(view)
    }

    /** Re-runs [scope] over its own slots; a change made while composing is read by the rest of that pass. */
    fun recompose(scope: RecomposeScope) {
        val block = scope.updateBlock ?: return
        if (active.isNotEmpty()) return
        cursor = scope.slot
        parent = scope.parent
        recomposing = true
        try {
            block(this, 1)
        } finally {
            recomposing = false
        }
    }

    companion object {
        /** The restart scopes being composed, innermost last. */
        val active = ArrayList<RecomposeScope>()
    }
}

interface ValueHolder {
    val value: Any?
}

/** A value that records the restart scopes that read it, and re-runs them when it changes. */
class ObservableMutableValue(private var current: Any?) : ValueHolder, snapshots.StateObject {
    private val readers = LinkedHashSet<RecomposeScope>()

    override val value: Any?
        get() {
            ComposerImpl.active.lastOrNull()?.let(readers::add)
            return current
        }

    fun setValue(value: Any?) {
        if (value == current) return
        current = value
        // Readers re-run here, before setValue returns; Compose's runtime instead marks the scopes
        // invalid and recomposes them on a later frame.
        readers.toList().forEach { it.composer.recompose(it) }
    }
}

interface DisposeResult

interface EffectScope

class EffectTarget
