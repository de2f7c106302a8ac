/*
 * Holds immutable bytes in one array, with UTF-8, Base64 and hex views, slicing, ASCII lowering,
 * range comparison and appending to a Buffer. equals and the ByteString form of rangeEquals hand
 * the comparison to the other string's rangeEquals, so the other side reads its own bytes.
 * hashCode caches Arrays.hashCode of the bytes.
 */
package buffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable string of bytes held in one array. SegmentedByteString extends it and passes no
 * array, keeping its bytes in a Buffer's segments instead.
 */
public class ByteString {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * The constructor keeps the caller's array itself, not a copy.
     */
    final byte[] data;
    // Zero until hashCode() first runs.
    transient int hash;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    public String hex() {
        char[] result = new char[data.length * 2];
        int c = 0;
        for (byte b : data) {
            // The mask drops the sign bits that shifting a negative byte brings in: 0xAB is -85,
            // -85 >> 4 is -6, and -6 & 0xf is 10, giving 'a'; then 0xAB & 0xf is 11, giving 'b'.
            result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result);
    }

    /** The bytes from beginIndex up to, not including, endIndex. */
    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0 || endIndex > data.length || endIndex < beginIndex) {
            throw new IllegalArgumentException("beginIndex=" + beginIndex + " endIndex=" + endIndex + " size=" + data.length);
        }
        // The whole range returns this one with no copy; any other range copies.
        return beginIndex == 0 && endIndex == data.length ? this : new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    /** The same bytes with A to Z lowered; this one itself where there is none. */
    public ByteString toAsciiLowercase() {
        for (int i = 0; i < data.length; i++) {
            if (data[i] >= 'A' && data[i] <= 'Z') {
                // Bytes before i hold no capital, so lowering starts at i; adding 'a' - 'A', which
                // is 32, turns 'Q' into 'q'.
                byte[] lowered = data.clone();
                for (int j = i; j < lowered.length; j++) {
                    if (lowered[j] >= 'A' && lowered[j] <= 'Z') {
                        lowered[j] += 'a' - 'A';
                    }
                }
                return new ByteString(lowered);
            }
        }
        return this;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /** Appends these bytes to the end of buffer. */
    public void write(Buffer buffer) {
        // The segment is marked shared and not owner, so the buffer neither writes into nor
        // appends to this string's array.
        Segment segment = new Segment(data, 0, data.length, true, false);
        if (buffer.head == null) {
            segment.prev = segment.next = segment;
            buffer.head = segment;
        } else {
            // head.prev is the last segment, so pushing after it puts the new one at the end, just
            // before head.
            buffer.head.prev.push(segment);
        }
        buffer.size += data.length;
    }

    /** Whether byteCount bytes from offset equal those of other from otherOffset; false when out of range. */
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Comparing offset with length minus byteCount avoids overflowing offset plus byteCount.
        // The whole range is proved here before arrayRangeEquals runs, because arrayRangeEquals
        // checks no bounds.
        return offset >= 0 && offset <= data.length - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount
            && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof ByteString && ((ByteString) o).size() == data.length
            && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int result = hash;
        return result != 0 ? result : (hash = Arrays.hashCode(data));
    }

    @Override
    public String toString() {
        return "[size=" + data.length + " hex=" + hex() + "]";
    }
}
