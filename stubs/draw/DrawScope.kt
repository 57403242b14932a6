// Stand-in for the UI toolkit: what is drawn on.
package draw

import android.graphics.Canvas

open class DrawScope(@JvmField val canvas: Canvas)
