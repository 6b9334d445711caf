/*
 * Uploads one local track to the server, even though the class name says download. run calls
 * doUpload, which first sends each unsynced point's attachment file through uploadPoint. It then
 * exports the track to KML, zips it, uploads the zip and then posts the track's basic info. The
 * resulting server track id decides which broadcast is sent, and it is also written to the sport
 * record and posted as an event. Byte counts in totalSize and uploadedSize become percentages in
 * getProgress, and a percentage is broadcast only when it exceeds lastProgress. pause and abort
 * clear running and cancel the request whose token sits in currentRequest.
 */
package com.pelbevik.evrorel.tools.download;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventTrackUpload;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager.TrackTask;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.ZipUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlUtil;
import com.pelbevik.evrorel.tools.utils.location.SiteInfoUtils;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description:	轨迹上传任务类
 */
public class TrackDownloadTask implements Runnable,TrackTransfer
{
	/**传送文件时的开始进度 有上传任务时，取该值*/
	public static final int MIN_PROGRESS = 15;
	/**所要上传的轨迹*/
	private TrackTask task = null;
	/**是否需要继续执行、是否取消定义*/
	private volatile boolean running = true;
	/**未上传的点*/
	private List<TrackPoint> unsyncPoints = new ArrayList<TrackPoint>();
	/**总数据量*/
	private long totalSize=0;
	/**已经上传的数据量*/
	private long uploadedSize=0;
	/**所要上传的轨迹*/
	private Track track = null;

	/**正在上传某个文件*/
	private volatile Object currentRequest = null;

	/**最后一次上传进度*/
	private int lastProgress = 0;

	/**
	 * Only stores the task; no work begins until start or run is called.
	 */
	public TrackDownloadTask(TrackTask task){
		this.task = task;
	}

	@Override
	public void run() {
		// Stays 0 if doUpload throws, so the finally block reports failure in that case.
		long upTrackId = 0;
		try{
            upTrackId = doUpload();
        }catch(Exception e){
            LogUtil.e(getClass(), e.toString());
		}finally{
            if(upTrackId > 0){
                TrackSyncUtils.sendUploadFinishBroadcast(task.trackId, (int) upTrackId, task.trackName);
            }else{
                TrackSyncUtils.sendUploadFailBroadcast(task.trackId, task.trackName);
            }
			// Runs on failure too, so a failed upload writes 0 as the track id into the sport
			// record.
			SportRecordDB.getInstace().updateTrackId(task.trackId,upTrackId);
			//发布事件
			EventUtil.post(new EventTrackUpload(task.trackId,upTrackId));
        }
	}

	/**
	 * 做上传轨迹操作
	 */
	private long doUpload(){
		boolean hasUnUploadFile=false;
		// A missing local track returns 0, which run reports as a failed upload.
		track = TrackDB.getInstace().getTrack(task.trackId);
		if(track == null)
			return 0;
		//获取轨迹隐私配置
		track.updateTrackAuth();
		//获取文件总大小
		totalSize = track.attachFileTolalSize;
		//获取未同步轨迹点
		unsyncPoints = TrackPointDB.getInstace().getUnsyncHisPointsByLocalId(task.trackId);
		//判断是否有需要上传的文件
		hasUnUploadFile = task.hasAttachment && unsyncPoints != null && !unsyncPoints.isEmpty();// true表示本地文件需要上传
		// Attachments are processed only when the task carries attachments and at least one
		// unsynced point exists.
		if(hasUnUploadFile){
			//先上传携带段文件的轨迹点
			uploadedSize+= TrackPointDB.getInstace().getSyncFinishFileLength(task.trackId);
			// Points are taken from the end of the list. A pause ends this loop, and
			// uploadTrackFile then returns 0 at its running check. Any point that fails aborts the
			// whole upload with 0.
			while(running && !unsyncPoints.isEmpty() ){
				if(!uploadPoint(unsyncPoints.remove(unsyncPoints.size() - 1))){
					return 0;
				}
			}
		}

		return uploadTrackFile();
	}



