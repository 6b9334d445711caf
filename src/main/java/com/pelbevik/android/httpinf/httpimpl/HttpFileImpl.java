/*
 * Moves files to and from the file server through FileServerUtil, putting the user id and auth
 * code from BusinessConst into each request map. Downloads draw a fresh sequence from
 * SequenceUtil. Uploads run synchronously under the caller's sequence. reqCancelUpload passes that
 * sequence to CountingOutputStream.cancel, and after its readability check uploadFile consults
 * CountingOutputStream.isCancel before each callback.
 */
package com.pelbevik.android.httpinf.httpimpl;

import com.pelbevik.android.GlobalFileTicketManager;
import com.pelbevik.android.file.CountingOutputStream;
import com.pelbevik.android.file.FileServerUtil;
import com.pelbevik.android.httpinf.IHttpFile;
import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.Logger;
import com.pelbevik.android.util.SequenceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpFileImpl implements IHttpFile{

	private static Logger log = Logger.getLogger(HttpFileImpl.class);
	
	@Override
	public Short downloadFile(long fileId, byte spec, String filePath,
			OnFileProgressListener listener) {
		// The sequence is returned even when downloadAsStream throws, since the exception is only
		// printed.
		short sequence = SequenceUtil.getSequence();
		Map<String, String> map = new HashMap<String, String>();
		map.put("fileid", String.valueOf(fileId));
		map.put("spec", String.valueOf(spec));
		map.put("userId", String.valueOf(BusinessConst.getUserId()));
		map.put("sessionId", BusinessConst.getAuthCode());
		
		try {
			FileServerUtil.downloadAsStream(map, filePath, sequence, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sequence;
	}

	@Override
	public Short reqCancelDownload(long callSequence,OnResultListener listener) {
		// The cancel reply gets a new sequence rather than callSequence, and reports code 0 right
		// after FileServerUtil.cancel returns.
		short sequence = SequenceUtil.getSequence();
		FileServerUtil.cancel(callSequence);
		
		if (listener != null)
			listener.onResponse(sequence, 0, "");
		
		return sequence;
	}
	
	@Override
	public Short uploadFile(short sequence, String filePath, int fileType,  byte spec, OnFileProgressListener listener) {
		try {
			// The finally block calls rmvCanel on every exit, including the early -1 return for an
			// unreadable file.
			CountingOutputStream.addCancel(sequence);
			File file = new File(filePath);
			if (!file.canRead()) {
				if (listener != null)
					listener.onProgressChanged(sequence, 1001, "文件不存在", 0, 0, System.currentTimeMillis());
				return (short) -1;
			}
			
			Map<String, String> map = new HashMap<String, String>();
			map.put("fileType", "" + fileType);
			map.put("spec", String.valueOf(spec));
			map.put("userId", Long.toString(BusinessConst.getUserId()));
			map.put("sessionId", BusinessConst.getAuthCode());
			log.info("upload file params-->" + map);
			long ticket = FileServerUtil.upload(filePath, map, sequence, listener);
			// Any ticket below 1 is a failure: -1 also logs the login hint, while for example 0
			// reports code 1001 with ticket 0. Success reports code 0, progress 100 and the
			// ticket.
			if(ticket < 1) {
				if(ticket == -1) {
					if(log.isInfoEnabled()){
						log.info("Illegal user, please confirm that you login.");
					}
				}
				if (listener != null&&!CountingOutputStream.isCancel(sequence))
					listener.onProgressChanged(sequence, 1001, "上传失败", ticket, 0, System.currentTimeMillis());
				return (short) -1;
			}
			// The ticket is stored under the upload's sequence before the success callback is
			// made.
			GlobalFileTicketManager.addFileTicket(sequence, ticket);
			if (listener != null&&!CountingOutputStream.isCancel(sequence)) {
				listener.onProgressChanged(sequence, 0, "", ticket, 100, System.currentTimeMillis());
			}
			return sequence;
		} catch (Exception e) {
			// Exceptions report code 1002 rather than the 1001 used for an unreadable file or a
			// bad ticket.
			if (listener != null && !CountingOutputStream.isCancel(sequence))
				listener.onProgressChanged(sequence, 1002, "发送失败", 0, 0, System.currentTimeMillis());
			
			e.printStackTrace();
			return (short) -1;
		} finally {
			CountingOutputStream.rmvCanel(sequence);
		}
	}

	@Override
	public Short reqCancelUpload(short sequence,OnResultListener listener) {
		// Returns the sequence it was given, unlike reqCancelDownload, which draws a new one.
		CountingOutputStream.cancel(sequence);
		
		if (listener != null)
			listener.onResponse(sequence, 0, "");
		
		return sequence;
	}
}
