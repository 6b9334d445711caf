/*
 * Pairs a point's id with its attachment array, which starts as null; toString prints the array
 * through Arrays.toString.
 */
package com.pelbevik.android.entity.input;

import java.util.Arrays;

public class InterestPointExt {
    //路书表ID
    public long pointId;
    //附件表id
    public InterestPoint_attch[] interestPoint_attchs = null;

    @Override
    public String toString() {
        return "InterestPointExt [" +
                "pointId=" + pointId +
                ", interestPoint_attchs=" + Arrays.toString(interestPoint_attchs) +
                "]";
    }
}
