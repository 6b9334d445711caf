/*
 * Multipart request entity that streams its parts through a CountingOutputStream, so the upload
 * for the given sequence reports percentage progress against fileLen. A new counting wrapper is
 * made on each writeRequest call, while its progress and cancel state live in that class's static
 * maps keyed by sequence.
 */
package com.pelbevik.android.file;

import com.pelbevik.android.listener.OnFileProgressListener;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class CustomMultipartEntity extends MultipartRequestEntity
{
	private short sequence;
	private long fileLen;
	private OnFileProgressListener listener;
	
	public CustomMultipartEntity(final Part[] parts,HttpMethodParams params, short sequence,long fileLen,OnFileProgressListener listener) {
		super(parts, params);
		this.sequence = sequence;
		this.fileLen = fileLen;
		this.listener = listener;
	}
	
	@Override
	public void writeRequest(OutputStream out) throws IOException 
	   {
		   //包装输出流以统计上传进度
	       super.writeRequest(new CountingOutputStream(out,sequence,fileLen,listener));
	   }
}
