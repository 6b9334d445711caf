/*
 * Static file helpers for logs, directory moves, opening files, writing declaration and user-log
 * text files, checking a file's MD5 and exporting pictures and videos to the gallery. Error
 * logging calls deleteLogFile first, which lists the .txt files in the log directory and hands
 * them to delateLogFile to remove the oldest until both the count and total-size limits hold.
 * moveDirectory moves every file under a source tree, reports progress to an optional
 * MoveDirectoryListener, and deletes the source only when no file failed. The gallery and export
 * methods parse a URI, hand it to MediaDataUtil, and report success through a callback, a toast or
 * a boolean return.
 */
package com.pelbevik.evrorel.tools.utils;

import app.toast.ToastManager;
import app.util.AppContext;
import app.util.StringFormatUtil;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.model.ResultCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class IntensifyFileUtil extends FileUtil{

    /**
     * Sorts the given log files oldest first, then deletes them in that order. After each deletion
     * it checks how many entries are left in the list; once that is 50 or fewer it re-runs
     * deleteLogFile, which lists the directory again and re-checks both limits, so pruning repeats
     * until the limits hold.
     */
    private static void delateLogFile(List<File> listFile) {
        // The sort order decides which logs are removed first, so the oldest go before the newest.
        Collections.sort(listFile, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // 按修改时间从旧到新排序
                if (f1.lastModified() == f2.lastModified()){
                    return 0;
                }
                else{
                    // Compares the long difference against zero instead of casting it to int, so
                    // large timestamp gaps cannot flip the sign; when f2 is newer it returns -1
                    // and f1 sorts first, giving ascending modification time.
                    return f2.lastModified() - f1.lastModified() > 0 ? -1 : 1;
                }

            }
        });

        // Example with 60 files: indexes 0 through 10 are deleted, and at i = 10 the check 60 - 10
        // <= 50 triggers a re-check with 49 files left; if those still total 1 MiB or more, each
        // later pass deletes one file and re-checks.
        for (int i = 0; i < listFile.size(); i++) {
            // Rebuilds the path from the log directory and the file name only, so a file that is
            // already gone or is a directory is skipped but still counts toward the loop index.
            File file = new File(FilePaths.getLogDir() + "/" + listFile.get(i).getName());
            if (!file.exists() || file.isDirectory())
                continue;
            file.delete();
            // The limit is checked after the delete, so at least one file is removed per call.
            if (listFile.size() - i <= 50) {
                deleteLogFile();
                return;
            }

        }
    }

    /**
     * Enforces two limits on the log directory: 50 or more .txt files always triggers pruning, and
     * with fewer files pruning runs only when their combined size reaches 1 MiB.
     */
    private static void deleteLogFile() {
        List<File> listFile = getLogFileList();
        if (listFile == null || listFile.size() <= 0) {
            return;
        }

        // At exactly 50 files pruning starts, so the count settles below 50.
        if (listFile.size() >= 50) {
            delateLogFile(listFile);
        } else {

            // Total size is summed only when the count limit is not reached; a file that cannot be
            // opened adds nothing to the total and is logged.
            long filesize = 0;

            for (int i = 0; i < listFile.size(); i++) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(listFile.get(i));
                    // For a plain file opened from the start, available() gives the number of
                    // bytes left to read, which is used here as the file's size.
                    filesize += fis.available();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtil.closeQuietly(fis);
                }
            }
            // 1024 * 1024 bytes is 1 MiB; for example, 40 files of 30 KiB each give 1,228,800
            // bytes and trigger pruning.
            if (filesize >= 1024 * 1024) {
                delateLogFile(listFile);
            }
        }
    }

    /**
     * Writes one throwable's log text to the file at floderPath, appending to any content already
     * there.
     */
    public static void errorToFile(String floderPath, Throwable ex) {
        // Prunes old logs before writing, so the new entry is never the one removed.
        deleteLogFile();
        File file = new File(floderPath);
        createNewFile(file);
        if (file.exists()) {
            String info =  ThrowableUtil.getLogInfo(ex);
            // Five trailing newlines leave blank lines between consecutive error entries in the
            // same file.
            String logInfo = info + "\n\n\n\n\n";
            appendToFile(file.getAbsolutePath(), logInfo);
        }

    }

    /**
     * Saves without a custom name, so the file name comes from the URI.
     */
    public static final boolean exportPicture(String fileUrl, boolean toastResult) {
        return exportPicture(fileUrl, null, toastResult);
    }

    /**
     * Collects the plain files in the log directory whose lower-cased name contains ".txt"
     * anywhere; it returns an empty list, not null, when the directory cannot be listed.
     */
    private static List<File> getLogFileList() {
        List<File> listFile = new ArrayList<File>();
        File flodar = new File(FilePaths.getLogDir());
        File[] files = flodar.listFiles();

        if (files != null) {
            for (File file : files) {
                // The match is a substring test, so a name such as "crash.txt.old" is counted as
                // well.
                if (file.isFile() && file.getName().toLowerCase().contains(".txt")) {
                    listFile.add(file);
                }
            }
        }
        return listFile;
    }

    /**
     * Appends one line to the logcat file; unlike errorToFile it does not prune the log directory
     * first.
     */
    public static void logcatToFile(String info) {
        appendToFile(FilePaths.getLogcatPath(), info + "\n");
    }

    /**
     * 移动目录
     *
     * @param srcDir 目录路径
     * @param destDir 目标目录
     * @return 移动成功、返回true,否则返回false
     */
    public static boolean moveDirectory(@NonNull File srcDir, @NonNull File destDir) {
        return moveDirectory(srcDir,destDir ,null);
    }

    /**
     * 移动目录
     *
     * @param srcDir 目录路径
     * @param destDir 目标目录
     * @param moveListener 移动监听
     * @return 移动成功、返回true,否则返回false
     */
    public static boolean moveDirectory(@NonNull File srcDir, @NonNull File destDir, @Nullable MoveDirectoryListener moveListener) {
        // A missing source directory falls through to return false without touching the
        // destination.
        if (srcDir.exists()) {
            // Creates the destination tree when it is absent, and gives up with false if that
            // fails.
            if (!destDir.exists() && !destDir.isFile() && !destDir.mkdirs()) {
                LogUtil.d(IntensifyFileUtil.class, "moveDirectory  newDir.mkdirs()  failed");
                return false;
            }
            int filesize = 0;
            int hasMovedSize = 0;
            int moveErrortSize = 0;

            // A null extension filter with recursion on returns every file at any depth under
            // srcDir.
            Collection<File> ffs = org.apache.commons.io.FileUtils.listFiles(srcDir, null, true);
            int size = ffs.size();
            LogUtil.d(IntensifyFileUtil.class, "moveDirectory  ffs size = " + size);
            if (ffs != null && ffs.size() > 0) {
                filesize = ffs.size();
                boolean isMovedSuccess;
                for (File file : ffs) {
                    if (file.isFile()) {
                        // The destination path is made by substituting the source root's absolute
                        // path with the destination root's, which keeps each file's relative
                        // position; for example /a/src/x/y.txt becomes /b/dst/x/y.txt.
                        File newFile = new File(file.getAbsolutePath().replace(srcDir.getAbsolutePath(), destDir.getAbsolutePath()));

                        // A file that already exists at the destination is not moved or
                        // overwritten; it counts as done, and its source copy goes away with the
                        // source directory only if no other file fails.
                        if (!newFile.exists()) {
                            isMovedSuccess = false;
                            FilePaths.ensureFolderExists(newFile.getParentFile().getAbsolutePath());
                            try {
                                // Progress is the fraction of files counted as done, so with 4
                                // files moveStart for the second file reports 0.25 and its
                                // moveFinish reports 0.5.
                                if (moveListener != null) moveListener.moveStart(file, newFile, (float) hasMovedSize / filesize);
                                org.apache.commons.io.FileUtils.moveFile(file, newFile);
                                hasMovedSize++;
                                // moveFinish is called only after a successful move, so a failed
                                // file gets a moveStart with no matching moveFinish.
                                if (moveListener != null) moveListener.moveFinish(file, newFile, (float) hasMovedSize / filesize);
                                isMovedSuccess = true;
                            } catch (Exception e) {
                                String errMsg = e.getMessage();
                                LogUtil.e(IntensifyFileUtil.class, "moveDirectory moveFile error : "+ errMsg);
                                // Any failed move is counted; a single failure keeps the whole
                                // source directory and makes the method return false.
                                moveErrortSize++;
                            }

                            LogUtil.d(IntensifyFileUtil.class, "moveDirectory : " + file.getAbsolutePath() + " ---> " + newFile.getAbsolutePath() +
                                    "  " + (isMovedSuccess));
                        } else {
                            // Skipped files still advance progress, so the fraction can reach 1.0
                            // even when nothing was moved.
                            hasMovedSize++;
                        }
                    }
                }
            }

            // The source tree is deleted only when every file was moved or already present; a
            // failed delete is logged but does not change the true result.
            if (moveErrortSize < 1) {
                try {
                    org.apache.commons.io.FileUtils.deleteDirectory(srcDir);
                } catch (IOException e) {
                    String errMsg = e.getMessage();
                    LogUtil.e(IntensifyFileUtil.class, "moveDirectory deleteDirectory error : "+ errMsg);
                }
            }
            // An empty source directory has no files and no errors, so it is deleted and true is
            // returned.
            if (moveErrortSize < 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移动目录监听
     *
     */
    public interface MoveDirectoryListener {
        /**
         * 开始移动文件
         *
         * @param oldFile
         * @param newFile
         * @param progress 进度
         */
        void moveStart(File oldFile, File newFile, float progress);

        /**
         * 完成移动文件
         *
         * @param oldFile
         * @param newFile
         * @param progress 进度
         */
        void moveFinish(File oldFile, File newFile, float progress);
    }

    /**
     * Opens a local file in an external viewer chosen by the system, using the URI from
     * getUriForFile and a MIME type derived from the path by getMIMEType.
     */
    public static void openFile(Context context, String url) {
        Uri uri = getUriForFile(context, new File(url));
        String type = getMIMEType(url);

        Intent intent = new Intent("android.intent.action.VIEW");
        // On API 16 and later the normalizing setter lower-cases the URI scheme and MIME type so
        // intent filters match.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            intent.setDataAndTypeAndNormalize(uri, type);
        } else {
            intent.setDataAndType(uri, type);
        }

        // NEW_TASK allows starting from a non-activity context, and the read-grant flag lets the
        // receiving app read the URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            IntentUtil.startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the type, a toast is shown instead of a crash.
            ToastManager.showResource(R.string.download_no_application_title, false);
        }

    }

    /**
     * Appends text to the activity-declaration file, writing a default declaration block first
     * when the file does not exist yet.
     */
    public static void outingCommonDeclare(String comment) {
        File file = new File(FilePaths.getOutingCommonDeclarePath());
        PrintWriter printWriter = null;
        try {
            // An existing file is opened in append mode and keeps its content; the default block
            // is written only once, when the file is created.
            if (file.exists()) {
                printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            } else {
                createNewFile(file);
                printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
                // The default block is a chain of <title> and <text> sections joined by the
                // "#@#@#@#" separator, which the reader of this file presumably uses to split
                // sections; it ends with a separator so an appended comment starts a new section.
                printWriter.println("<title>【活动声明】</title>#@#@#@#<text>1.保护环境，不乱扔垃圾、烟头，不破坏植被，与大自然和谐相处。" +
                        "#@#@#@#2.有安全意识，不作无保护的攀爬、冒险，听从统一指挥，不单独行动。" +
                        "#@#@#@#3.活动期间携带好合适的装备和足够的水粮，自力更生。情况允许的条件下可为他人提供帮助，我们倡导自助与互助的户外理念。"+
                        "#@#@#@#4.出发前请自行购买保险，将组织人的信息和联系方式留给紧急联系人。" +
                        "#@#@#@#5.户外活动对体力和耐力有一定要求，参加者应在报名前了解活动强度、危险程度，结合自身情况决定是否参加活动，并对自己的安全负完全责任。" +
                        "#@#@#@#6.如遇突发情况，领队有权修改线路方向，需服从统一指挥。</text>" +
                        "#@#@#@#<title>【免责声明】</title>" +
                        "#@#@#@#<text>1.活动具有一定的风险性，参加者应结合活动强度、危险程度，根据自身的状况作出是否参加活动的决定，并应对自己的安全负完全责任。\u00a0凡报名者均视为已接受放弃损害赔偿。" +
                        "#@#@#@#2.参加活动往返交通途中和活动中如果发生意外事故，组织者有义务组织救援，但对于事故造成的身体损害，乃至不可逆转的永久性身体损伤、后遗症等，以及事件伴随的经济损失，组织者和活动平台均不承担任何法律和经济责任。" +
                        "#@#@#@#3.一旦报名，即视为参加者（包括代他人报名者，被代报名参加者）已经充分了解并自愿接受本免责条款，本免责条款自动生效。否则，请终止报名参加，已报名的参加者请在活动开始前退出本次活动。</text>" +
                        "#@#@#@#<title>【报名条件】</title>" +
                        "#@#@#@#<text>爱好自助户外、喜好夜登活动、愿意加强锻炼、增强体能体质、没有任何影响活动的；高低血压.糖尿、心脏病.突然晕倒经历等隐疾病患、否则请出发前自行退出、出发后参与者即表示认同本贴所有内容及免责声明</text>" +
                        "#@#@#@#<title>【报名方式】</title>" +
                        "#@#@#@#<text>点击“立即参加”按钮报名，填写以下信息发给活动发起人：个人联系方式、紧急联系人及电话、保险险种及单号</text>" +
                        "#@#@#@#<title>【活动风险及应对方法】</title>" +
                        "#@#@#@#<text>1.高原反应：准备红景天等抗高原反应的药物；" +
                        "#@#@#@#2.冻伤、感冒：充足准备保暖的装备及常用药品；" +
                        "#@#@#@#3.失温：领队把控好队伍行进的节奏，有规律地停留休息，补充能量，防止队员体力透支；" +
                        "#@#@#@#4.晒伤、中暑：出行前做好防晒工作（擦防晒霜），携带充足的饮用水，备好防暑药品；" +
                        "#@#@#@#5.滑坠山崖、谷沟：领队在通过有滑坠风险的路段时及时提醒，队员统一听从指挥，不擅自行动；" +
                        "#@#@#@#6.被乱石或树木滚落击中：遇到有山体滑落风险的路段，行进队伍的间距要拉开，所有队友随时观察山体变化，遇到危险大声提醒队友躲开；" +
                        "#@#@#@#7.滑倒、摔伤、扭伤：行走高低不平的地面时，领队提醒队员注意安全，队友之间相互协作；" +
                        "#@#@#@#8.毒蛇、黄蜂侵扰：在穿越草丛树林时，绑好裤脚，穿好鞋袜，遇到蜂类，最好站着不动，让它自行飞过去;" +
                        "#@#@#@#9.被人打劫：结伴而行，不掉队，不单独行动;" +
                        "#@#@#@#10.山洪、雷击、山火：观察天气征兆，不在暴雨或暴雨过后的溪谷逗留；雷雨天气不在大树、高处、岩石下停留躲避；若发现山火，往植物密度少的地方逃跑;" +
                        "#@#@#@#11.溺水，被溪水冲走：在渡河前，先观察水流情况判断横渡点的安全性，渡河前做好保护措施;</text>#@#@#@#");
                printWriter.flush();
            }
            // An empty or null comment adds nothing, but the default block is still written on
            // first use.
            if (!TextUtils.isEmpty(comment)) {
                printWriter.print(comment);
            }
            printWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(printWriter);
        }
    }

    /**
     * Saves a picture to the gallery in the background; when no URI can be parsed it returns
     * without calling the callback or showing a toast.
     */
    public static final void savePictureToGallery(Context context, String url, long asfId, @Nullable ResultCallback<Boolean> callback) {
        // The second argument is a fallback built from asfId, used by parseDataUri alongside url.
        final Uri uri = UriUtil.INSTANCE.parseDataUri(url, HttpUrlUtil.getUrlFromIdOrUrl(asfId + "", (byte) 0));
        if (uri == null) {
            return;
        }
        // The export runs off the calling thread; the continuation then reads the saved path,
        // where a null or empty path means failure.
        BoltsUtil.excuteInBackground(() -> MediaDataUtil.INSTANCE.exportJpgReturnPath(context, uri, UriUtil.INSTANCE.getFileNameFromUri(uri, ".jpg"), null),
                task -> {
                    final String path = task.getResult();
                    if (callback != null) {
                        // The callback gets true only for a non-empty saved path, matching the
                        // success toast below.
                        callback.onResult(!TextUtil.isEmpty(path));
                    }
                    if (!TextUtil.isEmpty(path)) {
                        ToastManager.showText(StringFormatUtil.getString(R.string.picture_save_text_1) + path, true);
                    } else {
                        ToastManager.showResource(R.string.picture_save_text_2, false);
                    }

                    return null;
                });
    }

    /**
     * Video version of savePictureToGallery, with the same flow but exporting through the MP4 path
     * and a ".mp4" default name.
     */
    public static final void saveVideoToGallery(Context context, String url, long asfId, @Nullable ResultCallback<Boolean> callback) {
        final Uri uri = UriUtil.INSTANCE.parseDataUri(url, HttpUrlUtil.getUrlFromIdOrUrl(asfId + "", (byte) 0));
        if (uri == null) {
            return;
        }

        BoltsUtil.excuteInBackground(() -> MediaDataUtil.INSTANCE.exportMp4ReturnPath(context, uri, UriUtil.INSTANCE.getFileNameFromUri(uri, ".mp4"), null),
                task -> {
                    final String path = task.getResult();
                    if (callback != null) {
                        callback.onResult(!TextUtil.isEmpty(path));
                    }

                    if (!TextUtil.isEmpty(path)) {
                        ToastManager.showText(StringFormatUtil.getString(R.string.video_save_text_1) + path, true);
                    } else {
                        ToastManager.showResource(R.string.video_save_text_2, false);
                    }
                    return null;
                });
    }

    /**
     * The lint suppression covers the device-identifier reads below.
     */
    @SuppressLint("MissingPermission")
    public static void userLogToFile(String folderPath, String info) {
        File file = new File(folderPath);
        PrintWriter printWriter = null;
        try {
            // The header with device, account and settings details is written only when the log
            // file is first created; later calls just append info.
            if (!file.exists()) {
                createNewFile(file);
                printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

                // These defaults are written when no user is logged in or no AuthInfo is
                // available: userId 0 and both privacy switches 1.
                long userID = 0;
                int isCheck = 1;
                int searchByPhone = 1;
                AuthManager authManager = AuthManager.getInstance();
                if (authManager.isLoggedIn()) {
                    userID = authManager.getUserId();
                    AuthInfo authInfo = authManager.getAuthInfo();
                    if (authInfo != null) {
                        isCheck = authInfo.isCheck;
                        searchByPhone = authInfo.searchByPhone;
                    }
                }
                //获取时间值start
                Date date = new Date(System.currentTimeMillis());  //当前时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so 1 is added to get 1 to 12.
                int mouth = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Builds a yyyyMMdd string by zero-padding month and day; for example, month 3 and
                // day 7 give "03" and "07" after the year.
                String mouthStr = year + "" + (mouth < 10 ? "0" + mouth : mouth + "") + "" + (day < 10 ? "0" + day : day + "");
                String imel = DeviceUtil.getImei();
                String sim = DeviceUtil.getSim();
                // Each setting is written as 1 or 0 inside its own tag; idfa is always empty,
                // systemType is always 0 and sportListAutoBackupWifiOnlySwitch is always 1, while
                // playMode is 0 when SpUtils reports order mode and 1 otherwise.
                printWriter.println("<" + "head>" + "<" + "date>" + mouthStr + "<" + "/date" + ">\n"
                        + "<" + "imei>" + (imel == null ? "" : imel) + "<" + "/imei>\n"
                        + "<" + "idfa>" + "<" + "/idfa>\n"
                        + "<" + "sim>" + (sim == null ? "" : sim) + "<" + "/sim>\n"
                        + "<" + "deviceName>" + android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL + "<" + "/deviceName>\n"
                        + "<" + "systemType>" + 0 + "<" + "/systemType>\n"
                        + "<" + "sdkLevel>" + android.os.Build.VERSION.RELEASE + "<" + "/sdkLevel>\n"
                        + "<" + "userId>" + userID + "<" + "/userId>\n"
                        + "<" + "channel>" + AppUtil.getAppChannel() + "<" + "/channel>\n"
                        + "<" + "appVersion>" + AppUtil.getVerName() + "<" + "/appVersion>\n"
                        + "<" + "localTrackNum>" + TrackDB.getInstace().getAllTrackNum() + "<" + "/localTrackNum>\n"
                        + "<" + "localInterestPointNum>" + InterestPointDB.getInstace().getAllInterestPointNum() + "<" + "/localInterestPointNum>\n"
                        + "<" + "hasTrackSportNum>" + SportRecordDB.getInstace().getNormalSportRecordNum() + "<" + "/hasTrackSportNum>\n"
                        + "<" + "noTrackSportNum>" + SportRecordDB.getInstace().getManualSportRecordNum() + "<" + "/noTrackSportNum>\n"
                        + "<" + "hasFolderInTrackList>" + FolderDB.getInstace().queryAllFolderCount("Track") + "<" + "/hasFolderInTrackList>\n"
                        + "<" + "currentMapType>" + TileSourceDB.getInstace().queryById(SpUtils.getTileSourceId()).sourceType + "<" + "/currentMapType>\n"
                        + "<" + "contourLineDisplaySwitch>" + (MapOverlayPrefs.isContourLoadEnabled() ? 1 : 0) + "<" + "/contourLineDisplaySwitch>\n"
                        + "<" + "poiDisplaySwitch>" + (MapOverlayPrefs.isInterestPointLoadEnabled() ? 1 : 0) + "<" + "/poiDisplaySwitch>\n"
                        + "<" + "gpsStatusReportSwitch>" + (SpUtils.isGpsStatusReportOn() ? 1 : 0) + "<" + "/gpsStatusReportSwitch>\n"
                        + "<" + "locationReminderReportSwitch>" + (SpUtils.isLocationReminderReportOn() ? 1 : 0) + "<" + "/locationReminderReportSwitch>\n"
                        + "<" + "sportDataPlaySwitch>" + (SpUtils.isSportDataPlayOn() ? 1 : 0) + "<" + "/sportDataPlaySwitch>\n"
                        + "<" + "playMode>" + (SpUtils.isPlayModeOrder() ? 0 : 1) + "<" + "/playMode>\n"
                        + "<" + "deviateAlarmSwitch>" + (SpUtils.getTrackNavigationTtsConfig().isDeviateAlarm ? 1 : 0) + "<" + "/deviateAlarmSwitch>\n"
                        + "<" + "wptReportSwitch>" + (SpUtils.getTrackNavigationTtsConfig().isHisPointAlarm ? 1 : 0) + "<" + "/wptReportSwitch>\n"
                        + "<" + "sportListAutoBackupSwitch>" + (AutoBackupPrefs.isSportBackupSwitch() ? 1 : 0) + "<" + "/sportListAutoBackupSwitch>\n"
                        + "<" + "sportListAutoBackupWifiOnlySwitch>" + 1 + "<" + "/sportListAutoBackupWifiOnlySwitch>\n"
                        + "<" + "trackAutoBackupSwitch>" + (AutoBackupPrefs.isTrackBackupSwitch() ? 1 : 0) + "<" + "/trackAutoBackupSwitch>\n"
                        + "<" + "trackAutoBackupWifiOnlySwitch>" + (AutoBackupPrefs.isTrackOnlyWifi() ? 1 : 0) + "<" + "/trackAutoBackupWifiOnlySwitch>\n"
                        + "<" + "poiAutoBackupSwitch>" + (AutoBackupPrefs.isInterestPointSwitch() ? 1 : 0) + "<" + "/poiAutoBackupSwitch>\n"
                        + "<" + "poiAutoBackupWifiOnlySwitch>" + (AutoBackupPrefs.isInterestPointOnlyWifi() ? 1 : 0) + "<" + "/poiAutoBackupWifiOnlySwitch>\n"
                        + "<" + "addBuddysitting>" + isCheck + "<" + "/addBuddysitting>\n"
                        + "<" + "findMeThroughPhoneSwitch>" + searchByPhone + "<" + "/findMeThroughPhoneSwitch>\n"
                        + "<" + "autoPauseSwitch>" + (SpUtils.isTrackAutoPauseOn() ? 1 : 0) + "<" + "/autoPauseSwitch>\n"
                        + "<" + "backstageStepcountSwitch>" + (MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false) ? 1 : 0) + "<" + "/backstageStepcountSwitch>\n"
                        + "<" + "mapRotationSwitch>" + (SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE",false) ? 1 : 0) + "<" + "/mapRotationSwitch>\n"
                        + "<" + "mapsDownloadWifiOnlySwitch>" + (SpUtils.isMapsDownloadWifiOnly() ? 1 : 0) + "<" + "/mapsDownloadWifiOnlySwitch>\n" + "<" + "/head>\n");
                printWriter.flush();
            } else {
                // An existing file is opened for appending without a new header.
                printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            }
            printWriter.print(info);
            printWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(printWriter);
        }
    }
    /**
     * Checks a file against an expected MD5 hex string and optionally deletes it on mismatch.
     */
    public static boolean verifyFileWithGivenMD5(String sourceZipPath, String srcZipMD5, boolean isReplace){
        File sourceFile = new File(sourceZipPath);
        if(!sourceFile.exists()){
            return false;
        }
        // A missing expected hash means no check is made, so any existing file passes.
        if(TextUtils.isEmpty(srcZipMD5)){
            return true;
        }
        String fileMd5= DiffTool.getMD5(sourceFile);
        LogUtil.d("文件md5:"+fileMd5 +".文件路径:"+sourceZipPath);
        // The comparison ignores case, so upper-case and lower-case hex digests both match.
        if (fileMd5.equalsIgnoreCase(srcZipMD5)) {
            return true;
        }
        // When isReplace is set, a mismatched file is deleted so the caller can fetch it again; a
        // missing file is never deleted and simply returns false.
        if(isReplace){
            sourceFile.delete();
        }
        return false;
    }


    /**
     * Exports a picture on the calling thread and returns whether a path came back; an unparseable
     * URI goes straight to the failure branch.
     */
    public static final boolean exportPicture(String fileUrl, @Nullable String fileName, boolean toastResult) {
        Uri uri = UriUtil.INSTANCE.parseDataUri(fileUrl);
        if (uri != null) {
            // Strips the app-specific suffix before the .jpg suffix is ensured, so the app suffix
            // does not end up in the saved name.
            if (fileName != null) {
                fileName = FilePaths.stripAppSuffix(fileName);
            }
            // A null or empty name falls back to one taken from the URI, defaulting to ".jpg".
            final String newFileName = TextUtils.isEmpty(fileName) ? UriUtil.INSTANCE.getFileNameFromUri(uri, ".jpg") : FilePaths.ensureSuffix(fileName, ".jpg");
            // A null or empty returned path means the export failed.
            final String path = MediaDataUtil.INSTANCE.exportJpgReturnPath(AppContext.getContext(), uri, newFileName, null);

            if (!TextUtils.isEmpty(path)) {
                if (toastResult) {
                    ToastManager.showText(StringFormatUtil.getString(R.string.picture_save_text_1) + path, true);
                }
                return true;
            }

        }
        // The failure toast is shown only when the caller asked for toasts; the return value
        // reports the outcome either way.
        if (toastResult) {
            ToastManager.showResource(R.string.picture_save_text_2, false);
        }
        return false;
    }
}
