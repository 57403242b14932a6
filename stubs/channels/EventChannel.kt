// Stand-in for the UI toolkit: an event channel.
package channels

class EventChannel {
    @JvmField val queue = ArrayDeque<Any?>()

    fun offer(element: Any?) = queue.add(element)
}
