// Stand-in for the Tianmu ad SDK (com.tianmu.ad.error.TianmuError): why no ad came.
package com.tianmu.ad.error;

public class TianmuError {
    public static final int NO_AD = -2001;

    private final int code;
    private final String error;

    public TianmuError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
