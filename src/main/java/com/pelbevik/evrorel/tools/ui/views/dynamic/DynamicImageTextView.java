/*
 * Renders one image-text dynamic card from either a server DynamicInfo (bindInfo) or a local
 * DynamicDraft with its file list (bindDraft). Each successful bind nulls the other source. The
 * view type from setViewType must be set before binding, because binding reads it to decide the
 * delete label, the praise/comment bar and the detail background. For drafts, updateSyncStatus
 * shows an upload label whose tap opens an action sheet that retries, cancels or deletes through
 * DynamicDraftUploader and PublishHelper. While attached to a window, the view listens for sync
 * events and refreshes that label when an event matches its draft.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.NetworkUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import app.bitmap.PublishHelper;
import app.toast.ToastManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文
 */
public class DynamicImageTextView extends DynamicBaseView {
    /** 列表模式 */
    public static final int TYPE_LIST = 0;
    /** 详情模式 */
    public static final int TYPE_DETAIL = 1;
    /** 预览模式 */
    public static final int TYPE_PREVIEW = 2;
    /** 简写模式 */
    public static final int TYPE_COMPACT = 5;

    private UserInfoHeadView userInfoHead;
    /**地址*/
    private PositionView positionView;
    /**赞 评论*/
    private PraiseAndCommentView praiseComment;
    /**文字 图片*/
    private DynamicTextImageVideo textImageVideo;
    /**
     * backgroundView is reset to plain white in detail mode, and listGap is hidden in detail mode
     * by setViewType.
     */
    private View backgroundView, listGap;
    /** 上传状态 */
    private TextView uploadStatusText;
    /**
     * 类型，参考上述ViewType常量
     */
    @ViewType
    private int viewType = TYPE_LIST;
    /**
     * Kept from the constructor for the toast text and the delete helper.
     */
    private Context context;
    /**
     * The last successful bind sets one of info and draft and nulls the other.
     */
    private DynamicInfo info;
    private DynamicDraft draft;

