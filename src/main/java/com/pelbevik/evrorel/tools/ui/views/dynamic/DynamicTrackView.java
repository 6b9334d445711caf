/*
 * Renders one track-type feed entry, either from a server post (bindInfo/setData) or from a local
 * unsent draft (bindDraft), filling a user header, text/media block, track summary, praise/comment
 * bar and position view. Each successful bind stores its own source and sets the other field to
 * null, so deleteTrack hands exactly that source to PublishHelper. For drafts a status label shows
 * the upload state and opens an action sheet to retry, cancel or delete. While attached to a
 * window the view receives EventDynamicSyncStatus and redraws that label when the event matches
 * the bound draft. setViewType must be called before binding because both bind methods read
 * viewType then.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.NetworkUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.bitmap.PublishHelper;
import app.toast.ToastManager;

import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.TrackItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A view type of 0 is the only one that can show the delete link; 1 hides the praise/comment bar,
 * switches to a plain white background and passes false as the media block's last flag.
 */
public class DynamicTrackView extends DynamicBaseView {
    private UserInfoHeadView userHeadView;
    private TextView contentText;
    private TrackItemView trackItemView;
    private PraiseAndCommentView praiseAndCommentView;
    private View containerView;
    private DynamicTextImageVideo imageVideoView;
    private TextView statusText;//上传状态
    private TextView deleteText;//删除
    /**
     * Read only inside bindInfo and bindDraft, so changing it after a bind has no effect until the
     * next bind.
     */
    private int viewType = 0;



