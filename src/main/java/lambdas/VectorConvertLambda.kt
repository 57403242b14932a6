/*
 * Converts between geometry value types and the animation vectors Vector1, Vector2 and Vector4,
 * one direction per key, so animated values can be interpolated as plain floats and then turned
 * back. The keys mostly come in pairs: an even key unpacks and the next key rebuilds, or the
 * reverse. A few keys only type-check their argument and return Unit or a fixed value, and one
 * returns its input unchanged. Every instance is stateless, so the companion shares one instance
 * per key in use.
 */
package lambdas

import androidx.compose.ui.graphics.a_2
import animation.Segment
import animation.Vector1
import animation.Vector2
import animation.Vector4
import graphics.InlineColor
import unit.Float2D
import unit.Offset2
import unit.Packed1
import unit.Packed2
import geometry.Packed3
import geometry.Rect2
import geometry.Packed4
import draw.DrawScope
import node.NodeDrawScope
import layout.LayoutScope
import tracking.TrackedValue
import snapshots.SemanticsEvent
import util.Factories
import kotlin.math.roundToInt

/**
 * One shared Function1 type whose behaviour is picked by capturedKey. Each key expects one input
 * type: any other type fails the cast with ClassCastException, and null with NullPointerException;
 * only key 28 accepts null.
 */
class VectorConvertLambda(@JvmField val capturedKey: Int) : Function1<Any?, Any?> {
  /**
   * To-vector keys return a Vector, reverse keys return the wrapped type, key 10 returns a Float,
   * key 16 an Int and key 26 a Long, and the check-only keys return Unit.
   */
  override fun invoke(value: Any?): Any? {
    return when (capturedKey) {
      0 -> {
        val packed = (value as InlineColor).packedValue
        Vector2(InlineColor.x(packed), InlineColor.y(packed))
      }
      1 -> {
        val vector = value as Vector2
        // Inverse of key 0: the two vector components are packed back into an InlineColor.
        InlineColor(a_2.g(vector.v1, vector.v2))
      }
      2 -> {
        // Always maps to a zero size
        value as Packed2
        Packed2(Factories.packed2Of(0, 0))
      }
      3 -> {
        // Same as key 2: the argument is only type-checked and the result is a zero size.
        value as Packed2
        Packed2(Factories.packed2Of(0, 0))
      }
      4 -> {
        value as Segment
        // The segment is ignored, so every transition gets the default spec.
        TransitionDefaults.defaultSpec
      }
      5 -> {
        val packed = (value as Offset2).packedValue
        Vector2(Offset2.x(packed), Offset2.y(packed))
      }
      6 -> {
        val vector = value as Vector2
        Offset2(Factories.offset2Of(vector.v1, vector.v2))
      }
      7 -> {
        val raw = (value as Float2D).value
        Vector1(raw)
      }
      8 -> {
        Float2D((value as Vector1).value)
      }
      9 -> {
        val num = value as Number
        // Accepts any Number; for example, Int 3 becomes 3.0f inside a Vector1.
        Vector1(num.toFloat())
      }
      10 -> {
        (value as Vector1).value
      }
      11 -> {
        val packed = (value as Packed1).packedValue
        // The high 32 bits hold the first component
        Vector2((packed shr 32).toInt().toFloat(), Packed1.y(packed).toFloat())
      }
      12 -> {
        val vector = value as Vector2
        // Each component is rounded to the nearest Int, so (2.4, 2.6) becomes (2, 3), and a round
        // trip through key 11 drops fractions; a NaN component throws.
        Packed1(Factories.packed1Of(vector.v1.roundToInt(), vector.v2.roundToInt()))
      }
      13 -> {
        val v = value as Packed2
        val packed = v.packedValue
        // Splits the packed value the same way as key 11.
        Vector2((packed shr 32).toInt().toFloat(), Packed2.y(packed).toFloat())
      }
      14 -> {
        val vector = value as Vector2
        Packed2(Factories.packed2Of(vector.v1.roundToInt(), vector.v2.roundToInt()))
      }
      15 -> {
        val num = value as Number
        // Truncates before widening, so 3.9 becomes 3.0f; key 16 truncates again on the way back.
        Vector1(num.toInt().toFloat())
      }
      16 -> {
        (value as Vector1).value.toInt()
      }
      17 -> {
        val v = value as Packed3
        Vector2(Packed3.x(v.packedValue), Packed3.y(v.packedValue))
      }
      18 -> {
        val vector = value as Vector2
        Packed3(Factories.packed3Of(vector.v1, vector.v2))
      }
      19 -> {
        val r = value as Rect2
        // The four components keep the order left, top, right, bottom, which key 20 relies on when
        // rebuilding.
        Vector4(r.left, r.top, r.right, r.bottom)
      }
      20 -> {
        val v = value as Vector4
        Rect2(v.v1, v.v2, v.v3, v.v4)
      }
      21 -> {
        val packed = (value as Packed4).packedValue
        Vector2(Packed4.width(packed), Packed4.height(packed))
      }
      22 -> {
        val vector = value as Vector2
        Packed4(Factories.packed4Of(vector.v1, vector.v2))
      }
      // Draws the node's own content into the given scope.
      23 -> {
        ((value as DrawScope) as NodeDrawScope).drawContent()
        Unit
      }
      24, 25 -> {
        value as LayoutScope
        Unit
      }
      // Converts any Number to Long, dropping any fraction.
      26 -> {
        (value as Number).toLong()
      }
      27 -> {
        value as TrackedValue
        Unit
      }
      28 -> {
        value
      }
      else -> { value as SemanticsEvent
        Unit
      }
    }
  }

  /**
   * Keys 23, 24 and 26 have no named instance here.
   */
  companion object {
    @JvmField val AnimateTransition = VectorConvertLambda(4)
    @JvmField val EmptyConsumer = VectorConvertLambda(27)
    @JvmField val Float2DToVector = VectorConvertLambda(7)
    @JvmField val VectorToFloat2D = VectorConvertLambda(8)
    @JvmField val FloatUnwrap = VectorConvertLambda(10)
    @JvmField val FloatWrap = VectorConvertLambda(9)
    @JvmField val Identity = VectorConvertLambda(28)
    @JvmField val IntSizeToPoint = VectorConvertLambda(13)
    @JvmField val IntOffsetUnpack = VectorConvertLambda(11)
    @JvmField val IntUnwrap = VectorConvertLambda(16)
    @JvmField val IntWrap = VectorConvertLambda(15)
    @JvmField val LayoutScopeBlock = VectorConvertLambda(25)
    @JvmField val NodeConsumer = VectorConvertLambda(29)
    @JvmField val PackedOffsetToPoint = VectorConvertLambda(0)
    @JvmField val PackedRectToRect = VectorConvertLambda(20)
    @JvmField val Offset2ToPoint = VectorConvertLambda(5)
    @JvmField val PointToIntOffset = VectorConvertLambda(12)
    @JvmField val PointToIntSize = VectorConvertLambda(14)
    @JvmField val PointToSize = VectorConvertLambda(22)
    @JvmField val PointToPackedOffset = VectorConvertLambda(1)
    @JvmField val PointToOffset2 = VectorConvertLambda(6)
    @JvmField val PointToOffset = VectorConvertLambda(18)
    @JvmField val RectToPackedRect = VectorConvertLambda(19)
    @JvmField val OffsetToPoint = VectorConvertLambda(17)
    @JvmField val SizeToPoint = VectorConvertLambda(21)
    @JvmField val ZeroIntSizeFromIntSize = VectorConvertLambda(3)
    @JvmField val ZeroIntSizePacked = VectorConvertLambda(2)
  }
}
