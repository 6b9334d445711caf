/*
 * Wraps OkGo and OkHttp for the app's HTTP traffic: init configures the shared client once, and
 * every request method below then goes through that singleton. The synchronous methods block the
 * calling thread and return a boolean, an id, a string, a TrackDownResult or an HttpResult, with
 * an empty or zero value on failure. The asynchronous methods report through callbacks, posting
 * early failures via MainHandler. Most request methods run guard checks before any request and
 * stop at the first that fails; the checks cover the network switch, NetworkUtils reachability,
 * the monkey check and, where asked, a login check. Form or JSON bodies are turned into the exact
 * string sent, MD5-signed with getMd5, and the signature is added as a psign URL parameter.
 * Downloads stream into a sibling ".cache" file that is renamed into place at the end, and
 * logParams reads the static isSaveStatisticsLog flag.
 */
package com.pelbevik.android.util;

import app.util.DateUtil;
import app.util.MainHandler;
import app.util.NetworkUtils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.output.FileUploadResultBean;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.model.FileDownloadCallback;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpResultCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.model.TrackDownResult;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.des.DESCoder;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.model.FileType;
import com.pelbevik.evrorel.tools.utils.Base64Util;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MainfestUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/** OkGO网络请求的封装 */
public class OkHttpUtil {

    //是否保存统计信息到本地
    public static boolean isSaveStatisticsLog;

