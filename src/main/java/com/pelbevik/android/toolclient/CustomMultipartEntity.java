/*
 * Feeds a multipart request body through CountingOutputStream so that the upload of all its parts
 * reports progress under the given sequence.
 */
package com.pelbevik.android.toolclient;

import com.pelbevik.android.listener.OnFileProgressListenerForHttp;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * @Description: 监听上传进度
 */
public class CustomMultipartEntity extends MultipartRequestEntity {
        
        /** 当前处理的请求序列号 */
        private short sequence;
        /** 总的文件长度 */
        private long fileLen;
        /** 监听回调 */
        private OnFileProgressListenerForHttp listener;

        public CustomMultipartEntity(Part[] parts, HttpMethodParams params, 
        									short sequence, OnFileProgressListenerForHttp listener) {
                super(parts, params);
                this.sequence = sequence;
                // This is read after super() has the parts, so the total is the whole multipart
                // body length, boundaries and part headers included, and percentages are measured
                // against that.
                this.fileLen = getContentLength();
                this.listener = listener;
        }

        @Override
        public void writeRequest(OutputStream out) throws IOException {
                // A fresh counter wraps the stream on each call, while the last reported
                // percentage is kept per sequence in the shared static map.
                super.writeRequest(new CountingOutputStream(out, sequence, fileLen, listener));
        }
}
