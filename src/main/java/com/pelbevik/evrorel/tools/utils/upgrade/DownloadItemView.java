/*
 * One row of the download list, backed by a view binding inflated into itself. setData shows the
 * file name, the percentage progress, the done and total sizes, the saved file's modification time
 * and a status text chosen from isDownSuccess. It also keeps an EventFileDownload built from the
 * info, which getDownloadInfo returns.
 */
package com.pelbevik.evrorel.tools.utils.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.util.DateUtil;

import com.pelbevik.evrorel.domain.events.EventFileDownload;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.databinding.ItemDownloadListBinding;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.io.File;

/**
 * 下载列表中的一项：文件名、进度、大小和下载状态
 */
public class DownloadItemView extends LinearLayout {

    private final ItemDownloadListBinding binding;
    private EventFileDownload downloadInfo;

    public DownloadItemView(Context context) {
        super(context);
        binding = ItemDownloadListBinding.inflate(LayoutInflater.from(context), this, true);
        // Progress is shown as a percentage, matching the 0 to 100 value that setData computes.
        binding.downloadProgress.setMax(100);
    }

    /** 显示下载信息（复制一份保存，见getDownloadInfo） */
    public void setData(FileDownloadInfo info) {
        downloadInfo = EventFileDownload.copy(downloadInfo, info);
        binding.downloadTitle.setText(info.fileName);
        // Multiplies before dividing so the truncating division still yields the percentage: 512
        // of 2048 gives 51200 / 2048 = 25. A zero total shows 0 instead of dividing by zero.
        int progress = info.totalSize > 0 ? (int) (info.completedSize * 100 / info.totalSize) : 0;
        binding.downloadProgress.setProgress(progress);
        binding.sizeText.setText(FileUtil.getSizeStr(info.completedSize) + "/" + FileUtil.getSizeStr(info.totalSize));
        File file = new File(info.savePath);
        // The date stays blank until the file exists on disk.
        binding.lastModifiedDate.setText(file.exists() ? DateUtil.formatDateTime(file.lastModified()) : "");
        // Codes 0 to 3 select the running, success, paused and not-available texts. Any other
        // value leaves the previous status text in place.
        switch (info.isDownSuccess) {
            case 0:
                setState(getContext().getString(R.string.download_running));
                break;
            case 1:
                setState(getContext().getString(R.string.title_download_success));
                break;
            case 2:
                setState(getContext().getString(R.string.download_paused));
                break;
            case 3:
                setState(getContext().getString(R.string.dialog_title_not_available));
                break;
        }
    }

    public EventFileDownload getDownloadInfo() {
        return downloadInfo;
    }

    /** 显示状态文字 */
    public void setState(String state) {
        binding.statusText.setText(state);
    }
}
