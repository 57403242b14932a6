// Stand-in for the UI toolkit: a tracked value.
package tracking

class TrackedValue
