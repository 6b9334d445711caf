/*
 * Builds FFmpeg-style command lines and hands them to a Compressor, which reports back through a
 * CompressListener. execCompress scales a video so its longer side is at most 960 and re-encodes
 * it. execMusic loops a soundtrack by concatenation when it is shorter than the video;
 * mergeVideoAndAudio then either mixes it with the video's own sound or replaces that sound.
 * Multi-step jobs chain by starting the next command in the previous step's onExecSuccess, and
 * intermediate files are deleted along the success and failure paths shown. Input paths containing
 * spaces are first copied to a cached file named by an MD5 of the path.
 */
package com.pelbevik.evrorel.tools.utils.video;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.Md5Util;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

class CompressorUtils {

    public static void execCompress(Compressor mCompressor, File pVideoFile, String outCompressVideoPath,
                                    CompressListener pCompressListener) {


        // A null or missing input file skips probing and encoding and goes straight to onExecFail.
        if (pVideoFile != null && pVideoFile.exists()) {

            float video_compress_long_limit = 960.0F;
            int videoWidth = 0;
            int videoHeight = 0;

            // The result is read as width, height and rotation at indexes 0, 1 and 2; a null
            // result leaves both sizes at 0, which selects the fallback scale below.
            int[] videoInfos = VideoThumbnailUtil.getVideoInfo(Uri.fromFile(pVideoFile));

            if (videoInfos != null) {

                videoHeight = videoInfos[1];

                videoWidth = videoInfos[0];

                // Rotation modulo 180 is nonzero for 90 and 270, so width and height are swapped
                // to the displayed orientation; e.g. a 1920x1080 stream with rotation 90 becomes
                // width 1080 and height 1920.
                int rotation = videoInfos[2] % 180;
                boolean isRotate90 = rotation > 0;

                if (isRotate90) {
                    videoHeight = videoInfos[0];
                    videoWidth = videoInfos[1];
                }

                float maxLong = Math.max(videoWidth, videoHeight);

                // Only downscaling happens: the longer side becomes 960 and the other is scaled by
                // the same ratio and truncated, so 1080x1920 gives ratio 0.5 and 540x960, while
                // 720x480 is left as is.
                if (maxLong > video_compress_long_limit) {
                    float mRatio = video_compress_long_limit / maxLong;
                    videoHeight = (int) (videoHeight * mRatio);
                    videoWidth = (int) (videoWidth * mRatio);
                }

            }

            if (videoHeight > 0 && videoWidth > 0) {
                // Each odd size is rounded down to an even number, e.g. an unscaled width of 721
                // becomes 720.
                if (videoHeight % 2 > 0) {
                    videoHeight = videoHeight - 1;
                }
                if (videoWidth % 2 > 0) {
                    videoWidth = videoWidth - 1;
                }
            } else {
                // 无法获取尺寸时按高度缩放并保持宽高比
                videoHeight = (int) video_compress_long_limit;
                videoWidth = -1;
            }

            FileUtil.deleteFile(outCompressVideoPath);
            // Encodes with libx264 at CRF 18 and the veryfast preset at 20 fps, video bitrate
            // 1500k capped at 1800k, and AAC audio at 96k; only the input path goes through
            // getPathWithoutBlankSpace, and the output path is inserted as given.
            String tCommand = "-threads 12 -y -i " + getPathWithoutBlankSpace(pVideoFile.getAbsolutePath()) + " -strict -2 -vcodec libx264 -acodec aac -preset veryfast -crf 18 -r 20 -vf scale=" + videoWidth + ":" + videoHeight + " -b:v 1500k -maxrate 1800k -bufsize 5000k -b:a 96k " + outCompressVideoPath;
            mCompressor.execCommand(tCommand, pCompressListener);

        } else {
            // pCompressListener is called here without a null check, so callers must supply one.
            pCompressListener.onExecFail("文件读取异常");
        }
    }

    public static void execVideoMute(Compressor mCompressor, String inCompressVideoPath, String outCompressVideoPath,
                                     CompressListener pCompressListener) {

        // -an drops the audio and -vcodec copy keeps the video stream without re-encoding it.
        String tCommand = "-threads 6 -y -i " + getPathWithoutBlankSpace(inCompressVideoPath) + " -an -vcodec copy " + outCompressVideoPath;

        FileUtil.deleteFile(outCompressVideoPath);

        mCompressor.execCommand(tCommand, pCompressListener);
    }

    public static void execAcodecCopy(Compressor mCompressor, String inMp4VideoPath, String outM4aPath,
                                      CompressListener pCompressListener) {
        // mergeVideoAndAudio checks afterwards whether this output file exists to choose between
        // replacing and mixing the audio.
        String tCommand = "-threads 6 -vn -y -acodec aac -i " + getPathWithoutBlankSpace(inMp4VideoPath) + " " + outM4aPath;

        FileUtil.deleteFile(outM4aPath);

        mCompressor.execCommand(tCommand, pCompressListener);
    }

