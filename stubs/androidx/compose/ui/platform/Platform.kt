// Stand-in for the UI toolkit: the platform's shared loading flag, observed scopes and their owner.
package androidx.compose.ui.platform

import runtime.ObservableMutableValue
import snapshots.StateObserver

object f1_2 {
    /** Makes the shared loading flag, true at first. */
    @JvmField val B = { ObservableMutableValue(true) }
}

/** An observed scope: [p] says whether it is still valid, [block] is its own work. */
class d2_2(@JvmField val block: () -> Unit) {
    @JvmField var valid = true

    fun p() = valid
}

class Owner(@JvmField val snapshotObserver: StateObserver)

/** [d] owns the snapshot observer; [F] is called when an observed scope's reads change. */
class h0_2(@JvmField val d: Owner, @JvmField val F: (Any) -> Unit)

/** What the observer runs for [scope]: for key 1, the scope's own block. */
class u_2(@JvmField val key: Int, @JvmField val scope: d2_2, @JvmField val owner: h0_2) : Function0<Unit> {
    override fun invoke() {
        if (key == 1) scope.block()
    }
}

class i1_2
