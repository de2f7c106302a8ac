/*
 * Checks that SegmentedByteString, which reads its bytes from a Buffer's segments, behaves like a
 * flat ByteString of the same bytes. The checks cover equality both ways, the hash, text and hex
 * views, slicing, single-byte reads, range comparison and appending to a Buffer. The fixture
 * splits the text so the checks cross segment boundaries.
 */
package buffer

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SegmentedByteStringTest {

    private val text = "Hello, segmented world".toByteArray()

    /** A buffer of three segments, 5, 9 and 8 bytes of text, each at an offset inside its own array. */
    private fun segmented(): SegmentedByteString {
        val buffer = Buffer()
        for ((from, to) in listOf(0 to 5, 5 to 14, 14 to 22)) {
            // Three padding bytes before and two after, with pos 3 and limit 3 plus length, make
            // any read that ignores pos or limit fail. For example, the first segment is 10 bytes,
            // holding Hello from 3 up to 8.
            val segment = Segment(ByteArray(3) + text.copyOfRange(from, to) + ByteArray(2), 3, 3 + to - from, false, true)
            // Linked the way ByteString.write links a new segment: a lone circle first, then each
            // later one pushed after the last.
            if (buffer.head == null) {
                segment.next = segment
                segment.prev = segment
                buffer.head = segment
            } else {
                buffer.head.prev.push(segment)
            }
            buffer.size += to - from
        }
        return SegmentedByteString(buffer, text.size)
    }

    private fun readAll(buffer: Buffer): ByteArray {
        var bytes = ByteArray(0)
        var segment = buffer.head
        // The do-while reads head once even when it is the only segment, and stops on coming back
        // to head.
        do {
            bytes += segment.data.copyOfRange(segment.pos, segment.limit)
            segment = segment.next
        } while (segment !== buffer.head)
        return bytes
    }

    @Test
    fun equalsTheFlatByteStringAndSharesItsHashCode() {
        val flat = ByteString(text)
        assertTrue(segmented() == flat && flat == segmented())
        assertEquals(flat.hashCode(), segmented().hashCode())
        assertFalse(segmented() == ByteString("Hello, segmented worlD".toByteArray()))
        assertEquals("Hello, segmented world", segmented().utf8())
        assertEquals(flat.hex(), segmented().hex())
        // Indexes 7 to 16 take "segment" from the second segment and "ed" from the third, which
        // starts at 14.
        assertEquals("segmented", segmented().substring(7, 16).utf8())
        assertArrayEquals(text, segmented().toByteArray())
    }

    @Test
    fun getByteCrossesSegmentBoundariesAndChecksRange() {
        val string = segmented()
        // 4 is the last byte of the first segment, 5 the first of the second, and 21 the last of
        // all.
        assertEquals(listOf('o', ',', 'd'), listOf(4, 5, 21).map { string.getByte(it).toInt().toChar() })
        for (pos in listOf(-1, 22)) {
            try {
                string.getByte(pos)
                throw AssertionError("read byte $pos")
            } catch (expected: ArrayIndexOutOfBoundsException) {
            }
        }
    }

    @Test
    fun rangeEqualsCrossesSegmentBoundariesAndIsFalseOutOfRange() {
        val string = segmented()
        // Offset 3 takes "lo" from the first segment and ", segm" from the second.
        assertTrue(string.rangeEquals(3, "lo, segm".toByteArray(), 0, 8))
        assertTrue(string.rangeEquals(3, ByteString("xxlo, segmented wo".toByteArray()), 2, 16))
        assertFalse(string.rangeEquals(3, "lo, Segm".toByteArray(), 0, 8))
        // 20 plus 3 runs past the 22 bytes, which gives false, not an exception.
        assertFalse(string.rangeEquals(20, "ld!".toByteArray(), 0, 3))
        assertFalse(string.rangeEquals(-1, ByteString(text), 0, 1))
    }

    @Test
    fun writeAppendsToAnEmptyAndToAFullBuffer() {
        val empty = Buffer()
        segmented().write(empty)
        assertEquals(22L, empty.size)
        assertArrayEquals(text, readAll(empty))

        val full = Buffer()
        ByteString(">".toByteArray()).write(full)
        segmented().write(full)
        assertEquals(23L, full.size)
        assertArrayEquals(">".toByteArray() + text, readAll(full))
    }
}
