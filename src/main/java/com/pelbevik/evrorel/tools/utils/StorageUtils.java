/*
 * Facade over StorageVolumeUtil. The availability and free-space queries are passed straight
 * through, and getStorageList copies each mounted volume's id, path and description into a
 * StorageInfo.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储设备列表、可用状态与剩余空间（读取见StorageVolumeUtil）
 */
public class StorageUtils {

    /**
     * 指定路径所在的存储设备是否已挂载可用
     */
    public static boolean isStorageAvailable(Context context, String path) {
        return StorageVolumeUtil.isStorageVolumeMounted(context, path);
    }

    /**
     * 已挂载的存储设备列表，读取失败时为空列表
     */
    public static List<StorageInfo> getStorageList(Context context) {
        List<StorageVolumeUtil.MyStorageVolume> volumes = StorageVolumeUtil.getMountedVolumeList(context);
        // Sized to the volume count; the entries keep the order in which StorageVolumeUtil returns
        // the volumes.
        List<StorageInfo> list = new ArrayList<>(volumes.size());
        for (StorageVolumeUtil.MyStorageVolume volume : volumes) {
            list.add(new StorageInfo(volume.mStorageId, volume.mPath, volume.getDescription()));
        }
        return list;
    }

    /**
     * 指定路径所在存储设备的剩余空间（字节），失败时为0
     */
    public static long getAvailableSize(String path) {
        return StorageVolumeUtil.getAvailableSize(path);
    }

    /**
     * 存储设备信息
     */
    public static class StorageInfo {
        /** 存储设备ID */
        public int id;
        /** 存储设备路径 */
        public String path;
        /** 存储设备名称 */
        private String name;

        /**
         * id and path stay public and writable, while name can only be read through getName.
         */
        public StorageInfo(int id, String path, String name) {
            this.id = id;
            this.path = path;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
