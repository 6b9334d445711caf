/*
 * Lets a new user finish their profile by choosing an avatar, a nickname and a gender, then saves
 * them to the server. onCreate reads the optional PlatformInfo extra, builds the views, then fills
 * them from the cached AuthInfo. A picked avatar goes camera or gallery, then crop, then
 * setLocalAvatar, which stores its path in localAvatarPath. On submit, submitInfo uploads that
 * file first if there is one, and saveUserInfo then sends the profile. Every finishing path opens
 * UserInfoActivity with the new-user flag. If there is no server avatar, a third-party icon is
 * downloaded and uploaded in the background.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.ProgressCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.models.SexType;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog.ButtonListener;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 完善账户信息 Activity
 */
public class PerfectAccountInformationActivity extends TemplateActivity {

    // 相机拍照结果
    public static final int REQUEST_CODE_CAMERA = RequestCodeGenerator.generate();

    // 相册选择图片
    public static final int REQUEST_CODE_GALLERY = RequestCodeGenerator.generate();

    // 裁剪照片
    public static final int REQUEST_CODE_CROP = RequestCodeGenerator.generate();
    /**
     * Tapping it opens the same photo picker as avatarContainer.
     */
    private CircleAvatarImageView avatarView;// 头像选择

    /**
     * Maximum nickname length as counted by StringUtils.getChineseCharLength, not by
     * String.length(); the toast in nickNameLimitWatcher hardcodes the same 20.
     */
    private static final int MAX_NICK_LENGTH=20;

    //头像选择容器
    private View avatarContainer;
    private TextView pictureHint;
    private EditText nickNameEdit;//昵称
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton womanRadio;

    /**
     * Cached account info read in initData; submitInfo compares against it to detect unchanged
     * input, and saveUserInfo falls back to its picId.
     */
    private AuthInfo authInfo;//账户信息
    /**
     * Third-party account data from the "info" extra; may be null, in which case no third-party
     * avatar is fetched.
     */
    private PlatformInfo platformInfo;
    /**
     * Only a starting value: submitInfo overwrites it from the checked radio button before
     * anything is sent.
     */
    @SexType.Sex
    private int gender = 2;//默认为女性

    /**
     * Set only by setLocalAvatar after a crop whose output file exists; while empty, submitInfo
     * sends no upload.
     */
    private String localAvatarPath;// 裁剪后的头像本地路径

    /**
     * 初始化数据
     */
    private void initData() {
        // This must run after initView, because every branch below writes to views that initView
        // looks up.
        authInfo = AuthManager.getInstance().getAuthInfo();
        if(null != authInfo){
            if (!TextUtils.isEmpty(authInfo.nikeName)) {
                nickNameEdit.setText(authInfo.nikeName);
                nickNameEdit.requestFocus();
                nickNameEdit.setSelection(nickNameEdit.length());//移动光标到末尾
            }

            // A server-side avatar id wins; the third-party icon is used only when there is no id
            // and the icon URL is non-empty.
            if (authInfo.picId > 0) {
                pictureHint.setVisibility(View.GONE);
                setAvatarById(authInfo.picId);
            } else if (null != platformInfo && !TextUtils.isEmpty(platformInfo.icon)) {
                downloadThirdPartyAvatar(platformInfo.icon);
            }

            // Same mapping as submitInfo uses: 2 checks the woman button, any other value
            // (including 0 or 1) checks male.
            if (authInfo.sex == 2) {
                womanRadio.setChecked(true);
            } else {
                maleRadio.setChecked(true);
            }
        }
    }

    /**
     * 初始化视图组件
     */
    private void initView() {
        this.titleBar.setTitle("完善资料");
        this.titleBar.addRightText(getString(R.string.accomplish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
        // Both the container and the avatar image open the picker, so tapping either part of the
        // row works.
        avatarContainer = getViewById(R.id.llAvatar);
        avatarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rapid repeat taps so the picker is not launched twice.
                if (AppUtil.isFastClick()) {
                    return;
                }
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
                PhotoPickUtil.doPickPhoto(PerfectAccountInformationActivity.this, REQUEST_CODE_CAMERA, REQUEST_CODE_GALLERY, 1);
            }
        });

