/*
 * A list item shows one location picture or video thumbnail in a two-column grid, with the
 * creator's avatar, nickname and a praise counter. Both constructors call initView, which inflates
 * the layout and finds every child view, so the view references exist before bind or setData run.
 * bind and setData fill the same views from a PositionFileDetail and size the picture box from the
 * screen width and the file's aspect ratio; only bind also makes the picture open a viewer over
 * the whole list. A praise click passes login and network checks to doPraise, whose reply updates
 * the bound detail and redraws the counter with an animation.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.PositionFileBase;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.PositionPicViewActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import app.bitmap.BitmapHelper;
import app.bitmap.PublishHelper;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class LocationPictureMoreItemView extends LinearLayout {

    /**
     * Kept from initView and used for resources, toasts, the loading dialog and starting
     * activities.
     */
    private Context context;
    /**
     * The record shown now; the click handlers made in initView read it when clicked, so a later
     * bind retargets them, and doPraise changes its zanNum and isZan in place.
     */
    private PositionFileDetail detail;
    private ImageView pictureView;
    private TextView nickNameView;
    private UserPictureView userPicture;
    private RelativeLayout pictureLayout;
    private TextView praiseCountView;
    private View praiseLayout;
    private ImageView praiseIcon;
    /**
     * Loaded once in initView and replayed on the icon after each successful praise.
     */
    private Animation praiseAnimation;

    private View rootView;
    private ImageView playButton;

    public LocationPictureMoreItemView(Context context) {
        super(context);
        initView(context);
    }

    public LocationPictureMoreItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Does nothing when posData or beans is null, so the views keep whatever they showed before;
     * position is the index of posData within beans and is handed to the viewer.
     */
    public void bind(final PositionFileDetail posData, final List<PositionFileDetail> beans, final int position) {
        if (null != posData && null != beans) {
            detail = posData;
            PositionFileBase file = posData.base;
            if (null != file && null != file.file) {
                String url = "";
                // For fileType 2 the play overlay shows and the image comes from firstPicUrl; any
                // other type hides the overlay and loads fileLoadUrl.
                if (file.file.fileType == 2) {
                    playButton.setVisibility(View.VISIBLE);
                    url = file.file.firstPicUrl((byte) 91);
                } else {
                    playButton.setVisibility(View.GONE);
                    url = file.file.fileLoadUrl((byte) 91);
                }
                // With an empty url the box size and the image are left as they were.
                if (!TextUtils.isEmpty(url)) {

                    int w = file.file.width;
                    int h = file.file.height;
                    int screenWidth = App.app.getScreenWidth();
                    // Column width is the screen width minus three dp_6 gaps and two dp_12
                    // margins, halved; e.g. 1080px with dp_6 at 18px and dp_12 at 36px gives (1080
                    // - 54 - 72) / 2 = 477.
                    int pw = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_6) * 3 - context.getResources().getDimensionPixelSize(R.dimen.dp_12) * 2) / 2;
                    // The default height is 1.33 times the width, kept when the file height is 0;
                    // 477 gives 634.
                    int ph = (int) (pw * 1.33);
                    if (h != 0) {
                        // Taking the ratio as w/h, a 1600x900 file gives 477 / 1.78 ≈ 268, while a
                        // 1000x2000 file gives 954 and is capped at 634, so tall images never
                        // exceed the 1.33 limit.
                        ph = (int) (pw / BitmapHelper.divideToFloat(w, h));
                        if (ph > (int) (pw * 1.33)) {
                            ph = (int) (pw * 1.33);
                        }
                    }

                    // The cast requires rlLocationPic to sit directly inside a LinearLayout in the
                    // item layout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
                    lp.width = pw;
                    lp.height = ph;
                    pictureLayout.setLayoutParams(lp);
                    ImageLoadUtil.loadImageIntoView(context, pictureView, url, 0, 0, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);
                }
            }

            // With no creator, the avatar and nickname keep their previous values.
            if (posData.creater != null) {
                userPicture.setPicId(posData.creater.picId);
                userPicture.setUserSex(posData.creater.gender);
                String nickName = posData.creater.getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    nickNameView.setText(nickName);
                } else {
                    // An empty nickname clears the text so no earlier name stays visible.
                    nickNameView.setText("");
                }
            }

            // The tags embed the file id, so each row's praise views carry a distinct tag. Rows
            // without a file get no tag.
            praiseCountView.setTag(null != file ? "location_pic_praise_tv" + file.id : null);
            praiseIcon.setTag(null != file ? "location_pic_praise_iv" + file.id : null);

            // No animation while binding; only a successful praise animates.
            updatePraise(posData.zanNum, posData.isZan, false);

            pictureLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the list as it is at click time; editing is allowed only when the
                    // item at position exists and its creator's userId matches the current user.
                    if (!beans.isEmpty()) {
                        ArrayList<PositionFileDetail> data = new ArrayList<PositionFileDetail>();
                        data.addAll(beans);
                        boolean canEdit = false;
                        if (data.size() > position && data.get(position).creater != null && data.get(position).creater.userId == BusinessConst.getUserId()) {
                            canEdit = true;
                        }
                        // The copied list goes into ObjectCache under a random five-character key,
                        // and only that key, the position and the edit flag are passed to the
                        // viewer activity.
                        String flag = PublishHelper.generateRandomCode(false, 5);
                        ObjectCache.getInstance().put(flag, data);
                        PositionPicViewActivity.startByDataFlag(getContext(), flag, position, 0, canEdit);
                    }
                }
            });
        }

    }

    /**
     * Does the same work as bind, but has no null check on posData, sets no picture click handler,
     * and sizes columns with three dp_10 gaps and no side margins; 1080px with dp_10 at 30px gives
     * (1080 - 90) / 2 = 495.
     */
    public void setData(PositionFileDetail posData) {
        detail = posData;
        PositionFileBase file = posData.base;
        if (null != file && null != file.file) {
            String url = "";
            if (file.file.fileType == 2) {
                playButton.setVisibility(View.VISIBLE);
                url = file.file.firstPicUrl((byte) 91);
            } else {
                playButton.setVisibility(View.GONE);
                url = file.file.fileLoadUrl((byte) 91);
            }
            if (!TextUtils.isEmpty(url)) {

                int w = file.file.width;
                int h = file.file.height;
                int screenWidth = App.app.getScreenWidth();
                int pw = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_10) * 3) / 2;
                int ph = (int) (pw * 1.33);
                if (h != 0) {
                    ph = (int) (pw / BitmapHelper.divideToFloat(w, h));
                    if (ph > (int) (pw * 1.33)) {
                        ph = (int) (pw * 1.33);
                    }
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
                lp.width = pw;
                lp.height = ph;
                pictureLayout.setLayoutParams(lp);
                ImageLoadUtil.loadImageIntoView(context, pictureView, url, 0, 0, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);
            }
        }

        if (posData.creater != null) {
            userPicture.setPicId(posData.creater.picId);
            userPicture.setUserSex(posData.creater.gender);
            String nickName = posData.creater.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                nickNameView.setText(nickName);
            } else {
                nickNameView.setText("");
            }
        }

        praiseCountView.setTag(null != file ? "location_pic_praise_tv" + file.id : null);
        praiseIcon.setTag(null != file ? "location_pic_praise_iv" + file.id : null);

        updatePraise(posData.zanNum, posData.isZan, false);
    }

    private void initView(final Context context) {
        this.context = context;
        // With attachToRoot true, inflate adds the layout's views under this LinearLayout and
        // returns this view, so rootView is the item itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.listitem_location_picture_more, this, true);

        praiseLayout = rootView.findViewById(R.id.lyPraise);
        pictureLayout = (RelativeLayout) rootView.findViewById(R.id.rlLocationPic);
        pictureView = (ImageView) rootView.findViewById(R.id.ivLocationPic);
        praiseIcon = (ImageView) rootView.findViewById(R.id.ivPraise);
        userPicture = (UserPictureView) rootView.findViewById(R.id.userPicture);
        nickNameView = (TextView) rootView.findViewById(R.id.nickNameView);
        praiseCountView = (TextView) rootView.findViewById(R.id.tvPraiseNum);
        playButton = (ImageView) rootView.findViewById(R.id.ivPlayBtn);

        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_praise);

        praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login and network are checked before the request; doPraise checks login once
                // more.
                if (AuthManager.getInstance().checkLogin(context)) {
                    if (NetworkUtils.isUseable()) {
                        doPraise();
                    } else {
                        ToastManager.showText(context.getString(R.string.network_connection_failure), false);
                    }
                }
            }
        });

        userPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the detail bound at click time and opens a profile only for a positive
                // userId.
                if (detail != null && detail.creater != null && detail.creater.userId > 0) {
                    OtherUserInfoActivity.start(context, detail.creater.userId);
                }
            }
        });
    }

    /**
     * With no bound detail the arguments are ignored and a zero, unpraised state is shown;
     * otherwise isPraised 1 selects the praised icon.
     */
    private void updatePraise(int praiseCount, int isPraised, boolean isAnim) {
        if (detail == null) {
            praiseCountView.setText("0");
            praiseIcon.setImageResource(R.drawable.ic_found_praise);
        } else {
            praiseCountView.setText(praiseCount + "");
            if (isPraised == 1) {
                praiseIcon.setImageResource(R.mipmap.ic_has_praised_pre);
            } else {
                praiseIcon.setImageResource(R.drawable.ic_found_praise);
            }

            if (isAnim) {
                praiseIcon.startAnimation(praiseAnimation);
            }
        }
    }

    // 评论点赞
    private void doPraise() {
        // An item already praised shows a toast and sends no request.
        if (detail.isZan == 1) {
            ToastManager.showText("你已经赞过啦！", false);
            return;
        } else {
            if (AuthManager.getInstance().checkLogin(context)) {
                CommentInfo commentInfo = new CommentInfo((byte) 1, "", (byte) 2);
                // The loading dialog opened here is closed in the reply handler on both success
                // and failure.
                BaseActivity.fromContext(context).showLoading("");
                DynamicApi.sendCommentBySocket(detail.base.id, commentInfo, new OnResultTListener() {
                    @Override
                    public void onResponse(short requestType, final int result, String resultDesc, final Object datas) {
                        // Results 0 and 12003 both take the success path.
                        if (result == 0 || result == 12003) {
                            MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The reply data is expected to be an Object[] whose first
                                    // element is the Integer count; a count of 0 or less shows as
                                    // 1, since the user has just praised, while 5 stays 5.
                                    Object[] ds = (Object[]) datas;
                                    int commentCount = (Integer) ds[0];
                                    detail.zanNum = commentCount <= 0 ? 1 : commentCount;
                                    // Setting isZan makes the next tap stop at the already-praised
                                    // toast.
                                    detail.isZan = 1;
                                    updatePraise(detail.zanNum, detail.isZan, true);
                                }
                            });
                        } else {
                            // On failure isZan is left unchanged, so the user can tap again to
                            // retry.
                            ToastManager.showText("点赞失败：" + resultDesc, true);
                        }
                        BaseActivity.fromContext(context).dismissLoading();
                    }
                });
            }
        }
    }
}
