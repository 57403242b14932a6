/*
 * Checks three callbacks under Robolectric: GraphicsLayerLambda copying holder values into a
 * layer, the same class reporting an undelivered element's failure to a coroutine context's
 * handler, and ZeroFloatLambda giving a spring while leaving the composer's groups balanced.
 */
import android.widget.FrameLayout
import androidx.compose.ui.graphics.a_2
import animation.Segment
import animation.SpringSpec
import graphics.InlineColor
import graphics.LayerScope
import kotlinx.coroutines.CoroutineExceptionHandler
import lambdas.GraphicsLayerLambda
import lambdas.ZeroFloatLambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import runtime.ComposerImpl
import runtime.ObservableMutableValue
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    @Test
    fun graphicsLayerTakesAlphaScaleAndOriginFromTheHolders() {
        val layer = LayerScope()
        val origin = InlineColor(a_2.g(0f, 1f))
        // The Int holder 2 sets both scales to 2f, and the packed origin becomes the layer's
        // transformOrigin.
        GraphicsLayerLambda(ObservableMutableValue(0.5f), ObservableMutableValue(2), ObservableMutableValue(origin), 0)(layer)
        assertEquals(listOf(0.5f, 2f, 2f), listOf(layer.alpha, layer.scaleX, layer.scaleY))
        assertEquals(origin.packedValue, layer.transformOrigin)
    }

    @Test
    fun undeliveredElementFailureGoesToTheContextsHandler() {
        val handled = ArrayList<Throwable>()
        val context = CoroutineExceptionHandler { _, e -> handled.add(e) }
        val failure = IllegalStateException()
        // The callback's exception reaches the handler only as the cause of what is handled, not
        // as itself.
        GraphicsLayerLambda({ _: Any? -> throw failure }, "element", context, 1)(CancellationException())
        assertSame(failure, handled.single().cause)
        // A callback that returns normally reports nothing, so the handler still holds one
        // failure.
        GraphicsLayerLambda({ _: Any? -> }, "element", context, 1)(CancellationException())
        assertEquals(1, handled.size)
    }

    @Test
    fun zeroFloatGivesTheSpringInsideOneBalancedGroup() {
        // The composer is built over a real FrameLayout from the Robolectric application.
        val composer = ComposerImpl(FrameLayout(RuntimeEnvironment.getApplication()))
        assertEquals(SpringSpec(0f, 7, null), ZeroFloatLambda.INSTANCE(Segment(0, 1), composer, 0))
        // No group is left open for this end to close.
        assertThrows(IndexOutOfBoundsException::class.java) { composer.end(false) }
    }
}
