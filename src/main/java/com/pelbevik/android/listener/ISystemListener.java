package com.pelbevik.android.listener;

import com.pelbevik.android.api.U39Command;
import com.pelbevik.android.api.U41Command;
import com.pelbevik.android.entity.output.S13Req;
import com.pelbevik.android.entity.output.S9Req;
import com.pelbevik.android.entity.output.U27Req;
import com.pelbevik.android.entity.output.U31Req;
import com.pelbevik.android.entity.output.U33Req;
import com.pelbevik.android.entity.output.U35Req;

/**
 * Callbacks for notifications pushed by the server. Every method must be implemented, since there
 * are no default bodies.
 */
public interface ISystemListener {

	/**
	 * 连接就绪，可认为已登录
	 */
	void onConnectReady();

	/**
	 * 配置有变更
	 * @param s9
	 */
	void onReceiveConfigRefreshed(S9Req s9);


	/***
	 * 针对个人联系信息查询的通知，该消息可以认为是参数验证结果的通知
	 * 参见U26Command.U26Resp中的status值{@link CommonStatus}
	 *
	 * @param u27Req 用户联系信息验证结果
	 */
	void onReceiveUserInfoResult(U27Req u27Req);

	/***
	 * 收到服务端领队赠送消息
	 * @param u31Req  verifyMessage为投票过程id, 可以用来关联投票过程
	 */
	void onReceiveLeaderResult(U31Req u31Req);

	/***
	 * 收到服务端领队移交消息
	 * @param u33Req verifyMessage为投票过程id, 可以用来关联投票过程
	 */
	void onReceiveLeaderTransfer(U33Req u33Req);

	/***
	 * 收到服务器的闭包结果
	 * @param s13Req
	 *            闭包结果通知
	 */
	void onReceiveClosureResult(S13Req s13Req);

	/***
	 * 收到用户信息改变通知
	 *
	 * @param type
	 *            {@link UserInfoChangeType}
	 * @param targetId
	 *            对应targetId
	 */
	void onReceiveUserInfoChange(byte type, long targetId);

	/**
	 * 收到俱乐部保险过期通知
	 * @param u35Req 保险到期通知
	 */
	void onReceiveClubInsuranceExpired(U35Req u35Req);

	/**
	 * Same signature as IClosureListener.onNotOnlineRequest. A class implementing both interfaces
	 * supplies one method that serves both.
	 */
	void onNotOnlineRequest(byte u27SysRefreshConnReq, String inputData, String scanSourceInfo);

	/** 安全守护状态（U39）；不关心的监听者不做处理 */
	default void onReceiveSafeGuardStatus(U39Command.U39Req req) {}

	/** 安全守护通知（U41） */
	default void onReceiveSafeGuard(U41Command.U41Req req) {}
}
