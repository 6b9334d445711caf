/*
 * Provides one shared object through which the app makes its server calls for tracks, accounts,
 * interest points, albums, messages and sport records. Most public methods draw a short sequence
 * number from SequenceUtil and may first check the locally cached login with validate. They then
 * pass a task object to HttpAsycUtil.submit and return the sequence at once, so the caller can
 * match the later listener callback to its request. When the login check fails, the listener is
 * called on the caller's own thread with code 1 and no task is submitted. The sport-record, mark,
 * POST-stream and map-lookup methods instead run on the calling thread and return parsed results
 * directly. Every JSON parse in the class locks the shared static obj, so no two of them run at
 * the same time.
 */
package com.pelbevik.android.inf.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.InterestPointExt;
import com.pelbevik.android.entity.input.SportMarkInfo;
import com.pelbevik.android.entity.input.TrackMarkInfo;
import com.pelbevik.android.entity.output.DeviceData;
import com.pelbevik.android.entity.output.FeedbackData;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.entity.output.TrackSearchInfoForHttp;
import com.pelbevik.android.listener.OnFeedbackListener;
import com.pelbevik.android.listener.OnFileProgressListener;
import com.pelbevik.android.listener.OnFileProgressListenerForHttp;
import com.pelbevik.android.listener.OnRegisterListener;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.listener.OnSearchThirdpartyAssociatedAccountListener;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.entity.po.AccountType;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.toolclient.FileServerUtil;
import com.pelbevik.android.util.HttpAsycUtil;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;
import com.pelbevik.android.util.SequenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求接口
 */
public class HttpTrackImpl {

	/**
	 * This is resolved once, when the class is initialised, so HttpContent.httpContext must
	 * already be set before any member of this class is first used. uploadSportInfo reports it
	 * when an upload comes back null or empty.
	 */
	public static final String NullTips = HttpContent.httpContext.getString(R.string.network_connection_failure);
	
	/**
	 * This is the lock object for JSON parsing. Each new JSONObject(...) and each fastjson
	 * parseArray in this class runs inside synchronized on it, so parses started from different
	 * worker threads are serialized.
	 */
	static Object obj = new Object();

	
	/**
	 * This is created on first use by getInstance. Because that accessor is synchronized, two
	 * threads calling it together still end up sharing a single instance.
	 */
	private static HttpTrackImpl instance = null;

	public static synchronized HttpTrackImpl getInstance() {
		if (instance == null) {
			instance = new HttpTrackImpl();
		}
		return instance;
	}
	
