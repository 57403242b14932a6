/*
 * Tests the converters kept in VectorConvertLambda's companion, each an instance picked by key.
 * They cover value types turned into animation vectors and back, int rounding, and a few constant,
 * identity and consumer entries. assertRoundTrip checks one value and its vector in both
 * directions.
 */
import androidx.compose.ui.graphics.a_2
import animation.Segment
import animation.Vector1
import animation.Vector2
import animation.Vector4
import geometry.Packed3
import geometry.Packed4
import geometry.Rect2
import graphics.InlineColor
import lambdas.TransitionDefaults
import lambdas.VectorConvertLambda
import lambdas.VectorConvertLambda.Companion as Convert
import layout.LayoutScope
import node.NodeDrawScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import snapshots.SemanticsEvent
import tracking.TrackedValue
import unit.Float2D
import unit.Offset2
import unit.Packed1
import unit.Packed2
import util.Factories

@RunWith(RobolectricTestRunner::class)
class VectorConvertLambdaTest {
    private fun assertRoundTrip(to: VectorConvertLambda, back: VectorConvertLambda, value: Any, vector: Any) {
        assertEquals(vector, to(value))
        assertEquals(value, back(vector))
    }

    @Test
    fun convertsEachValueTypeToItsVectorAndBack() {
        // Each value becomes a vector of its components in order: the packed pivot (0.25, 0.75)
        // gives Vector2(0.25, 0.75), and the rectangle's four sides give a Vector4.
        assertRoundTrip(Convert.PackedOffsetToPoint, Convert.PointToPackedOffset, InlineColor(a_2.g(0.25f, 0.75f)), Vector2(0.25f, 0.75f))
        assertRoundTrip(Convert.Offset2ToPoint, Convert.PointToOffset2, Offset2(Factories.offset2Of(-3f, 4.5f)), Vector2(-3f, 4.5f))
        assertRoundTrip(Convert.Float2DToVector, Convert.VectorToFloat2D, Float2D(2f), Vector1(2f))
        assertRoundTrip(Convert.FloatWrap, Convert.FloatUnwrap, 1.5f, Vector1(1.5f))
        assertRoundTrip(Convert.IntOffsetUnpack, Convert.PointToIntOffset, Packed1(Factories.packed1Of(-7, -9)), Vector2(-7f, -9f))
        assertRoundTrip(Convert.IntSizeToPoint, Convert.PointToIntSize, Packed2(Factories.packed2Of(640, 480)), Vector2(640f, 480f))
        assertRoundTrip(Convert.IntWrap, Convert.IntUnwrap, 3, Vector1(3f))
        assertRoundTrip(Convert.OffsetToPoint, Convert.PointToOffset, Packed3(Factories.packed3Of(1f, -2f)), Vector2(1f, -2f))
        assertRoundTrip(Convert.RectToPackedRect, Convert.PackedRectToRect, Rect2(1f, 2f, 3f, 4f), Vector4(1f, 2f, 3f, 4f))
        assertRoundTrip(Convert.SizeToPoint, Convert.PointToSize, Packed4(Factories.packed4Of(5f, 6f)), Vector2(5f, 6f))
    }

    @Test
    fun intTypesRoundHalvesUpAndTruncateOnTheWayIn() {
        // Halves round up: 2.5 gives 3 and -2.5 gives -2.
        assertEquals(Packed1(Factories.packed1Of(3, -2)), Convert.PointToIntOffset(Vector2(2.5f, -2.5f)))
        // Other values go to the nearest int: 2.6 gives 3 and -2.6 gives -3.
        assertEquals(Packed2(Factories.packed2Of(3, -3)), Convert.PointToIntSize(Vector2(2.6f, -2.6f)))
        // IntWrap truncates toward zero, so -2.7 becomes -2.
        assertEquals(Vector1(-2f), Convert.IntWrap(-2.7))
        // NaN cannot be rounded and throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Convert.PointToIntOffset(Vector2(Float.NaN, 0f)) }
    }

    @Test
    fun zeroSizesIdentityConsumersAndWrongTypes() {
        val zero = Packed2(Factories.packed2Of(0, 0))
        // Both zero-size entries give (0, 0) whatever size they get.
        assertEquals(zero, Convert.ZeroIntSizePacked(Packed2(Factories.packed2Of(4, 5))))
        assertEquals(zero, Convert.ZeroIntSizeFromIntSize(Packed2(Factories.packed2Of(6, 7))))
        assertNull(Convert.Identity(null))
        // Any segment gets the default spec.
        assertSame(TransitionDefaults.defaultSpec, Convert.AnimateTransition(Segment(0, 1)))
        var drawn = false
        // Key 23 runs the draw block and returns Unit.
        assertEquals(Unit, VectorConvertLambda(23)(NodeDrawScope { drawn = true }))
        assertTrue(drawn)
        assertEquals(Unit, Convert.LayoutScopeBlock(object : LayoutScope {}))
        assertEquals(Unit, Convert.EmptyConsumer(TrackedValue()))
        assertEquals(Unit, Convert.NodeConsumer(SemanticsEvent()))
        // Key 26 widens the Int 7 to the Long 7.
        assertEquals(7L, VectorConvertLambda(26)(7))
        // FloatUnwrap takes only a Vector1, so a Vector2 fails the cast.
        assertThrows(ClassCastException::class.java) { Convert.FloatUnwrap(Vector2(1f, 2f)) }
    }
}
