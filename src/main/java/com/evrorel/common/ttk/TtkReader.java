/*
 * Parses a binary track container from a stream into three in-memory lists: GPS coordinate
 * records, GPS location records and JSON info records. The stream may start with a four-byte
 * "##tk" marker and a little-endian int version. read gives up on versions above 1, then loops
 * over records made of a 2-byte type, an 8-byte length and a payload until the stream runs short.
 * Binary payloads are wrapped little-endian and handed to the record's fromDatas, while JSON
 * payloads are decoded as UTF-8 and mapped by the caller's JsonReader. The lists are never
 * cleared, so a second read on the same instance appends to the first results.
 */
package com.evrorel.common.ttk;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;

public class TtkReader {

    public final List<GpsCoordinates> gpsCoordinates = new LinkedList<>();
    public final List<GpsLocations> gpsLocations = new LinkedList<>();
    public final List<TtkJsonInfo> jsonInfos = new LinkedList<>();

    /**
     * Caller-supplied JSON mapper; read adds its result to jsonInfos only when it returns
     * non-null.
     */
    public interface JsonReader {
        <T> T readClass(String json, Class<T> clazz);
    }

    /**
     * Loops because a single read may return fewer bytes than asked. Returns null when the stream
     * ends before size bytes arrive; for example, size 10000 with only 6000 bytes left gives null.
     * The initial capacity is capped at 8192 so a large declared size does not preallocate that
     * much.
     */
    private static byte[] readRecord(InputStream in, int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
        byte[] buffer = new byte[8192];
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                break;
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return remaining == 0 ? out.toByteArray() : null;
    }

    /**
     * Marks the stream so a file without a header can be rewound. If the first four bytes are not
     * the marker, the stream is reset so those bytes are read again as the first record header,
     * and 0 is returned. If the marker is present but the version bytes are short, there is no
     * reset and the version stays 0.
     */
    private int readVersionAndSetPositionToData(BufferedInputStream inputStream) throws Exception {
        // A limit of 10 covers the at most 4 bytes consumed before a reset.
        inputStream.mark(10); // can read 10 bytes
        int version = 0;
        byte[] Id_bytes = new byte[4];
        if (inputStream.read(Id_bytes) == Id_bytes.length) {
            String s = new String(Id_bytes, "utf-8");
            // On a 4-character string, contains matches only the exact marker.
            if (s.contains("##tk")) {
                byte[] bytes = new byte[4];
                if (inputStream.read(bytes) == bytes.length) {
                    ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                    version = byteBuffer.getInt();
                }
            } else {
                inputStream.reset();
            }
        } else {
            inputStream.reset();
        }
        return version;
    }

    public void read(InputStream inputStream, JsonReader jsonReader) throws Exception {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        int version = readVersionAndSetPositionToData(bufferedInputStream);
        // Version 0 means the stream had no header; version 1 is what TtkWriter writes.
        if (version > 1) { // newer versions are not supported
            return;
        }

        // each record: 2-byte type, 8-byte length, then the payload
        while (true) {
            byte[] typeBytes = new byte[2];
            // Fewer than 2 header bytes, including -1 at end of stream, ends parsing.
            if (bufferedInputStream.read(typeBytes) < typeBytes.length) {
                break;
            }
            ByteBuffer byteBuffer = ByteBuffer.wrap(typeBytes).order(ByteOrder.LITTLE_ENDIAN);
            short type = byteBuffer.getShort();
            byte[] recordSize = new byte[8];
            if (bufferedInputStream.read(recordSize) != recordSize.length) {
                break;
            }
            byteBuffer = ByteBuffer.wrap(recordSize).order(ByteOrder.LITTLE_ENDIAN);
            long size = byteBuffer.getLong();
            // Records with a zero or negative length have no payload to consume, so the loop moves
            // on to the next header.
            if (size <= 0) {
                continue;
            }
            // readRecord takes an int length, so any larger declared length stops parsing.
            if (size > Integer.MAX_VALUE) {
                break;
            }

            byte[] bytes = readRecord(bufferedInputStream, (int) size);
            // A truncated payload means the stream has ended, so after continue the next type read
            // comes up short and the loop exits.
            if (bytes == null) {
                continue;
            }

            // Payloads of unknown types have already been consumed, so they are dropped and the
            // stream stays aligned on the next header.
            if (type == 1) {
                GpsCoordinates gpsCoordinate = new GpsCoordinates();
                ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                // Here size equals bytes.length because readRecord returned a full array.
                gpsCoordinate.fromDatas(buffer, (int) size);
                gpsCoordinates.add(gpsCoordinate);
            } else if (type == 2) {
                GpsLocations gpsLocations = new GpsLocations();
                ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                gpsLocations.fromDatas(buffer, (int) size);
                this.gpsLocations.add(gpsLocations);
            } else if (type == 3) {
                String s = new String(bytes, "utf-8");
                TtkJsonInfo jsonDatas = jsonReader.readClass(s, TtkJsonInfo.class);
                if (jsonDatas != null) {
                    jsonInfos.add(jsonDatas);
                }
            }
        }
    }

}