	/**
	 * 上传文件
	 */
	private long uploadTrackFile(){
		if(!running){
			return 0;
		}
		// 导出文件到外存
		String strFileName = FilePaths.getKmlTrackDir() + File.separator + "track_upload_"
				+ System.currentTimeMillis() + ".kml";
		// An empty returned path or a missing file means the export failed and the upload ends
		// with 0.
		String filePath = KmlUtil.trackDbToKml(track, strFileName, task.isPrivacy, task.hasAttachment);
		if (TextUtils.isEmpty(filePath)) return 0;
		File file = new File(filePath);
		if (!file.exists()) return 0;

		//判断该轨迹是否从服务器同步过来
		long uppedServerTrackId = 0;
		// Passing the existing server id lets the info request overwrite the old track instead of
		// creating a new one; any other track gets 0.
		if (track!=null && track.serverTrackid>0 //轨迹的服务器id有效
				&& track.uploaderId>0 && track.isMyTrack()){//而且轨迹是从服务器上同步过来的
			//记下这个id，后续需要该值来覆盖更新老轨迹
			uppedServerTrackId = track.serverTrackid;
		}
		//标记服务器是否已经有这个轨迹，影响是否同步动态
		boolean hasUppedServerTrack = uppedServerTrackId>0;

		//zip轨迹文件
		File fileZip = new File(filePath+".zip");
		//检查文件是否存在
		if(!file.exists() || file.length()<1 ||
          !ZipUtil.zipAfile(file, fileZip.getAbsolutePath()) ||
          !fileZip.exists() || fileZip.length()<=0 || !running){
			// Any failed check, including a pause after zipping, deletes both the KML and the zip.
			file.delete();
			fileZip.delete();
			return 0;
		}
		// A new token for each request lets pause or abort cancel exactly the call that is in
		// flight.
		currentRequest = new Object();
		//上传轨迹文件，3为轨迹文件类型
		long fileId = OkHttpUtil.uploadFileToEvrorelSync(currentRequest,fileZip, 3, new ProgressCallback() {
			@Override
			public void progress(long currentFinished, long current, int progress, long taskSize) {
				// Converts the percentage into bytes of the zip and passes that figure to
				// sendProgress, which divides it by totalSize.
				if(progress > 0)
					sendProgress(task.trackId, fileZip.length()*progress/100);
			}
		});
		// Cleared so that a later cancel does not target a request that has already finished.
		currentRequest = null;
		// Both temporary files are deleted whether or not the upload succeeded.
		file.delete();
		fileZip.delete();
		if(fileId <=0 )
			return 0;
		//上传轨迹基本信息
		String trackBasisInfoStr = JsonUtil.getJsonString(track.trackBaseInfo(fileId));
		//上传轨迹
		currentRequest = new Object();
		long trackId = UserAPI.reqUpLoadTrackInfoSyncNew(currentRequest, trackBasisInfoStr, uppedServerTrackId, new ProgressCallback() {
			@Override
			public void progress(long currentFinished, long current, int progress, long taskSize) {
				// Server percentages above 100 are clamped, and only rising values are broadcast.
				if(progress>100)
					progress = 100;
				//只有前端进度比服务器传过来的进度小时，更新上传进度
				if(lastProgress< progress) {
					TrackSyncUtils.sendUploadProgressBroadcast(task.trackId, progress);
					lastProgress = progress;
				}
			}
		});
		currentRequest = null;
		// The value is returned as it came back; run treats anything not positive as a failure.
		if(trackId <=0 )
			return trackId;

		//如果该轨迹是第一次上传至服务器，则保存等级评分
		if (!hasUppedServerTrack && (
				track.getTrackSource().equals(TrackSource.FromKml)
						|| track.getTrackSource().equals(TrackSource.Local))) {
			//保存自己的等级分数
			UserLevelScore.saveUserLevelScore(1004, 0);
		}

		//该用户如果设置轨迹自动发布为动态时，保存动态草稿
		AuthInfo info = AuthManager.getInstance().getAuthInfo();
		// Just before this, a level score is saved when a KML or local track reaches the server
		// for the first time. A dynamic draft is attempted only on a first upload with attachments
		// and only when the user's auto-publish setting equals 1.
		if(info != null && info.autoDynamicByTrack == 1 && !hasUppedServerTrack && task.hasAttachment){
			//当前位置，用于解析草稿的地址
			final LatLng finalLatLng = LocationManager2.getInstance().getLatestLatLng();
			BoltsUtil.excuteInBackground(new Callable<List<TrackPoint>>() {
				@Override
				public List<TrackPoint> call() throws Exception {
					// Reads all history points of the local track, not only the unsynced ones.
					return TrackPointDB.getInstace().getHisPointsByLocalId(TrackDownloadTask.this.task.trackId);
				}
			}, new Continuation<List<TrackPoint>, Object>() {
				@Override
				public Object then(Task<List<TrackPoint>> task) throws Exception {
					List<TrackPoint> trackPoints = task.getResult();
					if(trackPoints != null && trackPoints.size() > 0){
						//该点是否携带了图片
						boolean hasPic =false;
						for (TrackPoint p : trackPoints) {
							// Only a picture that already has a server file id makes a draft worth
							// saving.
							if(p.attachType== PointAttachType.PICTURE && p.serverFileId > 0){
								hasPic = true;
								break;
							}
						}

						//保存到草稿箱
						if(hasPic){
							DynamicTrackInfo trackInfo = new DynamicTrackInfo(trackId,//轨迹id
									track.name, //轨迹名称
									track.trackType.getValue(),//轨迹类型
									(int) track.totalDistance,//轨迹总距离(单位m)
									track.getRealRecordTime(),//实际轨迹过程耗时(毫秒)
									track.hisPointNums, //轨迹总点数
									track.beginTime, //起始时间(毫秒)
									track.getEndTime(),//结束时间(毫秒)
									track.thumbnailId);//轨迹缩略图id
							// The draft is tied to the new server trackId returned by the info
							// upload.
							final DynamicDraft dynamicDraft = new DynamicDraft("上传了一条轨迹“" + track.name + "”", 1,
									trackId, 0,0, 0, "","", 0,trackInfo,1);
                            dynamicDraft.isAuto = 1;

                            // With a location, the draft is stored only inside the address
                            // callback and only if siteInfo is non-null; without a location, it is
                            // stored at once.
                            if (finalLatLng != null) {
                                SiteInfoUtils.parserAddressForBaidu(finalLatLng, new OnResultTListener<SiteInfo>(){
                                    @Override
                                    public void onResponse(short requestCode, int result, String resultDesc, SiteInfo siteInfo) {
                                        if(siteInfo != null){
                                            dynamicDraft.altitude = siteInfo.pos.altitude;
                                            dynamicDraft.latitude = siteInfo.pos.latitude;
                                            dynamicDraft.longitude = siteInfo.pos.longitude;
                                            dynamicDraft.siteName = siteInfo.siteName;
                                            dynamicDraft.cityName = siteInfo.cityName;
                                            DynamicDraftDB.getInstace().create(dynamicDraft, null);
                                        }
                                    }

                                });
                            }
                            else {
                                DynamicDraftDB.getInstace().create(dynamicDraft, null);
                            }
                        }
                    }
                    // The continuation's result is not used by anything.
                    return null;
                }
            });
		}

		// Returns without waiting for the draft work, which keeps running in the background.
		return trackId;
	}