    /**
     * Kept for deleteTrack and for the no-network toast in the retry handler.
     */
    private Context context;
    /**
     * After bindInfo this holds the post and draft is null; after bindDraft the reverse.
     */
    private DynamicInfo dynamicInfo;
    private DynamicDraft draft;
    private PositionView positionView;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus event) {
        if (draft != null && event.dynamicId == draft.time) {
            // The server id from the event is copied into the bound draft before the label is
            // redrawn from draft.getSyncStatus().
            draft.dynamicServerId = event.dynamicServerId;
            refreshSyncStatus();
        }
    }

    public DynamicTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DynamicTrackView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }
    /**
     * positionView is looked up in initView, which both constructors run, so this is usable right
     * after construction.
     */
    public void setShootingTime(long shootingTime){
        positionView.setShootingTime(shootingTime);
    }

    private void initView(Context context){
        // Inflating with this as root attaches the layout's children directly to this view, which
        // is why the findViewById calls below must follow it.
        LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_type_track, this);
        containerView = findViewById(R.id.containerView);
        userHeadView = (UserInfoHeadView) findViewById(R.id.userHeadView);
        contentText = (TextView) findViewById(R.id.contentText);
        trackItemView = (TrackItemView) findViewById(R.id.tackItemView);
        praiseAndCommentView = (PraiseAndCommentView) findViewById(R.id.praiseAndCommentView);
        imageVideoView = (DynamicTextImageVideo) findViewById(R.id.imageVideoView);
        statusText = (TextView)findViewById(R.id.tvTrackStatus);
        deleteText = (TextView)findViewById(R.id.tvTrackDelete);
        deleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps so one gesture does not start two deletions.
                if (AppUtil.isFastClick()) {
                    return;
                }
                deleteTrack();
            }
        });
        positionView = (PositionView)findViewById(R.id.positionView);
    }

    private void deleteTrack() {
        // One of the two arguments is always null after a successful bind, which tells the helper
        // whether a server post or a local draft is being removed.
        PublishHelper.deleteDynamicOrDraft(context, dynamicInfo,draft);
    }

    private void refreshSyncStatus(){
        if(draft==null){
            return;
        }
        // Status 2 hides the label, 3 and 0 get their own icon, text and colour, and any other
        // value is shown as uploading ("正在上传") in the final branch.
        int syncStatus=draft.getSyncStatus();
        if(syncStatus == 2){// uploaded
            statusText.setVisibility(GONE);
        }else if(syncStatus == 3){// upload failed
            statusText.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable. icon_dynamic_upload_fail);
            // setCompoundDrawables uses the drawable's own bounds, so without setting them to the
            // intrinsic size the icon would be drawn with zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
            statusText.setText("上传失败");
            statusText.setTextColor(getResources().getColor(R.color.little_red));
            // A new listener is set on every refresh so the action sheet always offers the actions
            // for the current state.
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no usable network only a toast is shown and no retry sheet is opened.
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                        return;
                    }
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    mActionSheetDialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {//重新上传
                            if(draft!=null){
                                // The draft is handed to the uploader and the label is then
                                // redrawn at once from whatever status the draft reports
                                // afterwards.
                                DynamicDraftUploader.getInstance().uploadDraft(draft);
                                refreshSyncStatus();
                            }
                        }
                    });
                    mActionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteTrack();
                        }
                    });
                    mActionSheetDialog.show();
                }
            });
        }else if(syncStatus == 0){// waiting for upload
            statusText.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable. icon_dynamic_upload_wait);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
            statusText.setText("等待上传");
            statusText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    mActionSheetDialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {//取消上传
                            if(draft!=null){
                                // A draft still waiting is cancelled with cancelUpload, whereas
                                // one already uploading goes through cancelUploadForRetry below;
                                // both look the draft up by its time value.
                                DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                refreshSyncStatus();
                            }
                        }
                    });
                    mActionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteTrack();
                        }
                    });
                    mActionSheetDialog.show();
                }
            });
        }else{
            statusText.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable. icon_dynamic_uploading);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
            statusText.setText("正在上传");
            statusText.setTextColor(getResources().getColor(R.color.classify_green));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    mActionSheetDialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {//取消上传
                            if(draft!=null){
                                DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                refreshSyncStatus();
                            }
                        }
                    });
                    mActionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteTrack();
                        }
                    });
                    mActionSheetDialog.show();
                }
            });
        }
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType=viewType;
    }

    @Override
    public void setData(DynamicInfo dynamicInfo){
        // A plain data bind is a bindInfo with an empty theme string.
        bindInfo(dynamicInfo, "");
    }
    @Override
    public void bindInfo(DynamicInfo dynamicInfo, String theme) {
        // The delete link is hidden before the null check, so a null post leaves it hidden while
        // the previous content and both source fields stay as they were.
        deleteText.setVisibility(INVISIBLE);
        if (dynamicInfo == null) {
            return;
        }
        this.dynamicInfo = dynamicInfo;
        // Clearing the draft makes sync events and refreshSyncStatus ignore this view while it
        // shows a server post.
        this.draft = null;
        DynamicBaseInfo base = dynamicInfo.baseInfo;
        DynamicExtInfo ext = dynamicInfo.extInfo;
        if (base != null && ext!=null) {
            SimpleUserInfo user = ext.creater;
            if(user!=null){
                userHeadView.bindData(user.userId, user.picId, user.nickName, user.userName, user.level, user.gender, base.issueTime,viewType);
                userHeadView.setUserInfo(ext);
                // Delete is offered only when the logged-in user id equals the creator id and the
                // view type is 0, so someone else's post or another view type keeps it hidden.
                if (AuthManager.getInstance().getUserId() == user.userId&&viewType==0){
                    deleteText.setVisibility(VISIBLE);
                }
            }
        }
        // Server posts carry no upload state, so the label set by an earlier draft bind is hidden.
        statusText.setVisibility(GONE);
        imageVideoView.setDynamicInfo(dynamicInfo,theme,viewType!=1);

        if (ext != null ) {
            // Type 1 marks a track post, whose track summary is stored as JSON in ext.data; the
            // parsed TrackSimpleInfo fields are copied one by one into a DynamicTrackInfo, e.g.
            // totalMileage becomes mileage and markPoints become hisPoints.
            if( base!=null && base.type == 1) {
                if(ext.data!=null && !ext.data.isEmpty()) {
                    DynamicTrackInfo dynamicTrackInfo = new DynamicTrackInfo();
                    TrackSimpleInfo simpleInfo = JsonUtil.readClass(ext.data, TrackSimpleInfo.class);
                    if (simpleInfo != null) {
                        dynamicTrackInfo.trackId = simpleInfo.trackid;
                        dynamicTrackInfo.name = simpleInfo.name;
                        dynamicTrackInfo.trackTypeId = simpleInfo.trackTypeId;
                        dynamicTrackInfo.mileage = simpleInfo.totalMileage;
                        dynamicTrackInfo.hisPoints = simpleInfo.markPoints;
                        dynamicTrackInfo.beginTime = simpleInfo.beginTime;
                        dynamicTrackInfo.endTime = simpleInfo.endTime;
                        dynamicTrackInfo.thumbnailId = simpleInfo.thumbnail;
                        dynamicTrackInfo.timeUsed = simpleInfo.timeUsed;
                        dynamicTrackInfo.sportTimeUsed = simpleInfo.sportTimeUsed;
                    }
                    // If parsing returned null, an empty DynamicTrackInfo is still bound and the
                    // track view is made visible.
                    trackItemView.bind(dynamicTrackInfo, ext.targetStatus);
                    trackItemView.setVisibility(View.VISIBLE);
                }else{
                    // This branch, like the non-track branch, binds null and does not set the
                    // track view's visibility itself.
                    trackItemView.bind(null, ext.targetStatus);
                }
            } else {
                trackItemView.bind(null, ext.targetStatus);
            }
        }
        if(viewType!=1) {
            praiseAndCommentView.setDataWithSourceType(dynamicInfo, viewType);
            praiseAndCommentView.setVisibility(VISIBLE);
            // The flag arguments are 3 and 1 plus the post's wonderfulState; without ext the mode
            // is left as set by setDataWithSourceType.
            if(ext!=null) praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 1, ext.wonderfulState);
            // The position view is cleared here and filled again below only when the post has a
            // site.
            positionView.setData(null);
        }else{
            praiseAndCommentView.setVisibility(GONE);
            contentText.setMinLines(-1);
            // The background resource is removed before the white colour is applied, so the white
            // fill replaces the layout's drawable.
            containerView.setBackgroundResource(0);
            containerView.setBackgroundColor(Color.WHITE);
        }
        // With a site, the position view gets the site and the camera time; otherwise it is
        // cleared so a recycled view shows no old location.
        if(base!=null&&base.site!=null) {
            positionView.updateSiteInfo(base.site, viewType);
            setShootingTime(base.cameraTime);
        }else{
            positionView.setData(null);
        }
    }

    @Override
    public void bindDraft(DynamicDraft dynamicDraft, ArrayList<FileIdPath> fileIdPathList) {

        if (dynamicDraft == null) {
            return;
        }
        this.draft = dynamicDraft;
        this.dynamicInfo = null;
        // A draft belongs to the current account, so the header uses the logged-in user's details
        // with draft.time as its timestamp; with no auth info the header, delete link and status
        // label keep whatever the previous bind left.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            userHeadView.bindData(authInfo.userId, authInfo.picId, authInfo.nikeName, authInfo.userName, authInfo.level, (byte) authInfo.sex, draft.time,viewType);

            if (viewType==0) {
                deleteText.setVisibility(VISIBLE);
            } else {
                deleteText.setVisibility(INVISIBLE);
            }

            // Runs only inside the auth check, so without auth info the status label is not
            // updated for this draft.
            refreshSyncStatus();
        }

        imageVideoView.setDraft(dynamicDraft, fileIdPathList,viewType!=1);
        // The draft's latitude, longitude and altitude are narrowed from double to float for Pos,
        // and this site is always shown, unlike bindInfo which clears the view when no site
        // exists.
        SiteInfo siteInfo=new SiteInfo(new Pos((float)draft.latitude, (float)draft.longitude, (float)draft.altitude),draft.siteName,draft.cityName);
        if (dynamicDraft.type == 1) {
            if(!TextUtils.isEmpty(draft.typeExtraInfo)) {
                // Unlike server posts, a draft stores its track summary directly as
                // DynamicTrackInfo JSON, and 0 is passed in place of a target status.
                DynamicTrackInfo dynamicTrackInfo = JsonUtil.readClass(draft.typeExtraInfo, DynamicTrackInfo.class);
                trackItemView.bind(dynamicTrackInfo, (byte) 0);
                trackItemView.setVisibility(View.VISIBLE);
            }else{
                trackItemView.bind(null, (byte) 0);
            }
        } else {
            trackItemView.bind(null, (byte) 0);
        }

        if(viewType!=1) {
            // A draft has no server counts, so the bar gets null data and mode 3, 1, 0, where 0
            // sits in the wonderfulState slot of the server version.
            praiseAndCommentView.setData(null);
            praiseAndCommentView.setVisibility(VISIBLE);
            praiseAndCommentView.setDisplayMode(3, 1, 0);
        }else{
            praiseAndCommentView.setVisibility(GONE);
            contentText.setMinLines(-1);
            containerView.setBackgroundResource(0);
            containerView.setBackgroundColor(Color.WHITE);
        }
        positionView.updateSiteInfo(siteInfo, viewType);
        // The draft's camera time is applied after the site so the position view shows both.
        setShootingTime(draft.cameraTime);
    }

}
