/*
 * Uploads a file to the file server as a multipart POST, and downloads one with a GET on a
 * background thread that resumes from the size already on disk. Upload progress and cancellation
 * go through CountingOutputStream's static maps keyed by sequence. Download progress sits in
 * downProcessBuf by sequence and download cancellation in isCancelDownload by file ID, which the
 * download thread registers at start and removes when it finishes. Results reach the caller
 * through OnFileProgressListener, with code 0 for progress or completion and 1003, 1004 or 1005
 * for failures.
 */
package com.pelbevik.android.file;

import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * 类描述：1.向文件服务器上传文件
 * 		  2.从文件服务器上下载文件
 */
public class FileServerUtil{
	static Logger log = Logger.getLogger(FileServerUtil.class);
	/**
	 * Last percentage per download sequence; entries are not removed in this class, so a reused
	 * sequence is compared against its old value.
	 */
	static ConcurrentHashMap<Short, Integer> downProcessBuf = new ConcurrentHashMap<Short, Integer>();
	static ConcurrentMap<Long, Boolean> isCancelDownload = new ConcurrentHashMap<Long, Boolean>();
	
	static boolean isCancel(long fileId){
		return isCancelDownload.containsKey(fileId)?isCancelDownload.get(fileId):false;
	}
	
	public static void addCancelMap(long fileId){
		isCancelDownload.put(fileId, false);
	}

	/**
	 * Only marks IDs already registered by a running download; the read loop and the failure
	 * callbacks check this flag.
	 */
	public static void cancel(long fileId){
		if(isCancelDownload.containsKey(fileId))
			isCancelDownload.put(fileId, true);
	}

	/**
	 * 上传文件
	 * @param filePath：要上传的文件的完整路径
	 * @param param：携带的参数
	 * @return：成功后返回存放在文件服务器上的文件ID,失败返回0
	 * @throws Exception
	 */
	public static long upload(String filePath,Map<String,String> param,short sequence,final OnFileProgressListener listener) throws Exception{
			long fileId=0;
			String requestUrl = "http://"+CommConst.FILE_SVR_ADDRESS+"/f/u";
			
			PostMethod   method  =   new   PostMethod(requestUrl)   {   
				@Override
				public   String  getRequestCharSet()   {  
					return  "UTF-8" ;  
				}   
	          };   

			File file = new File(filePath);
			// Expected length for progress is the file size plus one unit per extra parameter; the
			// counting stream also counts the multipart headers and boundaries.
			long fileLen = file.length()+(param!=null?param.size():0);
			FilePart   filePart   =   new   FilePart("Filedata",file);   
			List<Part> parts = new ArrayList<Part>();
			parts.add(filePart);
			
			if(param!=null){
				Set<String> keys = param.keySet();
				for(String key : keys){
					Part part  =  new  StringPart(key,param.get(key));
					parts.add(part);
				}
			}
			try {
				method.setRequestEntity(new CustomMultipartEntity(parts.toArray(new Part[0]),method.getParams(),sequence,fileLen,listener));   
				HttpClient httpclient = new HttpClient();
				// Only a 30-second connect timeout is set here, with no socket read timeout.
				httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
				int status = httpclient.executeMethod(method);
				if(status!=200){
					fileId = 0;
				}else{
					try {
						// A 200 response body must be the bare decimal file ID; a parse failure or
						// any other status leaves the result at 0.
						fileId = Long.parseLong(new String(method.getResponseBody()));
					} catch (Exception e) {
						fileId = 0;
					}
				}
			} catch (Exception e) {
				// Exceptions are swallowed, so a failure and a cancellation both return 0; the
				// stack trace is printed only when the upload was not cancelled.
				if(!CountingOutputStream.isCancel(sequence)){
					e.printStackTrace();
				}
			}finally{
				// Clears the progress entry so a later upload with the same sequence starts from
				// 0; the cancel entry is not touched here.
				CountingOutputStream.upProcessBuf.remove(sequence);
				method.releaseConnection();
			}
			return fileId;
	}
	
	/**
	 * 获取文件下载URL地址
	 * @param param
	 * @return
	 */
	public static String getDownloadUrl(Map<String,String> param) throws UnsupportedEncodingException{
		String requestUrl = "http://"+CommConst.FILE_SVR_ADDRESS+"/f/d";
		StringBuilder params = new StringBuilder("");
		if(param!=null){
			Set<String> keys = param.keySet();
			for(String key : keys){
				// Pairs are joined with & and values URL-encoded as UTF-8, in the map's iteration
				// order; for example fileid 7 and begin 0 give /f/d?fileid=7&begin=0.
				if(params.length()>0)params.append("&");
				params.append(key).append("=").append(URLEncoder.encode(param.get(key),"UTF-8"));
			}
		}
		return requestUrl+(params!=null&&params.length()>0?"?"+params.toString():"");
	}
	
