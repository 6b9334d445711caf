/*
 * Uploads a file to the file server in 1 MB chunks, resuming from the chunk the server reports as
 * next. uploadFile first asks queryFileInfo for the file's state by MD5. If that query fails, it
 * falls back to a whole-file upload. If the query succeeds with a nonzero errCode, it returns the
 * fileId the query carries. Otherwise it reads each remaining chunk and posts it through
 * buildAndUploadChunk to a URL built by buildChunkUploadUrl. Progress is reported after each
 * chunk, and the loop stops on cancel, on a failed chunk or on a positive file id.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import androidx.annotation.NonNull;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.output.QueryFileInfo;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.BASE64Encoder;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.DiffTool;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.IOUtils;

public class FileUploadProxy {
	/**
	 * 文件上传信息初始化
	 * @param fileName 文件名
	 * @param fileType 文件类型
	 * @param fileSize 文件大小
	 * @param md5 文件md5
	 * @param chunkSize 分片大小
	 * @return
	 */
	public static QueryFileInfo queryFileInfo(String fileName, int fileType, long fileSize, String md5, int chunkSize) {
		String reqUrl = CommConst.FILE_UP_SVR_ADDRESS + "/f/queryFileInfo";
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("md5", md5);
		params.put("limit", chunkSize);
		
		try {
			// The file name is sent Base64-encoded from its UTF-8 bytes; Java always supports
			// UTF-8, so the catch that would leave the raw name in place does not run in practice.
			fileName = new BASE64Encoder().encode(fileName.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		params.put("fileName", fileName);
		params.put("size", fileSize);
		params.put("fileType", fileType);
		HttpResult result = OkHttpUtil.getParamsToUrl(null, reqUrl, params, true);
		LogUtil.e(result.toString());
		// Returns whatever JsonUtil parses from the body; uploadFile treats a null here the same
		// as an unsuccessful query.
		QueryFileInfo queryFileInfo = JsonUtil.readClass(result.getResultString(), QueryFileInfo.class);
		return queryFileInfo;
	}
	
	
	/**
	 * 构建分片上传的url
	 */
	private static String buildChunkUploadUrl(String md5, int index) {
		String p_userId = String.valueOf(BusinessConst.getUserId());
		String p_productType = String.valueOf(BusinessConst.getP_productType());
		String p_terminalType = String.valueOf(BusinessConst.getP_terminalType());
		String p_appVersion = BusinessConst.getP_appVersion();
		// The version code is a fixed value here, while the other values are read from
		// BusinessConst.
		String p_appVersionCode = String.valueOf(9999);
		// The chunk's index, MD5 and the user and app values travel in the query string because
		// the request body carries only the raw chunk bytes.
		return String.format("%s/f/chunkUpload?md5=%s&index=%s&p_userId=%s&p_productType=%s&p_terminalType=%s&p_appVersion=%s&p_appVersionCode=%s", 
				CommConst.FILE_UP_SVR_ADDRESS,md5,String.valueOf(index),p_userId,p_productType,p_terminalType,p_appVersion,p_appVersionCode);
	}
	
	/**
	 * 文件分片查询
	 * @param md5 文件md5
	 * @param index 分片序号
	 * @return
	 */
	public static QueryFileInfo queryChunkInfo(String md5, int index) {
		// Posts md5 and index as form parameters to the same chunkUpload path, with no chunk
		// bytes, and parses the reply as a QueryFileInfo.
		String reqUrl = CommConst.FILE_UP_SVR_ADDRESS + "/f/chunkUpload";
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("md5", md5);
		params.put("index", index);
		HttpResult result = OkHttpUtil.postParamsToUrlSync(null, reqUrl, params, true);
		LogUtil.e(result.toString());
		QueryFileInfo queryFileInfo = JsonUtil.readClass(result.getResultString(), QueryFileInfo.class);
		return queryFileInfo;
	}
	

	/**
	 * 分片上传文件
	 * @param tag
	 * @param file
	 * @param fileType
	 * @param aBoolean 为true时取消上传
	 * @param progressCallback
	 * @return
	 */
	public static long uploadFile(Object tag, @NonNull File file, int fileType,AtomicBoolean aBoolean, ProgressCallback progressCallback) {
		// Stays 0 unless a file id arrives, so 0 is returned on cancel, on a chunk failure or when
		// every chunk was sent without an id coming back.
		long fileId = 0;
		
		// 获取md5
		final String md5 = DiffTool.getMD5(file);
		final String fileName = file.getName();
		final long fileSize = file.length();
		
		// The 1 MB chunk size is sent as limit to queryFileInfo and also drives the offsets and
		// the chunk count below, so all of them must agree.
		final int chunkSize = 1024 * 1024;
		QueryFileInfo queryFileInfo = queryFileInfo(fileName, fileType, fileSize, md5, chunkSize);
		// A null or unsuccessful query falls back to a single whole-file upload, and that upload's
		// return value becomes the result.
		if (queryFileInfo == null || !queryFileInfo.checkSuccess()) {
			// 服务端错误，直接整体上传文件
			LogUtil.e("服务端错误" + ((queryFileInfo != null) ? queryFileInfo.errMsg+queryFileInfo.errCode : ""));
			return OkHttpUtil.uploadFileToEvrorelSync(tag, file, fileType, progressCallback);
		}
		
		// errCode 0 means the upload should continue from nextIndex; a successful query with any
		// other code carries the id of an existing file.
		if (queryFileInfo.errCode == 0) {
			// 获取下一个待上传分片的序号
			int nextInex = queryFileInfo.nextIndex;
			// 总共需要分片多少份
			long chunkCount = fileSize / chunkSize;
			// 处理不能整除最后一片
			if (fileSize % chunkSize > 0) {
				// For a 2,500,000-byte file, 2,500,000 / 1,048,576 is 2 with 402,848 bytes left
				// over, so chunkCount becomes 3.
				chunkCount += 1;
			}
			
			// 首先更新已上传的文件大小
			long currentSize = (long) nextInex * chunkSize;
			if (progressCallback != null) {
				// For an empty file the percentage is forced to 100 so that nothing is divided by
				// zero.
				progressCallback.progress(currentSize, fileSize, fileSize > 0 ? (int)(currentSize * 100 / fileSize) : 100, 0);
			}
			
			for (int index=nextInex;index<chunkCount;index++) {
				FileInputStream fis = null;
				try {
					// Each chunk reopens the file and skips to index * chunkSize, computed as a
					// long so that offsets past 2 GB stay correct.
					fis = new FileInputStream(file);
					// 读取的字节数
					int count = 0;
					fis.skip((long) index * chunkSize);
					byte[] bs = new byte[chunkSize];
					count = fis.read(bs);
					// In the 2,500,000-byte example the last chunk reads 402,848 bytes, and the
					// array is trimmed to that length so only real file bytes are posted.
					if (count < chunkSize) {
						bs = Arrays.copyOfRange(bs, 0, count);
					}
					
					LogUtil.e("len:" + count);
					// Any exception in this try block, including this one, leaves uploadFile as a
					// new RuntimeException that does not carry the original cause.
					if (count <= 0) {
						// 读取失败
						throw new RuntimeException("分片失败");
					}
					
					// 分片上传
					QueryFileInfo chunkFileInfo = buildAndUploadChunk(buildChunkUploadUrl(md5, index), bs);
					// The chunk's bytes are counted before its reply is checked, so a failed chunk
					// still appears in the reported progress.
					currentSize += count;
					if (progressCallback != null) {
						progressCallback.progress(currentSize, fileSize, (int)(currentSize * 100 / fileSize), 0);
					}
					
					// Cancel is tested first and only after the chunk has been posted, so a cancel
					// set during the final chunk returns 0 even if that reply carried a file id.
					if (aBoolean.get()) {
						LogUtil.e("error:" + (chunkFileInfo == null ? "取消上传" : chunkFileInfo.errMsg));
						break;
					} else if (chunkFileInfo == null || chunkFileInfo.errCode != 0) {
						LogUtil.e("error:" + (chunkFileInfo == null ? "分片上传失败" : chunkFileInfo.errMsg));
						break;
					} else if (chunkFileInfo.fileId > 0) {
						// 说明文件已经成功上传了
						LogUtil.e("fileId:" + chunkFileInfo.fileId);
						// A positive fileId means the server now holds the whole file, so the loop
						// ends with that id.
						fileId = chunkFileInfo.fileId;
						break;
					}
				} catch (Exception e) {
					throw new RuntimeException("分片失败");
				} finally {
					IOUtils.closeQuietly(fis);
				}
			}
		} else {
			// 文件已经存在
			fileId = queryFileInfo.fileId;
		}
		
		return fileId;
	}
	
	/**
	 * 上传单个分片数据
	 * @param urlStr
	 * @param bs
	 * @return
	 */
	private static QueryFileInfo buildAndUploadChunk(String urlStr, byte[] bs) {
		BufferedReader br = null;
		URL url = null;
		BufferedOutputStream bos = null;
		HttpURLConnection httpConnection = null;
		try {
			url = new URL(urlStr);
			// The chunk is posted as a raw octet-stream body with a 3-second connect timeout.
			httpConnection = (HttpURLConnection) url.openConnection();
			// 连接超时
			httpConnection.setConnectTimeout(3000);
			// 请求方式
			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type",
					"binary/octet-stream");
			httpConnection.setDoOutput(true);
			httpConnection.setDoInput(true);
			bos = new BufferedOutputStream(httpConnection.getOutputStream());
			bos.write(bs);
			bos.flush();
			
			int HttpCode = httpConnection.getResponseCode();
			// Only an HTTP 200 body is parsed; any other status, a timeout or an IOException
			// yields null, which uploadFile treats as a failed chunk.
			if (HttpCode == HttpURLConnection.HTTP_OK) {
				br = new BufferedReader(new InputStreamReader(
						httpConnection.getInputStream(), "utf-8"));
				StringBuffer buffer = new StringBuffer();
				
				String line = "";
				// readLine drops line breaks, so the JSON is parsed from the lines joined without
				// them.
				while ((line = br.readLine()) != null) {
					buffer.append(line);
				}
				
				QueryFileInfo fileInfo = JsonUtil.readClass(buffer.toString(), QueryFileInfo.class);
				return fileInfo;
			} else {
				LogUtil.e("error:" + httpConnection.getResponseMessage());
			}
		} catch (SocketTimeoutException e1) {
			// 连接超时了!
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// If closing fails, the RuntimeException thrown from this finally block replaces any
			// value already being returned.
			try {
				if (br != null) {
					br.close();
				}
				
				if (bos != null) {
					bos.close();
				}
				
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("Release resource failed.");
			}
		}
		
		return null;
	}
}
