/*
 * Renders one outing as a list row and turns taps on it into navigation, a confirm dialog or an
 * insurance request. bindData stores the outing, list mode and type, then sets labels, badge and
 * button visibility in passes: insurance, then outing state, then mode-specific rules, with later
 * passes free to override earlier ones. onClick reads the stored outing and listMode, so bindData
 * must run before any tap. While attached, the row listens on the event bus for appraise-success
 * events and updates its own rating widgets in place.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.events.EventAppraiseOutingSuccess;
import com.pelbevik.evrorel.tools.login.business.api.InsuranceApplyApi;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingAppraiseActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingEditCostActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingMemberManagerActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动列表的item
 */
public class OutingBriefInfoItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * stateLabel shows the outing's state with a leading icon, while stateText is the badge drawn
     * over stateImage showing the user's sign-up status or, in management mode, the sign-up count.
     */
    private TextView stateLabel, stateText, nameText, placeText, timeText;
    private ImageView stateImage, insuranceImage;
    FancyButton manageButton;
    private FancyButton ratingButton;
    private Drawable stateDrawable;

    /**
     * Only 0 counts as normal: bindData and onClick send every other value down the management
     * branch.
     */
    private int listMode = 0;    //0:正常模式 1：管理模式


    /**
     * Null until bindData runs; onClick and onEventMainThread dereference it without a check.
     */
    OutingBriefInfo briefInfo;


    int listType = 0;

    public OutingBriefInfoItemView(Context context) {
        super(context);
        // Kept for getString calls and as the starting context for every activity launched from
        // onClick.
        this.context = context;
        initViews(context);
    }

    public OutingBriefInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering in onDetachedFromWindow, so only rows
        // currently on screen receive appraise events.
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppraiseOutingSuccess event) {
        if (event.mOutingBriefInfo == null) {
            return;
        }
        if (event.mOutingBriefInfo.outingId == briefInfo.outingId) {
            briefInfo.isAppraise = true;
            ratingButton.setVisibility(GONE);
            if (event.mAppraiseBaseInfo != null) {
                briefInfo.outingAppraiseBaseInfo = event.mAppraiseBaseInfo;
                appraiseView.setAppraiseCount(event.mAppraiseBaseInfo.appraiseNum);
                appraiseView.setRating(event.mAppraiseBaseInfo.score);
            }
        }
    }

    private void initViews(Context context) {
        // Inflates straight into this RelativeLayout, so findViewById below searches the inflated
        // row.
        LayoutInflater.from(context).inflate(R.layout.listitem_outing_brief_info, this);
        stateImage = (ImageView) findViewById(R.id.ivState);
        insuranceImage = (ImageView) findViewById(R.id.ivSendInsurance);
        stateText = (TextView) findViewById(R.id.tvState);
        nameText = (TextView) findViewById(R.id.tvOutingName);
        placeText = (TextView) findViewById(R.id.tvOutingPlace);
        timeText = (TextView) findViewById(R.id.tvOutingTime);
        stateLabel = (TextView) findViewById(R.id.tvOutingState);
        manageButton = (FancyButton) findViewById(R.id.btnManageOrCancel);
        editButton = (FancyButton) findViewById(R.id.btnEdit);
        applyInsuranceButton = (FancyButton) findViewById(R.id.btnApplyInsurance);
        reimbursementButton = (FancyButton) findViewById(R.id.btnReimbursement);
        appraiseView = (OutingAppraiseView) findViewById(R.id.rbvRating);
        ratingButton = (FancyButton) findViewById(R.id.btnRating);
        ratingButton.setOnClickListener(this);
        dataLayout = findViewById(R.id.lyData1);
        // Text views start INVISIBLE rather than GONE, so they keep their space and the row does
        // not resize when bindData reveals them; ratingButton and applyInsuranceButton are left
        // for bindData to decide.
        stateImage.setVisibility(INVISIBLE);
        stateText.setVisibility(INVISIBLE);
        nameText.setVisibility(INVISIBLE);
        placeText.setVisibility(INVISIBLE);
        timeText.setVisibility(INVISIBLE);
        manageButton.setVisibility(GONE);
        editButton.setVisibility(GONE);
        reimbursementButton.setVisibility(GONE);
        manageButton.setOnClickListener(this);
        reimbursementButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        applyInsuranceButton.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
    }


    Context context;

    /**
     * 功能：绑定数据
     *
     * @param briefInfo
     * @param mode
     * @param type
     */
    public void bindData(OutingBriefInfo briefInfo, int mode, int type) {
        this.briefInfo = briefInfo;
        this.listMode = mode;
        this.listType = type;
        // Each bind first resets these views to a known state, so the branches below only switch
        // on or off what applies to this outing.
        stateImage.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        nameText.setVisibility(VISIBLE);
        placeText.setVisibility(VISIBLE);
        timeText.setVisibility(VISIBLE);
        manageButton.setVisibility(VISIBLE);
        ratingButton.setVisibility(GONE);
        appraiseView.setVisibility(GONE);
        // An isInsurance of 1 or 2 shows the insurance icon. Otherwise the apply button appears
        // only when insuranceMode is 0, and the state and mode passes below may still hide it.
        if (briefInfo.isInsurance == 2
                || briefInfo.isInsurance == 1) {
            insuranceImage.setVisibility(VISIBLE);
            applyInsuranceButton.setVisibility(GONE);
        } else {
            insuranceImage.setVisibility(GONE);
            if (briefInfo.insuranceMode == 0) {
                applyInsuranceButton.setVisibility(VISIBLE);
            } else {
                applyInsuranceButton.setVisibility(GONE);
            }
        }

        // Appending an empty string hands setText a String even when the name is null; a null name
        // then shows as the text null.
        nameText.setText(briefInfo.outingName + "");
        String dest = "";
        // Uses the part after the dash when the address splits into exactly two parts, otherwise
        // the first part. Examples: "A-B" gives "B", "-B" gives "B", "A-" gives "A" (trailing
        // empty strings are dropped), "A-B-C" gives "A", and "A" gives "A".
        if (!TextUtils.isEmpty(briefInfo.startAddress)) {
            String[] split;
            if (briefInfo.startAddress.contains("-")) {
                split = briefInfo.startAddress.split("-");
            } else {
                split = new String[]{briefInfo.startAddress};
            }
            if (split == null) {
                return;
            }
            if (split.length == 2) {
                dest = split[1];
            } else {
                dest = split[0];
            }

        }
        placeText.setText(dest + "--" + briefInfo.destination);

        // The cast makes the subtraction and division run in double, so ceil rounds any partial
        // day up. Example: a span of 1.5 times getDayMillis() gives 2, and equal start and end
        // times give 0.
        int dayCount = (int) Math.ceil(((double) briefInfo.endTime - briefInfo.startTime) / DateUtils.getDayMillis());
        timeText.setText("时间：" + DateUtils.formatDate(briefInfo.startTime) + "\t共" + dayCount + "天");
        // Insurance under review (isInsurance 1) replaces the state label unless the outing is in
        // state 4, 5 or 6, which fall through to their own labels in the switch.
        if (briefInfo.isInsurance == 1 &&
                briefInfo.state != 4 &&
                briefInfo.state != 5 &&
                briefInfo.state != 6) {
            stateDrawable = getResources().getDrawable(R.mipmap.icon_outing_report_in);
            stateDrawable.setBounds(0, 0, stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight());
            stateLabel.setCompoundDrawables(stateDrawable, null, null, null);
            stateLabel.setTextColor(getResources().getColor(R.color.btn_orange_normal));
            stateLabel.setText("保险审核中");
            reimbursementButton.setVisibility(GONE);
        } else {
            // Cases 0 and 1 use the green gathering icon, and 1 also hides the apply-insurance
            // button; case 2 uses the orange report icon. Any other state leaves stateLabel as it
            // was.
            switch (briefInfo.state) {
                case 0:
                    stateDrawable = getResources().getDrawable(R.mipmap.icon_outing_muster_in);
                    stateDrawable.setBounds(0, 0, stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight());
                    stateLabel.setCompoundDrawables(stateDrawable, null, null, null);
                    stateLabel.setTextColor(getResources().getColor(R.color.btn_green_normal));
                    stateLabel.setText("召集中");
                    break;
                case 1:
                    applyInsuranceButton.setVisibility(GONE);
                    stateDrawable = getResources().getDrawable(R.mipmap.icon_outing_muster_in);
                    stateDrawable.setBounds(0, 0, stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight());
                    stateLabel.setCompoundDrawables(stateDrawable, null, null, null);
                    stateLabel.setTextColor(getResources().getColor(R.color.btn_green_normal));
                    stateLabel.setText(R.string.o_stop_start);
                    break;
                case 2:
                    stateDrawable = getResources().getDrawable(R.mipmap.icon_outing_report_in);
                    stateDrawable.setBounds(0, 0, stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight());
                    stateLabel.setCompoundDrawables(stateDrawable, null, null, null);
                    stateLabel.setTextColor(getResources().getColor(R.color.btn_orange_normal));
                    stateLabel.setText("报备中");
                    break;
                case 4:
                    // Only state 4 shows the appraise summary, and the rating button appears only
                    // when isCanAppraise() allows it.
                    showStateMessage(R.string.o_stop_end);
                    appraiseView.setVisibility(VISIBLE);
                    appraiseView.setData(briefInfo.outingAppraiseBaseInfo);
                    if (briefInfo.isCanAppraise()) {
                        ratingButton.setVisibility(VISIBLE);
                    }
                    break;
                case 5:
                    showStateMessage(R.string.o_stop_cancel);
                    break;
                case 6:
                    showStateMessage(R.string.o_stop_close);
                    break;
                default:
                    break;
            }
        }


        // Normal mode hides the apply-insurance button whatever the insurance pass decided, and
        // hides the manage button for states 4, 5 and 6.
        if (mode == 0) {    //正常模式
            stateImage.setBackgroundResource(0);
            stateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small));
            applyInsuranceButton.setVisibility(GONE);
            if (briefInfo.state == 4 || briefInfo.state == 5 || briefInfo.state == 6) {
                manageButton.setVisibility(GONE);
            } else {
                manageButton.setVisibility(VISIBLE);
            }
            editButton.setVisibility(GONE);
            // Role 1 shows the auditing badge; roles 2, 3, 4 and 6 show sign-up success. Role 4
            // also gets the edit button relabelled as member management, which onClick handles in
            // normal mode. Other roles leave stateText unchanged.
            switch (briefInfo.myRole) {
                case 1:
                    showAuditing();
                    break;
                case 2:
                case 3:
                    showSignUpSuccess();
                    break;
                case 4:
                    showSignUpSuccess();
                    editButton.setVisibility(VISIBLE);
                    editButton.setText(context.getString(R.string.o_member_manage));
                    break;
                case 6:
                    showSignUpSuccess();
                    break;
                default:
                    break;
            }
            // Reimbursement is offered in normal mode only when myRole is 6 and the outing is in
            // state 4; this overrides the earlier hide in the insurance-review branch.
            if (briefInfo.myRole == 6 && briefInfo.state == 4) {
                reimbursementButton.setVisibility(VISIBLE);
            } else {
                reimbursementButton.setVisibility(GONE);
            }
        } else {
            // Management mode keeps the manage button visible for every state and sends it to
            // member management in onClick.
            manageButton.setText(context.getString(R.string.o_member_manage));
            editButton.setVisibility(VISIBLE);
            editButton.setText("编辑");
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.com_textsize_small));
            // Badge styling by state: 4, 5 and 6 are gray with no edit button; state 2 or
            // insurance under review is yellow; 0 and 1 are green. Any other state keeps the
            // previous colour and background.
            if (briefInfo.state == 4 || briefInfo.state == 5 || briefInfo.state == 6) {
                editButton.setVisibility(GONE);
                stateImage.setBackgroundResource(R.mipmap.bg_my_outing_sign);
                stateText.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
            } else if (briefInfo.state == 2 || briefInfo.isInsurance == 1) {
                stateText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
                stateImage.setBackgroundResource(R.mipmap.bg_my_outing_report_in);
            } else {
                if (briefInfo.state == 0 || briefInfo.state == 1) {
                    stateImage.setBackgroundResource(R.mipmap.bg_my_outing_already_sign);
                    stateText.setTextColor(getResources().getColor(R.color.btn_green_normal));
                }
            }
            if (briefInfo.state == 4) {
                reimbursementButton.setVisibility(VISIBLE);
            } else {
                reimbursementButton.setVisibility(GONE);
            }
            // In management mode the badge shows the sign-up count over the label, for example 12
            // on the first line.
            stateText.setText(briefInfo.signUpNum + "\n已报名");
        }

    }


    /**
     * Shared by the terminal states 4, 5 and 6: it hides the apply-insurance button and shows the
     * given string in gray with the cancel icon.
     */
    public void showStateMessage(int strId) {
        applyInsuranceButton.setVisibility(GONE);
        stateDrawable = getResources().getDrawable(R.mipmap.icon_outing_cancel);
        stateDrawable.setBounds(0, 0, stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight());
        stateLabel.setCompoundDrawables(stateDrawable, null, null, null);
        stateLabel.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
        stateLabel.setText(strId);
    }

    /**
     * Sets the manage button to read as exit outing; in normal mode, onClick shows a confirm
     * dialog for it.
     */
    public void showSignUpSuccess() {
        stateText.setText("报名\n成功");
        stateText.setTextColor(getResources().getColor(R.color.btn_green_normal));
        manageButton.setText(context.getString(R.string.o_exit_outing));
    }

    /**
     * Hides the edit button, and the manage button becomes cancel sign-up, which onClick confirms
     * using the role-1 tip text.
     */
    public void showAuditing() {
        stateText.setText("审核中");
        stateText.setTextColor(getResources().getColor(R.color.btn_yellow_nor));
        manageButton.setText(context.getString(R.string.o_cancel_sign_up));
        editButton.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyData1:
                OutingDetailActivity.start(context, briefInfo.outingId, briefInfo.sourceType);
                break;
            case R.id.btnRating:
                OutingAppraiseActivity.launch(context, briefInfo);
                break;
            case R.id.btnManageOrCancel:
                if (listMode == 0) {
                    String strTips = briefInfo.myRole == 1 ? context.getString(R.string.o_tip_text_8) : context.getString(R.string.o_tip_text_9);
                    // The confirm listener gets this view, so its handling can act on the row and
                    // its outing.
                    DialogUtil.showConfirmDialog(context, context.getString(R.string.prompt), strTips, new OutingItemExitConfirmListener(this));
                } else {
                    // The two trailing arguments are 0 here, while the edit button in normal mode
                    // passes 1 as the first one.
                    OutingMemberManagerActivity.launch(context, briefInfo.outingId, briefInfo.sourceType, 0, 0);
                }
                break;
            case R.id.btnApplyInsurance: //开启保险
                // The callback gets this view so the result can be applied to this row.
                InsuranceApplyApi.applyInsurance(context, briefInfo.outingId, new OutingItemInsuranceCallback(this));
                break;
            case R.id.btnReimbursement: //申请报销
                OutingEditCostActivity.start(context, briefInfo.outingId);
                break;
            case R.id.btnEdit: //编辑
                if (listMode == 0) {
                    OutingMemberManagerActivity.launch(context, briefInfo.outingId, briefInfo.sourceType, 1, 0);
                } else {
                    CreateOutingActivity.launch(context, briefInfo.outingId, briefInfo.sourceType);
                }
                break;

        }
    }


    /**
     * Assigned in initViews; declared here but used like the fields at the top.
     */
    private FancyButton editButton, applyInsuranceButton, reimbursementButton;
    private OutingAppraiseView appraiseView;
    private View dataLayout;
}
