/*
 * Builds ffmpeg command lines for audio extraction, muting, compression and music merging, and
 * runs each one through FFmpegExtKt.executeMediaAsyncWithProgress. Results come back through an
 * ExecuteMediaListener. Before a path with spaces goes into a command, it is copied to a cache
 * file named after the MD5 of the path, so the path itself holds no spaces. execMusic first loops
 * the music by concatenating copies when the video is longer than the music. mergeVideoAndAudio
 * then either mixes the music with the video's own sound or replaces that sound by way of a muted
 * intermediate file. Each step starts the next one from its success callback.
 */
package com.pelbevik.evrorel.tools.utils.ffmpeg;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.common.AppPaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MediaUtil;
import com.pelbevik.evrorel.tools.utils.Md5Util;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.evrorel.utils.ResourceUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

class CompressorUtils {

    /**
     * 从视频中提取音频到指定的文件
     * -threads: 指定线程数
     * -vn: 不含视频
     * -y:无需用户输入
     * -i: 输入文件
     */
    public static void execAcodecCopy(String videoSourcePath, String desPath, ExecuteMediaListener compressListener){
        // Only the source path goes through getPathWithoutBlankSpace; desPath is inserted into the
        // command as given.
        String command = "-threads 6 -vn -y -acodec aac -i " + getPathWithoutBlankSpace(videoSourcePath) + " " + desPath;
        FileUtil.deleteFile(desPath);
        // Passes 0 where execCompress passes the video duration.
        FFmpegExtKt.executeMediaAsyncWithProgress(command,0, compressListener);
    }


    /**
     * 视频去除音频
     * -threads: 指定线程数
     * -y:无需用户输入
     * -i: 输入文件
     * -an: 不含音频
     */
    public static void execVideoMute(String videoSourcePath, String desPath, ExecuteMediaListener compressListener){
        // -vcodec copy keeps the video stream unchanged, so only the audio is removed and no
        // re-encoding happens.
        String command = "-threads 6 -y -i " + getPathWithoutBlankSpace(videoSourcePath) + " -an -vcodec copy " + desPath;
        FileUtil.deleteFile(desPath);
        FFmpegExtKt.executeMediaAsyncWithProgress(command,0, compressListener);
    }

    /**
     * 视频压缩方法
     */
    public static long execCompress(File videoTempFile, String videoSourcePath, @NonNull ExecuteMediaListener compressListener) {
        // A null or missing temp file is reported through onFail, and the method returns -1
        // without running ffmpeg.
        if (videoTempFile !=null && videoTempFile.exists()) {
            int width = 0;
            int height = 0;
            int duration = 0;
            // The code reads the result as width, height, rotation and duration at indexes 0 to 3.
            int[] videoInfo = VideoThumbnailUtil.getVideoInfo(Uri.fromFile(videoTempFile));
            if (videoInfo != null) {
                duration = videoInfo[3];
                // Example: a rotation of 90 gives 90 % 180 = 90 > 0, so a stored 1920x1080 frame
                // is treated as width 1080 and height 1920.
                boolean rotation = videoInfo[2] % 180 > 0;
                width = rotation ? videoInfo[1] : videoInfo[0];
                height = rotation ? videoInfo[0] : videoInfo[1];

                int maxSide = Math.max(width, height);
                int MAX_VIDEO_SIDE = 1280;
                // Example: for 1080x1920, maxSide is 1920 and scale is 1280/1920 ≈ 0.667, giving
                // height 1280 and width 720, so the aspect ratio is kept.
                if (maxSide > MAX_VIDEO_SIDE) {//最大边限制为1280
                    float scale = MAX_VIDEO_SIDE / (float) maxSide;//最大的边缩放到1280
                    height = (int) (scale * height);
                    width = (int) (scale * width);
                }
            }

            // libx264 with yuv420p needs even dimensions, so odd values are rounded down, for
            // example 721 becomes 720.
            if (width > 0 && height > 0) {
                if (width % 2 > 0) {
                    // 宽高取偶数
                    width--;
                }
                if (height % 2 > 0) {
                    height--;
                }
            } else {
                // With no usable info, the filter becomes scale=-1:1280, which fixes the height at
                // 1280.
                height = 1280;
                width = -1;//宽度按比例自动计算

            }

            // The compressed result is written to videoSourcePath, which is inserted without space
            // handling; only the input goes through getPathWithoutBlankSpace.
            String command = "-threads 12 -y -i " + getPathWithoutBlankSpace(videoTempFile.getAbsolutePath()) +
                    " -strict -2 -vcodec libx264 -acodec aac -preset veryfast -crf 16 -r 20 -pix_fmt yuv420p -profile:v high -vf scale=" +
                    width + ":" + height +
                    " -b:v 2500k -maxrate 3200k -bufsize 5000k -b:a 96k " +
                    videoSourcePath;
            LogUtil.w("video execCompress : " + command);
            // Any file already at the output path is deleted before the run starts.
            FileUtil.deleteFile(videoSourcePath);
            // Returns whatever executeMediaAsyncWithProgress returns; -1 is returned only in the
            // missing-input branch.
            return FFmpegExtKt.executeMediaAsyncWithProgress(command, duration, compressListener);
        } else {
            compressListener.onFail(ResourceUtil.getString(R.string.compressorutils_1701866226581_0));
            return -1;
        }
    }

