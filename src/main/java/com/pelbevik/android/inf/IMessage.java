package com.pelbevik.android.inf;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.M2Res;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.entity.output.ShareInfo;
import com.pelbevik.android.listener.OnResultTListener;

/**
 * 消息
 */
public interface IMessage {
	
	/**
	 * @category 发送文本消息
	 * @param targetId 	目标ID
	 * @param sloat		槽位
	 * @param content	消息内容
	 * @param msgId		消息的ID
	 * @param listener	请求结果监听
	 */
	public abstract short sendText(long targetId, byte sloat, String content,long msgId, OnResultTListener<M2Res> listener);

	/**
	 * @category	发送位置消息
	 * @param targetId	目标ID
	 * @param sloat	槽位
	 * @param content	位置信息      
	 * @param msgId	消息的ID
	 * @param listener	请求结果监听
	 */
	public abstract short sendPos(long targetId, byte sloat, PosInfo content,long msgId, OnResultTListener<M2Res> listener);

	/**
	 * @category 发送标点  	
	 * @param targetId	目标ID
	 * @param sloat	槽位
	 * @param content	兴趣点信息
	 * @param msgId	消息的ID
	 * @param listener	请求结果监听
	 */
	public abstract short sendInterestPoint(long targetId, byte sloat, InterestPoint content,long msgId, OnResultTListener<M2Res> listener);

	/**
	 * @category	发送分享点
	 * @param targetId	目标ID
	 * @param sloat	槽位
	 * @param content	内容
	 * @param msgId	消息的ID
	 * @param listener	请求结果监听
	 */
	public abstract short sendShareInfo(long targetId, byte sloat, ShareInfo content,long msgId, OnResultTListener<M2Res> listener);
	
	/**
	 * 发送二进制文件消息
	 * @param file 要上传的文件
	 */
	public abstract short sendFile(long targetId, byte spec, FileInfo file, long msgId, OnResultTListener<M2Res> listener);
	
	
}
