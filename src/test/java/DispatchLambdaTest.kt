/*
 * Tests DispatchLambda, one class whose integer key chooses what it does with the object it
 * captures. Each test builds it with a key and a target, invokes it, and checks the target or the
 * result. Keys 0 to 4, 6 to 18, 20 and 21 are covered here; holder wraps plain values for the keys
 * that take an ObservableMutableValue.
 */
import android.content.res.Configuration
import android.graphics.Typeface
import androidx.compose.ui.graphics.a_2
import androidx.compose.ui.platform.Owner
import androidx.compose.ui.platform.d2_2
import androidx.compose.ui.platform.h0_2
import androidx.compose.ui.platform.i1_2
import animation.DisposeAction
import animation.FiniteSpec
import animation.Segment
import animation.TransitionModel
import app.util.ObjectArrayList
import channels.EventChannel
import constraints.WidgetTransform
import draw.DrawScope
import focus.FocusTarget
import geometry.Packed3
import graphics.LayerScope
import lambdas.DispatchLambda
import lambdas.EnterExitSpecs
import lambdas.SpecHolder
import lambdas.TransitionDefaults
import lambdas.TransitionStates
import lambdas.VisibilityState.PostExit
import lambdas.VisibilityState.PreEnter
import lambdas.VisibilityState.Visible
import modifier.ModifierElement
import node.TreeNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import painting.Renderer
import pointer.PointerChange
import pointer.PointerInputHandler
import runtime.EffectScope
import runtime.EffectTarget
import runtime.ObservableMutableValue
import semantics.RoleValue
import semantics.SemanticsConfiguration
import semantics.SemanticsKeys
import snapshots.StateObserver
import text.FontRequest
import text.FontResolver
import unit.ScreenDensity
import util.Factories
import util.PendingTask
import vector.VectorGroup
import vector.VectorState

@RunWith(RobolectricTestRunner::class)
class DispatchLambdaTest {
    private fun holder(value: Any?) = ObservableMutableValue(value)

    @Test
    fun layerAlphaAndWidgetTransformLeaveUnsetFieldsAlone() {
        val layer = LayerScope()
        // Key 0 copies the holder's 0.3 into alpha.
        DispatchLambda(0, holder(0.3f))(layer)
        // Only pivotX is set, so the origin is (0.2, 0.5); scaleY stays 1, translationX stays 0,
        // and the alpha of 0.3 is left in place.
        DispatchLambda(21, WidgetTransform().apply { pivotX = 0.2f; scaleX = 2f; rotationZ = 90f; translationZ = 4f })(layer)
        assertEquals(a_2.g(0.2f, 0.5f), layer.transformOrigin)
        assertEquals(listOf(2f, 1f, 90f, 4f, 0.3f, 0f), listOf(layer.scaleX, layer.scaleY, layer.rotationZ, layer.shadowElevation, layer.alpha, layer.translationX))
        // The second transform puts scaleX back to 1 and pivotX back to 0.5, while its own alpha
        // of 0.9 replaces 0.3.
        DispatchLambda(21, WidgetTransform().apply { pivotY = 0.1f; scaleY = 3f; alpha = 0.9f })(layer)
        assertEquals(a_2.g(0.5f, 0.1f), layer.transformOrigin)
        assertEquals(listOf(1f, 3f, 0.9f), listOf(layer.scaleX, layer.scaleY, layer.alpha))
    }

    @Test
    fun transitionSpecsForEnterExitAndTheRest() {
        val enter = FiniteSpec()
        val exit = FiniteSpec()
        // Key 1 maps PreEnter to Visible onto the enter spec and Visible to PostExit onto the exit
        // spec; any other pair, or empty holders, gets the fallback spec.
        val specs = DispatchLambda(1, EnterExitSpecs(holder(SpecHolder(enter)), holder(SpecHolder(exit))))
        assertSame(enter, specs(Segment(PreEnter, Visible)))
        assertSame(exit, specs(Segment(Visible, PostExit)))
        assertSame(TransitionDefaults.fallbackSpec, specs(Segment(PostExit, Visible)))
        assertSame(TransitionDefaults.fallbackSpec, DispatchLambda(1, EnterExitSpecs(holder(null), holder(null)))(Segment(PreEnter, Visible)))
        // With these holders, key 2 gives the default spec for PreEnter to Visible and throws
        // IllegalStateException for Visible to PostExit.
        val states = DispatchLambda(2, TransitionStates(holder("entering"), holder(null)))
        assertSame(TransitionDefaults.defaultSpec, states(Segment(PreEnter, Visible)))
        assertThrows(IllegalStateException::class.java) { states(Segment(Visible, PostExit)) }
    }

    @Test
    fun disposablesNameWhatTheyUndo() {
        val scope = object : EffectScope {}
        val model = TransitionModel()
        val target = EffectTarget()
        val other = i1_2()
        // Keys 3, 10 and 15 return DisposeActions tagged 0, 2 and 3 with their targets, compared
        // by equals.
        assertEquals(DisposeAction(0, model), DispatchLambda(3, model)(scope))
        assertEquals(DisposeAction(2, target), DispatchLambda(10, target)(scope))
        assertEquals(DisposeAction(3, other), DispatchLambda(15, other)(scope))
    }

