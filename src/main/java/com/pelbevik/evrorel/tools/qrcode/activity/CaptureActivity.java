/*
 * Scans a QR or bar code, either live through a CaptureFragment or from one image picked from the
 * gallery, and sends every non-empty decoded string to handleScanResult. When the activity was
 * started through startForResult, the raw string is handed back to the caller under RESULT_URL_KEY
 * and the activity finishes. Otherwise the string's query parameters choose a destination: trackid
 * opens a track map, teamid opens a team page, and userid opens a user profile, each after the id
 * is decoded by DESCoder.decode2. A string without those keys opens a web page. Decode and parse
 * failures show the same retry toast.
 */
package com.pelbevik.evrorel.tools.qrcode.activity;

import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.utils.DESCoder;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

// 捕获二维码、条形码
public class CaptureActivity extends BaseActivity {
    /**
     * Holds the fragment currently shown in the scan container. startScanning replaces it, and
     * onReScan creates it only when it is still null.
     */
    private CaptureFragment captureFragment;
    public static final String RESULT_URL_KEY = "RESULT_URL";
    /**
     * 扫描二维码界面扫描后是否需要返回
     */
    public static final String EXTRA_FOR_RESULT_KEY = "EXTRA_FOR_RESULT";

    /**
     * This callback is shared by every camera fragment this activity creates. Empty text is
     * ignored without a message, and a URISyntaxException from handleScanResult becomes a toast.
     */
    QrCodeUtil.DecodeCallback scanResultListener = new QrCodeUtil.DecodeCallback() {
        @Override
        public void onDecodeSuccess(Bitmap bitmap, String urlStr) {
            if (!TextUtils.isEmpty(urlStr)) {
                try {
                    handleScanResult(urlStr);
                } catch (URISyntaxException e) {
                    ToastManager.showTextForDuration("解析二维码失败,请重试", 3000);
                }
            }
        }

        @Override
        public void onDecodeFailed() {
            ToastManager.showTextForDuration("解析二维码失败,请重试", 3000);
        }

    };

