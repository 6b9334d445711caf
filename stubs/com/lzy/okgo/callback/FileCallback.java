// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback): saves the response body to a file,
// reporting download progress; the result is the file.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A null destination folder or file name is not defaulted here, unlike OkGo, whose file conversion
 * falls back to a download folder under external storage and to a name taken from the response or
 * url.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        try {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("response has no body");
            }
            File dir = new File(destFileDir);
            if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, destFileName);
            Progress progress = new Progress();
            progress.totalSize = body.contentLength();
            long start = System.currentTimeMillis();
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.update(n, start);
                    Request.postToMain(this::downloadProgress, progress.copy());
                }
                out.flush();
            }
            return file;
        } finally {
            response.close();
        }
    }
}
