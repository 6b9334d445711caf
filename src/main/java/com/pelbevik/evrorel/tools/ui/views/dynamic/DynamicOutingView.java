/*
 * Renders one feed item for an outing-type post, from either a published DynamicInfo (bindInfo) or
 * a local DynamicDraft still being uploaded (bindDraft). Each bind fills the same child views and
 * clears the other source, so the draft and dynamicInfo fields are never both set after a bind.
 * While attached to a window the view listens for EventDynamicSyncStatus, and only a draft-bound
 * view reacts by redrawing its upload-status label. The delete button and the status label's
 * action sheets both end in PublishHelper.deleteDynamicOrDraft, which is given whichever of the
 * two sources is currently bound.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.bitmap.PublishHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.OutingItemView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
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

/**
 * 活动动态（只有活动，没图片和视频）显示
 */
public class DynamicOutingView extends DynamicBaseView {
    /**
     * Kept from the constructor so deleteOuting and the no-network toast can use it inside click
     * listeners.
     */
    private Context context;

    private View dividerView;
    private UserInfoHeadView headView;          //头像 名字 性别等信息
    private LinearLayout contentLayout; //动态文字内容
    private TextView contentText; //动态文字内容
    private OutingItemView outingItemView;

    private PraiseAndCommentView praiseAndCommentView; //赞 评论 控件
    private TextView deleteText; //删除按钮
    private TextView syncStatusText; //同步状态
    private PositionView positionView; //地理位置

    /**
     * Chooses the layout variant: 0 allows the delete button, and 1 hides the praise/comment bar
     * and lifts the three-line text limit; set it before binding, since only bind calls read it.
     */
    private int viewType = 0; // 显示类型，默认0
    /**
     * Exactly one of dynamicInfo and draft is non-null after a successful bind; the delete action
     * forwards both, so the null one tells the helper which kind to remove.
     */
    private DynamicInfo dynamicInfo;
    private DynamicDraft draft;

