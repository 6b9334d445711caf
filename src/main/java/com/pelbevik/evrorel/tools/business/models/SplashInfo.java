/*
 * An ORMLite-mapped row of the SplashInfo table describing a splash-screen item, plus helpers that
 * keep its picture in a local file named after pic_id. copy fills a row from an
 * ActivityScrollSimpleInfo. downloadPicIfNeed starts a download when the file is missing or too
 * small, and isPicFileAvailable applies the same 300-byte test. A static set of pic_ids, shared by
 * all instances, stops a second download of a picture while one is still running.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.pelbevik.android.entity.input.ActivityScrollSimpleInfo;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.io.File;
import java.sql.SQLException;
import java.util.HashSet;

@DatabaseTable(tableName = SplashInfo.TABLE_NAME)
public class SplashInfo {
    public static final String TABLE_NAME = "SplashInfo";// 表名
    public static final String FIELD_PIC_ID = "pic_id";// id
    public static final String FIELD_SOURCE = "source";//闪屏广告内容来源
    @DatabaseField(columnName = FIELD_SOURCE)
    public byte source;

    @DatabaseField(columnName = FIELD_ID, unique = true, id = true)
    public long id;//活动id
    public static final String FIELD_ID = "id";

    @DatabaseField(columnName = FIELD_NAME, defaultValue = "")
    public String name = "";//活动名称(提供给运营区分)
    public static final String FIELD_NAME = "name";
    @DatabaseField(columnName = FIELD_SEQUENCE)
    public int sequence;//滚动顺序
    public static final String FIELD_SEQUENCE = "sequence";
    @DatabaseField(columnName = FIELD_TYPE)
    public byte type;//滚动项类型
    public static final String FIELD_TYPE = "type";
    @DatabaseField(columnName = FIELD_PIC_ID)
    public long pic_id;//图片id
    @DatabaseField(columnName = FIELD_TARGET_URL, defaultValue = "")
    public String target_url;//H5活动地址
    public static final String FIELD_TARGET_URL = "target_url";
    @DatabaseField(columnName = FIELD_TARGET_ID)
    public long target_id;//目标id
    public static final String FIELD_TARGET_ID = "target_id";
    @DatabaseField(columnName = FIELD_ANDROID_CONTENT, defaultValue = "")
    public String android_content;//Android端实际内容
    public static final String FIELD_ANDROID_CONTENT = "android_content";
    @DatabaseField(columnName = FIELD_START_TIME)
    public long start_time;//开始时间
    public static final String FIELD_START_TIME = "start_time";
    @DatabaseField(columnName = FIELD_END_TIME)
    public long end_time;//结束时间
    public static final String FIELD_END_TIME = "end_time";
    @DatabaseField(columnName = FIELD_WEIGHT)
    public int weight;//权重
    public static final String FIELD_WEIGHT = "weight";
    @DatabaseField(columnName = FIELD_SHOW_TIMES)
    public int show_times;//显示次数
    public static final String FIELD_SHOW_TIMES = "show_times";
    @DatabaseField(columnName = FIELD_STATE)
    public int state;
    public static final String FIELD_STATE = "state";
    /**
     * Holds the pic_ids with a download in progress; an entry is removed in the callback whether
     * the download succeeded or failed.
     */
    private static final HashSet<Long> downingIds = new HashSet<>();

    /**
     * Creates the table only if it is missing; an SQLException is printed and not rethrown.
     */
    public static void createTable(ConnectionSource connection) {
        try {
            TableUtils.createTableIfNotExists(connection, SplashInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果图片不存在，则开始下载
     */
    public void downloadPicIfNeed() {
        // Does nothing if the file already passes the size test or a download for this pic_id is
        // still pending.
        if (!isPicFileAvailable() && !downingIds.contains(pic_id)) {
            downingIds.add(pic_id);
            // Writes to the same path that isPicFileAvailable checks, so both rely on
            // getFileSavePath.
            OkHttpUtil.downloadFileById(null, pic_id, (byte) 126, new File(getFileSavePath()), new FileDownloadCallback() {
                @Override
                public void onAfterUIThread(@Nullable File outputFile, @Nullable Exception error) {
                    // The id is removed first so a later call can retry. Files under 300 bytes are
                    // deleted, so the picture is treated as missing again.
                    downingIds.remove(pic_id);
                    if (outputFile != null && outputFile.exists() && outputFile.length() < 300) {
                        outputFile.delete();
                    }
                }

                @Override
                public void downloadProgressUIThread(long progress, long total, float percent, long speed) {
                }

                @Override
                public void onBeforeUIThread() {

                }
            });
        }
    }

    /**
     * 获取图片保存地址
     */
    public String getFileSavePath() {
        // Joins the launch splash directory, "/", pic_id and ".jpg", then passes the result
        // through FilePaths.addBuluSuffix.
        return FilePaths.addBuluSuffix(FilePaths.getLaunchSplashDir() + "/" + pic_id + ".jpg");
    }

    /**
     * 闪屏广告图片文件是否可用(目前以大小小于300近似的判别文件是否可用)
     *
     * @return 可用返回true，异常返回false
     */
    public boolean isPicFileAvailable() {
        File f = new File(getFileSavePath());
        // Uses the same 300-byte threshold as the download callback: a 120-byte file counts as
        // unavailable, a 300-byte file as available.
        return f.exists() && f.length() >= 300;
    }

    /**
     * 根据修改数据创建启动实体
     *
     * @param src
     */
    @NonNull
    public static SplashInfo copy(ActivityScrollSimpleInfo src) {
        // Fills a new row.
        return copy(new SplashInfo(), src);
    }


    /**
     * 将修改数据拷贝进原始数据中
     *
     * @param src
     */
    @NonNull
    public static SplashInfo copy(@Nullable SplashInfo dest, ActivityScrollSimpleInfo src) {
        // A null dest is replaced by a new instance; src must be non-null. show_times, state and
        // bitmap are not copied, so an existing dest keeps its own values for them.
        if (null == dest)
            dest = new SplashInfo();

        dest.android_content = src.android_content;
        dest.end_time = src.end_time;
        dest.id = src.id;
        dest.name = src.name;
        dest.pic_id = src.pic_id;
        dest.sequence = src.sequence;
        dest.source = src.source;
        dest.start_time = src.start_time;
        dest.target_id = src.target_id;
        dest.target_url = src.target_url;
        dest.type = src.type;
        dest.weight = src.weight;
        return dest;
    }

    public Bitmap bitmap;

    @Override
    public String toString() {
        return "SplashInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", type=" + type +
                ", pic_id=" + pic_id +
                ", target_url='" + target_url + '\'' +
                ", target_id=" + target_id +
                ", android_content='" + android_content + '\'' +
                ", source=" + source +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", weight=" + weight +
                ", show_times=" + show_times +
                ", state=" + state +
                ", bitmap=" + bitmap +
                '}';
    }
}