    /**
     * 合成音视频
     *
     */
    public static void execMusic(String musicSourcePath, String videoSourcePath, String outPutVideoPath, boolean videoOriginalSound, ExecuteMediaListener compressListener) {
        String videoPath = videoSourcePath;
        String musicPath = musicSourcePath;
        // Both durations are used later as milliseconds, where videoDuration / 1000f becomes the
        // -t value in seconds.
        long videoDuration = MediaUtil.getMediaDuration(UriUtil.INSTANCE.parseDataUri(videoPath));
        long musicDuration = MediaUtil.getMediaDuration(UriUtil.INSTANCE.parseDataUri(musicPath));

        // Music that is equal to or longer than the video skips looping and goes straight to
        // merging.
        if (videoDuration > musicDuration) {//如果视频时长大于音频时长，需要音频循环
            String musicOut = getMusicLoopMergePath(musicSourcePath);//音频循环后文件保存路径
            // Example: a 25000 video with 10000 music gives a multiplier of 2, and the loop
            // appends two more copies, so three copies (30000) cover the video. A musicDuration of
            // 0 makes this long division throw ArithmeticException.
            int multiplier = (int) (videoDuration / musicDuration);

            StringBuilder tt = new StringBuilder(musicPath);
            for (int i = 0; i < multiplier; i++) {//吧音频文件添加多几个，然后循环合成
                tt.append("|").append(musicPath);
            }
            // The concat: protocol joins the copies. An .mp3 output is stream-copied, and any
            // other extension is re-encoded to aac. Because musicOut is named from the MD5 of the
            // source path, the same music always maps to the same file, and -y overwrites it.
            FFmpegExtKt.executeMediaAsyncWithProgress(new String[]{"-threads", "6", "-y", "-i", "concat:" + tt.toString(), "-acodec", musicOut.toLowerCase().endsWith(".mp3") ? "copy" : "aac","-max_muxing_queue_size","9999", musicOut}, (int) videoDuration, new ExecuteMediaListener() {
                @Override
                public void onSuccess() {
                    // Merging starts only after the looped file is written, and it uses musicOut
                    // in place of the original music.
                    mergeVideoAndAudio(videoPath, videoDuration,musicOut, outPutVideoPath,videoOriginalSound ,compressListener);
                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onFail(@Nullable String reason) {
                    FileUtil.deleteFile(musicOut);//删除产生的临时文件
                    if(compressListener != null)
                        compressListener.onFail(reason);
                }
            });
        } else {
            mergeVideoAndAudio(videoPath, videoDuration, musicPath, outPutVideoPath,videoOriginalSound ,compressListener);
        }


    }

    private static void mergeVideoAndAudio(String videoPath, long videoDuration, String audioPath, String outPutPath, boolean videoOriginalSound, ExecuteMediaListener compressListener) {
        // Any previous output is removed before either branch runs.
        FileUtil.deleteFile(new File(outPutPath));
        if (videoOriginalSound){//原声
            // Extracting the audio to a temp file tests whether the video has a sound track; the
            // file is only checked for existence and then deleted.
            String videoTempCOpySound = getPathWithoutBlankSpace(videoPath) + ".acopy.aac";
            execAcodecCopy(getPathWithoutBlankSpace(videoPath), videoTempCOpySound, new ExecuteMediaListener() {
                @Override
                public void onSuccess() {
                    File videoTempCOpySoundFile = new File(videoTempCOpySound);
                    if (videoTempCOpySoundFile.exists()){
                        videoTempCOpySoundFile.delete();
                        // amix converts both the video's own audio and the music to 44.1 kHz
                        // stereo float and mixes them. duration=first ends the mix with the
                        // video's audio, and the video stream is copied without re-encoding.
                        FFmpegExtKt.executeMediaAsyncWithProgress(new String[]{"-threads", "6", "-y", "-i", getPathWithoutBlankSpace(videoPath), "-i", getPathWithoutBlankSpace(audioPath), "-filter_complex", "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a1];[a0][a1]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-ac", "2", "-c:v", "copy", "-map", "0:v:0", outPutPath}, (int) videoDuration, compressListener);
                    }else {
                        // When there is no extracted audio, there is nothing to mix, so the music
                        // becomes the audio track. It is cut to the video length, for example
                        // 25000 gives -t 25.0, and the video is re-encoded with libx264.
                        FFmpegExtKt.executeMediaAsyncWithProgress(new String[]{"-threads", "6", "-y", "-i", getPathWithoutBlankSpace(videoPath), "-i", getPathWithoutBlankSpace(audioPath), "-ss", "00:00:00", "-t", videoDuration / 1000f + "", "-strict", "-2", "-vcodec", "libx264", "-acodec", "aac", outPutPath}, (int) videoDuration, compressListener);
                    }
                }

                @Override
                public void onProgress(float v) {

                }

                @Override
                public void onFail(String s) {
                    // A failed extraction falls back to the same replace-audio command as the
                    // missing-file case.
                    FFmpegExtKt.executeMediaAsyncWithProgress(new String[]{"-threads", "6", "-y", "-i", getPathWithoutBlankSpace(videoPath), "-i", getPathWithoutBlankSpace(audioPath), "-ss", "00:00:00", "-t", videoDuration / 1000f + "", "-strict", "-2", "-vcodec", "libx264", "-acodec", "aac", outPutPath}, (int) videoDuration, compressListener);
                }
            });
        }else {
            // Basing the name on the space-free path lets this temp file go into commands without a
            // copy.
            String videoTempFilePath = getPathWithoutBlankSpace(videoPath) + ".silent.mp4";
            final File videoTempFilePathFile = new File(videoTempFilePath);
            // Muting first strips the original audio, so the next command's only audio input is
            // the music.
            execVideoMute(getPathWithoutBlankSpace(videoPath), videoTempFilePath, new ExecuteMediaListener() {
                @Override
                public void onSuccess() {
                    // The output is cut to the video length, and the silent intermediate is
                    // deleted on both success and failure before the caller is notified.
                    FFmpegExtKt.executeMediaAsyncWithProgress(new String[]{"-threads", "6", "-y", "-i", videoTempFilePath, "-i", getPathWithoutBlankSpace(audioPath), "-ss", "00:00:00", "-t", videoDuration / 1000f + "", "-strict", "-2", "-vcodec", "libx264", "-acodec", "aac", outPutPath}, (int) videoDuration, new ExecuteMediaListener() {
                        @Override
                        public void onFail(@Nullable String reason) {
                            FileUtil.deleteFile(videoTempFilePathFile);
                            if(compressListener != null)
                                compressListener.onFail(reason);
                        }

                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onSuccess() {
                            FileUtil.deleteFile(videoTempFilePathFile);
                            if (compressListener != null)
                                compressListener.onSuccess();
                        }
                    });
                }

                @Override
                public void onProgress(float v) {

                }

                @Override
                public void onFail(String s) {
                    FileUtil.deleteFile(videoTempFilePathFile);
                    if (compressListener != null)
                        compressListener.onFail(s);
                }
            });
        }
    }

    public static String getMusicLoopMergePath(String musicSourcePath){
       // The looped file keeps the source extension, and that extension decides between copy and
       // aac in execMusic.
       return AppPaths.getAudioCachePath() + File.separator + Md5Util.md5(musicSourcePath) + "." + FileUtil.getFileExtension(musicSourcePath);
    }

    private static String getPathWithoutBlankSpace(String path){
        // Null, empty or space-free paths are returned unchanged.
        if (!TextUtils.isEmpty(path) && path.contains(" ")){
            File src = new File(path);
            String dir = AppPaths.getVideoCachePath();
            // A name containing .mp3 is copied to the audio cache; every other name goes to the
            // video cache.
            if (src.getName().toLowerCase().contains(".mp3")){
                dir = AppPaths.getAudioCachePath();
            }
            File des = new File(dir + "/" + Md5Util.md5(path) + "." + FileUtil.getFileExtension(path));
            // An existing copy with the same byte length is reused; the lengths are the only thing
            // compared.
            if (des.exists() && src.length() == des.length()){
                // 已有相同大小的副本，直接使用
                return des.getAbsolutePath();
            }else {
                if (des.exists()){
                    des.delete();
                }
                try {
                    FileUtils.copyFile(src,des);
                    return des.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the copy throws, the stack trace is printed and the original path, still
                // containing spaces, is returned.
                return path;
            }
        }
        return path;
    }

}
