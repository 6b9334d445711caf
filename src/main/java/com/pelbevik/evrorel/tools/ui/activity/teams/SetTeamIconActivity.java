/*
 * Shows a team's or a user's picture full screen and lets the team creator replace it. A change
 * runs camera or gallery picking, then a square crop, then loadLocalIcon builds a rounded bitmap
 * and uploadIcon sends the file. IconUploadCallback reports back, and updateTeamPic writes the new
 * picture id to the server and to the local team database. Tapping the image toggles the title bar
 * and change controls, and the more menu saves the shown image to the phone. When the activity
 * finishes after a new icon was decoded, the rounded bitmap is posted as an event, and on destroy
 * the cropped file is deleted.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelbevik.android.entity.input.ZTeamModifyInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventTeamHeadPicChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.util.List;

import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import me.panpf.sketch.Sketch;

public class SetTeamIconActivity extends BaseActivity {
    /**
     * Each code is drawn from RequestCodeGenerator when the class loads, and onActivityResult
     * tells the take, pick and crop results apart by them.
     */
    public static final int REQUEST_TAKE_PHOTO = RequestCodeGenerator.generate();
    public static final int REQUEST_PICK_PHOTO = RequestCodeGenerator.generate();
    public static final int REQUEST_CROP_PHOTO = RequestCodeGenerator.generate();
    /**
     * launch sets exactly one of these keys. A team id puts the screen in team mode; a picture id
     * alone shows a user picture with no team.
     */
    public static String EXTRA_TEAM_ID = "TEAMS_ID";
    public static String EXTRA_USER_PIC_ID = "USER_PIC_ID";
    private TitleBar titleBar;
    /**
     * Package-private so IconUploadCallback can set the uploaded path on it.
     */
    LargeImageView iconImageView;
    private Button changeIconButton;
    private ImageView titleBarAction;
    private ImageView iconOverlay;
    private View dividerLine;
    private ZTeamInfoApp team;
    private Long teamId;
    /**
     * Read only when the team id extra is missing or not positive, and used only for the first
     * display in onResume.
     */
    private Long userPicId;

    private void iniView() {
        titleBar = (TitleBar) getViewById(R.id.titleBar);
        titleBar.setTransparentStyle();
        titleBarAction = titleBar.addBackButton(this);
        // The more button opens a sheet with one item, which saves the currently shown image.
        iconOverlay = titleBar.addMoreButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(mActivity)
                        .buildView()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(mActivity.getString(R.string.save_in_phone), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        String uriString = iconImageView.getUrlOrPath();
                                        if (!TextUtils.isEmpty(uriString)) {
                                            // A local file, such as a freshly cropped icon, is
                                            // exported as it is. A URL is instead looked up in
                                            // Sketch's disk cache below.
                                            if (FileUtil.isFilePathAndExist(uriString)) {//如果是本地路径，直接复制文件保存
                                                IntensifyFileUtil.exportPicture(uriString, true);
                                                return;
                                            }
                                            // Any exception from the cache lookup or the export is
                                            // logged, and nothing is saved.
                                            try {
                                                File cacheFile = Sketch.with(mActivity).getConfiguration().getDiskCache().get(uriString).getFile();
                                                if (cacheFile.exists()) {
                                                    IntensifyFileUtil.exportPicture(cacheFile.getAbsolutePath(), true);
                                                }
                                            } catch (Exception e) {
                                                LogUtil.e(getClass(), e.toString());
                                            }
                                        }
                                    }
                                }).show();
            }
        });
        iconImageView = (LargeImageView) getViewById(R.id.ivTeamIcon);
        changeIconButton = (Button) getViewById(R.id.ivChangeTeamIcon);
        dividerLine = getViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);
    }

    @Override
    public void finish() {
        // roundedIcon is set only by loadLocalIcon, so the event fires only after a new icon was
        // decoded in this session, even if its upload later failed.
        super.finish();
        if (roundedIcon != null)
            EventUtil.post(new EventTeamHeadPicChange(roundedIcon, team.zTeamId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results both lead to cropping. For the gallery, only the first
        // selected item is used.
        if (requestCode == REQUEST_TAKE_PHOTO) {//拍照
            String path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
            if (!TextUtils.isEmpty(path)) {
                startCrop(path);
            }
        } else if (requestCode == REQUEST_PICK_PHOTO) {//图库
            List<ImageBean> photos = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            if (!photos.isEmpty()) {
                startCrop(photos.get(0).getLocalFilePath());
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) { //裁剪后的图片
            // The crop result's second element is taken as the output path. It is loaded only if
            // that file exists.
            String[] params = PhotoPickUtil.onCropPhotoResult(data);
            if (params != null && params.length > 1 && new File(params[1]).exists()) {
                loadLocalIcon(params[1]);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tap on the image hides or shows the title bar buttons and the creator's controls
        // through toggleIconVisibility.
        iconImageView.getSketchImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleIconVisibility();
            }
        });
    }

    /**
     * Records the click with BehaviorLogManager, then for the change button opens a picker that
     * answers with REQUEST_TAKE_PHOTO or REQUEST_PICK_PHOTO.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.ivChangeTeamIcon:
                PhotoPickUtil.doPickPhoto(this, SetTeamIconActivity.REQUEST_TAKE_PHOTO, SetTeamIconActivity.REQUEST_PICK_PHOTO, 1);
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//如果当前是自动旋转，则旋屏
        // The orientation request follows the system auto-rotate setting: sensor rotation when it
        // is on, fixed portrait when it is off.
        if (PublishHelper.isAutoRotateOn())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_team_icon);
        iniView();
        // Must run after iniView, because it sets the visibility of the divider and button that
        // iniView looks up.
        loadTeamInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // localIconPath is the cropped file from loadLocalIcon, deleted here once the screen goes
        // away.
        if (!TextUtils.isEmpty(localIconPath)) {//图片清理
            FileUtil.deleteFile(localIconPath);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume loads the picture, so returning from the picker or crop screens
        // does not overwrite a newly loaded icon. Team mode uses team.pic_id; otherwise userPicId,
        // or 0 for the placeholder.
        if (isFirstResume()) {
            if (team == null)
                showPicId(userPicId != null ? userPicId : 0L);
            else
                showPicId(team.pic_id);
        }
    }

    private Bitmap roundedIcon;
    private String localIconPath;

    //加载本地图片
    private void loadLocalIcon(String path) {
        if (!TextUtils.isEmpty(path)) {
            // If the cropped file cannot be decoded, nothing is stored and no upload starts.
            Bitmap srcIcon = BitmapDecodeUtil.decodeBitmapFromFile(mActivity, new File(path), 600 * 600);
            if (srcIcon != null) {
                Bitmap icon = BitmapDecodeUtil.decodeBitmapFromResource(mActivity, R.drawable.ic_100_w, 120 * 120);
                roundedIcon = BitmapUtils.getRoundedCornerBitmap(srcIcon, icon, 5);
                // Recorded so onDestroy can delete the file. The upload then starts at once with
                // the same path.
                localIconPath = path;
                uploadIcon(path);
            }
        }
    }

    /**
     * 图片裁切
     */
    private void startCrop(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // The output file name is the current time in milliseconds inside the avatar crop
            // folder. Any file already there is removed before a 1:1 crop is requested.
            String cropPath = FilePaths.getAvatarCropDir() + File.separator + System.currentTimeMillis() + ".jpg";
            if (new File(cropPath).exists()) {
                new File(cropPath).delete();
            }
            PhotoPickUtil.doCropPhotoReturnData(this, path, cropPath, 1, 1, REQUEST_CROP_PHOTO);
        }
    }

    private void loadTeamInfo() {
        teamId = getIntentLong(EXTRA_TEAM_ID, 0L);
        // Only a positive team id loads the team from the local database. Otherwise team stays
        // null, isCreator is false and the change controls stay hidden.
        if (teamId > 0) {
            team = ZTeamInfoAppDB.getInstance().query(teamId);
        } else userPicId = getIntentLong(EXTRA_USER_PIC_ID, 0L);
        if (isCreator())// 如果是创始人
        {
            dividerLine.setVisibility(View.VISIBLE);
            changeIconButton.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
            changeIconButton.setVisibility(View.GONE);
        }
    }

    private boolean isCreator() {
        // True only when the team exists and its userId equals the creator's userId.
        return team != null && team.userId == team.getCreaterInfo().userId;
    }

    private void toggleIconVisibility() {
        // Buttons visible means hide them all, gone means show them all; the divider and change
        // button change only for the creator.
        if (titleBarAction.getVisibility() == View.VISIBLE) {
            titleBarAction.setVisibility(View.GONE);
            iconOverlay.setVisibility(View.GONE);
            if (isCreator()) {
                dividerLine.setVisibility(View.GONE);
                changeIconButton.setVisibility(View.GONE);
            }
        } else if (titleBarAction.getVisibility() == View.GONE) {
            titleBarAction.setVisibility(View.VISIBLE);
            iconOverlay.setVisibility(View.VISIBLE);
            if (isCreator()) {
                dividerLine.setVisibility(View.VISIBLE);
                changeIconButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isTeamId picks the extra key; for example, launch(ctx, 42, true) opens team 42, and false
     * treats 42 as a picture id.
     */
    public static void launch(Context context, long id, boolean isTeamId) {
        Intent intent = new Intent(context, SetTeamIconActivity.class);
        if (isTeamId)
            intent.putExtra(EXTRA_TEAM_ID, id);
        else intent.putExtra(EXTRA_USER_PIC_ID, id);

        IntentUtil.startActivity(context, intent);
    }

    /**
     * Package-private so RetryUploadConfirm can call it again. An empty or missing path skips the
     * upload and goes straight to updateTeamPic(0).
     */
    void uploadIcon(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (new File(path).exists())
                OkHttpUtil.uploadFileToEvrorel(mActivity, new File(path), 0, new IconUploadCallback(this, path));
            else updateTeamPic(0);
        } else updateTeamPic(0);
    }

    /**
     * A positive id loads the download URL. Otherwise there is a default avatar without a team, or
     * the team placeholder with one.
     */
    private void showPicId(long pic_id) {
        if (pic_id > 0) {
            iconImageView.setUrlOrPath(HttpUrlUtil.getDownloadFileUrl(pic_id, (byte) 92));
            iconImageView.setImagePreview("");
        } else if (team == null) {
            iconImageView.setImagePreviewSized("", R.drawable.ic_default_avatar);
        } else
            iconImageView.setImagePreviewSized("", R.mipmap.ic_team_head);
    }

    private ZTeamModifyInfo modifyInfo;

    void updateTeamPic(long pic_id) {
        modifyInfo = new ZTeamModifyInfo();
        // A non-positive id falls back to the pic_id of a freshly constructed ZTeamModifyInfo.
        pic_id = pic_id > 0 ? pic_id : modifyInfo.pic_id;
        showLoading("正在更新队伍信息");
        modifyInfo.teamId = team.zTeamId;
        modifyInfo.name = team.name;
        modifyInfo.pic_id = pic_id;
        // The team's other fields are copied unchanged so that only the picture changes. pic_id is
        // updated on the in-memory team before the server answers.
        team.pic_id = pic_id;
        modifyInfo.locationShareTimePeriod = team.locationShareTimePeriod;
        modifyInfo.locationShareDistancePeriod = team.locationShareDistancePeriod;
        modifyInfo.desc = team.desc;
        modifyInfo.privacyLevel = team.privacyLevel;
        ZTeamProxy.modifyTeam(modifyInfo, new OnResultTListener() {
            @Override
            public void onResponse(short commandId, int resultCode, String msg, Object obj) {
                dismissLoading();
                // The team is saved to the local database only when the result code is 0; a
                // failure only shows a toast with the server message.
                if (resultCode == 0) {
                    ToastManager.showText(getString(R.string.update_succeed), false);
                    ZTeamInfoAppDB.getInstance().createOrUpdate(team, true);
                } else
                    ToastManager.showText(getString(R.string.update_failure) + ":" + msg, true);
            }
        });
    }
}