    /** 初始化OkGo */
    public static void init(Application application) {
        // Configures the OkGo singleton that every request method here uses. The headers and
        // params objects stay empty, so the common-header and common-param calls add nothing
        // global; each method sets its own "User-self" header or signed params instead.
        OkGo.getInstance().init(application);
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Timeouts are in milliseconds: 20 s to read or write and 15 s to connect. A stalled
            // synchronous call below therefore blocks its thread up to these limits before the
            // exception reaches that method's catch block.
            builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
            // Cookies live only in memory, so every request of this process shares them and they
            // are gone when the process ends.
            builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
            // Keeps at most 5 idle connections, and each is evicted after 2 minutes unused.
            builder.connectionPool(new ConnectionPool(5, 2L, TimeUnit.MINUTES));
            Dispatcher dispatcher = new Dispatcher();
            // Caps concurrently running asynchronous calls at 38 across all hosts, instead of
            // OkHttp's default of 64. The per-host limit keeps its default.
            dispatcher.setMaxRequests(38);
            builder.dispatcher(dispatcher);
            // Full body logging under the "OkGo" tag is added only when the KEY_DEVELOP_MODE
            // preference is true. The preference is read once here, so a later change has no
            // effect until init runs again.
            if (MultiProcessPreferenceUtil.getBoolean("KEY_DEVELOP_MODE", false)) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("OkGo");
                interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
                interceptor.setColorLevel(Level.INFO);
                builder.addInterceptor(interceptor);
            }
            // Turns caching off for every request and allows one retry. The client built above
            // replaces the one OkGo set up in its own init call.
            OkGo.getInstance().setOkHttpClient(builder.build()).setCacheMode(CacheMode.NO_CACHE).setCacheTime(-1L)
                    .setRetryCount(1).addCommonHeaders(headers).addCommonParams(params);
        } catch (Exception e) {
            // If anything in the builder throws, the client from OkGo's own init stays in place
            // and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /** 取消请求 */
    public static void cancelRequest(Object tag){
        // Cancels every queued or running OkGo request whose tag is this same object. Several
        // methods below replace a null tag with a fresh Object that no caller holds, so those
        // requests cannot be cancelled this way.
        OkGo.getInstance().cancelTag(tag);
    }

    /** 同步下载运动轨迹 */
    public static boolean downSportZipToKmlFileSync(Object tag, long sportId,String saveKmlPath){
        // Returns false without any request when the app's network switch is off.
        if(!SpCommUtil.isNetEnable()){
            return false;
        }
        File saveKmlFile = new File(saveKmlPath);
        // Bytes go first to "<saveKmlPath>.cache" and are renamed onto saveKmlPath only after the
        // whole entry is written, so the final path never holds a partly written file.
        File cacheFile = new File(saveKmlPath+".cache");
        Response response = null;
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try{
            // Signing order matters here: the common params plus sportId are form-encoded, that
            // string is signed, and only then is psign added to the params. Adding psign earlier
            // would put it inside the string it signs. The full set, psign included, becomes the
            // GET query string.
            HttpParams httpParams = HttpParamsUtil.getCommonParams();
            httpParams.put("sportId",sportId+"");
            String params = OkHttpUtil.getFormBodyContent(httpParams);
            String psign = OkHttpUtil.getMd5(params);
            httpParams.put("psign",psign);
            String url = HttpUrlUtil.getEvrorelInterfaceUrl("downloadSportRecord")+"?"+HttpUrlUtil.getParamsStringBuilder(httpParams).toString();
            // 同步连接的方式
            response = OkGo.<String>get(url).tag(tag).execute();
            NetLogUtil.log("下载运动  sportId = "+sportId);
            if(response.isSuccessful()){
                inputStream = response.body().byteStream();
                zipInputStream = new ZipInputStream(inputStream);
                // Only the first zip entry is extracted. A body with no entry, or a non-2xx
                // status, returns false with nothing written.
                if(zipInputStream.getNextEntry() != null){
                    FileUtil.createNewFile(cacheFile);
                    fileOutputStream = new FileOutputStream(cacheFile);
                    // Copies in 5 KB chunks and flushes after each chunk.
                    byte[] buff = new byte[5 * 1024];
                    int cnt;
                    while ((cnt = zipInputStream.read(buff)) != -1) {
                        fileOutputStream.write(buff, 0, cnt);
                        fileOutputStream.flush();
                    }
                    // The output stream is closed before the rename, so the written bytes are on
                    // disk when the file moves. The second close in finally is a no-op through
                    // closeQuietly.
                    IOUtil.closeQuietly(fileOutputStream);
                    //移动数据文件
                    cacheFile.renameTo(saveKmlFile);
                    return true;
                }
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            // Any failure deletes the partial cache file, so the next attempt starts from an empty
            // file.
            FileUtil.deleteFile(cacheFile);
            return false;
        }finally {
            // The finally block releases the connection and the streams on every path, including
            // the early returns inside the try.
            if(response != null){
                response.close();
            }
            IOUtil.closeQuietly(zipInputStream,inputStream,fileOutputStream);
        }
    }


    /** 同步下载轨迹 */
    public static TrackDownResult downTrackToCachePathSync(Object tag, long trackId) {
        //没有网络
        if (!SpCommUtil.isNetEnable()) {
            // With the network switch off, the result carries code 2147483541 and the message
            // ErrorCodeUtil gives for that code. It has no path and no type.
            String errorMessage = ErrorCodeUtil.getErrorMessage(null, 2147483541);
            return new TrackDownResult(trackId, 2147483541, errorMessage, null, null);
        }
        Response response = null;
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The second argument, 2, is passed unchanged to HttpUrlUtil.getDownloadTrackUrl.
            response = OkGo.<String>get(HttpUrlUtil.getDownloadTrackUrl(trackId, 2)).tag(tag).execute();
            NetLogUtil.log("下载轨迹   trackId = " + trackId);
            // A non-2xx status maps to the generic code 2147483547, the same code used for every
            // unexplained failure below.
            if (!response.isSuccessful()) {
                return new TrackDownResult(trackId, 2147483547, ErrorCodeUtil.getErrorMessage(null, 2147483547), null, null);
            }
            // The server reports the outcome in response headers: an HTTP 200 counts as a download
            // only when the errCode header says so. errCode starts at -1 and is overwritten on the
            // error path.
            String errCodeStr = response.header("errCode", "");
            int errCode = -1;
            // Only a trimmed header equal to "0" counts as success. For example " 0 " passes,
            // while "00" or a missing header takes the error branch.
            if (!TextUtils.isEmpty(errCodeStr) && errCodeStr.trim().equals("0")) {//下载数据文件成功
                // A missing bodyType header defaults to "kmlZip", which sends the body to the zip
                // branch.
                String bodyType = response.header("bodyType", "kmlZip");
                inputStream = response.body().byteStream();
                //压缩kml
                if (bodyType == null || TrackDownResult.isKml(bodyType)) {
                    zipInputStream = new ZipInputStream(inputStream);
                    if (zipInputStream.getNextEntry() != null) {
                        // The final KML path comes from FilePaths for this trackId. Its absolute
                        // path is returned with type "kmlZip".
                        String kmlPath = FilePaths.getTrackKmlPath(trackId);
                        //解压并缓存到下载文件夹路径
                        File trackKmlFile = new File(kmlPath);
                        //移动到下载文件夹并且返回路径
                        File cacheFile = new File(trackKmlFile.getAbsolutePath() + ".cache");
                        //删除已存在的缓存文件
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        FileUtil.createNewFile(cacheFile);
                        //缓存数据文件
                        fileOutputStream = new FileOutputStream(cacheFile);
                        byte[] buff = new byte[5 * 1024];
                        int cnt;
                        while ((cnt = zipInputStream.read(buff)) != -1) {
                            fileOutputStream.write(buff, 0, cnt);
                            fileOutputStream.flush();
                        }
                        IOUtil.closeQuietly(fileOutputStream);
                        //移动数据文件
                        cacheFile.renameTo(trackKmlFile);
                        return new TrackDownResult(trackId, 0, "", trackKmlFile.getAbsolutePath(), "kmlZip");
                    }
                } else if (TrackDownResult.isTtk(bodyType)) {//不压缩就不处理了
                    String tk = FilePaths.getTrack2tkPath(trackId);
                    File tkFile = new File(tk);
                    // A "2tk" body is not zipped and is saved as is to its FilePaths location. If
                    // FileUtil.saveFile reports failure, control falls through to the generic
                    // failure.
                    boolean saveSuccess = FileUtil.saveFile(inputStream,tkFile);
                    if(saveSuccess){
                        return new TrackDownResult(trackId, 0, "", tkFile.getAbsolutePath(), "2tk");
                    }
                }
            } else {
                // The header's code becomes the result code, so "1005" gives 1005. A missing
                // header gives 2147483547. A non-numeric header throws NumberFormatException here,
                // which the catch turns into the generic result.
                if (!TextUtils.isEmpty(errCodeStr)) {
                    errCode = Integer.valueOf(errCodeStr.trim());
                } else {
                    errCode = 2147483547;
                }
                String errMsg = response.header("errMsg", null);
                if (errMsg != null) {
                    // The errMsg header is Base64-decoded before ErrorCodeUtil receives both the
                    // server text and the code to build the message.
                    errMsg = Base64Util.decode(errMsg);
                }
                String errMessage = ErrorCodeUtil.getErrorMessage(errMsg, errCode);
                return new TrackDownResult(trackId, errCode, errMessage, null, null);
            }
            // Reached on the success header when the zip had no entry or the 2tk save failed.
            return new TrackDownResult(trackId, 2147483547,
                    ErrorCodeUtil.getErrorMessage(null, 2147483547), null, null);
        } catch (Exception e) {
            // The exception is only printed; after finally, the method returns the generic
            // 2147483547 result.
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
            IOUtil.closeQuietly(zipInputStream, inputStream, fileOutputStream);
        }
        return new TrackDownResult(trackId, 2147483547,
                ErrorCodeUtil.getErrorMessage(null, 2147483547), null, null);
    }

    /** 下载文件 */
    public static void downloadFile(Object tag, String downloadUrl, final File saveFile, final FileDownloadCallback callback) {
        //没有网络
        if (!SpCommUtil.isNetEnable()) {
            // Even when no request is made, an asynchronous caller still gets onAfterUIThread,
            // posted through MainHandler, with a null file and a null error.
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, null);
                    }
                });
            }
            return;
        }
        // The FileCallback writes into the cache file's directory under the cache file's name.
        // onFinish renames it to saveFile.
        final File cacheFile = new File(saveFile.getAbsolutePath()+".cache");
        HttpHeaders headers = new HttpHeaders();
        // The "User-self" header carries the common params as a query-style string built by
        // HttpUrlUtil.getParamsStringBuilder, since this GET URL carries no params of its own.
        headers.put("User-self", HttpUrlUtil.getParamsStringBuilder(HttpParamsUtil.getCommonParams()).toString());
        OkGo.<File>get(downloadUrl).tag(tag).headers(headers).execute(new FileCallback(cacheFile.getParentFile().getAbsolutePath(),cacheFile.getName()) {
            // These fields belong to the anonymous callback, so each download call has its own
            // progress timer, result and error.
            long lastProgressTime = 0L;
            File downloadFile = null;
            boolean isSuccess = false;
            Exception error = null;
            @Override
            public void downloadProgress(Progress progress) {
                long currentTimeMillis = System.currentTimeMillis();
                // Progress reaches the callback at most once per 500 ms. The first call always
                // passes because lastProgressTime starts at 0, while a last update less than 500
                // ms after the previous one is dropped.
                if (currentTimeMillis - lastProgressTime > 500) {
                    if (callback != null) {
                        callback.downloadProgressUIThread(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
                    }
                    lastProgressTime = currentTimeMillis;
                }
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                if (callback != null) {
                    callback.onBeforeUIThread();
                }

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                // onSuccess only records the result. All reporting to the caller happens in
                // onFinish, which OkGo calls after either onSuccess or onError.
                isSuccess = true;
                downloadFile = response.body();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                // Wraps the library's exception so the caller gets a plain Exception. It stays
                // null when OkGo supplies none.
                error = response.getException()==null?null:new Exception(response.getException());
            }
            @Override
            public void onFinish() {
                boolean copySuccess = false;
                // The file is moved only after a success with the downloaded file present. If
                // renameTo returns false, the callback receives a null file.
                if(isSuccess && downloadFile.exists()){
                    copySuccess = downloadFile.renameTo(saveFile);
                }
                if (callback != null) {
                    // The callback gets saveFile when the move worked, otherwise null, plus any
                    // recorded error; after a success the error stays null.
                    callback.onAfterUIThread(copySuccess?saveFile:null,error);
                }
            }
        });
        NetLogUtil.log("下载文件   " + downloadUrl);
    }

    /** 下载文件 */
    public static void downloadFileById(Object tag, long fileId, byte fileType, File saveFile, final FileDownloadCallback callback) {
        // Turns the id and type into a URL with HttpUrlUtil.getDownloadFileUrl and takes the same
        // asynchronous path as a plain URL.
        final String downloadUrl = HttpUrlUtil.getDownloadFileUrl(fileId, fileType);
        downloadFile(tag, downloadUrl, saveFile, callback);
    }

    /** 下载文件  同步 */
    public static boolean downloadFileByIdSync(Object tag, long fileId, byte fileType, File saveFile, final com.pelbevik.android.util.OkHttpUtil.CancelCallback cancelCallback, final ProgressCallback progressCallback) {
        // Same URL lookup as downloadFileById, then the blocking download that polls
        // cancelCallback.
        final String downloadUrl = HttpUrlUtil.getDownloadFileUrl(fileId, fileType);
        return downloadFileByUrlSync(tag,downloadUrl, saveFile, cancelCallback, progressCallback);
    }

    /** 下载文件  同步 */
    public static boolean downloadFileByIdSync(Object tag, long fileId, byte fileType, File saveFile, final ProgressCallback progressCallback) {
        // Passes a null cancelCallback, so this download cannot be stopped part way except through
        // its tag.
        return downloadFileByIdSync(tag, fileId, fileType, saveFile, null, progressCallback);
    }

    /** 下载url文件  同步 */
    public static boolean downloadFileByUrlSync(Object tag,String downloadUrl, File saveFile, final com.pelbevik.android.util.OkHttpUtil.CancelCallback cancelCallback, final ProgressCallback progressCallback) {
        //没有网络
        if (!SpCommUtil.isNetEnable()) {
            // Returns false without any request when the network switch is off.
            return false;
        }
        Response response = null;
        final File cacheFile = new File(saveFile.getAbsolutePath()+".cache");
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            HttpHeaders headers = new HttpHeaders();
            // Sends the same "User-self" header as the asynchronous downloadFile.
            headers.put("User-self", HttpUrlUtil.getParamsStringBuilder(HttpParamsUtil.getCommonParams()).toString());
            response = OkGo.<String>get(downloadUrl).tag(tag).headers(headers).execute();
            NetLogUtil.log("下载文件  "+downloadUrl);
            LogUtil.e("图片文件地址",downloadUrl);
            LogUtil.e("图片文件code",response.code()+"");
            if(response.isSuccessful()){
                // contentLength is -1 when the server sends no length. In that case both the size
                // check and progress reporting below are skipped.
                long totalSize = response.body().contentLength();
                //比对文件大小是否一致
                if(totalSize > 0 && saveFile.exists()){
                    if(saveFile.length() == totalSize){
                        return true;
                    }else{
                        saveFile.delete();
                    }
                }
                FileUtil.createNewFile(cacheFile);
                fileOutputStream = new FileOutputStream(cacheFile);
                inputStream = response.body().byteStream();
                byte[] buff = new byte[5 * 1024];
                int cnt,progress = 0;
                long currentSize = 0;
                while ((cnt = inputStream.read(buff)) != -1) {
                    // The cancel flag is polled before each chunk is written. Returning false here
                    // still closes the response and streams in finally.
                    if(cancelCallback != null && cancelCallback.isCanceled()){
                        return false;
                    }
                    fileOutputStream.write(buff, 0, cnt);
                    fileOutputStream.flush();
                    if(totalSize > 0){
                        currentSize += cnt;
                        // Worked example: with totalSize 10240 and 5120-byte reads, the first
                        // chunk gives 50 and is reported, and the second gives 100, which is not
                        // reported. Progress is sent only when the percent changes and stays below
                        // 100, always with speed 0.
                        int currProgress = (int)(currentSize * 100 / totalSize);
                        if(currProgress != progress && progressCallback != null && currProgress < 100){
                            progress = currProgress;
                            progressCallback.progress(currentSize,totalSize,progress,0);
                        }
                    }
                }
                // A second check after the loop catches a cancel during the last read, so the
                // cache file is not renamed onto saveFile once cancelled.
                if(cancelCallback != null && cancelCallback.isCanceled()){
                    return false;
                }

                //移动数据文件
                cacheFile.renameTo(saveFile);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes the partial cache file; the method then returns false after
            // finally.
            FileUtil.deleteFile(cacheFile);
        } finally {
            if (response != null) {
                response.close();
            }
            IOUtil.closeQuietly(inputStream,fileOutputStream);
        }
        return false;
    }

    /**
     * Reads the whole response body into memory with Commons IO. Returns null when the network
     * switch is off, on a non-2xx status, or on any exception, so it suits only bodies that fit in
     * memory.
     */
    @Nullable
    public static byte[] getBodyData(Object tag,String downloadUrl) {
        //没有网络
        if (!SpCommUtil.isNetEnable()) {
            return null;
        }
        Response response = null;
        InputStream inputStream = null;
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.put("User-self", HttpUrlUtil.getParamsStringBuilder(HttpParamsUtil.getCommonParams()).toString());
            response = OkGo.<String>get(downloadUrl).tag(tag).headers(headers).execute();
            NetLogUtil.log("下载文件  "+downloadUrl);
            LogUtil.e("图片文件地址",downloadUrl);
            LogUtil.e("图片文件code",response.code()+"");
            if(response.isSuccessful()){
                inputStream = response.body().byteStream();
                return IOUtils.toByteArray(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
            IOUtil.closeQuietly(inputStream);
        }
        return null;
    }

    private static Charset getCharset(MediaType contentType) {
        // Uses the charset named in the content type, falling back to UTF-8. A form body declares
        // no charset, so getFormBodyContent always decodes as UTF-8.
        Charset charset = Charset.forName("UTF-8");
        if (contentType != null) {
            charset = contentType.charset(charset);
            if (charset == null) charset = Charset.forName("UTF-8");
        }
        return charset;
    }

    /** 上传文件到图吧(断点续传) */
    public static long uploadFileTo2BuluBP(String fileMd5, @NonNull File file, int fileType, long offset, ProgressCallback callback) {
        // Resumable upload: offset is the number of bytes the server already holds, so the count
        // and the first progress report start there. For example, offset 1000 of a 4000-byte file
        // reports 25 before any byte is sent.
        long currentSize = offset;
        int progress = 0;
        long totalSize = file.length();
        if(callback != null){
            progress = (int)(currentSize*100/totalSize);
            callback.progress(currentSize,totalSize,progress,0);
        }
        long lastProgressTime = System.currentTimeMillis();
        HttpURLConnection connection = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream fileInputStream = null;
        long uploadedFileId = -1;
        try {
            // The header gets the file name as Base64 of its UTF-8 bytes rather than the raw name.
            String fileName = new BASE64Encoder().encode(file.getName().getBytes("UTF-8"));
            URL url = new URL(HttpUrlUtil.getEvrorelUploadBPUrl());
            connection = (HttpURLConnection) url.openConnection();
            // Only a 3 s connect timeout is set here; reads use the HttpURLConnection default.
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("POST");
            // All metadata travels in request headers: md5, total size, type, offset, user and app
            // fields. The body holds only the bytes from offset onward.
            connection.setRequestProperty("md5", fileMd5);
            connection.setRequestProperty("size", String.valueOf(file.length()));
            connection.setRequestProperty("fileType", String.valueOf(fileType));
            connection.setRequestProperty("Content-Type", "binary/octet-stream");
            connection.setRequestProperty("offset", String.valueOf(offset));
            connection.setRequestProperty("fileName", fileName);
            connection.setRequestProperty("p_userId", String.valueOf(BusinessConst.getUserId()));
            connection.setRequestProperty("p_productType", String.valueOf(BusinessConst.getP_productType()));
            connection.setRequestProperty("p_terminalType", String.valueOf(BusinessConst.getP_terminalType()));
            connection.setRequestProperty("p_appVersion", BusinessConst.getP_appVersion());
            connection.setRequestProperty("p_appVersionCode",
                    "9999");
            connection.setDoOutput(true);// 开打传数据
            connection.setDoInput(true);//开打能输入数据
            // Chunked streaming with 1 MB chunks lets HttpURLConnection send the body as it is
            // written instead of buffering it all to compute Content-Length.
            connection.setChunkedStreamingMode(1 * 1024 * 1024);
            bufferedOutputStream = new BufferedOutputStream(
                    connection.getOutputStream());
            fileInputStream = new BufferedInputStream(new FileInputStream(
                    file));
            byte[] buffers = new byte[2 * 1024];
            int len = 0;
            LogUtil.e("offset:" + offset);
            // Moves the file stream past the bytes the server already holds before the copy loop
            // starts.
            fileInputStream.skip(offset);
            while ((len = fileInputStream.read(buffers)) != -1) {
                if (len > 0) {
                    bufferedOutputStream.write(buffers, 0, len);
                    bufferedOutputStream.flush();//传输
                    currentSize += len;
                    long currTime = System.currentTimeMillis();
                    // Progress is throttled to one report per 500 ms. For example, at 3000 of 4000
                    // bytes the callback receives 75.
                    if(currTime - lastProgressTime > 500){
                        lastProgressTime = currTime;
                        if (callback != null) {
                            progress = (int) (currentSize * 100 / totalSize);
                            callback.progress(currentSize, totalSize, progress, 0);
                        }
                    }
                }
            }
            // getResponseCode finishes the request and waits for the server's reply. Only status
            // 200 is read as a result.
            final int responseCode = connection.getResponseCode();
            //服务器上传成功
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream(), "utf-8"));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // The reply is parsed as JSON into FileUploadResultBean, and the fileId is taken
                // only when checkSuccess passes. Every other outcome, including exceptions, leaves
                // the return value at -1.
                FileUploadResultBean uploadResultBean = JsonUtil.readClass(sb.toString(), FileUploadResultBean.class);
                if (uploadResultBean != null && uploadResultBean.checkSuccess()) {
                    uploadedFileId = uploadResultBean.fileId;
                } else {
                    //错误信息打印
                    LogUtil.e("服务端错误"+(uploadResultBean!=null?uploadResultBean.errMsg+uploadResultBean.errCode:""));
                }
            } else {
                LogUtil.e("error:" + connection.getResponseMessage());
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            // Streams are closed and the connection is disconnected on every path.
            IOUtil.closeQuietly(fileInputStream, bufferedOutputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return uploadedFileId;
    }

    /**
     * 将请求参数编码为表单字符串
     *
     * @param paramsBodyString 请求参数
     * @return 表单内容，失败返回""
     */
    public static String getFormBodyContent(HttpParams paramsBodyString) {
        // Writes the form body into an okio Buffer and reads it back, giving exactly the text a
        // form POST sends; params a=1 and b=2 become "a=1&b=2". Callers use this one string both
        // as the signing input and as the upString body, so the signature matches the bytes sent.
        // Returns "" on IOException.
        RequestBody requestBody = getFormRequestBody(paramsBodyString);
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            String content = buffer.readString(getCharset(requestBody.contentType()));
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static RequestBody getFormRequestBody(HttpParams paramsBodyString) {

        FormBody.Builder formBody = new FormBody.Builder();
        // A key can hold several values, and each pair becomes its own field, so key "id" with
        // ["1","2"] gives "id=1&id=2". Only urlParamsMap is read, so params stored elsewhere in
        // HttpParams are not part of the result.
        for (String key : paramsBodyString.urlParamsMap.keySet()) {
            for (String value : paramsBodyString.urlParamsMap.get(key)) {
                formBody.add(key, value);
            }
        }
        RequestBody requestBody = formBody.build();
        return requestBody;
    }

    /**
     * 计算请求体的签名
     *
     * @param bodyStr
     * @return
     */
    @org.jetbrains.annotations.Nullable
    public static String getMd5(String bodyStr) {
        String  psign = null;
        try {
            // The signature is the MD5 hex of the body followed by a fixed suffix string. It is
            // null only if string2MD5 throws, and "" if MD5 is unavailable. Callers treat either
            // value as no signature and leave the URL unchanged.
            psign = string2MD5(bodyStr + "YOUR_PSIGN_KEY");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return psign;
    }

    /**
     * GET请求，参数拼接到url
     *
     * @param requestUrl 请求地址
     * @param params     请求参数，可为null
     * @return 请求结果
     */
    public static <T> HttpResult getParamsToUrl(Object tag, String requestUrl, HttpParams params, boolean isCheckLogin) {
        // Each failed guard returns an HttpResult built from an empty string and the URL, the same
        // value returned for a non-2xx status or an exception below.
        if (!SpCommUtil.isNetEnable()) {
            return new HttpResult("", requestUrl);
        }
        if (!NetworkUtils.isUseable()) {
            return new HttpResult("", requestUrl);
        }
        // A null callback makes isMonkeyError only log when it blocks the request.
        if (isMonkeyError(null)) {
            return new HttpResult("", requestUrl);
        }
        // Logged in means a userId above 0 and a non-empty auth code. The check runs only when
        // isCheckLogin is true.
        if (isCheckLogin && !(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
            return new HttpResult("", requestUrl);
        }
        // A null tag is replaced so OkGo always gets a tag object.
        if (tag == null) {
            tag = new Object();
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-self", HttpUrlUtil.getParamsStringBuilder(HttpParamsUtil.getCommonParams()).toString());
        GetRequest getRequest = OkGo.<String>get(requestUrl).tag(tag).headers(headers);
        if (params != null) {
            // For a GET, OkGo appends these params to the URL query string.
            getRequest.params(params);
        }
        Response response = null;
        try {
            response = getRequest.execute();
            if (response.isSuccessful()) {
                // The body is read fully into a string before the finally block closes the
                // response.
                HttpResult httpResult = new HttpResult(response.body().string(), requestUrl);
                NetLogUtil.log(requestUrl, httpResult);
                return httpResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return new HttpResult("", requestUrl);
    }

    /**
     * 上传运动轨迹文件
     * @param tag
     * @param file
     * @param sportId sport id
     * @param callback 回调
     * @return 运动id
     */
    public static long uploadTrackZipToEvrorelSync(Object tag, File file,long sportId, ProgressCallback callback) {
        // Each guard returns 0, which callers get as "no server id".
        if (!SpCommUtil.isNetEnable()) {
            return 0;
        }
        if (!NetworkUtils.isUseable()) {
            return 0;
        }
        if (isMonkeyError(null)) {
            return 0;
        }
        if(!(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))){
            return 0;
        }
        long serverRetId = 0;
        // A null or unreadable file also returns 0 without a request.
        if(file != null && file.canRead()){
            if (tag == null) {
                tag = new Object();
            }
            Response response = null;
            String url = HttpUrlUtil.getEvrorelInterfaceUrl("uptrack");
            HttpParams params = HttpParamsUtil.getCommonParams();
            // The sportId is sent under the key "trackId", with cmdVer fixed at "2".
            params.put("trackId",""+sportId);
            params.put("cmdVer","2");
            params.put("Filedata", file);
            // psign is computed from getFormBodyContent, which reads only urlParamsMap, so only
            // the params held there are covered by the signature.
            String paramsBodyString = getFormBodyContent(params);
            String psign = getMd5(paramsBodyString);
            // With an empty or null psign the URL is used unchanged; otherwise psign is appended
            // to it through HttpParamsUtil.addParamToUrl.
            PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psign)?url:HttpParamsUtil.addParamToUrl(url,"psign",psign)).tag(tag);
            postRequest.params(params);
            try {
                // The StringCallback is registered as the request's converter. Its uploadProgress
                // reports at most every 500 ms and only below 100 percent, so a fraction of 0.456
                // is reported as 45.
                postRequest.converter(new StringCallback() {
                    long lastProgressTime = 0L;
                    @Override
                    public void uploadProgress(Progress progress) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastProgressTime > 500) {
                            int progressValue = (int) (progress.fraction * 100);
                            if (callback != null && progressValue < 100) {
                                callback.progress(progress.currentSize, progress.totalSize, progressValue, progress.speed);
                            }
                            lastProgressTime = currentTimeMillis;
                        }
                    }
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    }
                });
                response = postRequest.execute();
                if(response.isSuccessful()){
                    HttpResult httpResult = new HttpResult(response.body().string(), url);
                    NetLogUtil.log(url, httpResult);
                    if(httpResult.isSuccess() && !TextUtils.isEmpty(httpResult.getResultString())){
                        // The server id is read from the "trackId" field of the result. It stays 0
                        // on a non-2xx status, a failed result, an empty result string or an
                        // exception.
                        serverRetId = httpResult.getLongValue("trackId",0L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(response != null){
                    response.close();
                }
            }
        }
        return serverRetId;
    }

    /**
     * 上传运动轨迹文件
     * @param tag
     * @param trackBaseInfo
     * @param sportId sport id
     * @param callback 回调
     * @return 运动id
     */
    public static long uploadTrackZipToEvrorelSyncNew(Object tag, String trackBaseInfo,long sportId, ProgressCallback callback) {
        if (!SpCommUtil.isNetEnable()) {
            return 0;
        }
        if (!NetworkUtils.isUseable()) {
            return 0;
        }
        if (isMonkeyError(null)) {
            return 0;
        }
        if(!(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))){
            return 0;
        }
        long serverRetId = 0;
        if (tag == null) {
            tag = new Object();
        }
        Response response = null;
        String url = HttpUrlUtil.getEvrorelInterfaceUrl("uptrackNew");
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId",""+sportId);
        // Sends a baseInfo string instead of a file. upString posts the exact signed string, so
        // the signature and the body agree.
        params.put("baseInfo",trackBaseInfo);
        String paramsBodyString = getFormBodyContent(params);
        String psign = getMd5(paramsBodyString);
        PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psign)?url:HttpParamsUtil.addParamToUrl(url,"psign",psign)).tag(tag);
        postRequest.upString(paramsBodyString);
        try {
            postRequest.converter(new StringCallback() {
                long lastProgressTime = 0L;
                @Override
                public void uploadProgress(Progress progress) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastProgressTime > 500) {
                        int progressValue = (int) (progress.fraction * 100);
                        if (callback != null && progressValue < 100) {
                            callback.progress(progress.currentSize, progress.totalSize, progressValue, progress.speed);
                        }
                        lastProgressTime = currentTimeMillis;
                    }
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                }
            });
            response = postRequest.execute();
            if(response.isSuccessful()){
                HttpResult httpResult = new HttpResult(response.body().string(), url);
                NetLogUtil.log(url, httpResult);
                if(httpResult.isSuccess() && !TextUtils.isEmpty(httpResult.getResultString())){
                    serverRetId = httpResult.getLongValue("trackId",0L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(response != null){
                response.close();
            }
        }
        return serverRetId;
    }

    /**
     * 下载取消检查
     */
    public interface CancelCallback {
        /**
         * downloadFileByUrlSync polls this before each chunk and once after the loop. Returning
         * true makes that download return false without renaming its cache file.
         */
        boolean isCanceled();
    }

    public static boolean isMonkeyRunning() {
        // True while Android's Monkey test tool is driving the device.
        return ActivityManager.isUserAMonkey();
    }


    public static boolean isChannelAllowMonkey() {
        // True only when the app channel is non-null and does not contain "monkey" in any letter
        // case. So "store" gives true, while "MonkeyTest" or a null channel gives false.
        return MainfestUtil.getAppChannel() != null && MainfestUtil.getAppChannel().toLowerCase().contains("monkey") == false;
    }

    public static <T> boolean isMonkeyError(@Nullable final HttpTransferCallback<T> callback) {
        // Blocks only when the monkey tool is running and isChannelAllowMonkey is false, meaning
        // the channel is null or contains "monkey". The anonymous object's t() is evaluated only
        // in that branch, so the callback post with code 2147483536 and the log happen only when a
        // request is actually blocked.
        return isMonkeyRunning() && isChannelAllowMonkey() == false ? new Object() {
            boolean t() {
                if (callback != null)
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAfterUIThread(null, 2147483536,
                                    ErrorCodeUtil.getErrorMessage(null, 2147483536), null);
                        }
                    });
                LogUtil.e("接口不执行请求,原因:monkey运行");
                return true;
            }
        }.t() : false;
    }

    /**
     * 组合接口参数到url后面
     *
     * @param url
     * @param paramsBodyString
     * @return
     */
    private static String testFullUrl(String url, @Nullable HttpParams paramsBodyString) {
        // logParams uses this to build the logged URL. With null params the URL comes back
        // unchanged, which postJsonToEvrorelUrlSync relies on when it passes a prebuilt "url?json"
        // string.
        if (paramsBodyString != null) {
            return url + "?" + getFormBodyContent(paramsBodyString);
        } else {
            return url;
        }
    }

    public static String string2MD5(String s) throws UnsupportedEncodingException {
        MessageDigest msgDigest = null;
        try {
            // If the MD5 algorithm is unavailable, returns "", which callers then treat as an
            // unsigned request.
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Hashes the string's bytes in the encoding that StringEncode.UTF8.getEncoder() names.
        byte[] bytes = msgDigest.digest(s.getBytes(StringEncode.UTF8.getEncoder()));
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            // Masks each byte to the range 0..255 and pads it to two hex digits, so byte -1 gives
            // 255, written "ff", and byte 10 gives "0a". A 16-byte digest becomes 32 lowercase hex
            // characters.
            int temp = (0x000000ff & b);
            if (temp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(temp));
        }
        return sb.toString();
    }

    /**
     * 打印请求参数
     *
     * @param paramsBodyString
     * @param requestUrl
     */
    private static void logParams(final HttpParams paramsBodyString, final String requestUrl) {
        // Runs on a background task so that logging and the file append never delay the request.
        // isSaveStatisticsLog is read when the task runs, not when it is queued.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                String testUrl = testFullUrl(requestUrl, paramsBodyString);
                String logInfo = "请求接口：" + testUrl;
                LogUtil.w(logInfo);

                // A line is appended to the statistics log only when the flag is set and the
                // logged URL contains "sdkLevel". Each line is the formatted date followed by the
                // message.
                if (isSaveStatisticsLog && testUrl.contains("sdkLevel")) {
                    String currentDate = DateUtil.formatDateTime(System.currentTimeMillis());
                    FileUtil.appendToFile(FilePaths.getStatisticsLogPath(), currentDate + logInfo + "\n");
                }
            }
        });
    }

    /**
     * post请求，并上传文件
     *
     * @param originalPicFile
     * @param callback        回调
     */
    public static void uploadFileToEvrorel(Object tag, File originalPicFile, @FileType int fileType, final FileUploadCallback callback) {
        // Defaults to compressing a picture before upload.
        uploadFileToEvrorel(tag, originalPicFile, fileType, callback, true);
    }

    /**
     * 上传文件到图吧(同步)，默认压缩图片
     *
     * @param file
     * @param callback
     * @return 文件id
     */
    public static long uploadFileToEvrorelSync(Object tag, File file, @FileType int fileType, ProgressCallback callback) {
        // Defaults to compressing a picture before upload.
        return uploadFileToEvrorelSync(tag, file, fileType, callback, true);
    }

    /**
     * 上传文件到图吧(同步)
     *
     * @param file
     * @param callback
     * @param compressPicture true 压缩图片后再上传，false不压缩直接上传
     * @return 文件id
     */
    public static long uploadFileToEvrorelSync(Object tag, File file,@FileType int fileType, ProgressCallback callback, boolean compressPicture) {
        // 0 means no id. It is returned for a missing file and for each failed guard, all before
        // any request.
        if(file == null || !file.exists()){
            return 0;
        }
        if (!SpCommUtil.isNetEnable()) {
            return 0;
        }
        if (!NetworkUtils.isUseable()) {
            return 0;
        }
        if (isMonkeyError(null)) {
            return 0;
        }
        if(!(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))){
            return 0;
        }
        String path = file.getAbsolutePath();
        // Only fileType 0 with compression on is re-encoded into a new file. If the compressor
        // returns an empty path, the method returns 0.
        if (fileType == 0 && compressPicture) {//压缩图片
            path = BitmapUtils.compressBitmapToNewFile(path);
        }
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File uploadFile = new File(path);
        if(!uploadFile.canRead()){
            return 0;
        }
        if (tag == null) {
            tag = new Object();
        }
        Response response = null;
        PostRequest postRequest = OkGo.<String>post(HttpUrlUtil.getEvrorelUploadUrl()).tag(tag);
        HttpParams params = HttpParamsUtil.getCommonParams();
        try {
            // The fileType is DES-encrypted and sent as upParams. If encryption throws, the method
            // returns 0 without a request.
            String encryptId = DESCoder.encrypt(String.valueOf(fileType), true);
            params.put("upParams", encryptId);
        } catch (Exception e) {
            return 0;
        }
        params.put("Filedata", uploadFile);
        postRequest.params(params);
        try {
            // Same throttled upload-progress converter as uploadTrackZipToEvrorelSync, reporting
            // below 100 percent only.
            postRequest.converter(new StringCallback() {
                long lastProgressTime = 0L;
                @Override
                public void uploadProgress(Progress progress) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastProgressTime > 500) {
                        int progressValue = (int) (progress.fraction * 100);
                        if (callback != null && progressValue < 100) {
                            callback.progress(progress.currentSize, progress.totalSize, progressValue, progress.speed);
                        }
                        lastProgressTime = currentTimeMillis;
                    }
                }
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                }
            });
            response = postRequest.execute();
            NetLogUtil.log("上传文件  " + path);
            if(response.isSuccessful()){
                String body = response.body().string();
                if(!TextUtils.isEmpty(body)){
                    try{
                        // The server's reply body is a bare number, so "12345" returns 12345. A
                        // non-numeric body, an empty body, a non-2xx status or an exception all
                        // give 0.
                        return Long.parseLong(body);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(response != null){
                response.close();
            }
        }
        return 0;
    }

    /**
     * @param tag                     标签
     * @param originalPicPath         原始文件
     * @param fileType                文件类型
     * @param callback                回调
     * @param compressBitmapToNewFile true 压缩图片后再上传，false不压缩直接上传
     */
    public static void uploadFileToEvrorel(Object tag, final File originalPicPath, @FileType int fileType, final FileUploadCallback callback, boolean compressBitmapToNewFile) {
        // Everything below runs on a background task. Each early exit posts its error code through
        // MainHandler, and a null callback just skips the post.
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (!SpCommUtil.isNetEnable()) {
                    if (callback != null) {
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAfterUIThread(0L, 2147483541,
                                        ErrorCodeUtil.getErrorMessage(null, 2147483541), null);
                            }
                        });
                    }
                    return null;
                }
                if (!NetworkUtils.isUseable()) {
                    if (callback != null) {
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When NetworkUtils reports no usable network, the callback gets
                                // code 2147483545 with HttpResult.NullTips as its message.
                                callback.onAfterUIThread(0L, 2147483545,
                                        HttpResult.NullTips, null);
                            }
                        });
                    }
                    return null;
                }
                if (!(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
                    if (callback != null) {
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAfterUIThread(0L, 2147483542,
                                        ErrorCodeUtil.getErrorMessage(null, 2147483542), null);
                            }
                        });
                    }
                    return null;
                }
                String path = originalPicPath.getAbsolutePath();
                // Same rule as the synchronous upload: only fileType 0 with compression on is
                // re-encoded.
                if (fileType == 0 && compressBitmapToNewFile) {//压缩图片
                    path = BitmapUtils.compressBitmapToNewFile(path);
                }
                if (TextUtils.isEmpty(path)) {
                    return 0;
                }
                final File finalUploadFile = new File(path);
                if(!finalUploadFile.canRead()){
                    if (callback != null) {
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAfterUIThread(0L, 2147483540,
                                        ErrorCodeUtil.getErrorMessage(null, 2147483540), null);
                            }
                        });
                    }
                    return null;
                }
                PostRequest postRequest = OkGo.<String>post(HttpUrlUtil.getEvrorelUploadUrl()).tag(tag);
                HttpParams params = HttpParamsUtil.getCommonParams();
                try {
                    String encryptId = DESCoder.encrypt(String.valueOf(fileType), true);
                    params.put("upParams", encryptId);
                } catch (final Exception e) {
                    if (callback != null) {
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On encryption failure the callback gets code 2147483539 with the
                                // exception's text.
                                callback.onAfterUIThread(0L, 2147483539, e.toString(), null);
                            }
                        });
                    }
                    return null;
                }
                params.put("Filedata", finalUploadFile);
                postRequest.params(params);
                // Asynchronous send: the callback fields collect the reply and any error, and
                // onFinish reports them to the caller exactly once.
                postRequest.execute(new StringCallback() {
                    long lastProgressTime = 0L;
                    String idString;
                    Exception error;

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        idString = response.body();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (callback != null) {
                            callback.onBeforeUIThread();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // Records the library's exception so onFinish can pass it along.
                        error = response.getException()==null?null:new Exception(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            long fileId = 0;
                            if(!TextUtils.isEmpty(idString)){
                                try{
                                    fileId = Long.parseLong(idString);
                                }catch (Exception ignored){
                                }
                            }
                            // Worked example: idString "12345" gives fileId 12345, code 0 and an
                            // empty message. After a failed request idString is null, giving
                            // fileId 0, code 2147483539, a message ending in "null", and the
                            // recorded error.
                            callback.onAfterUIThread(fileId, fileId>0?0:2147483539,
                                    fileId>0?"":"文件id解析失败："+idString, error);
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastProgressTime > 500) {
                            if (callback != null) {
                                // Unlike the synchronous uploads, this passes the raw 0..1
                                // fraction rather than a percent, and does not hold back 100
                                // percent.
                                callback.uploadProgressUIThread(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
                            }
                            lastProgressTime = currentTimeMillis;
                        }
                    }
                });
                NetLogUtil.log("上传文件  " + path);
                return null;
            }
        });
    }

    public static <T> void postJsonToEvrorel(Object tag, String url, JSONObject firstParams, final HttpTransferCallback<T> callback) {
        // Passes false, which the string overload receives as isCheckLogin.
        postJsonToEvrorel(tag, url, firstParams, false, callback);
    }

    public static <T> void postJsonToEvrorel(Object tag, String url, JSONObject firstParams, boolean isAddLoction, final HttpTransferCallback<T> callback) {
        // Serializes the JSONObject with toString, then passes its boolean on as isCheckLogin.
        postJsonToEvrorel(tag, url, firstParams.toString(), isAddLoction, callback);
    }


    public static <T> void postJsonToEvrorel(Object tag, String url, String bodyJsonString, boolean isCheckLogin, HttpTransferCallback<T> callback) {
        if (!SpCommUtil.isNetEnable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483541,
                                ErrorCodeUtil.getErrorMessage(null, 2147483541), null);
                    }
                });
            }
            return;
        }
        if (!NetworkUtils.isUseable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483545,
                                HttpResult.NullTips, null);
                    }
                });
            }
            return;
        }
        if (isMonkeyError(callback)) {
            return;
        }
        if (isCheckLogin && !(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483542,
                                ErrorCodeUtil.getErrorMessage(null, 2147483542), null);
                    }
                });
            }
            return;
        }
        if (tag == null) {
            tag = new Object();
        }
        // The JSON body is always signed here. The URL comes from the interface name through
        // HttpUrlUtil.getEvrorelInterfaceUrl.
        String psign = getMd5(bodyJsonString);
        String finalRequestUrl = HttpUrlUtil.getEvrorelInterfaceUrl(url);
        PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psign)?finalRequestUrl:HttpParamsUtil.addParamToUrl(finalRequestUrl,"psign",psign)).tag(tag);
        postRequest.upJson(bodyJsonString);
        // The caller's callback receives the result through HttpResultCallback.
        HttpResultCallback<T> callback2 = new HttpResultCallback<T>(callback);
        postRequest.execute(callback2);
    }

    /**
     * 异步提交json到指定地址
     *
     * @param requestUrl     请求地址
     * @param bodyJsonString 请求json字符串
     */
    public static <T> void postJsonToEvrorelUrl(Object tag, String requestUrl, String bodyJsonString, boolean isCheckLogin, final HttpTransferCallback<T> callback) {
        if (!SpCommUtil.isNetEnable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483541,
                                ErrorCodeUtil.getErrorMessage(null, 2147483541), null);
                    }
                });
            }
            return;
        }
        if (!NetworkUtils.isUseable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483545,
                                HttpResult.NullTips, null);
                    }
                });
            }
            return;
        }
        if (isMonkeyError(callback)) {
            return;
        }
        if (isCheckLogin && !(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483542,
                                ErrorCodeUtil.getErrorMessage(null, 2147483542), null);
                    }
                });
            }
            return;
        }
        if (tag == null) {
            tag = new Object();
        }
        String psign = null;
        // Only URLs containing TOOL_SVR_ADDRESS or MATCH_SVR_ADDRESS get a psign; requests to
        // other hosts are sent unsigned.
        if (requestUrl.contains(CommConst.TOOL_SVR_ADDRESS) || requestUrl.contains(CommConst.MATCH_SVR_ADDRESS)) {
            psign = getMd5(bodyJsonString);
        }
        PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psign)?requestUrl:HttpParamsUtil.addParamToUrl(requestUrl,"psign",psign)).tag(tag);
        postRequest.upJson(bodyJsonString);
        HttpResultCallback<T> callback2 = new HttpResultCallback<T>(callback);
        postRequest.execute(callback2);
    }

    /**
     * 异步提交表单参数到指定地址
     *
     * @param requestUrl       请求地址
     * @param paramsBodyString 请求参数
     */
    public static <T> void postParamsToUrl(Object tag, String requestUrl, HttpParams paramsBodyString, final HttpTransferCallback<T> callback) {
        if (!SpCommUtil.isNetEnable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483541,
                                ErrorCodeUtil.getErrorMessage(null, 2147483541), null);
                    }
                });
            }
            return;
        }
        if (!NetworkUtils.isUseable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483545,
                                HttpResult.NullTips, null);
                    }
                });
            }
            return;
        }
        if (isMonkeyError(callback)) {
            return;
        }
        // This variant has no login check.
        if (tag == null) {
            tag = new Object();
        }
        // The same encoded string serves as the signing input and as the upString body.
        String paramsBodyStringOfUrl = getFormBodyContent(paramsBodyString);
        String psign = null;
        if (requestUrl.contains(CommConst.TOOL_SVR_ADDRESS) || requestUrl.contains(CommConst.MATCH_SVR_ADDRESS)) {
            psign = getMd5(paramsBodyStringOfUrl);
        }
        PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psign)?requestUrl:HttpParamsUtil.addParamToUrl(requestUrl,"psign",psign)).tag(tag);
        postRequest.upString(paramsBodyStringOfUrl);
        HttpResultCallback<T> callback2 = new HttpResultCallback<T>(callback);
        postRequest.execute(callback2);
        // The request is queued before logging, which runs on its own background task.
        logParams(paramsBodyString, requestUrl);
    }

    public static <T> void postParamsToEvrorel(@Nullable Object tag, String url, HttpParams paramsBodyString, final HttpTransferCallback<T> callback) {
        postParamsToEvrorel(tag, url, paramsBodyString, false, callback);
    }

    public static <T> void postParamsToEvrorel(@Nullable Object tag, String url, HttpParams paramsBodyString, boolean isCheckLogin, final HttpTransferCallback<T> callback) {
        // matchType 0 selects the interface URL in the full overload.
        postParamsToEvrorel(tag, url, paramsBodyString, isCheckLogin, 0, callback);
    }

    /**
     * post提交表单参数到图吧主机
     *
     * @param paramsBodyString 请求参数
     * @param callback         回调
     */
    public static <T> void postParamsToEvrorel(@Nullable Object tag, String url, HttpParams paramsBodyString, boolean isCheckLogin, int matchType, final HttpTransferCallback<T> callback) {
        if (!SpCommUtil.isNetEnable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483541,
                                ErrorCodeUtil.getErrorMessage(null, 2147483541), null);
                    }
                });
            }
            LogUtil.e(url + "接口不执行请求,原因:网络开关未打开");
            return;
        }
        if (!NetworkUtils.isUseable()) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483545,
                                HttpResult.NullTips, null);
                    }
                });
            }
            LogUtil.e(url + "接口不执行请求,原因:无网络");
            return;
        }
        if (isMonkeyError(callback)) {
            return;
        }
        // Stops unless the WRITE_EXTERNAL_STORAGE permission is granted, posting code 2147483537.
        // No other request method here has this check.
        if (!PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483537, ErrorCodeUtil.getErrorMessage(null, 2147483537), null);
                    }
                });
            }
            LogUtil.e(url + "接口不执行请求,原因:没有写入磁盘的权限");
            return;
        }
        if (isCheckLogin && !(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
            if (callback != null) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfterUIThread(null, 2147483542,
                                ErrorCodeUtil.getErrorMessage(null, 2147483542), null);
                    }
                });
            }
            LogUtil.e(url + "接口不执行请求,原因:没有登录");
            return;
        }
        String finalRequestUrl = "";
        // matchType 1 selects the match URL builder; any other value uses the interface URL.
        if (matchType == 1) {
            finalRequestUrl = HttpUrlUtil.getEvrorelMatchUrl(url);
        } else {
            finalRequestUrl = HttpUrlUtil.getEvrorelInterfaceUrl(url);
        }
        if (tag == null) {
            tag = new Object();
        }
        String paramsBodyStringOfUrl = getFormBodyContent(paramsBodyString);
        // Always signed, unlike postParamsToUrl, which signs only for the two server addresses.
        String psign = getMd5(paramsBodyStringOfUrl);
        PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psign)?finalRequestUrl:HttpParamsUtil.addParamToUrl(finalRequestUrl,"psign",psign)).tag(tag);
        postRequest.upString(paramsBodyStringOfUrl);
        HttpResultCallback<T> callback2 = new HttpResultCallback<T>(callback);
        postRequest.execute(callback2);
        logParams(paramsBodyString, finalRequestUrl);
    }

    /**
     * 同步网络请求json
     *
     * @param sj         请求json字符串
     * @param requestUrl 请求地址
     * @return 请求结果
     */
    public static HttpResult postJsonToEvrorelUrlSync(Object tag, String requestUrl, String sj, boolean isCheckLogin) {
        if (!SpCommUtil.isNetEnable()) {
            return new HttpResult("", requestUrl);
        }
        if (!NetworkUtils.isUseable()) {
            return new HttpResult("", requestUrl);
        }
        if (isMonkeyError(null)) {
            return new HttpResult("", requestUrl);
        }
        if (isCheckLogin && !(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
            return new HttpResult("", requestUrl);
        }
        if (tag == null) {
            tag = new Object();
        }
        Response response = null;
        String psing = null;
        if (requestUrl.contains(CommConst.TOOL_SVR_ADDRESS) || requestUrl.contains(CommConst.MATCH_SVR_ADDRESS)) {
            psing = getMd5(sj);
        }
        PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psing)?requestUrl:HttpParamsUtil.addParamToUrl(requestUrl,"psign",psing)).tag(tag);
        postRequest.upJson(sj);
        try {
            // Logs with null params, so testFullUrl returns the prebuilt "url?json" string
            // unchanged.
            logParams(null, requestUrl + "?" + sj);
            response = postRequest.execute();
            if (response.isSuccessful()) {
                HttpResult httpResult = new HttpResult(response.body().string(), requestUrl);
                NetLogUtil.log(requestUrl, httpResult);
                return httpResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return new HttpResult("", requestUrl);
    }


    /**
     * 同步网络请求  图吧主机接口参数
     *
     * @param paramsBodyString       请求参数
     * @param requestUrl 接口名
     * @return 请求结果
     */
    public static  HttpResult postParamsToEvrorelSync(Object tag, String requestUrl, HttpParams paramsBodyString, boolean isCheckLogin) {
        // Resolves the interface name to a full URL, then delegates. Signing happens there only if
        // that URL contains one of the two server addresses.
        String urlStr = HttpUrlUtil.getEvrorelInterfaceUrl(requestUrl);
        return postParamsToUrlSync(tag, urlStr, paramsBodyString, isCheckLogin);
    }

    /**
     * 同步网络请求  图吧主机接口参数
     *
     * @param paramsBodyString       请求参数
     * @param requestUrl 接口名
     * @return 请求结果
     */
    public static  HttpResult postParamsToEvrorelSync(Object tag, String requestUrl, HttpParams paramsBodyString) {
        return postParamsToEvrorelSync(tag, requestUrl, paramsBodyString, false);
    }

    /**
     * 同步网络请求
     *
     * @param paramsBodyString       请求参数
     * @param requestUrl 请求地址
     * @return 请求结果
     */
    @NonNull
    public static  HttpResult postParamsToUrlSync(Object tag, String requestUrl, HttpParams paramsBodyString, boolean isCheckLogin) {
        if (!SpCommUtil.isNetEnable()) {
            return new HttpResult("", requestUrl);
        }
        if (!NetworkUtils.isUseable()) {
            return new HttpResult("", requestUrl);
        }
        if (isMonkeyError(null)) {
            return new HttpResult("", requestUrl);
        }
        if (isCheckLogin && !(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
            return new HttpResult("", requestUrl);
        }
        if (tag == null) {
            tag = new Object();
        }
        String psing = null;
        // The body string is built even when no signature follows, because it is also the upString
        // body.
        String	paramsBodyStringOfUrl = getFormBodyContent(paramsBodyString);
        if (requestUrl.contains(CommConst.TOOL_SVR_ADDRESS) || requestUrl.contains(CommConst.MATCH_SVR_ADDRESS)) {
            psing = getMd5(paramsBodyStringOfUrl);
        }
        PostRequest postRequest = OkGo.<String>post(TextUtils.isEmpty(psing)?requestUrl:HttpParamsUtil.addParamToUrl(requestUrl,"psign",psing)).tag(tag);
        postRequest.upString(paramsBodyStringOfUrl);
        Response response = null;
        try {
            logParams(paramsBodyString,requestUrl);
            response = postRequest.execute();
            if (response.isSuccessful()) {
                HttpResult httpResult = new HttpResult(response.body().string(), requestUrl);
                NetLogUtil.log(requestUrl, httpResult);
                return httpResult;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return new HttpResult("", requestUrl);
    }

    /**
     * 同步网络请求
     *
     * @param paramsBodyString       请求参数
     * @param requestUrl 请求地址
     * @return 请求结果
     */
    public static  HttpResult postParamsToUrlSync(Object tag, String requestUrl, HttpParams paramsBodyString) {
        return postParamsToUrlSync(tag, requestUrl, paramsBodyString, false);
    }

    /**
     * 同步网络请求
     *
     * @param paramsBodyString       请求参数
     * @param requestUrl 请求地址
     * @return 请求结果
     */
    @NonNull
    public static  String postParamsToUrlStringSync(Object tag, String requestUrl, HttpParams paramsBodyString,  boolean isCheckLogin){
        if (!SpCommUtil.isNetEnable()) {
            return "";
        }
        if (!NetworkUtils.isUseable()) {
            return "";
        }
        if (isMonkeyError(null)) {
            return "";
        }
        if (isCheckLogin && !(BusinessConst.getUserId() > 0 && !TextUtils.isEmpty(BusinessConst.getAuthCode()))) {
            return "";
        }
        if (tag == null) {
            tag = new Object();
        }
        Response response = null;
        // Sends the params directly, with no psign and no "User-self" header, and OkGo builds the
        // body from them.
        PostRequest postRequest = OkGo.<String>post(requestUrl).tag(tag).params(paramsBodyString);
        try {
            logParams(paramsBodyString, requestUrl);
            response = postRequest.execute();
            if (response.isSuccessful()) {
                // Returns the raw reply body. "" is returned alike for a failed guard, a non-2xx
                // status or an exception.
                return response.body().string();
            }
        }  catch (Exception e) {
            LogUtil.e(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return "";
    }

    /**
     * 本机IPv4地址（第一个非回环地址），没有时为null
     */
    public static String getIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.e(e);
        }
        return null;
    }
}
