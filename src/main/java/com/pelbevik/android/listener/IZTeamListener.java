/*
 * Callbacks for team-related notifications, where each method receives the decoded request object
 * for one kind of notice. No method has a default body, so an implementer must provide every one
 * of them. This includes both overloads of onMemberJoin, one taking a UserInfo and ZTeamInfo pair
 * and one taking a Z37Req. It also includes both overloads of onMemberRemoved, one for Z55Req and
 * one for Z57Req.
 */
package com.pelbevik.android.listener;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.input.Z23Req;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.output.Z103Req;
import com.pelbevik.android.entity.output.Z13Req;
import com.pelbevik.android.entity.output.Z27Req;
import com.pelbevik.android.entity.output.Z33Req;
import com.pelbevik.android.entity.output.Z37Req;
import com.pelbevik.android.entity.output.Z43Req;
import com.pelbevik.android.entity.output.Z55Req;
import com.pelbevik.android.entity.output.Z57Req;
import com.pelbevik.android.entity.output.Z61Req;
import com.pelbevik.android.entity.output.Z73Req;
import com.pelbevik.android.entity.output.Z87Req;
import com.pelbevik.android.entity.output.Z91Req;
import com.pelbevik.android.entity.output.Z95Req;
import com.pelbevik.android.entity.output.Z99Req;

/**
 * 以下消息通知序号为103--组队相关通知
 */
public interface IZTeamListener {

	void onZteamCommentReq(Z103Req z103Req);

	/***
	 * 收到组队队长状态消息
	 */
	void onUserPoseChanged(Z61Req req);

	/***
	 * 申请结果通知
	 */
	void onReceiveJoinResponse(Z27Req req);

	/***
	 * 收到队伍信息改变
	 */
	void onTeamInfoChanged(Z13Req req);

	/***
	 * 队员加入组队
	 */
	void onMemberJoin(UserInfo userInfo, ZTeamInfo zTeamInfo);
	
	/***
	 * 队员加入组队
	 */
	void onMemberJoin(Z37Req m);

	/***
	 * 队员离开队伍
	 */
	void onMemberRemoved(Z55Req m);
	
	/***
	 * 队员离开队伍
	 */
	void onMemberRemoved(Z57Req m);

	/***
	 * 解散队伍
	 * @param m
	 */
	void onTeamDismiss(Z43Req m);

	/***
	 * 问队员收到邀请队伍的信息
	 */
	void onReceiveInviteInfo(Z33Req req);

	/***
	 * 收到申请组队消息
	 */
	void onReceiveJoinReq(Z23Req req);
	/**
	 * 收到权限设置信息
	 */
	void onPermissionSettings(Z87Req req);
	
	/**
	 * 自己人员设置
	 * @param req
	 */
	void onReceiveMemberPersonalSet(Z73Req req);
	
	/**
	 * 开放领队功能
	 * @param req
	 */
	void onCaptainSettings(Z95Req req);
	
	/**
	 * 清除俱乐部未挂靠游客
	 * @param req
	 */
	void onTouristClear(Z91Req req);
	
	/**
	 * 清除领队命令
	 * @param req
	 */
	void onCaptainCommandClear(Z99Req req);
}
