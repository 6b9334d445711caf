/*
 * Turns the capture screen's activity result into a list of RecordMediaInfo by passing resultCode
 * and data straight to RecordPictureOrVideoActivity.parseResult.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Intent;

import com.pelbevik.evrorel.tools.ui.activity.RecordMediaInfo;
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity;

import java.util.ArrayList;

/**
 * 拍照/录像结果（RecordPictureOrVideoActivity）的读取
 */
public class RecordVideoUtils {

    /**
     * 拍照或录像界面返回的照片或视频，没有时为空列表
     */
    public static ArrayList<RecordMediaInfo> onTakePhotoOrVideoResult(int resultCode, Intent data) {
        return RecordPictureOrVideoActivity.parseResult(resultCode, data);
    }
}
