/*
 * Reports a track download to the /adddownload endpoint without waiting for an answer. It builds a
 * multipart POST from the common parameters plus trackId using Commons HttpClient directly, sends
 * it with 20-second connect and read timeouts, and discards the response. There is no listener, so
 * neither success nor failure reaches the caller; any exception is only printed.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * 下载轨迹统计
 */
class AddDownloadTask implements Runnable {
	
	HttpTrackImpl impl;
	/**
	 * Sent as its decimal string form in the trackId part.
	 */
	long trackId;
	
	public AddDownloadTask(HttpTrackImpl impl, long trackId) {
		super();
		this.impl = impl;
		this.trackId = trackId;
	}
	
	@Override
	public void run() {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/adddownload";
		
		// 轨迹下载统计
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		params.put("trackId", String.valueOf(trackId));
		
		try {
			PostMethod pm = new PostMethod(urlStr){
		          
				//重写此方法，为了指定传输的字符编码，防止乱码  
				@Override  
				public String getRequestCharSet() {  
		          
					return "UTF-8";
				}  
		    }; 
		    
		    //添加请求参数
			List<Part> params1 = new ArrayList<Part>();  
            if (params != null) {  
                for (String key : params.keySet()) { 
                	// Each map entry becomes its own UTF-8 text part, so the body carries one part
                	// per parameter.
                	StringPart sp = new StringPart(key, params.get(key), "utf-8");
                    params1.add(sp);  
                }  
            }  
            
            MultipartRequestEntity mre = new MultipartRequestEntity(params1.toArray(new Part[0]), pm.getParams());
            pm.setRequestEntity(mre);
            
            HttpClient httpClient = new HttpClient();
            //设置网络连接超时
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(20000); 
            
            //设置网络数据传输超时
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(20000);

            try {
                // The status code and body are ignored; releaseConnection in finally frees the
                // connection even when execution throws.
                httpClient.executeMethod(pm);
            } finally {
                pm.releaseConnection();
            }
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
