/*
 * Sends one user-info change notice. The type and target ID are copied into a U11Req, which is
 * serialized into a new buffer and passed to SocketManager with the listener. The request header's
 * sequence number is returned.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.output.U11Req;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;

/**
 * 用户模块外部接口
 */
public abstract class UserImpl extends BaseImpl {
	/**
	 * Always throws, so the class is used only through its static method.
	 */
	private UserImpl(){
		throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
	}
	
	/**
	 * @funcname(方法名)：sendUserInfoChange
	 * @description(功能描述)：发送用户信息变更通知
	 * @param type 变更信息类型 {@link UserInfoChangeType}
	 * @param targetId 类型对应目标ID
	 */
	public static short sendUserInfoChange(byte type, long targetId, OnResultTListener listener) {
		U11Req req = new U11Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.type = type;
			req.targetId = targetId;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}
}
