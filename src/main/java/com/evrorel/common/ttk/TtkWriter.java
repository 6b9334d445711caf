/*
 * Writes JSON info, GPS coordinate and GPS location records to a file in the layout TtkReader
 * parses. It writes the marker and version 1, then each JSON info as a type-3 record, then the
 * toBytes output of every coordinate and every location, in that order. If jsonInfos is null or
 * empty the file is still created but left empty, and the method returns true. write returns false
 * after any exception, which is printed.
 */
package com.evrorel.common.ttk;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class TtkWriter {

    public interface JsonWriter {
        String getJsonString(Object obj);
    }

    public boolean write(List<TtkJsonInfo> jsonInfos, List<GpsCoordinates> gpsCoordinates,
                         List<GpsLocations> gpsLocations, String outputFile, JsonWriter jsonWriter) {
        // Creates any missing parent directories. The result of mkdirs is not checked, so a
        // failure shows up as an exception from FileOutputStream.
        File f = new File(outputFile).getParentFile();
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFile);
            if (jsonInfos != null && !jsonInfos.isEmpty()) {
                String ttkFlag = "##tk"; // be used only to recognize ttk binary
                fileOutputStream.write(ttkFlag.getBytes("utf-8"));

                // write version
                int version = 1;
                ByteBuffer byteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.putInt(version);
                byte[] array = byteBuffer.array();
                fileOutputStream.write(array);

                for (TtkJsonInfo jsonInfo : jsonInfos) {
                    String jsonString = jsonWriter.getJsonString(jsonInfo);
                    array = jsonString.getBytes("utf-8");
                    // Each record is 10 header bytes (2 for the type, 8 for the length) plus the
                    // payload; for example, 50 bytes of JSON give a 60-byte buffer whose length
                    // field is 50.
                    byteBuffer = ByteBuffer.allocate(array.length + 10)
                            .order(ByteOrder.LITTLE_ENDIAN);
                    byteBuffer.putShort((short) 3);
                    byteBuffer.putLong(array.length);
                    byteBuffer.put(array);
                    array = byteBuffer.array();
                    fileOutputStream.write(array);
                }
                if (gpsCoordinates != null && !gpsCoordinates.isEmpty()) {
                    for (GpsCoordinates coordinate : gpsCoordinates) {
                        // The bytes are written as they are, with no header added, so toBytes must
                        // yield a whole record for TtkReader to parse.
                        array = coordinate.toBytes();
                        fileOutputStream.write(array);
                    }
                }
                if (gpsLocations != null && !gpsLocations.isEmpty()) {
                    for (GpsLocations location : gpsLocations) {
                        array = location.toBytes();
                        fileOutputStream.write(array);
                    }
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the file on both paths. A close failure is only printed
            // and does not change the returned value.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }
}