    /**
     * Reuses the existing fragment if there is one and puts it back into the container. Otherwise
     * it builds one with the same scan callback.
     */
    QrCodeUtil.OnReScanListener captureRestartListener = new QrCodeUtil.OnReScanListener() {

        @Override
        public void onReScan() {
            if (captureFragment == null) {
                captureFragment = new CaptureFragment();
                captureFragment.setScanCallback(scanResultListener);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

        }

    };

    /**
     * The web page is opened without finishing this activity, unlike the track, team and user
     * routes.
     */
    private void openWebPage(String url) {
        CommonWebviewActivity.start(this, url, "", false);
    }

    /**
     * Always builds a new fragment instead of reusing captureFragment. This is also how scanning
     * restarts after the prompt dialog is dismissed.
     */
    private void startScanning() {
        captureFragment = new CaptureFragment();
        captureFragment.setScanCallback(scanResultListener);

        // 替换扫描框
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

        // 创建扫描结果框并设置重新扫描监听
        ScanResultFragment scanResultFragment = new ScanResultFragment();
        scanResultFragment.setReScanListener(captureRestartListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick started by CaptureFragment is handled here. The fragment launched
        // it through getActivity(), so the result arrives at this activity rather than at the
        // fragment.
        if (requestCode == CaptureFragment.PICK_PHOTO_REQUEST_CODE) {
            List<ImageBean> selectedFiles = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            // An empty selection does nothing. Otherwise only the first picked item is decoded.
            if (!selectedFiles.isEmpty()) {
                decodeImageFile(selectedFiles.get(0).getLocalFilePath());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        startScanning();
    }

    /**
     * Gives a gallery image the same handling as a camera scan. The outer catch covers exceptions
     * thrown by decodeFile itself before any callback runs.
     */
    private void decodeImageFile(String imagePath) {
        try {
            QrCodeUtil.decodeFile(imagePath, new QrCodeUtil.DecodeCallback() {
                @Override
                public void onDecodeSuccess(Bitmap bitmap, String urlStr) {
                    if (!TextUtils.isEmpty(urlStr)) {
                        try {
                            handleScanResult(urlStr);
                        } catch (URISyntaxException e) {
                            ToastManager.showTextForDuration("解析二维码失败,请重试", 3000);
                        }
                    }
                }

                @Override
                public void onDecodeFailed() {
                    ToastManager.showTextForDuration("解析二维码失败,请重试", 3000);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showTextForDuration("解析二维码失败,请重试", 3000);
        }
    }

    /**
     * No EXTRA_FOR_RESULT_KEY is set here, so decoded strings are routed in place rather than
     * returned.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CaptureActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Sets EXTRA_FOR_RESULT_KEY so that handleScanResult returns the scan to the caller's
     * onActivityResult with RESULT_OK.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        intent.putExtra(EXTRA_FOR_RESULT_KEY, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 处理扫描二维码结果
     *
     * @param resultUrl
     * @throws URISyntaxException
     */
    private void handleScanResult(String resultUrl) throws URISyntaxException {
        // 针对需要扫描结果界面的操作
        if (getIntent().getBooleanExtra(EXTRA_FOR_RESULT_KEY, false)) {
            // The raw text goes back unchanged whatever its content, and none of the routing below
            // runs.
            Intent data = new Intent();
            data.putExtra(RESULT_URL_KEY, resultUrl);
            setResult(RESULT_OK, data);
            finish();
            return;
        }

        // Any string containing eventGroupUserInfo is refused with a prompt. Dismissing the dialog
        // installs a fresh scanning fragment.
        if (resultUrl.contains("eventGroupUserInfo")) {
            MessageDialog.showTextDialogWithoutNeutral(this, getString(R.string.prompt), "1、赛事二维码请到赛事界面扫描。\n2、非工作人员不能扫描二维码。", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startScanning();
                }
            });
            return;
        }
        // When no parameters can be parsed (map is null), the string is opened as a web page. Keys
        // are matched without regard to case. If two keys differ only in case, whichever the
        // HashMap iterates last wins.
        HashMap<String, String> map = UrlUtil.getUrlParams(resultUrl);
        if (map != null) {
            String trackid = null;
            String teamId = null;
            String userId = null;
            for (String key : map.keySet()) {
                if ("trackid".equalsIgnoreCase(key)) {
                    trackid = map.get(key);
                } else if ("teamid".equalsIgnoreCase(key)) {
                    teamId = map.get(key);
                } else if ("userid".equalsIgnoreCase(key)) {
                    userId = map.get(key);
                }
            }
            try {
                // Checked in a fixed order: trackid, then teamid, then userid. For example, a URL
                // carrying both teamid and userid opens the team page.
                if (!TextUtils.isEmpty(trackid)) {
                    // Every literal %20 in the value becomes + before it is decoded. The same is
                    // done for teamid and userid.
                    String id = trackid.replace("%20", "+");
                    // If decoding or Long.parseLong fails, the code retries once with = appended.
                    // If the retry throws too, the outer catch shows the toast.
                    try {
                        id = DESCoder.decode2(id);
                        TrackDownDetailMapActivity.start(CaptureActivity.this, Long.parseLong(id), false);
                        finish();
                    } catch (Exception e) {
                        // 轨迹ID有特殊字符重试
                        final String trackId = DESCoder.decode2(id + "=");
                        TrackDownDetailMapActivity.start(CaptureActivity.this, Long.parseLong(trackId), false);
                        finish();
                    }
                } else if (!TextUtils.isEmpty(teamId)) {
                    final String id = DESCoder.decode2(teamId.replace("%20", "+"));
                    long tid = Long.parseLong(id);
                    // A logged-in user goes to the team data page when ZTeamInfoAppDB has the team
                    // stored, and to the join-request page when it does not. A logged-out user is
                    // sent to login and this activity is not finished.
                    if (AuthManager.getInstance().isLoggedIn()) {
                        if (ZTeamInfoAppDB.getInstance().query(tid) != null) {
                            TeamsDataActivity.start(this, tid);
                            finish();
                        } else {
                            TeamApplyJoinActivity.start(this, tid);
                            finish();
                        }
                    } else {
                        LoginActivity640.launch(this, false, true);
                    }
                } else if (!TextUtils.isEmpty(userId)) {
                    OtherUserInfoActivity.start(this, Long.parseLong(DESCoder.decode2(userId.replace("%20", "+"))));
                    finish();
                } else {
                    // 解析成功但并非这三种类型，打开网页
                    openWebPage(resultUrl);
                }
            } catch (Exception e) {
                // Any exception from the three id branches ends here with a toast. The activity is
                // not finished.
                ToastManager.showTextForDuration("解析二维码失败,请重试", 3000);
            }
        } else {
            // 解析不出参数，打开网页
            openWebPage(resultUrl);
        }
    }

}
