/*
 * Packs two 3D points, six doubles, into a 48-byte direct buffer in native byte order and leaves
 * it ready to read from the start, with limit 48 and position 0. The first reflection failure sets
 * a static flag, after which every call takes the flip path directly.
 */
package com.evrorel.sport;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class JniUtil {

    private static boolean isReflectFailed;

    public static ByteBuffer createLAPointByteBuffer(double p1x, double p1y, double p1z, double p2x, double p2y, double p2z) {
        int bytes = 8 * 6;
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes);
        buffer.order(ByteOrder.nativeOrder());
        buffer.putDouble(p1x);
        buffer.putDouble(p1y);
        buffer.putDouble(p1z);
        buffer.putDouble(p2x);
        buffer.putDouble(p2y);
        buffer.putDouble(p2z);
        // These calls go through Buffer so they bind to Buffer's own methods rather than
        // ByteBuffer's overriding ones.
        if (isReflectFailed) {
            ((Buffer) buffer).flip();
        } else {
            try {
                // Writes Buffer's private limit, position and mark fields directly, giving the
                // same result as flip; this only works where those fields exist and can be made
                // accessible.
                Field field = Buffer.class.getDeclaredField("limit");
                field.setAccessible(true);
                field.setInt(buffer, buffer.position());
                field = Buffer.class.getDeclaredField("position");
                field.setAccessible(true);
                field.setInt(buffer, 0);
                field = Buffer.class.getDeclaredField("mark");
                field.setAccessible(true);
                field.setInt(buffer, -1);
            } catch (Exception e) {
                e.printStackTrace();
                // This call still finishes the buffer through the public limit and position
                // setters, so it returns the same layout as the other paths.
                isReflectFailed = true;
                ((Buffer) buffer).limit(bytes);
                ((Buffer) buffer).position(0);
            }
        }
        return buffer;
    }
}
