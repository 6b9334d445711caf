/*
 * Decides whether a Uri or a path string points to a picture, an audio file or a video. For file,
 * http and https schemes it first looks for a known extension in the Uri string; otherwise, or
 * when no extension matches, it reads the first 12 bytes of the content. The static tables are
 * built once at class load: one maps lowercase hex signatures to extensions, and three sets group
 * those extensions by category. Each check opens its own stream through UriUtil, and
 * getFileContent closes it. The String overloads only turn the path into a Uri and delegate.
 */
package com.pelbevik.evrorel.tools.utils.filetype;

import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class FileType {
    /**
     * Keys are lowercase hex strings of leading file bytes, tested as prefixes of the sniffed hex.
     * The longest keys are 22 hex digits, which fits within the 24 digits produced from 12 bytes.
     * Several keys can map to the same extension.
     */
    private static HashMap<String, String> mFileTypes = new HashMap<String, String>();
    /**
     * A sniffed extension counts for a category only if it is in that category's set.
     */
    private static HashSet<String> mPicTypes = new HashSet<String>();
    private static HashSet<String> mAudioTypes = new HashSet<String>();
    private static HashSet<String> mVideoTypes = new HashSet<String>();

    static {
        // images
        mFileTypes.put("ffd8ff", "jpg");
        mFileTypes.put("89504e47", "png");
        mFileTypes.put("424d", "bmp");
        mFileTypes.put("47494638", "gif");
        mPicTypes.add("jpg");
        mPicTypes.add("png");
        mPicTypes.add("bmp");
        mPicTypes.add("gif");
        // audios
        mFileTypes.put("494433", "mp3");
        mFileTypes.put("4d546864", "mid");
        mFileTypes.put("0000001c667479704d3441", "m4a");
        mFileTypes.put("4f6767", "ogg");
        mFileTypes.put("664c6143", "flac");
        mFileTypes.put("5249464634a60100574156", "wav");
        mFileTypes.put("2321414d52", "amr");
        mAudioTypes.add("mp3");
        mAudioTypes.add("mid");
        mAudioTypes.add("m4a");
        mAudioTypes.add("ogg");
        mAudioTypes.add("flac");
        mAudioTypes.add("wav");
        mAudioTypes.add("amr");
        // videos
        mFileTypes.put("0000002066747970", "mp4");
        mFileTypes.put("0000001866747970", "mp4");
        mFileTypes.put("0000001c66747970336770", "3gp");
        mFileTypes.put("0000001c667479704d3456", "m4v");
        mFileTypes.put("52494646d8cc00004156", "avi");
        mFileTypes.put("52494646d07d60074156", "avi");
        mFileTypes.put("1a45dfa3", "mkv");
        mFileTypes.put("6d6f6f76", "mov");
        mFileTypes.put("3026b2758e66cf11a6d9", "wmv");
        mFileTypes.put("000001ba", "mpg");
        mFileTypes.put("000001b3", "mpg");
        mFileTypes.put("464c5601010000000900", "flv");
        mVideoTypes.add("mp4");
        mVideoTypes.add("3gp");
        mVideoTypes.add("m4v");
        mVideoTypes.add("avi");
        mVideoTypes.add("mkv");
        mVideoTypes.add("mov");
        mVideoTypes.add("wmv");
        mVideoTypes.add("mpg");
        mVideoTypes.add("flv");
    }

    /**
     * Renders each byte as two lowercase hex digits. For example, byte 0x0A gives 10, whose hex
     * "a" is padded to "0a", and byte -1 masked with 0xFF gives "ff". A null or empty array gives
     * an empty string, and the loop body runs once because builder is non-null after it.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder builder;
        do {
            if (src == null || src.length <= 0) return "";
            builder = new StringBuilder();
            for (int i = 0; i < src.length; i++) {
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    builder.append(0);
                }
                builder.append(hv);
            }
        } while (builder == null);
        return builder.toString().toLowerCase();
    }

    /**
     * The match is case-sensitive: ext must sit at the very end of the string or between two dots.
     * The end test has no dot, so "photopng" also matches "png". An empty path or ext gives false.
     */
    private static boolean containsTypeSuffix(String uriPath, String ext) {
        if (!TextUtils.isEmpty(uriPath) && !TextUtils.isEmpty(ext)) {
            // 也匹配后缀后还带有其他扩展名的文件名，如 xxx.png.tmp
            return uriPath.endsWith(ext) || uriPath.contains("." + ext + ".");
        }
        return false;
    }

    /**
     * Reads up to byteSize bytes in one read call and returns them as hex. Bytes the call does not
     * fill stay zero, so a successful read of a positive byteSize yields 2 * byteSize digits. Any
     * exception gives an empty string, which no signature key prefixes. The stream is closed in
     * every case, so callers must not use it afterwards.
     */
    public static String getFileContent(InputStream is, int byteSize) {
        if (is == null) {
            return "";
        }
        byte[] bytes = new byte[byteSize];
        try {
            is.read(bytes, 0, bytes.length);
            return bytesToHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAudio(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // Other schemes skip the name check and go straight to sniffing. A name miss under these
        // schemes also falls through to sniffing.
        if ("file".equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            for (String type : mAudioTypes) {
                if (containsTypeSuffix(uri.toString(), type)) return true;
            }
        }
        // If the Uri cannot be opened and the stream is null, the result is false.
        InputStream is = UriUtil.INSTANCE.uriToInputStream(uri);
        if (is != null) {
            String content = getFileContent(is, 12);
            // A RIFF header with the WAVE form type is wav whatever size it records.
            if (content.startsWith("52494646") && content.startsWith("57415645", 16)) {
                return true;
            }
            // Stops at the first key the content starts with and answers by that key's category. A
            // file recognised as another type therefore returns false instead of continuing the
            // search.
            for (Map.Entry<String, String> entry : mFileTypes.entrySet()) {
                if (content.startsWith(entry.getKey())) {
                    return mAudioTypes.contains(entry.getValue());
                }
            }
        }
        return false;
    }

    /**
     * A null or empty path returns false without parsing.
     */
    public static boolean isAudio(@Nullable String dataPath) {
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }
        return isAudio(UriUtil.INSTANCE.parseDataUri(dataPath));
    }

    public static boolean isPicture(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if ("file".equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            for (String type : mPicTypes) {
                if (containsTypeSuffix(uri.toString(), type)) return true;
            }
        }
        InputStream is = UriUtil.INSTANCE.uriToInputStream(uri);
        if (is != null) {
            String content = getFileContent(is, 12);
            for (Map.Entry<String, String> entry : mFileTypes.entrySet()) {
                if (content.startsWith(entry.getKey())) {
                    return mPicTypes.contains(entry.getValue());
                }
            }
        }
        return false;
    }

    public static boolean isPicture(@Nullable String dataPath) {
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }
        return isPicture(UriUtil.INSTANCE.parseDataUri(dataPath));
    }

    public static boolean isVideo(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // Runs for every scheme, before the name and content checks, on the lowercased string. So
        // a Uri ending in HEIC, or containing ".heic.", is rejected without opening a stream.
        if (containsTypeSuffix(uri.toString().toLowerCase(), "heic")) {//忽略.heic文件
            return false;
        }
        if ("file".equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            for (String type : mVideoTypes) {
                if (containsTypeSuffix(uri.toString(), type)) return true;
            }
        }
        InputStream is = UriUtil.INSTANCE.uriToInputStream(uri);
        if (is != null) {
            String content = getFileContent(is, 12);
            for (Map.Entry<String, String> entry : mFileTypes.entrySet()) {
                if (content.startsWith(entry.getKey())) {
                    return mVideoTypes.contains(entry.getValue());
                }
            }
        }
        return false;
    }

    public static boolean isVideo(@Nullable String dataPath) {
        if (TextUtils.isEmpty(dataPath)) {
            return false;
        }
        return isVideo(UriUtil.INSTANCE.parseDataUri(dataPath));
    }

}
