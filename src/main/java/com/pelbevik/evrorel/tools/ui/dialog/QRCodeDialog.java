/*
 * Shows a centred dialog with a QR code for either a team or a single user, chosen by which of
 * three constructors was used. onCreate hides both the team and personal sections, then shows the
 * one whose data was supplied. The bind methods fill the name, id and avatar views. A load method
 * then builds a code at once with a bundled centre icon; when the picture id is positive, it loads
 * that picture in the background and builds the code again with it. The latest code is kept in
 * qrBitmap for the Callback2 save and share actions. A null code or a build error closes the
 * dialog with a toast.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppWebUrls;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.qrcode.activity.QrCodeUtil;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.util.concurrent.Callable;

import app.toast.ToastManager;

/**
 * 功能：组队二维码和个人二维码弹出对话框
 */

public class QRCodeDialog extends PositionedDialog {
    private CircleAvatarImageView avatarView;  //头像图片
    private TextView teamNameView;             //组队名称
    private TextView teamIdView;               //组队ID
    private ImageView qrCodeView;              //二维码显示
    private TextView captainView;              //队长姓名
    private Button saveButton;                 //保存二维码
    private Button shareButton;                //分享二维码
    private ImageView closeButton;             //关闭按钮


    private LinearLayout teamPart;          //组队个人二维码不同显示部分
    private LinearLayout personalPart;

    /**
     * Called on every tap of save, share or close, so each caller must supply a non-null callback.
     */
    private Callback2 callback;                //回调

    private ZTeamInfoApp teamApp = null;       //组队基本信息
    private ZTeamInfo teamInfo = null;
    /**
     * Overwritten by each create call, so after a background picture load it holds the rebuilt
     * code; save and share read whatever it holds at tap time.
     */
    private Bitmap qrBitmap = null;            //二维码对应的图片

    private AuthInfo personalInfo = null;        //个人基本信息
    private TextView nickNameView;               //用户昵称
    private ImageView sexIcon;                    //用户性别
    private TextView accountView;                //用户名（账号）

    /**
     * Each of the three buttons runs its callback and then dismisses, so save and share also close
     * the dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnSaveQRCode://保存二维码
                    callback.onSave(qrBitmap);
                    break;
                case R.id.btnShareQRCode://分享二维码
                    callback.onShare(qrBitmap);
                    break;
                case R.id.iv_close://关闭对话框
                    callback.cancel();
                    break;
            }
            dismiss();
        }
    };

    /*为组队二维码初始化设置*/
    public QRCodeDialog(Context context, ZTeamInfoApp teamApp, Callback2 callback) {
        // Team dialog from ZTeamInfoApp alone; teamInfo and personalInfo stay null.
        super(context);
        this.teamApp = teamApp;
        this.callback = callback;
    }

    public QRCodeDialog(Context context, ZTeamInfo teamInfo, ZTeamInfoApp teamApp, Callback2 callback) {
        // Both team objects are set, and onCreate binds teamApp first and teamInfo second. The
        // teamInfo name, id, captain and QR code therefore overwrite those from teamApp in the
        // shared views.
        super(context);
        this.teamInfo = teamInfo;
        this.teamApp = teamApp;
        this.callback = callback;
    }

    /*为个人二维码初始化设置*/
    public QRCodeDialog(Context context, AuthInfo personalInfo, Callback2 callback) {
        // Personal dialog; both team fields stay null, so only the personal section is shown.
        super(context);
        this.personalInfo = personalInfo;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code);
        //绑定相关字段
        avatarView = (CircleAvatarImageView) findViewById(R.id.ivTeamIcon);

        qrCodeView = (ImageView) findViewById(R.id.ivQRCode);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        teamNameView = (TextView) findViewById(R.id.tvTeamName);
        teamIdView = (TextView) findViewById(R.id.tvTeamId);
        captainView = (TextView) findViewById(R.id.tvTeamCaptain);

        saveButton = (Button) findViewById(R.id.btnSaveQRCode);
        shareButton = (Button) findViewById(R.id.btnShareQRCode);

        teamPart =(LinearLayout)findViewById(R.id.team_part);
        // Both sections start hidden, so a dialog built with no data shows neither.
        teamPart.setVisibility(View.GONE);
        personalPart=(LinearLayout)findViewById(R.id.personal_part);
        personalPart.setVisibility(View.GONE);

        nickNameView=(TextView)findViewById(R.id.tvUserNickName);
        sexIcon=(ImageView)findViewById(R.id.iv_user_sex);
        accountView=(TextView)findViewById(R.id.tvAccount);


        //注册监听事件
        saveButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        //绑定显示数据
        if(teamApp!=null) {
            teamPart.setVisibility(View.VISIBLE);
            bindTeamApp(teamApp);
        }
        if(teamInfo!=null){
            teamPart.setVisibility(View.VISIBLE);
            bindTeamInfo(teamInfo);
        }
        if(personalInfo!=null){
            personalPart.setVisibility(View.VISIBLE);
            bindAuthInfo(personalInfo);
        }

