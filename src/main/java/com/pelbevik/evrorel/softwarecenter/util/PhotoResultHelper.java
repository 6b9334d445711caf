/*
 * Turns a picture-picker result into an existing local file, trying the Uri the result carries,
 * then a caller-supplied fallback path, and returning null when neither leads to a file on disk.
 */
package com.pelbevik.evrorel.softwarecenter.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.MediaDataUtil;

import java.io.File;

/**
 * 选图返回结果里的图片文件
 */
public final class PhotoResultHelper {

    private PhotoResultHelper() {
    }

    /**
     * 选图结果对应的本地文件：先看 request_code_pic 里的 Uri，再看 data 的 Uri；
     * 都找不到时用 defaultPath（可为 null）。文件不存在时返回 null。
     */
    public static File getPhotoFile(Activity activity, int resultCode, Intent data, String defaultPath) {
        String path = null;
        // A cancelled result or null data skips both Uris, and an empty path from a Uri is treated
        // the same way, so defaultPath decides; for example a cancelled result whose defaultPath
        // file exists still returns that file.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra("request_code_pic");
            if (uri == null) {
                uri = data.getData();
            }
            if (uri != null) {
                path = MediaDataUtil.INSTANCE.getPathFromUri(activity, uri);
            }
        }
        if (TextUtils.isEmpty(path)) {
            path = defaultPath;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
