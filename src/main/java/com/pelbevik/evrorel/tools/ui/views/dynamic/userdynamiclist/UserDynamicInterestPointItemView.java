/*
 * Renders a point-of-interest entry in the user's dynamic list on top of UserDynamicBaseItemView,
 * inflating its layout into the inherited contentContainer. bindItem lets the base class bind
 * first, then fills the title. It turns either a local draft or a server dynamic into one
 * DynamicInterestPointInfo for the point view. Drafts carry that info as JSON in typeExtraInfo,
 * while server dynamics carry InterestPoint JSON in extInfo.data, which is copied field by field.
 * refreshStatus then reads the inherited data field to draw the upload label, and every sheet
 * action calls it again to redraw.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import app.util.GeoUtils;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicInterestPointInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.InterestPointItemView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

/**
 * 类描述：兴趣点
 * 类名称：UserDynamicInterestPointItemView
 */
public class UserDynamicInterestPointItemView extends UserDynamicBaseItemView {
    /**
     * Kept for the string lookup behind the network toast in the retry handler.
     */
    private Context context;
    private DynamicTitleView titleView;
    private InterestPointItemView interestPointView;
    private TextView uploadStatusView;

    public UserDynamicInterestPointItemView(Context context) {
        this(context, null);
    }

    public UserDynamicInterestPointItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated into the base view's contentContainer rather than into this view directly.
        LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_interest_point, contentContainer, true);
        titleView = (DynamicTitleView) findViewById(R.id.dcwtjContent);
        interestPointView = (InterestPointItemView) findViewById(R.id.lyInterestPoint);
        uploadStatusView = (TextView) findViewById(R.id.tvDynamicUploadStatus);
        // Hidden until refreshStatus decides otherwise, so an unbound row shows no label.
        uploadStatusView.setVisibility(View.GONE);
    }

    @Override
    public void bindItem(Object dynamic, boolean showMonth, boolean showDivider) {
        // The base bind runs first. refreshStatus below reads the inherited data field, not the
        // dynamic argument.
        super.bindItem(dynamic, showMonth, showDivider);
        titleView.setData(dynamic);
        if (dynamic instanceof DynamicDraft) {
            DynamicDraft draft = (DynamicDraft) dynamic;
            // A draft stores its point info as JSON in typeExtraInfo, which is deserialized
            // straight into DynamicInterestPointInfo.
            DynamicInterestPointInfo info = JsonUtil.readClass(draft.typeExtraInfo, DynamicInterestPointInfo.class);
            interestPointView.bind(info, (byte) 0);
            // Set after bind on both branches, so the point view ends up non-clickable whatever
            // bind did.
            interestPointView.setClickable(false);
            refreshStatus();
        } else if (dynamic instanceof DynamicInfo) {
            DynamicExtInfo extInfo = ((DynamicInfo) dynamic).extInfo;
            // Starts empty, so a missing or empty extInfo.data binds a blank point with transform
            // 0.
            DynamicInterestPointInfo info = new DynamicInterestPointInfo();
            byte transform = 0;
            if (extInfo.data != null && !extInfo.data.isEmpty()) {
                InterestPoint ip = JsonUtil.readClass(extInfo.data, InterestPoint.class);
                // transform takes targetStatus whenever data is present, even if the JSON does not
                // parse and the fields stay blank.
                transform = extInfo.targetStatus;
                if (ip != null) {
                    info.interestPointId = ip.id;
                    info.name = ip.name;
                    // The numeric type from getType() is stored in string form, so 3 becomes "3".
                    info.type = String.valueOf(ip.getType());
                    info.address = ip.address;
                    info.longitude = ip.longitude;
                    info.latitude = ip.latitude;
                    // The preview url is a static map centred on the point, built from latitude
                    // first and then longitude.
                    info.url = GeoUtils.staticMapUrl(new LatLng(ip.latitude, ip.longitude, false));
                }
            }
            interestPointView.bind(info, transform);
            interestPointView.setClickable(false);
            refreshStatus();
        }
    }

    /**
     * Same status mapping as the image-text row. Status 2 hides the label and 3 offers a retry
     * after a network check. Status 0 offers cancelUpload, and other values offer
     * cancelUploadForRetry. Rows bound to a server dynamic hide the label and drop its listener.
     */
    @Override
    protected void refreshStatus() {
        // Clearing the listener keeps a sheet for a draft this view showed earlier from opening on
        // a server row.
        if (data == null || !(data instanceof DynamicDraft)) {
            uploadStatusView.setVisibility(View.GONE);
            uploadStatusView.setOnClickListener(null);
            return;
        }
        DynamicDraft draft = (DynamicDraft) this.data;
        // The status is read from the draft on every call, so calling this again after an uploader
        // action shows the new state.
        int syncStatus = draft.getSyncStatus();
        if (syncStatus == 2) {
            uploadStatusView.setVisibility(View.GONE);
        } else if (syncStatus == 3) {
            uploadStatusView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            // The bounds must be set because setCompoundDrawables uses them as they are; with
            // empty bounds the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            uploadStatusView.setCompoundDrawables(drawable, null, null, null);
            uploadStatusView.setText("上传失败");
            uploadStatusView.setTextColor(getResources().getColor(R.color.little_red));
            uploadStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the retry path checks the network, and it shows a toast instead of the
                    // sheet when the check fails.
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                        return;
                    }
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // draft is the local captured when this listener was made, so the
                            // retry targets that draft even if the row has been rebound since.
                            if (draft != null) {
                                DynamicDraftUploader.getInstance().uploadDraft(draft);
                                refreshStatus();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } else if (syncStatus == 0) {
            uploadStatusView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            uploadStatusView.setCompoundDrawables(drawable, null, null, null);
            uploadStatusView.setText("等待上传");
            uploadStatusView.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
            uploadStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (draft != null) {
                                // The waiting state cancels by the draft's time, the key the
                                // uploader is given here.
                                DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                refreshStatus();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            uploadStatusView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            uploadStatusView.setCompoundDrawables(drawable, null, null, null);
            uploadStatusView.setText("正在上传");
            uploadStatusView.setTextColor(getResources().getColor(R.color.classify_green));
            uploadStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (draft != null) {
                                // The in-progress state uses the retry variant of cancellation
                                // rather than cancelUpload.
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
