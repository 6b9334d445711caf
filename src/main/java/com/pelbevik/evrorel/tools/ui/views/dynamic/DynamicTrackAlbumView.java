/*
 * Shows one track-album dynamic, built either from a published DynamicInfo (setData or bindInfo)
 * or from a local DynamicDraft (bindDraft), with header, text, album card, praise bar and a delete
 * button. bindDraft clears dynamicInfo and setData clears dynamicDraft, so deleteDynamic hands
 * PublishHelper whichever source was bound last. Only a draft gets an upload status label:
 * refreshSyncStatus draws it from the draft's sync status, and its action sheets call
 * DynamicDraftUploader to retry or cancel. While attached to a window the view listens for
 * EventDynamicSyncStatus and redraws the label when an event matches the draft. Binding reads
 * viewType, so setViewType has to come before bindInfo or bindDraft.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.bitmap.PublishHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicAlbumInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.TrackAlbumItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：设置轨迹集的动态内容
 */
public class DynamicTrackAlbumView extends DynamicBaseView{
    /** 点赞 */
    private PraiseAndCommentView praiseView;
    /** 文本内容 */
    private TextView contentView;
    /** 轨迹集 */
    private TrackAlbumItemView albumItemView;
    /** 用户头像 */
    private UserInfoHeadView headView;
    /** 内容区域 */
    private LinearLayout contentPart;
    /**动态删除键*/
    private TextView deleteView;
    /** 地点标签*/
    private PositionView positionView;
    /**
     * Upload state label, used only for drafts; bindInfo hides it and refreshSyncStatus shows it
     * for every status except 2.
     */
    private TextView statusView;
    /**
     * The layoutContent container, whose background is swapped for plain white when viewType is 1.
     */
    private View bgView;
    /** 配置项：显示样式 */
    private int viewType = 0;

    /**
     * Context from the constructor, used for deletion and for toast strings.
     */
    private Context viewContext;
    /**
     * The published dynamic bound last; bindDraft sets it to null.
     */
    private DynamicInfo dynamicInfo;
    /**
     * The local draft bound last; setData sets it to null. Its time field is the key matched
     * against sync events and passed to the uploader's cancel calls.
     */
    private DynamicDraft dynamicDraft;

    /**
     * Both constructors inflate the layout at once, because every bind method uses the child views
     * without null checks.
     */
    public DynamicTrackAlbumView(Context context) {
        super(context);
        viewContext = context;
        initView(context);
    }

