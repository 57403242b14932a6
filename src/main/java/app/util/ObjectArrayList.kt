/*
 * Keeps a growable object array in which only the first size slots are live. Every insert first
 * calls ensureCapacity, which at least doubles the backing array when it is too small, and then
 * shifts the tail right with copyInto. Removals shift the tail left and null the slots they
 * vacate.
 */
package app.util

import java.util.RandomAccess

class ObjectArrayList(content: Array<Any?>) : RandomAccess {

    @JvmField
    var listView: ObjectArrayListView? = null

    @JvmField
    var data: Array<Any?> = content

    @JvmField
    var size: Int = 0

    /**
     * index is expected to be in 0..size; nothing here checks it.
     */
    fun insert(index: Int, element: Any?) {
        ensureCapacity(size + 1)
        data.copyInto(data, index + 1, index, size)
        data[index] = element
        size++
    }

    fun add(element: Any?) {
        ensureCapacity(size + 1)
        data[size++] = element
    }

    /**
     * Opens a gap of elements.size at index, then copies the new elements in. For example, with
     * size 3, index 1 and 2 elements, old slots 1 to 2 move to 3 to 4 and the new elements fill
     * slots 1 and 2.
     */
    fun insertAll(index: Int, elements: ObjectArrayList) {
        if (elements.size == 0) {
            return
        }
        ensureCapacity(size + elements.size)
        data.copyInto(
            destination = data,
            destinationOffset = index + elements.size,
            startIndex = index,
            endIndex = size
        )
        elements.data.copyInto(
            destination = data,
            destinationOffset = index,
            startIndex = 0,
            endIndex = elements.size
        )
        size += elements.size
    }

    fun insertCollection(index: Int, elements: Collection<Any?>): Boolean {
        if (elements.isEmpty()) {
            return false
        }
        ensureCapacity(size + elements.size)
        data.copyInto(
            destination = data,
            destinationOffset = index + elements.size,
            startIndex = index,
            endIndex = size
        )
        var i = index
        for (element in elements) {
            data[i++] = element
        }
        size += elements.size
        return true
    }

    fun clear() {
        // Only the live slots are nulled, and the capacity is kept.
        data.fill(null, 0, size)
        size = 0
    }

    fun contains(element: Any?): Boolean {
        for (i in 0 until size) {
            if (data[i] == element) return true
        }
        return false
    }

    fun ensureCapacity(minCapacity: Int) {
        if (data.size < minCapacity) {
            // For example, capacity 4 needing 5 grows to 8, while capacity 4 needing 10 grows to
            // 10.
            data = data.copyOf(maxOf(minCapacity, data.size * 2))
        }
    }

    fun isNotEmpty(): Boolean = size != 0

    fun removeElement(element: Any?): Boolean {
        for (i in 0 until size) {
            if (element == data[i]) {
                removeAt(i)
                return true
            }
        }
        return false
    }

    fun removeAt(index: Int): Any? {
        val removed = data[index]
        // Removing the last element needs no shift; the vacated slot is then nulled so that it
        // holds no reference.
        if (index != size - 1) {
            data.copyInto(data, index, index + 1, size)
        }
        size--
        data[size] = null
        return removed
    }

    fun removeRange(fromIndex: Int, toIndex: Int) {
        if (toIndex > fromIndex) {
            if (toIndex < size) {
                // For example, with size 5 and range [1,3), elements 3 and 4 move to slots 1 and
                // 2, size becomes 3, and slots 3 and 4 are nulled; an empty or reversed range does
                // nothing.
                data.copyInto(data, fromIndex, toIndex, size)
            }
            val newSize = size - (toIndex - fromIndex)
            if (newSize <= size - 1) {
                data.fill(null, newSize, size)
            }
            size = newSize
        }
    }

}
