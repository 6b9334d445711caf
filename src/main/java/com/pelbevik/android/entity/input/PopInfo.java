/*
 * Describes one pop-up ad stored by ORMLite: the page it shows on, its time window, its display
 * state and a picture referenced by pic_id. The picture is cached as a file in the launch splash
 * directory. picFileAvailable checks that file, and downloadPicIfNeed fetches it by id when it is
 * missing, using a static set of ids so the same picture is not requested twice at once.
 * onUpdate59 adds the new_user_display column during a schema upgrade.
 */
package com.pelbevik.android.entity.input;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;

/**
 * 弹窗广告信息. Stored by ORMLite; equality is by id, so PopInfoDB.insert skips ids already stored.
 */
@DatabaseTable(tableName = PopInfo.TABLE_NAME)
public class PopInfo {
    public static final String TABLE_NAME = "PopInfo";

    /**
     * 弹窗所在页面 0 启动 1 地图 2 活动 3 首页 4 商城 5 我的
     */
    @IntDef({0, 1, 2, 3, 4, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
    }

    /**
     * The id column is the table's primary key and also the only field that equals and hashCode
     * look at.
     */
    @DatabaseField(columnName = "id", id = true)
    public long id;
    @DatabaseField(columnName = "name", defaultValue = "")
    public String name = "";
    /**
     * 打开类型
     */
    @DatabaseField(columnName = "open_type")
    public int open_type;
    @DatabaseField(columnName = "target_id")
    public long target_id;
    @DatabaseField(columnName = "target_url")
    public String target_url;
    @DatabaseField(columnName = "source")
    public byte source;
    /**
     * 图片id
     */
    @DatabaseField(columnName = "pic_id")
    public long pic_id;
    /**
     * Meant to hold the PageType values 0 to 5, but the field is a plain int and nothing here
     * enforces that range.
     */
    @DatabaseField(columnName = "page_type")
    public int page_type;
    @DatabaseField(columnName = "start_time")
    public long start_time;
    @DatabaseField(columnName = "end_time")
    public long end_time;
    /**
     * 0 未展示 1 已展示
     */
    @DatabaseField(columnName = "show_status")
    public int show_status;
    /**
     * 0 所有用户显示 1 新用户不显示
     */
    @DatabaseField(columnName = "new_user_display")
    public int new_user_display;

    /**
     * Shared by all instances and keyed by pic_id, so one picture is downloaded once at a time.
     */
    private static final HashSet<Long> downingIds = new HashSet<>();

    /**
     * 数据库升级到60: 新增new_user_display列. A column that already exists is left as it is.
     */
    public static void onUpdate59(SQLiteDatabase db) {
        try {
            // The default '0' fills the new column for existing rows, so older records read as
            // shown to all users. Any SQL exception is printed and swallowed, so the upgrade
            // carries on.
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN new_user_display INTEGER default '0'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片保存地址
     */
    public String fileSavePath() {
        // The name comes from pic_id, so pic_id 42 gives pop_42.jpg under the launch splash
        // directory before FilePaths.addBuluSuffix is applied.
        return FilePaths.addBuluSuffix(FilePaths.getLaunchSplashDir() + "/pop_" + pic_id + ".jpg");
    }

    /**
     * 图片文件是否可用(小于300字节视为不可用)
     */
    public boolean picFileAvailable() {
        File f = new File(fileSavePath());
        // A file under 300 bytes counts as unusable, the same limit the download callback uses to
        // delete short results.
        return f.exists() && f.length() >= 300;
    }

    /**
     * 如果图片不存在，则开始下载
     */
    public void downloadPicIfNeed() {
        // A download starts only when the file is unusable and no download for the same pic_id is
        // already recorded; the id stays in downingIds until the callback runs.
        if (!picFileAvailable() && !downingIds.contains(pic_id)) {
            downingIds.add(pic_id);
            OkHttpUtil.downloadFileById(null, pic_id, (byte) 126, new File(fileSavePath()), new FileDownloadCallback() {
                @Override
                public void onAfterUIThread(@Nullable File outputFile, @Nullable Exception error) {
                    // Releases the id whenever the callback runs, so a later call can try again
                    // after a failed or short download.
                    downingIds.remove(pic_id);
                    // A result under 300 bytes is deleted, so picFileAvailable keeps reporting the
                    // picture as missing and the next call downloads it again.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only id is compared, so rows with different content but the same id are equal, and
        // hashCode hashes the same id to stay consistent in hash sets.
        return id == ((PopInfo) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "PopInfo{id=" + id + ", name='" + name + "', open_type=" + open_type + ", target_id=" + target_id
                + ", target_url='" + target_url + "', source=" + source + ", pic_id=" + pic_id + ", page_type=" + page_type
                + ", start_time=" + start_time + ", end_time=" + end_time + ", show_status=" + show_status
                + ", new_user_display=" + new_user_display + "}";
    }
}
