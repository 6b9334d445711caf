/*
 * Asks the system media scanner to index files, expanding directories into the files they contain.
 * Each request builds a fresh SannerClient. Its initAndConnect flattens the given ScanFile entries
 * into a queue and connects a MediaScannerConnection. Scanning then runs through callbacks: on
 * connection and after each completed scan, scanNext takes the next queued file, scans it and
 * sends a scan broadcast. When the queue is empty it disconnects, so files are handled one at a
 * time in queue order.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统媒体资料库扫描单例
 */
public class MediaScanner {

    private static volatile MediaScanner instance;

    private MediaScanner() {}

    /**
     * The lock is taken on every call, not only the first, so callers always see a fully built
     * instance.
     */
    public static MediaScanner getInstace() {
        synchronized (MediaScanner.class){
            if (instance == null) {
                instance = new MediaScanner();
            }
        }
        return instance;
    }

    //扫描文件
    public void scanFile(ScanFile scanFile){
        // Only scanFile checks that the path exists; scanFiles and scanPicture pass paths as
        // given.
        if(scanFile != null){
            if(!TextUtils.isEmpty(scanFile.filePath)){
                File f = new File(scanFile.filePath);
                if(f != null && f.exists()){
                    List<ScanFile> files = new ArrayList<>(1);
                    files.add(scanFile);
                    scanFiles(files);
                }
            }
        }
    }


    //扫描文件
    public void scanFiles(List<ScanFile> files){
        SannerClient sanner = new SannerClient(files);
        sanner.initAndConnect();
    }


    public void scanPicture(String fileFullName) {
        List<ScanFile> files = new ArrayList<>(1);
        files.add(new ScanFile(fileFullName, null));
        scanFiles(files);
    }

    //扫描Client
    public static class SannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

        private List<ScanFile> scanFiles = null;
        /**
         * Queue of regular files found by findFile, consumed from the front by scanNext.
         */
        private List<ScanFile> filePaths = null;
        private MediaScannerConnection mediaScanConn;

        public SannerClient(List<ScanFile> scanFiles){
            this.scanFiles = scanFiles;
            mediaScanConn = new MediaScannerConnection(AppContext.getContext(), this);
        }


        //初始化并连接
        public void initAndConnect() {
            // A null or empty request returns before connecting, so no connection is opened.
            if (scanFiles == null || scanFiles.isEmpty()) {
                return;
            }
            filePaths = new ArrayList<>();
            //寻找文件
            for (ScanFile scanFile : scanFiles) {
                findFile(scanFile);
            }
            // The queue is filled before connecting because the connect callback starts reading
            // it.
            mediaScanConn.connect();
            LogUtil.d(MediaScanner.class, "= mediaScanConn.connectHand"+"Mic" + filePaths.size());
        }


        //扫描下一个文件
        private void scanNext() {
            if(filePaths != null && !filePaths.isEmpty()){
                ScanFile scanFile = filePaths.remove(0);
                mediaScanConn.scanFile(scanFile.filePath, scanFile.mineType);
                AppContext.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(scanFile.filePath))));
                LogUtil.d(MediaScanner.class, "====== " + "scanNext " + scanFile.filePath);
            }else{
                // An empty queue ends the session, both after the last file and when findFile
                // found nothing, e.g. a nonexistent path whose listFiles returns null.
                mediaScanConn.disconnect();
            }
        }



        //寻找文件
        private void findFile(ScanFile scanFile){
            File file = new File(scanFile.filePath);
            if(file != null){
                if(file.isFile()){
                    filePaths.add(scanFile);
                }else{
                    File[] files = file.listFiles();
                    if(files != null && files.length > 0){
                        for (File subFile : files) {
                            // Recurses into subdirectories, and each child inherits the parent
                            // entry's mineType.
                            findFile(new ScanFile(subFile.getAbsolutePath(), scanFile.mineType));
                        }
                    }
                }
            }
        }


        @Override
        public void onMediaScannerConnected() {
            scanNext();
        }


        @Override
        public void onScanCompleted(String path, Uri uri) {
            // The next scan starts from the previous scan's completion callback, chaining the
            // queue without a loop.
            scanNext();
            LogUtil.d(MediaScanner.class, "=========== onScanCompleted "+path);
        }

    }


    //需要扫描的文件
    public static class ScanFile{
        public String filePath;
        /**
         * Passed to the scanner as the MIME type; scanPicture leaves it null.
         */
        public String mineType;

        public ScanFile(String filePath, String mineType) {
            this.filePath = filePath;
            this.mineType = mineType;
        }

    }
}
