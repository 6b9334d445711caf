/*
 * Serializable holder for map cloud files: private and public counts, the file list, an
 * integer-to-long icon map and one icon id, with no behavior.
 */
package com.pelbevik.android.entity.input.locationpictures;

import com.pelbevik.android.entity.input.PositionFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ReqCloudFilesForMap implements Serializable {

    /** 私有文件数量 */
    public int privacyNum;
    /** 公开文件数量 */
    public int publicNum;
    /** 文件列表 */
    public ArrayList<PositionFile> files;

    public HashMap<Integer, Long> iconMap;
    public long iconId;

}
