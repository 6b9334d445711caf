/*
 * Uploads a file in two blocking steps on the calling thread. First a synchronous POST to
 * obs/getUploadUrl asks the server for an upload URL for objectKey. Then the file is streamed to
 * that URL with a plain HttpURLConnection PUT, reporting progress per 64 KB chunk through the
 * optional ProgressCallback. A missing URL, any exception or a non-2xx response all end in null,
 * so callers learn only success or failure.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import androidx.annotation.NonNull;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件上传到对象存储（OBS）：向服务器申请对象的上传地址，再把文件PUT到该地址
 */
public class ObsUploadProxy {

    private static final String TAG = "ObsUploadProxy";

    /**
     * 同步上传
     * @param objectKey 对象名
     * @param bucketType 存储桶类型
     * @return 成功返回对象名，失败返回null
     */
    public static String uploadToOBS(Object tag, @NonNull File file, int fileType, String objectKey, String bucketType,
                                     ProgressCallback progressCallback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("objectKey", objectKey);
        params.put("bucketType", bucketType);
        params.put("fileType", fileType);
        // Blocks until the server answers; a failed result or a missing or empty uploadUrl returns
        // null before any file bytes are sent.
        HttpResult result = OkHttpUtil.postParamsToEvrorelSync(tag, "obs/getUploadUrl", params, false);
        String uploadUrl = result.isSuccess() ? result.getValue("uploadUrl") : null;
        if (uploadUrl == null || uploadUrl.isEmpty()) {
            LogUtil.w(TAG, "no upload url for " + objectKey);
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("PUT");
            long total = file.length();
            // The body is streamed with a fixed length equal to the file size, so it is not
            // buffered in memory and the bytes written must match that size.
            connection.setFixedLengthStreamingMode(total);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long current = 0;
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                    current += count;
                    if (progressCallback != null) {
                        // Percent comes from the running total: a 200 KB file after its first
                        // chunk gives 65536 * 100 / 204800 = 32. The last argument is the size of
                        // this chunk.
                        progressCallback.progress(current, total, total > 0 ? (int) (current * 100 / total) : 100, count);
                    }
                }
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300 ? objectKey : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
