/*
 * Calls the activity sign-in endpoints over HTTP and hands parsed results to listeners. Each
 * request method takes a sequence from SequenceUtil, submits the network work to HttpAsycUtil and
 * returns the sequence at once. The submitted task then builds a map with ParamsUtil's public
 * params, sends it through a new HttpTransportImpl and reads errCode and errMsg from the JSON
 * reply. Sign-in, batch sign-in and record deletion are static and use CommConst.TOOL_SVR_ADDRESS.
 * The two list queries are instance methods reached through getInstance and use
 * HttpUrlUtil.getEvrorelInterfaceUrl. GroupId writes and reads the local id triples that the
 * activity list query sends.
 */
package com.pelbevik.android.inf.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.android.entity.input.SignInPoint;
import com.pelbevik.android.entity.input.SignInReq;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpAsycUtil;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.ParamsUtil;
import com.pelbevik.android.util.SequenceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivityImpl {
	
	/**
	 * Lazily created singleton. getInstance takes the class lock on every call, so at most one
	 * instance is built even when several threads call it.
	 */
	private volatile static ActivityImpl instance = null;		//单例

	private ActivityImpl(){}
	
	public static ActivityImpl getInstance() {
		synchronized (ActivityImpl.class)
		{
			if(instance == null){
				instance = new ActivityImpl();
			}
		}
		return instance;
	}
	
	/**
	 * The listener is called without a null check, so it must not be null. A null reply reports
	 * code 1 with HttpTrackImpl.NullTips. In a reply without errCode, opt returns null and
	 * toString throws, so the catch reports code 1 with the failed_parse_data text. ranking falls
	 * back to 0 when it is absent.
	 */
	public static short activitySignInAsync(final String phoneNumber, final String personalId, final long groupId, final long signPointId, final long gmtTime
			,final OnResultTListener<Integer> listener) {
		final short sequence = SequenceUtil.getSequence();
		
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				String url = CommConst.TOOL_SVR_ADDRESS+"/activity/signIn";
				Map<String, String> map = new HashMap<String, String>();
				ParamsUtil.putPublicParams(map, true);
				// phoneNumber and personalId are sent only when non-empty, so either may be left
				// out. groupId, signPointId and gmtTime are always sent.
				if (!TextUtils.isEmpty(phoneNumber))
					map.put("phoneNumber", phoneNumber);
				if (!TextUtils.isEmpty(personalId))
					map.put("personalId", personalId);
				map.put("groupId", String.valueOf(groupId));
				map.put("signPointId", String.valueOf(signPointId));
				map.put("gmtTime", String.valueOf(gmtTime));
				String result = new HttpTransportImpl().uploadRefReqForBase(map, url);
				if (result == null) {
					listener.onResponse(sequence, 1, HttpTrackImpl.NullTips,null);
				} else {
					try {
						JSONObject jb = new JSONObject(result);
						int errCode = Integer.parseInt(jb.opt("errCode").toString());
						String errMsg = jb.opt("errMsg") != null ? jb.opt("errMsg").toString() : "";
						int ranking = jb.optInt("ranking", 0);
						listener.onResponse(sequence, errCode, errMsg,ranking);
					} catch (Exception e) {
						e.printStackTrace();
						listener.onResponse(sequence, 1,  HttpContent.httpContext.getString(R.string.failed_parse_data), null);
					}
				}
			}
		});
		return sequence;
	}

	public static short activitySignInBatchAsync(final List<SignInReq> signInReqs, final OnResultListener listener) {
		final short sequence = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				String url = CommConst.TOOL_SVR_ADDRESS+"/activity/batchSignIn";
				Map<String, String> map = new HashMap<String, String>();
				ParamsUtil.putPublicParams(map, true);
				// userId and the public params are merged into the request URL by
				// ParamsUtil.addParamsToUrl, while the request list travels as a JSON body under
				// signInReqs.
				map.put("userId",String.valueOf(BusinessConst.getUserId()));
				String url_StringBuilder = ParamsUtil.addParamsToUrl(url, map);
				com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
				try {
					jsonObject.put("signInReqs",signInReqs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String result = new HttpTransportImpl().httpPostWithJSON(url_StringBuilder, jsonObject.toString());
				// Here an empty reply string is treated the same as a null reply, both giving code
				// 1 with NullTips.
				if (TextUtils.isEmpty(result)) {
					listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
				} else {
					try {
						JSONObject jb = new JSONObject(result);
						int errCode = Integer.parseInt(jb.opt("errCode").toString());
						String errMsg = jb.opt("errMsg") != null ? jb.opt("errMsg").toString() : "";
						listener.onResponse(sequence, errCode, errMsg);
					} catch (Exception e) {
						e.printStackTrace();
						listener.onResponse(sequence, 1,  HttpContent.httpContext.getString(R.string.failed_parse_data));
					}
				}

			}
		});
		return sequence;
	}
	/**
	 * 获取我的活动详情，localIds为空时不上传localIds参数
	 */
	public Short activityReqActivityListAsync(final Collection<GroupId> localIds, final OnResultTListener<List<ActivityInfo>> listener) {
		final short sequence = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrlUtil.getEvrorelInterfaceUrl("activity/reqMyActivityInfo");
				Map<String, String> map = new HashMap<String, String>();
				ParamsUtil.putPublicParams(map, true);
				// localIds is sent only when it is non-null and non-empty, joined by
				// GroupId.toString, so entries (1,2,3) and (4,5,6) become 1,2,3;4,5,6.
				if (localIds != null&&!localIds.isEmpty()) {
					map.put("localIds", GroupId.toString(localIds));
				}

				String result = new HttpTransportImpl().uploadRefReqForBase(map, url);
				if (result == null) {
					listener.onResponse(sequence, 1, HttpTrackImpl.NullTips,null);
				} else {
					JSONObject jb = null;
					try {
						jb = new JSONObject(result);
						int errCode = Integer.parseInt(jb.opt("errCode").toString());
						// Only errCode 0 parses the activityInfo array; if the array is missing,
						// toString throws and the catch reports a parse failure with code 1. On
						// other codes, String.valueOf turns a missing errMsg into the text null.
						if (errCode == 0) {
							List<ActivityInfo> list = JSON.parseArray(jb.opt("activityInfo").toString(), ActivityInfo.class);
							listener.onResponse(sequence, errCode, "", list);
						} else {
							listener.onResponse(sequence, errCode, String.valueOf(jb.opt("errMsg")),null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						listener.onResponse(sequence, 1,  HttpContent.httpContext.getString(R.string.failed_parse_data), null);
					}
				}
			}
		});
		return sequence;
	}
	/**
	 * 根据GroupId获取活动的签到点
	 */
	public Short activityReqGroupSignInfoAsync(final long groupId, final OnResultTListener<List<SignInPoint>> listener) {
		final short sequence = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrlUtil.getEvrorelInterfaceUrl("activity/reqGroupSignInfo");
				Map<String, String> map = new HashMap<String, String>();
				ParamsUtil.putPublicParams(map, true);
				map.put("groupId", ""+groupId);
				String result = new HttpTransportImpl().uploadRefReqForBase(map, url);
				if (result == null) {
					listener.onResponse(sequence, 1, HttpTrackImpl.NullTips,null);
				} else {
					JSONObject jb = null;
					try {
						jb = new JSONObject(result);
						int errCode = Integer.parseInt(jb.opt("errCode").toString());
						// Follows the same pattern as the activity list query, reading the
						// signInPoint array only on errCode 0.
						if (errCode == 0) {
							List<SignInPoint> list = JSON.parseArray(jb.opt("signInPoint").toString(), SignInPoint.class);
							listener.onResponse(sequence, errCode, "", list);
						} else {
							listener.onResponse(sequence, errCode, String.valueOf(jb.opt("errMsg")),null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						listener.onResponse(sequence, 1,  HttpContent.httpContext.getString(R.string.failed_parse_data), null);
					}
				}
			}
		});
		return sequence;
	}

	public static short activityDeleteSignInRecordAsync(final long groupId, final long activityId, final OnResultListener listener) {
		final short sequence = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				String url = CommConst.TOOL_SVR_ADDRESS+"/activity/deleteSignInRecord";
				Map<String, String> map = new HashMap<String, String>();
				ParamsUtil.putPublicParams(map, true);
				map.put("groupId", ""+groupId);
				map.put("activityId",""+activityId);

				String result = new HttpTransportImpl().uploadRefReqForBase(map, url);

				if (result == null) {
					listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
				} else {
					try {
						JSONObject jb = new JSONObject(result);
						int errCode = Integer.parseInt(jb.opt("errCode").toString());
						String errMsg = jb.opt("errMsg") != null ? jb.opt("errMsg").toString() : "";
						listener.onResponse(sequence, errCode, errMsg);
					} catch (Exception e) {
						e.printStackTrace();
						listener.onResponse(sequence, 1,  HttpContent.httpContext.getString(R.string.failed_parse_data));
					}
				}
			}
		});
		return sequence;
	}

	/**
	 * Holds one local record's activityId, groupId and updateTime, written as comma-separated text
	 * by toString and read back by parse.
	 */
	public static class GroupId {
		public long activityId;
		public long groupId;
		public long updateTime;

		public GroupId(long activityId, long groupId, long updateTime) {
			super();
			this.activityId = activityId;
			this.groupId = groupId;
			this.updateTime = updateTime;
		}

		@Override
		public String toString() {
			return activityId + "," + groupId + "," + updateTime;
		}

		public static String toString(Collection<GroupId> groupIds) {
			StringBuilder builder = new StringBuilder();
			int count = 0;
			for (GroupId gid : groupIds) {
				builder.append(gid.toString());
				// The separator goes after every element but the last, tracked by a counter
				// because a Collection has no index. An empty collection yields an empty string.
				if (count < (groupIds.size() - 1)) {
					builder.append(";");
				}
				count++;
			}
			return builder.toString();
		}

		/**
		 * Returns null for empty input or for an activityId that is not positive. Missing trailing
		 * parts default to 0, so 7,8 gives groupId 8 and updateTime 0, while 0,5,9 gives null. A
		 * part that is not a number makes Long.valueOf throw NumberFormatException.
		 */
		public static GroupId parse(String localid) {
			if (TextUtils.isEmpty(localid)) {
				return null;
			}
			String[] ls = localid.split(",");

			long activityId = (ls.length > 0 && ls[0] != null) ? Long.valueOf(ls[0]) : 0;
			long groupId = (ls.length > 1 && ls[1] != null) ? Long.valueOf(ls[1]) : 0;
			long updateTime = (ls.length > 2 && ls[2] != null) ? Long.valueOf(ls[2]) : 0;
			if (activityId > 0)
				return new GroupId(activityId, groupId, updateTime);
			return null;
		}
	}

}
