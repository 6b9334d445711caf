/*
 * Segment type codes; toBytes writes getType as the 2-byte header of a segment.
 */
package com.evrorel.common.ttk;

public interface IDataSegment {
    public static final short TypeInvalid = 0;
    public static final short TypeGpsCoordinates = 1;
    public static final short TypeGpsLocations = 2;
    public static final short TypeJson = 3;

    public short getType();
    public byte[] toBytes();
}
