/*
 * Shows the user's green pea balance and an optional expiry notice, makes the detail and task rows
 * open their screens, and drives a red-dot badge on the new-pea label. onFinishInflate binds the
 * child views and creates the badge. setData fills the balance and expiry text from a module and
 * wires the two row clicks. Each time the window becomes visible while the network is usable, the
 * view refetches the balance and asks the server whether the badge should show. Every badge
 * decision also writes the same true/false value to RedDotAlertPrefs. All of these use views bound
 * in onFinishInflate, so they must run after inflation.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare;

import app.util.DateUtil;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.UserHasNewInfo;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.LocationCallback;
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.GreenPeaDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.platformwelfare.GreenPeaTaskActivity;
import com.pelbevik.evrorel.tools.ui.widget.RedDotBadgeView;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;

/**
 * 系统福利项（绿豆详情：绿豆明细、绿豆获取）
 *
 */
public class PlatformWelfareCoinDetailView extends RelativeLayout {
    private Context context;
    private TextView coinNumText;
    private TextView deadlineText;//截止日期
    private RelativeLayout layoutGreenPeaDetail;//绿豆明细
    private RelativeLayout layoutGreenPeaGain;//绿豆获取
    private TextView greenPeaNewText;
    /** 新绿豆提醒 */
    private RedDotBadgeView redDotHelper;


    public PlatformWelfareCoinDetailView(Context context) {
        super(context);
        this.context = context;
    }

    public PlatformWelfareCoinDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so every field that setData and the callbacks
        // use stays null until this runs.
        coinNumText = (TextView) findViewById(R.id.tvCoinNum);
        deadlineText = (TextView) findViewById(R.id.tvDeadLine);
        layoutGreenPeaDetail = (RelativeLayout) findViewById(R.id.rlGeenPeaDetail);
        layoutGreenPeaGain = (RelativeLayout) findViewById(R.id.rlGeenPeaGain);
        greenPeaNewText = (TextView) findViewById(R.id.tvGreenPeaNew);
        // The badge attaches to the new-pea label, so this call must follow the lookup above.
        attachRedDot(greenPeaNewText);
    }


    /**
     * 提醒检查
     */
    private void checkNewInfo() {
        // The empty string is passed through unchanged; only the hasGreenPeaTask flag of the reply
        // is read.
        UserAPI.reqHasNewInfo(getContext(), "", new HttpCallback<UserHasNewInfo>() {

            @Override
            public void onAfterUIThread(@Nullable UserHasNewInfo result, int errorcode,
                                        @Nullable String errorDesc, @Nullable Exception error) {
                // The badge shows in two cases: the server flag equals 1, or isStepDayChanged is
                // true and today's step count is at least 5000. Every other case, including a null
                // result from an error, stores false and hides the badge. Example: flag 0, day
                // changed, 6200 steps shows the badge, while 4999 steps hides it. Each branch
                // updates the stored alert flag and the badge together.
                if (result != null) {
                    if (result.hasGreenPeaTask == 1) {
                        RedDotAlertPrefs.setNewGreenPeaAlert(true);
                        redDotHelper.showIfNeeded();
                    } else {
                        if (RedDotAlertPrefs.isStepDayChanged()) {
                            // The current time is reduced to a day key and split into year, month
                            // and day, so the step query covers today for the signed-in user.
                            long dayKey = DateUtil.toDayKey(System.currentTimeMillis());
                            DateUtil.DateParts dateParts = DateUtil.toDateParts(dayKey);
                            long steps = TodayTotalStepDB.INSTANCE.queryOneDaySteps(
                                    dateParts.year, dateParts.month, dateParts.day,
                                    AuthManager.getInstance().getUserId());
                            if (steps >= 5000) {
                                RedDotAlertPrefs.setNewGreenPeaAlert(true);
                                redDotHelper.showIfNeeded();
                            } else {
                                RedDotAlertPrefs.setNewGreenPeaAlert(false);
                                redDotHelper.hide(false);
                            }
                        } else {
                            RedDotAlertPrefs.setNewGreenPeaAlert(false);
                            redDotHelper.hide(false);
                        }
                    }
                } else {
                    RedDotAlertPrefs.setNewGreenPeaAlert(false);
                    redDotHelper.hide(false);
                }
            }

        });

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A redraw happens only when the window becomes visible and the network is usable, so
        // offline the last balance and badge state stay on screen.
        if (visibility == VISIBLE && NetworkUtils.isUseable()) {
            // 返回时检查
            getGreenPeaNum();
            checkNewInfo();
        }

    }

    /**
     * The balance label is replaced only when errorcode is 0 and a result arrives. Otherwise the
     * server's errorDesc is shown as a toast and the old number stays.
     */
    private void getGreenPeaNum(){
        AuthManager.getInstance().queryUserInfoExt(new LocationCallback.ResultCallback<UserInfoExt>() {
            @Override
            public void onResult(int errorcode, String errorDesc, UserInfoExt result) {
                if(errorcode == 0 && result != null){
                    // This guards against the callback arriving before onFinishInflate has bound
                    // the label.
                    if(coinNumText != null){
                        coinNumText.setText(String.valueOf(result.greenPea));
                    }
                }else{
                    ToastManager.showText(errorDesc, true);
                }
            }
        });
    }

    /**
     * If the module or its myGreenPea is null, nothing changes, and neither row gets a click
     * listener.
     */
    public void setData(PlatformWelfareModule platformWelfareModule) {
        if (platformWelfareModule != null && null != platformWelfareModule.myGreenPea) {
            coinNumText.setText(platformWelfareModule.myGreenPea.greenPea+"");
            // A nearPastGreenPea of 0 hides the notice. Otherwise the string resource's {a} is
            // replaced by that amount and {b} by the formatted expirationTime. For example, 30
            // turns "{a}" into "30".
            if (platformWelfareModule.myGreenPea.nearPastGreenPea == 0) {
                deadlineText.setVisibility(GONE);
            } else {
                deadlineText.setVisibility(VISIBLE);
                deadlineText.setText(getResources().getString(R.string.green_pea_deadline)
                        .replace("{a}", ""+platformWelfareModule.myGreenPea.nearPastGreenPea)
                        .replace("{b}", DateUtil.formatDate(platformWelfareModule.myGreenPea.expirationTime)));
            }

            // Listeners are set on each call, so repeated setData calls replace them rather than
            // adding more.
            layoutGreenPeaDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GreenPeaDetailActivity.start(getContext());
                }
            });

            layoutGreenPeaGain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GreenPeaTaskActivity.Companion.start(getContext());
                }
            });

        }
    }

    private void attachRedDot(View labelView) {
        // The badge is tied to the label, placed with gravity 0, and shown at once if its stored
        // state asks for it.
        redDotHelper = new RedDotBadgeView(getContext(), "all", "KEY_RED_DOT_ALERT_NEW_GREEN_PEA");
        redDotHelper.setTargetView(labelView);
        redDotHelper.setDotGravity(0);
        redDotHelper.showIfNeeded();
    }
}
