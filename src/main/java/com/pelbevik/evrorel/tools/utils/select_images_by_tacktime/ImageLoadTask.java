/*
 * Runs as a Callable off the main thread. It walks every album folder from AlbumHelper, keeps the
 * images whose capture time lies in the range, drops repeated paths and sorts what remains. The
 * range and the time-zone flag are copied from the activity at construction, so call never reads
 * the activity.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.AlbumBean;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.AlbumHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * 在后台查找拍摄时间落在轨迹时间段 [minTime, maxTime] 里的照片，按时间排序。
 * 按 GMT 查找时，照片的时间按相机时钟是 GMT 来换算。
 */
class ImageLoadTask implements Callable<List<ImageBean>> {
    private final long minTime;
    private final long maxTime;
    private final boolean useUtc;

    ImageLoadTask(SelectImagesByTackTimeActivity activity) {
        this.minTime = activity.minTime;
        this.maxTime = activity.maxTime;
        this.useUtc = activity.useUtc;
    }

    @Override
    public List<ImageBean> call() throws Exception {
        List<ImageBean> result = new ArrayList<ImageBean>();
        Set<String> paths = new HashSet<String>();
        List<AlbumBean> folders = AlbumHelper.getInstance().getFolders(false, true, false);
        // Returns an empty list, not null, when there are no folders.
        if (folders == null) {
            return result;
        }
        for (AlbumBean folder : folders) {
            if (folder.sets == null) {
                continue;
            }
            for (ImageBean imageBean : folder.sets) {
                long time = imageBean.getExifShootingTime();
                // Adds the device zone's offset at that instant. For example, in a zone eight
                // hours ahead, a reading of 00:00 becomes 08:00 before the range check.
                if (useUtc) {
                    time += TimeZone.getDefault().getOffset(time);
                }
                // The path is recorded only after the time check passes, so a second copy of the
                // same file from another folder is dropped.
                if (time >= minTime && time <= maxTime && paths.add(imageBean.path)) {
                    result.add(imageBean);
                }
            }
        }
        // Uses ImageBean's natural ordering.
        Collections.sort(result);
        return result;
    }
}
