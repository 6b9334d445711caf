/*
 * Shows a fullscreen dialog that plays one local video file and, depending on the mode set by one
 * of three static factories, offers no action, a delete button or a confirm button. Each factory
 * fills the fields before the dialog is shown. onCreate then builds the views, wires the title-bar
 * action and calls loadThumbnail, which extracts a thumbnail in the background and only then sets
 * up and starts the player. Playback completing, a delete or a confirmed selection all end in
 * dismiss, which stops this player, releases every player and stops the music player.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.sound.MusicPlayManager;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Callable;

public class DynamicVideoPlayDialog extends FullscreenBaseDialog {

    private Context context;

    private OnSelectListener selectListener;
    private OnDeleteListener deleteListener;

    private RelativeLayout previewLayout;
    private JZVideoPlayerStandard videoPlayer;
    private TitleBar titleBar;

    /**
     * Defaults to empty so loadThumbnail returns without work when no path was given, for example
     * when createSelectDialog receives a null ImageBean.
     */
    private String videoPath = "";
    /**
     * Read in initViews during onCreate, so a factory must set it before the dialog is first
     * shown; it decides whether and which right-hand button appears.
     */
    @VideoAction
    private int action;

    //视频是否采用原声,默认采用原声
    private boolean originalSound = true;
    /**
     * Set only by createDeleteDialog; when non-empty, loadThumbnail hides the player's bottom
     * controls and hands this path to the player.
     */
    private String bgMusicPath;
    /**
     * Not used by the dialog itself; it is passed back unchanged as VideoSelectInfo.index.
     */
    private int selectIndex;
    private ImageBean imageBean;

    /**
     * Private, so instances come only from the static factories, which set the mode and paths.
     */
    private DynamicVideoPlayDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // The exit animation is started, but super.dismiss runs right after in the same call
        // without waiting for it to end.
        Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.anim_exit_from_bottom);
        previewLayout.startAnimation(ani);
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
        // Releasing all players is a static, global call, so it also stops players outside this
        // dialog.
        JZVideoPlayer.releaseAllVideos();
        MusicPlayManager.getInstace().stopAudioPlay();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which triggers onCreate on the first show, so previewLayout is
        // already assigned when the enter animation starts.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attr);

        Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.anim_enter_from_bottom);
        previewLayout.startAnimation(ani);
    }

    /**
     * 预览视频
     *
     * @param videoPath 视频播放path
     */
    public static final DynamicVideoPlayDialog createPreviewDialog(Context context, String videoPath) {
        DynamicVideoPlayDialog dlg = new DynamicVideoPlayDialog(context, R.style.Dialog_Fullscreen_Tips);
        dlg.context = context;
        dlg.videoPath = videoPath;
        // Hide mode adds no right-hand button; sound stays original and no background music is
        // set.
        dlg.action = VideoAction.ActionHide;
        return dlg;
    }

    /**
     * The thumbnail is fetched first because the player needs its path as the cover image. If
     * extraction yields no thumbnail, the player is never set up and nothing plays.
     */
    private void loadThumbnail() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        BoltsUtil.excuteInBackground(new Callable<VideoThumbnailUtil.VideoThumbnail>() {
            @Override
            public VideoThumbnailUtil.VideoThumbnail call() throws Exception {
                return VideoThumbnailUtil.getVideoThumbnail(videoPath);
            }
        }, new Continuation<VideoThumbnailUtil.VideoThumbnail, Object>() {
            @Override
            public Object then(Task<VideoThumbnailUtil.VideoThumbnail> task) throws Exception {
                VideoThumbnailUtil.VideoThumbnail videoThumbnail = task.getResult();
                if (videoThumbnail != null && videoThumbnail.thumbnail != null) {
                    LogUtil.e(videoThumbnail.toString());
                    // Square frames count as portrait: 720x1280 and 1080x1080 give orientation 0,
                    // while 1920x1080 gives 1.
                    boolean isPortrait = videoThumbnail.thumbnail.getWidth() <= videoThumbnail.thumbnail.getHeight();
                    int orientation = isPortrait ? 0 : 1;
                    // The sound choice is passed before startVideo so that playback begins with
                    // the right audio setting.
                    videoPlayer.setVideoOriginalSound(originalSound);
                    videoPlayer.setUpVideo("file://" + videoPath, 1, orientation,
                            "file://" + videoThumbnail.thumbnailPath, false, new Object[]{""});
                    videoPlayer.startVideo();
                    videoPlayer.setTopPartShow(false);
                    if (!TextUtils.isEmpty(bgMusicPath)) {
                        videoPlayer.setBottomPartShow(false);
                        videoPlayer.setVideoMusicPath(bgMusicPath);
                    }
                }
                return null;
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void initViews() {
        setContentView(R.layout.view_video_preview);
        previewLayout = findViewById(R.id.rlVideoPreview);
        titleBar = findView(R.id.v_titlebar);
        titleBar.setTransparentStyle();
        titleBar.addBackButton(this);
        // Only the delete and select modes get a button; hide mode leaves just the back button.
        if (action == VideoAction.ActionDelete || action == VideoAction.ActionSelect) {
            titleBar.addRightText(action == VideoAction.ActionDelete ? "删除" : "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action == VideoAction.ActionDelete) {
                        if (deleteListener != null) {
                            deleteListener.onDelete(videoPath);
                        }
                        DynamicVideoPlayDialog.this.dismiss();
                    } else if (action == VideoAction.ActionSelect) {
                        // Existence is checked before size because File.length returns 0 for a
                        // missing file, which would pass the size check.
                        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
                            ToastManager.showText("该视频文件丢失", false);
                            return;
                        }

                        // 500 MB upper limit for a selectable video
                        if (new File(videoPath).length() > 524288000L) {
                            ToastManager.showText("您选择的视频文件过大，无法发送", false);
                            return;
                        }

                        // The listener gets the path plus the bean's coordinates and the index;
                        // the dialog closes whether or not a listener is set.
                        if (selectListener != null) {
                            DynamicVideoPlayDialog.VideoSelectInfo videoSelectInfo = new DynamicVideoPlayDialog.VideoSelectInfo(videoPath, imageBean.getLatitude(), imageBean.getLongitude(), selectIndex);
                            selectListener.onSelect(videoSelectInfo);
                        }
                        DynamicVideoPlayDialog.this.dismiss();
                    }
                }
            });
        }
        //初始化播放器
        videoPlayer = findViewById(R.id.videoPreview);
        //播放完成的回调
        videoPlayer.setVideoPlayListener(new JZVideoPlayerStandard.VideoPlayListener(){
            @Override
            public void onPlayStateChanged(boolean isComplete) {
                if(isComplete) {
                    dismiss();
                }
            }
        });
        // Called last because its continuation uses videoPlayer, which is assigned just above.
        loadThumbnail();
    }

    /**
     * 删除视频
     *
     * @param videoPath    视频播放path
     * @param originSound  是否采用原声
     */
    public static final DynamicVideoPlayDialog createDeleteDialog(Context context, String videoPath, String bgMusicPath, boolean originSound, OnDeleteListener deleteListener) {
        DynamicVideoPlayDialog dlg = new DynamicVideoPlayDialog(context, R.style.Dialog_Fullscreen_Tips);
        dlg.context = context;
        dlg.videoPath = videoPath;
        dlg.bgMusicPath = bgMusicPath;
        dlg.originalSound = originSound;
        dlg.action = VideoAction.ActionDelete;
        dlg.setDeleteListener(deleteListener);
        return dlg;
    }

    /**
     * 选择发送的视频
     *
     * @param selectIndex    位置下标
     */
    public static final DynamicVideoPlayDialog createSelectDialog(Context context, ImageBean imageBean, @VideoAction int action, int selectIndex, OnSelectListener selectListener) {
        DynamicVideoPlayDialog dlg = new DynamicVideoPlayDialog(context, R.style.Dialog_Fullscreen_Tips);
        dlg.context = context;
        dlg.imageBean = imageBean;
        // With a null bean, videoPath stays empty, so nothing is played.
        if (imageBean != null) {
            dlg.videoPath = imageBean.getLocalFilePath();
        }

        dlg.action = action;
        dlg.selectIndex = selectIndex;
        dlg.action = VideoAction.ActionSelect;
        dlg.setSelectListener(selectListener);
        return dlg;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 删除视频接口
     */
    public interface OnDeleteListener {
        void onDelete(String path);
    }


    /**
     * 选择视频接口
     */
    public interface OnSelectListener {
        void onSelect(VideoSelectInfo videoInfo);
    }

    /**
     * Carries the data for a confirmed selection; the constructor copies the four values into
     * public fields as given.
     */
    public static class VideoSelectInfo implements Serializable {
        public String videoPath;
        public double latitude;
        public double longitude;
        public int index;

        public VideoSelectInfo(String videoPath, double latitude, double longitude, int index) {
            this.videoPath = videoPath;
            this.latitude = latitude;
            this.longitude = longitude;
            this.index = index;
        }
    }

    /**
     * IntDef lets lint flag int values other than these three where a parameter or field carries
     * the VideoAction annotation.
     */
    @IntDef({VideoAction.ActionHide, VideoAction.ActionDelete, VideoAction.ActionSelect})
    public @interface VideoAction {
        int ActionHide = 0;
        int ActionDelete = 1;
        int ActionSelect = 2;
    }
}