        // A tap outside does not close the dialog; the close, save and share buttons each dismiss
        // it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // The position comes from PositionedDialog and is set before super.show, so the window
        // appears already centred.
        setCenter();
        super.show();
    }

    /*绑定数据*/
    private void bindAuthInfo(AuthInfo auth) {
        if (auth != null) {
            // A default avatar is set first, so the view shows it until loadAvatar supplies the
            // picture for picId.
            avatarView.setImageResource(R.drawable.ic_default_avatar);
            long picId = auth.picId;
            loadAvatar(avatarView, picId);  //加载头像
            nickNameView.setText(auth.nikeName);
            accountView.setText(getContext().getResources().getString(R.string.account)+"："+auth.userName);
            // sex is boxed into an Integer for the Kotlin extension that picks the gender icon.
            BeansExtensionsKt.setGenderImage(sexIcon, Integer.valueOf(auth.sex));
            loadPersonalQrCode(auth);
        }

    }

    private void loadPersonalQrCode(final AuthInfo auth){
        if (auth == null)
            return;

        final Bitmap avatar = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_avatar_qrcode);
        // With picId 0 or below, no background load is scheduled and only the bundled icon is
        // used.
        if (auth.picId > 0) {
            BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    final String url = HttpUrlUtil.getDownloadFileUrl(auth.picId, (byte) 34);
                    return ImageLoadUtil.loadBitmapScale(getContext(), url, 0, 0);
                }
            }, new Continuation<Bitmap, Object>() {
                @Override
                public Object then(Task<Bitmap> task) throws Exception {
                    if (task.getResult() != null) {
                        createPersonalQrCode(auth, task.getResult());
                    }
                    return null;
                }
            });
        }
        // Runs right after scheduling, so the code first appears with the bundled icon. When the
        // background load returns a non-null bitmap, the code is built again with the user's
        // picture, replacing qrBitmap and the shown image. A null result keeps the first code.
        createPersonalQrCode(auth, avatar);
    }

    private void loadAvatar(CircleAvatarImageView avatarView, long picId) {
        avatarView.loadAvatar(picId);
    }

    /*绑定组队信息*/
    private void bindTeamApp(ZTeamInfoApp teamApp) {
        if (teamApp != null) {
            avatarView.setImageResource(R.mipmap.ic_team_head);
            long picId = teamApp.pic_id;
            loadAvatar(avatarView, picId);  //加载头像
            teamNameView.setText(teamApp.name);
            teamIdView.setText("队伍ID：" + teamApp.zTeamId);
            // The captain line uses the creator's nickname from getCreaterInfo().
            captainView.setText("队长：" + teamApp.getCreaterInfo().nickName);
            loadTeamQrCode(teamApp.zTeamId,picId);
        }
    }

    private void bindTeamInfo(ZTeamInfo teamInfo) {
        if (teamInfo != null) {
            avatarView.setImageResource(R.mipmap.ic_team_head);
            long picId = teamInfo.pic_id;
            loadAvatar(avatarView, picId);  //加载头像
            teamNameView.setText(teamInfo.name);
            teamIdView.setText("队伍ID：" + teamInfo.id);
            captainView.setText("队长：" + teamInfo.creater.nickName);
            loadTeamQrCode(teamInfo.id,picId);
        }
    }

    private void loadTeamQrCode(final long teamId,final long picId) {
        // Same two-step scheme as the personal code: bundled icon now, and a rebuild with the team
        // picture when picId is positive and the load returns a bitmap.
        final Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_team_qrcode);
        if (picId > 0) {
            BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    final String url = HttpUrlUtil.getDownloadFileUrl(picId, (byte) 34);
                    return ImageLoadUtil.loadBitmapScale(getContext(), url, 0, 0);
                }
            }, new Continuation<Bitmap, Object>() {
                @Override
                public Object then(Task<Bitmap> task) throws Exception {
                    if (task.getResult() != null) {
                        createTeamQrCode(teamId, task.getResult());
                    }
                    return null;
                }
            });
        }

        createTeamQrCode(teamId, icon);
    }

    private void createPersonalQrCode(final AuthInfo auth, final Bitmap avatar) {
        // The label falls back to userName when nikeName is null or empty. The URL from
        // AppWebUrls.personalCardUrl carries userId, picId and that label.
        String nickName=!TextUtils.isEmpty(auth.nikeName)?auth.nikeName:auth.userName;
        final String QrCodeUrl = AppWebUrls.personalCardUrl(auth.userId,auth.picId,nickName);

        try {
            // The code is built with size argument 350 and the given bitmap as its centre image.
            qrBitmap = QrCodeUtil.createQrCode(QrCodeUrl, 350, avatar);

            // onQrCodeReady runs before the image is set; a null result dismisses the dialog and
            // shows a toast, and the view then receives null.
            onQrCodeReady(qrBitmap);
            qrCodeView.setImageBitmap(qrBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
            onQrCodeReady(null);
        }
    }

    private void createTeamQrCode(long zTeamId, final Bitmap icon) {


        // Only the team id goes into the team URL; the picture affects just the centre icon.
        final String QrCodeUrl = AppWebUrls.teamUrlType1(zTeamId);

        try {
            qrBitmap = QrCodeUtil.createQrCode(QrCodeUrl, 350, icon);

            onQrCodeReady(qrBitmap);
            qrCodeView.setImageBitmap(qrBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building the code is treated like a null result: the dialog
            // closes with a toast.
            onQrCodeReady(null);
        }
    }


    private void onQrCodeReady(Bitmap qrCode) {
        // Only a null code needs handling here; a non-null code is displayed by the caller.
        if (qrCode == null) {
            //失败处理
            dismiss();
            ToastManager.showText("二维码获取失败，请重试", false);
        }
    }

    /**
     * onSave and onShare receive qrBitmap as it stands at tap time; cancel is called for the close
     * button.
     */
    public interface Callback2 {
        public void onSave(Bitmap qrCode);

        public void onShare(Bitmap qrCode);

        public void cancel();
    }
}
