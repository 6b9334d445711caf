/*
 * Shows one location picture as a card, with the image, the creator's avatar and nickname, a
 * caption, and praise and comment counters. Content arrives through one of two setData overloads.
 * The PositionFile overload starts the image load, then fetches a PositionFileDetail over HTTP and
 * fills the rest in the callback. The PositionFileDetail overload fills everything at once. Either
 * way the result is kept in the detail field, which the click handling and the event-bus
 * subscribers read and mutate; until it is set, every tap only shows a toast. Event-bus
 * registration follows window attach and detach, so counter changes made on other screens reach
 * the card only while it is attached.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import app.util.MainHandler;
import app.util.NetworkUtils;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.events.EventCommentDelete;
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicViewActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationPictureSingleView extends FrameLayout implements View.OnClickListener {
    private AutoLoadImageView picView;
    private CircleAvatarImageView avatarView;
    private ImageView praiseIcon;
    private TextView nickNameView;
    private TextView picNameView;
    private TextView praiseNumView;
    private TextView commentNumView;
    private View loadingView;
    private View praiseAndCommentLayout;
    /**
     * Null until a setData call delivers a detail. Every onClick branch checks it, and the praise
     * callback and event handlers update its counters in place.
     */
    private PositionFileDetail detail;
    /**
     * Loaded once in initView and started only after a praise sent from this card succeeds.
     */
    private Animation praiseAnim;
    private ImageView playButton;
    private View lineView;

    public LocationPictureSingleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * XML inflation constructor. Both constructors go through initView, so the child views are
     * bound however the card is created.
     */
    public LocationPictureSingleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterEvents in onDetachedFromWindow, so each attach registers once and
        // each detach removes the subscription again.
        registerEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEvents();
    }

    private void unregisterEvents() {
        EventUtil.unregister(this);
    }

    private void registerEvents() {
        EventUtil.register(this);
    }

    private void initView(Context context) {
        setBackgroundResource(R.drawable.bg_location_picture_single);
        // attachToRoot is true, so the layout's views become children of this FrameLayout, which
        // is why the findViewById calls below run on this view.
        LayoutInflater.from(context).inflate(R.layout.view_location_picture_single, this, true);
        picView = (AutoLoadImageView) findViewById(R.id.ivLocationPic);
        avatarView = (CircleAvatarImageView) findViewById(R.id.ivAvatar);
        praiseIcon = (ImageView) findViewById(R.id.ivPraise);
        nickNameView = (TextView) findViewById(R.id.tvNickName);
        picNameView = (TextView) findViewById(R.id.tvLocationPicName);
        praiseNumView = (TextView) findViewById(R.id.tvPraiseNum);
        commentNumView = (TextView) findViewById(R.id.tvCommentNum);
        loadingView = findViewById(R.id.vLoading);
        praiseAndCommentLayout = findViewById(R.id.llPraiseAndComment);
        // Five views route taps to onClick: the praise and comment areas, the avatar, the picture
        // and the caption. onClick tells them apart by view id.
        findViewById(R.id.lyPraise).setOnClickListener(this);
        findViewById(R.id.lyComment).setOnClickListener(this);
        findViewById(R.id.ivAvatar).setOnClickListener(this);
        picView.setOnClickListener(this);
        picNameView.setOnClickListener(this);
        lineView = findViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);
        playButton = (ImageView) findViewById(R.id.ivPlayBtn);
        praiseAnim = AnimationUtils.loadAnimation(context, R.anim.anim_praise);
    }

    public void setData(PositionFile file) {
        if (file != null) {
            // For type 2 the play button is shown and the picture is cleared, because the cover
            // image is loaded only after the detail request returns, from base.file.firstPicId.
            // Other types load the image from picId right away.
            if (file.fileType == 2) {
                playButton.setVisibility(VISIBLE);
                // Resource 0 clears any image left over from an earlier binding.
                picView.setImageResource(0);
            } else {
                playButton.setVisibility(GONE);
                picView.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(file.picId(), (byte) 92), ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
            }
            // Without a usable network, the loading view is hidden and a toast is shown. detail
            // stays unchanged, so taps keep showing toasts.
            if (NetworkUtils.isUseable()) {
                PositionHttpApi.requestPositionFileInfo(BaseActivity.fromContext(getContext()), file.id, (byte) 1, new HttpCallback<PositionFileDetail>() {
                    @Override
                    public void onAfterUIThread(@Nullable PositionFileDetail result, int errorCode, @Nullable String errorDesc, @Nullable Exception ex) {
                        // Success needs both errorCode 0 and a non-null result. Any other outcome
                        // hides the loading view and shows a toast, leaving detail as it was.
                        if (errorCode == 0 && result != null) {
                            loadingView.setVisibility(GONE);
                            detail = result;
                            if (detail.creater != null) {
                                String avatarUrl = HttpUrlUtil.getUrlFromIdOrUrl(detail.creater.picId + "", (byte) 32);
                                avatarView.loadAvatar(avatarUrl, ImageLoadUtil.ImageSize6ofScreen);
                                nickNameView.setText(detail.creater.getNickName());
                            }
                            if (detail.base == null || TextUtils.isEmpty(detail.base.text)) {
                                picNameView.setVisibility(GONE);
                            } else {
                                picNameView.setVisibility(VISIBLE);
                                picNameView.setText(detail.base.text);
                            }
                            // Unlike the detail overload, this path does not change the visibility
                            // of the avatar, praise or comment views; it only sets their content.
                            // No animation is played here, because nothing was praised.
                            updatePraise(detail.zanNum, detail.isZan, false);
                            commentNumView.setText(detail.commentNum + "");
                            if (detail.base != null && detail.base.file != null && detail.base.file.fileType == 2) {
                                picView.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(detail.base.file.firstPicId, (byte) 92), ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
                            }
                        } else {
                            loadingView.setVisibility(GONE);
                            ToastManager.showText("数据获取失败，请重试", false);
                        }
                    }
                });
            } else {
                loadingView.setVisibility(GONE);
                ToastManager.showText("网络连接失败，请稍后重试", false);
            }
        }
    }

    /**
     * Fills the card synchronously from a detail the caller already holds, so the loading view is
     * hidden without a request.
     */
    public void setData(PositionFileDetail detail) {
        if (detail != null) {
            if (detail.base != null && detail.base.file != null) {
                // A positive fileId means the image is fetched by id: type 2 uses firstPicId and
                // shows the play button, other types use fileId. A fileId of 0 or less means
                // fileName is passed straight to the loader, through loadPicture (unscaled
                // loadImage) for type 2 and through loadScaledImage otherwise.
                if (detail.base.file.fileId > 0) {
                    long fileId;
                    if (detail.base.file.fileType == 2) {
                        playButton.setVisibility(VISIBLE);
                        fileId = detail.base.file.firstPicId;
                    } else {
                        playButton.setVisibility(GONE);
                        fileId = detail.base.file.fileId;
                    }
                    picView.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 92), ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
                } else if (detail.base.file.fileType == 2) {
                    playButton.setVisibility(VISIBLE);
                    loadPicture(detail.base.file.fileName);
                } else {
                    playButton.setVisibility(GONE);
                    picView.loadScaledImage(detail.base.file.fileName, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
                }
            } else {
                playButton.setVisibility(GONE);
            }
            loadingView.setVisibility(GONE);
            this.detail = detail;
            // Avatar and nickname are shown or hidden explicitly, so a creator-less detail does
            // not keep views from an earlier binding.
            if (detail.creater != null) {
                avatarView.setVisibility(VISIBLE);
                nickNameView.setVisibility(VISIBLE);
                String avatarUrl = HttpUrlUtil.getUrlFromIdOrUrl(detail.creater.picId + "", (byte) 32);
                avatarView.loadAvatar(avatarUrl, ImageLoadUtil.ImageSize6ofScreen);
                nickNameView.setText(detail.creater.getNickName());
            } else {
                avatarView.setVisibility(GONE);
                nickNameView.setVisibility(GONE);
            }
            if (detail.base == null || TextUtils.isEmpty(detail.base.text)) {
                picNameView.setVisibility(GONE);
            } else {
                picNameView.setVisibility(VISIBLE);
                picNameView.setText(detail.base.text);
            }
            // A base id above 0 is what enables praise and comments. onClick checks the same
            // condition before opening the picture viewer. Without one, the divider line and the
            // whole praise/comment layout are hidden too.
            if (detail.base != null && detail.base.id > 0) {
                praiseNumView.setVisibility(VISIBLE);
                praiseIcon.setVisibility(VISIBLE);
                updatePraise(detail.zanNum, detail.isZan, false);
            } else {
                praiseNumView.setVisibility(GONE);
                praiseIcon.setVisibility(GONE);
                lineView.setVisibility(GONE);
                praiseAndCommentLayout.setVisibility(GONE);
            }
            if (detail.base != null && detail.base.id > 0) {
                commentNumView.setVisibility(VISIBLE);
                commentNumView.setText(detail.commentNum + "");
            } else {
                commentNumView.setVisibility(GONE);
            }
        }
    }

    /**
     * Loads filePath unscaled, unlike the other image loads in this class.
     */
    private void loadPicture(String filePath) {
        picView.loadImage(filePath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLocationPic:
            case R.id.tvLocationPicName:
                // The viewer needs a detail with a positive base id; otherwise only a toast is
                // shown.
                if (detail == null || detail.base == null || detail.base.id <= 0) {
                    ToastManager.showText("网络连接失败，请稍后重试", false);
                } else {
                    List<PositionFileDetail> datas = new ArrayList();
                    datas.add(detail);
                    // Delete is offered only when the creator's userId equals the current user id
                    // from BusinessConst.
                    boolean enableDelete = detail.creater != null && detail.creater.userId == BusinessConst.getUserId();
                    String flag = PublishHelper.generateRandomCode(false, 5);
                    // The one-item list is stored in ObjectCache under a random code from
                    // PublishHelper. Only that code, not the list, is passed to the activity.
                    ObjectCache.getInstance().put(flag, datas);
                    PositionPicViewActivity.startByDataFlag(getContext(), flag, 0, 0, enableDelete);
                }
                break;
            case R.id.ivAvatar:
                // A profile is opened only for a creator with a positive userId.
                if (detail == null || detail.creater == null || detail.creater.userId <= 0) {
                    ToastManager.showText("网络连接失败，请稍后重试", false);
                } else {
                    OtherUserInfoActivity.start(getContext(), detail.creater.userId);
                }
                break;
            case R.id.lyComment:
                if (detail != null) {
                    PositionPicDetailActivity.start(getContext(), detail, 0);
                } else {
                    ToastManager.showText("网络连接失败，请稍后重试", false);
                }
                break;
            case R.id.lyPraise:
                if (detail != null) {
                    // isZan of 1 marks the picture as already praised, so the card shows a toast
                    // and returns without sending anything. Otherwise a praise is sent only if the
                    // login check passes.
                    if (detail.isZan == 1) {
                        ToastManager.showText("你已经赞过啦！", false);
                        return;
                    } else if (AuthManager.getInstance().checkLogin(getContext())) {
                        ((BaseActivity) getContext()).showLoading("");
                        // The praise goes out over the socket for base.id. The loading dialog
                        // shown just before is dismissed after the response on both the success
                        // and failure branches.
                        DynamicApi.sendCommentBySocket(detail.base.id, new CommentInfo((byte) 1, "", (byte) 2), new OnResultTListener() {
                            @Override
                            public void onResponse(short cmd, int result, String errorDesc, Object obj) {
                                // Result codes 0 and 12003 are both handled as success. The new
                                // count is read from the first element of obj, which is an Object
                                // array.
                                if (result == 0 || result == 12003) {
                                    // The counter and icon are updated through MainHandler because
                                    // the view is touched from this callback. The failure toast is
                                    // shown from the callback directly.
                                    MainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int num = (int) ((Object[]) obj)[0];
                                            // The count is clamped to at least 1 since this praise
                                            // succeeded. For example, a returned 0 is stored and
                                            // shown as 1, with isZan set to 1 so a second tap hits
                                            // the "already praised" toast.
                                            detail.zanNum = num <= 0 ? 1 : num;
                                            detail.isZan = 1;
                                            updatePraise(detail.zanNum, detail.isZan, true);
                                        }
                                    });
                                } else {
                                    ToastManager.showText("点赞失败：" + errorDesc, true);
                                }
                                ((BaseActivity) getContext()).dismissLoading();
                            }
                        });
                    }
                } else {
                    ToastManager.showText("网络连接失败，请稍后重试", false);
                }
                break;
        }
    }

    /**
     * Writes the count, swaps the icon between its praised and unpraised images depending on isZan
     * being 1, and plays praiseAnim only when isAnimate is true.
     */
    private void updatePraise(int praiseNum, int isZan, boolean isAnimate) {
        praiseNumView.setText(praiseNum + "");
        if (isZan == 1) {
            praiseIcon.setImageResource(R.mipmap.ic_has_praised_pre);
        } else {
            praiseIcon.setImageResource(R.drawable.ic_found_praise);
        }
        // isAnimate 判断是否执行点赞动画
        if (isAnimate) {
            praiseIcon.startAnimation(praiseAnim);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicPraiseCommentChanged event) {
        if (this.detail != null && event.id == this.detail.base.id) {
            if (event.type == 1) {
                detail.zanNum = event.num <= 0 ? 1 : event.num;
                detail.isZan = 1;
                updatePraise(detail.zanNum, detail.isZan, false);
            } else {
                detail.commentNum = event.num <= 0 ? 1 : event.num;
                commentNumView.setText(+detail.commentNum + "");
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCommentDelete eventCommentDelete) {
        if (eventCommentDelete.viewType == 4 && eventCommentDelete.dataType== 1 && detail != null && detail.base.id == eventCommentDelete.dataId) {
            detail.commentNum -= 1;
            commentNumView.setText(""  + (detail.commentNum < 0 ? 0 : detail.commentNum));
        }
    }
}
