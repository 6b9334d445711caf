/*
 * Shows the detail screen of one achievement and the action its status allows. On first resume,
 * loadAchieveFromIntent takes the achievement serialized in the intent, or fetches it from the
 * server by id and keeps only awards of types 1, 3, 4 and 6. It then hands the achievement to
 * showAchievement, which fills the views and stores `status`. The bottom button depends on that
 * status: it routes a url through handleUrl, lights the badge on the server, or gives way to the
 * share button, which renders `achieveLayout` to a JPEG for sharing. AwardAdapter reads the shared
 * `status` and `isClickable` fields whenever a row binds.
 */
package com.pelbevik.evrorel.tools.ui.activity.achieve;

import app.util.DateUtil;
import app.util.ViewDrawUtils;
import app.toast.ToastManager;
import app.util.AppContext;
import app.bitmap.PublishHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EvenAchieveListUpdate;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventGuideAuthentications;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.AchievementExt;
import com.pelbevik.evrorel.tools.business.models.AwardInfo;
import com.pelbevik.evrorel.tools.business.models.LightAchieveInfo;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.list.itemview.AwardItemView;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.progresss.SpinView;
import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.GuideAuthenticationDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.HttpUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AchieveDetailActivity extends BaseActivity {

    /**
     * Intent extra keys; AchieveTransition writes the same literal strings, so a key renamed here
     * must also be renamed there.
     */
    private static final String KEY_IS_CLICK = "EXTRA_ISCLICK";

    /**
     * Copy of the shown achievement's status, read by AwardAdapter at bind time; it stays 0 until
     * showAchievement runs.
     */
    private int status = 0;

    private static final String KEY_ACHIEVEMENT_ID = "EXTRA_ACHIEVEMENT_ID";
    private static final String KEY_ACHIEVEMENT_EXT = "EXTRA_ACHIEVEMENTEXT";
    private static final String KEY_USER_ID = "EXTRA_USER_ID";

    /**
     * Action codes that handleUrl parses from the text after "=" in a non-network url.
     */
    private static final int ACTION_GUIDE_AUTH = 17;
    private static final int ACTION_LOGIN_CHECK = 18;
    private static final int ACTION_SHARE = 19;
    private static final int ACTION_OPEN_HELP = 13;

    /**
     * REQUEST_CODE_LOGIN is passed to PublishHelper both when opening video recording and when
     * handling results, so the two uses must stay the same value.
     */
    public static final int REQUEST_CODE_LOGIN = RequestCodeGenerator.generate();
    public static final int REQUEST_CODE_OTHER = RequestCodeGenerator.generate();

    private TitleBar titleBar;
    private ImageView shareButton;

    private RelativeLayout achieveLayout;

    private AutoLoadImageView achieveImage;
    private TextView contentText;
    private TextView valueText;
    private AppCompatRatingBar ratingBar;
    private View detailLayout;
    private TextView timeText;
    private View lightUpPart;
    private TextView lightUpText;

    private RecyclerView awardList;
    private TextView awardTitleText;
    private SpinView progressView;

    private AwardAdapter awardAdapter;

    /**
     * Set either from the intent extra or by showAchievement; the light-up text and the click
     * handlers read it.
     */
    private AchievementExt achievement;

    /**
     * Created in loadAchieveFromIntent and replaced on every share; handleUrl's share action uses
     * whichever instance is current.
     */
    private ShareUtil shareUtil;

    /**
     * Taken from the intent, default true; it decides whether the share button appears and is
     * passed to each award item.
     */
    private boolean isClickable = true;

    /**
     * Null until an EventGuideAuthentications arrives, and reset on an account change; it is
     * handed to the guide-authentication dialog as is.
     */
    private GuideAuthentications guideAuthentications;

    /**
     * Must run after setContentView, since it only looks up views in the inflated layout and wires
     * the title bar and the horizontal award list.
     */
    private void initView() {
        achieveLayout = findViewById(R.id.rlAchieveView);

        titleBar = getViewById(R.id.titleBar);
        titleBar.useDefaultStyle();
        titleBar.addBackButton(this);

        // The returned icon view is kept so showAchievement can show or hide it by status.
        shareButton = titleBar.addRightIcon(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAchieve();
            }
        });

        achieveImage = findViewById(R.id.ivAchieveImage);
        contentText = findViewById(R.id.tvAchieveContent);
        valueText = findViewById(R.id.tvAchieveValue);
        ratingBar = findViewById(R.id.rbAchieveStar);
        detailLayout = findViewById(R.id.llAchieveDetail);
        timeText = findViewById(R.id.tvAchieveTime);
        lightUpPart = findViewById(R.id.achieveLightUpPart);
        lightUpText = findViewById(R.id.tvAchieveLightUp);
        progressView = findViewById(R.id.pgAchieve);
        awardTitleText = findViewById(R.id.tvAchieveAwardTitle);

        awardList = findViewById(R.id.rvAchieveAward);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        awardList.setLayoutManager(linearLayoutManager);

        awardAdapter = new AwardAdapter();
        awardList.setAdapter(awardAdapter);

        // Detail and image stay hidden until showAchievement has data, so an empty card is not
        // shown while loading.
        detailLayout.setVisibility(View.GONE);
        achieveImage.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PublishHelper along with REQUEST_CODE_LOGIN, the code handleUrl
        // uses when it opens video recording.
        PublishHelper.handleDynamicImageResult(this, requestCode, resultCode, data, REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achieve_detail);
        // Data is not loaded here; onFirstResume triggers it.
        initView();
    }

    @Subscribe
    public void onEvent(EventGuideAuthentications event) {
        this.guideAuthentications = event.getInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Dropping the cached info on an account change keeps the previous account's data out of
        // the dialog.
        if (event.isChanged) {
            this.guideAuthentications = null;
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        loadAchieveFromIntent();
    }

    private void loadAchieveFromIntent() {
        // A missing extra counts as clickable.
        isClickable = getIntentBoolean(KEY_IS_CLICK, true);
        shareUtil = new ShareUtil(this);

        // A serialized achievement wins; only without one does the id path run.
        achievement = (AchievementExt) getIntent().getSerializableExtra(KEY_ACHIEVEMENT_EXT);
        if (achievement != null) {
            showAchievement(achievement);
        } else {
            // Missing extras read as 0, and an achieveId of 0 or less closes the screen, for
            // example start(ctx, 5L, 0L, true).
            final long achieveId = getIntent().getLongExtra(KEY_ACHIEVEMENT_ID, 0L);
            final long userId = getIntent().getLongExtra(KEY_USER_ID, 0L);

            if (achieveId > 0) {
                UserAPI.searchAchieveDetail(this, userId, achieveId, new HttpCallback<AchievementExt>() {

                    @Override
                    public void onAfterUIThread(@Nullable AchievementExt achievementExt, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                        // The loading shown in onBeforeUIThread is dismissed before either outcome
                        // is handled.
                        dismissLoading();
                        if (errorCode == 0 && achievementExt != null) {
                            // Filtering example: awards of types [1, 2, 3, 5, 6] become [1, 3, 6];
                            // a null or empty list is left as is.
                            if (achievementExt.awards != null && !achievementExt.awards.isEmpty()) {
                                List<AwardInfo> awardInfos = new LinkedList<>();
                                for (AwardInfo awardInfo : achievementExt.awards) {
                                    if (awardInfo.type != 1
                                            && awardInfo.type != 3
                                            && awardInfo.type != 4
                                            && awardInfo.type != 6) {
                                        // 仅保留类型为 1、3、4、6 的奖励
                                        continue;
                                    }
                                    awardInfos.add(awardInfo);
                                }
                                // The server's list is emptied and replaced by the filtered
                                // LinkedList.
                                achievementExt.awards.clear();
                                achievementExt.awards = awardInfos;
                            }
                            showAchievement(achievementExt);
                        } else {
                            // A nonzero error code or a null body closes the screen and shows a
                            // network-failure toast.
                            finish();
                            ToastManager.showText(getString(R.string.load_fail_check_network), false);
                        }
                    }

                    @Override
                    public void onBeforeUIThread() {
                        super.onBeforeUIThread();
                        showLoading("");
                    }
                });
            } else {
                finish();
            }
        }
    }

    /**
     * Picks the action label for a status-0 achievement by its name; an empty name or an unmatched
     * one leaves the current text unchanged.
     */
    private void updateLightUpText() {
        if (achievement == null || TextUtils.isEmpty(achievement.name)) {
            return;
        }
        switch (achievement.name) {
            case "盛名远播":
                lightUpText.setText("申请认证");
                break;
            case "潜力网红":
                lightUpText.setText("去发布动态");
                break;
            case "呼朋引伴":
                lightUpText.setText("去分享");
                break;
            case "新驴上路":
                lightUpText.setText("去发布活动");
                break;
            case "焦点达人":
                lightUpText.setText("去分享");
                break;
            case "略有小成":
                lightUpText.setText("去社区发帖");
                break;
            case "初来乍到":
                lightUpText.setText("去社区发帖");
                break;
            default:
                break;
        }
    }

    /**
     * 分享勋章
     */
    public void shareAchieve() {
        // Renders `achieveLayout` into a bitmap and saves it as a JPEG at quality 60 under a new
        // screenshot path.
        final String imagePath = FilePaths.getNewPicturePath(FilePaths.getScreenShotDir());
        BitmapUtils.saveJpgBitmap(ViewDrawUtils.getBitmapFromView(achieveLayout), imagePath, 60);

        // A fresh ShareUtil with score type 1015 replaces the one made at load time.
        shareUtil = new ShareUtil(this);
        shareUtil.setScoreType(1015);

        // LinkedHashSet keeps insertion order; the dynamic-post item is added explicitly.
        Set<ShareItem> set = new LinkedHashSet<>();
        set.add(ShareUtil.DYNAMIC_ITEM);
        shareUtil.shareImageWithPlatforms(imagePath, "", "", set, new ShareUtil.ShareItemClickListener<ShareItem>() {

            @Override
            public void itemClicked(ShareItem shareItem) {
                // An empty path means there is no screenshot to share, so a failure toast is shown
                // instead.
                if (!imagePath.isEmpty()) {
                    if ("Bluetooth".equals(shareItem.shareKey)) {
                    } else if ("QZone".equals(shareItem.shareKey)) {
                        // QZone and the remaining platforms share the image the same way, titled
                        // with the app name.
                        shareUtil.shareImageToPlatform(imagePath, AppContext.getContext().getString(R.string.app_names), "", shareItem.shareKey);
                    } else if ("Dynamic".equals(shareItem.shareKey)) {
                        showLoading("加载中...");
                        // The dynamic option turns the screenshot into a draft file and opens the
                        // post editor with it; the loading is shown and dismissed around that
                        // launch call.
                        DynamicDraftFile dynamicDraftFile = new DynamicDraftFile(0, imagePath, 0, 0, 0);
                        CreateDynamicActivity.Launcher.startWithDraftFile(AchieveDetailActivity.this, dynamicDraftFile, 1);
                        dismissLoading();
                    } else {
                        shareUtil.shareImageToPlatform(imagePath, AppContext.getContext().getString(R.string.app_names), "", shareItem.shareKey);
                    }
                } else {
                    ToastManager.showText(getString(R.string.screen_shot_failed), false);
                }
            }

            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Launch with a full achievement, so no network request is needed.
     */
    public static final void start(Context context, AchievementExt achievementExt, boolean isClick) {
        Intent it = new Intent(context, AchieveDetailActivity.class);
        it.putExtra(KEY_IS_CLICK, isClick);
        it.putExtra(KEY_ACHIEVEMENT_EXT, achievementExt);
        IntentUtil.startActivity(context, it);
    }

    /**
     * Launch by id; the detail is fetched for `userId`, and an achieveId that is not positive
     * closes the screen at once.
     */
    public static final void start(Context context, long userId, long achieveId, boolean isClick) {
        Intent it = new Intent(context, AchieveDetailActivity.class);
        it.putExtra(KEY_IS_CLICK, isClick);
        it.putExtra(KEY_ACHIEVEMENT_ID, achieveId);
        it.putExtra(KEY_USER_ID, userId);
        IntentUtil.startActivity(context, it);
    }

    /**
     * Fills every section from the achievement; a null argument only hides the progress view.
     */
    public void showAchievement(final AchievementExt achievement) {
        if (achievement != null) {
            this.achievement = achievement;
            // `status` is stored before the adapter is notified, so award rows bind with the new
            // value.
            this.status = achievement.status;
            detailLayout.setVisibility(View.VISIBLE);
            achieveImage.setVisibility(View.VISIBLE);
            achieveImage.setLoadingDrawable(R.drawable.bg_loading_transparent_grey_image);
            // The image is loaded scaled to 800 by 800.
            achieveImage.loadScaledImage(achievement.getPicUrl(), 800, 800);

            contentText.setText(achievement.desc);
            valueText.setText("勋章值：+" + achievement.score);

            // The number of stars is the integer part of the difficulty and the rating is the full
            // value, e.g. 3.0 gives three filled stars; 0 or below hides the bar.
            if (achievement.degreeOfDifficulty > 0.0f) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setNumStars((int) achievement.degreeOfDifficulty);
                ratingBar.setRating(achievement.degreeOfDifficulty);
            } else {
                ratingBar.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the time row's space when there is no time.
            if (achievement.time > 0) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(DateUtil.formatTime(achievement.time) + " 获得");
            } else {
                timeText.setVisibility(View.INVISIBLE);
            }

            awardTitleText.setText("--------- 勋章奖励 ---------");

            // Without awards, both the title and the list are hidden.
            if (achievement.awards == null || achievement.awards.isEmpty()) {
                awardTitleText.setVisibility(View.GONE);
                awardList.setVisibility(View.GONE);
            } else {
                awardTitleText.setVisibility(View.VISIBLE);
                awardList.setVisibility(View.VISIBLE);

                // The adapter's own list is cleared and refilled, then the adapter is told to
                // redraw.
                awardAdapter.getDatas().clear();
                awardAdapter.getDatas().addAll(achievement.awards);

                awardAdapter.notifyDataSetChanged();
            }

            switch (achievement.status) {
                case 0:
                    lightUpPart.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.GONE);
                    // Status 0 with a url: the button is enabled, labelled by name, and sends the
                    // url to handleUrl; without a url it is greyed and not clickable.
                    if (!TextUtil.isEmpty(achievement.url)) {
                        lightUpText.setClickable(true);
                        lightUpText.setBackgroundColor(mActivity.getResources().getColor(R.color.userlevels2));
                        updateLightUpText();
                        lightUpText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleUrl(achievement.url);
                            }
                        });
                    } else {
                        lightUpText.setClickable(false);
                        lightUpText.setText("点亮勋章");
                        lightUpText.setBackgroundColor(mActivity.getResources().getColor(R.color.btn_unable));
                    }
                    break;
                case 1:
                    lightUpPart.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.GONE);
                    lightUpText.setClickable(true);
                    lightUpText.setText("点亮勋章");
                    lightUpText.setBackgroundColor(mActivity.getResources().getColor(R.color.userlevels2));

                    lightUpText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A click does nothing when the id is not positive.
                            if (achievement.id > 0) {
                                if (mActivity instanceof BaseActivity) {
                                    ((BaseActivity) mActivity).showLoading("正在点亮...");
                                }
                                // Here `this` is the anonymous click listener, not the activity.
                                UserAPI.illumineAchieve(this, achievement.id, new HttpCallback<LightAchieveInfo>() {
                                    @Override
                                    public void onAfterUIThread(@Nullable LightAchieveInfo lightAchieveInfo, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                                        if (errorCode == 0 && lightAchieveInfo != null) {
                                            // On success an update event carrying the reward url
                                            // and count is posted and the screen closes; on
                                            // failure a toast is shown and the screen stays.
                                            EventBus.getDefault().post(new EvenAchieveListUpdate(lightAchieveInfo.getRewardUrl(), lightAchieveInfo.getRewardNum(), 0));
                                            finish();
                                        } else {
                                            ToastManager.showResource(R.string.load_fail_check_network, false);
                                        }
                                        // The loading is dismissed whether the request succeeded
                                        // or not.
                                        if (mActivity instanceof BaseActivity) {
                                            ((BaseActivity) mActivity).dismissLoading();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
                case 2:
                default:
                    // Status 2 and any other value hide the light-up part; the share button shows
                    // only when `isClickable`.
                    lightUpPart.setVisibility(View.GONE);
                    if (isClickable) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Runs even for a null achievement, so the spinner always ends hidden.
        progressView.setVisibility(View.GONE);
    }

    /**
     * Network urls open in a web view. Any other url is split on "=" and the second piece is
     * parsed as an action code. For example, "page?action=17" gives 17 and opens the
     * guide-authentication dialog, and in "a=18=b" only "18" is used. A url with no "=" returns at
     * once. A piece that is not a number leaves action 0, which matches no case, so nothing
     * happens.
     */
    private void handleUrl(String url) {
        if (HttpUtil.isNetworkUrl(url)) {
            CommonWebviewActivity.start(mActivity, url, "", null, false, false);
        } else {
            String id;
            String[] strings = url.split("=");
            if (strings.length < 2) {
                return;
            }
            id = strings[1];

            int action = 0;
            try {
                action = Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (action) {
                case ACTION_GUIDE_AUTH:
                    // 领队认证
                    new GuideAuthenticationDialog(this, guideAuthentications).show();
                    break;
                case ACTION_LOGIN_CHECK:
                    // 需先校验登录
                    if (AuthManager.getInstance().checkLogin(mActivity)) {
                        PublishHelper.openRecordVideo(this, REQUEST_CODE_LOGIN);
                    }
                    break;
                case ACTION_OPEN_HELP:
                    PublishHelper.showOutingPublishMenu(this);
                    break;
                case ACTION_SHARE:
                    // Relies on the `shareUtil` from loadAchieveFromIntent or the last share, with
                    // score type set to 7.
                    shareUtil.setScoreType(7);
                    shareUtil.showRecommendDialog();
                    break;
            }
        }
    }

    /**
     * Inner adapter, so each bind reads the activity's current `isClickable` and `status`.
     */
    private class AwardAdapter extends CommonAdapter<AwardInfo> {

        public AwardAdapter() {
            // Starts with an empty list that showAchievement fills through getDatas.
            super(mActivity, R.layout.itemview_award, new LinkedList<>());
        }

        @Override
        protected void convert(ViewHolder viewHolder, AwardInfo item, int position) {
            AwardItemView awardItemView = viewHolder.getView(R.id.vAwardItem);
            awardItemView.bindAward(item, isClickable, status);
        }

    }
}