	/**
	 * 下载文件
	 * @param params
	 * @param filePath
	 * @throws Exception
	 */
	public static void downloadAsStream(final Map<String,String> params,final String filePath,final Short sequence,final OnFileProgressListener listener) throws Exception{
		// Returns at once, and every result arrives through the listener from this new thread.
		new Thread(new Runnable() {
			public void run() {
				OnFileProgressListener listener2 = listener;
				long fileId = Long.parseLong(params.get("fileid"));
				// The fileid entry keys the cancel flag; registering it here resets any earlier
				// cancel for the same ID.
				FileServerUtil.addCancelMap(fileId);
				GetMethod method = null;
				try {
					File file = new File(filePath);
					
					long curSize = 0;
					if(file.exists() && file.canRead()){
						curSize = file.length();
					}
					// Writes into the caller's map to ask the server to start after the bytes
					// already on disk; a 3000-byte partial file sends begin=3000.
					params.put("begin", Long.toString(curSize));
					String url = getDownloadUrl(params);
					method = new GetMethod(url);
					HttpClient httpclient = new HttpClient();
					httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
					httpclient.getHttpConnectionManager().getParams().setSoTimeout(30000);
					int status = httpclient.executeMethod(method);
					// A non-200 status reports 1004 and stops, and nothing is reported if the
					// download was cancelled.
					if(status != HttpStatus.SC_OK){//下载失败,没有回收正常http响应
						if(log.isInfoEnabled()){
							log.info("下载失败,没有回收正常http响应(200)! ");
						}
						if(listener2!=null&!isCancel(fileId))listener2.onProgressChanged(sequence, 1004, "下载失败", fileId, 0,System.currentTimeMillis());
						return;
					}
					
					Header httpHeader = method.getResponseHeader("Content-Length");
					int	contentLen = Integer.parseInt(httpHeader.getValue());
					// Total for progress is the remaining bytes plus the bytes already on disk, so
					// a resumed download starts near its earlier percentage.
					int  fileLen = contentLen +(int)curSize;
					// Nothing left to fetch counts as complete and reports 100.
					if(contentLen == 0){
						listener2.onProgressChanged(sequence, 0, "", fileId, 100,System.currentTimeMillis());
						return;
					}
					long downbytes = curSize;
					InputStream in = null;
					RandomAccessFile rafile = null;
					try {
						in = method.getResponseBodyAsStream();
						if(in == null){
							if(!isCancel(fileId))listener2.onProgressChanged(sequence, 1003, "下载失败", fileId, 0,System.currentTimeMillis());
							return;
						}
						if (contentLen != 0) {
							rafile = new RandomAccessFile(file, "rw");
							// Opens the file without truncating and seeks to its old end, so new
							// bytes are appended to the partial file.
							rafile.seek(curSize);
						}
						byte[] buf= new byte[4096];
						int bytesRead = 0;
						int oldprocess=0,process;
						
						// Each pass reads a buffer first, then stops on end of stream or if the
						// file ID was cancelled; the buffer read in the pass that sees the cancel
						// is not written.
						while (((bytesRead = in.read(buf)) != -1)&(!isCancel(fileId))) {
							downbytes += bytesRead; 
							if(downProcessBuf.get(sequence)!=null){
								oldprocess = downProcessBuf.get(sequence);
							}
							process=0;
							// With 3000 bytes on disk and 1000 remaining, a 512-byte read makes
							// downbytes 3512 of 4000, which gives 87.
							if(contentLen!=0)process = (int)(((double)downbytes/fileLen)*100);
							downProcessBuf.put(sequence, process);
							
							if(oldprocess!=process){
								if(process<100)listener2.onProgressChanged(sequence, 0, "", fileId, process,System.currentTimeMillis());
							}
							rafile.write(buf, 0, bytesRead);
							// Pausing 20 ms after each buffer of up to 4096 bytes keeps the rate
							// below about 200 KB per second.
							Thread.sleep(20);
							// contentLen reaches zero only when exactly the advertised number of
							// bytes has arrived, and that zero is the success test below.
							contentLen -= bytesRead;
						}
						if(listener2!=null){
							// Complete means bytes were written and the count matches
							// Content-Length; a short stream or a cancel takes the else branch,
							// which reports 1003 unless cancelled.
							if(downbytes>0&&contentLen==0){
								if(!isCancel(fileId))
									listener2.onProgressChanged(sequence, 0, "", fileId, 100,System.currentTimeMillis());
							}else{
								if(!isCancel(fileId))
									listener2.onProgressChanged(sequence, 1003, "下载失败", fileId, 0,System.currentTimeMillis());
							}
						}
					} catch (Exception e) {
						if(log.isInfoEnabled()){
							log.info("下载过程中失败，一般为网络状况不好.");
							log.info(e.getMessage());
						}
						if(listener2!=null&&!isCancel(fileId))listener2.onProgressChanged(sequence, 1003, "下载失败", fileId, 0,System.currentTimeMillis());
						e.printStackTrace();
					}finally{
						// Closes the file first and then the response stream, and the nested
						// finally still closes the stream if closing the file throws.
						if(rafile != null){
							try {
								try {
									rafile.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}finally{
								if(in != null){
									try {
										in.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}else{
							if(in != null){
								try {
									in.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				} catch (Exception e) {
					if(log.isInfoEnabled()){
						log.info(e.getMessage());
					}
					// Failures outside the body read, such as building the URL, connecting or a
					// missing or non-numeric Content-Length header, report 1005.
					if(listener2!=null&&!isCancel(fileId))listener2.onProgressChanged(sequence, 1005, "网络异常", fileId, 0,System.currentTimeMillis());
					e.printStackTrace();
				}finally{
					// On every path through the try the cancel flag is dropped and the connection
					// released, whether the download ended, failed or was cancelled.
					isCancelDownload.remove(fileId);
					if(method != null){
						method.releaseConnection();
					}
				}
			}
		}).start();
	}	
}
