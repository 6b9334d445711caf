/*
 * Lists the device's storage volumes and reports their mount state and size. It calls
 * StorageManager methods through reflection and copies each returned platform volume object into a
 * plain MyStorageVolume holder. getVolumeList is the base: getMountedVolumeList and
 * getStorageVolume filter a freshly built list, and each MyStorageVolume asks the static
 * getVolumeState about its own mPath. Sizes come from StatFs as block count times block size.
 * Failures from reflection or StatFs are caught, so callers get an empty list, null,
 * MEDIA_UNMOUNTED or 0 rather than an exception.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageVolumeUtil {

    /**
     * Returns the capacity in bytes of the file system holding filePath; for example, 1,000,000
     * blocks of 4096 bytes give 4,096,000,000. Any failure is logged and yields 0, so a 0 result
     * cannot be told apart from an error.
     */
    public static long getTotalSize(String filePath){
        long result = 0;
        try {
            StatFs statFs = new StatFs(filePath);
            long blockSize = statFs.getBlockSize();
            long totalBlockCount = statFs.getBlockCount();
            // Both factors are long, so the product is computed in 64-bit arithmetic rather than
            // int.
            result = totalBlockCount*blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same arithmetic as getTotalSize but counts only available blocks, so the result is
     * at most the total; it also returns 0 on failure.
     */
    public static long getAvailableSize(String filePath){
        long result = 0;
        try {
            StatFs statFs = new StatFs(filePath);
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            result = blockSize * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 得到手机所有已挂载储存空间的volume
     * @param context
     * @return
     */
    public static List<MyStorageVolume> getMountedVolumeList(Context context){
        // The capacity of 3 is only an initial size hint; the list grows if more volumes are
        // mounted.
        List<MyStorageVolume> mountedList = new ArrayList<>(3);
        List<MyStorageVolume> allList = getVolumeList(context);
        if(!allList.isEmpty()){
            for(MyStorageVolume volume : allList){
                // Each check makes a fresh reflective getVolumeState call for the volume's path
                // instead of using the mState captured at construction.
                if(volume.isMounted(context))mountedList.add(volume);
            }
        }
        return mountedList;
    }

    /**
     * 根据volume标识得到volume对象
     * @param context
     * @param storageId
     * @return
     */
    public static MyStorageVolume getStorageVolume(Context context, int storageId){
        // Rebuilds the whole volume list on every call and returns the first volume whose
        // mStorageId matches; null means no match or a failed lookup.
        List<MyStorageVolume> list = getVolumeList(context);
        if(!list.isEmpty()){
            for(MyStorageVolume volume : list){
                if(volume.mStorageId == storageId)return volume;
            }
        }
        return null;
    }

    /**
     * 根据路径判断对应存储空间是否处于挂载状态
     * @param context
     * @param path
     * @return
     */
    public static boolean isStorageVolumeMounted(Context context, String path){
        // Any state other than MEDIA_MOUNTED counts as not mounted, including a read-only mount
        // and the fallback from a failed lookup.
        return Environment.MEDIA_MOUNTED.equals(getVolumeState(context, path));
    }

    /**
     * 获取指定volume目前状态
     * @return
     */
    @NonNull
    public static String getVolumeState(Context context, String volPath){
        // This default is returned when the reflective call cannot be made.
        String state = Environment.MEDIA_UNMOUNTED;
        StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        Method method = null;
        try {
            // getMethod finds only public methods of the runtime StorageManager class; if the
            // method is absent or the call fails, the exception is logged and the default stays.
            method = storageManager.getClass().getMethod("getVolumeState", String.class);
            state = (String)method.invoke(storageManager, volPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 获取所有存储空间的Volume对象。
     * @param context
     * @return
     */
    public static List<MyStorageVolume> getVolumeList(Context context){
        List<MyStorageVolume> list = new ArrayList<MyStorageVolume>(3);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Method method = null;
        try {
            // The result is cast to Object[] so each element can be read by reflection without
            // compiling against the platform volume type.
            method = storageManager.getClass().getMethod("getVolumeList");
            Object[] objArray = (Object[]) method.invoke(storageManager);
            // If invoke fails or returns null, the exception is caught, the loop never runs and an
            // empty list is returned.
            for(Object obj : objArray){
                MyStorageVolume volume = new MyStorageVolume(context, obj);
                list.add(volume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 对android标准类StorageVolume的变相实现
     */
    public static class MyStorageVolume{
        /** 该volumn存储设备的id标识 */
        public int mStorageId;
        /** 该volumn储存设备的路径 */
        public String mPath;
        /** 对该volumn储存设备的描述 */
        public String mDescription;
        /** 该volumn是否是主要的 */
        public boolean mPrimary;
        /** 该volumn是否可移除，true表示外部存储，false表示内部存储 */
        public boolean mRemovable;
        /** 该volumn是否是一个虚拟的扩展存储设备 */
        public boolean mEmulated;
        /**
         * Copied from getMtpReserveSpace; stays 0 when that getter cannot be called.
         */
        public int mMtpReserveSpace;
        /** 该volumn是否支持大量存储 */
        public boolean mAllowMassStorage;
        /**
         * Copied from getMaxFileSize; stays 0 when that getter cannot be called.
         */
        public long mMaxFileSize;
        /** 该volumn目前状态 */
        public String mState;

        /**
         * Reads each property in its own try block, so a getter missing on the running platform
         * leaves only that field at its Java default (0, false or null) while the others are still
         * filled. getDeclaredMethod searches only the object's own class, not its superclasses,
         * and setAccessible lets non-public getters be invoked.
         */
        public MyStorageVolume(Context context, Object storageVolImpl){
            try{
                Method idGetter = storageVolImpl.getClass().getDeclaredMethod("getStorageId");
                idGetter.setAccessible(true);
                // The cast unboxes the Integer returned by invoke; a null result throws, the
                // exception is swallowed, and the field stays 0.
                mStorageId = (int) idGetter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method pathGetter = storageVolImpl.getClass().getDeclaredMethod("getPath");
                pathGetter.setAccessible(true);
                mPath = (String) pathGetter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method descGetter = storageVolImpl.getClass().getDeclaredMethod("getDescription");
                descGetter.setAccessible(true);
                mDescription = (String) descGetter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            // The description falls back in order: getDescription(), then getDescription(Context),
            // then a string resource id. Each later step runs only while the text is still null or
            // empty.
            if(mDescription == null || TextUtils.isEmpty(mDescription)) {
                try {
                    Method descGetter = storageVolImpl.getClass().getDeclaredMethod("getDescription", Context.class);
                    descGetter.setAccessible(true);
                    mDescription = (String) descGetter.invoke(storageVolImpl, context);
                } catch (Exception e) {
                }
            }
            if(mDescription == null || TextUtils.isEmpty(mDescription)) {
                try {
                    Method descGetter = storageVolImpl.getClass().getDeclaredMethod("getDescriptionId");
                    descGetter.setAccessible(true);
                    int descId = (int) descGetter.invoke(storageVolImpl);
                    // A resource id of 0 is never valid, so it is skipped rather than passed to
                    // getString.
                    if(descId != 0)mDescription = context.getResources().getString(descId);
                } catch (Exception e) {
                }
            }
            try{
                Method primaryGetter = storageVolImpl.getClass().getDeclaredMethod("isPrimary");
                primaryGetter.setAccessible(true);
                mPrimary = (boolean) primaryGetter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method removableGetter = storageVolImpl.getClass().getDeclaredMethod("isRemovable");
                removableGetter.setAccessible(true);
                mRemovable = (boolean) removableGetter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method getter = storageVolImpl.getClass().getDeclaredMethod("isEmulated");
                getter.setAccessible(true);
                mEmulated = (boolean) getter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method getter = storageVolImpl.getClass().getDeclaredMethod("getMtpReserveSpace");
                getter.setAccessible(true);
                mMtpReserveSpace = (int) getter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method getter = storageVolImpl.getClass().getDeclaredMethod("allowMassStorage");
                getter.setAccessible(true);
                mAllowMassStorage = (boolean) getter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method getter = storageVolImpl.getClass().getDeclaredMethod("getMaxFileSize");
                getter.setAccessible(true);
                mMaxFileSize = (long) getter.invoke(storageVolImpl);
            }catch(Exception e){
            }
            try{
                Method getter = storageVolImpl.getClass().getDeclaredMethod("getState");
                getter.setAccessible(true);
                // mState is a snapshot taken at construction, while isMounted and getVolumeState
                // query the current state.
                mState = (String) getter.invoke(storageVolImpl);
            }catch(Exception e){
            }
        }

        /**
         * 根据volumn储存设备本身来判断该储存设备是否处于挂载状态
         * @param context
         * @return
         */
        public boolean isMounted(Context context){
            // Applies the same rule as isStorageVolumeMounted to this volume's mPath.
            return Environment.MEDIA_MOUNTED.equals(getVolumeState(context));
        }

        public String getVolumeState(Context context) {
            // If mPath could not be read, it is null and is passed on unchanged.
            return StorageVolumeUtil.getVolumeState(context, mPath);
        }

        /**
         * 获取对该volumn储存设备的描述信息
         * @return
         */
        public String getDescription() {
            return mDescription;
        }

        /**
         * Uses the same block arithmetic as the static getTotalSize, applied to mPath; any failure
         * gives 0.
         */
        public long getTotalSize() {
            long result = 0;
            try {
                StatFs statFs = new StatFs(mPath);
                long blockSize = statFs.getBlockSize();
                long totalBlockCount = statFs.getBlockCount();
                result = totalBlockCount*blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Multiplies available blocks by block size for mPath; any failure is logged and gives 0.
         */
        public long getAvailableSize() {
            long result = 0;
            try {
                StatFs statFs = new StatFs(mPath);
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();
                result = blockSize * availableBlocks;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 得到该volumn储存设备的唯一标识（目前使用mStorageId）
         * @return
         */
        public String getUniqueFlag(){
            // The id is rendered as decimal text, so two volumes whose id could not be read would
            // both report "0".
            return String.valueOf(mStorageId);
        }

        @Override
        public String toString() {
            // Each field goes on its own line for readable log output.
            return "MyStorageVolume{" +
                    "\nmStorageId=" + mStorageId +
                    "\n, mPath='" + mPath + '\'' +
                    "\n, mDescription=" + mDescription +
                    "\n, mPrimary=" + mPrimary +
                    "\n, mRemovable=" + mRemovable +
                    "\n, mEmulated=" + mEmulated +
                    "\n, mMtpReserveSpace=" + mMtpReserveSpace +
                    "\n, mAllowMassStorage=" + mAllowMassStorage +
                    "\n, mMaxFileSize=" + mMaxFileSize +
                    "\n, mState='" + mState + '\'' +
                    '}' + "\n";
        }
    }
}
