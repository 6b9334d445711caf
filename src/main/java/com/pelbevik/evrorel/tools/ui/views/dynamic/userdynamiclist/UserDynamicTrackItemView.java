/*
 * Renders one entry of a user's activity list whose content is a track. The base item view
 * supplies contentContainer, and this subclass fills it with an image-and-text block, a
 * TrackItemView and an upload status label. bindItem accepts either a local DynamicDraft or a
 * server DynamicInfo. A draft's typeExtraInfo JSON is parsed straight into a DynamicTrackInfo. A
 * server item's extInfo.data JSON is parsed as TrackSimpleInfo and copied field by field into one.
 * Only drafts get a status label: refreshStatus maps the draft's sync status to a label and to a
 * tap action that opens a one-item action sheet driving DynamicDraftUploader.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.TrackItemView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

/**
 * @描述 用户动态列表 “轨迹”类型布局
 */
public class UserDynamicTrackItemView extends UserDynamicBaseItemView {
    /**
     * Kept so the re-upload listener can resolve the toast string from the constructor's context.
     */
    private Context context;
    /** 图文 */
    private UserDynamicImageText imageText;
    /**
     * Holder inside the inflated track layout that receives imageText.
     */
    private FrameLayout imageContainer;
    //轨迹视图
    private TrackItemView trackView;

    //上传状态显示
    private TextView uploadStatusView;

    public UserDynamicTrackItemView(Context context) {
        this(context, null);
    }

    public UserDynamicTrackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //轨迹视图
        View trackItemView = LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_track, this, false);
        // The layout was inflated without attaching, so these lookups search the new tree rather
        // than this view; the tree joins contentContainer only at the end of the constructor, with
        // match-parent width and wrap-content height.
        imageContainer = trackItemView.findViewById(R.id.flImgText);
        trackView = trackItemView.findViewById(R.id.lyTrackView);
        uploadStatusView = trackItemView.findViewById(R.id.tvDynamicUploadStatus);
        // Starts hidden. Only refreshStatus shows it, and only when the bound data is a
        // DynamicDraft.
        uploadStatusView.setVisibility(View.GONE);

        //图文
        imageText = new UserDynamicImageText(context);
        // The image-text block's own upload status display is switched off; draft status is shown
        // through uploadStatusView instead.
        imageText.setUploadStatusShow(false);
        imageContainer.addView(imageText);
        //放入基类布局容器中
        contentContainer.addView(trackItemView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * For an item of any other type, only the image text is set, and the track view is bound to
     * null with status 0. status stays 0 for drafts as well, so only server items pass their
     * extInfo.targetStatus to trackView.
     */
    @Override
    public void bindItem(Object item, boolean showBottomInfo, boolean showFollowBtn) {
        super.bindItem(item, showBottomInfo, showFollowBtn);
        //设置数据
        imageText.setData(item);
        DynamicTrackInfo dynamicTrackInfo = null;
        byte status = 0;
        if (item instanceof DynamicDraft) {
            // A draft already stores its track in the DynamicTrackInfo shape, so no field copying
            // is needed; refreshStatus then sets up the label for this draft.
            dynamicTrackInfo = JsonUtil.readClass(((DynamicDraft) item).typeExtraInfo, DynamicTrackInfo.class);
            refreshStatus();
        } else if (item instanceof DynamicInfo){
            DynamicInfo dynamic = (DynamicInfo) item;
            // With empty extInfo.data, dynamicTrackInfo stays null and status stays 0.
            if (!TextUtils.isEmpty(dynamic.extInfo.data)) {
                status = dynamic.extInfo.targetStatus;
                TrackSimpleInfo trackSimpleInfo = JsonUtil.readClass(dynamic.extInfo.data, TrackSimpleInfo.class);
                // If parsing gives null, dynamicTrackInfo stays null and the track view is bound
                // with no track.
                if (trackSimpleInfo != null) {
                    dynamicTrackInfo = new DynamicTrackInfo(trackSimpleInfo.trackid, trackSimpleInfo.name, trackSimpleInfo.trackTypeId,
                            trackSimpleInfo.totalMileage, trackSimpleInfo.timeUsed, trackSimpleInfo.markPoints, trackSimpleInfo.beginTime, trackSimpleInfo.endTime, trackSimpleInfo.thumbnail);
                }
            }
            // Hidden explicitly in case an earlier draft binding on this same view made the label
            // visible.
            uploadStatusView.setVisibility(GONE);
        }
        // dynamicTrackInfo may be null here: empty or unparsed data, or an item that is neither
        // type.
        trackView.bind(dynamicTrackInfo, status);
        //动态列表中轨迹不可点击
        trackView.setClickable(false);
    }

    /**
     * Rebuilds the label from the draft's sync status. 2 hides it, 3 offers re-upload, 0 offers
     * cancel, and any other value, such as 1, shows the in-progress state with a cancel-for-retry
     * action. Each action calls refreshStatus again right after the uploader call, so the label
     * follows whatever status the draft then reports. Data that is not a draft leaves the label
     * untouched.
     */
    @Override
    protected void refreshStatus() {
        if (data == null) {
            return;
        }
        if (data instanceof DynamicDraft) {
            // The listeners built below capture this draft object, so they act on the draft that
            // was bound when the label was last refreshed.
            DynamicDraft draft = (DynamicDraft) data;
            int status = draft.getSyncStatus();
            if (status == 2) {//2 上传成功
                uploadStatusView.setVisibility(GONE);
            } else if (status == 3) {//3 上传失败
                uploadStatusView.setVisibility(VISIBLE);
                // Bounds must be set by hand because setCompoundDrawables draws with the
                // drawable's current bounds, unlike the intrinsic-bounds variant.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                uploadStatusView.setCompoundDrawables(drawable, null, null, null);
                uploadStatusView.setText("上传失败");
                uploadStatusView.setTextColor(getResources().getColor(R.color.little_red));
                uploadStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-upload is refused with a toast when the network check fails; the two
                        // cancel actions have no such check.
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
                                            // Retry hands the same draft object back to the
                                            // uploader.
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
