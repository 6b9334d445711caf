/*
 * Wraps file-server upload and download calls and reports each outcome to a progress listener
 * keyed by a short sequence number. The plain methods do their work on the caller's thread. The
 * methods ending in Sync take a fresh sequence from SequenceUtil, hand the plain call to
 * HttpAsycUtil.submit and return that sequence at once, so callers can match later listener
 * callbacks or cancel the transfer. Uploads check the stored credentials and file readability
 * first, then build parameters with an encrypted file type and delegate to FileServerUtil.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.listener.OnFileProgressListenerForHttp;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.toolclient.CountingOutputStream;
import com.pelbevik.android.toolclient.FileServerUtil;
import com.pelbevik.android.util.HttpAsycUtil;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.HttpLogUtil;
import com.pelbevik.android.util.ParamsUtil;
import com.pelbevik.android.util.SequenceUtil;
import com.pelbevik.android.util.des.DESCoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * http文件传输接口实现类
 */
public class HttpFileTransportImpl {

    /**
     * Listener codes: 1 means the credential check failed, 2 an unreadable file, 1001 a result
     * below 1 from FileServerUtil, and 1002 an exception. Success sends code 0 with the returned
     * value and 100 as the sixth argument. The given sequence is returned whatever the outcome,
     * and with a null listener failures produce no callback.
     */
    public Short uploadFile(final short sequence, final String filePath, final int fileType, final OnFileProgressListenerForHttp listener) {
        if (!validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())) {
            if (listener != null)
                listener.onProgressChanged(sequence, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails), 0, 0, 0, System.currentTimeMillis());
        } else {
            File file = new File(filePath);
            // canRead is false both for a missing file and for an unreadable one, and both are
            // reported as code 2.
            if (!file.canRead()) {
                if (listener != null) {
                    listener.onProgressChanged(sequence, 2, HttpContent.httpContext.getString(R.string.file_not_exist), 0,  0,0,
                            System.currentTimeMillis());
                }
            } else {
                try {
                    String urlStr = "http://" + CommConst.FILE_SVR_ADDRESS + "/f/upfile";
                    Map<String, String> params = new HashMap<String, String>();
                    ParamsUtil.putPublicParams(params, true);
                    // FileServerUtil gets the target URL through the parameter map rather than as
                    // an argument.
                    params.put("urlstring", urlStr);
                    params.put("upParams",DESCoder.encrypt(String.valueOf(fileType)));

                    long r = FileServerUtil.uploadFile(file,params,sequence, listener);
                    // Any result below 1 is a failure, and -1 also logs an illegal-user message;
                    // for example r = 0 gives only code 1001, with 0 passed on.
                    if (r < 1) {
                        if (r == -1) {
                            HttpLogUtil.e("Illegal user, please confirm that you login.");
                        }
                        if (listener != null) {
                            listener.onProgressChanged(sequence, 1001, HttpContent.httpContext.getString(R.string.upload_failed), r,
                                    0, 0, System.currentTimeMillis());
                        }
                    } else {
                        if (listener != null) {
                            listener.onProgressChanged(sequence, 0, "", r,
                                    0, 100, System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onProgressChanged(sequence, 1002, HttpContent.httpContext.getString(R.string.send_failure), 0, 0,
                                0, System.currentTimeMillis());
                    }
                    e.printStackTrace();
                }
            }

        }

        return sequence;
    }

    /**
     * 上传文件(异步方式)
     */
    public Short uploadFileSync(final String filePath, final int fileType, final OnFileProgressListenerForHttp listener) {
        // The sequence is fixed before submission, so the caller holds it right away and can pass
        // it to reqCancelUpload even before the task runs.
        final short sequence = SequenceUtil.getSequence();
        HttpAsycUtil.submit(new Runnable() {
            public void run() {
                uploadFile(sequence, filePath, fileType, listener);
            }
        });
        return sequence;
    }

    /**
     * 下载文件(无需授权)
     *
     * @param sequence 请求序号
     * @param fileid   文件编号
     * @param part     文件部份标识
     * @param fileSize 文件大小
     * @param savePath 保存路径
     * @param listener 文件传输进度监听器
     */
    public Short downloadFileNoAuth(short sequence, long fileid, byte part, long fileSize, String savePath, OnFileProgressListener listener) {
        // Unlike upload, no credential check runs here, and the sequence is returned after the
        // download call finishes.
        FileServerUtil.downloadFile(sequence, fileid, part, 0, fileSize, savePath,
                listener);
        return sequence;
    }

    /**
     * 下载文件(无需授权)(异步方式)
     *
     * @param fileid   文件编号
     * @param part     文件部份标识
     * @param savePath 保存路径
     * @param fileSize 文件大小
     * @param listener 文件传输进度监听器
     */
    public Short downloadFileNoAuthSync(final long fileid, final byte part, final String savePath, final long fileSize, final OnFileProgressListener listener) {
        // Same pattern as uploadFileSync: the returned sequence identifies this download in
        // listener callbacks and in reqCancelDownload.
        final short sequence = SequenceUtil.getSequence();
        HttpAsycUtil.submit(new Runnable() {
            public void run() {
                downloadFileNoAuth(sequence, fileid, part, fileSize, savePath, listener);
            }
        });
        return sequence;

    }

    /**
     * 取消上传
     */
    public Short reqCancelUpload(short sequence) {
        // Cancellation is looked up by sequence alone, so it only reaches a transfer started with
        // that same number.
        CountingOutputStream.cancelUpload(sequence);
        return sequence;
    }

    /**
     * 取消下载
     */
    public Short reqCancelDownload(short sequence) {
        FileServerUtil.cancelDownload(sequence);
        return sequence;
    }
    /**
     * All three conditions must hold; for example (5, "") and (0, "x") both return false.
     */
    public boolean validate(long userId, String authCode) {
        return (userId != 0) && (authCode != null) && (!authCode.isEmpty());
    }

}
