/*
 * Shows a track's annotated points in a vertical list and drives a button that either generates a
 * travel article for the track or opens an existing one. The host calls setTrackData with the
 * route coordinates, the points, the track and a read-only flag. These are stored in fields;
 * refreshView then switches between the list and an empty-state layout and copies the points into
 * the adapter. The row binders read the same fields through dataSource, so they always see what
 * setTrackData last stored. When the track has a server id and at least one picture or video
 * point, a network query fills travelArticle and articleCount, which decide the button icon and
 * what a click on it opens.
 */
package com.pelbevik.evrorel.tools.ui.fragment.trackdetail;

import app.util.DelayedRunner;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.TrackArticlesInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.list.multitype.TrackPointImageBinder;
import com.pelbevik.evrorel.tools.list.multitype.TrackPointSoundBinder;
import com.pelbevik.evrorel.tools.list.multitype.TrackPointTextBinder;
import com.pelbevik.evrorel.tools.list.multitype.TrackPointVideoBinder;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.TravelArticleProxy;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelArticleListActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackHisPointListActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;
import com.evrorel.common.TrackFragmentStatistics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 轨迹详情中的标注点列表
 */
public class TrackHisPointListFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set in onAttach and used as the launch context for activities and for the loading indicator;
     * it is null before attach.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Holds the actual rows; its data list is replaced wholesale by refreshPointAdapter.
     */
    private TrackPointAdapter pointAdapter;
    /**
     * Wraps pointAdapter to append a blank footer and is the adapter set on the RecyclerView, so
     * change notifications must go through it.
     */
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper multiTypeAdapter;
    private Track track;
    private boolean readOnly;
    /**
     * Either the very list passed to setTrackData, when that is an ArrayList, or a copy of it, so
     * changes the caller makes to an ArrayList also appear here.
     */
    private ArrayList<TrackPoint> trackPoints;
    private View noPointsLayout;
    private TextView tvAddPhoto,tvNoHisPoints;
    private FancyButtonGreenRound managerButton;
    /**
     * Recorded route points, stored by reference from the caller; onDestroy clears this same list.
     */
    private List<LineLatlng> lineLatlngs;
    private ImageView ivGenerateTravels;
    /**
     * First article returned by the server query, or null when none exists or no query has
     * answered; null makes the button start a new article.
     */
    private TravelArticleBaseInfo travelArticle;
    private GuideDialog guideDialog;
    /**
     * Total article count from the same query; above 1 the button opens the article list instead
     * of a single article.
     */
    private int articleCount;
    /**
     * Set to true the first time the fragment becomes visible and never reset, so the guide check
     * in setTrackData passes only after that.
     */
    private boolean visibleToUser=false;
    /**
     * Live view over this fragment's fields for the row binders; each getter reads its field at
     * call time rather than keeping a snapshot.
     */
    private TrackDataSource dataSource = new TrackDataSource() {
        @Override
        public List<LineLatlng> getLineLatlngs() {
            return lineLatlngs;
        }

        @Override
        public List<TrackPoint> getTrackPoints() {
            return trackPoints;
        }

        @Override
        public boolean isReadOnly() {
            return readOnly;
        }

        @Override
        public Track getTrack() {
            return track;
        }
    };

    /**
     * The host can turn the article guide off with setGuideAllowed before calling setTrackData.
     */
    private boolean guideAllowed = true;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has run by now, so this renders any data that setTrackData stored before
        // the views existed.
        refreshView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is handled.
        BehaviorLogManager.getInstance().trackFragmentClick(this, v);
        switch (v.getId()) {
            case R.id.ivGenerateTravels:
                // && binds tighter than ||, so a read-only track always counts as uploaded;
                // otherwise it needs a positive server id and a finished sync. A track with
                // serverTrackid 0 therefore gets the backup prompt.
                boolean uploadTrack = readOnly || track.serverTrackid > 0 && track.synchStatus == SynchStatus.SyncFinish;
                if (!uploadTrack) {
                    // Offers a backup and then returns; the article flow is not entered on this
                    // click even if the backup starts.
                    MessageDialog.showTextDialog(getActivity(), "轨迹备份", "轨迹备份后才可生成游记，是否立即备份？", new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            // An upload already queued for this track only shows a toast.
                            if (TrackTransferManager.getInstance().isUploadQueued(track.id)){
                                ToastManager.showText("此轨迹正在备份", false);
                            }else {
                                if (track != null && !TrackTransferManager.getInstance().isUploadQueued(track.id)) {
                                    // checkLogin returning false ends the backup here.
                                    if(!AuthManager.getInstance().checkLogin(getActivity())){
                                        return;
                                    }
                                    if (NetworkUtils.isUseable()) {
                                        // With attachments, Wi-Fi queues the upload at once with
                                        // the fourth argument true; on other networks the confirm
                                        // dialog's boolean is passed instead.
                                        if (track.isHaveAttachFiles())
                                        {
                                            if (NetworkUtils.isWifi())// 有wifi直接上传
                                            {
                                                TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true);
                                                ToastManager.showText("轨迹备份中。。。", false);
                                            } else {
                                                UploadTrackConfirmDialog.showUploadConfirm(getActivity(), track, new UploadTrackConfirmDialog.UploadConfirmListener() {
                                                    @Override
                                                    public void ok(boolean zipAttachFile) {
                                                        TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, zipAttachFile);
                                                        ToastManager.showText("轨迹备份中。。。", false);
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                });
                                            }
                                        } else {
                                            // Without attachments, the upload is queued with true
                                            // whatever the network type.
                                            TrackTransferManager.getInstance().addUploadTask(track.name, track.id, track.isPrivacy, true);
                                            ToastManager.showText("轨迹备份中。。。", false);
                                        }
                                        // Runs once the upload is queued or the mobile-data
                                        // confirm dialog is on screen, before the user answers it.
                                        GradeDialog.showIfNeeded(BaseActivity.fromContext(getContext()));
                                    } else {
                                        ToastManager.showText(getActivity().getString(R.string.network_abnormal_text), false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                // A true result from checkBanned ends the click.
                if (ClosureManager.getInstance().checkBanned((byte) 2)) {
                    return;
                }

                // No article yet: distances are computed off the main thread, then the editor
                // opens with the points.
                if (travelArticle == null) {
                    BeansExtensionsKt.showLoading(activity, "");
                    BoltsUtil.excuteInBackground(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // When the route is null, the points keep their current distances and
                            // the editor still opens.
                            if (lineLatlngs != null) {
                                TrackFragmentStatistics trackFragmentStatistics = new TrackFragmentStatistics();
                                // Every route point is fed to the statistics in order, so each
                                // TrackPoint can then measure its distance from the first point
                                // along that route.
                                for (LineLatlng latLng : lineLatlngs) {
                                    LatLng gpsLatlng = latLng.gpsLatlng;
                                    trackFragmentStatistics.nextPoint(gpsLatlng.latitude, gpsLatlng.longitude, latLng.altitude, latLng.speed, latLng.time);
                                }
                                for (TrackPoint trackPoint : trackPoints) {
                                    trackPoint.initDistanceToFirstPoint(lineLatlngs, trackFragmentStatistics);
                                }
                            }
                            return null;
                        }
                    }, new Continuation<Object, Object>() {
                        @Override
                        public Object then(Task<Object> task) throws Exception {
                            // Hides the loading indicator shown before the background work, then
                            // opens the editor with the points carrying their computed distances.
                            BeansExtensionsKt.dismissLoading((Context) activity);
                            PostEditActivity.Companion.startWithTrack(activity, track.serverTrackid, track.name, trackPoints, track.endDistrictId, track.thumbnailId);
                            return null;
                        }
                    });
                } else {
                    // 游记列表
                    if (articleCount > 1) {
                        // More than one article opens the list for this server track; a count of 0
                        // or 1 falls through to the single article.
                        TravelArticleListActivity.start(getActivity(), track.serverTrackid);
                    } else {

                        // Status 0 opens the editor on the article and its related ids; any other
                        // status opens the article url in a web view, and does nothing when the
                        // url is empty.
                        if (travelArticle.status == 0) {
                            PostEditActivity.Companion.startWithRelatedPosts(getActivity(), travelArticle.articleId, travelArticle.articleIds);
                        } else {
                            if (!TextUtils.isEmpty(travelArticle.url)) {
                                CommonWebviewActivity.start(getActivity(), travelArticle.url,"");
                            }

                        }

                    }
                }
                break;
            case R.id.tvAddPhoto:
                // Launched from the host activity, so the picked photos are delivered to that
                // activity under requestCodePhotoSelect, not to this fragment.
                SelectImagesByAllTimeActivity.launchForResult(activity, TrackLocalDetailMapActivity.requestCodePhotoSelect,
                        -1, false, track, "");
                break;
            case R.id.hisPoint_manager:
                // The manager button ignores clicks when there are no points.
                if (trackPoints == null || trackPoints.isEmpty()) {
                    return;
                }
                TrackHisPointListActivity.start(activity, trackPoints, track.name, 0);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_track_his_point_list, container, false);
        ivGenerateTravels = (ImageView) view.findViewById(R.id.ivGenerateTravels);
        ivGenerateTravels.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvHisPoints);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tvNoHisPoints = (TextView) view.findViewById(R.id.tvNoHisPoi);
        pointAdapter = new TrackPointAdapter(getContext());
        View blankView = LayoutInflater.from(getActivity()).inflate(R.layout.view_blank_bottom, null);
        multiTypeAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(pointAdapter);
        // The blank footer is appended after the last point row.
        if (blankView != null) {
            multiTypeAdapter.addFootView(blankView);
        }
        recyclerView.setAdapter(multiTypeAdapter);
        noPointsLayout = view.findViewById(R.id.lyNoHisPoi);
        tvAddPhoto = (TextView) view.findViewById(R.id.tvAddPhoto);
        tvAddPhoto.setOnClickListener(this);
        managerButton = (FancyButtonGreenRound) view.findViewById(R.id.hisPoint_manager);
        managerButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        if (lineLatlngs != null) {
            // Because lineLatlngs is the caller's own list, this also empties it for the caller.
            lineLatlngs.clear();
        }
        super.onDestroy();
    }

    private void refreshView() {
        // Does nothing until both the track is set and the views exist; it is called from both
        // setTrackData and onActivityCreated, so whichever comes last renders.
        if (track == null || recyclerView == null) {
            return;
        }
        // Read-only tracks get a different empty message and no manager button.
        if (readOnly) {
            tvNoHisPoints.setText("该轨迹未添加标注点");
            managerButton.setVisibility(View.GONE);
        } else {
            tvNoHisPoints.setText("尚未添加任何标注点");
            managerButton.setVisibility(View.VISIBLE);
        }

        // With no points the list is hidden. Editable tracks show the add-photo link and hide the
        // manager button set visible above; read-only tracks make the link INVISIBLE, which keeps
        // its space.
        if (trackPoints == null || trackPoints.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noPointsLayout.setVisibility(View.VISIBLE);
            if (readOnly) {
                tvAddPhoto.setVisibility(View.INVISIBLE);
            } else {
                tvAddPhoto.setVisibility(View.VISIBLE);
                managerButton.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noPointsLayout.setVisibility(View.GONE);
        }
        // Runs even for an empty or null list, so rows from an earlier track are cleared.
        refreshPointAdapter(trackPoints);
    }

    private void refreshTravelButton() {
        if (travelArticle == null) {
            // The icon shows whether an article already exists for the track.
            ivGenerateTravels.setImageResource(R.mipmap.ic_generate_travels);
        } else {
            ivGenerateTravels.setImageResource(R.mipmap.ic_see_travels);
        }
    }

    public void setGuideAllowed(boolean allowed) {
        this.guideAllowed = allowed;
    }
    @Override
    protected void onVisibilityChanged( boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Records only the change to visible; hiding the fragment leaves the flag true.
        if (isVisibleToUser){
            visibleToUser=true;
        }
    }
    /**
     * 刷新轨迹点
     *
     * @param data 轨迹点列表
     */
    public void setTrackData(final List<LineLatlng> lineLatlngList, final List<TrackPoint> data, final Track currentTrack, final boolean readMode) {
        // data and currentTrack must be non-null: data.size, the loop and serverTrackid are read
        // without checks.
        track = currentTrack;
        lineLatlngs = lineLatlngList;
        // An ArrayList is kept as given; any other list is copied because the field's type is
        // ArrayList.
        if (data instanceof ArrayList) {
            trackPoints = (ArrayList<TrackPoint>) data;
        } else {
            trackPoints = new ArrayList<>(data.size());
            trackPoints.addAll(data);
        }
        readOnly = readMode;
        refreshView();
        boolean haveImageOrVideo = false;
        for (TrackPoint pt :
                trackPoints) {
            // Stops at the first picture or video point; only these two types make the article
            // button visible.
            if (pt.attachType.equals(PointAttachType.PICTURE) || pt.attachType.equals(PointAttachType.VIDEO)) {
                haveImageOrVideo = true;
                break;
            }
        }
        // 有照片或视频时显示按钮
        if (ivGenerateTravels != null) {
            ivGenerateTravels.setVisibility(!haveImageOrVideo ? View.GONE : View.VISIBLE);
        }
        // Queries only for tracks the server knows that also have media. With serverTrackid 0 no
        // query runs, and travelArticle and the icon keep their earlier values.
        if (currentTrack.serverTrackid > 0 && haveImageOrVideo) {
            TravelArticleProxy.queryTrackArticleInfo(this, currentTrack.serverTrackid, new HttpCallback<TrackArticlesInfo>() {
                @Override
                public void onAfterUIThread(@Nullable TrackArticlesInfo trackArticlesInfo, int errorno, @Nullable String errmsg, @Nullable Exception throwable) {
                    // On a nonzero error the article fields stay unchanged, but the icon is still
                    // refreshed below.
                    if (errorno == 0) {
                        if (trackArticlesInfo != null) {
                            List<TravelArticleBaseInfo> list = trackArticlesInfo.getArticles();
                            if (list != null && list.size() > 0) {
                                // Only the first article is kept; the count comes from the
                                // response, not from the list size.
                                travelArticle = list.get(0);
                                articleCount = trackArticlesInfo.getCount();
                                // Writes the url onto the Track object, which is shared with the
                                // caller.
                                currentTrack.travelArticleUrl = travelArticle != null ? travelArticle.url : "";
                            } else {
                                travelArticle = null;
                                currentTrack.travelArticleUrl ="";
                            }
                        } else {
                            travelArticle = null;
                            currentTrack.travelArticleUrl ="";
                        }
                    }
                    refreshTravelButton();
                }
            });
        }
        // The guide needs the host's permission, the preference still true (it defaults to true),
        // a visible button and an earlier visible moment of the fragment.
        if (guideAllowed&&SpUtils.getBoolean("KEY_GENERATE_TRAVELS_6", true)&&ivGenerateTravels != null&&ivGenerateTravels.getVisibility() == View.VISIBLE&&visibleToUser) {
                // 显示游记新手引导
                DelayedRunner.runDelayedOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Measured inside the delayed task so the button has its screen position:
                        // top is the button's screen y plus the dp_10 dimension, so y 400 with
                        // dp_10 at 30 px gives 430.
                        int[] location = new int[2];
                        ivGenerateTravels.getLocationOnScreen(location);
                        int top = (int) (location[1] + getResources().getDimension(R.dimen.dp_10));
                        // At most one guide dialog per fragment; the flag is then cleared in any
                        // case, so later calls do not show the guide again.
                        if (guideDialog == null) {
                            guideDialog = new GuideDialog(getActivity(), 6, top);
                            guideDialog.show();
                        }
                        SpUtils.setBoolean("KEY_GENERATE_TRAVELS_6", false);
                    }
                }, 50, true);


        }
    }

    private void refreshPointAdapter(List<TrackPoint> points) {
        // Replaces the adapter's own list contents rather than handing it the caller's list.
        pointAdapter.getDatas().clear();
        if (points != null) {
            pointAdapter.getDatas().addAll(points);
        }
        // Notifies the wrapper, not pointAdapter, so the footer position stays in step with the
        // rows.
        multiTypeAdapter.notifyDataSetChanged();
    }


    /**
     * Read access to the fragment's current track data, given to each row binder.
     */
    public interface TrackDataSource {

        List<LineLatlng> getLineLatlngs();

        List<TrackPoint> getTrackPoints();

        boolean isReadOnly();

        Track getTrack();
    }

    /**
     * Starts with an empty LinkedList that refreshPointAdapter fills. Each point's view type is
     * its attach type value, and each of the four types has its own binder.
     */
    private class TrackPointAdapter extends MultiItemTypeAdapter<TrackPoint> {

        public TrackPointAdapter(Context context) {
            super(context, new LinkedList<TrackPoint>());
            addItemViewDelegate(PointAttachType.NONE.getValue(), new TrackPointTextBinder(dataSource));
            addItemViewDelegate(PointAttachType.PICTURE.getValue(), new TrackPointImageBinder(dataSource));
            addItemViewDelegate(PointAttachType.SOUND.getValue(), new TrackPointSoundBinder(dataSource));
            addItemViewDelegate(PointAttachType.VIDEO.getValue(), new TrackPointVideoBinder(dataSource));
        }

        @Override
        public int getViewType(@Nullable TrackPoint item, int position) {
            if (item == null || item.attachType == null) {
                // A null item or attach type maps to Integer.MAX_VALUE, which is not one of the
                // four registered type values.
                return Integer.MAX_VALUE;
            }
            return item.attachType.getValue();
        }

    }
}
