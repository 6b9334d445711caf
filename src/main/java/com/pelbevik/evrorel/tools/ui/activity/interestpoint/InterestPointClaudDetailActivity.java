/*
 * Shows one interest point stored in the cloud and offers delete, route, alarm, map, share and
 * save-or-sync actions for it. On the first resume, readIntent runs. It either requests the point
 * from the server by id, with DownloadPointCallback then calling showPoint, or it takes a
 * serialized point from the intent and shows it directly. showPoint fills the views, starts a
 * download of the first attachment when its file is absent, and resolves a missing address
 * asynchronously. refreshActions then sets the save/sync button from the local database. The field
 * interestPoint is the state shared by the click handlers, the nested static listener classes and
 * the callbacks, which reach back into the activity's fields and private methods.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import androidx.annotation.Nullable;

import app.util.GeoUtils;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.InterestPoint_attch;
import com.pelbevik.android.model.HttpCallback;
import app.config.AppWebUrls;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.common.FilePathUtil;
import com.pelbevik.evrorel.tools.business.interfaces.FileSyncListener;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ViewClickManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.Result;
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.domain.events.EventInterestPointClaudChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointSyncChanged;
import com.pelbevik.evrorel.domain.events.EventInterestPointUpdated;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmAddOrEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.InterestPointMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.activity.tracks.InterestClaudAttachmentViewActivity;
import com.pelbevik.evrorel.tools.ui.widget.InterestVideoClickView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil;
import app.util.ViewDrawUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云端兴趣点详情Activity
 */
public class InterestPointClaudDetailActivity extends BaseActivity {

    /**
     * Intent key for a serialized InterestPoint; readIntent uses it only when no positive server
     * id extra was given.
     */
    public static final String EXTRA_INTEREST_POINT_KEY = "EXTRA_INTEREST_POINT";

    /**
     * Intent key for the save flag. When it is true, refreshActions matches local points by
     * coordinates and the save click zeroes the id for the insert.
     */
    public static final String EXTRA_SAVE_TO_LOCAL_KEY = "EXTRA_SAVE_TO_LOCAL";

    /**
     * Intent key for the server id; a value above 0 makes readIntent download the point instead of
     * reading it from the intent.
     */
    public static final String EXTRA_CLAUD_POINT_ID_KEY = "EXTRA_CLAUD_INTEREST_POINT_ID";

    /**
     * Intent key for whether the point is the user's own. When it is false, showPoint hides the
     * delete button, and the value is passed on to fromServerPoint and to the database insert.
     */
    public static final String EXTRA_POINT_IS_SELF_KEY = "EXTRA_INTEREST_POINT_IS_SELF";

    /**
     * Defaults to true and is overwritten in readIntent from the extra, whose default is also
     * true.
     */
    public boolean isSelf = true;

    /**
     * Selects which of the two button modes refreshActions uses, and whether the id is cleared
     * during the local insert.
     */
    private boolean saveToLocal = false;

    /**
     * Static, so it is shared by every instance. readIntent sets it to true for a point passed in
     * the intent and to false for a point downloaded by id.
     */
    public static boolean pointFromIntent = false;

    /**
     * The point on screen. It is set by readIntent or DownloadPointCallback, its id is changed
     * briefly by the save click, and its address is filled in by AddressResolveCallback.
     */
    InterestPoint interestPoint;

    /**
     * Treats the point as the user's own, so no save flag is added and refreshActions uses the
     * sync-status mode.
     */
    public static void start(Context context, long interestPointId) {
        start(context, interestPointId, true);
    }

