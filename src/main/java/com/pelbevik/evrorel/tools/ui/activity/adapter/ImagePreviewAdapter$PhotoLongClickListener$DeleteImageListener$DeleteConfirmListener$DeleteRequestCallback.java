package com.pelbevik.evrorel.tools.ui.activity.adapter;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventPosPicDetailUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.evrorel.utils.ResourceUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

class ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener$DeleteRequestCallback extends HttpCallback<HttpResult> {
    final ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener deleteConfirmListener;

    ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener$DeleteRequestCallback(ImagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener imagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener) {
        this.deleteConfirmListener = imagePreviewAdapter$PhotoLongClickListener$DeleteImageListener$DeleteConfirmListener;
    }

    @Override
    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String msg, @Nullable Exception exception) {
        // Success only posts EventPosPicDetailUpdate with the baseId and 2. The adapter list is
        // not changed here, so removing the page is left to the event's subscribers. Failure shows
        // a toast and leaves everything as it was.
        if (errorCode == 0) {//删除成功
            EventUtil.post(new EventPosPicDetailUpdate(deleteConfirmListener.deleteImageListener.longClickListener.item.baseId, 2));
        } else {
            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.delete_failure), false);
        }
    }
}
