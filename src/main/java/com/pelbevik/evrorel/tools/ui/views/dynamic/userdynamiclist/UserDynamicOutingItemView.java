/*
 * Shows a user-feed entry that refers to an outing, for both local drafts and published entries.
 * The constructor inflates a layout into the inherited content container and looks up a title
 * view, an OutingItemView and an upload status label. bindItem sends the item to the title view
 * and turns it into a DynamicOutingInfo for the outing view. Only drafts go on to refreshStatus,
 * which reads the draft's sync status, styles the label and installs a click handler. That
 * handler's action sheet starts, cancels or retries the upload through DynamicDraftUploader, then
 * calls refreshStatus again to redraw.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.OutingItemView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

/**
 * 用户动态列表项-活动
 */
public class UserDynamicOutingItemView extends UserDynamicBaseItemView {
    /**
     * Kept to fetch the toast string when the failure label is tapped without a usable network.
     */
    private Context context;
    private DynamicTitleView titleView;
    private OutingItemView outingView;
    private TextView statusText;

    public UserDynamicOutingItemView(Context context) {
        this(context, null);
    }

    public UserDynamicOutingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated with attachToRoot true, so the findViewById calls below search
        // this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_outing, contentContainer, true);
        titleView = (DynamicTitleView) findViewById(R.id.dcwtjContent);
        outingView = (OutingItemView) findViewById(R.id.lyOuting);
        statusText = (TextView) findViewById(R.id.tvDynamicUploadStatus);
        // The label stays hidden until refreshStatus decides a draft needs it; published items
        // never show it.
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void bindItem(Object item, boolean showTime, boolean showTopSpace) {
        super.bindItem(item, showTime, showTopSpace);
        titleView.setData(item);
        if (item instanceof DynamicDraft) {
            // A draft carries its outing as JSON in typeExtraInfo. It is bound with status 0, and
            // the label is then updated from the draft's sync status.
            DynamicOutingInfo outingInfo = JsonUtil.readClass(((DynamicDraft) item).typeExtraInfo, DynamicOutingInfo.class);
            outingView.bindData(outingInfo, (byte) 0);
            outingView.setClickable(false);
            refreshStatus();
        } else if (item instanceof DynamicInfo) {
            DynamicInfo dynamicInfo = (DynamicInfo) item;
            // The status stays 0 and the outing info stays empty unless extInfo.data holds JSON
            // that parses to an OutingBriefInfo. Only then is the target status copied from
            // extInfo.
            byte targetStatus = (byte) 0;
            DynamicOutingInfo outingInfo = new DynamicOutingInfo();
            if (!TextUtils.isEmpty(dynamicInfo.extInfo.data)) {
                OutingBriefInfo briefInfo = JsonUtil.readClass(dynamicInfo.extInfo.data, OutingBriefInfo.class);
                if (briefInfo != null) {
                    targetStatus = dynamicInfo.extInfo.targetStatus;
                    outingInfo.outingId = briefInfo.outingId;
                    outingInfo.outingName = briefInfo.outingName;
                    outingInfo.startAddress = briefInfo.startAddress;
                    outingInfo.endAddress = briefInfo.destination;
                    outingInfo.cost = briefInfo.cost;
                    outingInfo.startTime = briefInfo.startTime;
                    outingInfo.endTime = briefInfo.endTime;
                    outingInfo.coverUrl = briefInfo.coverUrl;
                    outingInfo.sourceType = briefInfo.sourceType;
                    outingInfo.coverPath = null;
                    outingInfo.outingTimeZone=briefInfo.outingTimeZone;
                }
            }
            outingView.bindData(outingInfo, targetStatus);
            outingView.setClickable(false);
            // Clears a label that an earlier draft binding may have left visible on this view.
            statusText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshStatus() {
        // Works from the inherited data field rather than an argument, so the click handlers below
        // can call it again after changing the upload. Data that is not a draft leaves the label
        // as it is.
        if (data != null && data instanceof DynamicDraft) {
            final DynamicDraft draft = (DynamicDraft) data;
            int syncStatus = draft.getSyncStatus();
            // Status 2 hides the label. Status 3 shows the failed label with a retry action, 0
            // shows the waiting label with a cancel action, and any other value shows the
            // uploading label with a cancel-for-retry action.
            if (syncStatus == 2) {
                statusText.setVisibility(View.GONE);
            } else if (syncStatus == 3) {
                statusText.setVisibility(View.VISIBLE);
                Drawable drawable= getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its intrinsic size first; without this the icon would draw at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                statusText.setCompoundDrawables(drawable, null,null, null);
                statusText.setText("上传失败");
                statusText.setTextColor(getResources().getColor(R.color.little_red));
                // Each branch replaces the click listener, so a tap always acts on the status
                // shown when the label was last refreshed.
                statusText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retrying is refused with a toast, before any dialog opens, when
                        // NetworkUtils reports no usable network.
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
                                    DynamicDraftUploader.getInstance().uploadDraft(draft);
                                    // Redraws the label from the draft's status once the uploader
                                    // call returns.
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
                                    // The draft is identified to the uploader by its time field,
                                    // not by the object as in the retry path.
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
                                    // An upload in progress goes through cancelUploadForRetry
                                    // instead of cancelUpload, still keyed by the draft's time.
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
