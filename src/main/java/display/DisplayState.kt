package display

/** What the screen's layout shows over the content: the loading indicator, or nothing. */
class DisplayState(@JvmField val refreshing: Boolean)
