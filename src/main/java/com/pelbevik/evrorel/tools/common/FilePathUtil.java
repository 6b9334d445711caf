package com.pelbevik.evrorel.tools.common;

import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.storage.FilePaths;

/**
 * Local paths of synced attachment files, by file id and attachment type value.
 */
public class FilePathUtil {

    public static String getFilePath(long fileId, int fileType) {
        return FilePaths.getFileSyncFilePath(fileId, PointAttachType.getAttachType(fileType));
    }
}
