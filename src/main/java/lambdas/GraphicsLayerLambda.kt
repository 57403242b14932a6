/*
 * Holds three captured values and runs one of two actions picked by capturedKey. Key 0 sets a
 * layer's alpha, scale and transform origin from three value holders. Any other key ignores the
 * Throwable it gets, runs the undelivered callback on the second value and reports any exception
 * it returns to the captured context.
 */
package lambdas

import graphics.InlineColor
import graphics.LayerScope
import runtime.ValueHolder
import support.Extensions
import kotlin.coroutines.CoroutineContext

class GraphicsLayerLambda(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val capturedKey: Int,
) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (capturedKey) {
      0 -> {
        val layer = value as LayerScope
        val alphaHolder = first as ValueHolder
        val alpha = (alphaHolder.value as Number).toFloat()
        layer.alpha = alpha
        val scaleHolder = second as ValueHolder
        // One holder drives both axes, so the scale is always uniform.
        layer.scaleX = (scaleHolder.value as Number).toFloat()
        layer.scaleY = (scaleHolder.value as Number).toFloat()
        layer.transformOrigin = ((third as ValueHolder).value as InlineColor).packedValue
        return Unit
      }
      else -> {
        value as Throwable
        val onUndelivered = first as Function1<Any?, Unit>
        val context = third as CoroutineContext
        val exception = Extensions.callOnUndelivered(onUndelivered, second, null)
        if (exception != null) {
          Extensions.handleException(context, exception)
        }
        return Unit
      }
    }
  }
}
