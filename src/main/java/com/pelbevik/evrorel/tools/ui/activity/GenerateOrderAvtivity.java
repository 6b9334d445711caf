/*
 * Runs the order-filling page for signing up to an outing. onCreate reads the outing detail, date
 * batch and applicant count from the intent, wires the views and their listeners, then shows the
 * outing summary and starts the wallet and balance requests. Balance results arrive through
 * updateMungBean and updateLooseBalance, and updatePrice turns totalFee, the mung bean discount
 * and the loose deduction into cashAmount and payType. submitOrder checks the member count and the
 * statement checkbox, builds an ActivityOrderInfo from that state and passes it to requestOrder,
 * which uses orderRequesting to block a second request while one is marked in flight.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingDateInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.inf.impl.DealApi;
import app.config.AppWebUrls;
import com.pelbevik.evrorel.domain.ActivityOrderInfo;
import com.pelbevik.evrorel.domain.SubmitOrderRes;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.MyURLSpan;
import com.pelbevik.evrorel.domain.events.EventWechatPay;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi;
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.progresss.LoadingDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MungBeanReadStatementDialog;
import com.pelbevik.evrorel.tools.ui.views.PaysItemOutingView;
import com.pelbevik.evrorel.tools.ui.widget.CommonUserInfosView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动—填写订单页
 */
public class GenerateOrderAvtivity extends TemplateActivity {

    /**
     * Intent extra keys written by start and read back by loadIntentData; the two must use the
     * same constants.
     */
    public static final String EXTRA_OUTING_DETAIL = "OutingDetailInfo";
    public static final String EXTRA_OUTING_DATE = "OUTINGDATEINFO";
    public static final String EXTRA_APPLY_NUMBER = "applyNumber";
    ConfirmDialog confirmDialog;
    SubmitOrderRes submitOrderRes;
    private PaysItemOutingView outingPaysView;
    private TextView looseMoneyText;
    private TextView mungBeanText;
    private TextView looseFeeText;
    private TextView mungBeanFeeText;
    private TextView realFeeText;
    private TextView customerText;
    CheckBox mungBeanCheck;
    CheckBox looseCheck;
    CheckBox readStatementCheck;
    FancyButton payButton;
    RelativeLayout mungBeanLayout;
    RelativeLayout looseLayout;
    CommonUserInfosView userInfosView;
    private EditText extraInfoEdit;
    private ScrollView orderScrollView;
    //选中的支付方式
    volatile byte payType = -1;

    //****************绿豆相关****************
    private int maxMungBeanUse = 0;//绿豆使用上限
    /**
     * Yuan actually deducted by mung beans: the smaller of maxMungBeanUse and the floor of half of
     * totalFee. It is sent to the server as mungBeanDiscount * 100 beans.
     */
    private float mungBeanDiscount = 0;//可抵扣绿豆金额

    //****************零钱相关****************
    private double looseMaxBalance = 0;//零钱余额
    private double looseDeduction = 0;//零钱抵扣金额
    /**
     * Amount left to pay after deductions, rounded to two decimals at the end of updatePrice.
     */
    double cashAmount = 0;//实际支付金额
    LoadingDialog loadingDialog;
    MungBeanReadStatementDialog statementDialog;

    OutingDetailInfo outingDetail;
    OutingDateInfo outingDate;
    int applyNumber = 0;
    /**
     * Batch fee times applyNumber, set in showOrderInfo before the first price calculation.
     */
    private float totalFee = 0f;

    /**
     * requestOrder checks this flag and then sets it, and clears it again itself only on the
     * no-network path.
     */
    AtomicBoolean orderRequesting = new AtomicBoolean(false);// 是否正在发起订单请求，true表示是

    /**
     * Packs the three extras that loadIntentData requires; a missing object or an applicant count
     * of zero or less makes the page finish.
     */
    public static void start(Context context, OutingDetailInfo outingDetail, OutingDateInfo outingDate, int applyNumber) {
        Intent intent = new Intent(context, GenerateOrderAvtivity.class);
        intent.putExtra(GenerateOrderAvtivity.EXTRA_OUTING_DETAIL, outingDetail);
        intent.putExtra(GenerateOrderAvtivity.EXTRA_OUTING_DATE, outingDate);
        intent.putExtra(GenerateOrderAvtivity.EXTRA_APPLY_NUMBER, applyNumber);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens for the remark field, and
        // STATE_HIDDEN keeps the keyboard closed when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_generate_order);
        loadIntentData();
        // finish() in loadIntentData does not stop onCreate, so this check prevents initViews from
        // running on null data. An applicant count of zero or less also finishes the page, but
        // initialisation still continues.
        if (outingDetail == null || outingDate == null) {
            return;
        }
        initViews();
        showOrderInfo();
    }

