/*
 * Builds the loader screen as a composable. It keeps a ScreenState, a ScreenController and an
 * observable flag that starts as false across recompositions, binds them through
 * Components.bindScreen, and lays out ContentLoaderLambda with the controller, the refresh value
 * and the context. A semantics modifier publishes the screen state under ScreenSemantics.stateKey.
 * lazyState is shared with LocalContentWebViewClient, which sets its value to false on each
 * resource load.
 */
package app.ui

import android.content.Context
import androidx.compose.ui.platform.f1_2
import components.Components
import composition.ComposableLambdas
import content.ContentLoaderLambda
import lambdas.ShowLoaderBlock
import layout.LayoutModifiers
import runtime.Composer
import runtime.ComposerImpl
import runtime.ObservableMutableValue
import screen.ScreenController
import screen.ScreenSemantics
import screen.ScreenState
import semantics.SemanticsConfiguration
import semantics.SemanticsPropertyReceiver
import ui.SlotMarkers

object LoaderScreen {

    val lazyState = lazy(f1_2.B)

    fun showLoader(
        context: Context,
        composer: Composer?,
        defaultFlags: Int
    ) {
        // The cast is unconditional, so a null composer or one that is not a ComposerImpl throws
        // here.
        val composeLoader = composer as ComposerImpl
        composeLoader.startRestartGroup(-1542351030)
        val modifier = LayoutModifiers.defaultModifier()
        composeLoader.startReplaceableGroup(-270267587)
        // Remembered values are matched by position, so these three groups must stay in this
        // order. The EMPTY marker means the slot has no value yet, so each object is created only
        // on the first composition.
        composeLoader.startReplaceableGroup(-3687241)
        var storedState: Any? = composeLoader.rememberedValue()
        val empty = SlotMarkers.EMPTY
        if (storedState === empty) {
            storedState = ScreenState()
            composeLoader.updateRememberedValue(storedState)
        }
        composeLoader.end(false)
        val screenState = storedState as ScreenState
        composeLoader.startReplaceableGroup(-3687241)
        var storedController: Any? = composeLoader.rememberedValue()
        if (storedController === empty) {
            storedController = ScreenController()
            composeLoader.updateRememberedValue(storedController)
        }
        composeLoader.end(false)
        val controller = storedController as ScreenController
        composeLoader.startReplaceableGroup(-3687241)
        var storedFlag: Any? = composeLoader.rememberedValue()
        if (storedFlag === empty) {
            storedFlag = Components.mutableValueOf(false)
            composeLoader.updateRememberedValue(storedFlag)
        }
        composeLoader.end(false)
        // The binding is split into the state passed to screenLayout and the refresh value handed
        // to the content lambda.
        val binding = Components.bindScreen(controller, storedFlag as ObservableMutableValue, screenState, composeLoader)
        val displayState = binding.component1()
        val refresh = binding.component2()
        // Exposes screenState to semantics under stateKey.
        Components.screenLayout(
            Components.semantics(modifier, false) { receiver: SemanticsPropertyReceiver ->
                (receiver as SemanticsConfiguration).values.put(ScreenSemantics.stateKey, screenState)
            },
            ComposableLambdas.composableLambda(composeLoader, -819894182, ContentLoaderLambda(controller, refresh, context)),
            displayState,
            composeLoader,
            48,
            0
        )
        // Closes the -270267587 group; every group started above must be ended before
        // endRestartGroup.
        composeLoader.end(false)
        val scope = composeLoader.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ShowLoaderBlock(defaultFlags, 2, context)
        }
    }

}
