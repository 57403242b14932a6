// Stand-in for the UI toolkit's components: content, state, the screen's layout and its
// semantics, made with plain Android views.
package components

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import display.DisplayState
import modifier.ModifierElement
import runtime.Composer
import runtime.ComposerImpl
import runtime.ObservableMutableValue
import screen.ScreenController
import screen.ScreenState
import semantics.SemanticsConfiguration
import semantics.SemanticsPropertyReceiver
import ui.SlotMarkers

object Components {
    /** Composes [content] into a root view that becomes [activity]'s content. */
    fun setContent(activity: Activity, content: Function2<Composer?, Int, Unit>) {
        val root = FrameLayout(activity)
        activity.setContentView(root)
        content(ComposerImpl(root), 0)
    }

    fun wrapContent(content: Function2<Composer?, Int, Unit>, composer: Composer?, changed: Int) {
        content(composer, changed)
    }

    fun mutableValueOf(value: Any?) = ObservableMutableValue(value)

    /**
     * The display state, and the refresh that reloads the page and raises [flag]. The flag falls
     * back once the page is no longer loading; the indicator shows while it loads.
     */
    fun bindScreen(
        controller: ScreenController,
        flag: ObservableMutableValue,
        state: ScreenState,
        composer: Composer?
    ): Pair<DisplayState, () -> Unit> {
        val loading = controller.loading
        if (!loading) flag.setValue(false)
        state.refreshing = flag.value == true
        return Pair(DisplayState(state.refreshing || loading)) {
            controller.reload()
            flag.setValue(true)
        }
    }

    /** The screen's root view: [content], with the loading indicator over it. */
    fun screenLayout(
        modifier: ModifierElement,
        content: Function2<Composer?, Int, Unit>,
        display: DisplayState,
        composer: Composer?,
        changed: Int,
        defaults: Int
    ) {
        val composeLayout = composer as ComposerImpl
        val outer = composeLayout.parent
        var indicator = composeLayout.rememberedValue()
        if (indicator === SlotMarkers.EMPTY) {
            indicator = ProgressBar(outer.context)
            composeLayout.updateRememberedValue(indicator)
            outer.addView(FrameLayout(outer.context).apply { addView(indicator) })
        }
        indicator as View
        val screen = indicator.parent as FrameLayout
        screen.tag = modifier
        composeLayout.parent = screen
        content(composeLayout, changed)
        composeLayout.parent = outer
        indicator.bringToFront()
        indicator.visibility = if (display.refreshing) View.VISIBLE else View.GONE
    }

    /** Runs [properties] on a new configuration, which the layout keeps on its root view. */
    fun semantics(
        modifier: ModifierElement,
        mergeDescendants: Boolean,
        properties: (SemanticsPropertyReceiver) -> Unit
    ): ModifierElement = SemanticsConfiguration(HashMap()).also(properties)
}
