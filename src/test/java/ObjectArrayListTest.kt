/*
 * Plain JUnit tests of ObjectArrayList, where items() reads data up to size; they check the order
 * after inserts, the values after removals, the null slots past size, and growth.
 */
import app.util.ObjectArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ObjectArrayListTest {
    private fun list(vararg elements: Any?) = ObjectArrayList(arrayOfNulls(2)).apply { elements.forEach(::add) }

    private fun ObjectArrayList.items() = data.copyOf(size).toList()

    @Test
    fun addsAndInsertsInOrder() {
        // "a" and "e", then "b" at 1, "c" and "d" at 2, nothing from the empty list, and "f" and
        // "g" at 5, the end.
        val list = list("a", "e")
        list.insert(1, "b")
        list.insertAll(2, list("c", "d"))
        list.insertAll(0, list())
        assertTrue(list.insertCollection(5, listOf("f", "g")))
        assertFalse(list.insertCollection(0, emptyList()))
        assertEquals(listOf("a", "b", "c", "d", "e", "f", "g"), list.items())
        assertTrue(list.contains("g"))
        assertFalse(list.contains("z"))
    }

    @Test
    fun removesAndNullsTheSlotsItVacates() {
        val list = list(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        assertTrue(list.removeElement(9))
        assertFalse(list.removeElement(42))
        // 0 to 9 loses 9, then 0, leaving 1 to 8; range 2 until 5 drops 3, 4 and 5, and the empty
        // and reversed ranges drop nothing.
        assertEquals(0, list.removeAt(0))
        list.removeRange(2, 5)
        list.removeRange(3, 3)
        list.removeRange(4, 1)
        assertEquals(listOf(1, 2, 6, 7, 8), list.items())
        assertTrue(list.data.drop(list.size).all { it == null })
        list.clear()
        assertEquals(0, list.size)
        assertTrue(list.data.all { it == null })
    }

    @Test
    fun growsToAtLeastDoubleTheCapacity() {
        val list = ObjectArrayList(arrayOfNulls(10))
        // For 11, a capacity of 10 doubles to 20; 45 exceeds the doubled 40 and is used as is; a
        // smaller need never shrinks the array.
        list.ensureCapacity(11)
        assertEquals(20, list.data.size)
        list.ensureCapacity(45)
        assertEquals(45, list.data.size)
        list.ensureCapacity(5)
        assertEquals(45, list.data.size)
    }
}
