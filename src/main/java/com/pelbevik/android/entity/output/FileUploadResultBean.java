/*
 * Upload result; only error code 0 passes, which is also the default int value.
 */
package com.pelbevik.android.entity.output;

public class FileUploadResultBean {
    public int errCode;
    public String errMsg = "";
    public long fileId;

    public boolean checkSuccess() {
        return errCode == 0;
    }
}
