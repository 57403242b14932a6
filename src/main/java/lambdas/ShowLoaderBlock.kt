/*
 * Ignores the changed value it is given and passes flags with the lowest bit set, with the same
 * context, back into showLoader.
 */
package lambdas

import android.content.Context
import app.ui.LoaderScreen
import runtime.Composer

/** The loader's restart block: runs LoaderScreen.showLoader again with the same context and flags. */
class ShowLoaderBlock(
  @JvmField val flags: Int,
  @JvmField val capturedKey: Int,
  @JvmField val context: Context,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, changed: Int) {
    LoaderScreen.showLoader(context, composer, flags or 1)
  }
}
