/*
 * Supplies composable content for MainActivity: variant 0 draws the loader screen directly, and
 * any other variant wraps a new variant-0 instance of this class in Components.wrapContent.
 */
package app.ui

import com.free.poker.tp.game.MainActivity
import components.Components
import composition.ComposableLambdas
import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.ComposerImpl

class ActivityContentLambda(val activity: MainActivity, val variant: Int) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The body runs unless the changed bits masked with 0xb equal 2 and the composer also
        // reports it is skipping; in that case the whole group is skipped.
        if ((changed and 0xb) != 2 || !(composer as ComposerImpl).isSkipping()) {
            when (variant) {
                0 -> LoaderScreen.showLoader(activity, composer, 0)
                else -> Components.wrapContent(
                    ComposableLambdas.composableLambda(composer, -1202384739, ActivityContentLambda(activity, 0)),
                    composer,
                    6
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
