/*
 * Saves KML-parsed tracks to the database and reports the state of track uploads and downloads. A
 * parsed track, with its segment points, history points and labels, is written in one transaction.
 * Each transfer event updates the track's sync status and the transfer manager's task set, then
 * sends a broadcast restricted to this app's package. Download events identify tracks by server ID
 * and set EXTRA_IS_LOCAL_TRACK_ID to false, while upload events use the local ID and set it to
 * true. Progress values go into a shared synchronized map, written by the progress broadcasts and
 * read back through getProgress. Toasts and the download-finish event run on the calling thread,
 * but status updates and broadcasts run later in a BoltsUtil background task.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;
import app.toast.ToastManager;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.TrackInfo;
import com.pelbevik.android.entity.output.PosLabelInfo;
import com.pelbevik.evrorel.domain.events.EventDownTrackUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.models.LogInfo;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.UserLevelScore;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.db.access.LogInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackLabelDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class TrackSyncUtils {
	
	/**
	 * Keys are "u"+id for uploads and "d"+id for downloads, so an upload and a download with the
	 * same numeric ID never share an entry. This class only ever puts into the map and never
	 * removes from it.
	 */
	private static HashMap<String, Integer> syncProgress = new HashMap<>();
	
	/**
	 * Sums fileSize over every attachment, so sizes of 100 and 250 give 350. A null info, a null
	 * array or an empty array gives 0.
	 */
	public static long getAttachFileSize(TrackInfo info) {
		long size = 0;
		if (info == null || info.posLabelInfo == null || info.posLabelInfo.length <= 0)
			return size;
		for (PosLabelInfo att : info.posLabelInfo) {
			size = size + att.fileSize;
		}
		return size;
	}
	
	
	/**
	 * Copies the fields one to one, narrowing altitude to float and always setting posType to 0. A
	 * null point gives null.
	 */
	public static PosInfo getPosInfoFromTrackPoint(TrackPoint point) {
		if (point != null) {
			PosInfo pInfo = new PosInfo();
			pInfo.accuracy = point.accuracy;
			pInfo.altitude = (float) point.altitude;
			pInfo.latitude = point.latitude;
			pInfo.longtitude = point.longitude;
			pInfo.posType = 0;
			pInfo.speed = point.speed;
			pInfo.time = point.time;
			return pInfo;
		}
		return null;
	}
	
	/**
	 * Gives 0 when no value has been saved for the key, so getProgress(7, true) reads "u7" and
	 * gives 0 until an upload progress for 7 arrives. It locks on the class, as saveAProgress
	 * does, so reads and writes of the shared map never interleave.
	 */
	public static synchronized int getProgress(int id, boolean upload) {
		int progress = 0;
		String key = upload ? "u" + id: "d" + id;
		if (syncProgress.containsKey(key))
			progress = syncProgress.get(key);
		return progress;
	}
	
	/**
	 * Overwrites any earlier value saved for the same direction and ID.
	 */
	public static synchronized void saveAProgress(final int id, boolean upload, int progress) {
		String key = upload ? "u" + id: "d" + id;
		syncProgress.put(key, progress);
	}
	
	/**
	 * 将轨迹信息保存到数据库
	 * @param info
	 * @return 保存到数据库的轨迹，保存失败时为null
	 */
	public static Track saveTrackCreateInfoToDB(KmlTrackInfo info, TrackSource source) throws SQLException {
		Track track = null;
		// Returns null without opening the database when there is no info or no segment point
		// data.
		if (info == null || info.segPoints == null || !info.segPoints.isHaveDatas()) {
			return track;
		}

		SQLiteDatabase dbInstance = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
		// Every write below shares this transaction. Any exception is caught, rolls all of them
		// back and makes the method return null, so a caller never gets a partly saved track.
		dbInstance.beginTransaction();
		try {
			// A track that already has a server ID is stored as finished syncing rather than
			// pending.
			if (info.track.serverTrackid > 0) {
				info.track.synchStatus = SynchStatus.SyncFinish;
			}

			// The points, history points and labels below are all attached to the track returned
			// here.
			track = TrackDB.getInstace().createOrUpdateTrack(info.track, source);

			//用户轨迹的轨迹点
			for (List<LineLatlng> line : info.segPoints.getAllLinePoints()) {
				// Only the first point of each segment gets recordStatus 1. An empty segment makes
				// get(0) throw, which rolls back the whole save.
				line.get(0).recordStatus = 1;
				TrackPointDB.getInstace().recordSomeTrackPoints(line, track);
			}

			if (info.hisPoints != null && !info.hisPoints.isEmpty()) {
				//历史轨迹的轨迹点
				TrackPointDB.getInstace().recordSomeHisPoints(info.hisPoints, track);
				int len = info.hisPoints.size();
				long attSize = 0;
				for (int i = 0; i < len; i++) {
					// For example, three history points of 10, 20 and 30 bytes give an attachment
					// total of 60.
					attSize += info.hisPoints.get(i).serverFileSize;
				}
				//轨迹点总数
				track.hisPointNums = info.hisPoints.size();
				//轨迹点文件总大小
				track.attachFileTolalSize = attSize;
				// This second write stores the point count and size totals on the track row after
				// its points are saved.
				TrackDB.getInstace().createOrUpdateTrack(track, source);
			}
			if (!TextUtils.isEmpty(info.track.label)) {
				// Labels are comma-separated, and the empty pieces in text such as "a,,b" are
				// skipped, which leaves two labels.
				String[] labels = info.track.label.split(",");
				for (String lb : labels) {
					if (TextUtils.isEmpty(lb)) {
						continue;
					}
					TrackLabelDB.getInstace().saveATrackLabel(0, lb, track, false);
				}

			}

			// This must stay the last step in the try. A failure in any earlier write then leaves
			// the transaction unmarked, and endTransaction rolls it back.
			dbInstance.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.e(TrackSyncUtils.class, "save track to db failed : " + e.toString());
			e.printStackTrace();
			track = null;
		} finally {
			dbInstance.endTransaction();
		}
		return track;
	}
	
	private static void sendBroadcast(Intent intent)
	{
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(AppContext.getContext().getPackageName());
		AppContext.getContext().sendBroadcast(intent);
	}
	
	/**
	 * Marks the track failed by its server ID, cancels its download task and broadcasts
	 * ACTION_TRACK_DOWN_FAILED. The toast appears only for a non-empty tip. Background exceptions
	 * are logged and stored as LogInfo rows rather than thrown.
	 */
	public static void sendDownFailBroadcast(final int trackId, final String tip) {
		if (!TextUtils.isEmpty(tip)) {
			ToastManager.showText(tip, false);
		}

		LogUtil.i(TrackSyncUtils.class, "sendDownFailBroadcast  trackServerId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					TrackDB.getInstace().updateTrackSynchStatusByServerID(trackId, SynchStatus.SyncFail);
					TrackTransferManager.getInstance().cancelDownloadTask(trackId);
					Intent intent = new Intent("ACTION_TRACK_DOWN_FAILED");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", false);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}

	public static void sendDownFinishBroadcast(final int trackId, String trackName) {
		// The toast, the EventDownTrackUpdate post and the 1008 score entry happen only when a
		// name is given. The SyncFinish update and the broadcast happen either way.
		if (!TextUtils.isEmpty(trackName)) {
			ToastManager.showText("轨迹(" + trackName + ")下载完成!", false);
			EventUtil.post(new EventDownTrackUpdate(trackId));
			UserLevelScore.saveUserLevelScore(1008, trackId);
		}

		LogUtil.i(TrackSyncUtils.class, "sendDownFinishBroadcast  trackServerId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					TrackDB.getInstace().updateTrackSynchStatusByServerID(trackId, SynchStatus.SyncFinish);
					TrackTransferManager.getInstance().cancelDownloadTask(trackId);
					Intent intent = new Intent("ACTION_TRACK_DOWN_FINISH");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", false);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}

	/**
	 * Marks the download as in progress. Unlike the fail, finish and pause events, it leaves the
	 * download task alone.
	 */
	public static void sendDownInitBroadcast(final int trackId) {
		LogUtil.i(TrackSyncUtils.class, "sendDownInitBroadcast  trackServerId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					TrackDB.getInstace().updateTrackSynchStatusByServerID(trackId, SynchStatus.SyncIng);
					Intent intent = new Intent("ACTION_TRACK_DOWN_INIT");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", false);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}

	public static void sendDownPauseBroadcast(final int trackId) {
		LogUtil.i(TrackSyncUtils.class, "sendDownPauseBroadcast  trackServerId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					// A pause stores the same SyncFail status as a failure; only the broadcast
					// action differs.
					TrackDB.getInstace().updateTrackSynchStatusByServerID(trackId, SynchStatus.SyncFail);
					TrackTransferManager.getInstance().cancelDownloadTask(trackId);
					Intent intent = new Intent("ACTION_TRACK_DOWN_PAUSE");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", false);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}

	public static void sendDownProgressBroadcast(final int trackId, final int progress) {
		LogUtil.i(TrackSyncUtils.class, "sendDownProgressBroadcast  trackId = " + trackId + " -- " + progress);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					// The value is saved before broadcasting, so a receiver that calls
					// getProgress(trackId, false) sees the new value.
					saveAProgress(trackId, false, progress);
					Intent intent = new Intent("ACTION_TRACK_DOWN_PROGRESS");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", false);
					intent.putExtra("EXTRA_TRACK_PROGRESS", progress);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}
	
	
	public static void sendUploadFailBroadcast(final int trackId, final String tip) {
		if (!TextUtils.isEmpty(tip)) {
			// The tip replaces "{a}" in the track_backups_failure string.
			ToastManager.showText(AppContext.getContext().getString(R.string.track_backups_failure).replace("{a}", tip), false);
		}

		LogUtil.i(TrackSyncUtils.class, "sendUploadFailBroadcast  trackId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					TrackDB.getInstace().updateTrackSynchStatusByLocalID(trackId, SynchStatus.SyncFail);
					// Upload tasks are removed here rather than cancelled, keyed by the local
					// track ID.
					TrackTransferManager.getInstance().removeUploadTask(trackId);
					Intent intent = new Intent("ACTION_TRACK_UPLOAD_FAILED");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", true);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}
	
	/**
	 * Works in two stages. The server ID is recorded first, and only if that succeeds is the task
	 * removed, the temporary files cleaned up and ACTION_TRACK_UPLOAD_FINISH sent.
	 */
	public static void sendUploadFinishBroadcast(final int trackId, final int trackServerId, final String tip) {
		if (!TextUtils.isEmpty(tip)) {
			ToastManager.showText(AppContext.getContext().getString(R.string.track_backups_succeed).replace("{a}", tip), false);
		}

		LogUtil.i(TrackSyncUtils.class, "sendUploadFinishBroadcast  trackId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					// If this update throws, the track is marked SyncFail, the task is removed
					// and an upload-failed broadcast is sent. Nothing below runs in that case.
					TrackDB.getInstace().updateTrackServerId(trackId, trackServerId);
				} catch (Exception e) {
					// The error is also reported to Umeng analytics. The inner catch logs any
					// failure during this handling to LogInfoDB so it does not escape the task.
					try {
						LogUtil.e(getClass(), e.toString());
						MobclickAgent.reportError(AppContext.getContext(), e);
						TrackDB.getInstace().updateTrackSynchStatusByLocalID(trackId, SynchStatus.SyncFail);
						TrackTransferManager.getInstance().removeUploadTask(trackId);
						Intent intent = new Intent("ACTION_TRACK_UPLOAD_FAILED");
						intent.putExtra("EXTRA_TRACK_ID", trackId);
						intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", true);
						sendBroadcast(intent);
						return null;
					} catch (Exception e2) {
						LogUtil.e(getClass(), e2.toString());
						LogInfo logInfo = new LogInfo(e2);
						LogInfoDB.getInstance().create(logInfo);
						return null;
					}
				}

				try {
					TrackTransferManager.getInstance().removeUploadTask(trackId);
					// A zero or negative server ID skips file cleanup, but the finish broadcast is
					// still sent.
					if (trackServerId > 0) {
						//上传完成后立即删除转换为kml或tk文件
						File file = new File(FilePaths.getTrackKmlPath(trackServerId));
						if (file.exists()) {
							// The result of delete is ignored, so a file that can't be removed
							// stays behind without blocking the broadcast.
							file.delete();
						}

						File file2 = new File(FilePaths.getTrack2tkPath(trackServerId));
						if (file2.exists()) {
							file2.delete();
						}
					}
					Intent intent = new Intent("ACTION_TRACK_UPLOAD_FINISH");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", true);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}
	
	public static void sendUploadPauseBroadcast(final int trackId) {
		LogUtil.i(TrackSyncUtils.class, "sendUploadPauseBroadcast  trackId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					// An upload pause stores SyncFail and removes the upload task, just as an
					// upload failure does.
					TrackDB.getInstace().updateTrackSynchStatusByLocalID(trackId, SynchStatus.SyncFail);
					TrackTransferManager.getInstance().removeUploadTask(trackId);
					Intent intent = new Intent("ACTION_TRACK_UPLOAD_PAUSE");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", true);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}

	public static void sendUploadProgressBroadcast(final int trackId, final int progress) {
		LogUtil.i(TrackSyncUtils.class, "sendUploadProgressBroadcast  trackId = " + trackId + "  -- " + progress);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					// Saves under key "u"+trackId, which getProgress(trackId, true) reads back.
					saveAProgress(trackId, true, progress);
					Intent intent = new Intent("ACTION_TRACK_UPLOAD_PROGRESS");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", true);
					intent.putExtra("EXTRA_TRACK_PROGRESS", progress);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}
	
	public static void sendUploadStartBroadcast(final int trackId) {
		LogUtil.i(TrackSyncUtils.class, "sendUploadStartBroadcast  trackId = " + trackId);
		BoltsUtil.excuteInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				try {
					// Marks the upload as in progress by its local ID and leaves the upload task
					// untouched.
					TrackDB.getInstace().updateTrackSynchStatusByLocalID(trackId, SynchStatus.SyncIng);
					Intent intent = new Intent("ACTION_TRACK_UPLOAD_START");
					intent.putExtra("EXTRA_TRACK_ID", trackId);
					intent.putExtra("EXTRA_IS_LOCAL_TRACK_ID", true);
					sendBroadcast(intent);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
					LogInfo logInfo = new LogInfo(e);
					LogInfoDB.getInstance().create(logInfo);
				}
				return null;
			}
		});
	}

}
