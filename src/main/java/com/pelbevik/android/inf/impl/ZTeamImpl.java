/*
 * Static entry points for team operations, each sending one request. Each method builds its own
 * request object, copies the arguments into its fields and serializes it into a fresh
 * LimitEndianByteBuf created with capacity 1048. It then hands that buffer to the SocketManager
 * singleton together with the header's sequence number and the caller's listener. Every method
 * returns that same sequence, which is the value given to send with the listener. Calls share no
 * state apart from the singleton, since each creates its own request and buffer.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.input.TeamLeaderCommandData;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.ZTeamModifyInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.output.Z11Req;
import com.pelbevik.android.entity.output.Z21Req;
import com.pelbevik.android.entity.output.Z25Req;
import com.pelbevik.android.entity.output.Z31Req;
import com.pelbevik.android.entity.output.Z41Req;
import com.pelbevik.android.entity.output.Z51Req;
import com.pelbevik.android.entity.output.Z53Req;
import com.pelbevik.android.entity.output.Z71Req;
import com.pelbevik.android.entity.output.Z81Req;
import com.pelbevik.android.entity.output.Z85Req;
import com.pelbevik.android.entity.output.Z93Req;
import com.pelbevik.android.entity.output.Z97Req;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;

import java.util.List;

/**
 * 组队模块外部接口
 */
public abstract class ZTeamImpl extends BaseImpl {
	/**
	 * Always throws; combined with abstract, this leaves the static methods as the only way to use
	 * the class.
	 */
	private ZTeamImpl(){
		throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
	}
	
	public static short dismissTeam(long zTeamId, OnResultTListener listener) {
		Z41Req req = new Z41Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.zTeamId = zTeamId;
			// Serialization runs only after every field is set, so the body holds those values; a
			// field assigned after this call would not reach the sent bytes.
			req.objectToBuffer(body);
		}
		// The sequence is read from the request header. It is the same value returned on the next
		// statement, so the caller gets back the number the listener was registered under.
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	public static short exitTeam(long zTeamId, OnResultTListener listener) {
		Z51Req req = new Z51Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.zTeamId = zTeamId;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	/**
	 * Copies accept, orderNum and text into a Z25Req unchanged; nothing here checks the strings
	 * for null or length before objectToBuffer runs.
	 */
	public static short handleJoinTeamRequest(byte accept, String orderNum,
			String text, OnResultTListener listener) {
		Z25Req req = new Z25Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.accept = accept;
			req.orderNum = orderNum;
			req.text = text;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	/**
	 * The userIdArr reference is stored as given; an empty or null array is not rejected here, and
	 * what it produces in the body depends on Z31Req serialization.
	 */
	public static short inviteToJoinTeam(long zTeamId, long[] userIdArr,
			OnResultTListener listener) {
		Z31Req req = new Z31Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.zTeamId = zTeamId;
			req.userIdArr = userIdArr;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	/**
	 * The whole ZTeamModifyInfo object is placed on the request, so all of its fields are
	 * serialized by Z11Req in one step.
	 */
	public static short modifyTeam(ZTeamModifyInfo teamModifyInfo,
			OnResultTListener listener) {
		Z11Req req = new Z11Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.teamModifyInfo = teamModifyInfo;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}
	
	public static short modifyWatchTeam(long zTeamId, OnResultTListener listener) {
		Z81Req req = new Z81Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.zTeamId = zTeamId;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	/**
	 * Like modifyTeam, this sends a complete settings object rather than individual values.
	 */
	public static short modifyZTeamPersonalSetting(
			ZTeamPersonalSetting setting, OnResultTListener listener) {
		Z71Req req = new Z71Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.setting = setting;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	/**
	 * The list of TeamLeaderCommandData is passed through as is; its size and contents are
	 * checked, if at all, only by Z97Req.
	 */
	public static short removeCaptainCommand(long teamId,
			List<TeamLeaderCommandData> data, OnResultTListener listener) {
		Z97Req req = new Z97Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.teamId = teamId;
			req.data = data;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	/**
	 * Sends the team ID, the user IDs and a type byte together in one Z53Req; no checks are done
	 * on them here.
	 */
	public static short removeMemberFromTeam(long teamId, long[] userIdArr,
			byte type, OnResultTListener listener) {
		Z53Req req = new Z53Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.teamId = teamId;
			req.userIdArr = userIdArr;
			req.type = type;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}
	
	/**
	 * The only method here whose listener is typed, as OnResultTListener<ZTeamInfo>. The four
	 * fields are set in an order that differs from the parameters, which has no effect because
	 * serialization runs after all of them.
	 */
	public static short requestJoinTeam(long zTeamId, long userId, byte type, 
			String text, OnResultTListener<ZTeamInfo> listener) {
		Z21Req req = new Z21Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.zTeamId = zTeamId;
			req.type = type;
			req.text = text;
			req.userId = userId;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}

	/**
	 * Sends one user's role for one team; the role byte is forwarded without range checks.
	 */
	public static short teamPermissionSettings(long teamId, long userId,
			byte role, OnResultTListener listener) {
		Z85Req req = new Z85Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.teamId = teamId;
			req.userId = userId;
			req.role = role;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}
	
	/**
	 * Carries a type and value byte pair, so one request sets a single team option.
	 */
	public static short teamSetUp(long teamId, byte type, byte value,
			OnResultTListener listener) {
		Z93Req req = new Z93Req();
		LimitEndianByteBuf body = new LimitEndianByteBuf(1048);
		{
			req.teamId = teamId;
			req.type = type;
			req.value = value;
			req.objectToBuffer(body);
		}
		SocketManager.getInstance().send(req.getHead().getSequence(), body,
				listener);
		return req.getHead().getSequence();
	}
}
