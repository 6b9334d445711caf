/*
 * Helpers that open input streams from a content Uri, a file path, an HTTP URL or a UTF-8 string,
 * and that drain or copy streams. The opening methods log errors and return null instead of
 * throwing, so callers must check for null. openRemoteInputStream follows 301, 302 and 303
 * redirects itself by calling itself again. The drain and copy helpers leave the given streams
 * open for the caller to close.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class StreamUtil {

	/**
	 * 将InputStream转换为String，读取出错时返回空字符串
	 * @param inputStream
	 * @return
	 */
	public static String inputStreamToString(InputStream inputStream){
		// Reads one byte at a time into memory and decodes with the platform default charset. An
		// IOException discards the partial data and yields an empty string, and the input stream
		// is not closed here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int i = 0;
			while((i = inputStream.read()) != -1)baos.write(i);
			return baos.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * 根据Content_URI得到输入流。
	 * @param pContentUri
	 * @return
	 */
	static InputStream openContentInputStream(Context context, Uri pContentUri) {
		InputStream inputStream = null;
		try{
			ContentResolver resolver = context.getContentResolver();
			inputStream = resolver.openInputStream(pContentUri);
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * 根据文件路径得到文件输入流
	 * @param pPath
	 * @return
	 */
	public static InputStream openFileInputStream(String pPath){
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(pPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 根据http地址得到对应的输入流。
	 * @param httpUrl
	 * @return
	 */
	public static InputStream openRemoteInputStream(String httpUrl) {
		InputStream inputStream = null;
		URL url = null;
		try {
			url = new URL(httpUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection)url.openConnection();
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		// Automatic redirect following is turned off so that 3xx responses reach the check below
		// and are followed by hand; this also covers switches between http and https.
		conn.setInstanceFollowRedirects(false);
		int responseCode = -1;
		try {
			responseCode = conn.getResponseCode();
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		// For example, a 302 whose Location names another URL disconnects this connection and
		// returns the stream of a new call on that URL. The number of hops is not limited. If
		// Location is empty, the code falls through and reads this response.
		if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
				|| responseCode == HttpURLConnection.HTTP_MOVED_TEMP
				|| responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
			// get redirect url from "location" header field
			String newUrl = conn.getHeaderField("Location");
			if(!TextUtils.isEmpty(newUrl)){
				conn.disconnect();
				return openRemoteInputStream(newUrl);
			}
		}
		try {
			// For error status codes getInputStream throws; the exception is logged and null is
			// returned.
			inputStream = conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/** 将字符串转换为输入流(UTF-8编码) */
	public static InputStream stringToInputStream(String str){
		InputStream result = null;
		try {
			// A null str throws inside the try, so the method returns null.
			ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes("UTF-8"));
			result = bais;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将流转换为支持mark标记的输入流
	 * @param inputStream
	 * @return
     */
	@Nullable
	public static InputStream toMarkSupportInputStream(InputStream inputStream) {
		if(inputStream != null) {
			if(inputStream.markSupported()){
				// 50 * 1024 * 1024 = 52,428,800 bytes can be read past the current position before
				// reset() stops working.
				inputStream.mark(50*1024*1024);
				return inputStream;
			}
			BufferedInputStream bufferIs = new BufferedInputStream(inputStream);
			bufferIs.mark(50*1024*1024);
			return bufferIs;
		}
		return null;
	}

	/**
	 * 将InputStream写入OutputStream，两个流都不关闭，出错时返回false
	 */
	public static boolean inStream2OutStream(InputStream inStream, OutputStream outStream) {
		try {
			// Copies in 8 KB chunks and writes only len bytes, because a read may fill the buffer
			// partly. flush pushes out buffered output, but neither stream is closed.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