    @Test
    fun pointerDragHandsOnTheDeltaThenConsumes() {
        val deltas = ArrayList<Long>()
        // Key 4 hands on the current position minus the previous one, so (13, 2) minus (10, 5)
        // gives (3, -3); the change is then consumed, and a second call hands on ZERO.
        val drag = DispatchLambda(4, { _: PointerChange, delta: Packed3 -> deltas.add(delta.packedValue) })
        val change = PointerChange(Factories.packed3Of(13f, 2f), Factories.packed3Of(10f, 5f))
        drag(change)
        assertTrue(change.consumed.positionChange && change.consumed.downChange)
        drag(change)
        assertEquals(listOf(Factories.packed3Of(3f, -3f), Packed3.ZERO), deltas)
    }

    @Test
    fun readsAreObservedForValidScopesAndRecordedWhileNotPaused() {
        val observer = StateObserver()
        val owner = h0_2(Owner(observer)) {}
        // Through key 6, the scope's block records whether the observer was paused when it ran.
        val scope = d2_2 { DispatchLambda(6, observer)(if (observer.isPaused) "paused" else "read") }
        // Key 13 runs the scope under the owner's snapshot observer, which keeps reads per scope
        // in observer.maps; "paused" never lands there.
        DispatchLambda(13, owner)(scope)
        observer.isPaused = true
        DispatchLambda(13, owner)(scope)
        scope.valid = false
        observer.isPaused = false
        DispatchLambda(13, owner)(scope)
        assertEquals(setOf("read"), observer.maps.getValue(scope).reads)
        // currentMap is set only while observing and is null afterwards.
        assertNull(observer.currentMap)
    }

    @Test
    fun focusSearchStopsAtTheTargetLandsAtTheRootOrRequestsFocus() {
        val root = FocusTarget(null)
        val target = FocusTarget(TreeNode(root, 0))
        // Over target, key 7 stops at the target itself and gives false but throws from the root;
        // over the root, asked about the child, it gives true and focuses the child.
        assertEquals(false, DispatchLambda(7, target)(target))
        assertThrows(IllegalStateException::class.java) { DispatchLambda(7, target)(root) }
        assertEquals(true, DispatchLambda(7, root)(target))
        assertTrue(target.focused)
    }

    @Test
    fun drawsThroughTheRendererAndTheVectorsRoot() {
        val drawn = ArrayList<DrawScope>()
        val scope = DrawScope()
        // Keys 8 and 9 both draw into the given scope, one through the Renderer, the other through
        // the vector's root group.
        DispatchLambda(8, Renderer { drawn.add(it) })(scope)
        DispatchLambda(9, VectorState(VectorGroup { drawn.add(it) }))(scope)
        assertEquals(listOf(scope, scope), drawn)
    }

    @Test
    fun pendingContinuationIsCancelledOnceAndCleared() {
        val handler = PointerInputHandler()
        val task = PendingTask()
        handler.pendingContinuation = task
        val cause = IllegalStateException()
        // Key 11 cancels the pending task with the cause and clears the field, so the second call
        // finds nothing and the first cause stays.
        DispatchLambda(11, handler)(cause)
        DispatchLambda(11, handler)(IllegalArgumentException())
        assertSame(cause, task.cancelCause)
        assertNull(handler.pendingContinuation)
    }

    @Test
    fun storesAddsOffersAndSets() {
        val elements = ObjectArrayList(arrayOfNulls(1))
        val element = ModifierElement()
        // Key 12 adds to an ObjectArrayList of capacity 1 and returns true.
        assertEquals(true, DispatchLambda(12, elements)(element))
        assertTrue(elements.contains(element))
        val configuration = Configuration()
        val stored = holder(null)
        // Key 14 stores its argument in the holder.
        DispatchLambda(14, stored)(configuration)
        assertSame(configuration, stored.value)
        val channel = EventChannel()
        // Key 16 offers Unit to the channel, not its argument.
        DispatchLambda(16, channel)("changed")
        assertEquals(listOf(Unit), channel.queue.toList())
        val semantics = SemanticsConfiguration(HashMap())
        // Key 17 puts the captured role under SemanticsKeys.role.
        DispatchLambda(17, RoleValue(3))(semantics)
        assertEquals(RoleValue(3), semantics.values[SemanticsKeys.role])
        val node = TreeNode(null, 0)
        val density = ScreenDensity(2f)
        // Key 20 gives the node the density passed in.
        DispatchLambda(20, node)(density)
        assertSame(density, node.density)
    }

    @Test
    fun fontIsResolvedWithNoFamily() {
        // Key 18 turns weight 700 and style 1 into BOLD_ITALIC and drops the "serif" family; the
        // result equals Typeface.create with a null family.
        val typeface = DispatchLambda(18, FontResolver())(FontRequest("serif", 700, 1, 0, null)) as Typeface
        assertEquals(Typeface.BOLD_ITALIC, typeface.style)
        assertEquals(Typeface.create(null as String?, Typeface.BOLD_ITALIC), typeface)
    }
}
