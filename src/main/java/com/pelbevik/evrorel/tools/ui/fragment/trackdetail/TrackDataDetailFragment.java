/*
 * Shows one Track's details: name, source, start and end places, time range, labels, uploader and
 * original author, description, and a list of statistic rows. The host calls setTrackData to pass
 * the track and its display options, either before or after the views exist. refreshViews runs
 * from both setTrackData and onActivityCreated, and it draws nothing until both a track and the
 * inflated views are present. Before the uploader row is shown, bindUploaderInfo may copy the
 * signed-in user's name and avatar into the track and save them to the database. The activity
 * captured in onAttach is the context for strings, child views and profile navigation.
 */
package com.pelbevik.evrorel.tools.ui.fragment.trackdetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.views.FoldTextView;
import com.pelbevik.evrorel.tools.ui.views.TrackAndSportCommonItemView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.TrackDetailItemView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.evrorel.common.DataShowUtil;
import app.util.DateUtil;
import app.util.TimeUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 轨迹详情--数据界面
 */
public class TrackDataDetailFragment extends BaseFragment {
	private TextView trackNameView;//轨迹名称
	private TextView trackSourceView;//轨迹来源
	private TextView startEndAddressView;//轨迹起点终点名称
	private TextView timeRangeView;//轨迹起点和终点时间
	private TextView creatorNameView;//轨迹上传者名字
	private CircleAvatarImageView avatarView;//用户头像
	private TextView originAuthorView;//原作者名字
	private RelativeLayout originAuthorLayout;//原作者容器
	private RelativeLayout accountLayout;//轨迹作者容器
    private ImageView officialIconView;//官方推荐标志
    private TrackAndSportCommonItemView commonItemView = null;//数据采集项公用界面
	private FoldTextView descriptionView;//描述
	private AutoLineLayout labelsLayout;//标签
	private LinearLayout dataContainer;//数据采集项容器
	private LinearLayout descContainer;//描述容器
	private LinearLayout commonContainer;//公用界面容器
	/**
	 * Set only when the host is one of the two track map activities; rendering and click handling
	 * call methods on it, so they depend on one of those hosts.
	 */
	private Activity hostActivity;
	/**
	 * Stays null until setTrackData is called; refreshViews does nothing while it is null.
	 */
	private Track track;

	/**数据采集项界面*/
	private TrackDetailItemView detailItemView = null;