    public static String getMusicLoopMergePath(String audioPath) {
        // The same audio path always yields the same name: the MD5 of the full path plus its
        // original extension, inside the audio directory; execMusic writes the looped track there.
        return FilePaths.getAudioDir() + File.separator + Md5Util.md5(audioPath) + "." + FileUtil.getFileExtension(audioPath);
    }


    public static void execMusic(final Compressor mCompressor, final String audioPath, final String videoPath, final String
            outPutVideoPath, final boolean videoOriginalSound, final CompressListener compressListener) {
        String resaonPath = audioPath;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        // Durations are in milliseconds; if the key yields null, Long.valueOf throws
        // NumberFormatException before any command runs.
        final long videoDuration = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever
                .METADATA_KEY_DURATION));
        // The same retriever is pointed at the audio to read its duration and is released once
        // both values are read.
        mediaMetadataRetriever.setDataSource(audioPath);
        long audioDuration = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever
                .METADATA_KEY_DURATION));
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (videoDuration > audioDuration) {
            final String musicAllPath = getMusicLoopMergePath(audioPath);
            // num counts the whole audio lengths that fit in the video, and num extra copies are
            // appended, giving num + 1 copies, so the joined track is at least as long as the
            // video. For example, a 25000 ms video and 10000 ms audio give num 2 and a 30 s track.
            // An audio duration of 0 here throws ArithmeticException.
            int num = (int) (videoDuration / audioDuration);
            for (int i = 0; i < num; i++) {
                resaonPath += "|" + audioPath;
            }
            // The concat: input joins the copies in order; an .mp3 result is stream-copied and any
            // other extension is encoded as AAC, and the loop file is deleted if this step fails.
            mCompressor.execCommand(new String[]{"-threads", "6", "-y", "-i", "concat:" + resaonPath, "-acodec",
                    musicAllPath.toLowerCase().endsWith(".mp3") ? "copy" : "aac", "-max_muxing_queue_size", "9999", musicAllPath}, new
                    CompressListener() {
                        @Override
                        public void onExecSuccess(String message) {
                            CompressorUtils.mergeVideoAndAudio(mCompressor, videoPath, videoDuration, musicAllPath,
                                    outPutVideoPath, videoOriginalSound, compressListener);
                        }

                        @Override
                        public void onExecFail(String message) {
                            FileUtil.deleteFile(musicAllPath);
                            if (compressListener != null) {
                                compressListener.onExecFail(message);
                            }
                        }

                        @Override
                        public void onExecProgress(String message) {

                        }
                    });
        } else {
            // Audio at least as long as the video is used directly; the merge trims it with -t.
            mergeVideoAndAudio(mCompressor, videoPath, videoDuration, audioPath, outPutVideoPath, videoOriginalSound,
                    compressListener);
        }

    }

    /**
     * 获取不含空格的路径（含空格时复制到缓存目录）
     */
    private static String getPathWithoutBlankSpace(String path) {
        // Null, empty or space-free paths are returned unchanged.
        if (!TextUtils.isEmpty(path) && path.contains(" ")) {
            File pathFile = new File(path);
            String mainDir = FilePaths.getVideoDir();
            // Names containing .mp3 are cached in the audio directory, all others in the video
            // directory.
            if (pathFile.getName().toLowerCase().contains(".mp3")) {
                mainDir = FilePaths.getAudioDir();
            }
            File mUseVideoFile = new File(mainDir + "/" + Md5Util.md5(path) + "." + FileUtil.getFileExtension(path));
            // A cached copy is reused only when its length matches the source; otherwise it is
            // deleted and copied again, e.g. /sd/my clip.mp4 becomes <videoDir>/<md5 of path>.mp4.
            if (mUseVideoFile.exists() && pathFile.length() == mUseVideoFile.length()) {
                return mUseVideoFile.getAbsolutePath();
            }
            if (mUseVideoFile.exists()) {
                mUseVideoFile.delete();
            }
            try {
                FileUtils.copyFile(pathFile, mUseVideoFile);
                return mUseVideoFile.getAbsolutePath();
            } catch (Exception ex) {
                ex.printStackTrace();
                // If copying fails, the original path, spaces included, is returned.
                return path;
            }
        }
        return path;
    }


    private static void mergeVideoAndAudio(final Compressor mCompressor, final String videoPath, final
    long videoDuration, final String audioPath, final String outPutPath, final boolean
                                                   videoOriginalSound, final CompressListener compressListener) {

        // Any old output is removed before either branch starts.
        FileUtil.deleteFile(new File(outPutPath));
        if (videoOriginalSound) {
            // The temporary name is appended to the full space-free video path, e.g. clip.mp4
            // gives clip.mp4.acopy.aac beside it.
            final String videoAudioPath = getPathWithoutBlankSpace(videoPath) + ".acopy.aac";
            execAcodecCopy(mCompressor, getPathWithoutBlankSpace(videoPath), videoAudioPath, new CompressListener() {
                @Override
                public void onExecSuccess(String message) {
                    File file = new File(videoAudioPath);
                    // With no extracted file there is nothing to mix, so the new audio replaces
                    // the sound: -t limits the output to the video duration in seconds (12500 ms
                    // gives 12.5), and both streams are re-encoded.
                    if (file.exists() == false) {
                        String[] videoMuteResaon = {"-threads", "6", "-y", "-i", getPathWithoutBlankSpace(videoPath), "-i",
                                getPathWithoutBlankSpace(audioPath), "-ss", "00:00:00", "-t", videoDuration / 1000.0f + "",
                                "-strict", "-2", "-vcodec",
                                "libx264", "-acodec", "aac", outPutPath};
                        mCompressor.execCommand(videoMuteResaon, compressListener);
                    } else {
                        // The extracted file serves only as the existence check and is deleted.
                        // Both audio inputs are converted to 44100 Hz stereo float samples at
                        // volume 1 and mixed, duration=first ends the mix with the video's own
                        // audio, and the video stream is copied, not re-encoded.
                        file.delete();
                        String[] videoMuteResaon = {"-threads", "6", "-y", "-i", getPathWithoutBlankSpace(videoPath), "-i",
                                getPathWithoutBlankSpace(audioPath), "-filter_complex", "[0:a]aformat=sample_fmts=fltp" +
                                ":sample_rates=" +
                                "44100" +
                                ":channel_layouts=stereo," +
                                "volume=1[a0];[1:a]aformat" +
                                "" +
                                "" +
                                "" +
                                "" +
                                "" +
                                "=sample_fmts=fltp:sample_rates=" +
                                "44100" +
                                ":channel_layouts=stereo,volume=1[a1];[a0][a1]amix=inputs=2:duration=first[aout]", "-map", "[aout]", "-ac", "2", "-c:v", "copy", "-map", "0:v:0", outPutPath};
                        mCompressor.execCommand(videoMuteResaon, compressListener);
                    }
                }

                @Override
                public void onExecFail(String message) {
                    // A failed extraction runs the same replace-audio command as the missing-file
                    // case.
                    String[] videoMuteResaon = {"-threads", "6", "-y", "-i", getPathWithoutBlankSpace(videoPath), "-i",
                            getPathWithoutBlankSpace(audioPath), "-ss", "00:00:00", "-t", videoDuration / 1000.0f + "",
                            "-strict", "-2", "-vcodec",
                            "libx264", "-acodec", "aac", outPutPath};
                    mCompressor.execCommand(videoMuteResaon, compressListener);
                }

                // Progress from the extraction step is discarded; in this branch compressListener
                // goes straight to the final command and gets that command's callbacks.
                @Override
                public void onExecProgress(String message) {

                }
            });
        } else {
            // Without original sound, the video is first remuxed without audio into a .silent.mp4
            // file, then joined with the new audio trimmed to the video duration and re-encoded.
            final String videoSilent = getPathWithoutBlankSpace(videoPath) + ".silent.mp4";
            final File silentFile = new File(videoSilent);
            CompressorUtils.execVideoMute(mCompressor, getPathWithoutBlankSpace(videoPath), videoSilent, new
                    CompressListener() {
                        @Override
                        public void onExecSuccess(String message) {
                            String[] videoMuteResaon = {"-threads", "6", "-y", "-i", videoSilent, "-i",
                                    getPathWithoutBlankSpace(audioPath), "-ss", "00:00:00", "-t", videoDuration /
                                    1000.0f + "", "-strict", "-2", "-vcodec",
                                    "libx264", "-acodec", "aac", outPutPath};
                            // The silent intermediate is deleted whether the final command
                            // succeeds or fails, and the result is forwarded only when
                            // compressListener is non-null.
                            mCompressor.execCommand(videoMuteResaon, new CompressListener() {
                                @Override
                                public void onExecFail(String message) {
                                    FileUtil.deleteFile(silentFile);
                                    if (compressListener != null) {
                                        compressListener.onExecFail(message);
                                    }
                                }

                                @Override
                                public void onExecSuccess(String message) {
                                    FileUtil.deleteFile(silentFile);
                                    if (compressListener != null) {
                                        compressListener.onExecSuccess(message);
                                    }
                                }

                                @Override
                                public void onExecProgress(String message) {

                                }
                            });
                        }

                        @Override
                        public void onExecFail(String message) {
                            // A failed mute step also deletes the silent file before the failure
                            // is reported.
                            FileUtil.deleteFile(silentFile);
                            if (compressListener != null) {
                                compressListener.onExecFail(message);
                            }
                        }

                        @Override
                        public void onExecProgress(String message) {

                        }
                    });
        }
    }

}
