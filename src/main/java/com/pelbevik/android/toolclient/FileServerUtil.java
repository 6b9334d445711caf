/*
 * Builds download URLs for the tool and file servers, streams downloads to local files with
 * progress reporting, and posts multipart uploads whose response text becomes an ID. A short
 * sequence number ties each download to two shared static tables: a cancel set that callers fill
 * through cancelDownload, and a per-sequence record of the last progress percent. The download
 * loop reads both on every chunk and clears both entries in its finally block. Each outcome goes
 * to OnFileProgressListener.onProgressChanged: code 0 with a percent while running, 0 with 100 on
 * success, and 1003, 1004 or 1005 on failure. Upload progress goes through CustomMultipartEntity
 * and the listener.
 */
package com.pelbevik.android.toolclient;

import android.text.TextUtils;
import android.util.Log;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.listener.OnFileProgressListenerForHttp;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpAsycUtil;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.HttpLogUtil;
import com.pelbevik.android.util.ParamsUtil;
import com.pelbevik.android.util.des.DESCoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class FileServerUtil {
	
	/**取消下载的序列号集合*/
	private static Set<Short> isCancelDownload= Collections.synchronizedSet(new HashSet<Short>());
	/**
	 * Last progress percent reported for each download sequence; the download loop compares each
	 * new value against it so a percent is not reported twice, and the entry is removed when the
	 * download ends.
	 */
	private static ConcurrentMap<Short,Integer> downProcessBuf=new ConcurrentHashMap<Short,Integer>();
	/**
	 * 判断下载序列对应下载是否取消
	 * @param sequence
	 * @return true 则表面下载已被取消了
	 */
	public static boolean isDownloadCanceled(short sequence){
		return isCancelDownload.contains(sequence);
	}
	/**
	 * 取消下载序列对应的对应下载
	 * @param sequence
	 * @return 返回true，表示本次操作取消了下载；否则，之前已经取消了该下载
	 */
	public static boolean cancelDownload(short sequence){
		return isCancelDownload.add(sequence);
	}
	/**
	 * 删除保存在取消下载列表中的序列号
	 * @param sequence
	 * @return
	 */
	public static boolean removeDownloadSequence(short sequence){
		return isCancelDownload.remove(sequence);
	}
	
    /**
     * Builds a GET URL on the tool server with the public parameters plus the track parameters,
     * each value URL-encoded as UTF-8. Unlike the file URL, no scheme is prefixed, so
     * CommConst.TOOL_SVR_ADDRESS supplies it. Returns null if encoding fails.
     */
    public static String getDownloadTrackUrl(long trackId,int cmdVer){
    	String url = CommConst.TOOL_SVR_ADDRESS + "/downtrack2";
		Map<String, String> paramMap = new HashMap<String, String>();
		ParamsUtil.putPublicParams(paramMap, true);
		paramMap.put("trackId", String.valueOf(trackId));
		paramMap.put("type", "1");
		paramMap.put("remark", "1");
		paramMap.put("cmdVer", String.valueOf(cmdVer));
		StringBuilder params = new StringBuilder("");
		if (paramMap != null) {
			// HashMap iteration order sets the order of query parameters, not the order in which
			// they were put.
			for (Map.Entry<String, String> m : paramMap.entrySet()) {
				String value = null;
				try {
					value = URLEncoder.encode(m.getValue(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				}
				if (params.length() > 0) {
					params.append("&");
				}
				params.append(m.getKey()).append("=").append(value);
			}
		}
		url += (params != null && params.length() > 0) ? ("?" + params.toString()) : "" ;
		return url;
    }
	public static String getDownloadFileUrl(long fileId, byte fileType){
		return getDownloadFileUrl(fileId, fileType, 0, 0);
	}
	/**
	 * The offset and length are sent only inside the encrypted downParams value, never as plain
	 * query parameters.
	 */
	public static String getDownloadFileUrl(long fileId, byte fileType, long offset, long length){
		String url = "http://" + CommConst.FILE_SVR_ADDRESS + "/f/dn1";
		Map<String, String> map = new HashMap<String, String>(1);
		ParamsUtil.putPublicParams(map, false);
		
		try {
			// A range is kept only when length is greater than offset: fileId 42, type 3, offset
			// 10, length 100 gives "42_3_10_100"; offset 100, length 50 or offset 0, length 0
			// gives just "42_3".
			boolean sectionDownload = offset > 0 || length > 0;
			if(sectionDownload && length > offset){
				sectionDownload = true;
			}
			else{
				sectionDownload = false;
			}
			String downParams = fileId + "_" + fileType + (sectionDownload ? ("_" + offset + "_" + length) : "");
			// The plain parameter string is encrypted by DESCoder and then URL-encoded, since the
			// encrypted text may contain characters not allowed in a query.
			downParams = DESCoder.encrypt(downParams);
			downParams = URLEncoder.encode(downParams, "UTF-8");
			map.put("downParams", downParams);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		StringBuilder params = new StringBuilder();
		for (Map.Entry<String, String> m : map.entrySet()) {
			try {
				if (params.length() > 0) {
					params.append("&");
				}
				// Values are appended as stored; only downParams was encoded above.
				params.append(m.getKey()).append("=").append(m.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		url += (params != null && params.length() > 0) ? ("?" + params.toString()) : "" ;
		return url;
	}
	
	/**
	 * The boolean result of delete is ignored, so a file that cannot be removed stays without
	 * notice.
	 */
	public static void deleteFile(String path){
		File file = new File(path);
		if(file.exists()){
			file.delete();
		}
	}
	/**
	 * 返回多种文件上传后，服务器的字符串；如，可返回相关ID，如跑图ID或www地址等
	 * 
	 * @param part
	 *            FilePart表示上传文件
	 * @param params
	 *            里面需要加上 key=PARAM_URL_STRING ,
	 *            value=http://xxx/uploadphoto3.e
	 * @param sequence
	 *            序列号
	 * @param listener
	 *            上传进度监听器
	 * @return 上传成功时，返回相关的ID，如跑图ID或 www路好等
	 * @throws Exception
	 */
	public static String uploadFileString(FilePart part, Map<String, String> params, short sequence,
			OnFileProgressListenerForHttp listener) throws Exception {
		
		// The target URL travels inside params under PARAM_URL_STRING and is removed from the
		// caller's map, so it is not sent as a form field; the map is changed for the caller.
		String urlString = params.get(PARAM_URL_STRING);
		
		params.remove(PARAM_URL_STRING);
		PostMethod method = new PostMethod(urlString) {
			@Override
			public String getRequestCharSet() {
				return "UTF-8";
			}
		};
		List<Part> ps = new ArrayList<Part>();
		ps.add(part);
		if (params != null) {
			for (String key : params.keySet()) {
				ps.add(new StringPart(key, params.get(key)));
			}
		}
		Part[] parts = ps.toArray(new Part[0]);
		// The entity wraps the parts with the sequence and listener so upload progress can be
		// reported while the body is written.
		CustomMultipartEntity mre = new CustomMultipartEntity(parts,method.getParams(),sequence,listener);
		method.setRequestEntity(mre);

		HttpClient client = new HttpClient();
		client.getHttpConnectionManager().getParams().setConnectionTimeout(20 * 1000);
		client.getHttpConnectionManager().getParams().setSoTimeout(20 * 1000);
		// The result stays empty on a non-200 status or any exception, because exceptions here are
		// printed and swallowed instead of being thrown.
		String result = "";
		try {
			int statusCode = 200;
			statusCode = client.executeMethod(method);
			if (statusCode == HttpStatus.SC_OK) {
				try {
					result = new String(method.getResponseBody());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			method.releaseConnection();
		}
		// Runs after the request whether it succeeded or not, handing the sequence to
		// CountingOutputStream.removeCancelSequence.
		CountingOutputStream.removeCancelSequence(sequence);
		return result;
	}

	/**
	 * 上传文件
	 * 
	 * @param file
	 *            上传文件
	 * @param params
	 *            里面需要加上 key=PARAM_URL_STRING , value=http://xxx/uploadphoto3.e
	 * @param sequence
	 *            序列号
	 * @param listener
	 *            上传进度监听器
	 * @return 成功时，返回文件ID;否则为0
	 * @throws Exception
	 */
	public static long uploadFile(File file, Map<String, String> params, short sequence,
			OnFileProgressListenerForHttp listener) throws Exception {
		// The file is sent as the "Filedata" part; the server's reply text is read as a numeric
		// file ID, so "12345" gives 12345, and an empty or non-numeric reply gives 0.
		FilePart filePart = new FilePart("Filedata", file);
		String result = uploadFileString(filePart, params, sequence, listener);
		long fileId = 0;
		if (!TextUtils.isEmpty(result)) {
			try {
				fileId = Long.parseLong(result);
			} catch (Exception e) {
				fileId = 0;
			}
		}
		return fileId;
	}
	public final static String PARAM_URL_STRING = "urlstring";
	
	public static String uploadRun4LoveFile(File file, Map<String, String> params, short sequence,
			OnFileProgressListenerForHttp listener) throws Exception {
		// Same upload path, with the file sent under the part name "kml"; the raw reply string is
		// returned unparsed.
		FilePart filePart = new FilePart("kml", file);
		return uploadFileString(filePart, params, sequence, listener);
	}
	/**
	 * 跑图下载
	 * @param trackId
	 * @param filePath 下载文件保存到本地的全路径
	 * @param listener
	 */
	public static void downloadTrack(final long trackId,final int cmdVer,final String filePath, OnFileProgressListener listener,short sequence){
		String url = getDownloadTrackUrl(trackId,cmdVer);
		if(url==null){
			if(listener!=null) listener.onProgressChanged(sequence, 1005, HttpContent.httpContext.getString(R.string.download_failed), trackId, 0,System.currentTimeMillis());
			return;
		}
		// A content length of 0 sends the download down the estimated-progress path, because the
		// track size is not known.
		downloadFile(url, sequence,trackId, filePath,0,listener);
	}
	/**
	 * 异步下载跑图，通过OnFileProgressListener监听器获取下载进度及结果
	 * @param trackId
	 * @param cmdVer
	 * @param filePath 下载文件保存到本地的全路径
	 * @param listener
	 * @param sequence
	 */
	public static void downloadTrackSync(final long trackId,final int cmdVer,final String filePath, final OnFileProgressListener listener,final short sequence) {
		// Despite the name, this submits the download to HttpAsycUtil and returns at once; results
		// arrive only through the listener.
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				FileServerUtil.downloadTrack(trackId, cmdVer, filePath, listener, sequence);
			}
		});
	}
	
	public static void downloadFileAsyc(final short sequence,final long fileId, final byte fileType,
			final long offset, final long length,final String filePath, final OnFileProgressListener listener){
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				downloadFile(sequence, fileId, fileType, offset, length, filePath, listener);
			}
		});
	}
	/**
	 * 下载文件
	 * @param sequence
	 * @param fileId
	 * @param fileType
	 * @param filePath 下载文件保存到本地的全路径
	 * @param listener
	 */
	public static void downloadFile(short sequence,long fileId, byte fileType,
			long offset, long length,String filePath, OnFileProgressListener listener){
		String url = getDownloadFileUrl(fileId, fileType, offset, length);
		if(url==null){
			if(listener!=null) listener.onProgressChanged(sequence, 1005, HttpContent.httpContext.getString(R.string.download_failed), fileId, 0,System.currentTimeMillis());
			return;
		}
		// The expected size is length minus offset: offset 100, length 600 gives 500 bytes for
		// exact percentages; the default 0, 0 gives 0 and estimated progress.
		downloadFile(url, sequence,fileId, filePath,length-offset,listener);
	}
	/**
	 * 下载文件
	 * @param url
	 * @param sequence
	 * @param fileId
	 * @param filePath 下载文件保存到本地的全路径
	 * @param contentLen 文件内容长度，小于1时按估算方式上报进度
	 * @param listener
	 */
	private static void downloadFile(String url, short sequence,long fileId, String filePath,long contentLen,OnFileProgressListener listener){
		// Fetches url with a 20-second connect and read timeout and writes the body to filePath in
		// 4096-byte chunks, checking for cancellation before each chunk is written.
		Log.e("FileServerUtil", "===== downloadFile : " + url);
		
		InputStream input = null;
		OutputStream output = null;
		HttpMethod method = null;
		try {
			method = new GetMethod(url);
			HttpClient client = new HttpClient();
			client.getHttpConnectionManager().getParams().setConnectionTimeout(20 * 1000);
			client.getHttpConnectionManager().getParams().setSoTimeout(20 * 1000);
			if(client.executeMethod(method)==HttpStatus.SC_OK){
				input = method.getResponseBodyAsStream();
				
				if(input!=null){
					// FileOutputStream overwrites any existing file at filePath; the file is
					// created only after a 200 response with a body.
					output = new FileOutputStream(filePath);
					byte data[] = new byte[4096];
				    int count;
				    long total = 0;
				    boolean canceled = false;
				    if(contentLen>0){
				    	 int progress=0;
				    	 while ((count = input.read(data)) != -1) {
				    		 if(isDownloadCanceled(sequence)) 
					    	   { 
						    		canceled = true;
						    		break;
					    	   }
						     total += count;
						     if(downProcessBuf.get(sequence)!=null){
						    	 progress=downProcessBuf.get(sequence);
						     }
						     // Exact percent from bytes read, e.g. 4096 of 10000 bytes gives 40;
						     // it is reported only when it differs from the stored value and is
						     // below 100, leaving 100 for the final success report.
						     int pr = (int) ((double) total / (double) contentLen * 100);
						     downProcessBuf.put(sequence, pr);
						     int ab=progress;
						     if(ab!=pr&&pr<100){
						    	 if(listener!=null) listener.onProgressChanged(sequence, 0, "", fileId, pr,System.currentTimeMillis());
						     }
						     output.write(data, 0, count);
						     // Each chunk is followed by a 20 ms pause, so a download takes at
						     // least 20 ms per chunk.
						     Thread.sleep(20);
						}
				    }else{
				    	int progress=0;
				    	// True only until the first chunk, which reports fixed steps of 5 and then
				    	// 10 percent.
				    	AtomicBoolean isPreprocessEnded = new AtomicBoolean(true);
				    	int count1=0;
				    	 while ((count = input.read(data)) != -1) {
				    		 if(isDownloadCanceled(sequence)) 
					    	   { 
						    		canceled = true;
						    		break;
					    	    }
				    		 total += count;
				    		 if(isPreprocessEnded.get()){
				    			 isPreprocessEnded.set(false);
				    			  for (int i = 1; i < 3; i++) {
				    				  int pr=i*5;
				    				  downProcessBuf.put(sequence, pr);
				    			      if(listener!=null) listener.onProgressChanged(sequence, 0, "", fileId, pr,System.currentTimeMillis());
				    				  Thread.sleep(20);
								 }
							  }else{
								 if(downProcessBuf.get(sequence)!=null){
							    	 progress=downProcessBuf.get(sequence);
							     }
								 int pr=0;
								 // Estimate from the share of bytes held before this chunk, minus
								 // 50. With full 4096-byte chunks, chunk n gives (n-1)/n*100-50:
								 // chunk 2 gives 0, chunk 3 gives 16, chunk 4 gives 25, and from
								 // chunk 100 on it reaches 49.
								 int calcPr =  (int)(((double) (total-count) / (double) total) * 100)-50;
							     if(calcPr>=49||calcPr<=0){
							    	 // 估算值不可用时，每15块数据进度加1
							    	 count1++;
							    	 // count1 counts only chunks that fall into this fallback
							    	 // branch, so every fifteenth of them adds one percent to the
							    	 // stored value.
							    	 if(count1%15==0){
							    		 int pr1=downProcessBuf.get(sequence)+1;
							    		 downProcessBuf.put(sequence, pr1);
								    	 if(pr1<100&&listener!=null) listener.onProgressChanged(sequence, 0, "", fileId, pr1,System.currentTimeMillis());
							    	 }
								
								 }else{
									 pr=calcPr;
								     // The estimate is reported only when it rises above the
								     // stored percent, so progress never moves backward.
								     if(pr>progress){
								    	 downProcessBuf.put(sequence, pr);
								    	 if(pr<100&&listener!=null) listener.onProgressChanged(sequence, 0, "", fileId, pr,System.currentTimeMillis());
								     }	
								 }
							 }
				    		 output.write(data, 0, count);
				    		 Thread.sleep(20);
						  }					
				    }
				    // A canceled download reports code 1003 and deletes the partly written file;
				    // otherwise 100 is reported with code 0.
				    if(canceled){
				    	if(listener!=null) listener.onProgressChanged(sequence, 1003, HttpContent.httpContext.getString(R.string.download_failed), fileId, 0,System.currentTimeMillis());
				    	deleteFile(filePath);
				    }else{
				    	if(listener!=null) listener.onProgressChanged(sequence, 0, "", fileId, 100,System.currentTimeMillis());
				    }
				}
				else{
					if(listener!=null) listener.onProgressChanged(sequence, 1005, HttpContent.httpContext.getString(R.string.download_failed), fileId, 0,System.currentTimeMillis());
				}
			}
			else{
				HttpLogUtil.e("download fail(status error) --- " + url);
				// A non-200 status reports code 1004 and writes no file.
				if(listener!=null) listener.onProgressChanged(sequence, 1004, HttpContent.httpContext.getString(R.string.download_failed), fileId, 0,System.currentTimeMillis());
			}
		} catch (Exception e) {
		    HttpLogUtil.e("download fail(Exception) " + e.getMessage() + " --- " + url);
		    // Any exception deletes the partial file and reports code 1005.
		    deleteFile(filePath);
		    if(listener!=null) listener.onProgressChanged(sequence, 1005, HttpContent.httpContext.getString(R.string.download_failed), fileId, 0,System.currentTimeMillis());
	    }finally{
	    	// Clearing the cancel mark and progress entry here lets the same sequence be used by a
	    	// later download.
	    	removeDownloadSequence(sequence);
	    	downProcessBuf.remove(sequence);
	    	if(method!=null) method.releaseConnection();
	    	if(input!=null){
	    		try {
	    			input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    	if(output!=null){
	    		try {
	    			output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    }
	}
}