	/***上传者用户名*/
	private String fallbackUserName;
	/***上传者头像ID*/
	private long fallbackIconId;
    /**
     * When true, the source label is hidden and the uploader row takes its avatar from the
     * fallback ID if that ID is positive.
     */
    private boolean sourceHidden;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof TrackLocalDetailMapActivity) {
			hostActivity = (TrackLocalDetailMapActivity)activity;
		} else if(activity instanceof TrackDownDetailMapActivity){
			hostActivity = (TrackDownDetailMapActivity)activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_track_data_detail, container, false);
		officialIconView = (ImageView) view.findViewById(R.id.ivTrackOfficial);
		trackNameView = (TextView) view.findViewById(R.id.tvTrackName);
		trackSourceView = (TextView) view.findViewById(R.id.tvTrackSource);
		startEndAddressView = (TextView) view.findViewById(R.id.tvStartEndAddress);
		creatorNameView = (TextView) view.findViewById(R.id.tvCreator);
		timeRangeView = (TextView) view.findViewById(R.id.tvTimeRange);
		descriptionView = (FoldTextView) view.findViewById(R.id.tvTrackDescription);
		dataContainer = (LinearLayout) view.findViewById(R.id.lyDatas);
		descContainer = (LinearLayout) view.findViewById(R.id.llDescContainer);
		commonContainer = (LinearLayout) view.findViewById(R.id.llCommon);
		avatarView = (CircleAvatarImageView)view.findViewById(R.id.ivAccount);
		labelsLayout = (AutoLineLayout) view.findViewById(R.id.allLabels);
		accountLayout = (RelativeLayout) view.findViewById(R.id.rlAccount);
		originAuthorLayout = (RelativeLayout) view.findViewById(R.id.original_author_part);
		// Reads the field track when clicked, so a later setTrackData is respected; IDs of zero or
		// below open nothing.
		originAuthorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(track != null && track.OriginCreaterId > 0) {
					OtherUserInfoActivity.start(hostActivity, track.OriginCreaterId);
				}
			}
		});
		originAuthorView = (TextView) view.findViewById(R.id.original_author);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Draws a track that setTrackData stored before onCreateView had inflated the views.
		refreshViews();
	}

	/**刷新界面*/
	private void refreshViews() {
		// A non-null trackNameView means onCreateView has run; this lets setTrackData be called
		// early without touching views that do not exist yet.
		if(track != null && trackNameView != null) {
			if (dataContainer != null) {
				// Rows are appended on every refresh, so without clearing, repeated setTrackData
				// calls would stack duplicate statistic rows.
				dataContainer.removeAllViews();
			}
			//轨迹是否为官方
			if(track.labelType == 1) {
				officialIconView.setVisibility(View.VISIBLE);
			}else{
				officialIconView.setVisibility(View.GONE);
			}
			//轨迹名称
			trackNameView.setText(track.name);
			//轨迹来源
			trackSourceView.setText(TrackSource.getSourceName(track.getTrackSource()));
            if (sourceHidden) {
                trackSourceView.setVisibility(View.GONE);
            }else{
                trackSourceView.setVisibility(View.VISIBLE);
            }
            //轨迹起点和终点地名
			if(!TextUtils.isEmpty(track.startPointName) && !TextUtils.isEmpty(track.endPointName)) {
				startEndAddressView.setVisibility(View.VISIBLE);
				// The string resource holds {a} and {b} placeholders, filled with the start and
				// end place names; the line is hidden unless both names are non-empty.
				startEndAddressView.setText(hostActivity.getString(R.string.track_particulars_24).
						replace("{a}", track.startPointName).replace("{b}", track.endPointName));
			}else{
				startEndAddressView.setVisibility(View.GONE);
			}
			//标签
			if(track.getLabels().size() > 0) {
				labelsLayout.setVisibility(View.VISIBLE);
				showLabels(track.getLabels());
			} else {
				labelsLayout.setVisibility(View.GONE);
			}

			//公用界面数据
			if (commonItemView == null) {
				commonItemView = new TrackAndSportCommonItemView(hostActivity);
			}
			commonContainer.removeAllViews();
			commonItemView.setTrackDatas(track);
			commonContainer.addView(commonItemView);

			//起点到终点的时间
			if(track.beginTime > 0 && track.getEndTime() > 0) {
				timeRangeView.setVisibility(View.VISIBLE);
				timeRangeView.setText(DateUtil.formatDateRangeStyled(track.beginTime, track.getEndTime(), 2));
			} else {
				timeRangeView.setVisibility(View.GONE);
			}

            bindUploaderInfo(track, fallbackUserName, fallbackIconId, sourceHidden);

            //描述
			String desc = track.description;
			// The trim check also hides descriptions that contain only whitespace.
			if(!TextUtils.isEmpty(desc) && desc.trim().length()!=0) {
				descContainer.setVisibility(View.VISIBLE);
				descriptionView.setText(desc);
			} else {
				descContainer.setVisibility(View.GONE);
			}
			// Drawn tracks get no statistic rows; every other source gets only the rows whose
			// values are positive.
			if(track.getTrackSource() != TrackSource.DrawTrack){
				 if(track.beginTime > 0 && track.getEndTime() > 0) {
					// 时长
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_data_time2));
					detailItemView.setRightText(TimeUtils.getFormatedTimeHMS(track.getTotalTime()));
					dataContainer.addView(detailItemView);
					// 运动时长
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_data_time16));
					long pauseTime = track.pauseTime;
					long beginTime = track.beginTime;
					// A pauseTime later than beginTime is treated as a timestamp and shown as the
					// difference, for example 61000 − 1000 = 60000 ms; otherwise pauseTime itself
					// is shown as the duration.
					if(pauseTime > beginTime) {
						detailItemView.setRightText(TimeUtils.getFormatedTimeHMS(pauseTime - beginTime));
					} else{
						detailItemView.setRightText(TimeUtils.getFormatedTimeHMS(pauseTime));
					}
					dataContainer.addView(detailItemView);
				}
				if(track.getAvgSpeedQKm() > 0) {
					// 平均速度（运动）
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_data_time10));
					// The helper returns the value and the unit as separate parts, and the row
					// joins them with no space.
					String[] strArr =  DataShowUtil.getSpeedStringFromKmh((float) track.getAvgSpeedQKm());
					detailItemView.setRightText(strArr[0] + strArr[1]);
					dataContainer.addView(detailItemView);
				}
				if(track.maxSpeed > 0) {
					//最大速度
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_particulars_21));
					String[] strArr = DataShowUtil.getSpeedString(track.maxSpeed);
					detailItemView.setRightText(strArr[0] + strArr[1]);
					dataContainer.addView(detailItemView);
				}
				if(track.getAvgSpeedKm() > 0){
					//平均配速
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_data_time11));
					// The first part of the pace string is taken as minutes and turned into
					// milliseconds, for example 5.5 × 60 × 1000 = 330000 ms; if parsing fails,
					// time stays 0 and a zero pace is shown.
					String[] strArr =  DataShowUtil.getAveragePaceStringFromKmh((float) track.getAvgSpeedKm(), 0);
					float time = 0;
					try{
						time = Float.parseFloat(strArr[0])*60*1000;
					}catch(Exception e) {
						e.printStackTrace();
					}
					detailItemView.setRightText(TimeUtils.getFormatedTime2((long) time));
					dataContainer.addView(detailItemView);
				}
				// When either altitude extreme is positive, the block adds two rows: total descent
				// and minimum altitude.
				if(track.maxAltitude > 0 || track.minAltitude > 0) {
					//总下降
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_particulars_15));
					String[] strArr = DataShowUtil.getAltitudeString(track.totalDown);
					detailItemView.setRightText(strArr[0] + strArr[1]);
					dataContainer.addView(detailItemView);

					//最低海拔
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_particulars_13));
					strArr = DataShowUtil.getAltitudeString(track.minAltitude);
					detailItemView.setRightText(strArr[0] + strArr[1]);
					dataContainer.addView(detailItemView);
				}
				// Shows the raw point count, converted to text by concatenating it with an empty
				// string.
				if(track.totolTrackPointNums > 0) {
					//轨迹点
					detailItemView = new TrackDetailItemView(hostActivity);
					detailItemView.setLeftText(hostActivity.getString(R.string.track_particulars_12));
					detailItemView.setRightText(track.totolTrackPointNums + "");
					dataContainer.addView(detailItemView);
				}
			}
		}
	}

    /**
     * When the signed-in user uploaded this track, the track takes that user's current name, and
     * also their avatar when picId is positive. Only those columns, listed in the condition map,
     * are written through TrackDB. A SQLException is only logged, and display continues with the
     * values already copied into memory.
     */
    private void bindUploaderInfo(Track track, String fallbackUserName, long fallbackIconId, boolean sourceHidden) {
        try {
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            if (authInfo != null && track.uploaderId == authInfo.userId) {
                HashMap<String, Object> conditionV = new HashMap<>(2);
                if (authInfo.picId > 0) {//上传者头像变化
                    track.uploaderIcon = authInfo.picId;
                    conditionV.put("uploaderIcon", authInfo.picId);
                }
                // The nickname is preferred and the account name is used when it is null or empty,
                // so a nickname of "" shows the account name.
                String userNickName = (authInfo.nikeName != null && !authInfo.nikeName.isEmpty()) ? authInfo.nikeName : authInfo.userName;
                track.uploaderName = userNickName;
                conditionV.put("uploaderName", track.uploaderName);
                TrackDB.getInstace().updateTrack(track, conditionV, false, false);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //上传者信息
        if (!sourceHidden){
            if(TextUtils.isEmpty(track.uploaderName)) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                creatorNameView.setText(track.uploaderName);
                loadAvatar(track.uploaderIcon);
            }
        }else{
            if(TextUtils.isEmpty(track.uploaderName)) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                // In this branch uploaderName is already non-empty, so the name shown is always
                // the track's; only the avatar can come from the fallback. The parameters are
                // local copies, so the fields keep their values.
                if(!TextUtils.isEmpty(track.uploaderName)){
                    fallbackUserName = track.uploaderName;
                }
                creatorNameView.setText(fallbackUserName);
                // With a fallback of 0 and uploaderIcon 42, avatar 42 loads; with a fallback of 7,
                // avatar 7 loads.
                if(fallbackIconId<=0) {
                    fallbackIconId = track.uploaderIcon;
                }
                loadAvatar(fallbackIconId);
            }
        }
        //打开用户信息界面
        if (!TextUtils.isEmpty(track.uploaderName)) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherUserInfoActivity.start(hostActivity, track.uploaderId);
                }
            });
            creatorNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherUserInfoActivity.start(hostActivity, track.uploaderId);
                }
            });
        }
        // The original author row appears only for a named author whose ID differs from the
        // uploader's; the nickname is preferred and the account name is used as the fallback.
        if(!TextUtils.isEmpty(track.OriginCreaterName) && track.OriginCreaterId != track.uploaderId) {
            originAuthorLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(track.OriginCreaterNickname)){
                originAuthorView.setText(track.OriginCreaterNickname);
            } else {
                originAuthorView.setText(track.OriginCreaterName);
			}
        } else {
            originAuthorLayout.setVisibility(View.GONE);
		}
    }

    /**
	 * 设置轨迹详情
	 * @param trackNew
	 * @param fallbackUserName 备用的上传者用户名
	 * @param fallbackIconId 备用的上传者头像ID
	 * @param sourceHidden 是否隐藏来源
	 */
	public void setTrackData(Track trackNew, String fallbackUserName, long fallbackIconId, boolean sourceHidden) {
		// Stores the track and options, then redraws at once if the views exist; otherwise
		// onActivityCreated draws them later.
		this.track = trackNew;
		this.fallbackUserName = fallbackUserName;
		this.fallbackIconId = fallbackIconId;
         this.sourceHidden = sourceHidden;
		refreshViews();
	}

	/**
	 * 加载头像
	 * @param userHeadId 用户头像ID
	 */
	private void loadAvatar(long userHeadId) {
		// An ID of zero or below shows the default image instead of loading an avatar.
		if (userHeadId>0) {
			avatarView.loadAvatar(userHeadId);
		}else{
			avatarView.setDefaultImage();
		}
	}

	/**
	 * 显示标签
	 */
	private void showLabels(final HashSet<String> labels) {
		// The rebuild is queued on the label layout's message queue, so the labels appear after
		// the rest of refreshViews. Their order follows HashSet iteration, which is not insertion
		// order. A null set leaves the layout empty.
		labelsLayout.post(new Runnable() {
			@Override
			public void run() {
				labelsLayout.removeAllViews();
				if (labels != null) {
					for (String label : labels) {
						addLabel(label);
					}
				}
			}
		});
	}

	/**
	 * 添加一个标签
	 * @param label
	 */
	private void addLabel(String label) {
		// Inflating with a null parent means the layout parameters on the XML root are ignored;
		// the label gets the container's default parameters when it is added.
		View view = LayoutInflater.from(hostActivity).inflate(R.layout.view_track_detail_label, null);
		TextView labelView = (TextView) view.findViewById(R.id.tvLabel);
		labelView.setText(label);
		labelsLayout.addView(view);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes the next view hierarchy create a fresh common view, instead
        // of reusing one tied to the destroyed views.
        commonItemView = null;
    }
}
