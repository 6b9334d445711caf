/*
 * Runs the form for creating a new outing or editing an existing one. All form state lives in the
 * single outingInfo object. It is filled by applyOutingInfo from an intent extra, the local cache,
 * a server fetch, a saved draft or a history template, then changed by dialogs, events and
 * activity results. Each update method refreshes an indicator view, and canSubmit reads those
 * views' visibility. Submitting chains four steps: the cover upload in the background, the upload
 * of images inside the route HTML, a rewrite of image links, and the create or update request. On
 * success, onCreateSuccess caches the outing, posts a change event and then either opens friend
 * invitation or closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DateUtil;
import app.util.StringFormatUtil;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.CreateOutingResult;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.GatherSite;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.entity.input.OutingTrackInfo;
import com.pelbevik.android.entity.input.SiteInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.CompanionTypeNameMapping;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventOutingBaseInformationChanged;
import com.pelbevik.evrorel.domain.events.EventOutingChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.BanPromptActivity;
import com.pelbevik.evrorel.tools.ui.activity.HtmlEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.SelectCloudImageActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.dialog.HistoryOutingDialog;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.OutingTypeMultiSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.EditDialog;
import com.pelbevik.evrorel.tools.ui.views.OutingTrackListView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.HtmlUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.location.SiteInfoUtils;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Also serves as the click listener for the form rows registered in initView; onClick dispatches
 * by view id.
 */
