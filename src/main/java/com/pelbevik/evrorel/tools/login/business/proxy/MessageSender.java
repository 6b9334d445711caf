/*
 * Gives callers one static entry point for sending chat messages with ten kinds of payload: text,
 * file, position, interest point, share info, outing, team-leader command, track, dynamic and URL
 * share. Each method hands its arguments to the matching MessageImpl method unchanged and in the
 * same order, and returns the short that MessageImpl returns. The class keeps no state of its own,
 * so the calls need no particular order.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.M2Res;
import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.entity.output.ShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.inf.impl.MessageImpl;
import com.pelbevik.android.listener.OnResultTListener;

/**
 * Every member is a static pass-through, so the class is used without an instance. A change to any
 * MessageImpl signature has to be repeated here, method by method.
 */
public class MessageSender {
	
	/**
	 * All ten methods share this argument shape. sendUserId, insertDbFlag and msgId go through as
	 * given, and the M2Res listener is the same object MessageImpl receives, so its outcome
	 * reaches the caller through that listener and through the returned short.
	 */
	public static short sendText(long sendUserId, byte insertDbFlag, String text, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendText(sendUserId, insertDbFlag, text, msgId, listener);
	}

	public static  short sendFile(long sendUserId, byte insertDbFlag, FileInfo fromFile, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendFile(sendUserId, insertDbFlag, fromFile, msgId, listener);
	}

	public static  short sendPos(long sendUserId, byte insertDbFlag, PosInfo poi, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendPos(sendUserId, insertDbFlag, poi, msgId, listener);
	}

	public static  short sendInterestPoint(long sendUserId, byte insertDbFlag, InterestPoint interestPoint, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendInterestPoint(sendUserId, insertDbFlag, interestPoint, msgId, listener);
	}

	public static  short sendShareInfo(long sendUserId, byte insertDbFlag, ShareInfo shareInfo, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendShareInfo(sendUserId, insertDbFlag, shareInfo, msgId, listener);
	}

	public static  short sendOuting(long sendUserId, byte insertDbFlag, OutingShareInfo outingShareInfo, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendOuting(sendUserId, insertDbFlag, outingShareInfo, msgId, listener);
	}

	public static  short sendCaptainCommand(long sendUserId,byte insertDbFlag,  TeamLeaderCommand cmd, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendCaptainCommand(sendUserId, insertDbFlag, cmd, msgId, listener);
	}

	public static  short sendShareTrack(long sendUserId, byte insertDbFlag, TrackShareInfo info, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendShareTrack(sendUserId, insertDbFlag, info, msgId, listener);
	}

	public static short sendShareDynamic(long sendUserId, byte insertDbFlag, DynamicShareInfo dynamicInfo, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendShareDynamic(sendUserId, insertDbFlag, dynamicInfo, msgId, listener);
	}

	public static short sendShareUrl(long sendUserId, byte insertDbFlag, ShareUrlInfo shareUrlInfo, long msgId, OnResultTListener<M2Res> listener) {
		return MessageImpl.sendShareUrl(sendUserId, insertDbFlag, shareUrlInfo, msgId, listener);
	}

}
