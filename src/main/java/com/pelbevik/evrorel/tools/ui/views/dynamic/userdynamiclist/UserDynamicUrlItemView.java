/*
 * Renders one entry of a user's activity list that shares a link, inside the base item view's
 * contentContainer. It shows a DynamicTitleView on top, a UrlItemView link card and an upload
 * status label. bindItem takes either a local DynamicDraft or a server DynamicInfo. A draft's
 * typeExtraInfo JSON is read as ShareUrlInfo and shown with status 0. A server item's extInfo.data
 * JSON is read the same way and shown with extInfo.targetStatus. For drafts, refreshStatus turns
 * the sync status into the label's text, icon, colour and a tap action that opens an action sheet
 * calling DynamicDraftUploader; server items keep the label hidden.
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

import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.UrlItemView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

/**
 * @描述 用户动态列表 “地址(url)”类型布局
 */
public class UserDynamicUrlItemView extends UserDynamicBaseItemView {
    /**
     * Kept so the re-upload listener can resolve the toast string from the constructor's context.
     */
    private Context context;

    /**
     * Filled with the same item object as the rest of the row on every bind.
     */
    private DynamicTitleView titleView;
    private UrlItemView urlView;
    private TextView uploadStatusView;

    public UserDynamicUrlItemView(Context context) {
        this(context, null);
    }

    public UserDynamicUrlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //url
        LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_url, contentContainer, true);
        // The layout was inflated straight into contentContainer, so these ids are found by
        // searching this view's own hierarchy.
        titleView = findViewById(R.id.dcwtjContent);
        urlView = findViewById(R.id.lyUrl);
        uploadStatusView = findViewById(R.id.tvDynamicUploadStatus);
        // Starts hidden. Only refreshStatus shows it, and only for DynamicDraft data; bindItem hides
        // it again for server items.
        uploadStatusView.setVisibility(View.GONE);
    }

    /**
     * In both branches the link card is made non-clickable after setData. Items of any other type
     * only get their title set and leave the card and label as they were.
     */
    @Override
    public void bindItem(Object item, boolean showBottomInfo, boolean showFollowBtn) {
        super.bindItem(item, showBottomInfo, showFollowBtn);

        titleView.setData(item);
        //设置数据
        if (item instanceof DynamicDraft) {
            // Draft link info is shown with status byte 0, whatever the draft holds.
            ShareUrlInfo draft = JsonUtil.readClass(((DynamicDraft) item).typeExtraInfo, ShareUrlInfo.class);
            urlView.setData(draft, (byte) 0);
            urlView.setClickable(false);
            refreshStatus();
        } else if (item instanceof DynamicInfo) {
            DynamicInfo dynamic = (DynamicInfo) item;
            DynamicExtInfo extInfo = dynamic.extInfo;
            // Defaults apply when extInfo.data is null or empty: an empty ShareUrlInfo and status
            // 0, so the card gets a fresh object rather than null in that case.
            ShareUrlInfo shareUrlInfo = new ShareUrlInfo();
            byte targetStatus = 0;
            if (dynamic.extInfo.data != null && !dynamic.extInfo.data.isEmpty()) {
                shareUrlInfo = JsonUtil.readClass(dynamic.extInfo.data, ShareUrlInfo.class);
                // targetStatus is taken only when data is present; otherwise the default 0 stands.
                targetStatus = dynamic.extInfo.targetStatus;
            }
            urlView.setData(shareUrlInfo, targetStatus);
            urlView.setClickable(false);
            // Hidden explicitly in case an earlier draft binding on this same view made the label
            // visible.
            uploadStatusView.setVisibility(GONE);
        }
    }

    /**
     * Uses the same status mapping as the track view: 2 hides the label, 3 offers re-upload, 0
     * offers cancel, and any other value, such as 1, offers cancel-for-retry. Each action calls
     * refreshStatus right after the uploader call so the label follows the draft's new status;
     * non-draft data leaves the label untouched.
     */
    @Override
    protected void refreshStatus() {
        if (data == null) {
            return;
        }
        if (data instanceof DynamicDraft) {
            // The listeners built below capture this draft object, not whatever the view holds
            // later.
            DynamicDraft draft = (DynamicDraft) data;
            int status = draft.getSyncStatus();
            if (status == 2) {//2 上传成功
                uploadStatusView.setVisibility(GONE);
            } else if (status == 3) {//3 上传失败
                uploadStatusView.setVisibility(VISIBLE);
                // Bounds are set by hand because setCompoundDrawables draws with the drawable's
                // current bounds.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                uploadStatusView.setCompoundDrawables(drawable, null, null, null);
                uploadStatusView.setText("上传失败");
                uploadStatusView.setTextColor(getResources().getColor(R.color.little_red));
                uploadStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-upload needs a usable network; otherwise only a toast is shown and no
                        // dialog opens.
                        if (!NetworkUtils.isUseable()) {
                            ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                            return;
                        }
                        ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        if (draft != null) {
                                            // Retry first removes any pending entry for
                                            // draft.time, then passes the draft object back to the
                                            // uploader; the track view's retry makes only the
                                            // second call.
                                            DynamicDraftUploader.getInstance().removePending(draft.time);
                                            DynamicDraftUploader.getInstance().uploadDraft(draft);
                                            refreshStatus();
                                        }
                                    }
                                });
                        dialog.show();
                    }
                });
            } else if (status == 0) {
                uploadStatusView.setVisibility(VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                uploadStatusView.setCompoundDrawables(drawable, null, null, null);
                uploadStatusView.setText("等待上传");
                uploadStatusView.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
                uploadStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        if (draft != null) {
                                            // A waiting upload is cancelled by draft.time rather
                                            // than by the draft object.
                                            DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                            refreshStatus();
                                        }
                                    }
                                });
                        dialog.show();
                    }
                });
            } else {
                uploadStatusView.setVisibility(VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                uploadStatusView.setCompoundDrawables(drawable, null, null, null);
                uploadStatusView.setText("正在上传");
                uploadStatusView.setTextColor(getResources().getColor(R.color.classify_green));
                uploadStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                        dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        if (draft != null) {
                                            // An in-progress upload uses cancelUploadForRetry
                                            // instead of cancelUpload, still addressed by
                                            // draft.time.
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
