/*
 * Shows a user-feed entry that refers to a team, for local drafts and published entries alike. The
 * constructor inflates a layout into the inherited content container and finds a title view, a
 * ZTeamItemView and an upload status label. bindItem hands the item to the title view and builds a
 * DynamicTeamInfo for the team view, either from the draft's stored JSON or from the published
 * entry's ZTeamInfo. Drafts then go through refreshStatus, which styles the label from the draft's
 * sync status and attaches an action sheet that retries or cancels the upload and redraws by
 * calling refreshStatus again.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.ZTeamItemView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

/**
 * 用户动态列表项-队伍
 */
public class UserDynamicTeamItemView extends UserDynamicBaseItemView {
    /**
     * Used only for the toast text when a failed upload is tapped without a usable network.
     */
    private Context context;
    private DynamicTitleView titleView;
    private ZTeamItemView teamView;
    private TextView statusText;

    public UserDynamicTeamItemView(Context context) {
        this(context, null);
    }

    public UserDynamicTeamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the lookups below find the inflated children inside this view.
        LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_team, contentContainer, true);
        titleView = (DynamicTitleView) findViewById(R.id.dcwtjContent);
        teamView = (ZTeamItemView) findViewById(R.id.lyTeam);
        statusText = (TextView) findViewById(R.id.tvDynamicUploadStatus);
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void bindItem(Object item, boolean showTime, boolean showTopSpace) {
        super.bindItem(item, showTime, showTopSpace);
        titleView.setData(item);
        if (item instanceof DynamicDraft) {
            // The draft's typeExtraInfo JSON is read directly as a DynamicTeamInfo and bound with
            // status 0, so no field mapping is needed, unlike the published path.
            DynamicTeamInfo teamInfo = JsonUtil.readClass(((DynamicDraft) item).typeExtraInfo, DynamicTeamInfo.class);
            teamView.bindTeam(teamInfo, (byte) 0);
            teamView.setClickable(false);
            refreshStatus();
        } else if (item instanceof DynamicInfo) {
            DynamicInfo dynamicInfo = (DynamicInfo) item;
            DynamicTeamInfo dynamicTeamInfo = new DynamicTeamInfo();
            // The defaults hold when extInfo.data is null, empty or not parseable as ZTeamInfo; in
            // that case an empty DynamicTeamInfo is bound with target status 0.
            byte targetStatus = (byte) 0;
            if (dynamicInfo.extInfo.data != null && !dynamicInfo.extInfo.data.isEmpty()) {
                ZTeamInfo teamInfo = JsonUtil.readClass(dynamicInfo.extInfo.data, ZTeamInfo.class);
                if (teamInfo != null) {
                    // Field names differ between the two models: id, pic_id and memberCount map to
                    // teamId, picId and memberNum.
                    dynamicTeamInfo.teamId = teamInfo.id;
                    dynamicTeamInfo.name = teamInfo.name;
                    dynamicTeamInfo.picId = teamInfo.pic_id;
                    dynamicTeamInfo.createTime = teamInfo.createTime;
                    dynamicTeamInfo.memberNum = teamInfo.memberCount;
                    targetStatus = dynamicInfo.extInfo.targetStatus;
                }
            }
            teamView.bindTeam(dynamicTeamInfo, targetStatus);
            teamView.setClickable(false);
            // Published entries never show the upload label, even if a draft bound earlier made it
            // visible.
            statusText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshStatus() {
        // Reads the inherited data field, so the dialog callbacks can call it again after changing
        // the upload. Anything that is not a draft leaves the label untouched.
        if (data != null && data instanceof DynamicDraft) {
            final DynamicDraft draft = (DynamicDraft) data;
            int syncStatus = draft.getSyncStatus();
            // Status 2 hides the label. Status 3 marks failure and offers re-upload, 0 marks
            // waiting and offers cancel, and any other value marks uploading and offers cancel for
            // retry.
            if (syncStatus == 2) {
                statusText.setVisibility(View.GONE);
            } else if (syncStatus == 3) {
                statusText.setVisibility(View.VISIBLE);
                Drawable drawable= getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
                // setCompoundDrawables uses the drawable's existing bounds, so the intrinsic size
                // is set first or the icon draws at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                statusText.setCompoundDrawables(drawable, null,null, null);
                statusText.setText("上传失败");
                statusText.setTextColor(getResources().getColor(R.color.little_red));
                // The listener is replaced on every refresh, which keeps the tap action in step
                // with the visible label.
                statusText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No dialog is offered when NetworkUtils reports the network unusable; a
                        // toast is shown instead.
                        if (!NetworkUtils.isUseable()) {
                            ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                            return;
                        }
                        ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                                .buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                if (draft != null) {
                                    // Hands the whole draft object back to the uploader, then
                                    // refreshStatus redraws from whatever status the draft now
                                    // reports.
                                    DynamicDraftUploader.getInstance().uploadDraft(draft);
                                    refreshStatus();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            } else if (syncStatus == 0) {
                statusText.setVisibility(View.VISIBLE);
                Drawable drawable= getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                statusText.setCompoundDrawables(drawable, null,null, null);
                statusText.setText("等待上传");
                statusText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
                statusText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                                .buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                if (draft != null) {
                                    // Cancelling a waiting upload passes only the draft's time
                                    // field to the uploader.
                                    DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                    refreshStatus();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                statusText.setVisibility(View.VISIBLE);
                Drawable drawable= getResources().getDrawable(R.drawable.icon_dynamic_uploading);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                statusText.setCompoundDrawables(drawable, null,null, null);
                statusText.setText("正在上传");
                statusText.setTextColor(getResources().getColor(R.color.classify_green));
                statusText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                                .buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                if (draft != null) {
                                    // An upload already running is cancelled with
                                    // cancelUploadForRetry, also keyed by the draft's time.
                                    DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                    refreshStatus();
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }
    }
}
