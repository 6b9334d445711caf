/*
 * A compound view that shows one recorded track: its name, source, start and end places, labels,
 * time range, uploader and original author, description and a list of statistic rows. Every
 * constructor inflates the layout and caches the child views, so bindTrack can fill them from a
 * Track afterwards. bindTrack calls setUploaderInfo and setLabels itself, and it clears its
 * containers before refilling them, so it can be called again on the same view. The mode field is
 * set only by the two-argument constructor, and it hides the source label for downloaded tracks.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.TrackDetailItemView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.evrorel.common.DataShowUtil;
import app.util.DateUtil;
import app.util.TimeUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

public class TrackDataDetailView extends RelativeLayout {

    /**
     * Kept for inflating layouts, looking up strings and starting the user info activity from
     * click listeners.
     */
    private Context context;
    private TextView tvName;
    private TextView tvSource;
    private TextView tvStartEndAddress;
    private TextView tvCreator;
    private TextView tvTime;
    private FoldTextView descView;
    private LinearLayout commonContainer;
    private LinearLayout dataContainer;
    private LinearLayout descContainer;
    private CircleAvatarImageView avatarView;//头像
    private AutoLineLayout labelsLayout;
    /**
     * Created lazily on the first bind and reused by later binds, so only one instance exists per
     * view.
     */
    private TrackAndSportCommonItemView commonItemView = null;
    /**
     * Reassigned for every statistic row, so after a bind it holds only the last row added.
     */
    private TrackDetailItemView detailItemView = null;
    private RelativeLayout accountLayout;

    private RelativeLayout originalAuthorLayout; //原作者布局
    private TextView originalAuthorText; //原作者文字
    /**
     * The last bound track, or null before the first bindTrack; the original author click listener
     * reads it at click time.
     */
    private Track track;

    /**
     * Defaults to 0; when it is 1, bindTrack makes the source label INVISIBLE for downloaded
     * tracks, which keeps its space in the layout.
     */
    private int mode = 0;


    /**
     * Goes through the attrs constructor first, so the layout is inflated before mode is set; mode
     * only affects later bindTrack calls.
     */
    public TrackDataDetailView(Context context,int mode) {
        this(context, null);
        this.mode = mode;
    }

    private void setPicture(long picId) {
        avatarView.loadAvatar(picId);
    }

    public void setLabels(final HashSet<String> labels) {
        // Clearing and adding are posted to the view's queue, so they run together later on the UI
        // thread rather than during this call.
        labelsLayout.post(new Runnable() {
            @Override
            public void run() {
                labelsLayout.removeAllViews();
                // A null set leaves the layout empty; HashSet iteration order is unspecified, so
                // label order can differ between binds.
                if (labels != null) {
                    for (String label : labels) {
                        addLabel(label);
                    }
                }
            }
        });
    }

    /**
     * 设置用户信息
     * @param track
     */
    public void setUploaderInfo(final Track track,String nickname,long picId,boolean isCustomed) {
        // When the track has no icon and the uploader is the signed-in user, the user's picId is
        // copied into the track and only that column is written, through a one-entry map; an
        // SQLException is printed and the display carries on with the in-memory value.
        try {
            if (track.uploaderIcon <= 0) {
                AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo != null && authInfo.picId > 0 && track.uploaderId == authInfo.userId) {
                    track.uploaderIcon = authInfo.picId;
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("uploaderIcon", authInfo.picId);
                    TrackDB.getInstace().updateTrack(track, map, false, false);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Both branches hide the account row when uploaderName is empty, even if a nickname is
        // passed. When isCustomed is true, a non-empty nickname replaces the name and a positive
        // picId replaces the icon: for example, picId 0 falls back to track.uploaderIcon.
        if(!isCustomed){
            if (TextUtils.isEmpty(track.uploaderName)) {
                accountLayout.setVisibility(GONE);
            } else {
                accountLayout.setVisibility(VISIBLE);
                tvCreator.setText(track.uploaderName);
                setPicture(track.uploaderIcon);
            }
        }else{
            if (TextUtils.isEmpty(track.uploaderName)) {
                accountLayout.setVisibility(GONE);
            } else {
                accountLayout.setVisibility(VISIBLE);
                String temp = TextUtils.isEmpty(nickname) ? track.uploaderName : nickname;
                tvCreator.setText(temp);
                picId = picId <= 0 ? track.uploaderIcon : picId;
                setPicture(picId);
            }
        }

        // The listeners capture the track parameter, so they open the uploader passed to this
        // call.
        if(!TextUtils.isEmpty(track.uploaderName)){
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoActivity.start(context, track.uploaderId);
                }
            });
            tvCreator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoActivity.start(context, track.uploaderId);
                }
            });
        }

        // The row is shown when the creator name is present, as "nickname(name)", for example
        // "Ann(ann01)", or as the bare name when there is no nickname.
        if (TextUtils.isEmpty(track.OriginCreaterName)) {
            originalAuthorLayout.setVisibility(GONE);
        } else {
            originalAuthorLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(track.OriginCreaterNickname)) {
                originalAuthorText.setText(track.OriginCreaterNickname + "(" + track.OriginCreaterName + ")");
            } else {
                originalAuthorText.setText(track.OriginCreaterName);
            }
        }
    }

    public TrackDataDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // attachToRoot is true, so the inflated children become children of this view, and the
        // following findViewById calls resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.view_track_data_detail, this, true);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSource = (TextView) findViewById(R.id.tvSource);
        tvStartEndAddress = (TextView) findViewById(R.id.tvStartEndAddress);
        tvCreator = (TextView) findViewById(R.id.tvCreator);
        tvTime = (TextView) findViewById(R.id.tvTime);
        descView = (FoldTextView) findViewById(R.id.tvDesc);
        dataContainer = (LinearLayout) findViewById(R.id.lyDatas);
        descContainer = (LinearLayout) findViewById(R.id.llDescContainer);
        commonContainer = (LinearLayout) findViewById(R.id.llCommon);
        avatarView = (CircleAvatarImageView) findViewById(R.id.ivAccount);
        labelsLayout = (AutoLineLayout) findViewById(R.id.allLabels);
        accountLayout = (RelativeLayout) findViewById(R.id.rlAccount);

        originalAuthorLayout = (RelativeLayout)findViewById(R.id.original_author_part);
        // Clicks before any bind, or on a track whose OriginCreaterId is not positive, do nothing.
        originalAuthorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (track != null && track.OriginCreaterId > 0) {
                    OtherUserInfoActivity.start(context, track.OriginCreaterId);
                }
            }
        });
        originalAuthorText = (TextView)findViewById(R.id.original_author);
    }


    public TrackDataDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here: super first, then the context is stored, because initView
        // needs it to inflate the layout.
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Expects a non-null track whose getLabels() is non-null, since both are dereferenced without
     * checks.
     */
    @SuppressLint("WrongConstant")
    public void bindTrack(final Track track,String nickname,long picId,boolean isCustomed) {
        this.track = track;

        tvName.setText(track.name);
        tvSource.setText(TrackSource.getSourceName(track.getTrackSource()));
        if (track.getTrackSource().equals(TrackSource.Downlod) && mode == 1){
            tvSource.setVisibility(INVISIBLE);
        }else{
            tvSource.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(track.startPointName) && !TextUtils.isEmpty(track.endPointName)) {
            tvStartEndAddress.setVisibility(VISIBLE);
            // The string template's {a} and {b} placeholders are replaced by the start and end
            // names; the row needs both names to be non-empty.
            tvStartEndAddress.setText(context.getString(R.string.track_particulars_24).replace("{a}", track.startPointName).replace("{b}", track.endPointName));
        } else {
            tvStartEndAddress.setVisibility(GONE);
        }
        if (track.getLabels().size() > 0) {
            labelsLayout.setVisibility(VISIBLE);
            setLabels(track.getLabels());
        } else {
            labelsLayout.setVisibility(GONE);
        }

        if (commonItemView == null) {
            commonItemView = new TrackAndSportCommonItemView(context);
        }
        // The reused common item is removed and added back, so rebinding never stacks duplicates
        // in the container.
        commonContainer.removeAllViews();
        commonItemView.setTrackDatas(track);
        commonContainer.addView(commonItemView);
        // The time range is shown only when both the begin and end times are positive.
        if (track.beginTime > 0 && track.getEndTime() > 0) {
            tvTime.setVisibility(VISIBLE);
            tvTime.setText(DateUtil.formatDateRangeStyled(track.beginTime, track.getEndTime(), 2));
        } else {
            tvTime.setVisibility(GONE);
        }

        setUploaderInfo(track,nickname,picId,isCustomed);


        if (TextUtils.isEmpty(track.description)) {
            descContainer.setVisibility(GONE);
        } else {
            descContainer.setVisibility(VISIBLE);
            descView.setText(track.description);
        }

        if (dataContainer != null) {
            dataContainer.removeAllViews();
        }

        // Draw-source tracks get no statistic rows, only the cleared container. Rows are appended
        // in this fixed order, and each appears only when its value qualifies.
        if (track.getTrackSource() != TrackSource.DrawTrack) {
            if (track.beginTime > 0 && track.getEndTime() > 0) {


                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_data_time2));
                detailItemView.setRightText(TimeUtils.getFormatedTimeHMS(track.getTotalTime()));
                dataContainer.addView(detailItemView);


                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_data_time16));
                // A pauseTime greater than beginTime is treated as a point in time and shown as
                // the gap from the start: begin 1000 and pause 5000 give 4000. Otherwise pauseTime
                // is formatted as it stands.
                if (track.pauseTime > track.beginTime) {
                    detailItemView.setRightText(TimeUtils.getFormatedTimeHMS(track.pauseTime - track.beginTime));
                } else {
                    detailItemView.setRightText(TimeUtils.getFormatedTimeHMS(track.pauseTime));
                }
                dataContainer.addView(detailItemView);
            }

            // The average speed comes from getAvgSpeedQKm, while the pace row below uses
            // getAvgSpeedKm.
            if (track.getAvgSpeedQKm() > 0) {
                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_data_time10));
                String[] speedArray = DataShowUtil.getSpeedStringFromKmh((float) track.getAvgSpeedQKm());
                detailItemView.setRightText(speedArray[0] + speedArray[1]);
                dataContainer.addView(detailItemView);
            }

            if (track.maxSpeed > 0) {
                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_particulars_21));
                String[] maxSpeedArray = DataShowUtil.getSpeedString(track.maxSpeed);
                detailItemView.setRightText(maxSpeedArray[0] + maxSpeedArray[1]);
                dataContainer.addView(detailItemView);
            }

            if (track.getAvgSpeedKm() > 0) {
                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_data_time11));
                String[] avgSpeedArray = DataShowUtil.getAveragePaceStringFromKmh((float) track.getAvgSpeedKm(), 0);

                // The first part of the pace string is parsed and multiplied by 60000 before
                // formatting: "5.5" gives 330000. A parse failure is printed and leaves 0, so the
                // row still shows a formatted zero.
                float speed = 0;
                try {
                    speed = Float.parseFloat(avgSpeedArray[0]) * 60 * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                detailItemView.setRightText(TimeUtils.getFormatedTime2((long) speed));
                dataContainer.addView(detailItemView);
            }

            // One positive altitude is enough to add both rows; the first row formats totalDown
            // and the second formats minAltitude.
            if (track.maxAltitude > 0 || track.minAltitude > 0) {
                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_particulars_15));
                String[]  maxHightArray = DataShowUtil.getAltitudeString(track.totalDown);
                detailItemView.setRightText(maxHightArray[0] + maxHightArray[1]);
                dataContainer.addView(detailItemView);

                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_particulars_13));
                String[]  minHightArray = DataShowUtil.getAltitudeString(track.minAltitude);
                detailItemView.setRightText(minHightArray[0] + minHightArray[1]);
                dataContainer.addView(detailItemView);
            }


            // The point count is shown as a plain number and only when it is positive.
            if (track.totolTrackPointNums > 0) {
                detailItemView = new TrackDetailItemView(context);
                detailItemView.setLeftText(context.getString(R.string.track_particulars_12));
                detailItemView.setRightText("" + track.totolTrackPointNums);
                dataContainer.addView(detailItemView);
            }


        }
    }

    private void addLabel(String label) {
        // Inflating with a null parent means the layout params from the label XML's root are not
        // applied before the view is added to labelsLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_track_detail_label, null);
        ((TextView) view.findViewById(R.id.tvLabel)).setText(label);
        labelsLayout.addView(view);
    }
}
