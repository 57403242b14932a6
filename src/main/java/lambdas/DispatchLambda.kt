/*
 * Routes each call to one of many small handlers chosen by capturedKey, casting both the argument
 * and effectKey to the types that key expects. The public invoke is the only entry point. It
 * either handles a key inline or forwards to a helper, and each helper switches on capturedKey
 * again to pick its branch, so keys that share a helper differ only inside it. No state is kept
 * between calls: every branch works on effectKey and the argument. Keys without their own branch,
 * such as 5 and 19, fall into the last branch, which treats the argument as a String.
 */
package lambdas

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import androidx.compose.ui.graphics.a_2
import androidx.compose.ui.platform.d2_2
import androidx.compose.ui.platform.h0_2
import androidx.compose.ui.platform.i1_2
import androidx.compose.ui.platform.u_2
import animation.DisposeAction
import animation.FiniteSpec
import animation.Segment
import animation.TransitionModel
import app.ui.LocalContentWebViewClient
import app.util.ObjectArrayList
import channels.EventChannel
import com.free.poker.tp.game.activity.ShineWelcomeActivity
import com.free.poker.tp.game.app.ShineApp
import com.free.poker.tp.game.utils.RefersHelper
import constraints.WidgetTransform
import draw.DrawScope
import focus.FocusTarget
import geometry.Packed3
import graphics.LayerScope
import modifier.Checks
import modifier.ModifierElement
import node.TreeNode
import painting.Renderer
import pointer.PointerChange
import pointer.PointerInputHandler
import runtime.DisposeResult
import runtime.EffectScope
import runtime.EffectTarget
import runtime.ObservableMutableValue
import runtime.ValueHolder
import semantics.SemanticsPropertyReceiver
import semantics.RoleValue
import semantics.SemanticsConfiguration
import semantics.SemanticsKeys
import snapshots.StateObject
import snapshots.StateObserver
import support.Extensions
import text.FontRequest
import text.FontResolver
import unit.ScreenDensity
import util.Factories
import util.PendingTask
import vector.VectorState

/**
 * Dispatches on [capturedKey] to one of several small callbacks, each of
 * which uses [effectKey] as its captured value.
 */