    public DynamicOutingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DynamicOutingView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached keeps detached or recycled rows from receiving sync
        // events, and unregistering on detach lets the bus drop its reference.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus event) {
        // The draft's time value serves as its local id, so an event for another item, or any
        // event while a published post is bound, is ignored.
        if(draft==null||event.dynamicId!=draft.time){
            return;
        }
        // Storing the server id on the shared draft object before refreshing lets the status label
        // reflect the draft's new state.
        draft.dynamicServerId =event.dynamicServerId;
        refreshSyncStatus();
    }


    @Override
    public void setData(DynamicInfo dynamicInfo) {
        // A plain setData has no search term, so an empty keyword is passed and nothing is
        // highlighted.
        bindInfo(dynamicInfo, "");
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly, so every
        // findViewById below searches that inflated layout.
        LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_outing, this);
        dividerView = findViewById(R.id.dividerView);
        headView = (UserInfoHeadView) findViewById(R.id.uih_dynamic_head);
        contentLayout =(LinearLayout) findViewById(R.id.llDynamicContent_part);
        contentText =(TextView) findViewById(R.id.contentText);
        outingItemView = (OutingItemView) findViewById(R.id.outingItemView);
        praiseAndCommentView = (PraiseAndCommentView) findViewById(R.id.praiseAndCommentView);
        syncStatusText = (TextView) findViewById(R.id.tvSyncStatus);
        deleteText = (TextView)findViewById(R.id.tvOutingDelete);
        deleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that arrives too soon, so one press cannot start two
                // deletions.
                if (AppUtil.isFastClick()) return;
                deleteOuting();
            }
        });
        positionView = (PositionView) findViewById(R.id.posView);
    }

    private void deleteOuting(){
        // Works for both sources: after bindInfo draft is null, and after bindDraft dynamicInfo is
        // null.
        PublishHelper.deleteDynamicOrDraft(context,dynamicInfo,draft);
    }

    /**
     * 更新上传状态view
     */
    private void refreshSyncStatus() {
        // Only drafts have an upload state; after bindInfo the label stays hidden as bindInfo left
        // it.
        if (draft == null) {
            return;
        }

        // Status values map to UI as traced below: 2 hides the label, 3 shows the red
        // upload-failed state, 0 shows the yellow waiting state, and any other value falls through
        // to the green uploading state.
        int status = draft.getSyncStatus();
        if (status == 2) {
            syncStatusText.setVisibility(View.GONE);
        } else if (status == 3) {
            syncStatusText.setVisibility(View.VISIBLE);
            Drawable failDraw = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without this the icon would have zero size and not appear.
            failDraw.setBounds(0, 0, failDraw.getIntrinsicWidth(), failDraw.getIntrinsicHeight());
            syncStatusText.setCompoundDrawables(failDraw, null, null, null);
            syncStatusText.setText("上传失败");
            syncStatusText.setTextColor(getResources().getColor(R.color.little_red));
            // Each refresh replaces the previous click listener, so the sheet offered always
            // matches the status shown at the time.
            syncStatusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying is only offered when the network is usable; otherwise a toast is
                    // shown and no sheet opens.
                    if (!NetworkUtils.isUseable()){
                        ToastManager.showText(context.getString(R.string.emergency_call_text4),false);
                        return;
                    }

                    // Tapping outside dismisses the sheet, while setCancelable(false) applies to
                    // other cancel paths such as the back key.
                    ActionSheetDialog dialog=new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // The draft may have been unbound while the sheet was open, so it is
                            // checked again before the upload is restarted.
                            if (draft != null) {
                                DynamicDraftUploader.getInstance().uploadDraft(draft);
                                // Redraws immediately so the label leaves the failed state without
                                // waiting for a sync event.
                                refreshSyncStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteOuting();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (status == 0) {
            syncStatusText.setVisibility(View.VISIBLE);
            Drawable failDraw = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
            failDraw.setBounds(0, 0, failDraw.getIntrinsicWidth(), failDraw.getIntrinsicHeight());
            syncStatusText.setCompoundDrawables(failDraw, null, null, null);
            syncStatusText.setText("等待上传");
            syncStatusText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
            syncStatusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog=new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (draft != null) {
                                // Cancels by the draft's time key, the same value sync events are
                                // matched on.
                                DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                refreshSyncStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteOuting();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            syncStatusText.setVisibility(View.VISIBLE);
            Drawable successDraw = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
            successDraw.setBounds(0, 0, successDraw.getIntrinsicWidth(), successDraw.getIntrinsicHeight());
            syncStatusText.setCompoundDrawables(successDraw, null, null, null);
            syncStatusText.setText("正在上传");
            syncStatusText.setTextColor(getResources().getColor(R.color.classify_green));
            syncStatusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog=new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (draft != null) {
                                // Unlike the waiting state, a running upload is stopped with
                                // cancelUploadForRetry.
                                DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                refreshSyncStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteOuting();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void bindInfo(DynamicInfo info, String keyword) {
        // A null info is ignored and leaves the previous binding on screen untouched.
        if (info == null) {
            return;
        }
        dynamicInfo = info;
        // Clearing the draft stops later sync events from changing this row and makes deletion
        // target the published post.
        draft = null;
        /**
         * 处理数据
         */
        if (info.baseInfo != null && info.extInfo != null && info.extInfo.creater != null) {
            // The header is filled only when base info and a creator are both present; otherwise
            // it keeps whatever the previous binding set.
            headView.bindData(info.extInfo.creater.userId, info.extInfo.creater.picId, info.extInfo.creater.nickName,
                    info.extInfo.creater.userName, info.extInfo.creater.level, info.extInfo.creater.gender, info.baseInfo.issueTime, viewType);
        }
        headView.setUserInfo(info.extInfo);

        if (info.extInfo != null && info.extInfo.creater != null) {
            // Delete is shown only to the post's creator in view type 0; INVISIBLE rather than
            // GONE keeps the row's layout width the same either way.
            if (AuthManager.getInstance().getUserId() == (info.extInfo.creater.userId) && viewType == 0) {
                deleteText.setVisibility(View.VISIBLE);
            } else {
                deleteText.setVisibility(View.INVISIBLE);
            }
        } else {
            deleteText.setVisibility(View.INVISIBLE);
        }

        // A published post has no upload state, so any label left by an earlier draft binding is
        // hidden.
        syncStatusText.setVisibility(View.GONE);


        /**
         * 处理文字
         */

        if ((info.baseInfo != null) && info.baseInfo.text != null && !info.baseInfo.text.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            if(viewType != 1){
                // Outside view type 1 the text is capped at three lines; the keyword is passed on
                // to the span helper for highlighting.
                contentText.setMaxLines(3);
            }
            TextSpanUtil.spanText(contentText, info.baseInfo.text, true, keyword);
        } else {
            contentLayout.setVisibility(View.GONE);
        }


        /**
         * 处理Outing信息
         */
        if (info.baseInfo != null && info.baseInfo.type == 3 && info.extInfo != null && !TextUtils.isEmpty(info.extInfo.data)) {
            DynamicOutingInfo outingInfo = new DynamicOutingInfo();
            OutingBriefInfo outingBriefInfo = JsonUtil.readClass(info.extInfo.data, OutingBriefInfo.class);
            if (outingBriefInfo != null) {
                outingInfo.outingId = outingBriefInfo.outingId;
                outingInfo.outingName = outingBriefInfo.outingName;
                outingInfo.startAddress = outingBriefInfo.startAddress;
                // The brief's destination becomes endAddress, and coverPath stays null because a
                // published post has only a remote cover URL.
                outingInfo.endAddress = outingBriefInfo.destination;
                outingInfo.cost = outingBriefInfo.cost;
                outingInfo.startTime = outingBriefInfo.startTime;
                outingInfo.endTime = outingBriefInfo.endTime;
                outingInfo.coverUrl = outingBriefInfo.coverUrl;
                outingInfo.coverPath = null;
                outingInfo.sourceType = outingBriefInfo.sourceType;
                outingInfo.outingTimeZone = outingBriefInfo.outingTimeZone;
                outingItemView.bindData(outingInfo, info.extInfo.targetStatus);
            } else {
                // If the JSON does not parse, the item view still gets the post's targetStatus,
                // but no outing data.
                outingItemView.bindData(null, info.extInfo.targetStatus);
            }
        } else {
            // With no outing data at all, -1 is passed as the status.
            outingItemView.bindData(null, (byte) -1);
        }

        /**
         * 处理赞、评论
         */
        if (viewType != 1) {
            praiseAndCommentView.setDataWithSourceType(info, viewType);
            praiseAndCommentView.setVisibility(VISIBLE);
            if(info.extInfo!=null) {
                // Display flags are applied only when extInfo exists, since wonderfulState is read
                // from it.
                praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 3, info.extInfo.wonderfulState);
            }
        } else {
            praiseAndCommentView.setVisibility(GONE);
            contentText.setMinLines(-1);
            // Removing the background resource and then setting colour -1, which as an ARGB int is
            // opaque white, gives the divider a plain white fill in view type 1.
            dividerView.setBackgroundResource(0);
            dividerView.setBackgroundColor(-1);
        }
    }

    @Override
    public void bindDraft(DynamicDraft draft, ArrayList<FileIdPath> waitForUploadList) {
        if (draft == null) {
            return;
        }
        // Binding a draft clears dynamicInfo, so sync events now apply to this row and deletion
        // targets the draft.
        this.draft = draft;
        dynamicInfo = null;
        /**
         * 处理数据
         */
        AuthInfo info = AuthManager.getInstance().getAuthInfo();
        // A draft belongs to the signed-in user, so the header uses the current auth info, with
        // the draft time as its timestamp; without auth info the header, delete button and status
        // label are left as they were.
        if (info != null) {
            headView.bindData(info.userId, info.picId, info.nikeName, info.userName, info.level, (byte) info.sex,
                    this.draft.time, viewType);
            // Unlike bindInfo, no creator check is needed here, so delete depends only on the view
            // type.
            if (viewType == 0) {
                deleteText.setVisibility(View.VISIBLE);
            } else {
                deleteText.setVisibility(View.INVISIBLE);
            }

            /**
             * 处理上传状态
             */
            refreshSyncStatus();
        }


        /**
         * 处理文字
         */

        if (!TextUtil.isEmpty(draft.text)) {
            if(viewType != 1){
                contentText.setMaxLines(3);
            }
            contentLayout.setVisibility(View.VISIBLE);
            // No keyword is passed, so draft text is never highlighted.
            TextSpanUtil.spanText(contentText, this.draft.text, true);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        /**
         * 处理详细地址位置
         */
        SiteInfo siteInfo = new SiteInfo(new Pos(
                (float) draft.latitude,
                (float) draft.longitude,
                (float) draft.altitude),
                draft.siteName, draft.cityName);
        positionView.updateSiteInfo(siteInfo, viewType);

        /**
         * 处理Outing信息
         */
        // 只绑定草稿时还没有动态信息
        byte targetStatus = (dynamicInfo != null && dynamicInfo.extInfo != null) ? dynamicInfo.extInfo.targetStatus : (byte) -1;
        if (draft.type == 3) {
            if (TextUtils.isEmpty(draft.typeExtraInfo)) {
                outingItemView.bindData(null,targetStatus);
            } else {
                // A draft stores its outing already in DynamicOutingInfo form, so it is parsed
                // directly with no field mapping, and status 0 is used.
                DynamicOutingInfo outingInfo = JsonUtil.readClass(draft.typeExtraInfo, DynamicOutingInfo.class);
                outingItemView.bindData(outingInfo, (byte)0);
                outingItemView.setVisibility(VISIBLE);
            }
        } else {
            outingItemView.bindData(null, targetStatus);
        }

        /**
         * 处理赞、评论
         */
        if (viewType != 1) {
            // A draft has no praise or comment data yet, so the bar is bound with null and a zero
            // flag.
            praiseAndCommentView.setData(null);
            praiseAndCommentView.setVisibility(VISIBLE);
            praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 3, 0);
        } else {
            praiseAndCommentView.setVisibility(GONE);
            contentText.setMinLines(-1);
            dividerView.setBackgroundResource(0);
            dividerView.setBackgroundColor(-1);
        }
    }

}
