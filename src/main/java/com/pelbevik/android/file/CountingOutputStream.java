/*
 * Counts bytes written during a multipart upload, turns the count into a whole-number percentage
 * of an expected length and reports each change to a listener. Two static maps keyed by upload
 * sequence are shared by every stream: one holds the last reported percentage, the other a cancel
 * flag. A sequence must be registered with addCancel before cancel has any effect, and rmvCanel
 * drops it again.
 */
package com.pelbevik.android.file;

import com.pelbevik.android.listener.OnFileProgressListener;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CountingOutputStream extends org.apache.commons.io.output.CountingOutputStream{

	private short sequence;
	private long fileLen;
	private OnFileProgressListener listener;
	/**
	 * Last percentage reported per sequence; the upload code removes the entry when the upload
	 * ends.
	 */
	public static ConcurrentHashMap<Short, Integer> upProcessBuf = new ConcurrentHashMap<Short, Integer>();
	public static ConcurrentMap<Short, Boolean> isCancelUpload  = new ConcurrentHashMap<Short, Boolean>();
	
	public CountingOutputStream(OutputStream out, short sequence,long fileLen,OnFileProgressListener listener) {
		super(out);
		this.sequence = sequence;
		this.fileLen = fileLen;
		this.listener = listener;
	}

	/**
	 * Only marks sequences already registered, so cancelling an unknown or finished upload does
	 * nothing.
	 */
	public static void cancel(short sequence){
		if(isCancelUpload.containsKey(sequence))
			isCancelUpload.put(sequence, true);
	}
	public static boolean isCancel(short sequence){
		return isCancelUpload.containsKey(sequence)?isCancelUpload.get(sequence):false;
	}

	public static void addCancel(short sequence){
		isCancelUpload.put(sequence, false);
	}
	
	public static void rmvCanel(short sequence){
		isCancelUpload.remove(sequence);
	}
	
	@Override
	public synchronized void write(byte[] b, int off, int len)
			throws IOException {
		if(!isCancel(sequence)){
			super.write(b, off, len);
			int oldprocess = upProcessBuf.get(sequence)!=null?upProcessBuf.get(sequence):0;
			// Cumulative bytes over fileLen, truncated: 512 of 2048 bytes gives 25.
			int process = (int)((getByteCount()/(double)fileLen)*100);
			if(oldprocess != process){
				upProcessBuf.put(sequence, process);
				// The listener is called only when the percentage changes, and values of 100 or
				// more are not reported from here.
				if(process<100)listener.onProgressChanged(sequence, 0, "", 0L, process,System.currentTimeMillis());
			}
		}else{
			// Once cancelled, further writes are dropped and the underlying stream is closed, with
			// close errors ignored.
			try {
				super.close();
			} catch (Exception e) {
			}
		}
	}
	@Override
	public synchronized void write(int b) throws IOException {
		// Single-byte writes go straight through, without the cancel check or a progress report.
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
