/*
 * Drives the loading indicator while a chosen team icon uploads for SetTeamIconActivity, then
 * applies the result. On success it shows the local file and passes the new picture id on to
 * updateTeamPic; otherwise it offers a retry dialog that reuses this callback's activity and path.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import androidx.annotation.Nullable;

import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;

class IconUploadCallback implements FileUploadCallback {
    final SetTeamIconActivity activity;
    final String path;
    IconUploadCallback(SetTeamIconActivity activity, String path){
        this.activity = activity;
        this.path = path;
    }
    @Override
    public void onBeforeUIThread() {
        activity.showLoading(activity.getString(R.string.user_data_0) + "...");
    }

    @Override
    public void uploadProgressUIThread(long curSize, long totalSize, float curSpeed, long remainTimeSeconds) {
        // The percentage is curSpeed times 100, truncated to an int; for example, 0.375 shows as
        // 37 %. curSize and totalSize are not used.
        activity.showLoading(activity.getString(R.string.user_data_0) + (int) (curSpeed * 100) + " %");
    }

    @Override
    public void onAfterUIThread(long pic_id, int resultCode, @Nullable String resultDesc, @Nullable Exception e) {
        activity.dismissLoading();
        // Only a positive pic_id counts as success. Zero or a negative id, whatever resultCode
        // says, leads to the retry prompt.
        if (pic_id > 0) {
            activity.iconImageView.setUrlOrPath(path);
            activity.iconImageView.setImagePreview("");
            activity.updateTeamPic(pic_id);
        } else
            new MessageDialog(activity.mActivity, activity.getString(R.string.prompt), "头像上传失败，是否重新上传", new RetryUploadConfirm(this)).show();
    }
}
