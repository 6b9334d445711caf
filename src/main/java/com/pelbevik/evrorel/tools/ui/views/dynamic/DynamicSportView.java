/*
 * A feed item view that shows either a published dynamic (bindInfo or setData) or a local draft
 * that is still uploading (bindDraft), using the shared image-text layout. A bind with non-null
 * input fills one of the fields dynamicInfo and draft and clears the other, and the delete action
 * passes both to PublishHelper. While attached, the view listens on the event bus for sync-status
 * events that match the bound draft, then redraws its upload-status label. Tapping that label
 * opens an action sheet to retry, cancel or delete. Both bind methods read viewType, so
 * setViewType must be called before binding.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.bitmap.PublishHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicSportView extends DynamicBaseView {
    private DynamicTextImageVideo dynamicTextImageVideo;
    private PraiseAndCommentView praiseAndCommentView;// 赞和评论列表
    /**
     * Defaults to 0, the only value that shows the upload label and the delete button; 1 hides the
     * praise and comment list and gives the picture area a plain white background.
     */
    private @DynamicImageTextView.ViewType int viewType = 0;
    /**
     * Kept for deleteDynamic and for the string lookup in the no-network toast.
     */
    private Context context;
    private UserInfoHeadView userInfoHeadView;
    private View backgroundView;
    /**
     * Set only by bindDraft and cleared by bindInfo; while it is null, refreshUploadStatus and the
     * sync-event handler do nothing.
     */
    private DynamicDraft draft;
    private TextView uploadStatusView;// 上传状态视图
    private DynamicInfo dynamicInfo;
    private TextView deleteButton;
    private PositionView positionView;

    public DynamicSportView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus event) {
        // draft.time acts as the local id of a draft: only the event for the bound draft copies
        // the server id across and redraws the label.
        if (draft != null && event.dynamicId == draft.time) {
            draft.dynamicServerId = event.dynamicServerId;
            refreshUploadStatus();
        }
    }

    @Override
    public void setData(DynamicInfo dynamicInfo) {
        // A plain setData has no tag, so an empty one is passed on to the media view.
        this.bindInfo(dynamicInfo, "");
    }

    @Override
    public void setViewType(int viewType) {
        // Does not rebind, so the new type only takes effect on the next bindInfo or bindDraft.
        this.viewType = viewType;
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes this view's children and the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_image_text, this, true);
        setBackgroundColor(Color.WHITE);
        backgroundView = findViewById(R.id.rlPictures);
        userInfoHeadView = (UserInfoHeadView) findViewById(R.id.viewUserInfo);
        findViewById(R.id.userInfoHead).setVisibility(View.GONE); // the shared layout's header for DynamicImageTextView
        dynamicTextImageVideo = (DynamicTextImageVideo) findViewById(R.id.dynamicTextImageVideo);
        praiseAndCommentView = (PraiseAndCommentView) findViewById(R.id.viewPraiseAndComment);
        uploadStatusView = (TextView) findViewById(R.id.tvUploadStatus);
        deleteButton = (TextView) findViewById(R.id.tvDynamicDelete);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces quick repeat taps so that one gesture does not start deletion twice.
                if (AppUtil.isFastClick())
                    return;
                deleteDynamic();
            }
        });
        positionView = (PositionView) findViewById(R.id.positionView);
    }

    private void deleteDynamic() {
        // After a bind, one of these two is null, which tells the helper whether a server dynamic
        // or a local draft is being removed.
        PublishHelper.deleteDynamicOrDraft(context, dynamicInfo, draft);
    }

    /*** 刷新上传状态视图 */
    private void refreshUploadStatus() {
        // The label is drawn only for drafts in viewType 0; in other cases it keeps the visibility
        // the bind set.
        if (draft == null || viewType != 0)
            return;
        // Status 2 hides the label, 3 and 0 get their own styles, and any other value, such as 1,
        // falls through to the uploading branch.
        int status = draft.getSyncStatus();
        if (status == 2) {// 上传成功
            uploadStatusView.setVisibility(View.GONE);
        } else if (status == 3) {// 上传失败
            uploadStatusView.setVisibility(View.VISIBLE);
            // setBounds is required because setCompoundDrawables draws nothing for a drawable
            // whose bounds are unset.
            Drawable dw = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
            uploadStatusView.setCompoundDrawables(dw, null, null, null);
            uploadStatusView.setText("上传失败");
            uploadStatusView.setTextColor(getResources().getColor(R.color.little_red));
            // Each refresh replaces the click listener, so the actions offered always match the
            // status that is currently shown.
            uploadStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry is offered only when the network is usable; otherwise a toast is
                    // shown and no dialog opens.
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                        return;
                    }
                    // The back key cannot dismiss the sheet, but a touch outside it can.
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (draft != null) {
                                // After the upload restarts, the label is redrawn at once from the
                                // draft's own status; later changes arrive through
                                // onEventMainThread.
                                DynamicDraftUploader.getInstance().uploadDraft(draft);
                                refreshUploadStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteDynamic();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (status == 0) {// 等待上传
            uploadStatusView.setVisibility(View.VISIBLE);
            Drawable dw = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
            dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
            uploadStatusView.setCompoundDrawables(dw, null, null, null);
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
                                // A waiting draft is cancelled with cancelUpload, while the
                                // uploading branch below uses cancelUploadForRetry; both are keyed
                                // by draft.time.
                                DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                refreshUploadStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            deleteDynamic();
                        }
                    });
                    dialog.show();
                }
            });
        } else {// 正在上传状态
            uploadStatusView.setVisibility(View.VISIBLE);
            Drawable dw = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
            dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
            uploadStatusView.setCompoundDrawables(dw, null, null, null);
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
                                // Unlike the waiting branch, this calls cancelUploadForRetry.
                                DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                refreshUploadStatus();
                            }
                        }
                    });
                    dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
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

    public DynamicSportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    @Override
    public void bindInfo(DynamicInfo dynamicInfo, String TAG) {
        // A null input leaves the view showing whatever it was bound to before.
        if (dynamicInfo == null)
            return;
        this.dynamicInfo = dynamicInfo;
        // Clearing the draft stops this server item from reacting to draft sync events or drawing
        // an upload status.
        this.draft = null;
        DynamicExtInfo dynamicExtInfo = dynamicInfo.extInfo;
        DynamicBaseInfo dynamicBaseInfo = dynamicInfo.baseInfo;
        if (dynamicBaseInfo != null && dynamicExtInfo != null && dynamicExtInfo.creater != null) {
            SimpleUserInfo user = dynamicExtInfo.creater;// 发表动态的用户
            userInfoHeadView.bindData(user.userId, user.picId, user.nickName, user.userName, user.level, user.gender,
                    dynamicBaseInfo.issueTime, viewType);
        }
        // Runs even when extInfo is null, so the header can reset itself for items that have no
        // extra info.
        userInfoHeadView.setUserInfo(dynamicExtInfo);

        if (dynamicExtInfo != null && dynamicExtInfo.creater != null) {
            // The delete button appears only for the signed-in user's own post in viewType 0.
            // INVISIBLE keeps its layout space, so other rows do not shift.
            if (AuthManager.getInstance().getUserId() == dynamicExtInfo.creater.userId && viewType == 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(INVISIBLE);
            }
        } else {
            deleteButton.setVisibility(INVISIBLE);
        }
        // Published items never show the upload label.
        uploadStatusView.setVisibility(View.GONE);

        // The last argument is false only for viewType 1, matching the praise-list check below.
        dynamicTextImageVideo.setDynamicInfo(dynamicInfo, TAG, viewType != 1);
        if (viewType != 1 && dynamicExtInfo != null) {
            praiseAndCommentView.setDataWithSourceType(dynamicInfo, viewType);
            praiseAndCommentView.setVisibility(View.VISIBLE);
            praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 2, dynamicExtInfo.wonderfulState);
        } else {
            praiseAndCommentView.setVisibility(View.GONE);
            // Setting resource 0 removes any background drawable before the white colour is
            // applied.
            backgroundView.setBackgroundResource(0);
            backgroundView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void bindDraft(DynamicDraft draft, ArrayList<FileIdPath> fileIdPaths) {
        if (draft != null) {
            // Clearing dynamicInfo means a later delete acts on the draft only.
            this.draft = draft;
            this.dynamicInfo = null;
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            // Without auth info, both the header and the upload label are left untouched, while
            // the content below is still bound.
            if (authInfo != null) {
                // A draft has no server issue time, so its creation time draft.time is shown
                // instead.
                userInfoHeadView.bindData(authInfo.userId, authInfo.picId, authInfo.nikeName, authInfo.userName, authInfo.level, (byte) authInfo.sex, draft.time, viewType);
                // 设置上传状态
                if (viewType == 0) {
                    uploadStatusView.setVisibility(View.VISIBLE);
                } else {
                    uploadStatusView.setVisibility(View.INVISIBLE);
                }
                // Sets the final visibility of the label, for example hiding it again when the
                // status is 2.
                refreshUploadStatus();
            }

            dynamicTextImageVideo.setDraft(draft, fileIdPaths, viewType != 1);
            // The draft's location is rebuilt as a SiteInfo, narrowing latitude, longitude and
            // altitude to float.
            SiteInfo localSite = new SiteInfo(new Pos((float) draft.latitude, (float) draft.longitude, (float) draft.altitude), draft.siteName, draft.cityName);
            positionView.updateSiteInfo(localSite, viewType);
        } else {
            // For a null draft, the content and position are cleared, but the draft and
            // dynamicInfo fields keep their previous values.
            dynamicTextImageVideo.setVisibility(View.GONE);
            positionView.setData(null);
        }
        if (viewType != 1) {
            // A draft has no likes or comments yet, so the list gets null data and a wonderful
            // flag of 0.
            praiseAndCommentView.setData(null);
            praiseAndCommentView.setVisibility(View.VISIBLE);
            praiseAndCommentView.setDisplayModeWithFlags(viewType, 3, 2, 0);
        } else {
            praiseAndCommentView.setVisibility(View.GONE);
            backgroundView.setBackgroundResource(0);
            backgroundView.setBackgroundColor(Color.WHITE);
        }
    }
}
