/*
 * A single pager page that shows one recorded point, either a track point or a sport point, with
 * its name, time, attachment thumbnail and action buttons. A caller binds it through
 * setTrackPointData or setSportPointData, which store the point and its whole list, check whether
 * the attachment file is on disk, and then pick a thumbnail. A picture or video whose file is
 * missing can queue a download. Clicks go through onClick: the icon and play button open a full
 * viewer of the list at this index, edit and save open other screens for a track point, and delete
 * reports the index to the registered listener.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.AttachDownloadManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.common.DirUtil;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportHisPointViewActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SaveHisPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackHisPointViewActivity;
import com.pelbevik.evrorel.tools.ui.widget.WrapHeightViewPager;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class TrackHisPointItemView extends FrameLayout implements View.OnClickListener{
	private Context context;
	AutoLoadImageView iconView;
	private TextView nameText;
	private TextView timeText;
	private LinearLayout editLayout;
	private LinearLayout deleteLayout;
	private LinearLayout saveLayout;
	private LinearLayout containers;
	private OnDeleteListener listener;
	private ImageView tipIcon;
	private ImageView playButton;
	private List<TrackPoint> trackPoints;
	private List<LineLatlng> lineLatlngs;
	/**
	 * Position of this point in its list, passed to the full viewer and to onDelete.
	 */
	private int index;
	private boolean tipMode;
	private Track track;
	TrackPoint trackPoint;
	private AttachDownloadManager downloadManager;
	/**
	 * Set by each data setter before the thumbnail is chosen, because setPhotoViewBackground reads
	 * it to decide between loading the file and showing a default icon.
	 */
	boolean attachFileExists;
	private List<SportPoint> sportPoints;
	/**
	 * When non-null, setPhotoViewBackground takes the path and file id from this point instead of
	 * trackPoint.
	 */
	private SportPoint sportPoint;

	public TrackHisPointItemView(Context context) {
		this(context, null);
	}
	
	public TrackHisPointItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}
	
	public TrackHisPointItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
		initViews();
	}
	private void initViews(){
		// attachToRoot is true, so the layout's children become children of this FrameLayout, and
		// the lookups below search this view directly.
		LayoutInflater.from(context).inflate(R.layout.view_track_hispoint_item, this, true);
		nameText = (TextView) findViewById(R.id.ivHisPointName);
		timeText = (TextView) findViewById(R.id.ivHisPointTime);
		editLayout = (LinearLayout) findViewById(R.id.lyHisPointEdit);
		deleteLayout = (LinearLayout) findViewById(R.id.lyHisPointDelete);
		saveLayout = (LinearLayout) findViewById(R.id.lyHisPointSave);
		iconView = (AutoLoadImageView) findViewById(R.id.ivHisPointIcon);
		iconView.setDefaultResId(R.drawable.his_point_index_pic);
		tipIcon = (ImageView) findViewById(R.id.ivTipIcon);
		containers = (LinearLayout) findViewById(R.id.llContainers);
		playButton = (ImageView) findViewById(R.id.ivPlayBtn);
		editLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		iconView.setOnClickListener(this);
		playButton.setOnClickListener(this);
		// The play button starts hidden and only setPhotoViewBackground shows it, for video
		// attachments.
		playButton.setVisibility(GONE);
	}
    public void setTrackHisPointListener(OnDeleteListener onDeleteListener){
    	listener = onDeleteListener;
    }
    public interface OnDeleteListener{
    	void onDelete(int position);
    }
    public void setWrapContentHeightViewPager(WrapHeightViewPager viewPager){
    	// Registers this view with the pager under position 0, whatever index this page holds.
    	viewPager.setViewForPosition(this, 0);
    }
	public void setTrackPointData(List<TrackPoint> trackPoints, List<LineLatlng> lineLatlngs, Track track, TrackPoint trackPoint, int i, boolean tipMode, AttachDownloadManager downloadManager) {
		this.trackPoints = trackPoints;
		this.lineLatlngs = lineLatlngs;
		this.track = track;
		this.trackPoint = trackPoint;
		this.index = i;
		this.tipMode = tipMode;
		this.downloadManager = downloadManager;
		// Checked before setTrackPhoto runs, because the thumbnail choice depends on
		// attachFileExists.
		if(!TextUtils.isEmpty(trackPoint.attachPath))
			attachFileExists = new File(trackPoint.attachPath).exists();
		else
			attachFileExists = false;
		setTrackPhoto(trackPoint);

		// The span covers character 0 only, so the first tab is drawn as the icon and the second
		// tab separates it from the name; for the name "Camp" the text is tab, tab, "Camp", with
		// the icon over the first tab.
		ImageSpan imageSpan = new ImageSpan(context, R.drawable.icon_hispoint);
		String aa = "\t\t" + trackPoint.name;
		SpannableString spannableString = new SpannableString(aa);
		spannableString.setSpan(imageSpan, 0, 1,  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		nameText.setText(spannableString);
		// Tip mode hides the row of action buttons and shows the tip icon instead.
		if(tipMode){
			containers.setVisibility(GONE);
			tipIcon.setVisibility(VISIBLE);
		}else{
			containers.setVisibility(VISIBLE);
			tipIcon.setVisibility(GONE);
		}
		
		timeText.setText(DateUtils.getFormatedDateYMDHM(trackPoint.time));
		// Re-enabled on every bind, so a reused view does not keep the disabled state of an
		// earlier point.
		saveLayout.setEnabled(true);
	}

	public void setBottomButtonsVisible(boolean showBottomButtons) {
		if(!showBottomButtons){
			containers.setVisibility(GONE);
			tipIcon.setVisibility(VISIBLE);
		}else{
			containers.setVisibility(VISIBLE);
			tipIcon.setVisibility(GONE);
		}
	}
	public void setTrackPhoto(TrackPoint trackPoint) {
		if(trackPoint.attachType == PointAttachType.PICTURE){
			setPhotoViewBackground(PointAttachType.PICTURE);
		}else if(trackPoint.attachType == PointAttachType.VIDEO){
			setPhotoViewBackground(PointAttachType.VIDEO);
		}else{
			iconView.setImageBitmap(getDefaultIcon(trackPoint.attachType));
		}
	}

	public void setSportPointData(List<SportPoint> sportPoints, SportPoint sportPoint, int i, boolean tipMode, AttachDownloadManager downloadManager) {
		// A null point returns at once and leaves the view showing whatever it was bound to
		// before.
		if(sportPoint == null){
			return;
		}
		this.sportPoint = sportPoint;
		this.sportPoints = sportPoints;
		this.index = i;
		this.tipMode = tipMode;
		this.downloadManager = downloadManager;
		if(!TextUtils.isEmpty(sportPoint.attachPath))
			attachFileExists = new File(sportPoint.attachPath).exists();
		else
			attachFileExists = false;
		setPhoto(sportPoint);

		// Unlike a track point, the name is shown as plain text with no leading icon.
		nameText.setText(sportPoint.name);
		if(tipMode){
			containers.setVisibility(GONE);
			tipIcon.setVisibility(VISIBLE);
		}else{
			containers.setVisibility(VISIBLE);
			tipIcon.setVisibility(GONE);
		}
		if(timeText!=null && sportPoint != null)
		timeText.setText(DateUtils.getFormatedDateYMDHM(sportPoint.time));
	}
	public void setPhoto(SportPoint sportPoint) {
		if(sportPoint.attachType == PointAttachType.PICTURE){
			setPhotoViewBackground(PointAttachType.PICTURE);
		}else if(sportPoint.attachType == PointAttachType.VIDEO){
			setPhotoViewBackground(PointAttachType.VIDEO);
		}else{
			iconView.setImageBitmap(getDefaultIcon(sportPoint.attachType));
		}
	}
	/**
	 * If the attachment is on disk, it is loaded at 500 by 500 from the sport point's path when
	 * one is set, otherwise from the track point's path. If it is not on disk, the default icon is
	 * shown, and a download is requested when the type is not NONE and the manager does not yet
	 * have that server file id.
	 */
	public void setPhotoViewBackground(PointAttachType type) {
		if(type == PointAttachType.VIDEO){
			playButton.setVisibility(VISIBLE);
		}else{
			playButton.setVisibility(GONE);
		}
		if(attachFileExists){
			String path = null;
			if(sportPoint!=null)
				path = sportPoint.attachPath;
			else
				path = trackPoint.attachPath;
			iconView.loadImage(path,500,500);
		}else{
			iconView.setImageBitmap(getDefaultIcon(type));
			if(sportPoint!=null){
				if(type != PointAttachType.NONE&&!downloadManager.isDownloaded(sportPoint.serverFileId)){
					downloadAttach();
				}
			}else{
				if(type != PointAttachType.NONE&&!downloadManager.isDownloaded(trackPoint.serverFileId)){
					downloadAttach();
				}
			}
		}
	}
	/**
	 * Only a track point is submitted, so for a point bound through setSportPointData nothing is
	 * queued. The task is built from the track id, server file id, attachment type ordinal and
	 * local path. The parent directory of the local path is created first so that the download has
	 * a folder to write into.
	 */
	private synchronized void downloadAttach(){
		if(trackPoint != null){
	    	AttachDownloadManager.AttachDownloadTask task = new AttachDownloadManager.AttachDownloadTask(trackPoint.trackId, trackPoint.serverFileId, trackPoint.attachType.ordinal(), 0L, trackPoint.attachPath);
			DirUtil.createDirectory(new File(task.getLocalPath()).getParent());
			task.setCallback(new AttachDownloadCallback(this));
			downloadManager.submit(task, 0L);
		}
	}
	/**
	 * The text icon is the fallback for NONE and for any type not listed below. The cast expects
	 * each of these drawables to be a BitmapDrawable.
	 */
	public Bitmap getDefaultIcon(PointAttachType type) {
		Drawable drawable = getResources().getDrawable(R.drawable.his_point_index_text);
		if(type == PointAttachType.PICTURE){
			drawable = getResources().getDrawable(R.drawable.his_point_index_pic);
		}else if(type == PointAttachType.VIDEO){
			drawable = getResources().getDrawable(R.drawable.icon_his_video);
		}else if(type == PointAttachType.SOUND){
			drawable = getResources().getDrawable(R.drawable.icon_his_sound);
		} 
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap;
	}
	// 导航中或已加载到地图的轨迹不能进行编辑、删除操作
	private boolean isTrackBusy(){
		// With no track bound, as with sport points, edit and delete are never blocked. The
		// navigation check comes first, and each check shows its own toast before returning true.
		if(track == null){
			return false;
		}
		if(SpUtils.getNavigationInfo().trackId == track.id){
			ToastUtil.showToastInfo("导航轨迹，取消导航才能进行其他操作", false);
			return true;
		}
		if(TrackLoadManager.containsTrackId(track.id)){
			ToastUtil.showToastInfo("此轨迹已加载到地图，取消加载才能进行其他操作", false);
			return true;
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The icon and the play button share one action.
		case R.id.ivHisPointIcon:
		case R.id.ivPlayBtn:
			// A track list takes precedence over a sport list. The track viewer opens only when a
			// track is bound, and any exception is printed and then ignored.
			if(trackPoints != null && !trackPoints.isEmpty()){
				try {
						if(track!=null)
						TrackHisPointViewActivity.Companion.launch(context, track.name, trackPoints, lineLatlngs, index, tipMode, track.serverTrackid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(sportPoints!=null && !sportPoints.isEmpty()){
				try {
					// The sport record is looked up by the sportRecordId of the first point in the
					// list, and its name titles the viewer.
					SportRecord sportRecord = SportRecordDB.getInstace().getSportRecord(sportPoints.get(0).sportRecordId);
					if(sportRecord!=null)
					SportHisPointViewActivity.start(context,sportRecord.name, sportPoints, index, tipMode);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.lyHisPointEdit:
			if(trackPoint != null && !isTrackBusy()){
				// The context is cast to Activity, so this view must be hosted directly in an
				// Activity.
				SaveHisPointActivity.Companion.launch((Activity)context, trackPoint);
			}
			break;
		case R.id.lyHisPointSave:
			if(trackPoint!=null){
				// Copies the coordinates, name, attachment and altitude (narrowed to float) into
				// the interest-point editor. Unlike edit and delete, this action does not check
				// isTrackBusy.
				EditInterestPointActivity.Companion.launch(BaseActivity.fromContext(getContext()), trackPoint.latitude, trackPoint.longitude, trackPoint.name, trackPoint.attachType, trackPoint.attachPath, (float)trackPoint.altitude);
			}
			break;
		case R.id.lyHisPointDelete:
			// Deletion is delegated to the listener with this page's index; nothing is removed
			// here.
			if(listener != null&&!isTrackBusy()){
				listener.onDelete(index);
			}
			break;
		default:
			break;
		}
		
	}
}
