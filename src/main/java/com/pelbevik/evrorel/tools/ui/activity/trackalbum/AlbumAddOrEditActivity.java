/*
 * Lets the user create a new track album, or edit the one passed in the EXTRA_ALBUM extra,
 * covering its name, description, privacy switch and cover image. A camera or gallery result is
 * sent to the cropper, and the cropped file's path is kept in coverFilePath and shown in the cover
 * view. Saving compares the form with the album and does nothing but close the screen when nothing
 * changed. Otherwise it first uploads a new cover, reusing ids cached by path, and then
 * submitAlbum creates or updates the album. On success it posts events and, for a new album, may
 * store a dynamic draft.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.FileUploadCallback;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumAdded;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicAlbumInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.AlbumNameInputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.location.SiteInfoUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 专辑添加或者编辑
 */
public class AlbumAddOrEditActivity extends TemplateActivity implements View.OnClickListener {

    /** 用于填充本页面的数据
     * 值为TrackAlbum对象*/
    public static final String EXTRA_ALBUM = "extra_album";
    /** 需要填充的内容 */
    private AutoLoadImageView ivAlbumCover;// 封面
    private TextView tvAlbumName;// 专辑名称
    private TextView tvAlbumDescription;// 专辑简介
    private ToggleButton swbAlbumPrivacy;// 公开or私密
    private CheckBox cbSyncDynamic;// 创建专辑动作是否同步到动态

    /** 与上个页面传递过来的专辑对象 */
    private volatile TrackAlbum album;

    /** 临时保存的封面图路径 */
    private String coverFilePath;
    /** 选取图片后的请求码 */
    public static final int REQUEST_TAKE_PHOTO = 200;// 拍照
    public static final int REQUEST_PICK_PHOTO = 201;// 选照片
    public static final int REQUEST_CROP_PHOTO = 202;// 裁剪
    /** 用户信息对象 */
    private AuthInfo authInfo;
    /** 相同封面已经上传过，不重复上传 */
    private HashMap<String, Long> uploadedCoverIds = new HashMap<String, Long>(3);

    /**
     * Camera and gallery results both lead into cropPhoto, which launches the cropper with
     * REQUEST_CROP_PHOTO. The crop result then comes back through this same method in its third
     * branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {// 拍照返回
            String imagePath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
            if (!TextUtils.isEmpty(imagePath)) {
                cropPhoto(imagePath);// 拍完照进入裁剪环节
            }
        } else if (requestCode == REQUEST_PICK_PHOTO) {// 选取图片
            List<ImageBean> files = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            // Only the first picked image is used. An empty result ends here with no crop.
            if (!files.isEmpty()) {
                cropPhoto(files.get(0).getLocalFilePath());// 选完照进入裁剪环节
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {// 封面裁剪完成
            String[] imagePaths = PhotoPickUtil.onCropPhotoResult(data);// 取第二个路径作为封面图
            // A crop result with fewer than two paths is ignored, as is one whose second file is
            // missing. The current cover then stays as it was.
            if (imagePaths != null && imagePaths.length > 1) {
                File file = new File(imagePaths[1]);
                if (file.exists()) {
                    // 先移除原来缓存
                    FileUtil.deleteFile(coverFilePath);
                    // The previous crop file is deleted just above, before its path is replaced.
                    // Only the latest crop is kept on disk, and onDestroy removes that one.
                    coverFilePath = imagePaths[1];
                    // 加载显示裁剪后图片
                    ivAlbumCover.loadScaledImage(imagePaths[1], ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Each click is logged with the behavior tracker before the view id is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        int i = v.getId();
        //▼同步到动态：
        if (i == R.id.cbSyncDynamic) {
            cbSyncDynamic.setChecked(cbSyncDynamic.isChecked());
        }
        //▼更换封面：
        else if (i == R.id.lyAlbumCover) {
            // Whichever photo source the user picks, the result returns through onActivityResult
            // under one of these two request codes.
            PhotoPickUtil.doPickPhoto(this, REQUEST_TAKE_PHOTO, REQUEST_PICK_PHOTO, 1);
        }
        //▼编辑专辑名称：
        else if (i == R.id.lyAlbumName) {
            final AlbumNameInputDialog nanmeInputDialog = new AlbumNameInputDialog(AlbumAddOrEditActivity.this, tvAlbumName.getText().toString(), new AlbumNameInputDialog.NameConfirmListener() {

                @Override
                public void onNameConfirmed(String str) {
                    // A blank or whitespace-only name is rejected and the old name stays. An
                    // accepted name is stored untrimmed, and saveAlbum trims it.
                    if (!TextUtils.isEmpty(str.trim())) {
                        tvAlbumName.setText(str);
                    } else {
                        showToastInfo("名称不能为空", true);
                    }
                }
            });
            nanmeInputDialog.show();
        }
        //▼编辑专辑简介：
        else if (i == R.id.lyAlbumDescription) {
            new InputDialog(AlbumAddOrEditActivity.this, 300, getString(R.string.album_description), tvAlbumDescription.getText().toString(), new InputDialog.InputCallback() {

                @Override
                public void onInputConfirmed(String content) {
                    // Confirmed text replaces the description as is, even when it is empty. The
                    // cancel callback leaves it unchanged.
                    tvAlbumDescription.setText(content);
                }

                @Override
                public void cancel() {

                }
            }).show();
        }
    }

    /*▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▌生命周期║▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album must be loaded before initViews. The title, field values, cover and sync
        // checkbox all read it.
        initAlbumFromIntent();
        setContentView(R.layout.activity_album_add_edit);
        // authInfo is read before initViews, which uses it to set the sync checkbox default.
        authInfo = AuthManager.getInstance().getAuthInfo();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the last cropped cover file, if any, when the screen goes away.
        FileUtil.deleteFile(coverFilePath);
    }

    /*▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▌逻辑║▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄*/
    private void initAlbumFromIntent() {
        // With no extra this becomes a fresh album with privacy 0 and cover 0. The rest of the
        // class treats an albumId below 1 or equal to 0 as add mode.
        album = (TrackAlbum) getIntent().getSerializableExtra(EXTRA_ALBUM);
        if (album == null) {
            album = new TrackAlbum();
            album.privacy = 0;
            album.cover = 0;
        }
    }

