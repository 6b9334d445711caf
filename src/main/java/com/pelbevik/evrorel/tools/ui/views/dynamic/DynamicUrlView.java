/*
 * Renders one feed item that shares a link, either from a published server record through bindInfo
 * or from a local draft still uploading through bindDraft. Each bind sets one of dynamicInfo and
 * draft and resets the other to null, so the delete action and the upload-status row act on
 * whichever source was bound last. While attached to a window the view receives sync-status
 * events, and an event matching the bound draft stores the server id and redraws the status row.
 * viewType is read during binding, so setViewType must be called before bind to change the result:
 * 0 is the list layout, 1 the detail layout.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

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

import app.bitmap.PublishHelper;
import app.toast.ToastManager;

import com.pelbevik.android.entity.input.Pos;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UrlItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicUrlView extends DynamicBaseView {
    private View contentBackground; // 内容部分的背景
    private UserInfoHeadView headView;
    private NineGridView imageGrid;
    private LinearLayout contentPart;
    private TextView contentText;
    private UrlItemView urlItem;
    private PraiseAndCommentView praiseComment;

    private TextView statusText;
    private TextView deleteButton;
    private PositionView positionView;
    /**
     * After any successful bind exactly one of dynamicInfo and draft is non-null; deleteDynamic
     * hands both to the helper, so the null one marks which kind of item is shown.
     */
    private DynamicInfo dynamicInfo;
    private DynamicDraft draft;
    private Context context;
    /**
     * Only 0 and 1 are tested here: 0 enables the delete button, 1 hides the praise/comment bar,
     * lifts the three-line text clamp and paints a white background; any other value behaves like
     * 0 except that the delete button stays hidden.
     */
    private int viewType = 0;

    public DynamicUrlView(Context context) {
        super(context);
        // Both constructors inflate at once, so every child view reference below is set before any
        // bind or event can use it.
        this.context = context;
        inflateViews(context);
    }

    public DynamicUrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach pairs the subscription with the window
        // lifetime, so a view taken off screen stops receiving sync events.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventDynamicSyncStatus status) {
        // draft.time serves as the draft's local id and is compared with the event's id; when a
        // server record is bound, draft is null and every event is ignored.
        if (draft != null && status.dynamicId == draft.time) {
            draft.dynamicServerId = status.dynamicServerId;
            refreshSyncStatus();
        }
    }

    @Override
    public void setData(DynamicInfo dynamicInfo) {
        // Delegates with an empty highlight string, so no part of the text is highlighted.
        bindInfo(dynamicInfo, "");
    }

    @Override
    public void setViewType(int currentAt) {
        // Only stores the mode; nothing is redrawn until the next bindInfo or bindDraft call.
        this.viewType = currentAt;
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_dynamic_type_url, this);
        contentBackground = findViewById(R.id.layoutDynamicContent);
        headView = findViewById(R.id.headView);
        imageGrid = findViewById(R.id.dynamicNineGrid);
        contentPart = findViewById(R.id.llDynamicContent_part);
        contentText = findViewById(R.id.tvDynamicContent);
        urlItem = findViewById(R.id.urlItemView);

        //点赞和评论区域
        praiseComment = findViewById(R.id.layoutPraiseAndComment);
        statusText = findViewById(R.id.tvUrlStatus);
        deleteButton = findViewById(R.id.tvUrlDelete);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap arriving too soon after the previous one is dropped, so one double tap
                // cannot start two deletions.
                if (AppUtil.isFastClick()) {
                    return;
                }
                deleteDynamic();
            }
        });
        //地点信息
        positionView = findViewById(R.id.positionView);
    }

    private void deleteDynamic() {
        PublishHelper.deleteDynamicOrDraft(context, dynamicInfo, draft);
    }

    /**
     * Maps draft.getSyncStatus() to the status row: 2 hides it, 3 shows a failure with retry and
     * delete, 0 shows waiting with cancel and delete, and every other value is drawn as uploading.
     * Each visible branch installs its own click listener, so the actions always match the state
     * drawn last. Returns at once when a server record is bound.
     */
    private void refreshSyncStatus() {
        if (draft == null) {
            return;
        }
        int status = draft.getSyncStatus();
        if (status == 2) {//上传完成的不显示状态
            statusText.setVisibility(View.GONE);
        } else if (status == 3) { //上传失败
            statusText.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set here; the same step repeats in the other two branches.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
            statusText.setText("上传失败");
            statusText.setTextColor(getResources().getColor(R.color.little_red));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry and delete are offered only when the network is usable; otherwise a
                    // toast is shown and no dialog opens.
                    boolean isUseable = NetworkUtils.isUseable();
                    if (!isUseable) {
                        ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                        return;
                    }

                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext()).buildView()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);

                    actionSheetDialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (draft != null) {
                                        // Any pending entry keyed by this draft's time is removed
                                        // before the new upload starts, then the row is redrawn
                                        // from the status the uploader reports afterwards.
                                        DynamicDraftUploader.getInstance().removePending(draft.time);
                                        DynamicDraftUploader.getInstance().uploadDraft(draft);
                                        refreshSyncStatus();
                                    }
                                }
                            });
                    actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    deleteDynamic();
                                }
                            });
                    actionSheetDialog.show();
                }
            });

        } else if (status == 0) {//未上传的显示
            statusText.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_wait);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
            statusText.setText("等待上传");
            statusText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext()).buildView()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);

                    actionSheetDialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (draft != null) {
                                        // The waiting state cancels with cancelUpload, while the
                                        // uploading branch below uses cancelUploadForRetry; the
                                        // row is redrawn after either call.
                                        DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                        refreshSyncStatus();
                                    }
                                }
                            });
                    actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    deleteDynamic();
                                }
                            });
                    actionSheetDialog.show();
                }
            });

        } else {//上传中的显示
            statusText.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_uploading);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            statusText.setCompoundDrawables(drawable, null, null, null);
            statusText.setText("正在上传");
            statusText.setTextColor(getResources().getColor(R.color.classify_green));
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext()).buildView()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true);

                    actionSheetDialog.addSheetItem("取消上传", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    if (draft != null) {
                                        DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                        refreshSyncStatus();
                                    }
                                }
                            });
                    actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    deleteDynamic();
                                }
                            });
                    actionSheetDialog.show();
                }
            });
        }
    }

    /************************************* 动态库里面的绑定 ****************************************/

    @Override
    public void bindInfo(DynamicInfo dynamicInfo, String highlightText) {
        // A null record returns without touching anything, so the view keeps showing its previous
        // binding.
        if (dynamicInfo == null) {
            return;
        }
        this.dynamicInfo = dynamicInfo;
        // Clearing the draft turns refreshSyncStatus and the sync-event handler into no-ops for a
        // published record.
        this.draft = null;
        if (dynamicInfo.baseInfo != null && dynamicInfo.extInfo != null && dynamicInfo.extInfo.creater != null) {
            headView.bindData(dynamicInfo.extInfo.creater.userId, dynamicInfo.extInfo.creater.picId,
                    dynamicInfo.extInfo.creater.nickName, dynamicInfo.extInfo.creater.userName,
                    dynamicInfo.extInfo.creater.level, dynamicInfo.extInfo.creater.gender, dynamicInfo.baseInfo.issueTime,
                    viewType);
        }
        // Called even when extInfo is null, unlike the header bind above, which needs baseInfo,
        // extInfo and creator all present.
        headView.setUserInfo(dynamicInfo.extInfo);
        if (dynamicInfo.extInfo != null && dynamicInfo.extInfo.creater != null) {
            // The delete button appears only when the creator's id equals the logged-in user's id
            // and the view is in list mode; INVISIBLE keeps its space in the layout so the header
            // row does not shift.
            if (AuthManager.getInstance().getUserId() == dynamicInfo.extInfo.creater.userId
                    && viewType == 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.INVISIBLE);
            }
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        // Published records never show an upload state, so the row is hidden whatever a previous
        // draft binding left there.
        statusText.setVisibility(View.GONE);

        if (dynamicInfo.baseInfo != null && dynamicInfo.baseInfo.files != null
                && dynamicInfo.baseInfo.files.length > 0) {
            // Each server file is copied field by field into a FileIdPath, the same type bindDraft
            // passes to the grid, so both paths feed the grid one input format.
            List<FileIdPath> pictures = new ArrayList<>();
            for (int i = 0; i < dynamicInfo.baseInfo.files.length; i++) {
                FileIdPath picture = new FileIdPath();
                picture.fileId = dynamicInfo.baseInfo.files[i].fileId;
                picture.fileType = dynamicInfo.baseInfo.files[i].fileType;
                picture.width = dynamicInfo.baseInfo.files[i].width;
                picture.height = dynamicInfo.baseInfo.files[i].height;
                picture.latitude = dynamicInfo.baseInfo.files[i].latitude;
                picture.longtitude = dynamicInfo.baseInfo.files[i].longtitude;
                picture.positionId = dynamicInfo.baseInfo.files[i].positionId;
                pictures.add(picture);
            }
            if (!pictures.isEmpty()) {
                imageGrid.setVisibility(View.VISIBLE);
                if (viewType == 1) {
                    // Detail mode allows the grid nine cells; in list mode the grid's maximum is
                    // not set here.
                    imageGrid.setMaxSize(9);
                }
                imageGrid.setData(pictures);
            } else {
                imageGrid.setVisibility(View.GONE);
            }
        } else {
            imageGrid.setVisibility(View.GONE);
        }

        if (dynamicInfo.baseInfo != null && dynamicInfo.baseInfo.text != null
                && !dynamicInfo.baseInfo.text.isEmpty()) {
            contentPart.setVisibility(View.VISIBLE);
            if (viewType != 1) {
                // List mode clamps the text to three lines; detail mode leaves the line limit
                // unchanged.
                contentText.setMaxLines(3);
            }
            TextSpanUtil.spanText(contentText, dynamicInfo.baseInfo.text, true, highlightText);
        } else {
            contentPart.setVisibility(View.GONE);
        }

        // A missing extInfo gives a target status of 0, the same value bindDraft always passes.
        byte targetStatus = dynamicInfo.extInfo != null ? dynamicInfo.extInfo.targetStatus : (byte) 0;
        // Type 9 marks a link share whose card data is JSON in extInfo.data, parsed into
        // ShareUrlInfo. For example, type 9 with non-empty data shows the parsed card, while type
        // 9 with empty data, or any other type, passes null to the link view.
        if (dynamicInfo.baseInfo != null && dynamicInfo.baseInfo.type == 9) {
            if (dynamicInfo.extInfo != null && dynamicInfo.extInfo.data != null && !dynamicInfo.extInfo.data.isEmpty()) {
                ShareUrlInfo info = JsonUtil.readClass(dynamicInfo.extInfo.data, ShareUrlInfo.class);
                urlItem.setData(info, targetStatus);
                urlItem.setVisibility(View.VISIBLE);
            } else {
                urlItem.setData(null, targetStatus);
            }
        } else {
            urlItem.setData(null, targetStatus);
        }

        if (viewType != 1) {
            // The bar receives the record and the mode; the display flags are set only when
            // extInfo exists, because the last flag comes from extInfo.wonderfulState.
            praiseComment.setDataWithSourceType(dynamicInfo, viewType);
            praiseComment.setVisibility(View.VISIBLE);
            if (dynamicInfo.extInfo != null) {
                praiseComment.setDisplayModeWithFlags(viewType, 3, 9, dynamicInfo.extInfo.wonderfulState);
            }
        } else {
            // Detail mode hides the bar, sets the minimum line count to -1 and replaces the
            // background drawable with plain white; the draft binding below does the same.
            praiseComment.setVisibility(View.GONE);
            contentText.setMinLines(-1);
            contentBackground.setBackgroundResource(0);
            contentBackground.setBackgroundColor(Color.WHITE);
        }
    }

    /************************************* 发表的草稿的绑定 ****************************************/

    @Override
    public void bindDraft(DynamicDraft draft, ArrayList<FileIdPath> filePaths) {
        // A null draft returns with the previous binding intact; filePaths is dereferenced without
        // a check, so callers must pass a list, possibly empty.
        if (draft == null) {
            return;
        }
        this.draft = draft;
        this.dynamicInfo = null;
        // The header comes from the logged-in account rather than the draft. With no auth info the
        // header, delete button and status row keep their previous state.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            headView.bindData(authInfo.userId, authInfo.picId, authInfo.nikeName, authInfo.userName, authInfo.level,
                    (byte) authInfo.sex, this.draft.time, viewType);
            if (viewType == 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.INVISIBLE);
            }
            // Draws the upload state at once; later changes arrive through the sync-status event
            // handler.
            refreshSyncStatus();
        }

        if (!filePaths.isEmpty()) {
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.setData(filePaths);
        } else {
            imageGrid.setVisibility(View.GONE);
        }

        if (!TextUtil.isEmpty(draft.text)) {
            if (viewType != 1) {
                contentText.setMaxLines(3);
            }
            contentPart.setVisibility(View.VISIBLE);
            // Draft text is spanned without a highlight argument.
            TextSpanUtil.spanText(contentText, this.draft.text, true);
        } else {
            contentPart.setVisibility(View.GONE);
        }

        // The draft's double coordinates are narrowed to float for Pos; only draft binding updates
        // the position view, bindInfo leaves it as it was.
        Pos pos = new Pos((float) draft.latitude, (float) draft.longitude, (float) draft.altitude);

        SiteInfo siteInfo = new SiteInfo(pos, draft.siteName, draft.cityName);
        positionView.updateSiteInfo(siteInfo, viewType);

        // Draft link data sits in typeExtraInfo rather than extInfo.data, and its target status is
        // always 0.
        if (draft.type == 9) {
            if (!TextUtils.isEmpty(draft.typeExtraInfo)) {
                ShareUrlInfo info = JsonUtil.readClass(draft.typeExtraInfo, ShareUrlInfo.class);
                urlItem.setData(info, (byte) 0);
                urlItem.setVisibility(View.VISIBLE);
            } else {
                urlItem.setData(null, (byte) 0);
            }
        } else {
            urlItem.setData(null, (byte) 0);
        }

        if (viewType != 1) {
            // A draft has no likes or comments yet, so the bar gets null data and a last flag of
            // 0.
            praiseComment.setData(null);
            praiseComment.setVisibility(View.VISIBLE);
            praiseComment.setDisplayModeWithFlags(viewType, 3, 9, 0);
        } else {
            praiseComment.setVisibility(View.GONE);
            contentText.setMinLines(-1);
            contentBackground.setBackgroundResource(0);
            contentBackground.setBackgroundColor(Color.WHITE);
        }
    }
}