class DispatchLambda(
  @JvmField val capturedKey: Int,
  @JvmField val effectKey: Any?,
) : Function1<Any?, Any?> {
  /**
   * The result type depends on the key: a Boolean for 7 and 12, a FiniteSpec for 1 and 2, a
   * DisposeResult for 3, 10 and 15, the resolved value for 18, a WebView for 22, and Unit for the
   * rest. A wrong argument type throws ClassCastException, and keys 6 and 16 throw
   * NullPointerException on null.
   */
  override fun invoke(p1: Any?): Any? {
    return when (capturedKey) {
      0 -> {
        val layer = p1 as LayerScope
        setGraphicsLayer(layer = layer)
        Unit
      }
      1 -> {
        val segment = p1 as Segment
        transitionSpec(segment)
      }
      2 -> {
        val segment = p1 as Segment
        transitionSpec(segment)
      }
      3 -> {
        val scope = p1 as EffectScope
        createDisposable(scope)
      }
      4 -> {
        val change = p1 as PointerChange
        onPointerEvent(change)
        Unit
      }
      6 -> {
        onStateChanged(p1!!)
        Unit
      }
      7 -> {
        val target = p1 as FocusTarget
        // Returns false without searching when the target is the captured one. Otherwise there
        // must be a FocusTarget ancestor; if not, it throws, and only then is the focus request's
        // result returned.
        if (target == (effectKey as FocusTarget)) {
          false
        } else {
          val search = Extensions.nearestAncestor(target, FocusTarget.KIND)
          if ((search as? FocusTarget) == null) {
            throw IllegalStateException("Focus search landed at the root.")
          }
          Factories.requestFocus(target)
        }
      }
      8 -> {
        val drawScope = p1 as DrawScope
        drawContent(drawScope)
        Unit
      }
      9 -> {
        val drawScope = p1 as DrawScope
        drawContent(drawScope)
        Unit
      }
      10 -> {
        val scope = p1 as EffectScope
        createDisposable(scope)
      }
      11 -> {
        val cause = p1 as Throwable
        val handler = effectKey as PointerInputHandler
        val continuation = handler.pendingContinuation
        // The continuation is cancelled with the failure cause and the field is then cleared, so a
        // second call finds nothing left to cancel.
        if (continuation != null) {
          (continuation as PendingTask).cancel(cause)
        }
        handler.pendingContinuation = null
        Unit
      }
      12 -> {
        val element = p1 as ModifierElement
        val elements = effectKey as ObjectArrayList
        // Appends every element it is handed and always returns true; duplicates are not filtered.
        elements.add(element)
        true
      }
      13 -> {
        val scope = p1 as d2_2
        val owner = effectKey as h0_2
        // Only valid scopes get their reads observed
        if (scope.p()) {
          val snapshotObserver = owner.d.snapshotObserver
          val action = u_2(1, scope, owner)
          // Reads made while the action runs are recorded against scope, using owner.F as the
          // observation callback.
          snapshotObserver.observeReads(scope, owner.F, action)
        }
        Unit
      }
      14 -> {
        // Pushes each new Configuration into the observable value, so anything reading that state
        // sees the latest configuration.
        val configuration = p1 as Configuration
        val state = effectKey as StateObject
        (state as ObservableMutableValue).setValue(configuration)
        Unit
      }
      15 -> {
        val scope = p1 as EffectScope
        createDisposable(scope)
      }
      16 -> {
        onStateChanged(p1!!)
        Unit
      }
      17 -> {
        val receiver = p1 as SemanticsPropertyReceiver
        // Copies the role into a fresh RoleValue and stores it under SemanticsKeys.role, replacing
        // any role already set on the receiver.
        val role = (effectKey as RoleValue).value
        val roleValue = RoleValue(role)
        (receiver as SemanticsConfiguration).values.put(SemanticsKeys.role, roleValue)
        Unit
      }
      18 -> {
        val request = p1 as FontRequest
        val resolver = effectKey as FontResolver
        // Resolves a copy of the request whose first field is null and whose weight, style,
        // synthesis and cache key are kept, then returns the result's value.
        resolver.resolve(
          FontRequest(null, request.fontWeight, request.fontStyle, request.fontSynthesis, request.cacheKey),
        ).value
      }
      20 -> {
        val density = p1 as ScreenDensity
        val node = effectKey as TreeNode
        node.setDensity(density)
        Unit
      }
      21 -> {
        val layer = p1 as LayerScope
        setGraphicsLayer(layer = layer)
        Unit
      }
      22 -> {
        // The argument is only type-checked; the WebView is built from the captured Context
        // instead.
        p1 as Context
        val context = effectKey as Context
        val value = WebView(context)
        // The client and settings are applied before loadUrl, so the first load already runs under
        // them.
        value.setWebViewClient(LocalContentWebViewClient(context))
        value.settings.javaScriptEnabled = true
        value.settings.setSupportZoom(false)
        value.settings.builtInZoomControls = false
        value.settings.domStorageEnabled = true
        value.settings.databaseEnabled = true
        value.settings.allowFileAccess = true
        value.loadUrl("https://appassets.androidplatform.net/assets/game/index.html")
        value
      }
      23 -> {
        // Keys 23 and the else branch share the String overload; a null argument passes the cast
        // but fails its non-null check.
        invoke(p1 as String?)
        Unit
      }
      else -> {
        invoke(p1 as String?)
        Unit
      }
    }
  }

  /**
   * Key 23 passes the required non-null game string to ShineApp.get with the activity; the
   * activity's application must be a ShineApp. Every other key hands the string to the
   * RefersHelper's callback.
   */
  fun invoke(s: String?) {
    when (capturedKey) {
      23 -> {
        val game = s!!
        val activity = effectKey as ShineWelcomeActivity
        val shineApp = (activity.application as ShineApp)
        shineApp.get(activity, game)
      }
      else -> {
        val helper = effectKey as RefersHelper
        val callback = helper.callback
        callback(s!!)
      }
    }
  }

  /**
   * The scope is never used: the result only wraps effectKey in a DisposeAction tagged 0 for key
   * 3, 2 for key 10 and 3 for every other key.
   */
  fun createDisposable(scope: EffectScope): DisposeResult {
    return when (capturedKey) {
      3 -> DisposeAction(0, effectKey as TransitionModel)
      10 -> DisposeAction(2, effectKey as EffectTarget)
      else -> DisposeAction(3, effectKey as i1_2)
    }
  }

  /**
   * For key 0 the layer alpha is copied from a numeric holder. Otherwise NaN in the
   * WidgetTransform means unset, and a layer property whose source is NaN is left unchanged.
   */
  fun setGraphicsLayer(layer: LayerScope) {
    when (capturedKey) {
      0 -> {
        val alpha = effectKey as ValueHolder
        layer.alpha = (alpha.value as Number).toFloat()
      }
      else -> {
        val transform = effectKey as WidgetTransform
        // If either pivot is set, the missing one becomes 0.5. For example, pivotX NaN and pivotY
        // 0.2 give an origin built from (0.5, 0.2).
        if (!transform.pivotX.isNaN() || !transform.pivotY.isNaN()) {
          layer.transformOrigin = a_2.g(
            if (transform.pivotX.isNaN()) 0.5f else transform.pivotX,
            if (!transform.pivotY.isNaN()) transform.pivotY else 0.5f,
          )
        }
        if (!transform.rotationX.isNaN()) {
          layer.rotationX = transform.rotationX
        }
        if (!transform.rotationY.isNaN()) {
          layer.rotationY = transform.rotationY
        }
        if (!transform.rotationZ.isNaN()) {
          layer.rotationZ = transform.rotationZ
        }
        if (!transform.translationX.isNaN()) {
          layer.translationX = transform.translationX
        }
        if (!transform.translationY.isNaN()) {
          layer.translationY = transform.translationY
        }
        // translationZ is applied as shadow elevation, not as a translation.
        if (!transform.translationZ.isNaN()) {
          layer.shadowElevation = transform.translationZ
        }
        // As with the pivot, one set scale fills the other with 1. For example, scaleX 2 and
        // scaleY NaN give scales of 2 and 1.
        if (!transform.scaleX.isNaN() || !transform.scaleY.isNaN()) {
          layer.scaleX = if (transform.scaleX.isNaN()) 1.0f else transform.scaleX
          layer.scaleY = if (!transform.scaleY.isNaN()) transform.scaleY else 1.0f
        }
        if (!transform.alpha.isNaN()) {
          layer.alpha = transform.alpha
        }
      }
    }
  }

  /**
   * For key 1, the PreEnter to Visible transition takes the stored enter spec, Visible to PostExit
   * takes the exit spec, and any other transition, or a missing holder or spec, falls back to
   * TransitionDefaults.fallbackSpec. Other keys pass the matching enter or exit state to
   * Checks.verify and always return defaultSpec.
   */
  fun transitionSpec(segment: Segment): FiniteSpec {
    val postExit = VisibilityState.PostExit
    val visible = VisibilityState.Visible
    val preEnter = VisibilityState.PreEnter
    return when (capturedKey) {
      1 -> {
        val spec = when {
          segment.isTransitioningTo(preEnter, visible) -> {
            val specs = effectKey as EnterExitSpecs
            (specs.enterValue.value as SpecHolder?)?.animationSpec
          }
          // The enter case is tested first, so this branch only decides between the exit spec and
          // the fallback.
          !segment.isTransitioningTo(visible, postExit) -> TransitionDefaults.fallbackSpec
          else -> {
            val specs = effectKey as EnterExitSpecs
            (specs.exitValue.value as SpecHolder?)?.animationSpec
          }
        }
        spec ?: TransitionDefaults.fallbackSpec
      }
      else -> {
        if (segment.isTransitioningTo(preEnter, visible)) {
          Checks.verify((effectKey as TransitionStates).enterState.value)
        } else if (segment.isTransitioningTo(visible, postExit)) {
          Checks.verify((effectKey as TransitionStates).exitState.value)
        }
        TransitionDefaults.defaultSpec
      }
    }
  }

  /**
   * Key 6 records the value as read in the observer's current map, holding the observer's lock,
   * and does nothing while the observer is paused; currentMap must be non-null at that point.
   * Other keys ignore the value and offer Unit to the channel.
   */
  fun onStateChanged(value: Any) {
    when (capturedKey) {
      6 -> {
        val observer = effectKey as StateObserver
        if (!observer.isPaused) {
          synchronized(observer.lock) {
            observer.currentMap!!.recordRead(value)
          }
        }
      }
      else -> {
        (effectKey as EventChannel).offer(Unit)
      }
    }
  }

  fun onPointerEvent(change: PointerChange) {
    when (capturedKey) {
      4 -> {
        val onDrag = effectKey as Function2<PointerChange, Packed3, Any?>
        val previous = change.previousPosition
        val current = change.position
        // The delta is current minus previous position. For example, previous (10, 5) and current
        // (13, 9) give (3, 4).
        val delta = Factories.packed3Of(
          Packed3.x(current) - Packed3.x(previous),
          Packed3.y(current) - Packed3.y(previous),
        )
        // An already consumed change reports zero movement, yet the callback still runs.
        val position = if (change.isConsumed()) Packed3.ZERO else delta
        onDrag(change, Packed3(position))
        val consumed = change.consumed
        // Position and down changes are marked consumed only after the callback has seen the
        // change.
        consumed.positionChange = true
        consumed.downChange = true
      }
      else -> {
        Checks.verify(effectKey)
        throw NullPointerException()
      }
    }
  }

  /**
   * Key 8 delegates to the captured Renderer; other keys draw the vector's root into the same
   * scope.
   */
  fun drawContent(drawScope: DrawScope) {
    when (capturedKey) {
      8 -> {
        val renderer = effectKey as Renderer
        renderer.render(drawScope)
      }
      else -> {
        val vector = effectKey as VectorState
        vector.root.draw(drawScope)
      }
    }
  }
}
