/*
 * Uploads a file synchronously and remembers the resulting server id per path, so repeat calls for
 * the same path return the stored id without uploading again. Concurrent calls for one path are
 * serialized through uploadingPaths. The first call claims the path; later ones poll until it is
 * released, then reuse its id or, if that upload failed, upload the file themselves.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class SyncFileUploader {
    private static volatile SyncFileUploader instance;
    private Set<String> uploadingPaths = new HashSet<>();
    /**
     * Cached ids are never removed in this class, so a path uploaded once keeps its id for the
     * life of the instance.
     */
    private LinkedHashMap<String, Long> uploadedFileIds = new LinkedHashMap<String, Long>();

    public static SyncFileUploader getInstance() {
        synchronized (PendingFileUploader.class) {
            if (instance == null) {
                instance = new SyncFileUploader();
            }
        }
        return instance;
    }

    private SyncFileUploader() {
    }

    public long uploadFile(final String filePath, final int owner) {
        // Compression is on by default.
        return uploadFile(filePath, owner, true);
    }


    public long uploadFile(final String filePath, final int owner, boolean shouldCompress) {
        // One-slot holder for the id across both locked sections; null means no id yet.
        final Long[] fId = {null};
        // The set and map are touched only under this lock, so the check for a running upload and
        // the claim of the path are one step and a second call for the path waits for the first.
        synchronized (this) {
            fId[0] = uploadedFileIds.get(filePath);
            if (fId[0] == null) {
                while (uploadingPaths.contains(filePath)) {
                    try {
                        // wait releases the monitor so the uploading thread can finish and release
                        // the path. With no notify in this class, the loop rechecks every 200 ms,
                        // and an interrupt is only printed before waiting again.
                        wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                fId[0] = uploadedFileIds.get(filePath);
            }
            if (fId[0] == null) {
                uploadingPaths.add(filePath);
            }
        }

        if (fId[0] == null) {
            File file = new File(filePath);
            // The upload blocks the caller and runs outside the lock, so calls for other paths are
            // not held up.
            fId[0] = OkHttpUtil.uploadFileToEvrorelSync(null, file, owner, new ProgressCallback() {
                @Override
                public void progress(long transedSize, long totalSize, int progress, long speed) {
                }
            }, shouldCompress);
            synchronized (this) {
                // Only a positive id is cached. Any other result is returned as 0, and the path is
                // released so a later call retries. For example, thread A stores 42 for a path
                // while thread B waits; B's next check finds 42 and returns it with no upload.
                if (fId[0] > 0) {
                    uploadedFileIds.put(filePath, fId[0]);
                } else {
                    fId[0] = 0l;
                }
                uploadingPaths.remove(filePath);
            }
        }

        return fId[0];
    }
}
