/*
 * Wraps an upload stream to count the bytes written, report percentage progress for one request
 * sequence, and stop writing once that sequence is marked cancelled. Progress and cancellation
 * live in static collections keyed by sequence, so all instances share them and other threads can
 * change them through cancelUpload() and removeCancelSequence().
 */
package com.pelbevik.android.toolclient;

import com.pelbevik.android.listener.OnFileProgressListenerForHttp;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * @Description: 监听流的操作进度
 */
public class CountingOutputStream extends org.apache.commons.io.output.CountingOutputStream {

    /**
     * Last percentage reported for each sequence; it is used to skip duplicate callbacks.
     */
    public static ConcurrentMap<Short, Integer> upProcessBuf = new ConcurrentHashMap<Short, Integer>(); //用来存储上传进度
    private static Set<Short> isCancelUpload = Collections.synchronizedSet(new HashSet<Short>());
      
    public static boolean isUploaddCanceled(short sequence){
    	return isCancelUpload.contains(sequence);
    }
    
    public static boolean cancelUpload(short sequence){
    	return isCancelUpload.add(sequence);//把此sequence添加到集合里，表示此上传可以被终止
    }
    
	public static boolean removeCancelSequence(short sequence){
		return isCancelUpload.remove(sequence);
	}
    
    
    /** 当前处理的请求序列号 */
    private short sequence;
    /** 总的文件长度 */
    private long fileLen;
    /** 监听回调 */
    private OnFileProgressListenerForHttp listener;

    public CountingOutputStream(OutputStream out, short sequence, long fileLen, OnFileProgressListenerForHttp listener) {
        super(out);
        this.sequence = sequence;
        this.fileLen = fileLen;
        this.listener = listener;
    }
    
    /*写入数据并回调上传进度*/
    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
    	// A cancelled sequence closes the stream instead of writing, and it stays cancelled until
    	// removeCancelSequence() is called.
    	if(isUploaddCanceled(sequence)){//如果当前序列号对应的上传被取消
    		close();//关闭上传流
    	}else{
    		 super.write(b, off, len);
    	        int prevPercent = upProcessBuf.get(sequence) != null? upProcessBuf.get(sequence):0;
    	        // Example: fileLen 2000 with 500 bytes counted gives 25. Callbacks fire only when
    	        // the value changes and stays below 100, so 100 is never reported here. With
    	        // fileLen 0 and bytes written, the double division gives infinity, which casts to
    	        // Integer.MAX_VALUE and never reports.
    	        int percent = (int)(getByteCount() * 100d/fileLen);
    	        if (prevPercent != percent && percent < 100) {
    	            upProcessBuf.put(sequence, percent);
    	            listener.onProgressChanged(sequence, 0, "", 0, 0, percent, System.currentTimeMillis());
    	        }
    	}
       
    }

	@Override
	public synchronized void write(int b) throws IOException {
		// Single-byte writes are counted by the superclass but skip the cancel check and the
		// progress callback.
		super.write(b);
	}

	@Override
	public synchronized void close() throws IOException {
		super.close();
	}

	@Override
	public synchronized void flush() throws IOException {
		super.flush();
	}
}
