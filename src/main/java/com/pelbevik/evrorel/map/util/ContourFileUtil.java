/*
 * Counts and sizes the .tif contour files kept under the app's map and contour directories, and
 * deletes the contour folder. Deletion renames the folder first, posts an EventContourFolderDelete
 * carrying the old path, then removes the renamed copy on a background thread.
 */
package com.pelbevik.evrorel.map.util;

import com.pelbevik.evrorel.domain.events.EventContourFolderDelete;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ContourFileUtil {
    private static int countTifFiles(String folderPath) {
        return FileUtil.searchFilesWithSuffix(new File(folderPath), ".tif").size();
    }

    /**
     * 获取自定义的等值线文件个数
     * @param mapDefineName 离线地图名称
     */
    public static int countTifFilesForPath(String mapDefineName) {
        // The folder comes from FilePaths.getMapTifFile for the given offline map name, so only
        // that map's .tif files are counted.
        return countTifFiles(com.pelbevik.evrorel.tools.storage.FilePaths.getMapTifFile(mapDefineName));
    }

    public static int countDefaultTifFiles() {
        return countTifFiles(com.pelbevik.evrorel.tools.storage.FilePaths.getContourTifDir());
    }

    /**
     * 获取等值线文件总大小
     */
    public static long getTotalFileSize(){
        long size = 0;

        // The sum covers the map tif directory and the default contour tif directory, but not
        // other contour folders.
        size = FileUtil.getFileSize(com.pelbevik.evrorel.tools.storage.FilePaths.getMapTifDir())
                +FileUtil.getFileSize(com.pelbevik.evrorel.tools.storage.FilePaths.getContourTifDir());

        return size;
    }

    /**
     * 删除等值线文件文件夹
     */
    public static void deleteContourFolder(){
        File contourFolder = new File(com.pelbevik.evrorel.tools.storage.FilePaths.getContourDir());
        // The new name is the current time in milliseconds, placed in the same parent so the
        // rename stays within one directory.
        final File renameFile = new File(contourFolder.getParent()+"/"+System.currentTimeMillis());
        boolean isSuccess = contourFolder.renameTo(renameFile);
        // If the rename fails, nothing is posted or deleted and the folder stays where it was.
        if (isSuccess) {
            EventUtil.post(new EventContourFolderDelete(contourFolder.getAbsolutePath()));
            // Once renamed, the original path is free at once, so the slower recursive delete can
            // run off the calling thread.
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtils.deleteDirectory(renameFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 查询默认和所有自定义离线地图中等高线文件个数
     */
    public static int countAllTifFiles(){
        int count = 0;
        count += countDefaultTifFiles();
        // The total is the default contour folder plus everything found under the map tif
        // directory.
        count += countTifFiles(com.pelbevik.evrorel.tools.storage.FilePaths.getMapTifDir());
        return count;
    }

}
