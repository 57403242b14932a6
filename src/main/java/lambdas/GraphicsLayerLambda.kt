package lambdas

import graphics.InlineColor
import graphics.LayerScope
import runtime.ValueHolder
import support.Extensions
import kotlin.coroutines.CoroutineContext

/**
 * The three captured fields mean different things per key: value holders for key 0, and a
 * function, its argument and a context otherwise.
 */
class GraphicsLayerLambda(
  @JvmField val state: Any?,
  @JvmField val skipPred: Any?,
  @JvmField val stack: Any?,
  @JvmField val capturedKey: Int,
) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (capturedKey) {
      0 -> {
        val layer = value as LayerScope
        val scalePair = state as ValueHolder
        val scale = (scalePair.value as Number).toFloat()
        layer.alpha = scale
        val scaleSlot = skipPred as ValueHolder
        layer.scaleX = (scaleSlot.value as Number).toFloat()
        // Both axes read the same holder, so the scale is always uniform.
        layer.scaleY = (scaleSlot.value as Number).toFloat()
        layer.transformOrigin = ((stack as ValueHolder).value as InlineColor).packedValue
        return Unit
      }
      else -> {
        // The cast only checks the type; the throwable itself is never passed on.
        value as Throwable
        val factory = state as Function1<Any?, Unit>
        val context = stack as CoroutineContext
        val exception = Extensions.callOnUndelivered(factory, skipPred, null)
        // Only an exception that the call returns is handed to the context's handler.
        if (exception != null) {
          Extensions.handleException(context, exception)
        }
        return Unit
      }
    }
  }
}
