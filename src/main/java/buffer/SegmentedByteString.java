/*
 * Represents a byte string whose bytes stay spread across the data arrays of a buffer's segment
 * chain instead of being gathered into one array. The constructor walks the buffer's segments
 * twice: first to count how many are needed to cover byteCount bytes, then to record each array,
 * its cumulative end offset and its start position. Positions are mapped to segments by a binary
 * search over the cumulative ends. Comparison, hashing, byte access and write work segment by
 * segment, while text conversions and substring first flatten everything into a single-array
 * ByteString.
 */
package buffer;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    // First half: cumulative end offset of each segment; second half: start position inside each segment's data.
    public final transient int[] directory;

    /**
     * byteCount must lie within buffer.size. A segment with pos equal to limit adds no bytes, so
     * the constructor aborts with an AssertionError instead of counting it.
     */
    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
        int segmentCount = 0;
        int s = 0;
        Segment head = buffer.head;

        Segment segment;
        // The first pass only counts segments until the bytes covered reach byteCount. For
        // example, segments holding 5 and 8 bytes with byteCount 7 give a count of 2.
        for(segment = head; s < byteCount; ++segmentCount) {
            if (segment.limit == segment.pos) {
                throw new AssertionError("s.limit == s.pos");
            }

            s += segment.limit - segment.pos;
            segment = segment.next;
        }

        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        s = 0;
        segment = buffer.head;

        for(segmentCount = 0; s < byteCount; segment = segment.next) {
            this.segments[segmentCount] = segment.data;
            s += segment.limit - segment.pos;
            // The last segment may hold more than is wanted, so its cumulative end is clamped. In
            // the example above the directory becomes [5, 7, pos0, pos1].
            if (s > byteCount) {
                s = byteCount;
            }

            this.directory[segmentCount] = s;
            this.directory[this.segments.length + segmentCount] = segment.pos;
            // The segment is flagged as shared because its data array is now referenced by this
            // string as well.
            segment.shared = true;
            ++segmentCount;
        }

    }

    @Override
    public String utf8() {
        return this.toByteString().utf8();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // The range is rejected if it starts below zero or runs past the end. Each step then
        // covers the bytes left in the current segment (its end minus offset), capped by
        // byteCount. With ends [5, 7], offset 3 and byteCount 4, it compares 2 bytes at segment
        // 0's start plus 3, then 2 bytes at segment 1's start.
        if (offset >= 0 && offset <= this.size() - byteCount) {
            int s = this.segmentIndex(offset);

            int segmentOffset;
            for(segmentOffset = 0; byteCount > 0; ++s) {
                segmentOffset = s == 0 ? 0 : this.directory[s - 1];
                int stepSize = Math.min(byteCount, segmentOffset + (this.directory[s] - segmentOffset) - offset);
                // This passes the segment's array to the other string's byte-array rangeEquals,
                // with the bytes located at this segment's data start plus the distance of offset
                // into the segment.
                if (!other.rangeEquals(otherOffset, this.segments[s], this.directory[this.segments.length + s] + (offset - segmentOffset), stepSize)) {
                    return false;
                }

                offset += stepSize;
                otherOffset += stepSize;
                byteCount -= stepSize;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike the ByteString variant, this one also bounds-checks the other array itself,
        // because it reads that array directly.
        if (offset >= 0 && offset <= this.size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int s = this.segmentIndex(offset);

            int segmentOffset;
            for(segmentOffset = 0; byteCount > 0; ++s) {
                segmentOffset = s == 0 ? 0 : this.directory[s - 1];
                int stepSize = Math.min(byteCount, segmentOffset + (this.directory[s] - segmentOffset) - offset);
                if (!Util.arrayRangeEquals(this.segments[s], this.directory[this.segments.length + s] + (offset - segmentOffset), other, otherOffset, stepSize)) {
                    return false;
                }

                offset += stepSize;
                otherOffset += stepSize;
                byteCount -= stepSize;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return this.toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public ByteString toAsciiLowercase() {
        return this.toByteString().toAsciiLowercase();
    }

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int resultPos = 0;
        int s = 0;

        for(int segmentCount = this.segments.length; s < segmentCount; ++s) {
            int pos = this.directory[segmentCount + s];
            int limit = this.directory[s];
            // The number of bytes copied is the segment's cumulative end minus the previous one,
            // which is held in resultPos.
            System.arraycopy(this.segments[s], pos, result, resultPos, limit - resultPos);
            resultPos = limit;
        }

        return result;
    }

    @Override
    public String base64() {
        return this.toByteString().base64();
    }

    @Override
    public void write(Buffer buffer) {
        int s = 0;
        int offset;
        // offset is where segment s starts in this string. After the loop it equals
        // the total size added to the buffer.
        for(offset = 0; s < this.segments.length; ++s) {
            int pos = this.directory[this.segments.length + s];
            int limit = this.directory[s];
            // Each new segment spans from pos to pos plus this segment's own byte count, and it
            // wraps the stored array.
            Segment segment = new Segment(this.segments[s], pos, pos + (limit - offset), true, false);
            // An empty buffer gets the segment as a one-element circular list. Otherwise the
            // segment is pushed onto head.prev, the last segment.
            if (buffer.head == null) {
                segment.prev = segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }

            offset = limit;
        }

        buffer.size += offset;
    }

    public final int segmentIndex(int pos) {
        // Only the first half of directory is searched, for pos + 1, which yields the first
        // segment whose end exceeds pos. With ends [5, 7], pos 4 finds 5 at index 0, and pos 5
        // misses 6, so the insertion point gives ~i = 1.
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    public final ByteString toByteString() {
        return new ByteString(this.toByteArray());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString)o;
            // Sizes are compared first, so the rangeEquals call covers the whole of both strings.
            return that.size() == this.size() && this.rangeEquals(0, that, 0, this.size());
        } else {
            return false;
        }
    }

    @Override
    public String hex() {
        return this.toByteString().hex();
    }

    @Override
    public int hashCode() {
        int result = this.hash;
        // A hash of 0 is treated as not yet computed, so a string whose hash really is 0
        // recomputes it on every call.
        if (result != 0) {
            return result;
        } else {
            result = 1;
            int pos = 0;

            for(int i = 0; i < this.segments.length; ++i) {
                byte[] segment = this.segments[i];
                int segmentOffset = this.directory[this.segments.length + i];
                int segmentLimit = this.directory[i];

                // The loop runs over segmentLimit - pos bytes starting at the segment's data
                // start, which skips bytes outside this string.
                for(int out = segmentOffset; out < segmentLimit - pos + segmentOffset; ++out) {
                    result = 31 * result + segment[out];
                }

                pos = segmentLimit;
            }

            this.hash = result;
            return result;
        }
    }

    @Override
    public String toString() {
        return this.toByteString().toString();
    }

    @Override
    public byte getByte(int pos) {
        // The total size is taken from the last cumulative end. With ends [5, 7], pos 6 maps to
        // segment 1 and segmentOffset 5, so it reads that segment's data start plus 1.
        Util.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int segment = this.segmentIndex(pos);
        int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
        int segmentPos = this.directory[this.segments.length + segment];
        return this.segments[segment][pos - segmentOffset + segmentPos];
    }
}