	@Override
	public TrackTask getTaskInfo() {
		return task;
	}

	@Override
	public void start()
	{
        // run executes on a background thread through BoltsUtil.
        BoltsUtil.excuteInBackground(this);
	}

	@Override
	public void pause()
	{
		LogUtil.d(TrackDownloadTask.class, "pauseSync " + task.trackId);
		// pause and abort do the same thing; work stops at the next running check and any
		// in-flight request is cancelled.
		running = false;
		// Reads the volatile field once, so the null check and the cancel act on the same token.
		Object request = currentRequest;
		if (request!=null)
			OkHttpUtil.cancelRequest(request);
	}

	@Override
	public void abort() {
		LogUtil.d(TrackDownloadTask.class, "cancelSync " + task.trackId);
		running = false;
		Object request = currentRequest;
		if (request!=null)
			OkHttpUtil.cancelRequest(request);
	}
	
	/**
	 * 上传轨迹文件信息
	 */
	private boolean uploadPoint(final TrackPoint point){
		// Progress is reported before each point, so earlier points' bytes show up even when this
		// point fails.
		sendProgress(task.trackId, uploadedSize);
		//本地文件不需要上传
		if (point.attachType== PointAttachType.NONE || point.attachPath==null || TextUtil.isEmpty(point.attachPath)
				|| ( point.serverFileId<=0 && !new File(point.attachPath).exists() )){
			//保存数据库
			point.attachType = PointAttachType.NONE;
			point.attachPath = "";
			point.synchStatus = SynchStatus.SyncFinish;
			point.serverFileId = 0;
			point.serverFileSize = 0;
			try {
				TrackPointDB.getInstace().updateATrackPoint(point);
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}

		// For a file that no longer exists this yields 0, so an already uploaded point whose file
		// is gone adds no bytes.
		final long fileSize = new File(point.attachPath).length();
		//该点已经同步上传了文件
		if(point.serverFileId > 0 ){
			uploadedSize+=fileSize;
			sendProgress(task.trackId, uploadedSize);
			return true;
		}

		//文件类型：0图片，1声音，2视频
		int type = -1;
		if (point.attachType.equals(PointAttachType.PICTURE))
			type = 0;
		else if (point.attachType.equals(PointAttachType.SOUND))
			type = 1;
		else if (point.attachType.equals(PointAttachType.VIDEO))
			type = 2;

		if(!running)
			return false;
		currentRequest = new Object();
		long fileId = OkHttpUtil.uploadFileToEvrorelSync(currentRequest,new File(point.attachPath), type,
				new ProgressCallback() {
			@Override
			public void progress(long currentFinished, long current, int progress, long taskSize) {
				if(progress>0)
					sendProgress(task.trackId,uploadedSize + fileSize * progress / 100);
			}
		});
		currentRequest = null;
		// On success the bytes are counted and the server file id is persisted; synchStatus is
		// left unchanged here.
		if(fileId>0){
            uploadedSize+=fileSize;
			point.serverFileId = (int) fileId;
            try {
                TrackPointDB.getInstace().updateATrackPoint(point);
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
		}

		// A failed or cancelled upload, or a failed database write, returns false and stops
		// doUpload.
		return false;
	}

	private void sendProgress(int localid ,long upSize){
		int progress = getProgress(upSize);
		// Progress never moves backwards, because broadcasts happen only above lastProgress.
		if(progress > lastProgress){
			TrackSyncUtils.sendUploadProgressBroadcast(localid, progress);
			lastProgress = progress;
		}
	}

	@Override
	public int getProgress(long size) {
		// Example: totalSize 4000 and size 1000 give 25%. Size 200 gives 5%, which is raised to
		// 15. A totalSize of 0 always gives 15.
		int progress=0;
		if(totalSize > 0)
			progress= (int)(size * 100 / totalSize);
		if(progress < MIN_PROGRESS)
			progress = MIN_PROGRESS;
		if(progress > 100)
			progress = 100;
		return progress;
	}
}
