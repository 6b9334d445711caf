/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, region, gender, user
 * name, call settings, guide status and wallet identity name. Rows in setupViews route clicks to
 * onClick, which opens dialogs or other screens; their results come back through onActivityResult
 * or dialog callbacks, update the edit fields and call saveUserInfo, which uploads a cropped
 * avatar if one is pending and then sends all fields through updateUserInfo. On first resume, a
 * PlatformInfo left in the static pendingPlatformInfo by startWithPlatform starts a background
 * chain (downloadAndUploadAvatar, uploadLocalAvatar, applyPlatformAvatar) that copies the platform
 * avatar and gender onto the account. EventBus subscribers refresh the views when the account,
 * call info or identity check changes.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.entity.input.WalletInfo;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventCallInfoUpdate;
import com.pelbevik.evrorel.domain.events.EventGuideAuthentications;
import com.pelbevik.evrorel.domain.events.EventIdentityAuthenticationSuccess;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.activity.ChangeAccountActivity;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.models.SexType;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.call.SetCallInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GenderSelectDialog;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderModeActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.QRCodeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料设置
 */
public class UserInfoActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Read once in onCreate; only startWithNewUserFlag puts it, and when true onBackPressed also
     * opens the main screen.
     */
    private final static String EXTRA_IS_NEW_USER = "IS_NEW_USER";
    /**
     * When EXTRA_PERFORM_TASK equals this value, onFirstResume clicks the avatar row for the user;
     * any other value, including the default 0, does nothing.
     */
    public final static int TASK_RESUME_FLAG = 1;
    public static final String EXTRA_PERFORM_TASK = "EXTRA_PERFORM_TASK";
    /**
     * Matched in onActivityResult only after the null-data check, unlike the three photo codes
     * below it.
     */
    public static final int REQUEST_REGION = 111;
    /**
     * The photo request codes come from RequestCodeGenerator when the class is loaded, so the
     * checks in onActivityResult compare against those values, not fixed numbers.
     */
    public static final int REQUEST_TAKE_PHOTO = RequestCodeGenerator.generate();
    public static final int REQUEST_PICK_PHOTO = RequestCodeGenerator.generate();
    public static final int REQUEST_CROP_PHOTO = RequestCodeGenerator.generate();

    /**
     * Zero means no region; refreshViews and the failure path of updateUserInfo fall back to the
     * area code stored by SpUtils.
     */
    private int addressId = 0;
    private String nickName;
    private String signature;
    private GenderSelectDialog genderDialog;
    /**
     * Uses 1 for male and 2 for female, as mapped in showGenderPicker and shown by updateUserInfo.
     */
    @SexType.Sex
    private int gender = 2;
    private CircleAvatarImageView avatarView;
    private TextView nickNameView, userNameView, genderView;
    private TextView callInfoView;
    private TextView personalDataView;
    private TextView signNameView;
    private TextView areaView;
    /**
     * Set only by showLocalAvatar after a crop; a non-empty value makes saveUserInfo upload that
     * file before saving the other fields.
     */
    private String localAvatarPath;
    private TextView guideStateView;
    private TextView checkStateView;
    private ImageView guideImageView;
    private AuthInfo authInfo;
    /**
     * Static, so it outlives this screen and is shared by every instance; startWithPlatform sets
     * it before launch, the first onResume reads it, and finish or a successful
     * applyPlatformAvatar clears it.
     */
    private static PlatformInfo pendingPlatformInfo = null;

    private boolean isNewUser = false;
    private View avatarLayout;//头像虚拟按钮
    /**
     * Copied from EXTRA_PERFORM_TASK in onCreate and checked only in onFirstResume.
     */
    private int performTask;//需要执行的任务
    private ImageView guideAuthImageView;//向导认证图标
    private TextView walletNameView;
    private ShareUtil shareUtil;
    private GuideAuthentications guideAuthentications;
    private TextView personSpaceView;
    /**
     * Appended to the nickname text; loadGuideAuthentications sets it to the review-in-progress
     * marker or to empty.
     */
    private String authStateSuffix = "";
    private ImageView arrowUserNameView;
    /**
     * Stays null until loadWalletInfo succeeds, and the identity row ignores clicks until then.
     */
    private WalletInfo walletInfo;

    @Override
    public void finish() {
        super.finish();
        // Clears the static platform info after closing, so a later plain launch does not repeat
        // the platform avatar import.
        pendingPlatformInfo = null;
    }

    /**
     * Finds the views and sets this activity as click listener on every row, so all row taps go
     * through onClick.
     */
    private void setupViews() {
        avatarView = (CircleAvatarImageView) getViewById(R.id.iv_Avatar);
        userNameView = (TextView) getViewById(R.id.tv_UserName);
        nickNameView = (TextView) getViewById(R.id.tv_NickName);
        guideStateView = (TextView) getViewById(R.id.tvGuideState);
        checkStateView = (TextView) getViewById(R.id.tvCheckState);
        personSpaceView = (TextView) getViewById(R.id.tvPersonSpace);
        guideImageView = (ImageView) getViewById(R.id.ivGuide);
        walletNameView = (TextView) getViewById(R.id.tvMoney);
        signNameView = (TextView) getViewById(R.id.tv_SignName);
        areaView = (TextView) getViewById(R.id.tvArea);
        callInfoView = (TextView) getViewById(R.id.tvSetCall);
        personalDataView = (TextView) getViewById(R.id.tvSetPersonalData);
        arrowUserNameView = (ImageView) getViewById(R.id.ivArrowUserName);

        avatarLayout = getViewById(R.id.lyAvatar);
        avatarLayout.setOnClickListener(this);
        getViewById(R.id.lyUserName).setOnClickListener(this);
        getViewById(R.id.lyNickName).setOnClickListener(this);
        getViewById(R.id.lySex).setOnClickListener(this);
        getViewById(R.id.lyQrCode).setOnClickListener(this);
        getViewById(R.id.lyArea).setOnClickListener(this);
        getViewById(R.id.lySignName).setOnClickListener(this);
        getViewById(R.id.lyPersonalData).setOnClickListener(this);
        getViewById(R.id.lySetCallInfo).setOnClickListener(this);
        getViewById(R.id.lyGuide).setOnClickListener(this);
        getViewById(R.id.lyOutingResume).setOnClickListener(this);
        getViewById(R.id.lyAuthentication).setOnClickListener(this);

        titleBar.setTitle(getString(R.string.user_data));
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        guideAuthImageView = (ImageView) getViewById(R.id.ivGuideAuthentication);
        // The gender label is looked up by a raw numeric id rather than an R.id constant.
        genderView = (TextView) getViewById(2131301189);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a three-step photo flow: a camera or gallery result starts a crop, and the crop
        // result becomes the local avatar that is saved at once.
        super.onActivityResult(requestCode, resultCode, data);
        //选择照片的回调
        if (requestCode == REQUEST_TAKE_PHOTO) {
            String path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
            if (!TextUtils.isEmpty(path)) {
                startCropPhoto(path);
            }
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            List<ImageBean> paths = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            if (!paths.isEmpty()) {
                // Only the first picked item is cropped; an empty list does nothing.
                startCropPhoto(paths.get(0).getLocalFilePath());
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            String[] resultPaths = PhotoPickUtil.onCropPhotoResult(data);
            // Index 1 of the crop result is the file used as the avatar, and it must exist on
            // disk, so a cancelled or failed crop saves nothing.
            if (resultPaths != null && resultPaths.length > 1 && new File(resultPaths[1]).exists()) {
                showLocalAvatar(resultPaths[1]);
                saveUserInfo();
            }
        }
        // The photo branches above run before this guard, so only the region result needs data.
        if (data == null) {
            return;
        }
        //地区选择返回回调
        if (requestCode == REQUEST_REGION) {
            int area = data.getIntExtra("RESULT_REGION_ID_INT", 0);
            // Saves only for a positive id that differs from the current one; for example, a
            // result of 0 or the same region leaves the profile untouched.
            if (addressId != area && area > 0) {
                addressId = area;
                areaView.setText(RegionUtil.INSTANCE.getRegionNames(addressId, 3));
                saveUserInfo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An active video player takes the back press first, and then this screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        // A new user is sent to the main screen on tab 4 as well as leaving this one.
        if (isNewUser) {//新注册用户，跳到首页
            MainActivity.startMainActivityWithTab(this, 4);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every row is ignored until authInfo has been loaded in onResume or by an account-change
        // event.
        if (null == authInfo) {
            return;
        }
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        // 快速点击时，不做任何操作
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.lyUserName:
                // The user-name row only opens the account change screen while the account permits
                // a name change; otherwise the tap does nothing.
                if (authInfo.isCanModifyUserName()) {
                    ChangeAccountActivity.start(this);
                }
                break;
            //头像区域
            case R.id.lyAvatar:
                // While the leader profile is under review, the avatar row opens leader mode
                // instead of the photo picker.
                if (guideAuthentications != null && guideAuthentications.isLeaderInfoChecking()) {
                    LeaderModeActivity.start(this);
                } else {
                    PhotoPickUtil.doPickPhoto(this, REQUEST_TAKE_PHOTO, REQUEST_PICK_PHOTO, 1);
                }
                break;
            case R.id.lyNickName:
                if (guideAuthentications != null && guideAuthentications.isLeaderInfoChecking()) {
                    ToastManager.showText("您的资料还在审核中,无法再次修改!", false);
                } else {
                    // The dialog starts with the current nickname.
                    new InputDialog(mActivity, 20, getString(R.string.user_name), nickName, new InputDialog.InputCallback() {
                        @Override
                        public void onInputConfirmed(String text) {
                            if (TextUtils.isEmpty(text)) {
                                nickNameView.setText("");
                            } else {
                                nickNameView.setText(text);
                            }
                            // Only a changed nickname is saved; confirming the same text just
                            // redraws the label.
                            if (!text.equals(nickName)) {
                                nickName = text;
                                saveUserInfo();
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                }
                break;
            case R.id.lySex:
                showGenderPicker();
                break;
            //二维码名片
            case R.id.lyQrCode:
                if (authInfo == null) {
                    authInfo = AuthManager.getInstance().getAuthInfo();
                }
                // Builds a QR card dialog for the current account.
                showShareDialog(authInfo);
                break;
            case R.id.lyArea:
                // The region screen returns its choice through REQUEST_REGION into
                // onActivityResult.
                AddressInfoActivity.start(this, 2, REQUEST_REGION);
                break;
            case R.id.lySignName:
                // Works like the nickname dialog, but ignores the review state and edits the
                // signature.
                new InputDialog(mActivity, 100, getString(R.string.user_qianming), signature, new InputDialog.InputCallback() {
                    @Override
                    public void onInputConfirmed(String text) {
                        if (TextUtils.isEmpty(text)) {
                            signNameView.setText("");
                        } else {
                            signNameView.setText(text);
                        }
                        if (!text.equals(signature)) {
                            signature = text;
                            saveUserInfo();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
            case R.id.lyPersonalData:
                SetupPersonalInfoActivity.start(this, authInfo);
                break;
            case R.id.lySetCallInfo:
                BaseActivity.launchActivity(mActivity, SetCallInfoActivity.class);
                break;

            case R.id.lyOutingResume:
                // The launcher gives the options object and the Intent to this callback, which
                // puts the current user id on it.
                LeaderInfoActivity.Launcher.start(this, new Function2<LeaderInfoActivity.IntentOptions, Intent, Unit>() {
                    @Override
                    public Unit invoke(LeaderInfoActivity.IntentOptions intentExtras, Intent intent) {
                        intentExtras.setUserId(intent, authInfo.userId);
                        return null;
                    }
                });
                break;
            case R.id.lyGuide:
                // 向导信息
                new GuideAuthenticationDialog(this, guideAuthentications).show();
                break;
            case R.id.lyAuthentication://实名认证
                if (walletInfo != null) {
                    // Passes whether identity is already verified, so the target screen can show
                    // the matching state.
                    IdentityAuthenticationActivity.start(this, walletInfo.isIdentitySuccess());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews looks up its views.
        setContentView(R.layout.activity_user_info);
        //新用户
        isNewUser = getIntentBoolean(EXTRA_IS_NEW_USER, false);
        //需要任务
        performTask = getIntentInteger(EXTRA_PERFORM_TASK, 0);
        setupViews();
        // Kept for showShareDialog, which hands it the saved QR bitmap.
        shareUtil = new ShareUtil(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventGuideAuthentications eventGuideAuthentications) {
        guideAuthentications = eventGuideAuthentications.getInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // After an account switch, the profile is read again; if nobody is signed in, the screen
        // closes.
        authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo == null) {
            dismissLoading();
            finish();
        } else {
            refreshViews();
        }
        // Clearing the cached guide data is what makes loadGuideAuthentications fetch again.
        guideAuthentications = null;
        loadGuideAuthentications();

    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // 其它Activity如果需要一启动就执行任务的话，需要在此处加入任务及其逻辑代码。
        if (performTask == TASK_RESUME_FLAG) {
            // Simulates a tap on the avatar row, so the same rules as a real click apply,
            // including the null-authInfo and fast-click guards.
            avatarLayout.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a monitoring event on every resume, not only the first.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.Me.Userinfo","Me.Me"));
        // Wallet, profile and platform import load only once; later resumes refresh just the guide
        // data below.
        if (isFirstResume()) {
            loadWalletInfo();
            if (pendingPlatformInfo != null) {
                // The account must already be signed in; with no profile, the import is skipped
                // and the screen closes.
                authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo == null) {
                    dismissLoading();
                    finish();
                    return;
                }
                refreshViews();
                //下载头像,上传到系统，更新到目前账号
                BoltsUtil.excuteInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // Sets a default uncaught-exception handler before doing the import work.
                        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                        if (pendingPlatformInfo.icon != null) {
                            downloadAndUploadAvatar(pendingPlatformInfo.icon);
                        }
                        return null;
                    }
                });
            } else {
                authInfo = AuthManager.getInstance().getAuthInfo();
                if (authInfo != null) {
                    refreshViews();
                }
            }
        }
        // Runs on each resume, but only requests data while guideAuthentications is null.
        loadGuideAuthentications();
    }

    /**
     * 保存用户修改信息
     */
    private void saveUserInfo() {
        //基本信息（头像、昵称、签名、地址、性别）都没有改变的情况就直接关闭
        if (TextUtils.isEmpty(localAvatarPath) && nickName.equals(authInfo.nikeName) && signature.equals(authInfo.signature) && addressId == authInfo.addressId && gender == authInfo.sex) {
            // Reached when no cropped avatar is pending and nickname, signature, region and gender
            // all match the stored profile; the screen then closes without a request.
            finish();
            return;
        }
        // A pending avatar is uploaded first, so its returned file id can go into the same profile
        // update.
        if (!TextUtils.isEmpty(localAvatarPath)) {
            if (new File(localAvatarPath).exists()) {
                OkHttpUtil.uploadFileToEvrorel(mActivity, new File(localAvatarPath), 0, new FileUploadCallback() {

                    @Override
                    public void onBeforeUIThread() {
                        showLoading(getString(R.string.user_data_0) + "...");
                    }

                    @Override
                    public void uploadProgressUIThread(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Progress is a fraction, so 0.37 shows as "37 %" after the loading
                        // prefix.
                        showLoading(getString(R.string.user_data_0) + (int) (progress * 100) + " %");
                    }

                    @Override
                    public void onAfterUIThread(long fileId, int netErr, @Nullable String json, @Nullable Exception e) {
                        dismissLoading();
                        // A positive file id means the upload worked; the local crop file is then
                        // deleted, since the server copy is used from here on.
                        if (fileId > 0) {
                            updateUserInfo(fileId);
                            FileUtil.deleteFile(localAvatarPath);
                        } else {
                            // On a failed upload the dialog asks whether to go on; OK saves the
                            // text fields with updateUserInfo(0), which keeps the current picture
                            // id.
                            new MessageDialog(mActivity, getString(R.string.prompt),
                                    getString(R.string.user_data_1),
                                    new ButtonDialog.ButtonListener() {

                                        @Override
                                        public void ok() {
                                            updateUserInfo(0);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    }).show();
                        }
                    }
                });
            } else {
                // The cropped file has vanished, so only the other fields are saved.
                updateUserInfo(0);
            }
        } else {
            updateUserInfo(0);
        }
    }

    /**
     * 加载向导认证信息
     */
    private synchronized void loadGuideAuthentications() {
        // Fetches only when no data is cached; callers set the field to null first to force a
        // reload.
        if (null == guideAuthentications) {
            LeaderProxy.fetchAuthenticationStatus(BusinessConst.getUserId(), new HttpCallback<GuideAuthentications>() {
                @Override
                public void onAfterUIThread(@Nullable GuideAuthentications guideAuthentications, int netErr, @Nullable String msg, @Nullable Exception e) {
                    // Stores the result even when it is null, so a failed request is retried on
                    // the next call.
                    UserInfoActivity.this.guideAuthentications = guideAuthentications;
                    // Under review, the nickname gets the review marker and the avatar caption
                    // changes to the personal-space text; otherwise the marker is empty and the
                    // caption invites an avatar change.
                    if (UserInfoActivity.this.guideAuthentications != null && UserInfoActivity.this.guideAuthentications.isLeaderInfoChecking()) {
                        checkStateView.setVisibility(View.VISIBLE);
                        personSpaceView.setText("进入个人空间");
                        authStateSuffix = "(审核中)";
                    } else {
                        checkStateView.setVisibility(View.GONE);
                        authStateSuffix = "";
                        personSpaceView.setText("修改头像");
                    }
                    nickNameView.setText(nickName + authStateSuffix);
                }
            });
        }
    }

    private void loadWalletInfo() {
        WalletProxy.queryMyWallet(new HttpCallback<WalletInfo>() {
            @Override
            public void onAfterUIThread(@Nullable WalletInfo bean, int netErr, @Nullable String msg, @Nullable Exception e) {
                // Needs both no network error and a body; any failure shows the not-verified text
                // and leaves walletInfo as it was.
                if (netErr == 0 && bean != null) {
                    walletInfo = bean;
                    // The real name is shown only once identity is verified.
                    walletNameView.setText(walletInfo.isIdentitySuccess() ? walletInfo.name : "未实名认证");
                } else {
                    walletNameView.setText("未实名认证");
                }

            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshViews() {
        // The call-info label shows set or not set depending on whether UserCallInfo has data.
        if (UserCallInfo.get() != null) {
            callInfoView.setText(getString(R.string.set_ok));
        } else {
            callInfoView.setText(getString(R.string.not_set));
        }
        if (authInfo != null) {
            try {
                // A profile region of 0 falls back to the stored area code; an exception there
                // leaves addressId unchanged.
                addressId = authInfo.addressId == 0 ? SpUtils.getAreaCode() : authInfo.addressId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The edit fields are reset from the profile, so unsaved local edits are replaced on
            // each refresh.
            nickName = authInfo.nikeName;
            signature = authInfo.signature;
            genderView.setText(SexType.isMan(authInfo.sex) ? "男" : "女");
            gender = authInfo.sex;
            // Both values must be positive to show; for example, 175 and 60 show "175cm , 60kg",
            // and 175 with 0 shows not set.
            if (authInfo.height > 0 && authInfo.weight > 0) {
                personalDataView.setText(authInfo.height + "cm , " + authInfo.weight + "kg");
            } else {
                personalDataView.setText(getString(R.string.not_set));
            }
            String userName = authInfo.userName == null ? "" : authInfo.userName;
            if (authInfo.isCanModifyUserName()) {
                arrowUserNameView.setVisibility(View.VISIBLE);
                // Only the appended one-change note is colored: for a name "abc" the span runs
                // from index 3 to the end of the text.
                SpannableString spannableName = new SpannableString(userName + "（可修改一次）");
                spannableName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.holo_orange_dark)), userName.length(), spannableName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                userNameView.setText(spannableName);
            } else {
                arrowUserNameView.setVisibility(View.INVISIBLE);
                userNameView.setText(userName);
            }
            nickNameView.setText(nickName + authStateSuffix);
            signNameView.setText(signature);
            // Region names are looked up only for a nonzero id; 0 shows empty text.
            areaView.setText(addressId == 0 ? "" : RegionUtil.INSTANCE.getRegionNames(addressId, 3));
            long picId = authInfo.picId;
            avatarView.loadAvatar(picId);
            int authenticationStatus = authInfo.authenticationStatus;
            // Statuses 0, 1, 4 and 5 show the go-verify prompt, 2 shows in progress, 3 shows
            // verified with the badge, and any other value leaves the views as they were.
            if (authenticationStatus == 0 || authenticationStatus == 1 || authenticationStatus == 4 || authenticationStatus == 5) {
                guideStateView.setText("去认证");
                guideImageView.setVisibility(View.VISIBLE);
                guideAuthImageView.setVisibility(View.GONE);
            } else if (authenticationStatus == 2) {
                guideStateView.setText("认证中");
                guideImageView.setVisibility(View.INVISIBLE);
                guideAuthImageView.setVisibility(View.GONE);
            } else if (authenticationStatus == 3) {
                guideAuthImageView.setVisibility(View.VISIBLE);
                guideAuthImageView.setImageResource(R.drawable.ic_authentication_state);
                guideStateView.setText("已认证");
                guideImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a profile, the fields are blanked so the later null checks in updateUserInfo
            // see empty strings; a failure reading the stored area code is ignored.
            nickName = "";
            signature = "";
            personalDataView.setText(getString(R.string.not_set));
            arrowUserNameView.setVisibility(View.INVISIBLE);
            userNameView.setText("");
            nickNameView.setText("");
            signNameView.setText("");
            try {
                addressId = SpUtils.getAreaCode();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 选择性别
     */
    private void showGenderPicker() {
        // The dialog is built once and reused, so its listener always writes into this activity.
        if (null == genderDialog) {
            genderDialog = new GenderSelectDialog(this, new GenderSelectDialog.GenderSelectListener() {
                @Override
                public void onGenderSelected(String gender, boolean isInit) {
                    // Any label containing the male character maps to 1; every other label maps to
                    // 2, and only a real change is saved.
                    int genderInt = gender.contains("男") ? 1 : 2;
                    if (UserInfoActivity.this.gender != genderInt) {
                        UserInfoActivity.this.gender = genderInt;
                        saveUserInfo();
                    }
                }
            });
        }
        genderDialog.show();
    }

    /**
     * 裁剪照片
     */
    private void startCropPhoto(String sourcePath) {
        if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
            // The crop output is named by user id, so each new crop reuses one file.
            String destPath = FilePaths.getAvatarCropDir() + File.separator + authInfo.userId + ".jpg";
            // The old crop file is removed first, so the exists check on the crop result sees only
            // a fresh output.
            if (new File(destPath).exists()) {
                new File(destPath).delete();
            }
            // Asks for a 1:1 crop.
            PhotoPickUtil.doCropPhotoReturnData(this, sourcePath, destPath, 1, 1, REQUEST_CROP_PHOTO);
        }
    }

    /**
     * 显示本地头像
     */
    private void showLocalAvatar(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The path is stored before loading, so saveUserInfo sees a pending avatar.
            localAvatarPath = path;
            avatarView.loadImageWithSize(path, 320);
        }
    }

    /**
     * 上传本地图像
     */
    private void uploadLocalAvatar(final int picType) {
        // picType 1 marks the first upload attempt and 2 the retry; a missing temp file skips the
        // upload and passes picture id 0 on.
        if (new File(FilePaths.getUserIconTempPath()).exists()) {
            OkHttpUtil.uploadFileToEvrorel(mActivity, new File(FilePaths.getUserIconTempPath()), 0, new FileUploadCallback() {
                @Override
                public void onBeforeUIThread() {

                }

                @Override
                public void uploadProgressUIThread(long currentSize, long totalSize, float progress, long networkSpeed) {

                }

                @Override
                public void onAfterUIThread(long fileId, int netErr, @Nullable String json, @Nullable Exception e) {
                    dismissLoading();
                    // Success or failure both go on to applyPlatformAvatar, with the new file id
                    // or with 0 so it can retry or report the failure.
                    if (fileId > 0) {
                        if (pendingPlatformInfo != null) {
                            applyPlatformAvatar(fileId, pendingPlatformInfo.gender, picType);
                        }
                    } else {
                        if (pendingPlatformInfo != null) {
                            applyPlatformAvatar(0, pendingPlatformInfo.gender, picType);
                        }
                    }
                }
            });
        } else {
            if (pendingPlatformInfo != null) {
                applyPlatformAvatar(0, pendingPlatformInfo.gender, picType);
            }
            dismissLoading();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCallInfoUpdate event) {
        // A call-info change may lead to the rating dialog, which decides on its own whether to
        // show.
        GradeDialog.showIfNeeded(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventIdentityAuthenticationSuccess event) {
        // Changes only an already loaded wallet: status 1 is set by hand and the verified name
        // from the event is shown without a new request.
        if (walletInfo != null && event != null) {
            event.getData();
            walletInfo.identityAuthStatus = 1;
            walletInfo.name = event.getData().name;
            walletNameView.setText(walletInfo.isIdentitySuccess() ? walletInfo.name : "未实名认证");
        }

    }

    public static void start(Activity activity) {
        // Starts with task 0, so no automatic action runs on first resume.
        start(activity, 0);
    }

    public static void start(Activity activity, int performTask) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(EXTRA_PERFORM_TASK, performTask);
        IntentUtil.startActivity(activity, intent);
    }

    /**
     * 从授权登录开启
     */
    public static void startWithPlatform(Context context, Class cls, PlatformInfo platformInfo) {
        // The caller chooses the target class; the static field is set before the start so that
        // screen's first onResume can see it.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        pendingPlatformInfo = platformInfo;
        IntentUtil.startActivity(context, intent);
    }

    public static void startWithNewUserFlag(Context context, boolean isNewUser, Class cls) {
        // The new-user flag goes through the Intent, unlike the static platform info.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IS_NEW_USER, isNewUser);
        intent.setClass(context, cls);
        IntentUtil.startActivity(context, intent);
    }

    private void showShareDialog(AuthInfo user) {
        new QRCodeDialog(this, user, new QRCodeDialog.Callback2() {
            @Override
            public void onShare(Bitmap bitmap) {
                // Both share and save write the bitmap as JPEG with quality 60.
                BitmapUtils.saveJpgBitmapToCachePathAndShare(shareUtil, bitmap, 60);
            }

            @Override
            public void onSave(Bitmap bitmap) {
                BitmapUtils.saveJpgBitmapToExportPath(bitmap, 60);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    private void updateUserInfo(long picIdL) {
        // A value below 1 keeps the current picture, so callers pass 0 for no new avatar.
        final long picId = picIdL < 1 ? authInfo.picId : picIdL;
        final String nick = nickName == null ? "" : nickName;
        final String sign = signature == null ? "" : signature;
        final int addrId = addressId;
        final int sex = gender;
        // Fields are joined as key=value pairs with "||"; for signature "hi", region 12 and gender
        // 1 the start is "signature=hi||addressId=12||gender=1".
        String params = "signature=" + sign + "||addressId=" + addrId + "||gender=" + sex;
        if (authInfo != null) {
            // With a profile loaded, nickname and picture id are sent only when they changed;
            // without one, both are always appended.
            if (!StringFormatUtil.isEqual(nick, authInfo.nikeName)) {
                params = params + "||nickName=" + nick;
            }
            if (authInfo.picId != picId) {
                params = params + "||picId=" + picId;
            }
        } else {
            params = params + "||nickName=" + nick + "||picId=" + picId;
        }
        UserAPI.updateUserInfo(this, params, new HttpCallback<HttpResult>() {
            @Override
            public void onBeforeUIThread() {
                showLoading(getString(R.string.user_data_2));
            }

            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int netErr, @Nullable String msg, @Nullable Exception e) {
                dismissLoading();
                // On success the sent values are written back to the shared profile, the region is
                // stored locally, and guide data is reloaded, since a change can alter the review
                // state.
                if (netErr == 0) {
                    ToastManager.showText(getString(R.string.update_succeed), false);
                    authInfo.nikeName = nick;
                    authInfo.picId = picId;
                    authInfo.signature = sign;
                    authInfo.addressId = addrId;
                    authInfo.sex = gender;
                    // Status 2 shows female and any other value shows male.
                    genderView.setText(authInfo.sex == 2 ? "女" : "男");
                    AuthManager.getInstance().setAuthInfo(authInfo);
                    SpUtils.setAreaCode(addressId);
                    guideAuthentications = null;
                    loadGuideAuthentications();
                } else {
                    // On failure the region label is reset from the stored area code; the other
                    // edited fields keep their new values.
                    addressId = SpUtils.getAreaCode();
                    areaView.setText(RegionUtil.INSTANCE.getRegionNames(addressId, 3));
                    ToastManager.showText(getString(R.string.update_failure) + ":" + msg, true);
                }
            }
        });
    }

    /**
     * 下载平台的头像进行上传
     *
     * @param url 头像的网址
     */
    private void downloadAndUploadAvatar(String url) {
        // Runs on the background thread from onResume; a nonzero state means the file was saved
        // and gets uploaded as attempt 1, and zero goes straight to applying no picture with type
        // 2.
        if (null != url) {
            int downloadState = FileUtil.downloadAndSave(url, FilePaths.getUserIconTempPath());
            if (downloadState != 0) {
                // Shows the loading message before the upload starts, and each exit path of
                // uploadLocalAvatar closes it.
                showLoading(getString(R.string.user_data_0) + "...");
                uploadLocalAvatar(1);
            } else {
                applyPlatformAvatar(0, pendingPlatformInfo.gender, 2);
            }
        }
    }

    /**
     * 设置第三方平台的头像
     */
    private void applyPlatformAvatar(long picId, String gender, final int picType) {
        // Writes the platform picture id and gender onto the stored profile: "m" gives 1, and
        // every other value, including null, gives 2.
        AuthManager am = AuthManager.getInstance();
        final AuthInfo ai = am.getAuthInfo();
        if (ai != null) {
            ai.picId = picId;
            if ("m".equals(gender)) {
                ai.sex = 1;
            } else {
                ai.sex = 2;
            }
            // Sends nickname, gender and picture id as "||" pairs, so the nickname goes unchanged
            // and the picture may be 0.
            UserAPI.updateUserInfo(this, "nickName=" + ai.nikeName + "||gender=" + ai.sex + "||picId=" + ai.picId, new HttpCallback<HttpResult>() {
                @Override
                public void onBeforeUIThread() {
                    showLoading(getString(R.string.track_file_2));
                }

                @Override
                public void onAfterUIThread(@Nullable HttpResult result, int netErr, @Nullable String msg, @Nullable Exception e) {
                    if (netErr == 0) {
                        // The stored profile is refreshed only on success; the static platform
                        // info is then cleared so the import won't run again.
                        AuthManager.getInstance().setAuthInfo(ai);
                        authInfo = AuthManager.getInstance().getAuthInfo();
                        if (authInfo != null) {
                            refreshViews();
                            pendingPlatformInfo = null;
                        }
                    }
                    dismissLoading();
                }
            });
        }
        // The retry chain ends here: with a failed download, upload or apply it goes download,
        // attempt 1, attempt 2, and then a second zero id with type 2 shows the could-not-load
        // toast.
        if (picId == 0 && picType == 1) {// 需要上传文件到服务器
            uploadLocalAvatar(2);
        } else if (picId == 0 && picType == 2) {// 第三方平台头像加载失败
            ToastManager.showText("无法加载用户头像", false);
        }
    }

}
