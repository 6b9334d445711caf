/*
 * Inspects a folder of shapefile parts. getFilePathFromShpFolder returns the first listed file
 * whose name ends with the given suffix, or null when the folder is missing, empty or has no
 * match. isShpFull treats the folder as complete only when TifUtil's parsing status file is absent
 * and non-empty files whose names contain .shp, .shx and .dbf are all present.
 */
package com.pelbevik.evrorel.tools.utils;

import com.pelbevik.evrorel.tools.utils.tif.TifUtil;

import java.io.File;

public class ShpUtil {

    public static File getFilePathFromShpFolder(File shpFolder,String end){
        if (!shpFolder.exists()){
            return null;
        }
        File[] files = shpFolder.listFiles();
        if (files == null || files.length <= 0){
            return null;
        }
        // listFiles gives no guaranteed order, so when several files match, any one of them may be
        // returned.
        for (File file : files) {
            if (file.getName().endsWith(end)){
                return file;
            }
        }
        return null;
    }

    /**
     * shp文件是否完整
     */
    public static boolean isShpFull(String path){
        File shpFolder = new File(path);
        // The status file's presence alone marks the folder incomplete, before any part file is
        // looked at.
        boolean hasErrorFile = new File(path+"/"+ TifUtil.getParsingStatusFileName()).exists();
        if (hasErrorFile){//存在解析状态文件
            return false;
        }
        boolean isFull = false;
        boolean hasShpFile = false;
        boolean hasShxFile = false;
        boolean hasDbfFile = false;
        if (shpFolder.isDirectory() && shpFolder.exists()){
            File[] shps = shpFolder.listFiles();
            if (shps != null && shps.length > 0){
                for (File file : shps) {
                    // The check uses contains rather than endsWith, so a name like a.shp.xml
                    // counts as .shp. Through the else-if chain each file counts toward at most
                    // one of the three parts.
                    if (file.getName().contains(".shp") && file.length()>0){
                        hasShpFile = true;
                    }else if(file.getName().contains(".shx") && file.length()>0){
                        hasShxFile = true;
                    }else if (file.getName().contains(".dbf") && file.length()>0){
                        hasDbfFile = true;
                    }
                }
            }
            isFull = hasShpFile&&hasShxFile&&hasDbfFile;
        }
        return isFull;
    }
}
