/*
 * Builds an APK from the installed APK and a patch file in external storage, and writes the result
 * to mix.apk there. It passes DiffTool the MD5 of a reference new APK. A toast reports completion,
 * and any exception is only printed.
 */
package com.pelbevik.evrorel.tools.utils;

import android.os.Environment;

import java.io.File;

public class PatchAction {

    public static void main(String[] args) {
        new PatchAction().mixPatch();
    }

    private void mixPatch(){
        try{
            String folder=Environment.getExternalStorageDirectory().getAbsolutePath();
            String oldFilePath=IntensifyFileUtil.getLocApkFile(ContextHolder.getContext()).getAbsolutePath();
            String newFilePath=folder+"/EvrorelTools-5.0.1-412.apk";
            String patchFilePath=folder+"/patch/EvrorelTools-5.0.0-to-5.0.1.patch";
            String patchedFilePath=folder+"/mix.apk";
            File newFile=new File(newFilePath);
            DiffTool.mergeApk(oldFilePath, patchFilePath, patchedFilePath, DiffTool.getMD5(newFile));
            ToastUtil.showToastInfo("合成完成！",false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


}