    /**
     * 保存初始信息
     */
    private void saveAlbum() {
        //▼验证内容：
        if (TextUtils.isEmpty(((String) tvAlbumName.getText()).trim())) {
            // An empty name stops the save with a toast, and nothing is uploaded.
            showToastInfo(R.string.track_album_name, true);
        } else {
            //▼内容是否有更新：
            String name = TextViewUtil.getContent(tvAlbumName).trim();
            String description = TextViewUtil.getContent(tvAlbumDescription).trim();
            boolean isPublic = swbAlbumPrivacy.isChecked();
            // The privacy part counts as unchanged only when the switch state equals
            // album.privactAlbum(), the same mapping initViews used to set the switch. For
            // example, a private album whose switch is still checked gives isPublic true, so both
            // clauses hold. A null album.name or album.desc never equals the trimmed text, so a
            // new album always counts as modified.
            boolean isModify = !(coverFilePath == null //未修改封面
                    && name.equals(album.name) //名称未修改
                    && description.equals(album.desc) //简介未修改
                    && (album.privactAlbum() || !isPublic) //隐私设置未修改
                    && (!album.privactAlbum() || isPublic));
            // When nothing changed the screen just finishes and no request is sent.
            if (isModify) {
                //▼先上传封面，再去更新内容：
                if (coverFilePath != null && new File(coverFilePath).exists()) {
                    // 相同封面已经上传过，则直接使用
                    if (uploadedCoverIds.containsKey(coverFilePath)) {
                        // The cache is keyed by file path. A retry after a failed submit reuses
                        // the earlier upload's id instead of sending the same cover again.
                        Long coverId = uploadedCoverIds.get(coverFilePath);
                        submitAlbum(name, description, album.albumId, coverId, isPublic);
                    } else {
                        // 上传文件
                        OkHttpUtil.uploadFileToEvrorel(mActivity, new File(coverFilePath), 0, new FileUploadCallback() {
                            @Override
                            public void onAfterUIThread(long fileId, int httpCode, @Nullable String msg, @Nullable Exception e) {
                                // The upload's loading view is closed here, and submitAlbum then
                                // opens its own.
                                dismissLoading();
                                // A fileId of 0 or below means the upload failed. A toast is shown
                                // and the user stays on the form.
                                if (fileId > 0) {
                                    uploadedCoverIds.put(coverFilePath, (fileId));
                                    // When the uploaded file is the default album cover, its
                                    // server id is also kept in preferences under this key.
                                    if (coverFilePath.equals(FilePaths.getDefaultAlbumCoverPath())) {
                                        SpUtils.setLong("KEY_DEFAULT_ALBUM_COVER_ID", fileId);
                                    }
                                    // The name, description and privacy captured when Save was
                                    // pressed are submitted, not the form's values at callback
                                    // time.
                                    submitAlbum(name, description, album.albumId, fileId, isPublic);
                                } else {
                                    ToastManager.showText(getString(R.string.album_add_text_2), false);
                                }
                            }

                            @Override
                            public void onBeforeUIThread() {
                                showLoading(getString(R.string.album_add_text_1) + "...");
                            }

                            @Override
                            public void uploadProgressUIThread(long currentSize, long allSize, float percent, long speedPerSecond) {
                                // percent is scaled by 100 and truncated to int, so 0.425 shows as
                                // "42 %".
                                showLoading(getString(R.string.album_add_text_1) + (int) (percent * 100f) + " %");
                            }
                        });
                    }
                } else {
                    // With no new cover, or with its file gone, the album's current cover id is
                    // sent again, which is 0 for a new album.
                    submitAlbum(name, description, album.albumId, album.cover, isPublic);//直接提交
                }
            } else {
                finish();///返回到上一个页面
            }

        }
    }

