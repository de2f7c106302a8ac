/*
 * Head of the segment list and its total byte count.
 */
package buffer;

/** Bytes kept in a circular, doubly linked list of segments; head is the first, head.prev the last. */
public final class Buffer {
    public Segment head;
    public long size;
}
