/*
 * Renders one feed item about a team, either from a server-side DynamicInfo through bindInfo or
 * from a locally stored DynamicDraft through bindDraft. Each bind clears the other source, so
 * deleteDynamic and the click handlers act on whichever was bound last. setViewType has to be
 * called before binding, because both bind methods read viewType to choose the header text,
 * delete-button visibility, line limits and whether the praise/comment bar appears. While attached
 * to a window the view is on the event bus, and sync-status events for the bound draft store its
 * server id and redraw the upload status label that refreshSyncStatus builds.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import app.util.NetworkUtils;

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
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.ZTeamItemView;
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
 * 创造队友消息视图
 */
public class DynamicZTeamView extends DynamicBaseView {
    /**
     * Kept for deleteDynamic and for loading the offline toast string inside the failed-upload
     * click handler.
     */
    private Context context;
    private View divider;
    private UserInfoHeadView userInfoHead;
    private LinearLayout contentPart;
    private TextView contentText;
    private ZTeamItemView zteamItemView;
    private PraiseAndCommentView praiseAndCommentView;
    private TextView statusText;
    private PositionView positionView;

    /**
     * Stays 0 unless setViewType is called; with 0, the delete label shows for the current user's
     * own items and the praise/comment bar is visible.
     */
    private int viewType = 0;
    /**
     * bindInfo sets this and nulls draft, and bindDraft does the reverse, so after any bind at
     * most one of the two is non-null; deleteDynamic passes both to PublishHelper.
     */
    private DynamicInfo dynamicInfo;
    /**
     * Non-null only while a local draft is shown; refreshSyncStatus and the sync event handler do
     * nothing without it.
     */
    private DynamicDraft draft;
    private TextView deleteText;

    public DynamicZTeamView(Context context) {
        super(context);
        this.context = context;
        // initView inflates the layout and looks up every child view, so the view fields are
        // non-null once construction returns.
        initView(context);
    }

