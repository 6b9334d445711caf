/*
 * Uploads a track file to the tool server through FileServerUtil and reports both failure and
 * completion through the OnFileProgressListenerForHttp progress callback. The form carries the
 * public parameters, the target url under urlstring and the track id, plus cmdVer 2 when the file
 * is compressed. On errCode 0 the reply's trackId and trackVersion are passed with progress 100. A
 * null or empty reply, a server error or a parse exception is reported with zero ids, progress 0
 * and the current time.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnFileProgressListenerForHttp;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.toolclient.FileServerUtil;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.json.JSONObject;

class UploadTrackTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final long trackId;
    final boolean isCompressFile;
    final File file;
    final short sequence;
    final OnFileProgressListenerForHttp listener;

    UploadTrackTask(HttpTrackImpl trackImpl, long trackId, boolean isCompressFile, File file, short sequence, OnFileProgressListenerForHttp listener)
    {
        this.trackImpl = trackImpl;
        this.trackId = trackId;
        this.isCompressFile = isCompressFile;
        this.file = file;
        this.sequence = sequence;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/uptrack";

        Map params = new HashMap();
        ParamsUtil.putPublicParams(params, true);
        // The url travels inside the parameter map, because uploadFileString is given no separate
        // url argument.
        params.put("urlstring", url);
        params.put("trackId", trackId + "");
        if (isCompressFile) {
            params.put("cmdVer", "2");
        }

        String json = null;
        try {
            // The file is sent as a multipart part named Filedata, and the sequence and listener
            // are handed to the uploader as well.
            json = FileServerUtil.uploadFileString(new FilePart("Filedata", file), params, sequence, listener);
        } catch (Exception e) {
            // Upload exceptions are only printed; json stays null, and the branch below reports
            // failure with code 1.
            e.printStackTrace();
        }

        if (json == null) {
            listener.onProgressChanged(sequence, 1, HttpTrackImpl.NullTips, 0L, 0L, 0, System.currentTimeMillis());
        } else if (json.length() == 0) {
            listener.onProgressChanged(sequence, 1, HttpTrackImpl.NullTips, 0L, 0L, 0, System.currentTimeMillis());
        } else {
            try {
                JSONObject obj;
                synchronized (HttpTrackImpl.obj) {
                    obj = new JSONObject(json);
                }
                int errCode = Integer.parseInt(obj.opt("errCode").toString());
                if (errCode == 0) {
                    // This local trackId hides the field, so the callback carries the id from the
                    // reply, not the one that was sent.
                    long trackId = Long.parseLong(obj.opt("trackId").toString());
                    long trackVersion = Long.parseLong(obj.opt("trackVersion").toString());
                    listener.onProgressChanged(sequence, errCode, "", trackId, trackVersion, 100, System.currentTimeMillis());
                } else {
                    // Server errors get the fixed upload-failed text; errMsg from the reply is not
                    // read.
                    listener.onProgressChanged(sequence, errCode, HttpContent.httpContext.getString(R.string.upload_file_failed), 0L, 0L, 0, System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the reply, including a missing trackId or
                // trackVersion, reports 1 with zero ids.
                listener.onProgressChanged(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), 0L, 0L, 0, System.currentTimeMillis());
            }
        }
    }
}
