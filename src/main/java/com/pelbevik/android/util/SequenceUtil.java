/*
 * Hands out a shared counter under a lock; the first call returns 1.
 */
package com.pelbevik.android.util;

public class SequenceUtil {

    private static short sequence = 0;

    public static synchronized short getSequence(){
        sequence++;
        return sequence;
    }

}