    public DynamicZTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so sync events reach this view only
        // while it is attached.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus event) {
        // Drafts are matched by their time value, so an event whose dynamicId equals draft.time
        // (for example both 1000) updates this item; events for other ids, or any event while a
        // DynamicInfo is bound, are ignored.
        if (draft != null && event.dynamicId == draft.time) {
            draft.dynamicServerId = event.dynamicServerId;

            // Runs on the main thread because of ThreadMode.MAIN, so the status label can be
            // changed directly.
            refreshSyncStatus();
        }
    }

    @Override
    public void bindInfo(DynamicInfo info, String keywords) {
        if (info != null) {
            dynamicInfo = info;
            // Dropping the draft stops later sync events and the status label from applying to
            // this reused view.
            draft = null;
            DynamicBaseInfo baseInfo = info.baseInfo;
            if (baseInfo != null) {
                if (info.extInfo != null && info.extInfo.creater != null) {
                    userInfoHead.bindData(info.extInfo.creater.userId, info.extInfo.creater.picId, info.extInfo.creater.nickName, info.extInfo.creater.userName, info.extInfo.creater.level, info.extInfo.creater.gender, baseInfo.issueTime, viewType);
                    // In view type 2 the header's description is replaced with a fixed text after
                    // bindData has filled the creator's details.
                    if (viewType == 2) {
                        userInfoHead.setDesc("我发现了一个队伍");
                    }
                }
            }
            // Called whether or not extInfo is null; only the bindData call above depends on the
            // creator being present.
            userInfoHead.setUserInfo(info.extInfo);
            if (info.extInfo != null && info.extInfo.creater != null) {
                // Delete is offered only when the signed-in user id equals the creator id and
                // viewType is 0; INVISIBLE rather than GONE keeps the label's space so the row
                // layout does not shift.
                if (AuthManager.getInstance().getUserId() == info.extInfo.creater.userId && viewType == 0) {
                    deleteText.setVisibility(VISIBLE);
                } else {
                    deleteText.setVisibility(INVISIBLE);
                }
            } else {
                deleteText.setVisibility(INVISIBLE);
            }
            // Server items have no local upload state, so the status label left over from a
            // previously bound draft is hidden.
            statusText.setVisibility(GONE);

            if (baseInfo != null && baseInfo.text != null && !baseInfo.text.isEmpty()) {
                contentPart.setVisibility(VISIBLE);
                // Type 1 leaves the line limit as it is, and every other type caps the text at
                // three lines.
                if (viewType != 1) {
                    contentText.setMaxLines(3);
                }
                // The keywords string goes to spanText with the text; setData passes an empty
                // string.
                TextSpanUtil.spanText(contentText, info.baseInfo.text, true, keywords);
            } else {
                contentPart.setVisibility(GONE);
            }

            // Team details are read only for type 4 with a non-empty extInfo.data JSON string. The
            // parsed ZTeamInfo fields are copied into a DynamicTeamInfo, the model ZTeamItemView
            // takes. Every other path binds null with the target status, or 0 when extInfo is
            // absent.
            if (info.baseInfo != null && info.baseInfo.type == 4 && info.extInfo != null) {
                if (info.extInfo.data != null && !info.extInfo.data.isEmpty()) {
                    DynamicTeamInfo dynamicTeamInfo = new DynamicTeamInfo();
                    ZTeamInfo zTeamInfo = JsonUtil.readClass(info.extInfo.data, ZTeamInfo.class);
                    if (zTeamInfo != null) {
                        dynamicTeamInfo.teamId = zTeamInfo.id;
                        dynamicTeamInfo.name = zTeamInfo.name;
                        dynamicTeamInfo.picId = zTeamInfo.pic_id;
                        dynamicTeamInfo.createTime = zTeamInfo.createTime;
                        dynamicTeamInfo.memberNum = zTeamInfo.memberCount;
                        zteamItemView.bindTeam(dynamicTeamInfo, info.extInfo.targetStatus);
                        zteamItemView.setVisibility(VISIBLE);
                    } else {
                        zteamItemView.bindTeam(null, info.extInfo.targetStatus);
                    }
                } else {
                    zteamItemView.bindTeam(null, info.extInfo.targetStatus);
                }
            } else {
                zteamItemView.bindTeam(null, info.extInfo != null ? info.extInfo.targetStatus : (byte) 0);
            }

            // Type 1 hides the praise/comment bar, removes the minimum line count, and swaps the
            // divider's background resource for plain white.
            if (viewType != 1) {
                praiseAndCommentView.setDataWithSourceType(info, viewType);
                praiseAndCommentView.setVisibility(VISIBLE);
                if (info.extInfo != null) {
                    // The draft path calls this with 3, 3 and 0 instead, using 0 where this path
                    // passes extInfo.wonderfulState.
                    praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 4, info.extInfo.wonderfulState);
                }
            } else {
                praiseAndCommentView.setVisibility(GONE);
                contentText.setMinLines(-1);
                divider.setBackgroundResource(0);
                divider.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void setData(DynamicInfo info) {
        // Delegates with empty keywords, so no search terms are passed to the text span step.
        bindInfo(info, "");
    }

    private void initView(Context context) {
        // The layout is inflated directly into this view, which is why findViewById below can
        // resolve the children.
        LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_type_zteam, this);
        divider = findViewById(R.id.tvDivider);
        userInfoHead = findViewById(R.id.userInfoHeadView);
        contentPart = findViewById(R.id.llDynamicContent_part);
        contentText = findViewById(R.id.tvDynamicContent);
        zteamItemView = findViewById(R.id.zteamItemView);
        praiseAndCommentView = findViewById(R.id.praiseAndCommentView);
        statusText = findViewById(R.id.tvZteamStatus);
        deleteText = findViewById(R.id.tvZteamDelete);
        deleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps so a double tap does not start two deletes.
                if (AppUtil.isFastClick()) {
                    return;
                }
                deleteDynamic();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only view type 2 opens the detail screen; it passes dynamicInfo, which is null
                // while a draft is bound.
                if (viewType == 2) {
                    DynamicDetailActivity.startFromViewWithInfo(v, dynamicInfo, 2);
                }
            }
        });
        positionView = findViewById(R.id.positionView);
    }

    private void deleteDynamic() {
        // Both sources are passed and PublishHelper gets whichever one the last bind left
        // non-null.
        PublishHelper.deleteDynamicOrDraft(context, dynamicInfo, draft);
    }

    // 同步状态：2 已上传，3 上传失败，0 等待上传，其余为正在上传
    private void refreshSyncStatus() {
        // Each branch below sets the icon, text, colour and a fresh click listener, replacing the
        // previous status's listener. Action-sheet items call back into this method after changing
        // the uploader state so the label follows at once.
        if (draft == null) return;
        int syncStatus = draft.getSyncStatus();
        if (syncStatus == 2) {
            statusText.setVisibility(GONE);
        } else if (syncStatus == 3) {
            statusText.setVisibility(VISIBLE);
            Drawable failDrawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic size
            // is set first.
            failDrawable.setBounds(0, 0, failDrawable.getIntrinsicWidth(), failDrawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(failDrawable, null, null, null);
            statusText.setText("上传失败");
            statusText.setTextColor(getResources().getColor(R.color.little_red));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the network is unusable, a toast is shown and no retry dialog opens.
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                        return;
                    }

                    final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    // The draft is checked again because bindInfo may have cleared
                                    // it between opening the dialog and tapping the item.
                                    if (draft != null) {
                                        DynamicDraftUploader.getInstance().uploadDraft(draft);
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
        } else if (syncStatus == 0) {
            statusText.setVisibility(VISIBLE);
            Drawable syncDrawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
            syncDrawable.setBounds(0, 0, syncDrawable.getIntrinsicWidth(), syncDrawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(syncDrawable, null, null, null);
            statusText.setText("等待上传");
            statusText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (draft != null) {
                                        // In the waiting state cancel calls cancelUpload, keyed by
                                        // draft.time, while the uploading state below uses
                                        // cancelUploadForRetry with the same key.
                                        DynamicDraftUploader.getInstance().cancelUpload(draft.time);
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
        } else {
            statusText.setVisibility(VISIBLE);
            Drawable syncDrawable = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
            syncDrawable.setBounds(0, 0, syncDrawable.getIntrinsicWidth(), syncDrawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(syncDrawable, null, null, null);
            statusText.setText("正在上传");
            statusText.setTextColor(getResources().getColor(R.color.classify_green));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (draft != null) {
                                        // Uses cancelUploadForRetry, unlike the waiting branch's
                                        // cancelUpload, then redraws the label from the draft's
                                        // new status.
                                        DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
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
    public void bindDraft(DynamicDraft draft, ArrayList<FileIdPath> filePaths) {
        if (draft != null) {
            this.draft = draft;
            this.dynamicInfo = null;
            // Drafts are shown with the signed-in user's own profile from AuthInfo, and the
            // draft's time value serves as the header time.
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            if (authInfo != null) {
                userInfoHead.bindData(authInfo.userId, authInfo.picId, authInfo.nikeName, authInfo.userName, authInfo.level, (byte) authInfo.sex, this.draft.time, viewType);
                // For drafts only viewType decides the delete label, since the signed-in user is
                // always the author shown.
                if (viewType == 0) {
                    deleteText.setVisibility(VISIBLE);
                } else {
                    deleteText.setVisibility(INVISIBLE);
                }
                // The status label is refreshed only inside this branch, so it is updated only
                // when AuthInfo is available.
                refreshSyncStatus();
            }

            if (!TextUtil.isEmpty(draft.text)) {
                if (viewType != 1) {
                    contentText.setMaxLines(3);
                }

                contentPart.setVisibility(VISIBLE);
                // Unlike bindInfo, no keywords are passed here.
                TextSpanUtil.spanText(contentText, this.draft.text, true);
            } else {
                contentPart.setVisibility(GONE);
            }

            // The draft's latitude, longitude and altitude are narrowed to float to build the Pos
            // for the position view.
            SiteInfo site = new SiteInfo(new Pos((float) draft.latitude, (float) draft.longitude, (float) draft.altitude),
                    draft.siteName, draft.cityName);
            positionView.updateSiteInfo(site, viewType);


            // For type 4 the draft's typeExtraInfo JSON is read straight into a DynamicTeamInfo,
            // with no ZTeamInfo mapping as in bindInfo. The target status is always 0.
            if (draft.type == 4) {
                if (!TextUtils.isEmpty(draft.typeExtraInfo)) {
                    DynamicTeamInfo dynamicTeamInfo = JsonUtil.readClass(draft.typeExtraInfo, DynamicTeamInfo.class);
                    zteamItemView.bindTeam(dynamicTeamInfo, (byte) 0);
                    zteamItemView.setVisibility(VISIBLE);
                } else {
                    zteamItemView.bindTeam(null, (byte) 0);
                }
            } else {
                zteamItemView.bindTeam(null, (byte) 0);
            }

            if (viewType != 1) {
                // Drafts have no likes or comments yet, so the bar gets null data and the 3, 3, 0
                // flags.
                praiseAndCommentView.setData(null);
                praiseAndCommentView.setVisibility(VISIBLE);
                praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 3, 0);
            } else {
                praiseAndCommentView.setVisibility(GONE);
                contentText.setMinLines(-1);
                divider.setBackgroundResource(0);
                divider.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