public class CreateOutingActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Camera capture and gallery pick both end in a crop request, and the crop result becomes the
     * local cover file.
     */
    public static final int REQUEST_TAKE_PHOTO = 200;
    public static final int REQUEST_PICK_GALLERY = 201;
    public static final int REQUEST_CROP_PHOTO = 202;
    /**
     * Result of the friend-invite screen, which is only started for a result when outingType is 0
     * or more; that result finishes this screen.
     */
    public final static int REQUEST_INVITE_FRIEND = 1111;
    public final static int REQUEST_EDIT_ROUTE = 1112;
    public final static int REQUEST_CLOUD_COVER = 1113;
    /**
     * Extras read in loadIntentData; EXTRA_IS_CREATE defaults to true, so an intent without it
     * opens create mode.
     */
    public static final String EXTRA_IS_CREATE = "EXTRA_IS_CREATE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_OUTING_ID = "EXTRA_OUTING_ID";
    public static final String EXTRA_OUTING_SOURCE = "EXTRA_OUTING_SOURCE";
    public static final String EXTRA_EDIT_OUTING = "EXTRA_EDIT_OUTING";
    private static final int REQUEST_SELECT_TRACK = 5;
    /**
     * Region results are forwarded to regionPicker, which exists only after showRegionPicker has
     * run at least once.
     */
    public static final int REQUEST_REGION = 111;

    /**
     * The one working copy of the form; it is never reassigned, only refilled through copy and
     * field writes, and every update and submit path reads it.
     */
    public final OutingDetailInfo outingInfo = new OutingDetailInfo();
    /**
     * Stays -1 unless the caller passed EXTRA_TYPE; a value of 0 or more makes inviteFriends wait
     * for a result and hand this type back.
     */
    public int outingType = -1;

    private View rootView;
    private FancyButton createButton;
    public OutingDetailInfo originalInfo;     //活动的原始信息，用于判断是否编辑过

    private LinearLayout typeLabelsLayout;
    private TextView outingNameText;
    private TextView memberUpperText;
    private AutoLoadImageView coverImageView;
    /**
     * Path of the latest cropped local cover; it is cleared when the cover comes from the cloud or
     * the cover library, so uploadCoverImage then has nothing to upload.
     */
    private String coverPath;
    private LinearLayout outingPicLayout;
    private ImageView routeDetailIcon;
    private CheckBox syncDynamicCheckBox;
    private LinearLayout syncDynamicLayout;
    /**
     * Shared by confirmSaveDraft and confirmDiscardEdits; the isShowing check there keeps a second
     * prompt from stacking on a visible one.
     */
    private MessageDialog pendingDialog = null;
    private HistoryOutingDialog templateDialog;
    private TextView historyTemplateButton;
    /**
     * True from showSubmitLoading until hideSubmitLoading; it blocks repeat submits, disables the
     * button and changes what back press does.
     */
    private boolean submitting = false;

    /**
     * Overwritten from the intent in loadIntentData; it selects create or update requests, the
     * title, the draft handling and the post-success path.
     */
    public boolean isCreate = true;
    /**
     * Set when a history template is picked, so back press offers to save a draft even if the form
     * still equals the template.
     */
    private boolean templateLoaded = false;

    private AuthInfo authInfo;

    private OutingTrackListView trackListView;

    private TextView hintView;
    /**
     * Recreated on each showRegionPicker; applyOutingInfo asks it to restore its fields when new
     * data arrives.
     */
    private OutingBaseInfoDialog regionPicker;
    /**
     * Created lazily on first use of the cover library and kept, so the network-restored event can
     * reload it.
     */
    private OutingCoverPicturesDialog coverPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_outing);
        // Read before initView, because initView sets the sync checkbox from authInfo.
        authInfo = AuthManager.getInstance().getAuthInfo();
        initView();
    }

    /**
     * Copies every base-information field carried by the event into outingInfo, then refreshes the
     * name indicator and may look up the time zone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOutingBaseInformationChanged event) {
        outingInfo.startTime = event.cacheOutingBeginTime;
        outingInfo.endTime = event.cacheOutingEndTime;
        // Empty addresses become "" rather than null, because notifyInfoChanges calls equals on
        // startAddress and destination.
        outingInfo.startAddress = TextUtils.isEmpty(event.cacheStartAddress) ? "" : event.cacheStartAddress;
        outingInfo.startAddressId = event.cacheStartAddressId;
        outingInfo.destination = TextUtils.isEmpty(event.cacheDestination) ? "" : event.cacheDestination;
        outingInfo.destinationSites = event.destinationSites;

        outingInfo.outingName = event.cacheOutingTheme;
        outingInfo.options = event.cacheOptions;
        outingInfo.sites = event.cacheSites;
        outingInfo.destinationCityIds = event.destinationCityIds;
        outingInfo.strStartTime = event.cacheStrBeginTime;
        outingInfo.strEndTime = event.cacheStrEndTime;
        outingInfo.outingTimeZone = event.cacheOutingTimeZone;
        outingInfo.insuranceAutoBuy = event.cacheInsuranceAutoBuy;
        updateOutingName();
        //异步获取活动时区
        fetchTimeZone();
    }




    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Intent data is applied on the first resume rather than in onCreate, after initView has
        // bound every view that applyOutingInfo updates.
        loadIntentData();
        loadHintVisibility();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-run on every resume, so the name state and the history-template button follow changes
        // made on other screens.
        updateOutingName();
        refreshHistoryButton();
    }

    private void initView() {
        outingPicLayout = (LinearLayout) getViewById(R.id.llOutingPic);
        rootView = getViewById(R.id.slRoot);
        LinearLayout typeLayout = (LinearLayout) getViewById(R.id.llOutingType);
        LinearLayout memberLayout = (LinearLayout) getViewById(R.id.llMemberUpper);
        LinearLayout llOutingTrack = (LinearLayout) getViewById(R.id.llOutingTrack);
        LinearLayout routeDetailLayout = (LinearLayout) getViewById(R.id.llRouteDetail);
        coverImageView = (AutoLoadImageView) getViewById(R.id.ivOutingCover);
        typeLabelsLayout = (LinearLayout) getViewById(R.id.addOutingTypeLabel);
        outingNameText = (TextView) getViewById(R.id.tvOutingName);
        routeDetailIcon = (ImageView) getViewById(R.id.ivRouteDetail);
        TextView outingPicText = (TextView) getViewById(R.id.tvOutingPic);
        createButton = (FancyButton) getViewById(R.id.btnCreateOuting);
        syncDynamicCheckBox = (CheckBox) getViewById(R.id.cbSyncDynamic);
        syncDynamicLayout = (LinearLayout) getViewById(R.id.llSyncDynamic);
        memberUpperText = (TextView) getViewById(R.id.tvMemberUpper);
        trackListView = (OutingTrackListView) getViewById(R.id.outingTrackListView);
        hintView = (TextView) getViewById(R.id.txtHint);

        // Tapping the list area, not a single track, opens the selector with the current picks.
        trackListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                openTrackSelector();
            }
        });
        trackListView.setOnClickOutingTrackListener(new OutingTrackListView.OnOutingTrackClickListener() {
            @Override
            public void onTrackClick(OutingTrackInfo outingTrackInfo, int position) {
                // Tapping a track removes the first entry with the same trackId, then redraws the
                // list; with an empty list nothing happens.
                if (outingInfo.outingTrackInfos != null && outingInfo.outingTrackInfos.size() > 0) {
                    for (OutingTrackInfo trackInfo : outingInfo.outingTrackInfos) {
                        if (trackInfo.trackId == outingTrackInfo.trackId) {
                            outingInfo.outingTrackInfos.remove(trackInfo);
                            break;
                        }
                    }
                    updateTrackList();
                }
            }
        });

        titleBar.addBackButton((Activity) this);


        // The returned view is kept so refreshHistoryButton can enable and recolor it.
        historyTemplateButton = titleBar.addRightText("使用历史模板", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTemplateDialog();
            }
        });
        outingPicLayout.setOnClickListener(this);
        getViewById(R.id.llBaseInfo).setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        llOutingTrack.setOnClickListener(this);
        routeDetailLayout.setOnClickListener(this);
        coverImageView.setOnClickListener(this);
        routeDetailIcon.setOnClickListener(this);
        outingPicText.setOnClickListener(this);
        createButton.setOnClickListener(this);
        syncDynamicLayout.setOnClickListener(this);
        // The sync-to-dynamic box starts checked only when the account setting equals 1;
        // onCreateSuccess writes any change back.
        syncDynamicCheckBox.setChecked(authInfo != null && authInfo.autoDynamicByOuting == 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // A non-empty path means the camera produced a file, which goes straight to cropping.
            String filePath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
            if (!TextUtils.isEmpty(filePath)) {
                cropCoverPhoto(filePath);
            }
        } else if (requestCode == REQUEST_PICK_GALLERY) {
            // The gallery picker is opened for one image; each returned bean's local path is
            // handed to cropping from a background task.
            List<ImageBean> imageBeans = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            if (!imageBeans.isEmpty()) {
                for (final ImageBean imageBean : imageBeans) {
                    BoltsUtil.excuteInBackground(new Runnable() {
                        @Override
                        public void run() {
                            String path = imageBean.getLocalFilePath();
                            if (!TextUtils.isEmpty(path)) {
                                cropCoverPhoto(path);
                            }
                        }
                    });
                }
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            String[] photo = PhotoPickUtil.onCropPhotoResult(data);
            // Element 1 is the cropped output path; the result is ignored unless that file exists.
            if (photo != null && photo.length > 1) {
                File file = new File(photo[1]);
                if (file.exists()) {
                    // The previous cropped file is deleted before the new path replaces it, so
                    // only the latest crop stays on disk.
                    FileUtil.deleteFile(coverPath);
                    coverPath = photo[1];
                    outingInfo.coverUrl = coverPath;
                    updateCover();
                }
            }
        } else if (data != null) {
            if (requestCode == REQUEST_REGION) {
                int regionId = data.getIntExtra("RESULT_REGION_ID_INT", 0);
                regionPicker.onRegionSelected(regionId);
            } else if (requestCode == REQUEST_SELECT_TRACK) {
                ArrayList<OutingTrackInfo> outingTrackInfos = new ArrayList<>();
                String selectTracks = data.getStringExtra("result_return_track");
                if (!TextUtils.isEmpty(selectTracks)) {
                    outingTrackInfos.addAll(JsonUtil.readList(selectTracks, OutingTrackInfo.class));
                }
                // The whole selection is replaced, so a result with no tracks clears the list.
                outingInfo.outingTrackInfos = outingTrackInfos;
                updateTrackList();
            } else if (requestCode == REQUEST_INVITE_FRIEND) {
                // Finishes whatever the invite screen's result code was, handing outingType back
                // to this screen's caller.
                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_TYPE, outingType);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else if (requestCode == REQUEST_EDIT_ROUTE) {
                // The edited HTML is read from IntentUtil's cache, with the current lines as
                // fallback, and then the fixed script marker is removed.
                outingInfo.outingLines = IntentUtil.getCachedIntentStr(HtmlEditActivity.class, "RESULT_HTML", outingInfo.outingLines);
                stripScriptTag();
                updateRouteDetailVisibility();
            }else if (requestCode == REQUEST_CLOUD_COVER) {
                FileDto fileDto = (FileDto) data.getSerializableExtra("EXTRA_DATA");
                if (fileDto != null && fileDto.fileId > 0) {
                    // A cloud pick stores the file id as text in coverUrl and clears coverPath, so
                    // no upload happens on submit.
                    outingInfo.coverUrl = fileDto.fileId + "";
                    coverPath = null;
                    updateCover();
                } else {
                    ToastManager.showText("封面云端图片获取失败", false);
                }
            }


        }
    }

    /**
     * Runs in the background from startSubmit and blocks on the upload. It returns false only when
     * a local cover exists and uploadFile gives an id of 0 or less. Otherwise coverUrl becomes the
     * new id, for example 4821 becomes "4821". With no local file, coverUrl is left as is and true
     * is returned.
     */
    private boolean uploadCoverImage() {
        if (!TextUtils.isEmpty(coverPath)) {
            File imageFile = new File(coverPath);
            if (imageFile.exists()) {
                long mediaFileId = SyncFileUploader.getInstance().uploadFile(coverPath, 0);
                if (mediaFileId <= 0) {
                    return false;
                }
                outingInfo.coverUrl = "" + mediaFileId;
            }
        }
        return true;
    }

    private void uploadOutingLines() {
        String readyToUploadLines = outingInfo.outingLines;
        // Route text under 20 characters skips image upload and goes directly to submitOuting.
        if (TextUtils.isEmpty(readyToUploadLines) || readyToUploadLines.length() < 20) {
            submitOuting();
            return;
        }
        // HtmlUtil uploads the images inside the route HTML; submitting continues only if every
        // image was uploaded, and rewritten HTML replaces outingLines first.
        HtmlUtil.uploadImage(readyToUploadLines, new Continuation<HtmlUtil.HtmlUploadResult, Object>() {
            @Override
            public Object then(Task<HtmlUtil.HtmlUploadResult> task) throws Exception {
                HtmlUtil.HtmlUploadResult uploadResult = task.getResult();
                if (uploadResult != null) {
                    if (uploadResult.isContentChanged) {
                        outingInfo.outingLines = uploadResult.html;
                        stripScriptTag();
                    }
                    if (uploadResult.isAllUploaded) {
                        submitOuting();
                    } else {
                        hideSubmitLoading();
                        ToastManager.showText("上传线路详情失败！", false);
                    }
                } else {
                    hideSubmitLoading();
                    ToastManager.showText("上传线路详情失败！", false);
                }
                return null;
            }
        });
    }

    /**
     * Locks the screen with a non-cancellable loader and disables the submit button until
     * hideSubmitLoading.
     */
    private void showSubmitLoading() {
        showLoading(isCreate ? "正在发布活动，请稍候..." : "正在更新活动，请稍后...");
        setProgressLoadingCancelable(false);
        submitting = true;
        updateSubmitEnabled();
    }

    private void hideSubmitLoading() {
        dismissLoading();
        submitting = false;
        updateSubmitEnabled();
    }

    /**
     * Final step of the submit chain. It normalises the tracks, start time and image links in
     * outingInfo, then sends either a create or an update request. Every reply path ends in
     * hideSubmitLoading.
     */
    private void submitOuting() {
        // Removes repeated tracks by trackId and keeps the first of each in order; for example ids
        // 5, 7, 5 become 5, 7.
        if (outingInfo.outingTrackInfos != null && outingInfo.outingTrackInfos.size() > 0) {
            ArrayList<OutingTrackInfo> newsTrack = new ArrayList<>();
            for (OutingTrackInfo trackInfo : outingInfo.outingTrackInfos) {
                boolean isExit = false;
                for (OutingTrackInfo newTrackInfo : newsTrack) {
                    if (newTrackInfo.trackId == trackInfo.trackId) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    newsTrack.add(trackInfo);
                }
            }
            outingInfo.outingTrackInfos = newsTrack;
        }
        // A start time already in the past is replaced by the earliest gather-site time; for
        // example, sites at 09:00 and 08:30 give 08:30.
        if (outingInfo.startTime < System.currentTimeMillis()) {

            long earliestTime = -1;
            for (GatherSite site : outingInfo.sites) {
                if (earliestTime == -1 || earliestTime > site.time) {
                    earliestTime = site.time;
                }
            }
            outingInfo.startTime = earliestTime;
        }

        // Rebuilds the route HTML piece by piece. Image items whose text contains downParams get
        // the part of the src after downParams= URL-encoded when that part holds another '='. The
        // rebuilt tag keeps only src, an empty alt and a trailing line break. Every other piece is
        // copied unchanged.
        List<HtmlUtil.TextAndPic> list = HtmlUtil.splitUrl(outingInfo.outingLines);
        StringBuilder stringBuilder = new StringBuilder();
        for (HtmlUtil.TextAndPic item : list) {
            if (item.type == 1 && item.text.contains("downParams")) {
                String src = item.getSrc();
                int srcIndex = src.indexOf("downParams");
                // Skips the 10 letters of downParams plus the following character; for the src
                // a?downParams=x=y this gives 2+11=13, so arg1 is a?downParams= and arg2 is x=y,
                // which is encoded as x%3Dy.
                srcIndex = srcIndex + 10 + 1;
                String arg1 = src.substring(0, srcIndex);
                String arg2 = src.substring(srcIndex);
                if (arg2.contains("=")) {
                    try {
                        stringBuilder.append("<img src=\"").append(arg1).append(URLEncoder.encode(arg2, "utf-8")).append("\"")
                                .append(" alt=").append("\"").append("\"").append("/>").append("<br/>");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    stringBuilder.append(item.text);
                }
            } else {
                stringBuilder.append(item.text);
            }
        }
        outingInfo.outingLines =  stringBuilder.toString();
        if (isCreate) {
            OutingProxy.createOuting(outingInfo, new HttpCallback<CreateOutingResult>() {
                @Override
                public void onAfterUIThread(CreateOutingResult c, int errorCode, String desc, Exception e) {
                    if (errorCode == 0 && c != null) {
                        CreateOutingActivity.this.onCreateSuccess(c.outingId);
                    } else if (errorCode == 209) {
                        if (!ActivityLifecycleListener.INSTANCE.isActivityLaunched(BanPromptActivity.class))
                            ClosureManager.getInstance().checkBanned((byte) 0);
                    } else {
                        ToastManager.showText("创建活动失败：" + desc, true);
                    }
                    // Runs after every reply, whether success, ban or failure, so the loader and
                    // button state are always restored.
                    CreateOutingActivity.this.hideSubmitLoading();
                }
            });
        } else {
            OutingProxy.updateOuting(outingInfo, new HttpCallback<Long>() {
                @Override
                public void onAfterUIThread(@Nullable Long outingId, int errorCode, @Nullable String desc, @Nullable Exception e) {
                    if (errorCode == 0 && outingId != null && outingId > 0) {
                        CreateOutingActivity.this.onCreateSuccess(outingId);
                    } else if (errorCode == 209) {
                        if (!ActivityLifecycleListener.INSTANCE.isActivityLaunched(BanPromptActivity.class))
                            ClosureManager.getInstance().checkBanned((byte) 0);
                    } else {
                        ToastManager.showText("编辑活动失败：" + desc, true);
                    }
                    CreateOutingActivity.this.hideSubmitLoading();
                }
            });
        }
    }

    /**
     * Removes the first occurrence of one fixed script tag from the route HTML, if present; text
     * with no such tag is left unchanged.
     */
    private void stripScriptTag() {
        if (outingInfo.outingLines == null) {
            return;
        }
        String srcJs = "<** type=\"text/java**\" src=\"/js/common/bing_dns.js?v=1.1\"></**>";
        int index = outingInfo.outingLines.indexOf(srcJs);
        if (index < 0) {
            return;
        }
        // 剔除脚本文件
        outingInfo.outingLines = outingInfo.outingLines.substring(0, index) + outingInfo.outingLines.substring(index + srcJs.length());
    }

    /**
     * Uses the indicator views as completion flags: name complete, at least one type, a member
     * count above zero, and route text of at least 30 characters.
     */
    private boolean canSubmit() {
        return outingNameText.getVisibility() == View.VISIBLE//活动名称
                && typeLabelsLayout.getVisibility() == View.VISIBLE//活动类型
                && memberUpperText.getVisibility() == View.VISIBLE//活动人数
                && routeDetailIcon.getVisibility() == View.VISIBLE//线路详情
                ;
    }

    /**
     * While submitting, leaving asks for confirmation. In create mode, a form with content prompts
     * to save a draft unless it equals the loaded data and no template was used. In edit mode, any
     * change prompts to publish or discard.
     */
    @Override
    public void onBackPressed() {
        if (submitting) {
            new MessageDialog(this, getString(R.string.prompt), "正在发布活动，是否退出当前界面？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            }).show();
        } else if (isCreate) {
            if (hasContent()) {
                if (originalInfo != null && originalInfo.equals(outingInfo)) {
                    if (templateLoaded)
                        confirmSaveDraft();
                    else
                        finish();
                } else {
                    confirmSaveDraft();
                }
            } else {
                finish();
            }
        } else {
            if (originalInfo != null && originalInfo.equals(outingInfo)) {
                finish();
            } else {
                confirmDiscardEdits();
            }
        }
    }


    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.llBaseInfo:
                showRegionPicker();
                break;
            case R.id.llOutingType:
                showTypeDialog();
                break;
            case R.id.llMemberUpper:
                // When editing an outing whose original insurance value is 1 or 2, the member
                // count is locked and a toast explains why.
                if (!isCreate && originalInfo != null &&
                        (originalInfo.isInsurance == 1 || originalInfo.isInsurance == 2)) {
                    ToastManager.showText("您申请了免费保险，暂时无法修改人数哦~", true);
                    return;
                }
                showMemberCountDialog();
                break;
            case R.id.llOutingTrack:
                openTrackSelector();
                break;
            case R.id.llRouteDetail:
                HtmlEditActivity.start(this, outingInfo.outingLines, REQUEST_EDIT_ROUTE);
                break;
            case R.id.ivOutingCover:
            case R.id.llOutingPic:
                // A fast-click guard stops a double tap from opening two cover menus.
                if (AppUtil.isFastClick()) {
                    return;
                }
                showCoverPickMenu();
                break;
            case R.id.btnCreateOuting:
                startSubmit();
                break;
            case R.id.llSyncDynamic:
                // The whole row toggles the checkbox, so a tap anywhere on it works.
                syncDynamicCheckBox.setChecked(!syncDynamicCheckBox.isChecked());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        // 网络恢复后重新加载封面库
        if (coverPicker != null && event.currentNetworkUseable) {
            // Reloads the cover library only when the network becomes usable again and the library
            // dialog has been created.
            coverPicker.reload();
        }
    }

    private void showRegionPicker() {
        regionPicker = new OutingBaseInfoDialog(this);
        regionPicker.show();
    }

    /**
     * Starts the submit chain: cover upload, then route images, then submitOuting. Fast clicks and
     * repeat submits are dropped, and sites whose times fall in the past stop the submit with a
     * toast.
     */
    private void startSubmit() {
        if (AppUtil.isFastClick()) {
            return;
        }
        if (submitting) {
            return;
        }
        // checkSiteTimes rewrites each site's time in place before checking it, so the times that
        // are sent are the ones checked.
        if (!checkSiteTimes()) {
            ToastManager.showText("集合时间应大于当前时间", false);
            return;
        }
        showSubmitLoading();
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return uploadCoverImage();
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                // A false result means the cover upload failed; the loader is removed and the
                // chain stops.
                if (task.getResult()) {
                    uploadOutingLines();
                } else {
                    hideSubmitLoading();
                    ToastManager.showText("上传封面失败！", false);
                }
                return null;
            }
        });
    }

    /**
     * Converts each site time to an absolute time on the outing's start day, in the outing zone,
     * and fails on the first one that lies before now. Values from 0 to 7 days in milliseconds are
     * offsets from that day's midnight; for example 32,400,000 gives 09:00 on the start day. Any
     * other value keeps only its time of day and moves it to the start day.
     */
    private boolean checkSiteTimes() {
        for (GatherSite site : outingInfo.sites) {
            long outingStartZeroTime = DateUtil.parseInZone(DateUtil.formatDateInZone(outingInfo.startTime, outingInfo.outingTimeZone), outingInfo.outingTimeZone, "yyyy-MM-dd");
            if (site.time >= 0 && site.time <= 7 * 24 * 60 * 60 * 1000) {
                site.time = site.time + outingStartZeroTime;
            } else {
                long zeroTime = DateUtil.parseInZone(DateUtil.formatDateInZone(site.time, outingInfo.outingTimeZone), outingInfo.outingTimeZone, "yyyy-MM-dd");//得到当天零点时间
                site.time = site.time - zeroTime;
                site.time = site.time + outingStartZeroTime;
            }

            if (site.time < System.currentTimeMillis()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shown when leaving after edits: confirming publishes through startSubmit, and declining
     * drops the edits and closes the screen.
     */
    private void confirmDiscardEdits() {
        if (pendingDialog == null || !pendingDialog.isShowing()) {

            pendingDialog = new MessageDialog(mActivity, getString(R.string.prompt),
                    "编辑后的活动内容发布后才能生效，立即发布？",
                    new ButtonDialog.ButtonListener() {
                        @Override
                        public void cancel() {
                            pendingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void ok() {
                            startSubmit();
                            pendingDialog.dismiss();
                        }
                    });
            pendingDialog.show();
        }
    }

    /**
     * Accepts 2 to 10000 members. Text that does not parse counts as 0 and is rejected as too few.
     * Above 200, the value is kept but a warning toast is shown. Empty text changes nothing, and
     * the input allows at most five digits.
     */
    private void showMemberCountDialog() {
        new EditDialog(mActivity, "活动人数", new EditDialog.TextConfirmCallback() {
            @Override
            public boolean onConfirm(@NotNull String text) {
                if (!TextUtils.isEmpty(text)) {
                    int mem = 0;
                    try {
                        mem = Integer.parseInt(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mem > 10000) {
                        Toast.makeText(CreateOutingActivity.this, "活动人数不能大于10000个人", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (mem < 2) {
                        Toast.makeText(CreateOutingActivity.this, "活动人数不能少于2个人", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    outingInfo.maxJoinNum = mem;
                    if (mem > 200) {
                        ToastManager.showText(StringFormatUtil.format(R.string.msg_tips_too_many_mem_need_report, 200), true);
                    }
                    updateMaxJoinNum();
                }
                return true;
            }
        }).setInputType(InputType.TYPE_CLASS_NUMBER).setDefaultText(outingInfo.maxJoinNum + "")
                .setMaxLength(5).setHintText("2-200人，如需更多，请联系客服").show();


    }

    private void openTrackSelector() {
        Intent intent = new Intent(mActivity, MyTracksActivity.class);
        // The current selection is sent as JSON so the selector can show it as already checked.
        intent.putExtra("EXTRA_OUTING_SELECT", 1);
        if(null!=outingInfo.outingTrackInfos&&outingInfo.outingTrackInfos.size()>0){
            intent.putExtra("EXTRA_OUTING_TRACK", JsonUtil.getJsonString(outingInfo.outingTrackInfos));
        }
        startActivityForResult(intent, REQUEST_SELECT_TRACK);
    }

    /**
     * The dialog gets outingInfo.type, created as an empty list if missing, and the labels are
     * rebuilt from that list when it closes.
     */
    private void showTypeDialog() {
        if (outingInfo.type == null) {
            outingInfo.type = new ArrayList<>();
        }
        OutingTypeMultiSelectDialog dlg = new OutingTypeMultiSelectDialog(mActivity, 3, false, outingInfo.type);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateTypeLabels();
            }
        });
        dlg.show();
    }

    /**
     * Asks for the zone of the first gather site only when none is set. When a zone arrives and
     * both date strings exist, start and end are re-parsed in that zone; the end becomes the
     * parsed midnight of the end date plus one millisecond.
     */
    private void fetchTimeZone() {
        if (TextUtils.isEmpty(outingInfo.outingTimeZone) && outingInfo.sites != null && outingInfo.sites.size() > 0) {
            UserAPI.getTimeZoneAsync(outingInfo.sites.get(0).lat, outingInfo.sites.get(0).lon, new HttpCallback<String>() {
                @Override
                public void onAfterUIThread(final @Nullable String result, final int errorCode, @Nullable final String desc, final @Nullable Exception e) {
                    if (!TextUtils.isEmpty(result)) {
                        outingInfo.outingTimeZone = result;
                        if (!TextUtils.isEmpty(outingInfo.outingTimeZone) && !TextUtils.isEmpty(outingInfo.strStartTime) && !TextUtils.isEmpty(outingInfo.strEndTime)) {
                            outingInfo.startTime = DateUtil.parseInZone(outingInfo.strStartTime, outingInfo.outingTimeZone, "yyyy-MM-dd");
                            outingInfo.endTime = DateUtil.parseInZone(outingInfo.strEndTime, outingInfo.outingTimeZone, "yyyy-MM-dd") + 1;
                        }
                    }
                }
            });
        }
    }

    /**
     * With a caller-supplied type, the invite screen is started for a result and this screen waits
     * for it. Otherwise the invite screen is opened and this screen finishes at once.
     */
    private void inviteFriends() {
        if (outingType >= 0) {
            InviterFriendActivity.startForOutingResult(this, outingInfo, 2, outingType, REQUEST_INVITE_FRIEND);
        } else {
            InviterFriendActivity.startForOuting(this, outingInfo, 2);
            finish();
        }
    }

    /**
     * Picks the data source in order: a serialized outing extra, then an outing id, then the saved
     * draft. For an id without a cache entry, the form is cleared and the detail is fetched. With
     * a cache entry, the cache is shown first and refetched only if some site is cancellable or
     * has id 0.
     */
    private void loadIntentData() {
        isCreate = getIntentBoolean(EXTRA_IS_CREATE, true);
        long outingId = getIntentLong(EXTRA_OUTING_ID, 0);
        OutingSourceType sourceType = OutingSourceType.EVROREL_GATHING.getItem(getIntentInteger(EXTRA_OUTING_SOURCE, -1));
        outingType = getIntentInteger(EXTRA_TYPE, -1);
        OutingDetailInfo intentInfo = (OutingDetailInfo) getIntent().getSerializableExtra(EXTRA_EDIT_OUTING);
        if (intentInfo != null) {
            applyOutingInfo(intentInfo);
        } else if (outingId > 0) {
            OutingDetailInfo cached = SpUtils.getOutingDetailInfo(outingId);
            if (cached == null) {
                applyOutingInfo(null);
                loadOutingDetail(outingId, sourceType, 0);
                return;
            }

            applyOutingInfo(cached);
            //集合地点都不能取消时，直接显示缓存，不再拉取服务的新数据
            boolean canEditSite = false;
            for (GatherSite site : cached.sites) {
                if (site.canCancel || site.id == 0) {
                    canEditSite = true;
                    break;
                }
            }
            if (!canEditSite)
                return;

            loadOutingDetail(outingId, sourceType, 0);
        } else {
            applyOutingInfo(SpUtils.getOutingEditInfo());
        }
    }

    /**
     * Shows a loader and fetches the outing. On success the result is cached and applied. On
     * failure a retry dialog appears, whose cancel closes the screen only if nothing was applied
     * yet. The loader is dismissed in both cases.
     */
    private void loadOutingDetail(final long outingId, final OutingSourceType sourceType, final long outingDateId) {
        showLoading(getString(R.string.loading_hard_pls_wait));
        OutingApi.getOutingDetail(Statistics.INSTANCE.fillParamsFromView(rootView), outingId, sourceType, outingDateId, new HttpCallback<OutingDetailInfo>() {
            @Override
            public void onAfterUIThread(@Nullable OutingDetailInfo outingDetailInfo, int errorCode, @Nullable String desc, @Nullable Exception e) {
                if (errorCode != 0 || outingDetailInfo == null) {
                    new MessageDialog(CreateOutingActivity.this, getString(R.string.prompt),
                            "活动数据获取失败，是否继续获取？", new ButtonDialog.ButtonListener() {
                        @Override
                        public void cancel() {
                            if (originalInfo == null)
                                finish();
                        }

                        @Override
                        public void ok() {
                            loadOutingDetail(outingId, sourceType, outingDateId);
                        }
                    }).show();
                } else {
                    SpUtils.saveOutingDetailInfo(outingDetailInfo);
                    applyOutingInfo(outingDetailInfo);
                }

                CreateOutingActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Loads info, or null to clear, into the form. In create mode every site is marked
     * cancellable, and the dates are zeroed in both copies so a reused outing never carries old
     * dates and the later equals check stays consistent. Then the title, the sync row and every
     * indicator are refreshed.
     */
    private void applyOutingInfo(@Nullable OutingDetailInfo info) {
        if (isCreate && info != null && info.sites != null) {
            for (GatherSite site : info.sites) {
                site.canCancel = true;
            }
        }
        // originalInfo keeps the passed object itself, which back press later compares with the
        // working copy.
        originalInfo = info;
        outingInfo.copy(info);
        if (isCreate) {
            outingInfo.startTime = 0;
            outingInfo.endTime = 0;
            if (originalInfo != null) {
                originalInfo.startTime = 0;
                originalInfo.endTime = 0;
            }
            titleBar.setTitle(getString(R.string.title_create_outing));
            syncDynamicLayout.setVisibility(View.VISIBLE);
        } else {
            titleBar.setTitle(getString(R.string.title_edit_outing));
            syncDynamicLayout.setVisibility(View.GONE);
        }

        if (regionPicker != null)
            regionPicker.restoreAll();

        updateCover();
        updateOutingName();
        updateTypeLabels();
        updateMaxJoinNum();
        updateTrackList();
        updateRouteDetailVisibility();
    }


    /**
     * The hint is shown only when the request succeeds with 0; any other value or an error hides
     * it.
     */
    private void loadHintVisibility() {
        OutingApi.getCreatedAAOutingState(this, new HttpCallback<Integer>() {
            @Override
            public void onAfterUIThread(@Nullable Integer integer, int errorCode, @Nullable String desc, @Nullable Exception e) {
                if (errorCode == 0 && integer != null) {
                    if (integer == 0) {
                        hintView.setVisibility(View.VISIBLE);
                    } else {
                        hintView.setVisibility(View.GONE);
                    }
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Does nothing while the button is missing or not visible; otherwise the button is enabled
     * only when the form is complete and no submit is running.
     */
    private void updateSubmitEnabled() {
        if (createButton == null || createButton.getVisibility() != View.VISIBLE)
            return;

        boolean enabled = canSubmit() && !submitting;
        createButton.setEnabled(enabled);
    }

    /**
     * Offers four cover sources: camera and gallery, which go through cropping, then cloud photos
     * and the cover library, which set coverUrl directly.
     */
    private void showCoverPickMenu() {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).buildView()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.photograph),
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onItemClick(int which) {
                        PhotoPickUtil.doTakePhotoFromCamera(mActivity, REQUEST_TAKE_PHOTO);
                    }
                });
        dialog.addSheetItem("本地相册",
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onItemClick(int which) {
                        PhotoPickUtil.doPickPhotoFromGallery(CreateOutingActivity.this, REQUEST_PICK_GALLERY, 1, false);
                    }
                });
        dialog.addSheetItem("云端照片选择",
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onItemClick(int which) {
                        SelectCloudImageActivity.start(mActivity, true, 1, 0, REQUEST_CLOUD_COVER);
                    }
                });
        dialog.addSheetItem("从封面库中选择",
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onItemClick(int which) {
                        if (coverPicker == null) {
                            coverPicker = new OutingCoverPicturesDialog(CreateOutingActivity.this, new OnResultTListener<String>() {
                                // A non-empty library pick replaces coverUrl and clears coverPath;
                                // the dialog closes either way.
                                @Override
                                public void onResponse(short tid, int state, String desc, String result) {
                                    if (!TextUtils.isEmpty(result)) {
                                        outingInfo.coverUrl = result;
                                        coverPath = null;
                                        updateCover();
                                    }
                                    coverPicker.dismiss();
                                }
                            });
                        }
                        coverPicker.show();
                    }
                });
        dialog.show();
    }

    /**
     * Selecting a history outing first clears the form, then applies the cached detail or fetches
     * it; the dialog is created once and reused.
     */
    private void showTemplateDialog() {
        if (templateDialog == null) {
            templateDialog = new HistoryOutingDialog(CreateOutingActivity.this, new HistoryOutingDialog.OnOutingSelectedListener() {
                @Override
                public void onSelected(@NotNull OutingBriefInfo item) {
                    templateLoaded = true;
                    applyOutingInfo(null);
                    OutingDetailInfo cached = SpUtils.getOutingDetailInfo(item.outingId);
                    if (cached != null) {
                        applyOutingInfo(cached);
                    } else {
                        loadOutingDetail(item.outingId, item.sourceType, item.outingDateId());
                    }
                }
            });
        }
        templateDialog.show();
    }

    private void updateOutingName() {
        if (outingNameText != null) {
            outingNameText.setText(outingInfo.outingName);
            // The name is shown whatever its state, but the view stays visible only when
            // shiCompletion holds, and canSubmit reads that visibility.
            outingNameText.setVisibility(outingInfo.shiCompletion() ?
                    View.VISIBLE : View.INVISIBLE);
        }
        updateSubmitEnabled();
    }

    private void updateTypeLabels() {
        // With no types the layout is hidden at once; otherwise showTypeLabels rebuilds it after
        // the next layout pass.
        if (outingInfo.type != null && !outingInfo.type.isEmpty())
            showTypeLabels(outingInfo.type);
        else
            typeLabelsLayout.setVisibility(View.INVISIBLE);

        updateSubmitEnabled();
    }

    /**
     * Shows, in order of preference, the local cropped file, then the remote coverUrl, then the
     * empty picker row. A local path whose file has gone is cleared and the next choice is used.
     */
    private void updateCover() {
        if (!TextUtils.isEmpty(coverPath)) {
            File file = new File(coverPath);
            if (file.exists()) {
                outingPicLayout.setVisibility(View.GONE);
                coverImageView.setVisibility(View.VISIBLE);
                coverImageView.loadScaledImage(coverPath, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
            } else {
                coverPath = null;
                if (!TextUtils.isEmpty(outingInfo.coverUrl)) {
                    outingPicLayout.setVisibility(View.GONE);
                    coverImageView.setVisibility(View.VISIBLE);
                    loadCoverImage(coverImageView, outingInfo);
                } else {
                    outingPicLayout.setVisibility(View.VISIBLE);
                    coverImageView.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(outingInfo.coverUrl)) {
            outingPicLayout.setVisibility(View.GONE);
            coverImageView.setVisibility(View.VISIBLE);
            loadCoverImage(coverImageView, outingInfo);
        } else {
            outingPicLayout.setVisibility(View.VISIBLE);
            coverImageView.setVisibility(View.GONE);
        }
    }

    private void updateRouteDetailVisibility() {
        String routeDetail = outingInfo.outingLines;
        // Route text needs at least 30 characters to count as filled in; this is stricter than the
        // 20-character upload threshold.
        if (!TextUtils.isEmpty(routeDetail) && routeDetail.length() >= 30) {
            routeDetailIcon.setVisibility(View.VISIBLE);
        } else {
            routeDetailIcon.setVisibility(View.INVISIBLE);
        }

        updateSubmitEnabled();
    }

    private void updateMaxJoinNum() {
        if (outingInfo.maxJoinNum > 0) {
            memberUpperText.setVisibility(View.VISIBLE);
            memberUpperText.setText(outingInfo.maxJoinNum + "");
        } else {
            memberUpperText.setVisibility(View.INVISIBLE);
        }
        updateSubmitEnabled();
    }

    private void updateTrackList() {
        if (outingInfo.outingTrackInfos != null && outingInfo.outingTrackInfos.size() > 0) {
            trackListView.setVisibility(View.VISIBLE);
            trackListView.setDatas(outingInfo.outingTrackInfos);
        } else {
            // With no tracks the list view is emptied and hidden, and the window is asked to
            // redraw.
            trackListView.setVisibility(View.INVISIBLE);
            trackListView.setDatas(null);
            getWindow().getDecorView().postInvalidate();
        }
    }



    /**
     * Offers to keep the form as a draft: save stores outingInfo as the edit draft and closes, and
     * not saving just closes.
     */
    private void confirmSaveDraft() {
        if (pendingDialog == null || !pendingDialog.isShowing()) {
            pendingDialog = MessageDialog.showTwoButtonDialog(mActivity, "温馨提示", "是否保存当前编辑的内容？", getString(R.string.save1), "不保存", new ButtonDialog.ButtonListener() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void ok() {
                    SpUtils.saveOutingEditInfo(outingInfo);
                    finish();
                }
            });
        }
    }

    /**
     * True when any single form field holds a value; back press in create mode uses it to decide
     * whether to offer a draft save.
     */
    public boolean hasContent() {
        return outingInfo.startTime > 0 || outingInfo.endTime > 0 || outingInfo.maxJoinNum > 0 || outingInfo.youMeetingSite() ||
                (outingInfo.type != null && outingInfo.type.size() > 0) ||
                (outingInfo.outingTrackInfos != null && outingInfo.outingTrackInfos.size() > 0) ||
                !TextUtils.isEmpty(outingInfo.startAddress) || !TextUtils.isEmpty(outingInfo.destination)
                || !TextUtils.isEmpty(outingInfo.outingLines) || !TextUtils.isEmpty(outingInfo.outingName)
                || !TextUtils.isEmpty(outingInfo.coverUrl);
    }

    /**
     * Requests the first page of the user's outings; the template button is enabled and shown in
     * full green only when that page holds at least one outing.
     */
    public void refreshHistoryButton() {
        OutingApi.getMyOutingBriefInfos(1, new PageInfo(), new HttpCallback<PageData<OutingBriefInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<OutingBriefInfo> pageData, int errorCode, @Nullable String desc, @Nullable Exception e) {
                boolean enabled = errorCode == 0 && pageData != null && pageData.getPageDatas() != null
                        && pageData.getPageDatas().size() > 0;
                historyTemplateButton.setEnabled(enabled);
                historyTemplateButton.setTextColor(enabled ?
                        getResources().getColor(R.color.text_green) : getResources().getColor(R.color.text_green_90));
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateOutingActivity.class);
        intent.putExtra(EXTRA_IS_CREATE, true);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Passes the outing type, so after a successful create the screen waits for the invite result
     * and returns the type to requestCode.
     */
    public static void startForResult(Activity context, int outingType, int requestCode) {
        Intent intent = new Intent(context, CreateOutingActivity.class);
        intent.putExtra(EXTRA_IS_CREATE, true);
        intent.putExtra(EXTRA_TYPE, outingType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens edit mode with a full outing passed in the intent, which loadIntentData applies
     * without a fetch.
     */
    public static void startEdit(Context context, OutingDetailInfo outing) {
        Intent intent = new Intent(context, CreateOutingActivity.class);
        intent.putExtra(EXTRA_IS_CREATE, false);
        intent.putExtra(EXTRA_EDIT_OUTING, outing);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Opens edit mode by id; the detail comes from the cache or the server in loadIntentData.
     */
    public static void startWithId(Context context, long outingId, int sourceType) {
        Intent intent = new Intent(context, CreateOutingActivity.class);
        intent.putExtra(EXTRA_IS_CREATE, false);
        intent.putExtra(EXTRA_OUTING_ID, outingId);
        intent.putExtra(EXTRA_OUTING_SOURCE, sourceType);
        IntentUtil.startActivity(context, intent);
    }

    public void showTypeLabels(final List<Integer> types) {
        typeLabelsLayout.setVisibility(View.VISIBLE);
        // Rebuilt after the next layout pass; it clears old labels and adds one per type in list
        // order, or hides the layout when the list is empty.
        typeLabelsLayout.post(new Runnable() {
            @Override
            public void run() {
                typeLabelsLayout.removeAllViews();
                if (ListUtil.getSize(types) > 0) {
                    int size = types.size();
                    for (int i = 0; i < size; i++) {
                        final int index = i;
                        addTypeLabel(types.get(i), index);
                    }
                } else {
                    typeLabelsLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Each label captures its position, so a tap removes that entry from outingInfo.type and then
     * rebuilds every label with fresh positions.
     */
    private void addTypeLabel(Number type, final int index) {
        View view= LayoutInflater.from(mActivity).inflate(R.layout.view_dest_textview,null);
        TextView txtLabel = (TextView) view.findViewById(R.id.tvLabel);
        String typeName = CompanionTypeNameMapping.INSTANCE.parserType(type);
        txtLabel.setText(typeName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outingInfo.type.remove(index);
                updateTypeLabels();
            }
        });
        typeLabelsLayout.addView(view);
    }

    private void loadCoverImage(AutoLoadImageView ivBackground,OutingDetailInfo outingBriefInfo){
        // The image always loads into coverImageView, and the view passed in also gets a click
        // listener that reopens the cover menu.
        String coverUrl = outingBriefInfo.outingCoverUrl((byte) 122);
        coverImageView.loadScaledImage(coverUrl, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
                showCoverPickMenu();
            }
        });
    }

    /**
     * Called with the new or updated id after the server accepts the outing. It locks all sites,
     * caches the outing, posts EventOutingChanged, and in edit mode sends the change notice. In
     * create mode it clears the draft, may queue a dynamic draft, syncs the auto-dynamic setting
     * and moves on to inviting friends.
     */
    private void onCreateSuccess(long outingId) {
        outingInfo.outingId = outingId;
        ToastManager.showText("活动发布成功!", true);
        // Once published, every site is marked not cancellable before caching, so a later cached
        // load skips the refetch unless some site has id 0.
        for (GatherSite site : outingInfo.sites) {
            site.canCancel = false;
        }
        SpUtils.saveOutingDetailInfo(outingInfo);
        if (!SpUtils.getBoolean("KEY_IS_CREATE_OUTING", false)) {
            SpUtils.setBoolean("KEY_IS_CREATE_OUTING", true);
        }
        if (isCreate) {
            SpUtils.removeOutingEditInfo();
        }
        EventUtil.post(new EventOutingChanged(outingId));
        if (!isCreate) {
            // Must run before finish, while originalInfo still holds the values from before the
            // edit.
            notifyInfoChanges(originalInfo, outingInfo);
        }
        // 同步到动态
        if (syncDynamicCheckBox.isChecked() && isCreate) {
            final DynamicOutingInfo dynamicOutingInfo = new DynamicOutingInfo(outingInfo.outingId, outingInfo.outingName,
                    outingInfo.startAddress, outingInfo.destination, outingInfo.cost, outingInfo.startTime, outingInfo.endTime,
                    outingInfo.coverUrl, coverPath, outingInfo.sourceType, outingInfo.outingTimeZone);
            // The draft starts with zero coordinates and an empty place; a location lookup fills
            // them in when a current position is known.
            final DynamicDraft dynamicDraft = new DynamicDraft("快来参加我发布的活动“" + outingInfo.outingName + "”",
                    3, outingId, 0.0, 0.0, 0.0, "", "", 0, dynamicOutingInfo, 1);
            //创建动态
            LatLng latLng = LocationManager2.getInstance().getAccurateLatLng();
            if (latLng != null) {
                SiteInfoUtils.parserAddressForBaidu(latLng, new OnResultTListener<SiteInfo>() {
                    @Override
                    public void onResponse(short tid, int desc, String errorInfo, SiteInfo result) {
                        // The draft is stored even when the lookup returns nothing, keeping the
                        // zero coordinates.
                        if (result != null) {
                            dynamicDraft.altitude = result.pos.altitude;
                            dynamicDraft.latitude = result.pos.latitude;
                            dynamicDraft.longitude = result.pos.longitude;
                            dynamicDraft.siteName = result.siteName;
                            dynamicDraft.cityName = result.cityName;
                        }
                        DynamicDraftDB.getInstace().create(dynamicDraft, null);
                    }
                });
            } else {
                DynamicDraftDB.getInstace().create(dynamicDraft, null);
            }
        }
        //同步提交保存记录开关
        if (isCreate) {
            // The account setting is written in the background only when the checkbox differs from
            // the stored value.
            int autoTime = syncDynamicCheckBox.isChecked() ? 1 : 0;
            if (authInfo != null && authInfo.autoDynamicByOuting != autoTime)
                BeansExtensionsKt.updateAuthInBackground(3, authInfo, autoTime);
            inviteFriends();
        } else {
            finish();
        }
    }

    /**
     * The edited outing holds copies of the original sites, numbered for display, so the sites are
     * compared by place, name and time, in order.
     */
    private static boolean gatherSitesChanged(List<GatherSite> oldSites, List<GatherSite> newSites) {
        // A different site count counts as changed at once, which also keeps the index loop below
        // within both lists.
        if (ListUtil.getSize(oldSites) != ListUtil.getSize(newSites)) {
            return true;
        }
        for (int i = 0; i < ListUtil.getSize(newSites); i++) {
            GatherSite oldSite = oldSites.get(i);
            GatherSite newSite = newSites.get(i);
            // Sites are compared pairwise by id, time, latitude, longitude and name; the first
            // difference returns true.
            if (oldSite.id != newSite.id || oldSite.time != newSite.time || oldSite.lat != newSite.lat
                    || oldSite.lon != newSite.lon || !TextUtils.equals(oldSite.name, newSite.name)) {
                return true;
            }
        }
        return false;
    }

    // 修改了活动重要信息后，发送变更提醒
    private void notifyInfoChanges(OutingDetailInfo oldInfo, OutingDetailInfo newInfo) {
        // Only runs for the same outing; it collects one line per changed field and sends nothing
        // when no field changed.
        if (oldInfo == null || newInfo == null || oldInfo.outingId != newInfo.outingId) return;
        List<String> infos = new LinkedList<>();
        if (!newInfo.outingName.equals(oldInfo.outingName)) {
            infos.add("活动名称已从" + oldInfo.outingName + "改为" + newInfo.outingName);
        }
        if (newInfo.startTime != oldInfo.startTime) {
            infos.add("开始时间已从" + DateUtil.formatDateInZone(oldInfo.startTime, oldInfo.outingTimeZone) + "改为" + DateUtil.formatDateInZone(newInfo.startTime, newInfo.outingTimeZone));
        }
        if (newInfo.endTime != oldInfo.endTime) {
            infos.add("结束时间已从" + DateUtil.formatDateInZone(oldInfo.endTime, oldInfo.outingTimeZone) + "改为" + DateUtil.formatDateInZone(newInfo.endTime, newInfo.outingTimeZone));
        }
        if (!newInfo.startAddress.equals(oldInfo.startAddress)) {
            infos.add("出发地点已从" + oldInfo.startAddress + "改为" + newInfo.startAddress);
        }
        if (!newInfo.destination.equals(oldInfo.destination)) {
            infos.add("目的地已从" + oldInfo.destination + "改为" + newInfo.destination);
        }
        if (gatherSitesChanged(oldInfo.sites, newInfo.sites)) {
            infos.add("集合地点/时间 已发生变化");
        }
        if (infos.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        sb.append("您参加的活动“").append(oldInfo.outingName).append("”，");
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            // Takes at most two change lines: each is followed by a comma if it is the last, or an
            // enumeration mark if not, and a third line adds an ellipsis instead. For example,
            // three changes give "first、second、......".
            if (i < 2) {
                sb.append(infos.get(i));
                sb.append(i == infos.size() - 1 ? "，" : "、");
            } else {
                sb.append("......");
                break;
            }
        }
        sb.append("请注意查看。");
        OutingProxy.sendOutingAlterInform(newInfo.outingId, sb.toString(), new OnResultTListener<Object>() {
            @Override
            public void onResponse(short tid, int desc, String errorInfo, Object result) {

            }
        });
    }

    /**
     * Skips a missing or empty source path. The crop output gets a new name from the current time
     * in the crop folder, and any file already at that name is deleted before the crop screen
     * starts.
     */
    private void cropCoverPhoto(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;

        File file = new File(filePath);
        if (!file.exists())
            return;

        String savePath = FilePaths.getAvatarCropDir() + File.separator + System.currentTimeMillis() + ".jpg";
        File saveFile = new File(savePath);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        PhotoPickUtil.doCropPhotoReturnData(this, filePath, savePath, 2, 1, REQUEST_CROP_PHOTO);
    }
}