    /**
     * ▼视图初始化
     */
    private void initViews() {
        ivAlbumCover = getViewById(R.id.ivAlbumCover);
        tvAlbumName = getViewById(R.id.tvAlbumName);
        tvAlbumDescription = getViewById(R.id.tvAlbumDescription);
        swbAlbumPrivacy = getViewById(R.id.swbAlbumPrivacySetUp);



        // An albumId below 1 picks the "add" title, and any other value picks the "editor" title.
        titleBar.setTitle(getString(album.albumId < 1 ? R.string.album_add : R.string.album_editor));
        titleBar.addBackButton((Activity) this);
        titleBar.addRightText(getString(R.string.save1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isUseable()) {
                    // The network check comes first, and saveAlbum runs only when a connection is
                    // usable.
                    saveAlbum();
                } else {
                    ToastManager.showText(getString(R.string.network_anomaly), false);
                }
            }
        });

        if (album.privactAlbum()) {
            // The switch is checked exactly when the album is private. saveAlbum relies on this
            // mapping to detect privacy changes.
            swbAlbumPrivacy.setChecked(true);
        } else {
            swbAlbumPrivacy.setChecked(false);
        }
        if (!TextUtils.isEmpty(album.name)) {
            tvAlbumName.setText(album.name);
        }
        if (!TextUtils.isEmpty(album.desc)) {
            tvAlbumDescription.setText(album.desc);
        }

        // 显示专辑封面
        long coverId = album.cover;
        // The current cover is loaded by its server id through a download URL built from that id.
        ivAlbumCover.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(coverId, (byte) 121),
                ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);

        cbSyncDynamic = findViewById(R.id.cbSyncDynamic);
        // The sync-to-dynamic option is shown only when adding. Its default comes from the stored
        // autoDynamicByAlbum preference, and a null authInfo leaves it unchecked.
        if (album.albumId < 1) {// 添加专辑，需要同步到动态选择
            cbSyncDynamic.setVisibility(View.VISIBLE);
            // Clicks on the checkbox go through onClick, so they are logged like the other rows.
            cbSyncDynamic.setOnClickListener(this);
            cbSyncDynamic.setChecked(authInfo != null && authInfo.autoDynamicByAlbum == 1);
        } else {
            cbSyncDynamic.setVisibility(View.GONE);
        }
    }

    /**
     * 启动当前页面
     */
    public static void start(Context context, TrackAlbum album) {
        Intent it = new Intent(context, AlbumAddOrEditActivity.class);
        // A null album is allowed. initAlbumFromIntent then opens the screen in add mode.
        it.putExtra(EXTRA_ALBUM, album);
        IntentUtil.startActivity(context, it);
    }


    /*▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▌通讯║▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄▄*/

    /**
     * @param name       专辑名称
     * @param albumId    专辑ID，没有为0
     * @param coverId    封面ID，没有为0
     * @param description 专辑描述
     * @param isPublic   隐私开关的选中状态
     */
    private void submitAlbum(final String name, final String description, final long albumId, final
                             long coverId, boolean isPublic) {
        // Only albumId 0 shows the "creating" message; any other id shows the "updating" text.
        if (albumId == 0) {
            showLoading(getString(R.string.album_add_text_3));
        } else {
            showLoading(getString(R.string.album_add_text_4));
        }
        UserAPI.createOrUpdateTrackAlbum(mActivity, albumId, name, coverId, description, isPublic, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(@Nullable Long newAlbumId, int httpCode, @Nullable String httpMsg, @Nullable Exception e) {
                // An httpCode of 0 is treated as a successful request. Any other code falls to the
                // error branch at the end.
                if (httpCode == 0) {
                    boolean bSyncDynamic = cbSyncDynamic.isChecked();
                    int autoDynamicByAlbum = (bSyncDynamic) ? 1 : 0;
                    // 数据出现变化
                    if (albumId == 0 && authInfo != null && authInfo.autoDynamicByAlbum != autoDynamicByAlbum) {
                        BeansExtensionsKt.updateAuthInBackground(5,authInfo , autoDynamicByAlbum);
                    }
                    // A positive returned id marks success. The screen finishes first, and the
                    // rest of this callback still runs on the captured fields.
                    if (newAlbumId != null && newAlbumId > 0) {// 上传成功
                        finish();
                        if (albumId == 0) {// 添加专辑
                            if (cbSyncDynamic.isChecked()) {
                                // The draft's album info carries both the cover id and the local
                                // cropped path.
                                DynamicAlbumInfo info = new DynamicAlbumInfo(newAlbumId, name
                                        , coverId
                                        , coverFilePath, 0);
                                // The draft starts with zero coordinates and empty site and city
                                // names. These are filled in only if a location is resolved below.
                                final DynamicDraft draft = new DynamicDraft("创建了一张专辑“" + name + "”，快来看看吧！", 5, newAlbumId
                                        , 0d, 0d, 0d, "", "", 0, info, 1);
                                LatLng pos = LocationManager2.getInstance().getAccurateLatLng();
                                if (pos != null) {
                                    // With a known position, the draft is saved only after reverse
                                    // geocoding returns a non-null site. A null result means no
                                    // draft is stored.
                                    SiteInfoUtils.parserAddressForBaidu(pos, new OnResultTListener<SiteInfo>() {

                                        @Override
                                        public void onResponse(short status, int errorCode, String errorMsg, SiteInfo obj) {
                                            if (obj != null) {
                                                // The draft takes the geocoded site's position, not
                                                // the raw fix from the location manager.
                                                draft.altitude = obj.pos.altitude;
                                                draft.latitude = obj.pos.latitude;
                                                draft.longitude = obj.pos.longitude;
                                                draft.siteName = obj.siteName;
                                                draft.cityName = obj.cityName;
                                                DynamicDraftDB.getInstace().create(draft, null);
                                            }
                                        }
                                    });
                                } else {
                                    // With no position, the draft is saved right away with the
                                    // zero coordinates and empty names it started with.
                                    DynamicDraftDB.getInstace().create(draft, null);
                                }
                            }
                            ToastManager.showText(getString(R.string.album_add_text_5), false);
                            // Listeners learn both that this album was added and that the album
                            // count changed.
                            EventUtil.post(new EventTrackAlbumAdded(newAlbumId));
                            EventUtil.post(new EventAlbumNumChanged());

                        } else {// 更新专辑
                            ToastManager.showText(getString(R.string.album_add_text_6), false);
                            // The in-memory album is updated with the submitted values before the
                            // event is posted. Listeners receive the same object, and an unchecked
                            // switch stores privacy 1.
                            album.name = name;
                            album.cover = coverId;
                            album.desc = description;
                            album.privacy = !isPublic ? 1 : 0;
                            EventUtil.post(new EventTrackAlbumUpdated(album));
                        }
                    } else {
                        // A success code with a missing or non-positive id still counts as failure
                        // and gets a generic add or update message.
                        if (albumId == 0) {
                            ToastManager.showText(getString(R.string.album_add_text_7), false);
                        } else {
                            ToastManager.showText(getString(R.string.album_add_text_8), false);
                        }
                    }
                } else {
                    // The server's message is shown when present. Otherwise a generic message for
                    // add or update is used.
                    if (TextUtils.isEmpty(httpMsg)) {
                        if (albumId == 0) {
                            ToastManager.showText(getString(R.string.album_add_text_7), false);
                        } else {
                            ToastManager.showText(getString(R.string.album_add_text_8), false);
                        }
                    } else {
                        ToastManager.showText(httpMsg, true);
                    }
                }
                // The loading view is closed on every branch once the response has been handled.
                dismissLoading();
            }
        });
    }


    /**
     * 裁剪要上传的图片
     */
    private void cropPhoto(String photoPath) {
        // An empty path or a missing file is ignored silently, and no crop starts.
        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
            // The crop output is named by the current time in milliseconds. A file with the same
            // name is deleted first so the cropper writes to a fresh path.
            String cropPath = FilePaths.getAvatarCropDir() + File.separator + System.currentTimeMillis() + ".jpg";
            if (new File(cropPath).exists()) {
                new File(cropPath).delete();
            }
            // 裁剪结果在onActivityResult中按REQUEST_CROP_PHOTO处理
            PhotoPickUtil.doCropPhotoReturnData(this, photoPath, cropPath, 2, 1, REQUEST_CROP_PHOTO);
        }
    }


}