    public DynamicTrackAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here and unregistration on detach mean only views on screen receive sync
        // events.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. For example, with a draft whose time is
     * 42, an event with dynamicId 42 updates the label and one with 43 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus event){
        if(dynamicDraft == null || event.dynamicId != dynamicDraft.time) {
            return;
        }
        // The server id is stored on the draft first, then the label is redrawn from the draft's
        // own getSyncStatus.
        dynamicDraft.dynamicServerId = event.dynamicServerId;
        refreshSyncStatus();
    }

    @Override
    public void setData(DynamicInfo dynamicInfo) {
        // Binds the published dynamic with an empty search key. Any draft already on this view is
        // dropped.
        dynamicDraft = null;
        bindInfo(dynamicInfo,"");
    }

    @Override
    public void setViewType(int viewType) {
        // Only stores the value; views already bound do not change until the next bind call.
        this.viewType = viewType;
    }

    private void initView(Context context) {
        // Inflating with this view as parent lets the findViewById calls below locate the
        // children.
        LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_type_trackalbum, this);
        bgView = findViewById(R.id.layoutContent);
        headView = findViewById(R.id.mUserInfoHeadView);
        contentPart = findViewById(R.id.llDynamicContent_part);
        contentView = findViewById(R.id.tvDynamicContent);
        albumItemView = findViewById(R.id.trackAlbumItemView);
        praiseView = findViewById(R.id.praiseDynamicView);
        statusView = findViewById(R.id.tvTrackAlbumStatus);
        deleteView = findViewById(R.id.tvTrackAlbumDelete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick makes a rapid second tap do nothing, so a single tap opens one
                // delete flow.
                if(AppUtil.isFastClick()){
                    return;
                }
                deleteDynamic();
            }
        });
        // The position label is filled only by bindDraft; bindInfo leaves it untouched.
        positionView = findViewById(R.id.tvPosition);
    }

    private void deleteDynamic() {
        // One of the two arguments is normally null, depending on whether a draft or a published
        // dynamic was bound last.
        PublishHelper.deleteDynamicOrDraft(viewContext,dynamicInfo,dynamicDraft);
    }

    /**
     * 刷新同步状态
     */
    private void refreshSyncStatus() {
        // Published dynamics have no upload state, so there is nothing to draw.
        if(dynamicDraft == null){
            return;
        }
        // 2 hides the label, 3 shows a failure label, 0 shows a waiting label, and every other
        // value is drawn as uploading. Each visible branch sets drawable, text, colour and click
        // listener again, so nothing from the previous state remains.
        int status = dynamicDraft.getSyncStatus();
        if(status == 2){ //上传成功
            statusView.setVisibility(View.GONE);
        }else if(status == 3){//上传失败
            statusView.setVisibility(View.VISIBLE);
            Drawable drawable= getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            // setCompoundDrawables uses the drawable's own bounds, so without this call the icon
            // would have empty bounds and would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusView.setCompoundDrawables(drawable,null,null,null);
            statusView.setText("上传失败");
            statusView.setTextColor(getResources().getColor(R.color.little_red));
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检测网络状态
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText(viewContext.getString(R.string.emergency_call_text4), false);
                        return;
                    }
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                            .buildView()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    // The field is read again when the item is tapped, since a
                                    // later setData may have cleared it while the sheet was open.
                                    if (dynamicDraft != null) {
                                        DynamicDraftUploader.getInstance().uploadDraft(dynamicDraft);
                                        // Redraws from the status right after the upload request;
                                        // later changes arrive through the sync event.
                                        refreshSyncStatus();
                                    }
                                }
                            });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    deleteDynamic();
                                }
                            });
                    dialog.show();
                }
            });
        }else if(status == 0){//等待上传
            statusView.setVisibility(View.VISIBLE);
            Drawable drawable= getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusView.setCompoundDrawables(drawable,null,null,null);
            statusView.setText("等待上传");
            statusView.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                            .buildView()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);
                    // While waiting, cancelling calls cancelUpload with the draft time; the
                    // uploading branch below uses cancelUploadForRetry instead.
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (dynamicDraft != null) {
                                        DynamicDraftUploader.getInstance().cancelUpload(dynamicDraft.time);
                                        refreshSyncStatus();
                                    }
                                }
                            });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    deleteDynamic();
                                }
                            });
                    dialog.show();
                }
            });
        }else{
            statusView.setVisibility(View.VISIBLE);
            Drawable drawable= getResources().getDrawable(R.drawable.icon_dynamic_uploading);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusView.setCompoundDrawables(drawable,null,null,null);
            statusView.setText("正在上传");
            statusView.setTextColor(getResources().getColor(R.color.classify_green));
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                            .buildView()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (dynamicDraft != null) {
                                        // Keyed by the draft time, as is the event check in
                                        // onEventMainThread.
                                        DynamicDraftUploader.getInstance().cancelUploadForRetry(dynamicDraft.time);
                                        refreshSyncStatus();
                                    }
                                }
                            });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    deleteDynamic();
                                }
                            });
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void bindInfo(@Nullable DynamicInfo info, @Nullable String key) {
        // A null info returns early and leaves the previous binding on screen.
        if(info == null)
            return ;
        dynamicInfo = info;
        // The header is bound only when baseInfo and a creator are both present; setUserInfo below
        // still runs even when extInfo is null.
        if(info.baseInfo != null && info.extInfo != null && info.extInfo.creater != null){
            headView.bindData(info.extInfo.creater.userId,info.extInfo.creater.picId,
                    info.extInfo.creater.nickName,info.extInfo.creater.userName,
                    info.extInfo.creater.level,info.extInfo.creater.gender,
                    info.baseInfo.issueTime,viewType);
        }
        headView.setUserInfo(info.extInfo);
        // Delete shows only for the logged-in user's own dynamic in viewType 0; INVISIBLE hides
        // the button but keeps its space in the layout.
        if(info.extInfo != null && info.extInfo.creater != null &&
                AuthManager.getInstance().getUserId() == info.extInfo.creater.userId
                && viewType == 0) {
            deleteView.setVisibility(View.VISIBLE);
        }else{
            deleteView.setVisibility(View.INVISIBLE);
        }
        statusView.setVisibility(View.GONE);
        if(info.baseInfo != null && info.baseInfo.text != null && !info.baseInfo.text.isEmpty()){
            contentPart.setVisibility(View.VISIBLE);
            // Text is limited to three lines except in viewType 1, where no limit is set here.
            if(viewType != 1){
                contentView.setMaxLines(3);
            }
            // The key is passed on to spanText; setData always sends an empty string.
            TextSpanUtil.spanText(contentView,info.baseInfo.text,true,key);
        }else{
            contentPart.setVisibility(View.GONE);
        }
        // Type 5 is the track-album kind, whose album is JSON in extInfo.data. If parsing gives
        // null, an empty DynamicAlbumInfo is still bound and made visible.
        if(info.baseInfo != null && info.baseInfo.type == 5 && info.extInfo != null &&
                info.extInfo.data != null && !info.extInfo.data.isEmpty()){
            DynamicAlbumInfo albumInfo = new DynamicAlbumInfo();
            TrackAlbum trackAlbum = JsonUtil.readClass(info.extInfo.data, TrackAlbum.class);
            if (trackAlbum != null) {
                albumInfo.albumId = trackAlbum.albumId;
                albumInfo.name = trackAlbum.name;
                albumInfo.coverId = trackAlbum.cover;
                albumInfo.coverPath = null;
                albumInfo.trackNum = trackAlbum.trackCount;
            }
            albumItemView.bindAlbum(albumInfo,info.extInfo.targetStatus);
            albumItemView.setVisibility(View.VISIBLE);
        }else{
            // When extInfo is missing, the target status passed falls back to 0.
            albumItemView.bindAlbum(null,info.extInfo != null ? info.extInfo.targetStatus : (byte) 0);
        }
        // viewType 1 hides the praise bar and drops the background resource before painting it
        // white; every other type shows praise with the dynamic's wonderfulState.
        if (viewType != 1) {
            praiseView.setDataWithSourceType(info,viewType);
            praiseView.setVisibility(View.VISIBLE);
            if(info.extInfo != null) {
                praiseView.setDisplayModeWithFlags(viewType,3,5,info.extInfo.wonderfulState);
            }
        }else {
            praiseView.setVisibility(View.GONE);
            contentView.setMinLines(-1);
            bgView.setBackgroundResource(0);
            bgView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void bindDraft(DynamicDraft info,ArrayList<FileIdPath> picInfoList) {
        if(info == null)
            return ;
        // Clearing dynamicInfo makes later deletes and status actions act on the draft.
        dynamicDraft = info;
        dynamicInfo = null;
        // A draft belongs to the logged-in user, so the header comes from auth info, using the
        // draft time as its time. With no auth info, the header, delete button and status label
        // are left as they were.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            headView.bindData(authInfo.userId, authInfo.picId, authInfo.nikeName,
                    authInfo.userName, authInfo.level, (byte) authInfo.sex, dynamicDraft.time,viewType);
            if(viewType == 0){
                deleteView.setVisibility(VISIBLE);
            }else{
                deleteView.setVisibility(INVISIBLE);
            }
            refreshSyncStatus();
        }
        if(!TextUtil.isEmpty(info.text)){
            if(viewType != 1){
                contentView.setMaxLines(3);
            }
            contentPart.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(contentView,dynamicDraft.text,true);
        }else {
            contentPart.setVisibility(GONE);
        }
        // Coordinates are cast to float for Pos before being shown by the position label.
        SiteInfo site = new SiteInfo(new Pos((float)info.latitude,(float)info.longitude,(float)info.altitude),
                info.siteName,info.cityName);
        positionView.updateSiteInfo(site,viewType);
        if(info.type == 5) {// 轨迹集
            if(!TextUtils.isEmpty(info.typeExtraInfo)) {
                // Unlike bindInfo, a draft's typeExtraInfo is parsed straight into
                // DynamicAlbumInfo, and target status is always 0.
                DynamicAlbumInfo albumInfo = JsonUtil.readClass(info.typeExtraInfo, DynamicAlbumInfo.class);
                albumItemView.bindAlbum(albumInfo,(byte) 0);
                albumItemView.setVisibility(View.VISIBLE);
            }else {
                albumItemView.bindAlbum(null,(byte) 0);
            }
        }else {
            albumItemView.bindAlbum(null,(byte) 0);
        }
        if (viewType != 1) {
            // A draft has no server counts yet, so praise gets null data and a wonderful flag of
            // 0.
            praiseView.setData(null);
            praiseView.setVisibility(VISIBLE);
            praiseView.setDisplayModeWithFlags(viewType,3,5,0);
        }else {
            praiseView.setVisibility(GONE);
            contentView.setMinLines(-1);
            bgView.setBackgroundResource(0);
            bgView.setBackgroundColor(Color.WHITE);
        }
    }
}
