/*
 * Reads and writes image EXIF metadata through android.media.ExifInterface. It copies a fixed tag
 * list from an original picture to its resized copy and refreshes the copy's dimensions, reads the
 * shooting time, GPS position and rotation, and writes a GPS position only when none is stored.
 * Inputs given as strings go through UriUtil: file-scheme URIs open ExifInterface on the path, and
 * other schemes are read from an InputStream, which needs API level N. The getExifOrientation
 * overloads chain Context/Uri to path, path to stream, and stream to ExifInterface, which then
 * maps the tag to degrees. Failures are caught and turn into 0, null or an unchanged file.
 */
package com.pelbevik.evrorel.tools.utils.picture;

import app.util.DateUtil;
import app.util.GeoUtils;
import app.util.NumberUtils;
import app.util.StringFormatUtil;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExifUtils {

    //定义ExifInterface支持读和写的EXIF
    public static final String[] EXIF_TAGS = {
            "FNumber",
            "DateTime",
            "DateTimeOriginal",
            "DateTimeDigitized",
            "ExposureTime",
            "Flash",
            "FocalLength",
            "GPSAltitude",
            "GPSAltitudeRef",
            "GPSDateStamp",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "ImageLength",
            "ImageWidth",
            "ISOSpeedRatings",
            "Make",
            "Model",
            "WhiteBalance",
			"Orientation"
    };

    /** 是否输出调试日志 */
    private static boolean              Debug       = true;
    private static String               DebugTag    = "TagExif";

    /**
     * Discards every message, so logging here has no visible effect even while Debug is true;
     * callers still build the message strings.
     */
    private static void logD(String msg) {
        // 调试日志当前不输出
    }

    /**
     * 将拍照图片的exif信息拷贝到缩放后的图片
     *
     * @param oriImg 原始图片路径
     * @param scaledImg 要拷贝exif的图片路径
     * @param isCopyOrientation 是否拷贝旋转方向信息
     * @param scaledWidth 缩放后的图片宽度
     * @param scaledHeight 缩放后的图片高度，用于更新exif中的图片高度和宽度
     */
    public static void copyExifAttribute(String oriImg, String scaledImg, boolean isCopyOrientation, int scaledWidth,
                                         int scaledHeight) {
        // Any failure while opening, copying or saving is caught and printed. If saveAttributes
        // was not reached, the scaled file keeps its old metadata.
        try {
            File fOriImg = new File(oriImg);
            File fScaledImg = new File(scaledImg);
            // Both files must already exist; otherwise nothing is copied and nothing is written.
            if (!fOriImg.exists() || !fScaledImg.exists()) {
                return;
            }
            ExifInterface oriExif = new ExifInterface(oriImg);
            ExifInterface scaledExif = new ExifInterface(scaledImg);
            logD("拷贝exif " + oriImg + "  -->  " + scaledImg);

            StringBuilder sb = new StringBuilder();
            sb.append("拷贝Exif信息：\n");
            sb.append(oriImg + "\n");
            // 逐个拷贝Exif配置
            for (String tag : ExifUtils.EXIF_TAGS) {
                // With isCopyOrientation false, the Orientation tag is skipped, so the scaled
                // image keeps whatever orientation value it already had.
                if (!isCopyOrientation && ExifInterface.TAG_ORIENTATION.equals(tag)) {
                    continue;
                }
                String attribute = oriExif.getAttribute(tag);
                // Missing or empty tags are skipped so they never blank out a value the target
                // already has.
                if (!TextUtils.isEmpty(attribute)) {
                    sb.append(tag + " - " + attribute + "\n");
                    scaledExif.setAttribute(tag, attribute);
                }
            }
            logD(sb.toString());

            // 缩放后的宽度
            if (scaledWidth <= 0 || scaledHeight <= 0) {
                FileInputStream fileInputStream =  new FileInputStream(scaledImg);
                BitmapFactory.Options options = BitmapDecodeUtil.decodeImageBounds(fileInputStream, true);
                if (options != null) {
                    scaledWidth = options.outWidth;
                    scaledHeight = options.outHeight;
                }
            }
            // Copied tags carry the original dimensions, so both tag pairs are overwritten with
            // the scaled size. For example, 1080 by 1920 writes "1080" to ImageWidth and
            // PixelXDimension, and "1920" to ImageLength and PixelYDimension.
            if (scaledWidth > 0 && scaledHeight > 0) {
                scaledExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(scaledWidth));
                scaledExif.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, String.valueOf(scaledWidth));
                // 缩放后的高度
                scaledExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(scaledHeight));
                scaledExif.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, String.valueOf(scaledHeight));
            }

            // Nothing reaches the file until this call, which rewrites the scaled image with all
            // tags set above.
            scaledExif.saveAttributes();
            // Rereads the file from disk, so the dump shows what was actually stored rather than
            // the in-memory values.
            printExif(scaledImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while Debug is true. It reopens the image and collects every tag in EXIF_TAGS,
     * printing "null" for absent ones.
     */
    private static void printExif(String imagePath) {
        if (!Debug) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            StringBuilder sb = new StringBuilder();
            sb.append("Exif信息：\n");
            sb.append(imagePath + "\n");
            for (String tag : ExifUtils.EXIF_TAGS) {
                sb.append(tag + " - " + exif.getAttribute(tag) + "\n");
            }
            logD(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns epoch milliseconds taken from DateTimeOriginal, falling back to DateTime. It returns
     * 0 for a null path, an unreadable image, a non-file URI below API N, or a missing or
     * unparsable date.
     */
    public static long getExifShootingTime(String imgPath){
    	if(imgPath == null){
    		return 0;
    	}
    	try {
			ExifInterface exifReader = null;
            Uri uri = UriUtil.INSTANCE.parseDataUri(imgPath);
            // File URIs are opened by path. Every other scheme is read through a stream resolved
            // by UriUtil.
            if ("file".equals(uri.getScheme())) {
                exifReader = new ExifInterface(uri.getPath());
            }else {
                InputStream in = UriUtil.INSTANCE.uriToInputStream(uri);
                try {
                    // The InputStream constructor of ExifInterface needs API N; below that
                    // exifReader stays null and the method returns 0.
                    if (in != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        exifReader = new ExifInterface(in);
                    }
                } finally {
                    if (in != null) {
                        IOUtil.closeQuietly(in);
                    }
                }
            }
			if(exifReader != null){
				String dateTime = exifReader.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
				if(StringFormatUtil.isEmpty(dateTime)){
					dateTime = exifReader.getAttribute(ExifInterface.TAG_DATETIME);//如果获取不到原始时间则用修改时间
				}
		    	// The pattern matches the EXIF layout with colons in the date part. No time zone
		    	// is set, so the device default zone applies. A null dateTime makes parse throw,
		    	// and the catch turns that into 0.
		    	SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");     
		        Date date = fromFormat.parse(dateTime);
				long shootTime = date.getTime();
				logD("图片时间 " + imgPath + " : " + DateUtil.formatTime(shootTime));
		        return shootTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
    }

    /**
     * 获取图片经纬度
     *
     * @param imgPath 图片路径
     */
    @Nullable
    public static LatLng getLagLng(String imgPath) {
        // Returns null for an empty path, a missing file, an image without GPS tags, or
        // coordinates rejected by GeoUtils.isValidCoordinate.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            return null;
        }
        LatLng lagLng = null;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            float[] latLon = new float[2];
            // getLatLong fills index 0 with latitude and index 1 with longitude, in signed decimal
            // degrees, and returns false when the tags are absent.
            if (exifInterface.getLatLong(latLon)) {
                if (GeoUtils.isValidCoordinate(latLon[0], latLon[1])) {
                    lagLng = new LatLng(latLon[0], latLon[1], false);
                    logD("图片经纬度 " + imgPath + " : " + latLon[0] + ", " + latLon[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lagLng;
    }

    /**
     * 经纬度转换成度分秒
     *
     * @param latLon
     */
    private static String gpsInfoConvert(double latLon) {
        // Builds the EXIF rational degrees/minutes/seconds string. The absolute value is used
        // because the sign goes into the separate Ref tag. Tracing 30.5: convert gives "30:30:0",
        // seconds become 0, and the result is "30/1,30/1,0/1000000".
        String tmp = Location.convert(Math.abs(latLon), Location.FORMAT_SECONDS);
        String[] splited = tmp.split(":");
        // Seconds keep six decimals as a numerator over 1000000. A comma decimal separator in the
        // converted text is turned into a dot first, so Double.valueOf can parse it.
        int decimal = NumberUtils.roundToInt(Double.valueOf(splited[2].replace(',', '.')) * 1000000);
        StringBuilder sb = new StringBuilder();
        sb.append(splited[0]);
        sb.append("/1,");
        sb.append(splited[1]);
        sb.append("/1,");
        sb.append(decimal);
        sb.append("/");
        sb.append((int) 1e6);
        return sb.toString();
    }

    /**
     * 保存经纬度到图片中
     *
     * @param lagLng 待保存经纬度
     */
    public static void saveLagLngToImage(@Nullable LatLng lagLng, String imgPath) {
        // A null position or a missing file leaves the image untouched.
        if (lagLng == null){
            return;
        }
        File imgFile = new File(imgPath);
        if (!imgFile.exists()){
            return;
        }
        // 已经有经纬度就不保存了
        LatLng excistLatLng = getLagLng(imgPath);
        // A stored valid position is never overwritten. Stored coordinates that fail validation
        // count as absent, so they do get replaced.
        if (excistLatLng != null){
            return;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsInfoConvert(lagLng.longitude));
            // The Ref tag comes from the sign: values above 0 give "E" or "N", while zero and
            // negatives give "W" or "S".
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lagLng.longitude > 0 ? "E" : "W");

            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsInfoConvert(lagLng.latitude));
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lagLng.latitude > 0 ? "N" : "S");

            exifInterface.saveAttributes();
            // Reads the position back after saving, so the log shows the stored result.
            logD("更新经纬度 " + lagLng + " --> 更新后 " + getLagLng(imgPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns rotation in degrees (0, 90, 180 or 270). File URIs go through a path-based
     * ExifInterface; other schemes go through the stream overload.
     */
    public static int getExifOrientation(String path) {
        if ( path == null ) {
            return 0;
        }
        Uri uri = UriUtil.INSTANCE.parseDataUri(path);
        if ("file".equals(uri.getScheme())) {
            ExifInterface exif;
            try {
                exif = new ExifInterface(uri.getPath());
            } catch (Exception e) {
                return 0;
            }
            int oritation = getExifOrientation(exif);
            logD("图片旋转 " + path + " : " + oritation);
            return oritation;
        }
        // The stream may be null, and the stream overload then returns 0. A non-null stream is
        // closed here after reading.
        InputStream in = UriUtil.INSTANCE.uriToInputStream(uri);
        int oritation = getExifOrientation(in);
        if (in != null) {
            IOUtil.closeQuietly(in);
        }
        logD("图片旋转 " + path + " : " + oritation);
        return oritation;
    }

    /**
     * A null or "file" scheme is delegated to the path overload. For "content", the MediaStore
     * orientation column is used first, then the EXIF data of the file named in the DATA column.
     * Any other scheme yields 0.
     */
    public static int getExifOrientation(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return getExifOrientation(uri.getPath());
        } else if (scheme.equals("content")) {
            ContentProviderClient client = null;
            try {
                // A null client or a SecurityException means the provider cannot be reached, and
                // rotation falls back to 0.
                client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client == null) {
                    return 0;
                }
            } catch (SecurityException e) {
                return 0;
            }
            Cursor cursor;
            try {
                String[] _ID_ORIENTATION_CONTENT_PROJECTION = {
                        MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA
                };
                cursor = client.query(uri, _ID_ORIENTATION_CONTENT_PROJECTION,
                        null, null, null);
                // The client is released on each early return here and in the finally block below,
                // so every acquired client is released.
                if (cursor == null) {
                    client.release();
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                client.release();
                return 0;
            }
            int angle = 0;
            int index0 = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            int index1 = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            try {
                // Only the first row is read. A column that is missing has index -1 and is
                // skipped.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (index0 > -1) {
                        angle = cursor.getInt(index0);
                    }
                    // A stored angle of 0 also covers providers that store no rotation, so the
                    // EXIF data of the DATA path is checked as well.
                    if (angle == 0 && index1 > -1) {
                        angle = getExifOrientation(cursor.getString(index1));
                    }
                }
            } finally {
                IOUtil.closeQuietly(cursor);
                client.release();
            }
            return angle;
        }
        return 0;
    }

    /**
     * If the stream supports marks, it is reset first, so a stream that was partly read is read
     * again from its mark. A failed reset is only logged and reading continues. Below API N the
     * result is always 0.
     */
    public static int getExifOrientation(InputStream in) {
        if (in == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (in.markSupported()) {
                    in.reset();
                }
            } catch (Exception e) {
                LogUtil.e(ExifUtils.class, e.toString());
            }
            ExifInterface exif;
            try {
                exif = new ExifInterface(in);
            } catch (Exception e) {
                return 0;
            }
            return getExifOrientation(exif);
        } else {
            return 0;
        }
    }

    /**
     * Only the three rotate values map to degrees. An absent tag (-1), normal, flipped or
     * transposed values all yield 0.
     */
    public static int getExifOrientation(ExifInterface exif) {
        if (exif != null) {
            int value = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);

            if (value != -1) {
                switch (value) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        }

        return 0;
    }

    /**
     * Reverse mapping from degrees to the tag value string for setAttribute; for example, 90
     * returns "6". Any other angle, such as 45 or -90, throws AssertionError.
     */
    public static String getExifOrientation(int orientation) {
        switch (orientation) {
            case 0:
                return String.valueOf(ExifInterface.ORIENTATION_NORMAL);
            case 90:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
            case 180:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
            case 270:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
            default:
                throw new AssertionError("invalid: " + orientation);
        }
    }

    /**
     * Stream variant of the GPS lookup, with the same reset step. It returns null for a null
     * stream, below API N, or for missing or invalid coordinates. The stream is not closed here,
     * so the caller keeps ownership.
     */
    public static @Nullable LatLng getLagLng(InputStream in) {
        if (in != null) {
            try {
                if (in.markSupported()) {
                    in.reset();
                }
            } catch (Exception e) {
                LogUtil.e(ExifUtils.class, e.toString());
            }
            LatLng latLng = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ExifInterface exifInterface = new ExifInterface(in);
                    float[] latLon = new float[2];
                    if (exifInterface.getLatLong(latLon)) {
                        if (GeoUtils.isValidCoordinate(latLon[0], latLon[1])) {
                            latLng = new LatLng(latLon[0], latLon[1], false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return latLng;
        }
        return null;
    }

    /**
     * Stream variant of the path-based copy above. There is no existence check, so a missing
     * scaledImg throws inside the try and is only printed. oriIn is not closed here.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void copyExifAttribute(InputStream oriIn, String scaledImg, boolean isCopyOrientation, int scaledWidth,
                                         int scaledHeight) {
        if (oriIn == null) {
            return;
        }
        try {
            try {
                if (oriIn.markSupported()) {
                    oriIn.reset();
                }
            } catch (Exception e) {
                LogUtil.e(ExifUtils.class, e.toString());
            }
            // The reset above lets a stream that was already read for decoding be parsed again
            // from its mark.
            ExifInterface oriExif = new ExifInterface(oriIn);
            ExifInterface scaledExif = new ExifInterface(scaledImg);

            StringBuilder sb = new StringBuilder();
            sb.append("拷贝Exif信息：\n");
            // 逐个拷贝Exif配置
            for (String tag : ExifUtils.EXIF_TAGS) {
                if (!isCopyOrientation && ExifInterface.TAG_ORIENTATION.equals(tag)) {
                    continue;
                }
                String attribute = oriExif.getAttribute(tag);
                if (!TextUtils.isEmpty(attribute)) {
                    sb.append(tag + " - " + attribute + "\n");
                    scaledExif.setAttribute(tag, attribute);
                }
            }
            logD(sb.toString());

            // 缩放后的宽度
            if (scaledWidth <= 0 || scaledHeight <= 0) {
                // Same fallback as the path version: the real bounds come from the scaled file
                // when the given size is not positive.
                FileInputStream fileInputStream =  new FileInputStream(scaledImg);
                BitmapFactory.Options options = BitmapDecodeUtil.decodeImageBounds(fileInputStream, true);
                if (options != null) {
                    scaledWidth = options.outWidth;
                    scaledHeight = options.outHeight;
                }
            }
            if (scaledWidth > 0 && scaledHeight > 0) {
                scaledExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(scaledWidth));
                scaledExif.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, String.valueOf(scaledWidth));
                // 缩放后的高度
                scaledExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(scaledHeight));
                scaledExif.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, String.valueOf(scaledHeight));
            }

            // Writes all copied and resized tags into scaledImg in one save.
            scaledExif.saveAttributes();
            printExif(scaledImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
