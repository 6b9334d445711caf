/*
 * Writes log lines to logcat when the debug flag is on. When saving is enabled it also timestamps
 * them into a shared buffer, which is appended to the debug log file on a background task once it
 * reaches 1000 characters or when saveCacheLogToFile is called. The save flag is read lazily from
 * a multi-process preference and then cached. The String-only d/i/v/w write to the buffer only,
 * and e(String) and the Class overloads can write to both. The tag-and-varargs overloads write to
 * logcat when debug is on, and to the buffer only otherwise.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.DateUtil;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.pelbevik.evrorel.tools.storage.FilePaths;

public class LogUtil {
	private static boolean debug = false;
	private static Boolean saveToFile;
	private static final String TAG = "evrorelDebug";

	/**
	 * A StringBuffer, so single appends from several threads do not corrupt it; the flush also
	 * locks it while writing and clearing.
	 */
	private static final StringBuffer cacheLog = new StringBuffer();
	/**
	 * Counted in characters of buffered text. Example: 990 buffered characters plus a 20-character
	 * line plus CRLF makes 1012, which triggers a flush.
	 */
	private static int THRESHOLD_VALUE_SAVE_TO_FILE = 1000;

	private static void appendToCache(String log){
		// trim strips leading and trailing whitespace, such as the last newline of a stack trace,
		// before the CRLF line end is added.
		cacheLog.append(log.trim());
		cacheLog.append("\r\n");
		if(cacheLog.length() >= THRESHOLD_VALUE_SAVE_TO_FILE){
			saveCacheLogToFile();
		}
	}

	private static void appendToCacheWithTime(String log){
		if(!TextUtils.isEmpty(log)){
			appendToCache(DateUtil.formatDateTime(System.currentTimeMillis())+"\t"+log);
		}
	}

	public static void saveCacheLogToFile(){
		if(cacheLog.length()>0)
		{
			// Several flushes may be queued while the buffer stays over the threshold. The length
			// recheck inside turns the later ones into no-ops once the buffer is cleared.
			BoltsUtil.excuteInBackground(new Runnable() {
				@Override
				public void run() {
					synchronized (cacheLog) {
						// The buffer is cleared only when appendToFile reports success, so after a
						// failed write the text stays and is written again on the next flush.
						if (cacheLog.length() > 0 && FileUtil.appendToFile(FilePaths.getDebugLogPath(), cacheLog.toString())) {
							cacheLog.setLength(0);
						}
					}
				}
			});
		}
	}

	public static boolean isSaveToFile() {
		// Read from preferences only once per process. setSaveToFile later updates the cached
		// value, but changes made by other processes are not seen.
		if (saveToFile == null) {
			saveToFile = MultiProcessPreferenceUtil.getBoolean("SAVE_LOG_TO_FILE", false);
		}
		return saveToFile;
	}

	public static void setSaveToFile(boolean saveToFile) {
		LogUtil.saveToFile = saveToFile;
		MultiProcessPreferenceUtil.saveBoolean("SAVE_LOG_TO_FILE", saveToFile);
	}


	/**
	 * 是否显示调试信息
	 * 
	 * @param isDebug
	 */
	public static void debugEnable(boolean isDebug) {
		debug = isDebug;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void d(String msg) {
		if (isSaveToFile()) {
			appendToCacheWithTime("DEBUG\t"+msg);
		}
	}

	public static void e(Exception e) {
		if (e != null) {
			// A null or empty message still logs an empty ERROR line rather than nothing.
			String message = TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage();
			e(message);
		}
	}

	public static void i(String msg) {
		if (isSaveToFile()) {
			appendToCacheWithTime("INFO\t"+msg);
		}
	}

	public static void v(String msg) {
		if (isSaveToFile()) {
			appendToCacheWithTime("VERBOSE\t"+msg);
		}
	}

	public static void w(String msg) {
		if (isSaveToFile()) {
			appendToCacheWithTime("WARN\t"+msg);
		}
	}

	public static void xml(String name) {
		if (isSaveToFile()) {
			appendToCacheWithTime("DEBUG\t"+name);
		}
	}

	public static void json(String name) {
		if (isSaveToFile()) {
			appendToCacheWithTime("DEBUG\t"+name);
		}
	}

	public static void e(String msg) {
		if (debug) {
			Log.e(TAG, msg);
		}
		if (isSaveToFile()) {
			appendToCacheWithTime("ERROR\t"+msg);
		}
	}

	@Deprecated
	public static void d(Class clazz, String msg) {
		if (debug) {
			Log.d(clazz.getSimpleName(), msg);
		}
		if (isSaveToFile()) {
			appendToCacheWithTime("DEBUG\t"+clazz.getSimpleName()+"\t"+msg);
		}
	}

	@Deprecated
	public static void i(Class clazz, String msg) {
		if (debug) {
			Log.i(clazz.getSimpleName(), msg);
		}
		if (isSaveToFile()) {
			appendToCacheWithTime("INFO\t"+clazz.getSimpleName()+"\t"+msg);
		}
	}

	@Deprecated
	public static void v(Class clazz, String msg) {
		if (debug) {
			Log.v(clazz.getSimpleName(), msg);
		}
		if (isSaveToFile()) {
			appendToCacheWithTime("VERBOSE\t"+clazz.getSimpleName()+"\t"+msg);
		}
	}

	@Deprecated
	public static void w(Class clazz, String msg) {
		if (debug) {
			Log.w(clazz.getSimpleName(), msg);
		}
		if (isSaveToFile()) {
			appendToCacheWithTime("WARN\t"+clazz.getSimpleName()+"\t"+msg);
		}
	}

	@Deprecated
	public static void e(Class clazz, String msg) {
		if (debug) {
			Log.e(clazz.getSimpleName(), msg);
		}
		if (isSaveToFile()) {
			appendToCacheWithTime("ERROR\t"+clazz.getSimpleName()+"\t"+msg);
		}
	}

	public static void d(String tag, Object... objects) {
		// With debug on, the line goes only to logcat, even if saving to file is enabled.
		if(isSaveToFile() || debug) {
			StringBuilder sb = getStringBuilder(objects);
			String logStr = sb.toString();
			if (debug) {
				Log.d(tag, logStr);
			} else {
				appendToCacheWithTime("DEBUG\t" + tag+"\t"+logStr);
			}
		}
	}

	public static void i(String tag, Object... objects) {
		if(isSaveToFile() || debug) {
			StringBuilder sb = getStringBuilder(objects);
			String logStr = sb.toString();
			if (debug) {
				Log.i(tag, logStr);
			} else {
				appendToCacheWithTime("INFO\t" + tag+"\t"+logStr);
			}
		}
	}

	public static void v(String tag, Object... objects) {
		if(isSaveToFile() || debug) {
			StringBuilder sb = getStringBuilder(objects);
			String logStr = sb.toString();
			if (debug) {
				Log.v(tag, logStr);
			} else {
				appendToCacheWithTime("VERBOSE\t" + tag+"\t"+logStr);
			}
		}
	}

	public static void w(String tag, Object... objects) {
		if(isSaveToFile() || debug) {
			StringBuilder sb = getStringBuilder(objects);
			String logStr = sb.toString();
			if (debug) {
				Log.w(tag, logStr);
			} else {
				appendToCacheWithTime("WARN\t" + tag+"\t"+logStr);
			}
		}
	}

	public static void e(String tag, Object... objects) {
		if(isSaveToFile() || debug) {
			StringBuilder sb = getStringBuilder(objects);
			String logStr = sb.toString();
			if (debug) {
				Log.e(tag, logStr);
			} else {
				appendToCacheWithTime("ERROR\t" + tag+"\t"+logStr);
			}
		}
	}

	public static void e(Throwable e, String tag, Object... objects) {
		if(isSaveToFile() || debug) {
			StringBuilder sb = getStringBuilder(objects);
			String logStr = sb.toString();
			// The stack trace is appended on new lines, so one buffered entry may span several
			// lines.
			logStr += "\n" + Log.getStackTraceString(e);
			if (debug) {
				Log.e(tag, logStr);
			} else {
				appendToCacheWithTime("ERROR\t" + tag+"\t"+logStr);
			}
		}
	}

	@NonNull private static StringBuilder getStringBuilder(Object[] objects) {
		StringBuilder sb = new StringBuilder();
		// A null array gives an empty string. Null elements are skipped and the rest are joined
		// with no separator; for example ("a", null, 3) gives "a3".
		if(objects != null)
		for(Object obj : objects) {
			if(obj != null)
				sb.append(obj.toString());
		}
		return sb;
	}
}
