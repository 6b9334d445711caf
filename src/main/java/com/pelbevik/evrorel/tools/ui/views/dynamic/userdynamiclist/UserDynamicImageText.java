/*
 * Shows one row of a user's dynamic list for either a local DynamicDraft or a server DynamicInfo.
 * setData reads text, type, time and file paths from whichever model it gets and fills the title.
 * It then chooses between the nine-grid of images and a single inline video player. Draft rows
 * also show an upload-status label, which updateUploadStatus rebuilds from the draft's sync status
 * and which EventDynamicSyncStatus events refresh while the view is attached. The bound object in
 * data is shared by the click handler, the status label and the asynchronous video loads; the
 * loads compare against it, or against the player's tag, so results for an earlier binding are
 * dropped.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.evrorel.domain.events.EventDynamicSyncStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CloudPicActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicImageText extends RelativeLayout {

    private Context context;
    private NineGridView imageGridView;
    private DynamicTitleView titleView;

    private VideoAutoPlayView videoPlayer;
    private TextView uploadStatusView;

    /**
     * Currently bound model, a DynamicDraft or a DynamicInfo. Every handler re-checks its type
     * because setData accepts any Object and each rebinding replaces it.
     */
    protected Object data;

	public UserDynamicImageText(Context context) {
		this(context, null);
	}

    public UserDynamicImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates with attachToRoot true, so the layout's children become children of this
        // RelativeLayout and the findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.item_user_dynamic_image_text, this, true);
        uploadStatusView = findViewById(R.id.tvDynamicUploadStatus);
        titleView = findViewById(R.id.dcwtjContent);
        imageGridView = findViewById(R.id.dynamicNineGrid);
        videoPlayer = findViewById(R.id.vivPlayer);

        imageGridView.setTextType(1);
        imageGridView.setMaxSize(6);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment, so sync-status events reach only attached
        // rows. A row bound while detached still gets a current label because setData calls
        // updateUploadStatus itself for drafts.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDynamicSyncStatus info) {
        if (data == null || !(data instanceof DynamicDraft)) {
            return;
        }
        DynamicDraft draft = (DynamicDraft) this.data;
        // Drafts are matched by their time value, which the event carries as dynamicId, and events
        // for other drafts are ignored. After the server id is stored, the label is redrawn from
        // the draft's current sync status.
        if (info.dynamicId == draft.time) {
            // 更新动态ID
            draft.dynamicServerId = info.dynamicServerId;
            updateUploadStatus();
        }
    }

    public void setData(Object data) {
        this.data = data;

        // These defaults apply when data is neither a draft nor a DynamicInfo: no title text, type
        // 0 and no files, so the grid and video are hidden and uploadStatusView keeps its previous
        // state.
        String subtitle = null;
        int mType = 0;
        long mTime = 0;
        String msg = null;
        byte wonderfulState = 0;
        FileDto videoFile = null;
        boolean showUploadStatus = false;
        boolean isMine = false;
        ArrayList<FileIdPath> paths = new ArrayList<>();
        if (data instanceof DynamicDraft) {
            DynamicDraft draft = (DynamicDraft) this.data;
            mTime = draft.time;
            msg = draft.text;
            List<DynamicDraftFile> files = draft.getFiles();
            mType = draft.type;
            showUploadStatus = true;
            isMine = true;
            if (files != null)
                for (DynamicDraftFile file : files) {
                    // Only files with a non-empty list path are kept. subtitle is overwritten for
                    // each one, so it ends up describing the last usable file.
                    if (!TextUtil.isEmpty(file.getListItemFilePathOrUrl())) {
                        subtitle = BaseMessage.getFileTypeStr(file.fileType);
                        paths.add(FileIdPath.from(file));
                    }
                }
            updateUploadStatus();
        } else if (data instanceof DynamicInfo) {
            DynamicInfo dynamic = (DynamicInfo) this.data;
            // Ownership only affects which screen the click handler opens. Drafts are always
            // treated as the current user's.
            isMine = AuthManager.getInstance().isCurrentUser(dynamic.extInfo.creater.userId);
            mType = dynamic.baseInfo.type;
            mTime = dynamic.baseInfo.issueTime;
            wonderfulState = dynamic.extInfo.wonderfulState;
            msg = dynamic.baseInfo.text;

            FileDto[] files = dynamic.baseInfo.files;
            if (files != null && files.length > 0) {
                for (FileDto file : files) {
                    if (file.listItemFilePathOrUrl() != null) {
                        subtitle = BaseMessage.getFileTypeStr(file.fileType);
                        paths.add(FileIdPath.from(file));
                    }
                    // Any file of type 2 becomes videoFile, even one without a list path. With
                    // several such files, the last one wins.
                    if (file.fileType == 2) {
                        videoFile = file;
                    }
                }
            }

            // Server rows never show the upload label, so it is hidden here in case this view last
            // displayed a draft.
            showUploadStatus = false;
            uploadStatusView.setVisibility(View.GONE);
        }

        // The file-based subtitle survives only when the type is 0 and a usable file was found.
        // For example, type 0 with one image keeps that file's type string, while any nonzero type
        // or an empty path list falls back to parserType(mType).
        if (mType != 0 || TextUtils.isEmpty(subtitle)) {
            subtitle = DynamicBaseInfo.parserType(mType);
        }
        titleView.bindTitle(msg, subtitle);

        int fileCount = paths.size();
        if (fileCount > 0) {
            FileIdPath path = paths.get(0);
            // Exactly one file of type 2 is shown in the player instead of the grid: drafts
            // extract a thumbnail from the local uri in the background, and server rows play
            // videoFile directly. Two or more files, or one file of another type, go to the grid
            // even if videos are among them.
            if (fileCount == 1 && path.fileType == 2) {
                imageGridView.setVisibility(View.GONE);
                if (showUploadStatus) {
                    loadVideoThumbnail(path);
                } else if (videoFile != null) {
                    showFirstVideo(videoFile);
                }
            } else {
                hideVideoView();
                imageGridView.setVisibility(View.VISIBLE);
                imageGridView.setData(paths);
            }
        } else {
            hideVideoView();
            imageGridView.setVisibility(View.GONE);
        }
        // Copied into effectively final locals so the anonymous listener captures the values from
        // this binding.
        int type = mType;
        boolean isOwner = isMine;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                // The data type is checked at click time, while type and isOwner come from the
                // binding that built this listener. Each setData call installs a fresh listener,
                // which keeps the two in step.
                if (UserDynamicImageText.this.data instanceof DynamicDraft) {
                    DynamicDraft draft = (DynamicDraft) UserDynamicImageText.this.data;
                    DynamicDetailActivity.startFromView(v, draft.time, true);
                } else {
                    DynamicInfo dynamic = (DynamicInfo) UserDynamicImageText.this.data;
                    if (type == 7) {
                        CloudPicActivity.start(context, dynamic.extInfo.creater.userId);
                        return;
                    }

                    //判断单个视频
                    boolean isOneVideo = false;
                    FileDto[] files = dynamic.baseInfo.files;
                    // A dynamic counts as a single video only when it has exactly one file and
                    // that file is of type 2.
                    if (files != null && files.length == 1 && files[0].fileType == 2) {
                        isOneVideo = true;
                    }

                    //自己的单个视频直接跳转到动态详情
                    if (isOneVideo && !isOwner) {
                        VideoListActivity.launch(UserDynamicImageText.this.getContext(), dynamic);
                    } else {
                        DynamicDetailActivity.startFromViewWithInfo(v, dynamic);
                    }
                }
            }
        });
    }

    /**
     * Lets a caller force the label's visibility. The next updateUploadStatus call, from setData
     * or a sync event, may show or hide it again according to the draft.
     */
    public void setUploadStatusShow(boolean show) {
        if (show) {
            uploadStatusView.setVisibility(View.VISIBLE);
        } else {
            uploadStatusView.setVisibility(View.GONE);
        }
    }

    private void hideVideoView() {
        videoPlayer.setVisibility(View.GONE);
    }

    /**
     * Maps the draft's sync status to the label: 2 hides it, and 3 shows the failure text with a
     * retry sheet. 0 shows the waiting text with a cancel sheet, and any other value shows the
     * uploading text with a cancel-for-retry sheet. Each sheet action calls back into this method
     * so the label shows the uploader's new state at once.
     */
    protected void updateUploadStatus() {
        if (data == null || !(data instanceof DynamicDraft)) {
            return;
        }
        DynamicDraft draft = (DynamicDraft) this.data;
        int syncStatus = draft.getSyncStatus();
        if (syncStatus == 2) {
            uploadStatusView.setVisibility(View.GONE);
        } else if (syncStatus == 3) {
            uploadStatusView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dynamic_upload_fail);
            // setCompoundDrawables draws the drawable within its own bounds, so they are first set
            // to its intrinsic size. Without them the icon would have empty bounds and would not
            // appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            uploadStatusView.setCompoundDrawables(drawable, null, null, null);
            uploadStatusView.setText("上传失败");
            uploadStatusView.setTextColor(getResources().getColor(R.color.little_red));
            uploadStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry is refused with a toast before any sheet opens when the network is
                    // unusable. The cancel actions below have no such check.
                    if (!NetworkUtils.isUseable()) {
                        ToastManager.showText(context.getString(R.string.emergency_call_text4), false);
                        return;
                    }
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext()).buildView().setCancelable(false).setCanceledOnTouchOutside(true);
                    dialog.addSheetItem("重新上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // draft is the local captured when this listener was built, so the
                            // retry acts on that draft even if the row has since been bound to
                            // other data.
                            if (draft != null) {
                                DynamicDraftUploader.getInstance().uploadDraft(draft);
                                updateUploadStatus();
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
                                // cancelUpload is keyed by the draft's time, the same value used
                                // to match sync events.
                                DynamicDraftUploader.getInstance().cancelUpload(draft.time);
                                updateUploadStatus();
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
                                // While an upload is in progress, cancellation goes through
                                // cancelUploadForRetry instead of cancelUpload.
                                DynamicDraftUploader.getInstance().cancelUploadForRetry(draft.time);
                                updateUploadStatus();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    private void loadVideoThumbnail(final FileIdPath path) {
        // Snapshot of the binding. The result is applied only if data still refers to the same
        // object, so a rebound row does not show its previous draft's video.
        final Object boundData = data;
        BoltsUtil.excuteInBackground(new Callable<VideoThumbnailUtil.VideoThumbnail>() {
            @Override
            public VideoThumbnailUtil.VideoThumbnail call() {
                VideoThumbnailUtil.VideoThumbnail thumbnail = VideoThumbnailUtil.getVideoThumbnail(path.uri);
                return thumbnail;
            }
        }, new Continuation<VideoThumbnailUtil.VideoThumbnail, Object>() {
            @Override
            public Object then(Task<VideoThumbnailUtil.VideoThumbnail> task) {
                VideoThumbnailUtil.VideoThumbnail thumbnail = task.getResult();
                // Nothing is shown if extraction returned null or the video uri fails to parse,
                // while a missing thumbnail uri still plays with a null poster. Width and height
                // come from the file path, not from the extracted thumbnail.
                if (thumbnail != null && boundData == data) {
                    Uri videoUri = UriUtil.INSTANCE.parseDataUri(thumbnail.videoUri);
                    Uri thumbnailUri = UriUtil.INSTANCE.parseDataUri(thumbnail.thumbnailPath);
                    if (videoUri != null)
                        showVideo(videoUri.toString(), thumbnailUri == null ? null : thumbnailUri.toString(),
                                path.width, path.height, (int) thumbnail.duration);
                }
                return null;
            }
        });
    }

    private void showFirstVideo(FileDto videoFile) {
        // The server duration is multiplied by 1000 before it is passed on, while the draft path
        // passes the extracted duration unscaled.
        showVideo(videoFile.fileLoadUrl((byte) 0), videoFile.firstPicUrl((byte) 91),
                videoFile.width, videoFile.height, videoFile.duration * 1000);
    }

    private void showVideo(final String videoUrl, final String thumbnail, int width, int height, final int duration) {
        // The player is made visible even when videoUrl is empty; in that case its size and source
        // are left untouched.
        videoPlayer.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(videoUrl)) {
            ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
            // The shorter side is fixed to the dp_163 dimension and the other side is scaled by
            // the aspect ratio with integer division. With that dimension at 489 px, 720x1280
            // gives 489x869 and 1280x720 gives 869x489. A zero or negative size keeps the current
            // layout params.
            if (width > 0 && height > 0) {
                if (width <= height) {
                    lp.width = getResources().getDimensionPixelOffset(R.dimen.dp_163);
                    lp.height = (lp.width * height) / width;
                } else {
                    lp.height = getResources().getDimensionPixelOffset(R.dimen.dp_163);
                    lp.width = (lp.height * width) / height;
                }
            }
            videoPlayer.setLayoutParams(lp);
            // The tag records which url this binding wants. The continuation compares against it
            // so a late result for an earlier url is discarded.
            videoPlayer.setTag(videoUrl);

            BoltsUtil.excuteInBackground(new Callable<Uri>() {
                @Override
                public Uri call() {
                    Uri uri = UriUtil.INSTANCE.parseDataUri(videoUrl);
                    // http and https sources are rewritten to the application's proxy url, while
                    // other schemes such as local content play as parsed. A failed parse passes on
                    // a null uri.
                    if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
                        String proxyUrl = EvrorelApplication.getProxy().getProxyUrl(videoUrl);
                        uri = Uri.parse(proxyUrl);
                    }
                    return uri;
                }
            }, new Continuation<Uri, Object>() {
                @Override
                public Object then(Task<Uri> task) {
                    // Faulted tasks and stale urls leave the player unchanged.
                    if (!task.isFaulted() && videoUrl.equals(videoPlayer.getTag())) {
                        Uri uri = task.getResult();
                        videoPlayer.setSourceUri(uri, thumbnail, duration);
                    }
                    return null;
                }
            });
        }
    }

}
