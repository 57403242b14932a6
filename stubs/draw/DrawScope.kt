// Stand-in for the UI toolkit: what is drawn on.
package draw

open class DrawScope