    @Override
    public void onBackPressed() {
        // Back press does not close the page directly; it goes through the exit confirmation
        // dialog.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载Intent数据
     */
    private void loadIntentData() {
        outingDetail = (OutingDetailInfo) getIntent().getSerializableExtra(EXTRA_OUTING_DETAIL);
        if (outingDetail == null) {
            finish();
            return;
        }
        outingDate = (OutingDateInfo) getIntent().getSerializableExtra(EXTRA_OUTING_DATE);
        if (outingDate == null) {
            finish();
            return;
        }
        // getIntentInteger comes from TemplateActivity; 0 is the default when the extra is absent
        // and is treated as invalid below.
        applyNumber = getIntentInteger(EXTRA_APPLY_NUMBER, 0);
        if (applyNumber <= 0) {
            finish();
        }
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        titleBar.setTitle("订单填写");
        titleBar.addBackButton(new GenerateOrderBackListener(this));
        outingPaysView = getViewById(R.id.piovInfo);
        looseMoneyText = getViewById(R.id.tvLoose);
        mungBeanText = getViewById(R.id.tvMungBean);
        looseFeeText = getViewById(R.id.tvLooseFee);
        mungBeanFeeText = getViewById(R.id.tvMungBeanFee);
        realFeeText = getViewById(R.id.tvRealFee);
        mungBeanCheck = getViewById(R.id.cbMungBean);
        looseCheck = getViewById(R.id.cbLoose);
        readStatementCheck = getViewById(R.id.cbReadStatement);
        extraInfoEdit = getViewById(R.id.etExtra);
        mungBeanLayout = getViewById(R.id.llMungBean);
        looseLayout = getViewById(R.id.llLoose);

        userInfosView = getViewById(R.id.cvCommonUserInfosView);

        payButton = getViewById(R.id.btnPay);
        customerText = getViewById(R.id.tvCustomer);
        orderScrollView = getViewById(R.id.svOrder);

        // Each listener receives this activity and calls back into its package-visible methods.
        payButton.setOnClickListener(new GenerateOrderPayListener(this));
        // 活动报名说明
        getViewById(R.id.ivMungBeanReadStatement).setOnClickListener(new GenerateOrderMungBeanStatementListener(this));
        mungBeanCheck.setOnCheckedChangeListener(new GenerateOrderMungBeanCheckedListener(this));
        looseCheck.setOnCheckedChangeListener(new GenerateOrderLooseCheckedListener(this));
        findViewById(R.id.llLoose).setOnClickListener(new GenerateOrderLooseLayoutListener(this));
        findViewById(R.id.llMungBean).setOnClickListener(new GenerateOrderMungBeanLayoutListener(this));

        // extraTextWatcher is a field initialiser, so it is already created when onCreate reaches
        // this line.
        extraInfoEdit.addTextChangedListener(extraTextWatcher);
        customerText.setOnClickListener(new GenerateOrderCustomerListener(this));

        // 报名说明
        setStatementText();
    }

    /**
     * 监听填充的文本改变监听
     */
    TextWatcher extraTextWatcher = new GenerateOrderExtraTextWatcher(this);

    /**
     * 提交报名订单
     */
    final void submitOrder() {
        // The number of entered members must equal applyNumber exactly. With applyNumber 2, one
        // member triggers the "add applicant" toast and three members trigger the "at most 2"
        // toast.
        int memberNumber = userInfosView.getBusinessActivityApplyInfos().size();
        if (applyNumber > memberNumber) {
            ToastUtil.showToastInfo("请添加报名人的信息", false);
            return;
        }

        // 提交的人数大于报名人数
        if (applyNumber < memberNumber) {
            ToastUtil.showToastInfo("最多可选" + applyNumber + "人", false);
            return;
        }

        if (!readStatementCheck.isChecked()) {
            ToastUtil.showToastInfo("请阅读并同意活动报名须知", false);
            // Scrolls toward the lower part of the form so the unchecked statement checkbox comes
            // into view.
            orderScrollView.smoothScrollTo(orderScrollView.getWidth(), orderScrollView.getHeight());
            return;
        }

        ActivityOrderInfo order = new ActivityOrderInfo();
        // When an earlier submission returned a response, its order id is sent along with this
        // order.
        if (submitOrderRes != null) {
            order.setId(submitOrderRes.getOrderId());//订单id
        }
        order.setOutingId(outingDetail.outingId);//活动id
        order.setOutingDateId(outingDate.id);//活动批次id
        // Multiplying by 1.0 widens the float total to the double the setter takes.
        order.setTotalFee(totalFee * 1.0);//订单总金额 = 活动批次金额*报名人数
        order.setCash(cashAmount);//需付金额(现金支付金额)
        if (looseCheck.isChecked()) {
            order.setMoney(looseDeduction);//抵扣零钱金额
        }
        if (mungBeanCheck.isChecked()) {
            // Converts the yuan discount back to a bean count at 100 beans per yuan, e.g. 15 yuan
            // becomes 1500 beans, matching the 1000-bean-per-10-yuan rate in updateMungBean.
            order.setGreePea((int) (mungBeanDiscount * 100));//抵扣绿豆数量
        }
        order.setPayType(payType);//支付方式
        order.setRemark(extraInfoEdit.getText().toString());//留言
        order.setMemberInfo(userInfosView.getBusinessActivityApplyInfos());//参与人(用于保险)
        requestOrder(order);
    }

    /**
     * 活动报名须知
     */
    private void setStatementText() {
        SpannableString spannableString = new SpannableString(getString(R.string.read_agree_statement));
        // The link span covers the last six characters of read_agree_statement, so that resource's
        // text must end with the six-character statement title.
        spannableString.setSpan(new MyURLSpan(AppWebUrls.EVENT_AGREEMENT_URL, getString(R.string.outing_statement), getResources().getColor(R.color.text_color_statement_green_1b),
                        new GenerateOrderStatementLinkListener(this)
                ),
                spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes the span clickable inside the checkbox text.
        readStatementCheck.setAutoLinkMask(Linkify.ALL);
        readStatementCheck.setMovementMethod(LinkMovementMethod.getInstance());
        readStatementCheck.setText(spannableString);
        // The agreement always starts unchecked, so submitOrder refuses to send until the user
        // ticks it.
        readStatementCheck.setChecked(false);
    }

    /**
     * 确认退出
     */
    final void confirmExit() {
        // Ignores rapid repeat taps so several dialogs do not stack up.
        if (AppUtil.isFastClick()) {
            return;
        }
        new ConfirmDialog(this, "订单尚未完成，是否放弃填写？", "返回", "继续填写", new GenerateOrderExitListener(this)).show();
    }

    /**
     * 显示订单信息
     */
    private void showOrderInfo() {
        //加载钱包信息
        loadWallet();
        //获取零钱数量
        loadBalance(true);

        //活动封面地址
        String outingCoverUrl = outingDetail.outingCoverUrl();
        //活动名称
        String outingName = outingDetail.outingName;
        //总金额
        totalFee = outingDate.fee * applyNumber;

        //获取活动出发时间
        String sTime = DateUtils.getFormatedDateYMD(outingDate.startTime);
        // Drops the first two characters of the formatted date, so the formatted string must be at
        // least two characters long.
        sTime = sTime.substring(2, sTime.length());

        //活动开始地点
        String address = "";
        // Uses the part after "-" only when the address splits into exactly two parts: "A-B" shows
        // "B", while "A-B-C" or an address without a dash shows the first part.
        if (!TextUtils.isEmpty(outingDetail.startAddress)) {
            String[] addressInfo = null;
            if (outingDetail.startAddress.contains("-")) {
                addressInfo = outingDetail.startAddress.split("-");
            } else {
                addressInfo = new String[]{outingDetail.startAddress};
            }
            if (addressInfo == null) {
                return;
            } else if (addressInfo.length == 2) {
                address = addressInfo[1];
            } else {
                address = addressInfo[0];
            }
        }
        //活动持续天数
        int days = outingDetail.days();
        // The summary line has the form "date / address出发 / N天", shown next to the unit fee and
        // the applicant count.
        outingPaysView.bindData(
                outingCoverUrl,
                outingName,
                outingDate.fee, sTime + " / " + address + "出发" + " / " + days + "天", applyNumber);
        // Must run after totalFee is assigned above, because updatePrice starts from totalFee.
        updatePrice();
    }

    /**
     * 加载用户的钱包信息
     */
    private void loadWallet() {
        // Asynchronous; GenerateOrderWalletCallback receives the result.
        WalletProxy.queryMyWallet(new GenerateOrderWalletCallback(this));
    }

    /**
     * 获取可用零钱数量
     *
     * @param withLoading 是否显示加载提示
     */
    private void loadBalance(boolean withLoading) {
        // Without a network, only a toast is shown and no loading dialog is opened.
        if (!NetworkUtil.isNetworkUseable()) {
            ToastUtil.showToastInfo(getResources().getString(R.string.down_failure_text), false);
            return;
        }
        if (withLoading) {
            showLoading("钱包数据获取中");
        }
        // Requests the extended user info for the signed-in user; this is the request that shows
        // the loading dialog when withLoading is true.
        UserAPI.userInfoExt(this, AuthManager.getInstance().getUserId(), new GenerateOrderUserInfoCallback(this));
    }

    /**
     * 更新绿豆余额
     */
    void updateMungBean(int result) {
        // Below 1000 beans no discount is possible, so the discount is zeroed and the checkbox
        // hidden.
        if (result >= 1000) {
            // Integer division drops partial blocks: 2500 beans gives 2 * 10 = 20 yuan.
            maxMungBeanUse = ((result / 1000) * 10);//绿豆数量转换成金额
            mungBeanDiscount = 0;
            // The discount is capped at half the total. With totalFee 30 and a maximum of 20,
            // floor(15) gives 15 yuan (1500 beans); with totalFee 50 the full 20 applies.
            if (totalFee / 2 >= maxMungBeanUse) {
                mungBeanDiscount = maxMungBeanUse;
            } else {
                mungBeanDiscount = (float) Math.floor((totalFee / 2));
            }
            String discount = StringUtils.getFormatDecimal(mungBeanDiscount, 2);
            // The discount is only offered when the order total is at least 20 yuan; the same
            // threshold is enforced in updatePrice.
            if (totalFee >= 20) {
                mungBeanText.setText("共" + result + "绿豆，" + "当前可用" + (int) (mungBeanDiscount * 100) + "绿豆抵扣" + discount + "元");
            } else {
                mungBeanText.setText("共" + result + "绿豆");
            }
            mungBeanFeeText.setText("-¥" + discount);

            if (totalFee >= 20) {
                mungBeanCheck.setVisibility(View.VISIBLE);
            } else {
                mungBeanCheck.setVisibility(View.GONE);
            }
        } else {
            mungBeanDiscount = 0;
            mungBeanText.setText("共" + result + "绿豆，" + "满1000绿豆可用");
            mungBeanCheck.setVisibility(View.GONE);
        }

        //如果绿豆抵扣可用，显示绿豆抵扣金额
        if (mungBeanCheck.isChecked() && mungBeanDiscount > 0) {
            mungBeanFeeText.setVisibility(View.VISIBLE);
        } else {
            mungBeanFeeText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新零钱余额的显示
     *
     * @param result 接口返回的零钱余额
     */
    void updateLooseBalance(double result) {
        // Stored for updatePrice, which caps the loose deduction at this balance.
        looseMaxBalance = result;
        String result1 = StringUtils.getFormatDecimal(result, 2);
        looseMoneyText.setText("共" + result1 + "元零钱");
        // Previews the deduction as the smaller of the order total and the balance, e.g. total 30
        // with a balance of 12.5 shows -¥12.50.
        if (totalFee <= result) {
            String looseFee = StringUtils.getFormatDecimal(totalFee, 2);
            looseFeeText.setText("-¥" + looseFee);
        } else {
            looseFeeText.setText("-¥" + result1);
        }

        // Balances below one cent hide the loose-money option.
        if (result >= 0.01) {
            looseCheck.setVisibility(View.VISIBLE);
        } else {
            looseCheck.setVisibility(View.GONE);
        }

        //如果零钱抵扣可用，显示零钱抵扣金额
        if ((looseCheck.isChecked()) && (result >= 0.01)) {
            looseFeeText.setVisibility(View.VISIBLE);
        } else {
            looseFeeText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新计算实际需要支付的金额
     */
    synchronized final void updatePrice() {
        // Each call starts again from totalFee and zero deduction, so repeated calls from the
        // listeners do not compound.
        cashAmount = totalFee;
        looseDeduction = 0;

        // Orders under 20 yuan force the mung bean option off before any discount is applied.
        if (cashAmount < 20) {
            mungBeanCheck.setChecked(false);
            mungBeanCheck.setVisibility(View.GONE);
            mungBeanFeeText.setVisibility(View.GONE);
        }
        if (mungBeanCheck.isChecked() && (mungBeanDiscount > 0)) {
            cashAmount -= mungBeanDiscount;
            mungBeanFeeText.setVisibility(View.VISIBLE);
        } else {
            mungBeanFeeText.setVisibility(View.GONE);
        }

        // Worked example: total 50 minus a 15 yuan bean discount leaves 35. A balance of 20 gives
        // a deduction of 20, 15 cash left and payType -1. A balance of 40 gives a deduction of 35,
        // 0 cash left and payType 0.
        if (looseCheck.isChecked()) {
            if (cashAmount > looseMaxBalance) {
                cashAmount -= looseMaxBalance;
                looseDeduction = looseMaxBalance;
                payType = -1;
                looseFeeText.setText("-¥" + StringUtils.getFormatDecimal(looseDeduction, 2));
            } else {
                looseDeduction = cashAmount;
                cashAmount = 0;
                payType = 0;
                looseFeeText.setText("-¥" + StringUtils.getFormatDecimal(looseDeduction, 2));
            }

            looseFeeText.setVisibility(View.VISIBLE);
        } else {
            // With loose money unticked, the fee text is still refreshed to show what would be
            // deducted, but it stays hidden.
            payType = -1;
            if (cashAmount <= looseMaxBalance) {
                String looseFee = StringUtils.getFormatDecimal(cashAmount, 2);
                looseFeeText.setText("-¥" + looseFee);
            } else {
                looseFeeText.setText("-¥" + StringUtils.getFormatDecimal(looseMaxBalance, 2));
            }
            looseFeeText.setVisibility(View.GONE);
        }
        // This final check decides the fee text's visibility and overrides the visibility set in
        // the branches above.
        if ((looseCheck.isChecked()) && (looseMaxBalance >= 0.01)) {
            looseFeeText.setVisibility(View.VISIBLE);
        } else {
            looseFeeText.setVisibility(View.GONE);
        }
        // Rounds half up to cents, e.g. 0.125 becomes 0.13. The label then prints the double
        // directly, so 15 shows as "¥15.0".
        cashAmount = new BigDecimal(cashAmount / 1.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        realFeeText.setText("¥" + cashAmount);
    }

    /**
     * 发起订单请求
     */
    private void requestOrder(final ActivityOrderInfo order) {
        // A second tap while a request is marked in flight only shows a toast.
        if (orderRequesting.get()) {
            ToastUtil.showToastInfo("正在获取订单信息", false);
            return;
        }
        orderRequesting.set(true);
        showLoading("正在获取订单信息，请稍后");

        if (NetworkUtil.isNetworkUseable()) {
            // The callback receives both the activity and the submitted order.
            BusinessActivityApi.INSTANCE.submitOrder(order, new GenerateOrderSubmitCallback(this, order));
        } else {
            orderRequesting.set(false);
            dismissLoading();
            ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
        }
    }

    /**
     * 获取用户订单信息
     *
     * @param order 已提交的订单
     */
    final void queryOrder(final ActivityOrderInfo order) {
        // Requires submitOrderRes to be non-null, since its order id is read without a check.
        if (NetworkUtil.isNetworkUseable()) {
            showLoading("正在查询订单信息");
            final long orderId = submitOrderRes.getOrderId();
            DealApi.queryOutingApplyOrder(orderId, true, new GenerateOrderQueryCallback(this, order, orderId));
        } else {
            ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
        }
    }

    final void postUiUpdate() {
        // The GenerateOrderUiRunnable is handed to HandlerUtil.post instead of being run inline.
        HandlerUtil.post(new GenerateOrderUiRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWechatPay event) {
        // Only result code 0 closes the page; any other code leaves the order form open.
        if (event.getResultCode() == 0) {
            finish();
        }
    }
}
