// Stand-in for the UI toolkit: font requests, resolved to Android typefaces.
package text

import android.graphics.Typeface

data class FontRequest(
    @JvmField val fontFamily: String?,
    @JvmField val fontWeight: Int,
    @JvmField val fontStyle: Int,
    @JvmField val fontSynthesis: Int,
    @JvmField val cacheKey: Any?,
)

class ResolvedTypeface(@JvmField val value: Typeface)

class FontResolver {
    /** Resolves the family (the default one when null), bold from weight 600, italic for style 1. */
    fun resolve(request: FontRequest) = ResolvedTypeface(Typeface.create(
        request.fontFamily,
        (if (request.fontWeight >= 600) Typeface.BOLD else 0) or (if (request.fontStyle == 1) Typeface.ITALIC else 0)
    ))
}