        avatarView = (CircleAvatarImageView) getViewById(R.id.civAvatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
                PhotoPickUtil.doPickPhoto(PerfectAccountInformationActivity.this, REQUEST_CODE_CAMERA, REQUEST_CODE_GALLERY, 1);
            }
        });
        genderGroup = (RadioGroup) getViewById(R.id.rgContainer);
        nickNameEdit = (EditText) getViewById(R.id.etNickName);
        // Attached here so that initData's setText of a stored nickname is also held to the length
        // limit.
        nickNameEdit.addTextChangedListener(nickNameLimitWatcher);
        maleRadio = (RadioButton) getViewById(R.id.rbMale);
        womanRadio = (RadioButton) getViewById(R.id.rbWoman);
        pictureHint = (TextView) getViewById(R.id.tvPicture);
    }


    TextWatcher nickNameLimitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            String content = s.toString();
            // For example, if a paste pushes the count to 23, the text is cut to the prefix
            // returned by limitedCharLength, and a toast is shown.
            if (StringUtils.getChineseCharLength(content) > MAX_NICK_LENGTH) {
                String newContent = StringUtils.limitedCharLength(content, MAX_NICK_LENGTH);
                // Trims the Editable in place rather than calling setText, so the cursor and the
                // listener stay attached; the delete calls this method again with the shortened
                // text.
                s.delete(newContent.length(), s.length());
                ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", "20"), false);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA) {
            String photoPath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
            if (!TextUtils.isEmpty(photoPath)) {
                cropPickedPhoto(photoPath);
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            // Only the first picked item is used; an empty list leaves the current avatar
            // unchanged.
            List<ImageBean> imagePaths = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            if (!imagePaths.isEmpty()) {
                cropPickedPhoto(imagePaths.get(0).getLocalFilePath());
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            String[] photos = PhotoPickUtil.onCropPhotoResult(data);
            // The cropped file path is read from index 1, so a result with fewer than two entries,
            // or a missing file, is ignored.
            if (null != photos && photos.length > 1) {
                if (new File(photos[1]).exists()) {
                    setLocalAvatar(photos[1]);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; like a skipped or finished submit, it moves
        // on to UserInfoActivity as a new user.
        UserInfoActivity.startWithNewUserFlag(this, true, UserInfoActivity.class);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_account_information);
        // The key "info" matches the one written by start().
        platformInfo = (PlatformInfo) getIntent().getSerializableExtra("info");
        initView();
        initData();
    }

    /**
     * 设置头像图片
     */
    private void setAvatarById(long avatar) {
        avatarView.loadAvatar(avatar);

    }

    /**
     * 裁剪本地图片
     */
    private void cropPickedPhoto(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File originFile = new File(path);
        if (!originFile.exists()) {
            return;
        }
        // The timestamp gives each crop its own file name, so a later crop does not overwrite the
        // file still shown as the avatar.
        String cropPath = FilePaths.getAvatarCropDir() + File.separator + System.currentTimeMillis() + ".jpg";
        File cropFile = new File(cropPath);
        if (cropFile.exists()) {
            cropFile.delete();
        }
        // The 1, 1 arguments request a square crop, and the result comes back through
        // onActivityResult under REQUEST_CODE_CROP.
        PhotoPickUtil.doCropPhotoReturnData(this, path, cropPath, 1, 1, REQUEST_CODE_CROP);
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        int checkedId = genderGroup.getCheckedRadioButtonId();
        // Any state other than rbMale checked, including nothing checked, counts as woman (2).
        gender = checkedId == R.id.rbMale ? 1 : 2;//男为 1，女为 2
        // Nothing changed (no new avatar, same nickname, same sex), so the screen moves on without
        // a network call. If authInfo is null this shortcut never applies.
        if (null != authInfo && TextUtils.isEmpty(localAvatarPath)
                && nickNameEdit.getText().toString().equals(authInfo.nikeName)
                && gender == authInfo.sex) {
            UserInfoActivity.startWithNewUserFlag(this, true, UserInfoActivity.class);
            finish();
            return;
        }

        if(!TextUtils.isEmpty(localAvatarPath)) {//如果有设置头像，则需要将头像上传到服务端
            if(new File(localAvatarPath).exists()) {
                // Asynchronous upload. On success the returned file id goes into saveUserInfo; on
                // failure a dialog lets the user save without the new avatar, and cancelling
                // leaves them on this screen.
                OkHttpUtil.uploadFileToEvrorel(this, new File(localAvatarPath), 0, new FileUploadCallback() {
                    @Override
                    public void onBeforeUIThread() {
                        showLoading(getString(R.string.user_data_0) + "...");
                    }

                    @Override
                    public void uploadProgressUIThread(long currentBytes, long totalBytes, float progress, long speed) {
                        // For example, progress 0.37 displays as the upload label followed by "37
                        // %".
                        showLoading(getString(R.string.user_data_0) + (int) (progress * 100) + " %");
                    }

                    @Override
                    public void onAfterUIThread(long fileId, int code, @Nullable String msg, @Nullable Exception e) {
                        dismissLoading();
                        if (fileId > 0) {
                            saveUserInfo(fileId);
                            // Runs after saveUserInfo has only started its request, which no
                            // longer needs the file.
                            FileUtil.deleteFile(localAvatarPath);// 头像上传成功后删除本地裁剪文件
                        } else {
                            new MessageDialog(PerfectAccountInformationActivity.this, PerfectAccountInformationActivity.this.getString(R.string.prompt), getString(R.string.user_data_1), new ButtonListener() {
                                @Override
                                public void ok() {
                                    saveUserInfo(0);
                                }

                                @Override
                                public void cancel() {
                                }
                            }).show();
                        }
                    }
                });
            }else{
                // The cropped file has gone missing, so only nickname and gender are saved, with
                // the existing picId as fallback.
                saveUserInfo(0);
            }
        }else{
            saveUserInfo(0);
        }
    }

    /**
     * 同步上传已下载的第三方账户头像，并更新用户头像
     */
    private void uploadAvatarSync() {
        // Runs inside the Callable that downloadThirdPartyAvatar hands to
        // BoltsUtil.excuteInBackground, so the blocking upload below runs there rather than on the
        // calling thread.
        if(new File(FilePaths.getUserIconTempPath()).exists()) {
            showLoading(getString(R.string.user_data_0) + "...");
            long picId = OkHttpUtil.uploadFileToEvrorelSync(null, new File(FilePaths.getUserIconTempPath()), 0, new ProgressCallback() {
                @Override
                public void progress(long currentBytes, long totalBytes, int progress, long speed) {
                }
            });
            if (picId > 0) {
                // The new picId is set on the cached AuthInfo before the request returns, but it
                // is stored through setAuthInfo only when the server answers with code 0.
                final AuthInfo info = AuthManager.getInstance().getAuthInfo();
                info.picId = picId;
                // Only the avatar field is sent here; nickname and gender are left to
                // saveUserInfo.
                UserAPI.updateUserInfo(null, "picId=" + info.picId, new HttpCallback<HttpResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable HttpResult httpResult, int code, @Nullable String message, @Nullable Exception e) {
                        if (code == 0) {
                            AuthManager.getInstance().setAuthInfo(info);
                        }
                    }
                });
            }
            dismissLoading();
        }
    }

    /**
     * Single entry point for this screen; platformInfo may be null.
     */
    public static void start(Context context, PlatformInfo platformInfo) {
        Intent intent = new Intent();
        intent.setClass(context, PerfectAccountInformationActivity.class);
        intent.putExtra("info", platformInfo);
        IntentUtil.startActivity(context, intent);
    }

    /*********************************** 设置用户头像************************************/

    /**
     * 设置手机里的图片
     */
    private void setLocalAvatar(String avatarPath) {
        // Deletes the previous crop first, so repeated avatar changes do not leave old crop files
        // behind.
        if(!TextUtils.isEmpty(localAvatarPath)){
            if(new File(localAvatarPath).exists()){
                new File(localAvatarPath).delete();
            }
        }
        // An empty path keeps the previous avatar path and image, even though the old file was
        // already deleted above.
        if (!TextUtils.isEmpty(avatarPath)) {
            this.localAvatarPath = avatarPath;
            avatarView.loadLocalImage(avatarPath, 150);
            pictureHint.setVisibility(View.GONE);
        }
    }

    /**
     * Sends nickname, optional picId and gender as a "||"-joined string. Example: nickname "Ann",
     * picId 42, female gives "nickName=Ann||picId=42||gender=2".
     */
    private void saveUserInfo(long picId){
        // 0 means "no new avatar", so the existing picId is kept instead of being cleared on the
        // server.
        if(picId<1){
            if(null != authInfo){
                picId = authInfo.picId;
            }
        }
        String params = "";
        String realname = nickNameEdit.getText().toString();
        if(TextUtils.isEmpty(realname)){
            realname = "";
        }
        String picIdParams = "";
        // If there is still no id, the picId pair is left out entirely, for example
        // "nickName=Ann||gender=2".
        if (picId>=1L) {
            picIdParams = "||picId=" + picId;
        }
        params = "nickName=" + realname+picIdParams + "||gender=" + gender;

        // Final copies so that the asynchronous callback records exactly the values that were
        // sent.
        final String  nickNameValue = realname;
        final long picIdValue = picId;
        UserAPI.updateUserInfo(this, params, new HttpCallback<HttpResult>() {
            @Override
            public void onBeforeUIThread() {
                showLoading(getString(R.string.user_data_2));
            }

            @Override
            public void onAfterUIThread(@Nullable HttpResult httpResult, int code, @Nullable String msg, @Nullable Exception e) {
                dismissLoading();
                if (code == 0) {
                    ToastManager.showText(getString(R.string.update_succeed),false);
                    AuthInfo info = AuthManager.getInstance().getAuthInfo();
                    if(null != info){
                        info.nikeName = nickNameValue;
                        info.picId = picIdValue;
                        info.sex = gender;
                        AuthManager.getInstance().setAuthInfo(authInfo);
                    }
                    //更新用户信息
                    AuthManager.getInstance().updateUserInfo(null, null);
                    UserInfoActivity.startWithNewUserFlag(PerfectAccountInformationActivity.this, true, UserInfoActivity.class);
                    finish();
                }else{
                    ToastManager.showText(getString(R.string.update_failure) +":"+ msg,true);
                }
            }
        });
    }

    /**
     * Downloads the third-party icon to the temp icon path on a background task, then hands it to
     * uploadAvatarSync; the toast is shown when downloadAndSave returns 0.
     */
    private void downloadThirdPartyAvatar(final String avatarUrl){
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Sets the process-wide default handler, so exceptions thrown on this worker
                // thread go to the app's handler.
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
                int code = FileUtil.downloadAndSave(avatarUrl, FilePaths.getUserIconTempPath());
                if(code!=0) {
                    uploadAvatarSync();
                }else{
                    ToastManager.showText("第三方账户头像获取失败",true);
                }
                return null;
            }
        });
    }
}
