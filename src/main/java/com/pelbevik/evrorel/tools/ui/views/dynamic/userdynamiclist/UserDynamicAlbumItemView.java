/*
 * Renders one row of the user's dynamic list whose content is an album, for either a local
 * DynamicDraft or a published DynamicInfo. The base class builds the date column and stores the
 * bound item in data. bindItem here fills the title and album card, and for drafts it calls
 * refreshStatus. refreshStatus reads the draft's sync status and sets an upload label whose click
 * opens an action sheet, which retries or cancels the upload through DynamicDraftUploader. Each
 * sheet action calls refreshStatus again so the label follows the new status, and the base class
 * also calls it when a matching sync event arrives.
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

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicAlbumInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.TrackAlbumItemView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

public class UserDynamicAlbumItemView extends UserDynamicBaseItemView {

    private DynamicTitleView titleView;
    private TrackAlbumItemView albumView;
    private TextView uploadStatusView;
    /**
     * Kept only to resolve the no-network toast text inside the failure click handler.
     */
    private Context appContext;

    public UserDynamicAlbumItemView(Context context) {
        this(context, null);
    }

    public UserDynamicAlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        // Inflates into contentContainer, which exists because the super constructor has already
        // inflated the base layout.
        LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_album, contentContainer, true);
        titleView = (DynamicTitleView) findViewById(R.id.dcwtjContent);
        albumView = (TrackAlbumItemView) findViewById(R.id.lyAlbum);
        uploadStatusView = (TextView) findViewById(R.id.tvDynamicUploadStatus);
        // Starts hidden; only refreshStatus shows it, and only for drafts whose status is not 2.
        uploadStatusView.setVisibility(View.GONE);
    }

    @Override
    public void bindItem(Object item, boolean isFirstInMonth, boolean isLastInMonth) {
        // Must run first: the base call stores item in data, which refreshStatus reads to decide
        // whether a draft is bound.
        super.bindItem(item, isFirstInMonth, isLastInMonth);
        titleView.setData(item);
        if (item instanceof DynamicDraft) {
            DynamicDraft draft = (DynamicDraft) item;
            // A draft keeps its album fields as JSON in typeExtraInfo, so it is read straight into
            // DynamicAlbumInfo and bound with a status byte of 0.
            DynamicAlbumInfo albumInfo = JsonUtil.readClass(draft.typeExtraInfo, DynamicAlbumInfo.class);
            albumView.bindAlbum(albumInfo, (byte) 0);
            albumView.setClickable(false);
            refreshStatus();
        } else if (item instanceof DynamicInfo) {
            DynamicInfo dynamic = (DynamicInfo) item;
            DynamicExtInfo extInfo = dynamic.extInfo;
            // The card is built from the TrackAlbum JSON in extInfo.data; if that data is null or
            // empty, the card gets a default DynamicAlbumInfo and status byte 0.
            DynamicAlbumInfo albumInfo = new DynamicAlbumInfo();
            byte videoStatus = 0;
            if (extInfo.data != null && !extInfo.data.isEmpty()) {
                TrackAlbum album = JsonUtil.readClass(extInfo.data, TrackAlbum.class);
                albumInfo.albumId = album.albumId;
                albumInfo.name = album.name;
                albumInfo.coverId = album.cover;
                // Only the cover id is copied from the published album; the local cover path is
                // cleared.
                albumInfo.coverPath = null;
                albumInfo.trackNum = album.trackCount;
                videoStatus = extInfo.targetStatus;
            }
            albumView.bindAlbum(albumInfo, videoStatus);
            albumView.setClickable(false);
            // Published items have no upload state, so the label is hidden; this also clears a
            // label shown when the view was earlier bound to a draft.
            uploadStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshStatus() {
        // Declared final so the anonymous click listeners can capture it; they act on the draft
        // that was bound when refreshStatus last ran.
        final DynamicDraft draft;
        if (data != null && data instanceof DynamicDraft) {
            draft = (DynamicDraft) data;
            int status = draft.getSyncStatus();
            // Status 2 is the only value that hides the label, 3 shows the failure label, and 0
            // shows the waiting label. Any other value, for example 1, falls through to the
            // uploading label.
            if (status == 2) {
                uploadStatusView.setVisibility(View.GONE);
            } else {
                if (status == 3) {
                    uploadStatusView.setVisibility(View.VISIBLE);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its intrinsic size; the other two branches repeat this step.
                    Drawable errorDrawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
                    errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
                    uploadStatusView.setCompoundDrawables(errorDrawable, null, null, null);
                    uploadStatusView.setText("上传失败");
                    uploadStatusView.setTextColor(getResources().getColor(R.color.little_red));
                    // The failure label's click offers a re-upload, but only when the network is
                    // usable.
                    uploadStatusView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Offline, a toast is shown and no sheet opens, so no re-upload can be
                            // started.
                            if (!NetworkUtils.isUseable()) {
                                ToastManager.showText(appContext.getString(R.string.emergency_call_text4), false);
                                return;
                            }
                            // The sheet holds a single item, "re-upload".
                            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                            actionSheetDialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (draft != null) {
                                        // Queues the same draft again, then refreshes the label at
                                        // once instead of waiting for the next sync event.
                                        DynamicDraftUploader.getInstance().uploadDraft(draft);
                                        refreshStatus();
                                    }
                                }
                            });
                            actionSheetDialog.show();
                        }
                    });
                } else {
                    if (status == 0) {
                        uploadStatusView.setVisibility(View.VISIBLE);
                        Drawable errorDrawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
                        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
                        uploadStatusView.setCompoundDrawables(errorDrawable, null, null, null);
                        uploadStatusView.setText("等待上传");
                        uploadStatusView.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
                        // The waiting label's click offers "cancel upload".
                        uploadStatusView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                                actionSheetDialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        if (draft != null) {
                                            // The uploader identifies drafts by draft.time, which
                                            // is the same key the base class matches against
                                            // incoming sync events.
                                            DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                            refreshStatus();
                                        }
                                    }
                                });
                                actionSheetDialog.show();
                            }
                        });
                    } else {
                        uploadStatusView.setVisibility(View.VISIBLE);
                        Drawable errorDrawable = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
                        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
                        uploadStatusView.setCompoundDrawables(errorDrawable, null, null, null);
                        uploadStatusView.setText("正在上传");
                        uploadStatusView.setTextColor(getResources().getColor(R.color.classify_green));
                        // The uploading label's click also offers "cancel upload", but it routes
                        // to a different uploader method.
                        uploadStatusView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                                actionSheetDialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        if (draft != null) {
                                            // Unlike the waiting case, this branch calls
                                            // cancelUploadForRetry rather than cancelUpload.
                                            DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                            refreshStatus();
                                        }
                                    }
                                });
                                actionSheetDialog.show();
                            }
                        });
                    }
                }
            }
        }
    }
}
