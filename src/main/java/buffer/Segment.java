/*
 * Holds one node of a Buffer's circular segment list: the readable bytes are data[pos] up to
 * data[limit], and the flags say whether data may be written. push reads next before replacing it,
 * and it needs this segment to be linked already, as a lone segment is to itself.
 */
package buffer;

/** A run of bytes, data[pos] up to data[limit], linked to its neighbours in a Buffer. */
public final class Segment {
    public final byte[] data;
    public int pos;
    public int limit;
    // True when another segment or byte string shares data, so it must not be written to.
    public boolean shared;
    // True when this segment owns data and may append to it.
    public boolean owner;
    public Segment next;
    public Segment prev;

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /** Links segment in after this one and returns it. */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
