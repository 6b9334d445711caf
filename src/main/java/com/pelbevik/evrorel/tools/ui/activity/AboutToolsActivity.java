/*
 * About screen that shows the version, contact rows that copy a value to the clipboard on tap, web
 * links for the tutorial, FAQ, terms and privacy pages, a store-rating shortcut and an update
 * check. Update handling branches on the app channel: "baidu7" uses AppUpdater and every other
 * channel uses UpgradeManager, both for the new-version badge refreshed in onResume and for the
 * manual check. Long-pressing the logo shares an error database file. Two ThirdClickListener
 * fields open a debug-info dialog or the developer screen when their trigger fires. onClick logs
 * each click before dispatching on the view id.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;
import app.config.AppConfig;
import app.config.AppWebUrls;
import app.base.service.update.AppUpdater;
import app.base.service.update.UpdateCheckCallback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.push.PushUtil;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.upgrade.UpgradeManager;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ThirdClickListener;

import java.io.File;

public class AboutToolsActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * These values are shown in the contact rows and copied unchanged when the row is tapped.
     */
    public static final String WECHAT_ACCOUNT = "sample_wechat";
    public static final String EMAIL_ADDRESS = "contact@mail.example";

    private ImageView newVersionIcon;
    private TextView versionText;
    /**
     * Shown in the Weibo row and copied when that row is tapped.
     */
    private String sinaBlogName = "示例应用-官微";

    /**
     * 判断是否有新版本存在
     */
    private boolean hasNewVersion() {
        // Only the "baidu7" channel asks AppUpdater for a pending update; all other channels ask
        // UpgradeManager whether it holds upgrade info.
        if (!"baidu7".equals(AppUtil.getAppChannel()))
            return UpgradeManager.getInstance().hasUpgradeInfo();
        else
            //百度平台
            return AppUpdater.hasPendingUpdate();

    }

    /**
     * 更新新版本图标
     */
    private void updateNewVersionIcon() {
        if (hasNewVersion()) {
            newVersionIcon.setVisibility(View.VISIBLE);
        } else {
            newVersionIcon.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_tools);
        // setupViews looks up views in the inflated layout, so it must follow setContentView.
        setupViews();
    }

    private void setupViews() {
        versionText = (TextView) getViewById(R.id.tvVersion);
        newVersionIcon = (ImageView) getViewById(R.id.ivHaveNew);

        getViewById(R.id.tv_course).setOnClickListener(this);
        getViewById(R.id.tv_questions).setOnClickListener(this);
        getViewById(R.id.tv_to_score).setOnClickListener(this);
        getViewById(R.id.tvEvrorelUserServiceAgreement).setOnClickListener(this);
        getViewById(R.id.tvEvrorelPrivacyPolicy).setOnClickListener(this);
        // Prefers the error.db-wal file when it exists, otherwise falls back to error.db; if
        // neither exists, nothing is shared.
        getViewById(R.id.ivLauncher).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按logo分享错误数据库文件
                final File dbWalFile = new File(FilePaths.getDbDir(), "error.db-wal");
                if (dbWalFile.exists()) {
                    ShareUtil shareUtil = new ShareUtil(mActivity);
                    // The generator just hands back the file already located above.
                    ShareUtil.TrackFileGenerator trackFileGenerator = new ShareUtil.TrackFileGenerator() {
                        @Override
                        public File generateFile() {
                            return dbWalFile;
                        }
                    };
                    shareUtil.shareTrackFile(trackFileGenerator);
                } else {
                    final File dbFile = new File(FilePaths.getDbDir(), "error.db");
                    if (dbFile.exists()) {
                        ShareUtil shareUtil = new ShareUtil(mActivity);
                        ShareUtil.TrackFileGenerator trackFileGenerator = new ShareUtil.TrackFileGenerator() {
                            @Override
                            public File generateFile() {
                                return dbFile;
                            }
                        };
                        shareUtil.shareTrackFile(trackFileGenerator);
                    }
                }
                // Returning true consumes the long press in every branch, so no ordinary click
                // follows it.
                return true;
            }
        });
        ((ImageView) getViewById(R.id.iv_btn_update_log)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                CommonWebviewActivity.start(AboutToolsActivity.this,
                        AppWebUrls.UPDATE_LOG_URL, getString(R.string.title_update_log));

            }
        });

        TextView qqView = (TextView) getViewById(R.id.tvQQ);
        TextView emailView = (TextView) getViewById(R.id.tvEmail);
        TextView weChatView = (TextView) getViewById(R.id.tvWeChat);
        TextView sinaView = (TextView) getViewById(R.id.tvSina);
        View questionsView = getViewById(R.id.tv_questions);

        //设置qq、微信、新浪微博账号
        qqView.setText(StringFormatUtil.format(R.string.placeholder_click_copy_qq, EntranceConfigManager.INSTANCE.getQqGroup()));
        // The QQ row's label reads the group once at setup, while a tap on that row reads it again
        // at click time.
        weChatView.setText(StringFormatUtil.format(R.string.placeholder_click_copy_wechat, WECHAT_ACCOUNT));
        sinaView.setText(StringFormatUtil.format(R.string.placeholder_click_copy_sina_blog, sinaBlogName));
        emailView.setText(StringFormatUtil.format(R.string.placeholder_click_copy_email, EMAIL_ADDRESS));

        // These four rows route through onClick, which copies the matching value and shows a
        // toast.
        qqView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        weChatView.setOnClickListener(this);
        sinaView.setOnClickListener(this);

        titleBar.setTitle(getString(R.string.about_2bulu_text_15));
        titleBar.addBackButton((android.app.Activity) this);

        // The FAQ entry and the QQ, WeChat and Weibo rows are shown, and the email row is hidden.
        questionsView.setVisibility(View.VISIBLE);
        weChatView.setVisibility(View.VISIBLE);
        sinaView.setVisibility(View.VISIBLE);
        qqView.setVisibility(View.VISIBLE);
        emailView.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        // Every click is logged before dispatch, including clicks on ids that have no matching
        // case.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            // Each click is forwarded to a ThirdClickListener, which decides when its
            // onThirdClickTriggered runs.
            case R.id.ivLauncher: //连续点击logo显示调试信息
                debugInfoListener.onClick();
                break;
            case R.id.ivSetting: //连续点击进入开发者界面
                developListener.onClick();
                break;
            case R.id.tv_course://教程
                CommonWebviewActivity.start(AboutToolsActivity.this,
                        AppWebUrls.COURSE_CATEGORY_URL, getString(R.string.use_tutorial), false);
            
            break;
            case R.id.lyUpdate://点击更新
                // true marks this as a user-requested check. It reaches UpgradeManager only on
                // channels other than "baidu7", because the baidu7 path takes no flag.
                checkForUpdate(true);
                break;
            case R.id.tv_questions://常见问题
                CommonWebviewActivity.start(AboutToolsActivity.this,
                        AppWebUrls.QUESTION_CATEGORY_URL, "常见问题", false);

            break;
            case R.id.tv_to_score://点击给应用评分
                try {
                    // The market scheme asks an installed store app for this package's page; if
                    // the launch throws ActivityNotFoundException, a toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentUtil.startActivity(mActivity, goToMarket);
                } catch (ActivityNotFoundException e) {
                    ToastManager.showText(getString(R.string.about_2bulu_text_8), false);
                }
                break;
            case R.id.tvQQ:
                // Reads the group at click time, so the copied value can differ from the label
                // text set in setupViews.
                ClipboardUtil.copy(EntranceConfigManager.INSTANCE.getQqGroup());
                ToastManager.showText(getString(R.string.about_2bulu_text_9), true);
                break;
            case R.id.tvEmail:
                ClipboardUtil.copy(EMAIL_ADDRESS);
                ToastManager.showText(getString(R.string.about_2bulu_text_17), true);
                break;
            case R.id.tvWeChat:
                ClipboardUtil.copy(WECHAT_ACCOUNT);
                ToastManager.showText(getString(R.string.about_2bulu_text_10), true);
                break;
            case R.id.tvSina:// 点击新浪微博
                ClipboardUtil.copy(sinaBlogName);
                ToastManager.showText(getString(R.string.about_2bulu_text_12), true);
                break;
            case R.id.tvEvrorelUserServiceAgreement:
                CommonWebviewActivity.start(this,
                        "http://www.app.example/about/terms_use.htm",
                        getString(R.string.evrorel_user_service_agreement), false);
                break;
            case R.id.tvEvrorelPrivacyPolicy://隐私权政策
                CommonWebviewActivity.start(this,
                        "http://www.app.example/about/privacy.htm",
                        "示例应用隐私权政策");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed each time the screen returns to the foreground, so the badge follows the
        // current upgrade state.
        updateNewVersionIcon();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // For example, version name 3.2 and version code 45 show as "v3.2-45".
        versionText.setText("v" + AppUtil.getVerName() + "-" + AppUtil.getVerCode());
    }

    //连续点击触发的内部调试信息
    private ThirdClickListener debugInfoListener = new ThirdClickListener() {
        @Override
        protected void onThirdClickTriggered() {
            AlertDialog.Builder builder = new AlertDialog.Builder(AboutToolsActivity.this);
            final View debugView = LayoutInflater.from(AboutToolsActivity.this).inflate(R.layout.dialog_modify_ip, null);
            // Push registration status is included only when AppConfig.debugFlag is true, and the
            // screen size is given in dp as width:height.
            String infos = getString(R.string.about_2bulu_text_1) + " = " + AppUtil.getAppChannel() + "\n" +
                    getString(R.string.about_2bulu_text_2) + " = " + AppConfig.debugFlag + "\n" +
                    (AppConfig.debugFlag ? ((PushUtil.isReceiving() ? "推送注册成功" : "推送注册失败") + "\n") : "") +
                    getString(R.string.about_2bulu_text_3) + "= " + DensityUtils.pxToDp(App.app.getScreenWidth()) +
                    ":" + DensityUtils.pxToDp(App.app.getScreenHeight()) + "\n" +
                    "dimen_load_from = " + App.app.getString(R.string.dimen_load_from) +
                    "\n" + AppUtil.getMemoryInfo();
            ((TextView) debugView.findViewById(R.id.tvInfos)).setText(infos);
            builder.setView(debugView);
            final AlertDialog dialog = builder.create();
            ToggleButton tb = (ToggleButton) debugView.findViewById(R.id.tbLogToFile);
            tb.setChecked(SpUtils.isLogToFile());
            // Each toggle writes its setting as soon as it changes; the dialog has no separate
            // save step.
            tb.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtils.setLogToFile(isChecked));

            ToggleButton tb2 = (ToggleButton) debugView.findViewById(R.id.tbCountLocation);
            tb2.setChecked(DebugPrefs.isCountLocationEnabled());
            tb2.setOnCheckedChangeListener((buttonView, isChecked) -> DebugPrefs.setCountLocation(isChecked));
            dialog.show();
        }
    };

    private ThirdClickListener developListener = new ThirdClickListener() {
        @Override
        protected void onThirdClickTriggered() {
            BaseActivity.launchActivity(mActivity, DevelopActivity.class);
        }
    };

    /**
     * 检查更新
     */
    private void checkForUpdate(boolean flag) {
        // Same channel split as hasNewVersion; the flag reaches only the UpgradeManager path.
        if (!"baidu7".equals(AppUtil.getAppChannel())) {
            this.doUpgradeCheck(flag);
        } else {
            //百度平台更新检测
            this.checkBaiduUpdate();
        }
    }

    /**
     * 网络可用时检查更新
     *
     * @param bl 是否手动更新
     */
    private void doUpgradeCheck(boolean bl) {
        // With no usable network, only a toast is shown and no check is made.
        if (!NetworkUtils.isUseable()) {
            ToastManager.showResource(R.string.network_connection_failure, false);
        } else {
            UpgradeManager.getInstance().checkUpgrade(this, bl);
        }
    }

    /**
     * 检测百度的版本同步
     */
    private void checkBaiduUpdate() {
        // The callback dismisses the loading indicator before handling either result.
        showLoading(getString(R.string.about_2bulu_text_5) + "...");
        AppUpdater.checkUpdate(mActivity, new UpdateCheckCallback() {
            @Override
            public void onCheckResult(boolean hasNewVersion) {
                dismissLoading();
                if (hasNewVersion) {
                    // On "baidu7" a newer version leads straight to AppUpdater's dialog, and
                    // otherwise a toast is shown.
                    AppUpdater.showUpdateDialog(mActivity);
                } else {
                    ToastManager.showText(getString(R.string.about_2bulu_text_4), false);
                }
            }
        });
    }
}
