/*
 * Result of an upload query; checkSuccess accepts error codes 0 and 900, while the default -1
 * counts as failure until it is set.
 */
package com.pelbevik.android.entity.output;

public class FileUploadQueryBean {
    public long fileId;
    public int errCode = -1;
    public String errMsg = "";
    public long offset;

    public boolean checkSuccess() {
        return errCode == 0 || errCode == 900;
    }
}