    /**
     * Only another user's point gets the save flag. For example, start(ctx, 42, false) puts id 42,
     * isSelf false and the save flag true.
     */
    public static void start(Context context, long interestPointId, boolean isSelf) {
        Intent intent = new Intent(context, InterestPointClaudDetailActivity.class);
        intent.putExtra(EXTRA_CLAUD_POINT_ID_KEY, interestPointId);
        intent.putExtra(EXTRA_POINT_IS_SELF_KEY, isSelf);
        if (!isSelf) {
            intent.putExtra(EXTRA_SAVE_TO_LOCAL_KEY, true);
        }
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Always sets the save flag and never sets a server id, so readIntent takes the intent-point
     * branch and hides the delete button.
     */
    public static void startWithPoint(Context context, InterestPoint point, boolean isSelf) {
        Intent intent = new Intent(context, InterestPointClaudDetailActivity.class);
        intent.putExtra(EXTRA_INTEREST_POINT_KEY, point);
        intent.putExtra(EXTRA_SAVE_TO_LOCAL_KEY, true);
        intent.putExtra(EXTRA_POINT_IS_SELF_KEY, isSelf);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no usable network, the screen shows a failure toast and calls finish.
        if (!NetworkUtil.isNetworkUseable()) {
            ToastUtil.showToastInfo(R.string.error_code_network_connection_failure, false);
            finish();
        }
        setContentView(R.layout.activity_interest_point_claud_detail);
        dataContainer = (RelativeLayout) findViewById(R.id.rlDataContainer);
        titleHeightView = findViewById(R.id.vTitleHeight);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Uses the plain title style until showPoint knows whether the point has an attachment
        // array.
        setTitleStyle(false);
        titleBar.setTitle(getString(R.string.interest));
        titleBar.addBackButton(this);
        loadFailText = (TextView) findViewById(R.id.tvInterestPointLoadFail);
        loadFailText.setText(getResources().getString(R.string.load_fail_check_network));
        reloadText = (TextView) findViewById(R.id.tvInterestPointReload);
        tipLayout = (RelativeLayout) findViewById(R.id.vsInterestPointTip);
        // Both the data container and the failure tip start hidden, so nothing shows until the
        // load path in readIntent decides which one to reveal.
        dataContainer.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a monitoring event with fixed values on every resume, not just the first.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,
                "Me.CloudPOIDetails.CloudPOIDetailsInterface",
                "Me.CloudPOIDetails"));
        // Only the first resume reads the intent and loads the point, so coming back from another
        // screen does not download it again. Later button updates come from the event subscribers.
        if (isFirstResume()) {
            readIntent();
            refreshActions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private TitleBar titleBar;

    private View titleHeightView;

    /**
     * Binds the detail views. The cover, video, sound and attachment areas start hidden, and
     * showPoint reveals only the one that matches the first attachment's type.
     */
    private void initViews() {
        outsideContainer = (RelativeLayout) getViewById(R.id.outSideContainer);
        nameText = (TextView) getViewById(R.id.tv_interest_claud_name);
        typeImage = (ImageView) getViewById(R.id.iv_interest_claud_type);
        addrText = (TextView) getViewById(R.id.tv_interest_claud_addr);
        phoneText = (TextView) getViewById(R.id.tv_interest_claud_phone);
        phonePart = (LinearLayout) getViewById(R.id.ly_interest_phone_part);
        descText = (TextView) getViewById(R.id.tv_interest_claud_desc);
        timeText = (TextView) getViewById(R.id.tv_interest_claud_time);
        downloadContainer = (ViewGroup) getViewById(R.id.vDownload);
        downloadText = (TextView) getViewById(R.id.tvDownload);
        descPart = (LinearLayout) getViewById(R.id.line_desc_part);
        coverImage = (ImageView) getViewById(R.id.iv_interest_cover);
        coverImage.setVisibility(View.GONE);
        attachNumText = (TextView) getViewById(R.id.interest_attach_num);
        videoView = (InterestVideoClickView) getViewById(R.id.interest_video_view);
        videoView.setVisibility(View.GONE);
        soundPart = (RelativeLayout) getViewById(R.id.interest_sound_part);
        soundPart.setVisibility(View.GONE);
        attachPart = (RelativeLayout) getViewById(R.id.interest_attach_part);
        attachPart.setVisibility(View.GONE);
        attachPart.setOnClickListener(new AttachPartClickListener(this));
        deleteButton = (FancyButtonRedRound) getViewById(R.id.deleteButton);
        attachLayout = (LinearLayout) getViewById(R.id.line_interest_attach_pary);
        attachLayout.setOnClickListener(new AttachLayoutClickListener(this));
        // 标题栏分享按钮
        titleBar.addRightIcon(R.mipmap.title_share, new ShareClickListener(this));
    }

    /**
     * Dispatches by view id. Each click is first passed to ViewClickManager, before any early
     * return.
     */
    public void onClick(View v) {
        ViewClickManager.getInstance().onViewClick(context, v);
        switch (v.getId()) {
            // 删除兴趣点
            case R.id.deleteButton:
                // A repeated quick tap is dropped, so the delete dialog is not opened twice.
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Becomes true when any attachment has filetype 0 or 2. In that case a checkbox
                // dialog lets the user choose whether the cloud files are deleted too; otherwise a
                // plain confirm dialog is shown.
                boolean needDelFileHint = false;
                if(interestPoint.attchs != null && interestPoint.attchs.length > 0){
                    for (InterestPoint_attch attach:interestPoint.attchs){
                        if(attach.filetype == 0 || attach.filetype == 2){
                            needDelFileHint = true;
                            break;
                        }
                    }
                }
                if(needDelFileHint){
                    // The checkbox state goes unchanged through DeleteAttachChoiceListener into
                    // deletePoint as keepContant.
                    CheckBoxDialog dialog = new CheckBoxDialog(context, "删除", "同时删除我的云端照片/视频", "确定删除该兴趣点？", true, new DeleteAttachChoiceListener(this));
                    dialog.show();
                }else{
                    MessageDialog dlg = new MessageDialog(this, getString(R.string.interest_point_tip3), getString(R.string.interest_delete_text), new DeleteConfirmListener(this));
		            dlg.show();
                }
                break;
            // 设置目的地
            case R.id.vSetDest:
                if (interestPoint != null) {
                    LatLng latLng = new LatLng(interestPoint.latitude, interestPoint.longitude, false);

                    LatLng latLng2 = LocationManager2.getInstance().getAccurateLatLng();

                    // When an accurate current location exists and getDistanceData gives under 50,
                    // a toast replaces the route setup. Without a location fix, route setup opens
                    // directly.
                    if (latLng2 != null && LocationUtils.getDistanceData(latLng2, latLng) < 50) {
                        ToastUtil.showToastInfo(getString(R.string.navigation_text_0), false);
                        return;
                    }

                    DestRouteGuideSetActivity.launch(this, latLng.latitude, latLng.longitude);
                }
                break;
            // 设置响铃提醒
            case R.id.vSetAlarm:
                if (interestPoint != null) {
                    // The server point is converted to the business-model InterestPoint, with
                    // isSelf, before an Alarm is built from it.
                    AlarmAddOrEditActivity.startWithAlarm(this, Alarm.fromInterestPoint(com.pelbevik.evrorel.tools.business.models.InterestPoint.fromServerPoint(interestPoint, isSelf)));
                }
                break;
            // 在地图上查看
            case R.id.vMap:
                if (interestPoint != null) {
                    com.pelbevik.evrorel.tools.business.models.InterestPoint point = com.pelbevik.evrorel.tools.business.models.InterestPoint.fromServerPoint(interestPoint, isSelf);
                    InterestPointMapActivity.start(this, point);
                }
                break;
            // 下载本地
            case R.id.vDownload:
                if (interestPoint != null) {
                    long serverId = interestPoint.id;
                    if (saveToLocal) {
                        // The id is zeroed on interestPoint only for the insert and is restored
                        // afterwards, so share and delete still see the server id.
                        interestPoint.id = 0;
                    }
                    // The button group is disabled before the insert, so a second tap cannot add
                    // the same point twice.
                    ViewDrawUtils.enableViewgroup(downloadContainer, false);
                    try {
                        // A SQLException is only printed. The id is still restored afterwards and
                        // the sync scheduler still starts.
                        InterestPointDB.getInstace().add(interestPoint, isSelf, true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    interestPoint.id = serverId;
                    // Starts the scheduler so the newly inserted local record gets synced; the
                    // button text changes when refreshActions runs again.
                    InterestPointSyncScheduler.getInstance().start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a delete request for the single current server id, with keepContant mapped to 1 when
     * true and 0 when false. The loading shown here is dismissed by DeletePointCallback.
     */
    private void deletePoint(boolean keepContant){
        showLoading(getString(R.string.delete_ing));
        final List<Long> ids = new ArrayList<Long>();
        ids.add(interestPoint.id);

        UserAPI.reqDeleteInterestPointInfos(context,keepContant?1:0,ids, new DeletePointCallback(this));
    }

    private void share(String shareType) {
        // The share URL is built from the point's server id and type, so this must run while
        // interestPoint.id still holds the server id.
        String url = AppWebUrls.shareInterestUrl(interestPoint.id, interestPoint.type);
        String content = getShareContent("");
        // The shareType argument is the static map URL built by ShareClickListener, and it is
        // passed through ShareData together with the point.
        InviterFriendActivity.startShare(this, new ShareData(url, interestPoint.name, content, shareType, -1, 1004, interestPoint));
    }

    /**
     * Builds an explicit ACTION_SEND plain-text intent addressed to the chosen activity by the
     * package and class names in the ResolveInfo.
     */
    public static void shareToApp(Context context, String content, ResolveInfo resolveInfo) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        IntentUtil.startActivity(context, shareIntent);
    }

    /**
     * The argument is ignored; the content is always the fixed string resource.
     */
    public String getShareContent(String str) {
        return getResources().getString(R.string.ip_share_content);
    }

    /**
     * When noLine is true, the title uses white text on the title image with no divider. When it
     * is false, it uses dark text on the title color with the divider shown.
     */
    private void setTitleStyle(boolean noLine) {
        titleBar.setTitleTextColorResId(noLine ? R.color.white : R.color.text_color_black_49);
        if (noLine) {
            titleBar.setTitleBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_title));
            titleBar.getvTitleLine().setVisibility(View.GONE);
        } else {
            titleBar.setTitleBackgroundResource(R.color.titlebar_background_color);
            titleBar.getvTitleLine().setVisibility(View.VISIBLE);
        }
    }

    private RelativeLayout outsideContainer;

    private TextView nameText;

    private ImageView typeImage;

    TextView addrText;

    private TextView phoneText;

    private TextView descText;

    private TextView timeText;

    private ViewGroup downloadContainer;

    private TextView downloadText;

    private RelativeLayout attachPart;

    private TextView attachNumText;

    private LinearLayout attachLayout;

    private ImageView coverImage;

    private InterestVideoClickView videoView;

    private RelativeLayout soundPart;

    private LinearLayout descPart;

    private LinearLayout phonePart;

    private FancyButtonRedRound deleteButton;

    /**
     * Has two modes. In save mode, the button is disabled once a local point with the same
     * coordinates exists. In sync mode, a local copy found by server id disables the button and
     * shows syncing, pending or finished; no local copy enables a sync button; and an id of 0 or
     * less blanks and disables the button.
     */
    private void refreshActions() {
        if (interestPoint == null) {
            return;
        }
        if (saveToLocal) {
            // Matching is by exact latitude and longitude, so a saved copy is found even though it
            // was inserted with id 0.
            boolean isExist = InterestPointDB.getInstace().getSameLatlngPoint(interestPoint.latitude, interestPoint.longitude) != null;
            downloadText.setText(isExist ? "已保存" : "保存");
            ViewDrawUtils.enableViewgroup(downloadContainer, !isExist);
        } else {
            if (interestPoint.id > 0) {
                com.pelbevik.evrorel.tools.business.models.InterestPoint point = InterestPointDB.getInstace().queryByServerId(interestPoint.id);
                if (point != null) {
                    if (point.synchStatus != SynchStatus.SyncFinish) {
                        // For example, when server id 42 has a local copy that is not SyncFinish
                        // and the scheduler is syncing that local id, the button reads sync_text1
                        // and stays disabled. isPointSyncing takes the local id, not the server
                        // id.
                        if (InterestPointSyncScheduler.getInstance().isPointSyncing(point.id)) {
                            downloadText.setText(getString(R.string.sync_text1));
                        } else {
                            downloadText.setText(getString(R.string.sync_text2));
                        }
                    } else {
                        downloadText.setText(getString(R.string.sync_text4));
                    }
                    ViewDrawUtils.enableViewgroup(downloadContainer, false);
                } else {
                    downloadText.setText(getString(R.string.sync));
                    ViewDrawUtils.enableViewgroup(downloadContainer, true);
                }
            } else {
                downloadText.setText("");
                ViewDrawUtils.enableViewgroup(downloadContainer, false);
            }
        }
    }

    RelativeLayout tipLayout;

    RelativeLayout dataContainer;

    TextView loadFailText;

    TextView reloadText;

    /**
     * One listener instance serves every attachment download that showPoint starts, and its
     * success path redraws the whole point.
     */
    final FileSyncListener syncListener = new AttachFileSyncListener(this);

    /**
     * Also called again by the reload link in DownloadPointCallback, so it re-reads all the extras
     * and shows the loading indicator again on each call. A missing intent point closes the
     * screen.
     */
    final void readIntent() {
        isSelf = getIntentBoolean(EXTRA_POINT_IS_SELF_KEY, true);
        saveToLocal = getIntent().getBooleanExtra(EXTRA_SAVE_TO_LOCAL_KEY, false);

        long transId = getIntentLong(EXTRA_CLAUD_POINT_ID_KEY, 0);

        if (transId > 0) { // 从云端兴趣点入口进入
            showLoading(getString(R.string.data_down_text));
            pointFromIntent = false;
            final List<Long> ids = new ArrayList<>();
            ids.add(transId);
            // The request carries one id, and the callback uses only the first point it returns.
            UserAPI.reqDownloadInterestPointInfos(context,ids,new DownloadPointCallback(this));
        } else {
            pointFromIntent = true;
            // Points passed in the intent never show the delete button, whatever isSelf says.
            this.deleteButton.setVisibility(View.GONE);
            interestPoint = (InterestPoint) getIntent().getSerializableExtra(EXTRA_INTEREST_POINT_KEY);
            if (interestPoint != null) {
                showPoint(interestPoint);
            } else {
                finish();
            }
        }
    }

    /**
     * Can run more than once for the same point: once on load and again after each successful
     * attachment download. Each run re-checks for the local file, so a file that has arrived gets
     * displayed.
     */
    private void showPoint(InterestPoint point) {
        dataContainer.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        // The generic title is set first and then replaced by the point name only when the point
        // is not null.
        titleBar.setTitle(getString(R.string.interest));
        outsideContainer.setVisibility(View.VISIBLE);
        // showPoint never sets the delete button back to visible, so a hidden button stays hidden
        // across redraws.
        if (!isSelf) {
            deleteButton.setVisibility(View.GONE);
        }
        if (point != null) {
            nameText.setText(point.name);
            titleBar.setTitle(point.name);
            byte type = point.getType();
            typeImage.setImageResource(InterestType.newType(type).getInterestTypeBitmapResource());

            if (point.telephone != null && !point.telephone.isEmpty()) {
                phonePart.setVisibility(View.VISIBLE);
                phoneText.setText(point.telephone);
            } else {
                phonePart.setVisibility(View.GONE);
            }

            // Any non-null attachment array, even an empty one, switches the title to the image
            // style; a null array shows a count of 0.
            if(point.attchs != null){
                setTitleStyle(true);
                attachNumText.setText("" + point.attchs.length);
            }else{
                setTitleStyle(false);
                attachNumText.setText("0");
            }

            if (point.desc != null && !point.desc.isEmpty()) {
                descPart.setVisibility(View.VISIBLE);
                // The description is prefixed with seven spaces to indent it.
                descText.setText("       " + point.desc);
            } else {
                descPart.setVisibility(View.GONE);
            }

            // Only the first attachment drives the cover area. A filetype other than picture,
            // sound or video leaves all three sub-views as they were.
            if(point.attchs != null){
                if(point.attchs.length > 0){
                    attachPart.setVisibility(View.VISIBLE);
                    titleHeightView.setVisibility(View.GONE);
                    // Built before the type branches so that the picture and video branches can
                    // start a download from it.
                    AttachFile attachFile = new AttachFile(PointAttachType.getAttachType(point.attchs[0].filetype), FilePathUtil.getFilePath(point.attchs[0].fileid,point.attchs[0].filetype),point.attchs[0].fileid,0);
                    if(point.attchs[0].filetype == PointAttachType.PICTURE.getValue()){
                        coverImage.setVisibility(View.VISIBLE);
                        soundPart.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        // An existing local file is decoded with the limit 501760 passed to
                        // BitmapDecodeUtil. If decoding returns null, the default cover is shown.
                        if(!TextUtils.isEmpty(FilePathUtil.getFilePath(point.attchs[0].fileid,point.attchs[0].filetype)) && new File(FilePathUtil.getFilePath(point.attchs[0].fileid,point.attchs[0].filetype)).exists()){
                            Bitmap bitmap = BitmapDecodeUtil.decodeBitmapFromFile(context, new File(FilePathUtil.getFilePath(point.attchs[0].fileid,point.attchs[0].filetype)), 501760);
                            if(bitmap != null){
                                coverImage.setImageBitmap(bitmap);
                            }else{
                                coverImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_interest_cover));
                            }
                        }else{
                            coverImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_interest_cover));
                            // The default cover shows while the file is missing. A download starts
                            // only when one is needed and not already running, so repeated
                            // showPoint calls do not start duplicates.
                            if (attachFile.isNeedDownload() && !attachFile.isDowning()){
                                attachFile.downloadFile(syncListener);
                            }
                        }
                    }else if(point.attchs[0].filetype == PointAttachType.SOUND.getValue()){
                        coverImage.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        soundPart.setVisibility(View.VISIBLE);
                    }else if(point.attchs[0].filetype == PointAttachType.VIDEO.getValue()){
                        coverImage.setVisibility(View.GONE);
                        soundPart.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        // A local video file is handed to the video view. A missing one is
                        // downloaded, and the success callback redraws the point so this check
                        // passes.
                        if(!TextUtils.isEmpty(FilePathUtil.getFilePath(point.attchs[0].fileid, point.attchs[0].filetype)) && new File(FilePathUtil.getFilePath(point.attchs[0].fileid, point.attchs[0].filetype)).exists()){
                            videoView.setVideoPath(FilePathUtil.getFilePath(point.attchs[0].fileid, point.attchs[0].filetype));
                        }else{
                            if (attachFile.isNeedDownload() && !attachFile.isDowning()){
                                attachFile.downloadFile(syncListener);
                            }
                        }
                    }
                }else{
                    attachPart.setVisibility(View.GONE);
                    titleHeightView.setVisibility(View.VISIBLE);
                }
            }else{
                attachPart.setVisibility(View.GONE);
                titleHeightView.setVisibility(View.VISIBLE);
            }

            timeText.setText(DateUtils.getFormatedDateYMDHM(point.time));

            // An empty address, or one still holding the in-progress marker text, shows a
            // placeholder and is resolved asynchronously from the coordinates.
            if (TextUtils.isEmpty(point.address) || point.address.contains("解析中")) {
                addrText.setText(getString(R.string.analysis));
                final LatLng lng = new LatLng(point.latitude, point.longitude, false);
                RegeoUtil.INSTANCE.getAddressDetailQueue(lng, new AddressResolveCallback(this, point));
            } else {
                // A known address is shown with the formatted coordinates appended in parentheses.
                addrText.setText(point.address + "(" + LatlonUtil.transToEWNS(point.latitude, point.longitude, true, "   ") + ")");
            }
            // Runs last so the save/sync button matches the point just shown.
            refreshActions();
        } else {
            finish();
        }
    }

    /**
     * Each of the three bus events only refreshes the action button. MAIN thread mode keeps these
     * view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointNumChanged event) {
        refreshActions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointUpdated event) {
        refreshActions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointSyncChanged event) {
        refreshActions();
    }

    /** The cover area opens the attachment viewer. */
    private static class AttachPartClickListener implements View.OnClickListener {
        private final InterestPointClaudDetailActivity activity;

        AttachPartClickListener(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the viewer only for a non-empty attachment array and passes the whole array.
            if (activity.interestPoint != null && activity.interestPoint.attchs != null && activity.interestPoint.attchs.length > 0) {
                InterestClaudAttachmentViewActivity.start(activity, activity.interestPoint.attchs);
            }
        }
    }

    /** The attachment count row opens the attachment viewer too. */
    private static class AttachLayoutClickListener implements View.OnClickListener {
        private final InterestPointClaudDetailActivity activity;

        AttachLayoutClickListener(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.interestPoint != null && activity.interestPoint.attchs != null && activity.interestPoint.attchs.length > 0) {
                InterestClaudAttachmentViewActivity.start(activity, activity.interestPoint.attchs);
            }
        }
    }

    /** Shares the point with a static map picture of its place. */
    private static class ShareClickListener implements View.OnClickListener {
        private final InterestPointClaudDetailActivity activity;

        ShareClickListener(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            InterestPoint point = activity.interestPoint;
            if (point != null) {
                // The share type is a static map URL built from the point's coordinates after
                // conversion by GeoUtils.gpsToBaidu.
                activity.share(GeoUtils.staticMapUrl(GeoUtils.gpsToBaidu(new LatLng(point.latitude, point.longitude, false))));
            }
        }
    }

    /** The checkbox tells whether the cloud photos and videos go too. */
    private static class DeleteAttachChoiceListener implements CheckBoxDialog.CheckBoxDialogListener {
        private final InterestPointClaudDetailActivity activity;

        DeleteAttachChoiceListener(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void ok(boolean isChecked) {
            // A checked box is sent as keepContant true, which deletePoint turns into 1.
            activity.deletePoint(isChecked);
        }

        @Override
        public void cancel() {
        }
    }

    private static class DeleteConfirmListener implements ButtonDialog.ButtonListener {
        private final InterestPointClaudDetailActivity activity;

        DeleteConfirmListener(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void ok() {
            // The plain confirm path, used when no attachment has filetype 0 or 2, always sends
            // keepContant false.
            activity.deletePoint(false);
        }

        @Override
        public void cancel() {
        }
    }

    /** On success the local traces of the point are cleared and the screen closes. */
    private static class DeletePointCallback extends HttpCallback<HttpResult> {
        private final InterestPointClaudDetailActivity activity;

        DeletePointCallback(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAfterUIThread(@Nullable HttpResult data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
            activity.dismissLoading();
            // Only errorCode 0 counts as success. On any other code, the screen stays open with a
            // failure toast.
            if (errorCode == 0) {
                ToastUtil.showToastInfo(activity.getString(R.string.delete_succeed), false);
                try {
                    // The local cleanup uses the server id. A SQLException here is only printed,
                    // and the change event and finish still follow.
                    HashSet<Long> pointIds = new HashSet<Long>(1);
                    pointIds.add(activity.interestPoint.id);
                    InterestPointDB.getInstace().deleteDownloadUnFinishs(pointIds);
                    InterestPointDB.getInstace().clearLocalSyncStatus(pointIds);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Notifies subscribers that the cloud point set changed before this screen closes.
                EventUtil.post(new EventInterestPointClaudChanged());
                activity.finish();
            } else {
                ToastUtil.showToastInfo(activity.getString(R.string.delete_failure), false);
            }
        }
    }

    /** A finished or failed attachment download redraws the point. */
    private static class AttachFileSyncListener implements FileSyncListener {
        private final InterestPointClaudDetailActivity activity;

        AttachFileSyncListener(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void syncSuccess() {
            // Redrawing happens on the UI thread because showPoint touches views.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showPoint(activity.interestPoint);
                }
            });
        }

        @Override
        public void syncFail() {
        }

        @Override
        public void progressChanged(int progress) {
        }
    }

    /** Shows the downloaded point, or the load-failure tip with a retry. */
    private static class DownloadPointCallback extends HttpCallback<List<InterestPoint>> {
        private final InterestPointClaudDetailActivity activity;

        DownloadPointCallback(InterestPointClaudDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAfterUIThread(@Nullable List<InterestPoint> data, int errorCode, @Nullable String errorMessage, @Nullable Exception netException) {
            activity.dismissLoading();
            // Success is judged only by a non-empty list whose first element is not null;
            // errorCode is not checked.
            if (data != null && !data.isEmpty() && data.get(0) != null) {
                activity.interestPoint = data.get(0);
                activity.showPoint(activity.interestPoint);
            } else {
                activity.dataContainer.setVisibility(View.GONE);
                activity.tipLayout.setVisibility(View.VISIBLE);
                // Each failure installs a new reload listener. A tap on it hides the tip and calls
                // readIntent, which shows loading and sends the request again.
                activity.reloadText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.tipLayout.setVisibility(View.GONE);
                        activity.readIntent();
                    }
                });
            }
        }
    }

    /** Fills in the resolved address, followed by the coordinates. */
    private static class AddressResolveCallback implements Result<RegeoAddress> {
        private final InterestPointClaudDetailActivity activity;
        private final InterestPoint point;

        AddressResolveCallback(InterestPointClaudDetailActivity activity, InterestPoint point) {
            this.activity = activity;
            this.point = point;
        }

        @Override
        public void onSuccess(RegeoAddress data) {
            // The resolved address is stored on the point, so a later showPoint call, such as
            // after an attachment download, displays it without resolving it again.
            point.address = data.getAddressDetail(false);
            activity.addrText.setText(point.address + "(" + LatlonUtil.transToEWNS(point.latitude, point.longitude, true, "   ") + ")");
        }

        @Override
        public void onFailed(@Nullable Throwable exception, @Nullable String msg) {
            // On failure, only the coordinates are shown. point.address is left as it was, so the
            // next showPoint call tries to resolve it again.
            activity.addrText.setText(LatlonUtil.transToEWNS(point.latitude, point.longitude, true, "   "));
        }
    }
}
