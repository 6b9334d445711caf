/*
 * Runs one HTTP download from start to finish on the calling thread and reports through the
 * listener. It calls onStart, then throttled onProgress, then onComplete or onError, or a final
 * onProgress with state 4 when stopped. The volatile fields let other threads read the state,
 * sizes and progress while it runs.
 */
package com.pelbevik.download.task;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.pelbevik.download.config.DownloadConfig;
import com.pelbevik.download.db.DownloadDatabase;
import com.pelbevik.download.exception.DownloadException;
import com.pelbevik.download.listener.DownloadListener;
import com.pelbevik.download.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file: the key is its URL, the bytes go to the record's save dir (or the config's
 * default dir) under the given file name. A file part already on disk is resumed with a Range
 * request. Run it on a worker thread; stop() ends it at the next chunk.
 */
public class DownloadTask implements Runnable {
	private final Context context;
	private final String key;
	private final String fileName;
	private final DownloadConfig config;
	private final DownloadListener listener;
	private volatile boolean stopped = false;
	private volatile Call call;
	private volatile int state = 1;
	private volatile int progress = 0;
	private volatile long downloadedSize = 0;
	private volatile long totalSize = 0;

	public DownloadTask(Context context, String key, String fileName, DownloadConfig config, DownloadListener listener) {
		this.context = context;
		this.key = key;
		this.fileName = fileName;
		this.config = config;
		this.listener = listener;
	}

	@Override
	public void run() {
		// A task stopped before it starts returns with no callbacks at all.
		if (stopped) {
			return;
		}
		state = 2;
		listener.onStart(this);
		InputStream in = null;
		FileOutputStream out = null;
		Response response = null;
		try {
			DownloadInfo info = DownloadDatabase.getInstance(context).getDownloadInfo(key);
			File dir = info != null && info.getSaveDir() != null ? new File(info.getSaveDir()) : config.getDefaultSaveDir(context);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, fileName);
			// The length of a file already on disk is the resume offset; 0 starts from scratch.
			long offset = file.exists() ? file.length() : 0;
			Request.Builder builder = new Request.Builder().url(key);
			if (offset > 0) {
				builder.header("Range", "bytes=" + offset + "-");
			}
			call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
			response = call.execute();
			if (response.code() == 416) {
				throw new DownloadException("nothing left to download for " + key);
			}
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " for " + key);
			}
			// Appends only when the server answered 206. A 200 to a Range request carries the
			// whole file, which then overwrites from byte 0.
			boolean append = offset > 0 && response.code() == 206;
			downloadedSize = append ? offset : 0;
			long length = response.body().contentLength();
			// contentLength counts only the bytes still to come: an offset of 1000 with 4000
			// remaining gives a total of 5000. An unknown length (-1) leaves the total and the
			// progress at 0.
			totalSize = length > 0 ? downloadedSize + length : 0;
			in = response.body().byteStream();
			out = new FileOutputStream(file, append);
			byte[] buffer = new byte[config.bufferSize];
			// Starting at 0 makes the first chunk report at once.
			long lastReport = 0;
			int count;
			while (!stopped && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				downloadedSize += count;
				if (totalSize > 0) {
					// For example, 2500 of 5000 bytes gives 50.
					progress = (int) (downloadedSize * 100L / totalSize);
				}
				long now = System.currentTimeMillis();
				if (now - lastReport >= config.progressInterval) {
					lastReport = now;
					listener.onProgress(this);
				}
			}
			out.flush();
			if (stopped) {
				state = 4;
				listener.onProgress(this);
				return;
			}
			state = 3;
			progress = 100;
			// The total becomes the bytes actually written, which also sets it when the length was
			// unknown.
			totalSize = downloadedSize;
			listener.onProgress(this);
			listener.onComplete(this);
		} catch (Throwable e) {
			// stop() cancels the call, which makes the request or the read throw; the flag turns
			// that into a pause rather than an error.
			if (stopped) {
				state = 4;
				listener.onProgress(this);
				return;
			}
			state = 5;
			listener.onError(this, e);
		} finally {
			if (response != null) {
				response.close();
			}
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ignored) {
			}
		}
	}

	public void stop() {
		stopped = true;
		// Reads the volatile call once, so the null check and the cancel see the same call. If the
		// call is not set yet, the loop still sees the flag before its first read.
		Call c = call;
		if (c != null) {
			c.cancel();
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public String getKey() {
		return key;
	}

	public String getFileName() {
		return fileName;
	}

	/** 1 waiting, 2 downloading, 3 completed, 4 stopped, 5 failed. */
	public int getState() {
		return state;
	}

	/** Percent of the file on disk, 0 while the size is unknown. */
	public int getProgress() {
		return progress;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}
}