	/**
	 * The constructor is protected, so outside code obtains the object through getInstance.
	 * Subclasses and classes in the same package can still construct it.
	 */
	protected HttpTrackImpl()  {

	}
	
	
	/**
	 * 我的轨迹信息查询
	 * @param name 指定轨迹名称
	 * @param uid 用户Id
	 * @return
	 */
	public Short reqSearchMyTracks(final String name, final Long uid, final PageInfo page, final OnTrackResultListenerForArr onTrackResultListener) {
		// The sequence is drawn on the caller's thread before anything is submitted. The same
		// number is both returned here and handed to SearchMyTracksTask along with the listener,
		// which lets the caller pair the answer with this request.
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The task is built and run inside the submitted Runnable, so all of its work
				// happens on HttpAsycUtil's thread and not the caller's.
				new SearchMyTracksTask(HttpTrackImpl.this, uid, name, page, onTrackResultListener, seq).run();
			}
		});
		// This returns before the request has finished. The outcome is delivered through the
		// listener given to the task, not through the return value.
		return seq;
	}
	
	/**
	 * 获取公钥
	 * @param uAccType
	 * @param onTrackResultListener
	 * @return
	 */
	public Short getPublicKey(final Byte uAccType, final OnTrackResultListener onTrackResultListener) {
		// Unlike most account changes, this has no validate check, so it can be called before
		// anyone has logged in.
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new GetPublicKeyTask(HttpTrackImpl.this, uAccType, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 修改密码
	 * @param uAccount 用户账号
	 * @param uAccType 用户账号类型
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @param uValidCode 验证码
	 * @return
	 */
	public Short reqModifyPassword(final Long uAccount, final String oldPassword, final Byte uAccType, final String newPassword, final String uValidCode, final OnTrackResultListener onTrackResultListener) {
		// The sequence is drawn before the login check so that a synchronous failure and a later
		// asynchronous result carry the same kind of identifier.
		final short seq = SequenceUtil.getSequence();
		// 账号类型为3时不校验登录状态
		if(uAccType.byteValue() != 3 && !validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())){
			onTrackResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The task takes uValidCode before uAccType and the passwords after them, which is
				// a different order from this method's parameters. Keep the two lists aligned when
				// editing either one.
				new ModifyPasswordTask(HttpTrackImpl.this, uAccount, uValidCode, uAccType, oldPassword, newPassword, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 修改用户昵称
	 * @param uNickName 用户昵称
	 * @return
	 */
	public Short reqModifyUserName(final String uNickName, final OnTrackResultListener onTrackResultListener) {
		// This has no validate check, unlike reqModifyUserInfo just below, so the task runs even
		// with no cached login.
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new ModifyUsernameRunnable(HttpTrackImpl.this, uNickName, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 修改用户信息
	 * @param params 用户信息
	 * @return
	 */
	public Short reqModifyUserInfo(final String params, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		// The login test comes before submission. On failure onResponse fires on the calling
		// thread, before this method has even returned the seq.
		if(!this.validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())){
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new ModifyUserPropertyTask(HttpTrackImpl.this, params, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 用户认证
	 * @param uAccType 用户账号类型
	 * @param uAccount 用户账号
	 * @param uPassword 用户密码
	 * @return
	 */
	public Short reqUserAuthentication(final AccountType uAccType , final String uAccount , final String uPassword, final OnTrackResultListener onTrackResultListener) {
		// This runs without the validate check. It receives the account type as an AccountType
		// rather than the Byte used by reqModifyPassword.
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new UserAuthenticationTask(HttpTrackImpl.this, uAccType, uAccount, uPassword, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 退出登录
	 * @return
	 */
	public short reqLoginOut(final OnResultListener onResultListener){
		// This is the only request method here that returns a primitive short; the other
		// sequence-returning methods box it as Short.
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new LogoutRunnable(HttpTrackImpl.this, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 上传轨迹
	 * @param tid
	 * @param filepath
	 * @param isPrivate
	 * @return
	 */
	public Short reqUpLoadTrackInfo(final long tid, final String filepath,final boolean isPrivate, final OnFileProgressListenerForHttp onFileProgressListener) {
		final short seq = SequenceUtil.getSequence();
		// Code 1 marks an authentication failure. The three numeric fields are sent as 0 and the
		// time field gets the current wall-clock milliseconds.
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onFileProgressListener.onProgressChanged(seq,
					1, HttpContent.httpContext.getString(R.string.user_authentication_fails), 0, 0, 0, System.currentTimeMillis());
			return seq;
		}
		final File file =new File(filepath);
		// File.canRead is false for a missing file as well as for an unreadable one, so both cases
		// report code 2 before any thread work starts.
		if(!file.canRead()){
			onFileProgressListener.onProgressChanged(seq, 2, HttpContent.httpContext.getString(R.string.file_not_exist), 0, 0, 0, System.currentTimeMillis());
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The File object checked above is the one handed to the task, so the path is
				// resolved only once.
				new UploadTrackTask(HttpTrackImpl.this, tid, isPrivate, file, seq, onFileProgressListener).run();
			}
		});
		return seq;
	}
	
	
	/**
	 * 下载轨迹
	 * @param trkId
	 * @param fileType
	 * @param version
	 * @param savePath
	 * @param seq
	 * @param onFileProgressListener
	 * @return
	 */
	public Short reqDownTrackInfo(final long trkId, final Byte fileType, final Byte version, final String savePath, final boolean isBoolean, final short seq,
			  final OnFileProgressListener onFileProgressListener){
		// This uses the caller's seq instead of drawing a new one and calls
		// FileServerUtil.downloadTrack directly, with a fixed 2 as its second argument. The same
		// seq is returned unchanged.
		FileServerUtil.downloadTrack(trkId, 2, savePath, onFileProgressListener, seq);
		return seq;
	}
	
	/**
	 * 阻塞下载轨迹
	 * @param trkId
	 * @param fileType
	 * @param version
	 * @param savePath
	 * @param onFileProgressListener
	 * @return
	 */
	public Short reqDownTrackInfoSync(final long trkId, final Byte fileType, final Byte version, final String savePath,
			  final OnFileProgressListener onFileProgressListener){
		final short seq = SequenceUtil.getSequence();
		// This draws its own seq and calls FileServerUtil.downloadTrackSync on the calling thread,
		// so it returns only after that call has returned.
		FileServerUtil.downloadTrackSync(trkId, 2, savePath, onFileProgressListener, seq);
		return seq;
	}
	
	/**
	 * 删除轨迹
	 * @param trackIds
	 * @return
	 */
	public Short reqDelTrackInfo(final Collection<Long> trackIds, final OnTrackResultListener onTrackResultListener){
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onTrackResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// Unlike the sibling tasks, DeleteTracksTask is given no reference to this
				// instance, only the ids, the listener and the seq.
				new DeleteTracksTask(trackIds, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 上传轨迹标签
	 * @param tracklabel
	 * @return
	 */
	public Short reqCustomTrackLabel(final List<String> tracklabel, final OnTrackResultListenerForArr onTrackResultListenerForArr){
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			// Listeners for array results report failure through onResponseForObjArr rather than
			// onResponse, but they use the same code 1 and message.
			onTrackResultListenerForArr.onResponseForObjArr(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new CustomerTagsTask(HttpTrackImpl.this, tracklabel, onTrackResultListenerForArr, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 修改轨迹标签
	 * @param trackId 轨迹ID
	 * @param tagIds 轨迹标签IDs
	 * @return
	 */
	public Short reqModifyTrackLabel(final long trackId, final List<Long> tagIds, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The track id and the complete list of tag ids go to the task together. The list
				// is captured by reference, so changing it before the task runs changes what gets
				// sent.
				new UpdateTrackTagsTask(HttpTrackImpl.this, trackId, tagIds, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 条件下搜索轨迹
	 * 
	 * @param page
	 *            分页信息
	 * @param tracksearch
	 *            查询条件
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @return
	 */
	public Short reqSearchTrackInfo(final PageInfo page, final TrackSearchInfoForHttp tracksearch,
			final float latitude,final float longitude, final OnTrackResultListenerForArr onTrackResultListener) {
		final short seq = SequenceUtil.getSequence();
		// The common request fields are added on the caller's thread by ParamsUtil.putPublicParams
		// with true. The finished map is captured by the task.
		final Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		// Despite the variable's name, this map holds only the two coordinates turned into text;
		// for example, latitude 31.5f becomes "31.5".
		final Map<String, String> files = new HashMap<String, String>();
		files.put("latitude",String.valueOf(latitude));
		files.put("longitude",String.valueOf(longitude));
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The page, the search conditions and both maps reach SearchTracksTask unchanged,
				// and no login check is done first.
				new SearchTracksTask(HttpTrackImpl.this, page, tracksearch, params, files, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 获取轨迹版本信息
	 * @param trackIds
	 * @param onTrackResultListenerForArr
	 * @return
	 */
	public Short reqTrackVerInfo(final List<Long> trackIds,final OnTrackResultListenerForArr onTrackResultListenerForArr) {
		final short seq = SequenceUtil.getSequence();
		// There is no validate check, so version information can be asked for while logged out.
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new TrackVersionsTask(HttpTrackImpl.this, trackIds, onTrackResultListenerForArr, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询我上传的轨迹列表
	 * @param onResultListener
	 * @return
	 */
	public Short reqSearchUploadedTrack(final OnTrackResultListenerForArr onResultListener) {
		final short seq = SequenceUtil.getSequence();
		// Listing the user's own uploads needs the cached login. MyTracksTask receives no user id,
		// only this instance, the listener and the seq.
		if(!this.validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())){
			onResultListener.onResponseForObjArr(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new MyTracksTask(HttpTrackImpl.this, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 轨迹下载次数统计接口
	 * @param fileId
	 * @param onTrackResultListener
	 * @return
	 */
	public Short reqTrackDownloads(final long fileId, final OnTrackResultListener onTrackResultListener) {
		final short seq = SequenceUtil.getSequence();
		// This counts downloads by file id with no login check and reports back through
		// onTrackResultListener.
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new TrackDownloadsTask(HttpTrackImpl.this, fileId, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 修改轨迹类型
	 * @param trackId
	 * @param orderType
	 * @return
	 */
	public Short reqModifyTrackType(final long trackId, final long orderType, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		// Changing a track's type needs the cached login; orderType is passed to the task as the
		// new value.
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new UpdateTrackTypeTask(HttpTrackImpl.this, trackId, orderType, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询轨迹类型列表
	 * @return
	 */
	public Short reqSearchTrackCategory(final OnTrackResultListenerForArr onTrackResultListenerForArr) {
		final short seq = SequenceUtil.getSequence();
		// The category list is fetched without a login check.
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new AllTrackTypesTask(HttpTrackImpl.this, onTrackResultListenerForArr, seq).run();
			}
		});
		
		return seq;
	}
	
	/**
	 * 查询轨迹标签
	 * @param trackId
	 * @return
	 */
	public Short reqSearchTrackTag(final long trackId, final OnTrackResultListenerForArr onTrackResultListenerForArr) {
		final short seq = SequenceUtil.getSequence();
		// Reading a track's tags needs no login, unlike reqModifyTrackLabel, which writes them.
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new GetTrackTagsTask(HttpTrackImpl.this, trackId, onTrackResultListenerForArr, seq).run();
			}
		});
		return seq;
	}
	
	
	/**
	 * 注册
	 * @param regData
	 * @param onRegisterListener
	 * @return
	 */
	public Short register(final RegData regData, final OnRegisterListener onRegisterListener) {
		final short seq = SequenceUtil.getSequence();
		// Registration runs without a validate check and uses OnRegisterListener instead of the
		// track listeners.
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new RegisterTask(HttpTrackImpl.this, regData, onRegisterListener, seq).run();
			}
		});
		return seq;
	}
	
	
	/**
	 * 设备注册
	 * 
	 * @param deviceData
	 * @param onResultListener
	 * @return
	 */
	public Short DeviceReg(final DeviceData deviceData, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// DeviceReg and DeviceReg2 take the same inputs. This one submits AddDeviceTask,
				// and DeviceReg2 submits AddDeviceEncryptedTask.
				new AddDeviceTask(HttpTrackImpl.this, deviceData, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	
	public Short DeviceReg2(final DeviceData deviceData, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// The encrypted variant has the same shape and sequence handling as DeviceReg;
				// only the task type differs.
				new AddDeviceEncryptedTask(HttpTrackImpl.this, deviceData, onResultListener, seq).run();
			}
		});
		return seq;
	}


	/**
	 * 活跃用户
	 * 
	 * @param devId
	 * @return
	 */
	public Short dayActiveUser(final String devId, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The device id string is the only input, and there is no login check.
				new DayActiveUserTask(HttpTrackImpl.this, devId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 发送反馈信息
	 * @param feedbackData
	 * @param onFeedbackListener
	 * @return
	 */
	public Short sendFeedback(final FeedbackData feedbackData, final OnFeedbackListener onFeedbackListener) {
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())) {
			// The feedback listener takes a fourth argument, which is an empty string on this
			// early failure.
			onFeedbackListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails), "");
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new FeedbackTask(HttpTrackImpl.this, feedbackData, onFeedbackListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 扩大轨迹下载次数
	 * @param trackId 轨迹ID
	 * @return
	 */
	public Short enlargeTrackDownloadTimes(final long trackId){
		// A sequence is drawn even though this method has no listener, so the caller gets an id
		// for a request that reports nothing back.
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			// On a failed login this returns quietly: nothing is sent and nothing is reported, so
			// the caller cannot tell this case apart from a success.
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// AddDownloadTask is given only this instance and the track id, with no seq and no
				// listener.
				new AddDownloadTask(HttpTrackImpl.this, trackId).run();
			}
		});
		return seq;
	}

	/**
	 * 查询我上传的轨迹列表
	 * @param onResultListener
	 * @return
	 */
	public Short reqSearchUploadedTrackInfo(final PageInfo page, final long uId, final OnTrackResultListenerForArr onResultListener) {
		final short seq = SequenceUtil.getSequence();
		// The check uses the cached login, but the task receives the uId argument, so that id can
		// differ from BusinessConst.getUserId().
		if(!this.validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())){
			onResultListener.onResponseForObjArr(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new ReqMyTracksTask(HttpTrackImpl.this, uId, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 按用户id查询推荐轨迹列表
	 * @param onResultListener
	 * @return
	 */
	public Short reqRecommendedTrackInfo(final PageInfo page, final long uId, final OnTrackResultListenerForArr onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// Recommended tracks for a given user are fetched without any login check.
				new RecommendedTrackInfoTask(HttpTrackImpl.this, uId, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 修改轨迹私有状态
	 * @param trackId 轨迹ID
	 * @param isPrivate false:公有  true:私有
	 * @param onResultListener
	 * @return
	 */
	public Short reqModifyTrackPrivacy(final long trackId, final boolean isPrivate, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// isPrivate true asks for a private track and false for a public one, as stated in
				// the Javadoc, and the value is passed through unchanged.
				new ModifyTrackPrivacyTask(HttpTrackImpl.this, trackId, isPrivate, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 添加轨迹评论
	 * @param trackId 轨迹ID
	 * @param commt 评论内容
	 * @param onResultListener 结果回调
	 * @return 
	 */
	public Short addTrackComment(final long trackId, final String commt, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new AddTrackCommentTask(HttpTrackImpl.this, trackId, commt, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 获取轨迹评论列表
	 * @param page 页面对象
	 * @param trackId 轨迹ID
	 * @param onResultListener 结果回调
	 * @return
	 */
	public Short getTrackCommentList(final PageInfo page, final long trackId, final OnTrackResultListenerForArr onResultListener) {
		final short seq = SequenceUtil.getSequence();
		// Even reading a comment list requires the cached login here, while the comment count in
		// reqTrackCommentNumber does not.
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponseForObjArr(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new TrackCommentListTask(HttpTrackImpl.this, trackId, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 轨迹点赞
	 * @param trackId 轨迹ID
	 * @param onResultListener 结果回调
	 * @return 
	 */
	public Short reqTrackPraise(final long trackId, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// Liking a track needs the cached login, but reading the like count in
				// reqTrackPraiseNumber does not.
				new PraiseTrackTask(HttpTrackImpl.this, trackId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 轨迹点赞次数
	 * @param trackId 轨迹ID
	 * @param onResultListener 结果回调
	 * @return 
	 */
	public Short reqTrackPraiseNumber(final long trackId, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new TrackPraiseNumberTask(HttpTrackImpl.this, trackId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 轨迹评论列表长度
	 * @param trackId 轨迹ID
	 * @param onResultListener 结果回调
	 * @return 
	 */
	public Short reqTrackCommentNumber(final long trackId, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new TrackCommentNumberTask(HttpTrackImpl.this, trackId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询其他用户资料
	 * @param uId 用户Id
	 * @param onResultListener 结果回调
	 * @return 
	 */
	public Short reqOtherUserInfo(final long uId,final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// Another user's profile is fetched by uId alone, with no login check.
				new OtherUserInfoTask(HttpTrackImpl.this, uId, onResultListener, seq).run();
			}
		});
		return seq;	
	}
	
	/**
	 * 查询用户动态信息
	 * @param uId 用户Id
	 * @param onResultListener 结果回调
	 * @return 
	 */
	public Short reqTrackNumber(final long uId, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// This fetches the activity figures for uId through TrackNumberTask, with no login
				// check.
				new TrackNumberTask(HttpTrackImpl.this, uId, onResultListener, seq).run();
			}
		});
		return seq;	
	}
	
	/**
	 * 上传兴趣点
	 * @param markPoint 兴趣点
	 * @param onResultListener 结果回调
	 * @return
	 */
	public Short reqUploadInterestPointInfo(final InterestPoint markPoint,final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		// Uploading, linking, deleting and listing interest points all check the cached login
		// first. Only reqDownloadInterestPointInfos skips the check.
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new UploadInterestPointRunnable(HttpTrackImpl.this, markPoint, onResultListener, seq).run();	
			}
		});
		return seq;
	}
	
	/**
	 * 创建兴趣点关联主体
	 * @param associate 兴趣点主体
	 * @param onResultListener 结果回调
	 * @return
	 */
	public Short reqCreateAssociate(final InterestPointExt associate, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new AddInterestPointAttchRunnable(HttpTrackImpl.this, associate, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 下载兴趣点信息
	 * @param markPointList 兴趣点ID 列表
	 * @param onResultListener 结果回调
	 * @return
	 */
	public Short reqDownloadInterestPointInfos(final List<Long> markPointList,final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The id list is captured by reference and read later on the worker thread.
				new GetInterestPointDetailRunnable(HttpTrackImpl.this, markPointList, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 删除兴趣点信息
	 * @param trackList 兴趣点ID 列表
	 * @param onResultListener 结果回调
	 * @return
	 */
	public Short reqDeleteInterestPointInfos(final List<Long> trackList,final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new DeleteInterestPointRunnable(HttpTrackImpl.this, trackList, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 删除兴趣点图片
	 * @param markPointId 兴趣点ID
	 * @param fileId 图片文件ID
	 * @param onResultListener 结果回调
	 * @return
	 */
	public Short reqDeleteInterestPointAttachment(final long markPointId, final long fileId,final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The task is given both the point id and the attachment file id, in that order,
				// matching this method's parameters.
				new DeleteInterestPointAttchRunnable(HttpTrackImpl.this, markPointId, fileId, onResultListener, seq).run();	
			}
		});		
		return seq;
	}
	
	/**
	 * 查询兴趣点，指定类型或所有类型
	 * @param numType 类型
	 * @param name 名称 查询指定名称时使用
	 * @param pageInfo 分页信息
	 * @return
	 */
	public Short reqInterestPointList(final byte numType, final String name, final PageInfo pageInfo,
			  final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		if(!this.validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())){
			onResultListener.onResponseForObjArr(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// numType selects the category and name narrows the search by name. The paging
				// object goes through as given.
				new SearchInterestPointRunnable(HttpTrackImpl.this, numType, name, pageInfo, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询我的兴趣点，指定类型或所有类型
	 * @param numType 类型
	 * @param name 名称 查询指定名称时使用
	 * @param pageInfo 分页信息
	 * @return
	 */
	public Short reqMyInterestPointList(final byte numType, final String name, final PageInfo pageInfo,
			  final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		if(!this.validate(BusinessConst.getUserId(), BusinessConst.getAuthCode())){
			onResultListener.onResponseForObjArr(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// This has the same inputs as reqInterestPointList but runs
				// MyInterestPointRunnable, which limits the search to the user's own points.
				new MyInterestPointRunnable(HttpTrackImpl.this, numType, name, pageInfo, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 邮箱找回密码
	 * @param eamil
	 * @return
	 */
	public Short reqGetpwdByEmail(final String eamil, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The e-mail address is passed under the parameter name eamil and forwarded as is,
				// with no login check.
				new RequestPasswordByEmailRunnable(HttpTrackImpl.this, eamil, onResultListener, seq).run();
			}
		});
		return seq;
	}
	

	public Short reqValidateEmail(final long accountId, final String account, final String validCode, final OnResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The task takes validCode before account, which is the reverse of this method's
				// parameter order.
				new ValidateEmailRunnable(HttpTrackImpl.this, accountId, validCode, account, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 邮箱绑定
	 * @param uId 用户账号ID
	 * @param uEmail 用户邮箱
	 * @return
	 */
	public Short reqBindEmail(final Long uId, final String uEmail, final OnResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// Binding an e-mail runs with no validate check; uId is given explicitly rather
				// than read from BusinessConst.
				new BindEmailTask(HttpTrackImpl.this, uId, uEmail, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 邮箱找回密码接口
	 * @param email
	 * @param validCode 验证码
	 * @return
	 */
	public Short reqRetrievePwd(final String email, final String validCode, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				new RequestPasswordByEmailTask(HttpTrackImpl.this, email, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 手机绑定接口
	 * 
	 * @param uId 用户ID
	 * @param uPhone 手机号
	 * @param uValidCode 验证码
	 * @return
	 */
	public Short reqBind(final Long uId, final String uPhone,
			final String uValidCode, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// BindMobileTask takes the code before the phone number, while this method lists
				// the phone first.
				new BindMobileTask(HttpTrackImpl.this, uId, uValidCode, uPhone, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 获取验证码接口
	 * @param phone 手机号码
	 * @param codeType 验证码类型
	 * @param uId 用户id
	 * @return
	 */
	public Short reqValidateCode(final String phone, final Byte codeType, final Long uId, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// codeType and uId are boxed values and are passed to the task exactly as
				// received, nulls included.
				new SendValidateCodeTask(HttpTrackImpl.this, phone, codeType, uId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short reqValidateCodeBindPhone(final String phone, final Long uId, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// This is the phone-binding variant: it has no codeType argument and uses its own
				// task type.
				new SendValidateCodeBindPhoneTask(HttpTrackImpl.this, phone, uId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 未登录找回密码
	 * @param uEmail 用户邮箱
	 * @return
	 */
	public Short reqFindEmailPwd(final String uEmail, final OnResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// This submits the same task type as reqRetrievePwd, given only the e-mail
				// address.
				new RequestPasswordByEmailTask(HttpTrackImpl.this, uEmail, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 验证验证码
	 * @param phone
	 * @param validCode
	 * @param codeType
	 * @return
	 */
	public Short reqCheckValidateCode(final String phone, final String validCode,final Byte codeType, final OnTrackResultListener onTrackResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// CheckValidateCodeTask receives validCode, then phone, then codeType, which is
				// not this method's order.
				new CheckValidateCodeTask(HttpTrackImpl.this, validCode, phone, codeType, onTrackResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 第三方 账号绑定最好更新接口
	 * @param userId
	 * @param phone
	 * @param nickname
	 * @return
	 */
	public Short reqModifyThirdpartyAssociatedAccount(final Long userId, final String phone, final String nickname, final OnResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The user id, phone number and nickname go to ModifyUsernamePwdTask in the same
				// order as this method's parameters.
				new ModifyUsernamePwdTask(HttpTrackImpl.this, userId, phone, nickname, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询第三方 账号关联信息
	 * @param openId
	 * @param thirdType
	 * @return
	 */
	public Short reqSearchThirdpartyAssociatedAccount(final String openId, final Byte thirdType, final OnSearchThirdpartyAssociatedAccountListener onSearchThirdpartyAssociatedAccountListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// This looks up a third-party link by openId and thirdType; the result goes to a
				// listener type made for this one call.
				new CheckThirdpartyAccountTask(HttpTrackImpl.this, openId, thirdType, onSearchThirdpartyAssociatedAccountListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 第三方   账号绑定   接口
	 * @param uClass
	 * @param uPass
	 * @param thirdType
	 * @param openId
	 * @return
	 */
	public Short reqBindThirdpartyAccount(final String uClass, final String uPass,
			final Byte thirdType, final String openId, final OnResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// All four credential values reach the task in the same order as this method's
				// parameters.
				new BindThirdpartyAccountTask(HttpTrackImpl.this, uClass, uPass, thirdType, openId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short reqSplash(final Byte os, final Byte screenType, final double latitude, final double longitude, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The coordinates are doubles here, while several other location calls in this
				// class use floats.
				new SplashTask(HttpTrackImpl.this, os, screenType, latitude, longitude, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询手机通讯录中已注册的好友
	 * @param phones 手机列表
	 * @return
	 */
	public Short reqRecommendFriendByPhone(final String phones, final Byte os, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// phones is a single string rather than a list, so the caller formats the contact
				// numbers before calling.
				new RecommendFriendsByPhoneTask(HttpTrackImpl.this, phones, os, onResultListener, seq).run();
			}
		});
		return seq;
	}
	/**
	 * 获取提示句及更新文件版本
	 * @param entryIndex
	 * @param fileType
	 * @param onResultListener
	 * @return
	 */
	public Short getConfigFileVersion(final Byte entryIndex, final Integer fileType, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// entryIndex and fileType are boxed and forwarded as given, nulls included.
				new ConfigFileVersionTask(HttpTrackImpl.this, entryIndex, fileType, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short unBindAccount(final Byte accountType, final String token, final OnResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// The account type and token go straight to UnbindAccountTask, with no validate
				// check.
				new UnbindAccountTask(HttpTrackImpl.this, accountType, token, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short bindThirdpartyAccountByUserId(final AccountType accountType, final String openId, final String accessToken, final OnResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// This links a third-party account, identified by openId and accessToken, to the
				// current user through BindThirdpartyAccountByUserIdTask.
				new BindThirdpartyAccountByUserIdTask(HttpTrackImpl.this, accountType, openId, accessToken, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	

	/**
	 * This is a local test only and sends nothing to the server. It returns false when userId is 0
	 * or authCode is null or empty, and true otherwise. Example: (42, "") gives false and (42,
	 * "a") gives true; a negative userId also passes.
	 */
	public boolean validate(long userId, String authCode) {
		if (userId == 0 ||authCode == null || authCode.isEmpty() ) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * This applies exactly the same test as validate and gives the same result for every input.
	 */
	public boolean run4LoveValidate(long userId, String authCode) {
		if (userId == 0 ||authCode == null || authCode.isEmpty() ) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 创建或者更新轨迹专辑
	 * @param trackAlbumId
	 * @param name
	 * @param taCategoryId
	 * @param desc
	 * @param isPrivate
	 * @param onResultListener
	 * @return
	 */
	public Short createOrUpdateTrackAlbum(final Long trackAlbumId, final String name, 
			final Long taCategoryId, final String desc, final boolean isPrivate, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// No login check is done here. The album id, name, category, description and
				// privacy flag all go to the task together.
				new UpdateTrackAlbumTask(HttpTrackImpl.this, trackAlbumId, name, taCategoryId, desc, isPrivate, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short deleteTrackAlbum(final Long trackAlbumId, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new DeleteTrackAlbumTask(HttpTrackImpl.this, trackAlbumId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 向专辑添加轨迹
	 * @param taId
	 * @param trackIds
	 * @param onResultListener
	 * @return
	 */
	public Short addTracksToAlbum(final Long taId, final List<Long> trackIds, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// The album id and the track id list are passed together; the list is read by the
				// task later, on the worker thread.
				new AddTracksToAlbumTask(HttpTrackImpl.this, taId, trackIds, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short deleteTracksFromAlbum(final Long taId, final List<Long> trackIds, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new DeleteTracksFromAlbumTask(HttpTrackImpl.this, taId, trackIds, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询我的专辑列表
	 * @param taCategoryId
	 * @param onResultListener
	 * @return
	 */
	public Short getMyTrackAlbumList(final Integer taCategoryId, final PageInfo page, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// The user's own albums are paged by category with an Integer category id, while
				// createOrUpdateTrackAlbum uses a Long.
				new TrackAlbumListByTypeRunnable(HttpTrackImpl.this, taCategoryId, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 获取他人专辑列表
	 * @param taCategoryId
	 * @param onResultListener
	 * @return
	 */
	public Short getOtherTrackAlbumList(final Integer taCategoryId, final long userId, final PageInfo page, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// TrackAlbumListByUserRunnable takes userId before taCategoryId, which is the
				// reverse of this method's order.
				new TrackAlbumListByUserRunnable(HttpTrackImpl.this, userId, taCategoryId, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 周边热门轨迹接口
	 * @param distant
	 * @param latitude
	 * @param longitude
	 * @param onResultListener
	 * @return
	 */
	public Short aroundHotTrack(final Integer distant, final Float latitude, final Float longitude, final Long taCategoryId, final PageInfo page, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// All location and filter values are boxed and forwarded as received, so null
				// values reach the task unchanged.
				new AroundHotTrackRunnable(HttpTrackImpl.this, distant, latitude, longitude, taCategoryId, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询轨迹专辑
	 * @param txName
	 * @param page
	 * @param onResultListener
	 * @return
	 */
	public Short searchTrackAlbum(final String txName, final PageInfo page, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new SearchTrackAlbumRunnable(HttpTrackImpl.this, txName, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 获取轨迹专辑详情
	 * @param taId
	 * @param onResultListener
	 * @return
	 */
	public Short getTrackAlbumDetail(final Long taId, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new TrackAlbumDetailRunnable(HttpTrackImpl.this, taId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short getCollectedTracksOfTrackAlbum(final Long taId, final PageInfo pageInfo, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new TrackListByAlbumRunnable(HttpTrackImpl.this, taId, pageInfo, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short getCollectedTracksOfUser(final Long userId, final PageInfo pageInfo, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new TrackListByUserRunnable(HttpTrackImpl.this, userId, pageInfo, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short getHotTrackAlbumList(final PageInfo pageInfo, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new HotTrackAlbumListRunnable(HttpTrackImpl.this, pageInfo, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short queryActivityScrollList(final byte screenType, final float longitude, final float latitude, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// The task takes longitude before latitude, which is the opposite of the order
				// used by reqSearchTrackInfo.
				new ActivityScrollListRunnable(HttpTrackImpl.this, screenType, longitude, latitude, onResultListener, seq).run();
			}
		});
		return seq;
	}

	public Short reqTrackAlbumCollection(final long taId, final OnTrackResultListener onResultListener) {
		return null;
	}

	public Short reqTrackAlbumCollectionNumber(final long taId, final OnTrackResultListener onResultListener) {
		return null;
	}
	
	public Short likeTrackAlbum(final long albumId, final long followUserId, final int followType, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		// Liking an album is one of the few album calls that checks the cached login first.
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// followType is passed before followUserId, which swaps their order relative to
				// this method's parameters.
				new LikeTrackAlbumRunnable(HttpTrackImpl.this, albumId, followType, followUserId, onResultListener, seq).run();
			}
		});
		return seq;
	}

	public Short recommandTracks(final OnTrackResultListenerForArr onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new RecommendTracksRunnable(HttpTrackImpl.this, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short editAlbumTrackDesc(final Long taId, final Long trackId, final String desc, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new EditAlbumTrackDescRunnable(HttpTrackImpl.this, taId, trackId, desc, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short userInfoExt(final Long userId, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new UserInfoExtRunnable(HttpTrackImpl.this, userId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short getMessageList(final String luIds, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// luIds is a single preformatted string of ids and is passed to the task
				// unchanged.
				new MessageListRunnable(HttpTrackImpl.this, luIds, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 发送求助消息
	 * @param userId
	 * @param message
	 * @param onResultListener
	 * @return
	 */
	public Short sendHelperMessage(final long userId, final String message, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		// Sending a help message needs the cached login. The target userId is a separate argument
		// from the logged-in user.
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new SendHelperMessageRunnable(HttpTrackImpl.this, userId, message, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 更新推送账号接口
	 * @param jpushId
	 * @param onResultListener
	 * @return
	 */
	public Short updatePushMessageAccount(final String jpushId, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		// Registering a push id needs the cached login; the id is forwarded as received.
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onResultListener.onResponse(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails));
			return seq;
		}
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new UpdatePushAccountRunnable(HttpTrackImpl.this, jpushId, onResultListener, seq).run();
			}
		});
		return seq;
	}
	

	/**
	 * 求助与响应救助电话接口
	 * @param userId 用户Id
	 * @param targetId
	 * @param affirm
	 * @param deny
	 * @return
	 */
	public Short helpCall(final long userId, final long targetId, final float affirm, final float deny, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// helpCall has no login check. The two float values affirm and deny are passed
				// straight through.
				new HelpCallTask(HttpTrackImpl.this, userId, targetId, affirm, deny, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 向服务器汇报用户最新位置信息
	 * @param latitude
	 * @param longitude
	 * @param elev
	 * @param direction
	 * @return
	 */
	public Short updateUserPos(final float latitude, final float longitude, final float elev, final float speed, final float direction,final long userId, final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// The position values go in the order latitude, longitude, elev, speed, direction,
				// and then userId.
				new UpdateUserPosTask(HttpTrackImpl.this, latitude, longitude, elev, speed, direction, userId, onResultListener, seq).run();
			}
		});
		return seq;
	}

	/**
	 * 上传运动信息文件接口
	 * @param sportId
	 * @param f
	 * @param onFileProgressListener
	 * @return
	 */
	public long uploadSportInfo(final long sportId, final File f, final OnFileProgressListenerForHttp onFileProgressListener){
		// The seq is used only to tag the progress callbacks. This method returns a sport id, not
		// the seq.
		final short seq = SequenceUtil.getSequence();
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			onFileProgressListener.onProgressChanged(seq, 1, HttpContent.httpContext.getString(R.string.user_authentication_fails), 0, 0, 0, System.currentTimeMillis());
			// Both early failures return 0 after notifying the listener, so 0 means nothing was
			// uploaded.
			return 0;
		}
		if(!f.canRead()){
			onFileProgressListener.onProgressChanged(seq, 2, HttpContent.httpContext.getString(R.string.file_not_exist), 0, 0, 0, System.currentTimeMillis());
			return 0;
		}
		// The target URL is not a separate argument. It is carried inside params under
		// "urlstring", next to the public fields and the sport id.
		String urlstr = CommConst.TOOL_SVR_ADDRESS +"/uploadSportRecord";
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		params.put("urlstring",urlstr);
		params.put("sportId", ""+sportId);
		String result = null;
		try {
			// This blocks the calling thread. Any exception leaves result null, which then takes
			// the network-failure branch below.
			result = FileServerUtil.uploadFileString(new FilePart("Filedata", f), params, seq, onFileProgressListener);
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(result==null || result.isEmpty()){
			// A null or empty reply is reported as code 1 with NullTips.
			onFileProgressListener.onProgressChanged(seq, 1, NullTips, 0, 0, 0, System.currentTimeMillis());
			return 0;
		}
		long sportIdN = 0;
		try {
			JSONObject obj = null;
			synchronized (HttpTrackImpl.obj) {
				obj = new JSONObject(result);
			}
			// If errCode is missing, opt returns null and toString throws; the catch below then
			// reports failed_parse_data. Example: {"errCode":0,"sportId":123} calls back (seq, 0,
			// "", 123, 0, 100, now) and returns 123.
			int errCode = Integer.parseInt(obj.opt("errCode").toString()) ;
			if (errCode == 0) {
				sportIdN = Long.parseLong(obj.opt("sportId").toString());
				onFileProgressListener.onProgressChanged(seq, errCode, "", sportIdN, 0, 100, System.currentTimeMillis());
				return sportIdN;
			}else{
				// Any non-zero server code is passed straight to the listener together with
				// upload_file_failed, and the method returns 0.
				onFileProgressListener.onProgressChanged(seq, errCode, HttpContent.httpContext.getString(R.string.upload_file_failed), 0, 0, 0, System.currentTimeMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFileProgressListener.onProgressChanged(seq, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), 0, 0, 0, System.currentTimeMillis());
		}
		return 0;
		
	}

	/**
	 * 删除运动信息接口
	 * 
	 * @param sportId
	 *            要删除的运动ID列表
	 * @return
	 */
	public Long[] deleteSportRecord(List<Long> sportId) {
		// This runs on the calling thread and has no login check and no listener. The outcome is
		// only the returned array.
		String urlstr = CommConst.TOOL_SVR_ADDRESS
				+ "/deleteSportRecord";
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params,true);
		JSONArray ja = new JSONArray();
		// Each id becomes one element of a JSON array. For example, ids 3 and 7 produce the text
		// [3,7] under "sportIds", and an empty list sends [].
		for (Long id : sportId) {
			ja.put(id);
		}
		params.put("sportIds", ja.toString());
		HttpTransportImpl httpPictureTransportImpl = new HttpTransportImpl();
		String result = httpPictureTransportImpl.uploadRefReqForBase(params,
				urlstr);
		// This returns null when there is no response, when errCode is not 0, or when any step of
		// parsing throws.
		if (null != result) {
			try {
				JSONObject obj = null;
				synchronized (HttpTrackImpl.obj) {
					obj = new JSONObject(result);
				}
				int errCode = Integer.parseInt(obj.opt("errCode").toString());
				if (errCode == 0) {
					synchronized (HttpTrackImpl.obj) {
						// The server's "ids" array is parsed with fastjson into Long values and
						// copied into an array of exactly that size.
						List<Long> ids = JSON.parseArray(obj.opt("ids").toString(), Long.class);
						return ids.toArray(new Long[ids.size()]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return null;
	}

	public long uploadSportMark(long sportId, SportMarkInfo sportMarkInfo) {
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			// A failed login returns 0 at once, and no request is made.
			return 0;
		}
		String urlstr = CommConst.TOOL_SVR_ADDRESS +"/uploadSportMark";
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params,true);
		params.put("sportId", ""+sportId);
		String info = "";
		try {
			// If serialization throws, info stays as the empty string, and the request is still
			// sent with that value.
			info = JSON.toJSONString(sportMarkInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("info", info);
		HttpTransportImpl httpPictureTransportImpl = new HttpTransportImpl();
		String result = httpPictureTransportImpl.uploadRefReqForBase(params, urlstr);
		if(null != result){
			try {
				JSONObject obj = null;
				synchronized (HttpTrackImpl.obj) {
					obj = new JSONObject(result);
				}
				int errCode = Integer.parseInt(obj.opt("errCode").toString());
				if (errCode == 0) {
					// The id is converted through String.valueOf, so both a numeric 88 and a
					// string "88" give 88L. A non-numeric value throws, and 0 is returned.
					return Long.parseLong(String.valueOf(obj.get("markId")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	public long uploadTrackMark(long sportId, TrackMarkInfo trackMarkInfo) {
		if (!this.validate(BusinessConst.getUserId(),
				BusinessConst.getAuthCode())) {
			return 0;
		}
		String urlstr = CommConst.TOOL_SVR_ADDRESS +"/uploadTrackMark";
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params,true);
		// The id given as sportId is sent under the "trackId" key for this endpoint.
		params.put("trackId", ""+sportId);
		String info = "";
		try {
			info = JSON.toJSONString(trackMarkInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("info", info);
		HttpTransportImpl httpPictureTransportImpl = new HttpTransportImpl();
		String result = httpPictureTransportImpl.uploadRefReqForBase(params, urlstr);
		if(null != result){
			try {
				JSONObject obj = null;
				synchronized (HttpTrackImpl.obj) {
					obj = new JSONObject(result);
				}
				int errCode = Integer.parseInt(obj.opt("errCode").toString());
				if (errCode == 0) {
					return Long.parseLong(String.valueOf(obj.get("markId")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public Long[] deleteTrackMark(List<Long> sportId) {
		String urlstr = CommConst.TOOL_SVR_ADDRESS +"/deleteTrackMark";
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params,true);
		JSONArray ja = new JSONArray();
		for(Long id:sportId){
			ja.put(id);
		}
		// The mark ids are serialized as a JSON array string, the same way as in
		// deleteSportRecord, but under "markIds".
		params.put("markIds", ja.toString());
		HttpTransportImpl httpPictureTransportImpl = new HttpTransportImpl();
		String result = httpPictureTransportImpl.uploadRefReqForBase(params, urlstr);
		if(null != result){
			try {
				JSONObject obj = null;
				synchronized (HttpTrackImpl.obj) {
					obj = new JSONObject(result);
				}
				int errCode = Integer.parseInt(obj.opt("errCode").toString());
				if (errCode == 0) {
					synchronized (HttpTrackImpl.obj) {
						List<Long> ids = JSON.parseArray(obj.opt("ids")
								.toString(), Long.class);
						return ids.toArray(new Long[ids.size()]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public InputStream getPostInputStream(String u, Map<String, String> params)
			throws IOException {
		// The anonymous subclass forces the request charset to UTF-8 whatever the default would
		// be.
		PostMethod method = new PostMethod(u) {

			@Override
			public String getRequestCharSet() {
				return "UTF-8";
			}

		};
		// Gzip and deflate are advertised, but the body is returned exactly as
		// getResponseBodyAsStream supplies it, with no decoding here.
		method.setRequestHeader("Accept-Encoding", "gzip, deflate");
		List<Part> partList = new ArrayList<Part>();
		// Each entry becomes its own UTF-8 multipart field. A null or empty map still produces a
		// multipart request, just one with no parts.
		if (params != null && !params.isEmpty()) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				partList.add(new StringPart(key, params.get(key), "utf-8"));
			}
		}
		RequestEntity requestEntity = new MultipartRequestEntity(
				partList.toArray(new Part[0]), method.getParams());
		method.setRequestEntity(requestEntity);
		// A fresh HttpClient is created on every call, so no connection pool is shared between
		// requests.
		HttpClient httpClient = new HttpClient();
		HttpConnectionManagerParams managerParams = httpClient
				.getHttpConnectionManager().getParams();
		// Both the connect timeout and the read timeout are 20 000 ms.
		managerParams.setConnectionTimeout(20 * 1000);//设置连接超时
		managerParams.setSoTimeout(20 * 1000);//设置读数据超时
		// An IOException from executing the request is not caught here; it propagates to the
		// caller, as the throws clause allows.
		int statusCode = httpClient.executeMethod(method);
		if (statusCode == HttpStatus.SC_OK) {
			// On status 200 the connection is not released here, so the caller owns both the
			// stream and the connection behind it.
			return method.getResponseBodyAsStream();
		} else {
			// Any other status releases the connection at once and returns null, so null means a
			// non-200 reply.
			method.releaseConnection();
			return null;
		}
	}
	
	/**
	 * 查询最新上传的运动uid列表
	 * @param uid
	 * @return
	 */
	public Long[] querySportIds(long uid) {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/querySportIds";
		Map<String , String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params,true);
		params.put("uid", String.valueOf(uid));
		HttpTransportImpl transportImpl = new HttpTransportImpl();
		// This makes a synchronous POST through HttpTransportImpl and has no login check. The
		// answer follows the same errCode-then-ids format as deleteSportRecord.
		String result = transportImpl.uploadRefReqForBase(params, urlStr);
		if (result != null) {
			try {
				JSONObject obj = null;
				synchronized (HttpTrackImpl.obj) {
					obj = new JSONObject(result);
				}
				int errCode = Integer.parseInt(obj.opt("errCode").toString());
				if (errCode == 0) {
					synchronized (HttpTrackImpl.obj) {
						List<Long> ids = JSON.parseArray(obj.opt("ids")
								.toString(), Long.class);
						return ids.toArray(new Long[ids.size()]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取搜索词汇列表
	 * @param key 关键字
	 * @return
	 */
	public List<LocationSearchResult> getSearchNameList(final String key) {
		// A list is returned even on the handled failure paths: a network or parse problem just
		// leaves it empty, or only partly filled.
		List<LocationSearchResult> locations=new LinkedList<LocationSearchResult>();
				 // The single-argument URLEncoder.encode uses the platform default charset, and
				 // key must not be null.
				 String u = "http://www.map.baidu.com/su?cid=131&type=0&wd="+URLEncoder.encode(key);
				 GetMethod method = new GetMethod(u);
				 HttpClient httpClient = new HttpClient();
				 HttpConnectionManagerParams managerParams = httpClient
							.getHttpConnectionManager().getParams();
					managerParams.setConnectionTimeout(20 * 1000);
					managerParams.setSoTimeout(20 * 1000);
				 // The status starts at 0, so an IOException from executeMethod makes the check
				 // below fail and the body is never read.
				 int statusCode = 0;
				try {
					statusCode = httpClient.executeMethod(method);
				} catch (IOException e) {
					e.printStackTrace();
				}
				 if (statusCode == HttpStatus.SC_OK) {
					try {
						InputStream in = method.getResponseBodyAsStream();
						ByteArrayOutputStream sb = new ByteArrayOutputStream();
					        // The body is read in 1 KB chunks into a byte buffer, and sb.toString
					        // decodes it with the platform default charset.
					        byte[] temp=new byte[1024];
					        while (true) {
								int len = in.read(temp);
								if(len==-1)
									break;
								sb.write(temp,0,len);
							}
				       
						String result = sb.toString();
						if (result != null) {
							try {
								JSONObject obj = null;
								synchronized (HttpTrackImpl.obj) {
									obj = new JSONObject(result);
								}
								synchronized (HttpTrackImpl.obj) {
									List<String> ids = JSON.parseArray(obj.opt("s")
											.toString(), String.class);
									for (String string : ids) {
										// Entries containing three dollar signs in a row are
										// skipped entirely.
										if (string.contains("$$$")) {
											continue;
										}
										// For example, "a$b$c$d" splits into [a, b, c, d]: the
										// name is "c" and the address joins every piece before the
										// last two, giving "ab". Trailing empty pieces are dropped
										// by split.
										String[] data = string.split("\\$");
										StringBuilder builder = new StringBuilder();
										for (int i = 0; i < data.length; i++) {
											if (i < data.length - 2) {
												builder.append(data[i].toString());
											}
										}
										// An entry with fewer than two pieces throws here. The
										// outer catch ends the loop, and the entries added before
										// it are kept.
										locations.add(new LocationSearchResult(data[data.length-2], builder.toString()));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// This returns from inside the try, so the finally block still releases
						// the connection.
						return locations;
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						method.releaseConnection();
					}
				}
				// This is reached only when the status was not 200 or reading the body threw an
				// IOException.
				method.releaseConnection();
				return locations;
	}
	
	/**
	 * 获取地址对应的经纬度
	 * @param key 关键字
	 * @return 纬度，经度
	 */
	public String getSearchLatLon(final String key) {
						 // Both values start at 0, so any failure returns "0.0，0.0". The parts are
						 // joined with a full-width comma, not an ASCII one.
						 double latitude=0;
						 double longitude=0;
						 String u = "http://api.map.baidu.com/?qt=gc&wd="+URLEncoder.encode(key);
						 GetMethod method = new GetMethod(u);
						 HttpClient httpClient = new HttpClient();
						 
							HttpConnectionManagerParams managerParams = httpClient
									.getHttpConnectionManager().getParams();
							managerParams.setConnectionTimeout(20 * 1000);
							managerParams.setSoTimeout(20 * 1000);
						 int statusCode = 0;
						try {
							statusCode = httpClient.executeMethod(method);
						} catch (IOException e) {
							e.printStackTrace();
						}
						 if (statusCode == HttpStatus.SC_OK) {
							try {
								InputStream in = method.getResponseBodyAsStream();
								ByteArrayOutputStream sb = new ByteArrayOutputStream();
							        byte[] temp=new byte[1024];
							        while (true) {
										int len = in.read(temp);
										if(len==-1)
											break;
										sb.write(temp,0,len);
									}
								String result = sb.toString();
								if(result==null){
									return latitude+"，"+longitude;
								}
							
								try {
									JSONObject obj = null;
									synchronized (HttpTrackImpl.obj) {
										obj = new JSONObject(result);
									}
									synchronized (HttpTrackImpl.obj) {
										JSONObject js=obj.getJSONObject("content");
										// If coord is null or absent, both values stay 0. If
										// "content" itself is missing, getJSONObject throws and
										// the catch also leaves zeros.
										if(!js.isNull("coord")){
											// The raw values are scaled down by 10^6. For example,
											// y 39915000 and x 116404000 give the result
											// "39.915，116.404".
											latitude= js.getJSONObject("coord").getDouble("y")/Math.pow(10,6);
											longitude=js.getJSONObject("coord").getDouble("x")/Math.pow(10,6);
										}
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								method.releaseConnection();
							}
						}
						method.releaseConnection();
						return latitude+"，"+longitude;
	}
	
	
	
	/**
	 * This holds one suggestion from getSearchNameList: name is the piece just before the last
	 * one, and address is the joined pieces before that.
	 */
	public static class LocationSearchResult {
		public String name;
		public String address;
		public LocationSearchResult(String name, String address) {
			this.name = name;
			this.address = address;
		}
	}
	
	/**
	 * 搜索用户
	 * @param key
	 * @param page
	 * @param onResultListener
	 * @return
	 */
	public Short searchUser(final String key, final PageInfo page, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// The keyword and paging object go to SearchUserTask as given, with no login
				// check.
				new SearchUserTask(HttpTrackImpl.this, key, page, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 查询专辑封面资源信息
	 * @param taIds
	 * @param onResultListener
	 * @return
	 */
	public Short queryDrawWebResource(final String taIds,final OnTrackResultListener onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// taIds is one preformatted string of album ids and is passed along unchanged.
				new QueryDrawWebResourceTask(HttpTrackImpl.this, taIds, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short searchTrackByStartAndEndPosition(final double startLatitude, final double startLongitude,
	  	  final double endLatitude,final double endLongitude, final int distance,
	  	  final int distanceType,final PageInfo pageInfo,final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// The coordinates go in start-latitude, start-longitude, end-latitude,
				// end-longitude order, followed by distanceType and the page.
				new SearchTrackByStartAndEndPositionTask(HttpTrackImpl.this, startLatitude, startLongitude, endLatitude, endLongitude, 
						 distanceType,pageInfo, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	public Short searchTrackByKey(final PageInfo pageInfo,final String key,final long areaId,final int orderType,
			        final int trackType, final OnTrackResultListenerForArr onResultListener){
		final short seq = SequenceUtil.getSequence();
		final Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		final Map<String, String> files = new HashMap<String, String>();
		// Each filter is added only when set: key when it is not empty, and the three numbers only
		// when positive. orderType is sent under "trackType" and trackType under "sortType".
		// Example: ("", 0, 2, 0) gives {trackType: "2", cmdVer: "1"}.
		if (!TextUtils.isEmpty(key)){
			files.put("key", key);
		}
		if (areaId>0){
			files.put("areaId", String.valueOf(areaId));
		}
		if (orderType>0){
			files.put("trackType", String.valueOf(orderType));
		}
		if(trackType>0){
			files.put("sortType", String.valueOf(trackType));
		}
		// cmdVer is always sent with the value 1, whatever filters are present.
		files.put("cmdVer", String.valueOf(1));
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				new SearchTrackByKeyTask(HttpTrackImpl.this, pageInfo, params, files, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 获取闪屏图片ID
	 * @param onResultListener
	 * @return
	 */
	public Short getStoreSalesBarPicId(final OnResultTListener<Long> onResultListener){
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// This listener is typed to Long, so the task reports the picture id as a Long
				// value and not as a string.
				new StoreSalesBarPicIdTask(HttpTrackImpl.this, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 获取验证码接口
	 * @param phone 手机号码
	 * @return
	 */
	public Short reqValidateCodeSimple(final String phone, final String err, final OnResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			
			@Override
			public void run() {
				// err is forwarded to the task unchanged alongside the phone number.
				new SendValidateCodeSimpleTask(HttpTrackImpl.this, phone, err, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
	/**
	 * 验证验证码
	 * @param phone
	 * @param validCode
	 * @return
	 */
	public Short reqCheckValidateCodeSimple(final String phone, final String validCode, final OnTrackResultListener onResultListener) {
		final short seq = SequenceUtil.getSequence();
		HttpAsycUtil.submit(new Runnable() {
			@Override
			public void run() {
				// CheckValidateCodeSimpleTask gets the code before the phone number, and unlike
				// most tasks here it gets no reference to this instance.
				new CheckValidateCodeSimpleTask(validCode, phone, onResultListener, seq).run();
			}
		});
		return seq;
	}
	
}