    /**
     * Used by DynamicDetailsView.stopVideo to release playback.
     */
    public DynamicTextImageVideo getTextImageVideo() {
        return textImageVideo;
    }
    /** 删除 */
    private TextView deleteText;
    public DynamicImageTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so the sync subscriber below receives events
        // only while this card is attached.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * 动态同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus event) {
        // Drafts are matched by their time field, which is also the key passed to the uploader's
        // cancel calls; cards bound to server info have no draft and ignore every sync event.
        if(draft==null ||  event.dynamicId!=draft.time){
            return;
        }
        // The server id is copied onto the draft object before the label is recomputed from that
        // draft.
        draft.dynamicServerId=event.dynamicServerId;
        updateSyncStatus();
    }

    @Override
    public void setData(DynamicInfo info) {
        // Server cards bound this way pass an empty ffmpeg path on to DynamicTextImageVideo.
        bindInfo(info,"");
    }

    /**
     * 设置拍摄时间
     */
    public void setShootingTime(long shootingTime) {
        this.positionView.setShootingTime(shootingTime);
    }

    /**
     * 设置位置数据
     * @param site 位置数据模型
     */
    public void setSiteInfo(SiteInfo site) {
        // The current viewType is handed to the position view, so setViewType has to run before
        // this.
        this.positionView.updateSiteInfo(site, this.viewType);
    }

    @Override
    public void setViewType(@ViewType int type) {
        this.viewType = type;
        // Detail mode drops the gap that separates cards in a list, and every other mode keeps it.
        listGap.setVisibility(type == TYPE_DETAIL ? GONE : VISIBLE);
    }

    public DynamicImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_image_text, this, true);
        // White base background; detail binds also reset backgroundView to white after removing
        // its resource.
        setBackgroundColor(Color.WHITE);
        backgroundView = findViewById(R.id.lyDynamicImageText);
        userInfoHead = findViewById(R.id.userInfoHead);
        findViewById(R.id.viewUserInfo).setVisibility(GONE); // the shared layout's header for DynamicSportView
        listGap = findViewById(R.id.lyListGap);
        positionView = (PositionView) findViewById(R.id.positionView);
        praiseComment = (PraiseAndCommentView) findViewById(R.id.praiseComment);
        textImageVideo = (DynamicTextImageVideo) findViewById(R.id.textImageVideo);
        uploadStatusText = findViewById(R.id.tvUploadStatus);
        deleteText = findViewById(R.id.tvDynamicDelete);
        deleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns when AppUtil reports a fast repeated click, so rapid taps do not start
                // several deletes.
                if (AppUtil.isFastClick()) {
                    return;
                }
                deleteDynamic();
            }
        });
    }

    public @interface ViewType {
    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // Both fields go to the helper, and after a bind one of them is null, so the helper works
        // out what to delete from whichever is set.
        PublishHelper.deleteDynamicOrDraft(context, info, draft);
    }

    private void updateSyncStatus() {
        // Server-info cards have no draft, so the label that bindInfo set to GONE stays hidden.
        if (draft == null) {
            return;
        }
        int status = draft.getSyncStatus();
        // Status 2 hides the label; 3, 0 and every other value each show it with their own icon,
        // text, colour and tap action.
        if (status == 2) {
            uploadStatusText.setVisibility(GONE);
        } else if (status == 3) {
            uploadStatusText.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size here; with empty bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            uploadStatusText.setCompoundDrawables(drawable, null, null, null);
            uploadStatusText.setText("上传失败");
            uploadStatusText.setTextColor(getResources().getColor(R.color.little_red));
            // Each refresh replaces the previous listener, so a tap always acts on the state from
            // the latest refresh.
            uploadStatusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a usable network only a toast appears and the sheet is not shown.
                    if (!NetworkUtils.isUseable()){
                        ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                        return;
                    }
                    // The back key does not close the sheet, but a touch outside it does.
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                            .buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (draft != null) {
                                // The label is refreshed right after the uploader call, so the
                                // card shows the new state without waiting for a sync event.
                                DynamicDraftUploader.getInstance().uploadDraft(draft);
                                updateSyncStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            deleteDynamic();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (status == 0) {
            uploadStatusText.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            uploadStatusText.setCompoundDrawables(drawable, null, null, null);
            uploadStatusText.setText("等待上传");
            uploadStatusText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
            uploadStatusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                            .buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (draft != null) {
                                // Cancels by the draft's time key, the same key the sync event is
                                // matched on.
                                DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                updateSyncStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            deleteDynamic();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            uploadStatusText.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            uploadStatusText.setCompoundDrawables(drawable, null, null, null);
            uploadStatusText.setText("正在上传");
            uploadStatusText.setTextColor(getResources().getColor(R.color.classify_green));
            uploadStatusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                            .buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (draft != null) {
                                // Unlike the waiting case, a running upload is cancelled with
                                // cancelUploadForRetry, keyed by the same draft time.
                                DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                updateSyncStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            deleteDynamic();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * 通过动态信息绑定界面
     *
     * @param info             动态信息
     */
    @Override
    public void bindInfo(DynamicInfo info, final String ffmpegPath) {
        // The delete label is hidden first, so it also stays hidden when info is null and the
        // method returns early.
        deleteText.setVisibility(INVISIBLE);
        if (info == null) {
            return;
        }
        this.info = info;
        // Clearing draft turns updateSyncStatus and the sync event handler into no-ops for this
        // card.
        this.draft = null;
        final DynamicBaseInfo baseInfo = info.baseInfo;
        DynamicExtInfo extInfo = info.extInfo;

        FileDto[] files = baseInfo.files;
        final boolean videoFlag;
        // A card counts as video only with exactly one file of fileType 2; two files, even if both
        // are type 2, leave videoFlag false.
        if (files != null && files.length == 1 && files[0].fileType == 2) {
            videoFlag = true;
        } else {
            videoFlag = false;
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video cards open the video list in every mode, detail included; other cards open
                // the detail screen only outside detail mode.
                if (videoFlag){
                    //查看视频播放列表
                    VideoListActivity.launchWithBaseInfo(getContext(), baseInfo);
                    return;
                }
                if (baseInfo != null && viewType != TYPE_DETAIL) {
                    DynamicDetailActivity.startFromView(v, baseInfo.dynamicId, false);
                }
            }
        });
        if (baseInfo != null && extInfo != null) {
            // 动态创建者用户信息
            SimpleUserInfo simpleUserInfo = extInfo.creater;
            if (simpleUserInfo != null) {
                userInfoHead.bindData(simpleUserInfo.userId, simpleUserInfo.picId, simpleUserInfo.nickName, simpleUserInfo.userName,
                        simpleUserInfo.level, simpleUserInfo.gender, baseInfo.issueTime, viewType);
                userInfoHead.setUserInfo(extInfo);
                // Delete is offered only in list mode, and only when the signed-in user id equals
                // the creator's id.
                if (AuthManager.getInstance().getUserId() == simpleUserInfo.userId && viewType == TYPE_LIST) {
                    deleteText.setVisibility(VISIBLE);
                }
            }
        }
        // Server cards never show the upload label.
        uploadStatusText.setVisibility(GONE);

        // The flag passed here is false only in detail mode.
        textImageVideo.setDynamicInfo(info, ffmpegPath, viewType != TYPE_DETAIL);
        // Without a site the position view is cleared with null, and the shooting time is not set.
        if (baseInfo.site != null) {
            setSiteInfo(baseInfo.site);
            setShootingTime(baseInfo.cameraTime);
        } else {
            setSiteInfo(null);
        }
        // Outside detail mode the bar is filled from info and shown; its full display mode is set
        // only when extInfo exists.
        if (viewType != TYPE_DETAIL) {
            praiseComment.setDataWithSourceType(info, viewType);
            praiseComment.setVisibility(VISIBLE);
            if (extInfo != null) {
                praiseComment.setDisplayModeFull(viewType,
                        3, 0, extInfo.wonderfulState, false, videoFlag);
            }
        } else {
            // Detail mode hides the bar and replaces any background resource with plain white.
            praiseComment.setVisibility(GONE);
            backgroundView.setBackgroundResource(0);
            backgroundView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void bindDraft(DynamicDraft draft, ArrayList<FileIdPath> files) {
        // A null draft leaves the previous binding in place.
        if (draft == null) {
            return;
        }
        this.draft = draft;
        this.info = null;
        // Drafts show the signed-in user from AuthManager in the header, with the draft's time in
        // the slot where server cards use issueTime.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Same video rule as bindInfo, applied to the local file list: exactly one entry of
        // fileType 2.
        boolean videoFlag= files!=null && files.size() == 1 && files.get(0).fileType == 2;

        // Without auth info, the header, the delete label and the upload label are left as they
        // were.
        if (authInfo != null) {
            userInfoHead.bindData(authInfo.userId, authInfo.picId, authInfo.nikeName, authInfo.userName,
                    authInfo.level, (byte) authInfo.sex, draft.time, viewType);
            if (viewType == TYPE_LIST) {
                deleteText.setVisibility(VISIBLE);
            } else {
                deleteText.setVisibility(INVISIBLE);
            }
            updateSyncStatus();
        }

        textImageVideo.setDraft(draft, files, viewType != TYPE_DETAIL);
        // The draft's coordinates are narrowed to float to build the position model together with
        // its site and city names.
        setSiteInfo(new SiteInfo(
                new Pos((float) draft.latitude, (float) draft.longitude, (float) draft.altitude),
                draft.siteName, draft.cityName));
        setShootingTime(draft.cameraTime);
        if (viewType != TYPE_DETAIL) {
            // Drafts have no server data, so the bar gets null data and 0 where bindInfo passes
            // wonderfulState.
            praiseComment.setData(null);
            praiseComment.setVisibility(VISIBLE);
            praiseComment.setDisplayModeFull(viewType, 3, 0, 0, false, videoFlag);
        } else {
            praiseComment.setVisibility(GONE);
            backgroundView.setBackgroundResource(0);
            backgroundView.setBackgroundColor(Color.WHITE);
        }
    }

}
