/*
 * Walks the wallet, order, gift, shop, safety-guardian, feedback, device-authorisation,
 * configuration and equipment-list screens end to end against ServerUsers' server. Each test
 * starts that server fresh with two registered accounts and stops it afterwards. The helpers act
 * as a user would: follow builds the activity a screen started last, tap climbs to the nearest
 * clickable view, answer and confirm wait for a dialog showing a text and press one of its
 * buttons, and toast waits for the latest toast and clears it. Steps that depend on server answers
 * poll rather than assert at once, because responses arrive on other threads and are posted back
 * to the main looper.
 */
package com.pelbevik.evrorel.tools.ui.activity.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.Location;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.DateUtil;

import com.google.android.material.tabs.TabLayout;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.GiveGoods;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.ShopInfo;
import com.pelbevik.android.entity.input.guideauthentication.OutingOrder;
import com.pelbevik.android.entity.output.RealNameInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.bluetooth.ui.InterPhoneActivity;
import com.pelbevik.evrorel.domain.CommonUserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.StoragePrefs;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity;
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.GenerateOrderActivity;
import com.pelbevik.evrorel.tools.ui.activity.MyOrderActivity;
import com.pelbevik.evrorel.tools.ui.activity.WatchConnectActivity;
import com.pelbevik.evrorel.tools.ui.activity.classroom.ClassroomActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.feedback.FeedbackListActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.ShopSelectListActivity;
import com.pelbevik.evrorel.tools.ui.activity.listing.MyOutdoorListingActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.SafetyGuardianActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.AccountIncomesInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.CancelOrderActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderClaimedOrderListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.LeaderClubOrderListActivity;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.RecordSkinSetUpActivity;
import com.pelbevik.evrorel.tools.ui.dialog.EmergencyRescueInfoDialog;
import com.pelbevik.evrorel.tools.ui.dialog.FetchGiveGoodSuccessDialog;
import com.pelbevik.evrorel.tools.ui.dialog.GiveGoodDialog;
import com.pelbevik.evrorel.tools.ui.views.AccountIncomesInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.SearchView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.FeedbackUtil;
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The wallet's real-name authentication and the accounts bound to it; an outing order left unpaid
 * and handled by its leader, who then cancels the outing's order; gifts at login and the shop's
 * goods; the equipment list; the safety guardian; feedback; an interphone's and a watch's
 * authorisation; and the configuration single screens read, all against the server replacement,
 * as a user taps through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAndServicesServerTest {

    /**
     * Created in start for each test and stopped in stop. Tests add data straight into its
     * server's store and act as accounts through it.
     */
    private ServerUsers users;

    @Before
    public void start() throws Exception {
        // Every test begins with walker and runner registered; a test that needs another account,
        // such as the leader or ridge, registers it itself.
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("runner", "13800138001");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** The activity the given one started last, created and shown. */
    private static Activity follow(Activity from) throws InterruptedException {
        // Many screens start the next one only after a server answer, so this waits until
        // something was started. peek leaves the intent queued for the get on the next line.
        ServerUsers.poll(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        try {
            // The class is resolved from the intent's component name, so the caller need not know
            // which screen opens next.
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the view, as a finger lands on the nearest view that takes clicks. */
    private static void tap(View view) {
        // The found view is often a TextView inside a row; the loop climbs to the first ancestor
        // with a click listener and clicks that.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for a toast and returns its text. */
    private static String toast() throws InterruptedException {
        // reset clears the recorded toasts, so the next call waits for a new one instead of
        // returning this text again.
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Waits for the latest dialog to show the text, and taps its button with the label. */
    private static void answer(String text, String button) throws InterruptedException {
        // A dialog is accepted only if it is the latest, is showing and shows the text, so an
        // earlier dialog that is still on record cannot satisfy the wait.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null label selects the dialog's btnOk by id; otherwise the button is found by its text
        // and tapped through tap.
        tap(button == null ? dialog.findViewById(R.id.btnOk) : ServerUsers.find(dialog.getWindow().getDecorView(), button));
    }

    /** Waits for the latest dialog to show the text, and taps its OK button (a base ConfirmDialog's, labelled by its layout). */
    private static void confirm(String text) throws InterruptedException {
        answer(text, null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void realNameAuthenticationThenCardsBoundAndUnbound() throws Exception {
        users.signIn("walker");
        // The controller is kept so the wallet can be paused and resumed later, which makes it
        // read the authentication state again.
        ActivityController<MyWalletActivity> walletScreen = Robolectric.buildActivity(MyWalletActivity.class).setup();
        Activity wallet = walletScreen.get();
        // Waiting for the unauthenticated status means the wallet's first load has finished before
        // its bank-card row is used.
        ServerUsers.poll(() -> "未实名认证".equals(text(wallet, R.id.tvIdentificationStatus)));
        wallet.findViewById(R.id.lyMyBankCard).performClick();
        Activity banks = follow(wallet);
        ServerUsers.idle(300);
        // adding a card asks for the real-name authentication first
        banks.findViewById(R.id.tvAddBank).performClick();
        answer("您尚未进行身份认证，是否去认证？", "去认证");
        // The dialog's confirm button started the identity screen from the bank list, so it is
        // followed from there.
        Activity identity = follow(banks);
        ((EditText) identity.findViewById(R.id.etName)).setText("王行");
        ((EditText) identity.findViewById(R.id.etPhone)).setText("13800138000");
        ((EditText) identity.findViewById(R.id.etIdCard)).setText("11010519491231002");
        // The first ID number is one character short and is refused with a toast before anything
        // is sent. The second passes that check and is stopped only by the missing ID photos.
        identity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的身份证号码", toast());
        ((EditText) identity.findViewById(R.id.etIdCard)).setText("11010519491231002X");
        identity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请添加证件照片", toast());
        // the three ID pictures cannot leave the app (see the report): the authentication is sent
        // as the screen sends it once they are up, with the ids the file server gave them
        HttpResult wrongDigit = UserAPI.realNameAuthentication(null, new RealNameInfo("王行", "13800138000", "110105194912310021", 3, 2, 1));
        // This number differs from the accepted one only in its last character, and the server
        // rejects it with its own message.
        assertEquals("身份证号码有误", wrongDigit.errMsg);
        assertTrue(UserAPI.realNameAuthentication(null, new RealNameInfo("王行", "13800138000", "11010519491231002X", 3, 2, 1)).isSuccess());
        // Pausing and resuming the wallet makes it fetch the status again, which now shows the
        // authenticated name instead of the label.
        walletScreen.pause().resume();
        ServerUsers.poll(() -> "王行".equals(text(wallet, R.id.tvIdentificationStatus)));

        // Registers an issuer for the six-digit prefix that both card numbers below begin with.
        // Its bank name and card type are what tvBankType later shows, joined by a space.
        users.server.store.addCardIssuer("621483", "{\"bankName\":\"招商银行\",\"cardType\":\"借记卡\",\"province\":\"广东\",\"city\":\"深圳\"}");
        banks.findViewById(R.id.tvAddBank).performClick();
        Activity bind = follow(banks);
        ServerUsers.poll(() -> "王行".equals(text(bind, R.id.tvName)));
        ((EditText) bind.findViewById(R.id.etAccout)).setText("6214830100001239");
        // The two card numbers differ only in the last digit: the one ending in 9 is refused with
        // this toast, the one ending in 8 is accepted.
        bind.findViewById(R.id.btnNext).performClick();
        assertEquals("银行卡校验失败，请检查卡号是否正确，或者换其他银行卡", toast());
        ((EditText) bind.findViewById(R.id.etAccout)).setText("6214830100001238");
        bind.findViewById(R.id.btnNext).performClick();
        // The form shows ly2 only after a number is accepted; the issuer's details then fill
        // tvBankType.
        ServerUsers.poll(() -> bind.findViewById(R.id.ly2).getVisibility() == View.VISIBLE);
        assertEquals("招商银行 借记卡", text(bind, R.id.tvBankType));
        ((EditText) bind.findViewById(R.id.etSubbranch)).setText("深圳科技园支行");
        ((CheckBox) bind.findViewById(R.id.cbWechatPay)).setChecked(true);
        // The branch name is typed and cbWechatPay is checked before submitting.
        bind.findViewById(R.id.btnSubmit).performClick();
        assertEquals("绑定成功", toast());
        // After binding, both the bank list and the wallet's card count refresh; the count reads
        // 1张 for the single card.
        ServerUsers.poll(() -> ServerUsers.find(banks.getWindow().getDecorView(), "招商银行") != null);
        ServerUsers.poll(() -> "1张".equals(text(wallet, R.id.tvMyBankCardNum)));

        // an Alipay account beside it, as the withdrawal's account choice binds one
        AlipayAccountBindActivity.Companion.start(banks);
        // The account screen is started from the bank list, so follow(banks) picks it up. A
        // two-letter value fails the account-format check, and an e-mail-style account passes.
        Activity alipay = follow(banks);
        ((EditText) alipay.findViewById(R.id.etAccout)).setText("wx");
        alipay.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写正确的支付宝帐号", toast());
        ((EditText) alipay.findViewById(R.id.etAccout)).setText("walker@example.com");
        alipay.findViewById(R.id.btnSubmit).performClick();
        assertEquals("绑定成功", toast());

        // The card row is found by its bank name and tapped through its clickable ancestor.
        tap(ServerUsers.find(banks.getWindow().getDecorView(), "招商银行"));
        Activity card = follow(banks);
        // The detail shows the last four digits of the bound number, 1238, after the 尾号 label, and
        // the card type.
        assertEquals("尾号1238  借记卡", text(card, R.id.tvBankNum));
        // The holder's name is masked to its last character.
        ServerUsers.poll(() -> "*行".equals(text(card, R.id.tvUserName)));
        card.findViewById(R.id.btnUnBind).performClick();
        answer("您确定要解除绑定该银行卡吗？", "确定");
        assertEquals("解绑成功", toast());
        ServerUsers.poll(() -> ServerUsers.find(banks.getWindow().getDecorView(), "招商银行") == null);
        // After unbinding, the bank list drops the card and the wallet's count returns to zero.
        // The poll waits for the refresh; the assertion after it reports the value if the refresh
        // never came.
        ServerUsers.poll(() -> "0张".equals(text(wallet, R.id.tvMyBankCardNum)));
        assertEquals("0张", text(wallet, R.id.tvMyBankCardNum));
    }
    @Test
    public void anOrderStaysUnpaidUntilPaidAndItsLeaderConfirmsOrRefusesIt() throws Exception {
        // The leader is a third account; the outing JSON names its id, so the orders go to it for
        // confirmation.
        long leader = users.register("leader", "13800138002");
        // The date is a week ahead (7 × 86,400,000 ms), so later the outing sits among orders not
        // yet started.
        long start = System.currentTimeMillis() + 7 * 86_400_000L;
        // Extra fields are spliced in before the base JSON's "type" key: a business source, one
        // date with id 71 at a fee of 120.0, and promotion 5, shown as 满2人减30, which takes 30 off
        // for two people.
        long outingId = users.server.store.publishOuting(CreateOutingServerTest.outingJson("Lake Loop").replace("\"type\"",
                "\"sourceType\":2,\"days\":1,\"leaderUserId\":" + leader + ",\"outingTimeZone\":\"GMT+08:00\",\"dateInfo\":[{\"id\":71,\"startTime\":"
                        + start + ",\"fee\":120.0,\"status\":0}],\"promotions\":[{\"id\":5,\"status\":1,\"type\":1,\"rule\":3,"
                        + "\"condition\":\"2\",\"reduce\":30,\"show_info\":\"满2人减30\"}],\"type\""));
        users.signIn("walker");
        // Two applicant profiles are saved under walker; the order form lists them, and one must
        // be picked for each person ordered.
        for (String name : new String[]{"Ann Walker", "Bo Walker"}) {
            CommonUserInfo applicant = new CommonUserInfo();
            applicant.setName(name);
            applicant.setContactPhone("13800138000");
            applicant.setContactAreaCode("86");
            // MIN_VALUE means no answer yet, so each save has finished before the next one starts.
            int[] saved = {Integer.MIN_VALUE};
            BusinessActivityApi.INSTANCE.addOrEditCommonUserInfo(applicant, new HttpCallback<Long>() {
                @Override
                public void onAfterUIThread(Long id, int errorCode, String message, Exception e) {
                    saved[0] = errorCode;
                }
            });
            ServerUsers.poll(() -> saved[0] != Integer.MIN_VALUE);
        }
        // the business outing's page shows its promotion
        Application app = RuntimeEnvironment.getApplication();
        BusinessOutingDetailActivity.start(app, outingId);
        Activity outingPage = Robolectric.buildActivity(BusinessOutingDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(outingPage.getWindow().getDecorView(), "满2人减30") != null);
        assertNotNull(ServerUsers.find(outingPage.getWindow().getDecorView(), "满2人减30"));
        // its join button's date and person dialog offers the promotion
        ServerUsers.idle(600);
        // The join button opens the date and person dialog; its promotion list, rvCutOff, must
        // show the same promotion.
        outingPage.findViewById(R.id.btnJoinOuting).performClick();
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null
                && ServerUsers.find(ShadowDialog.getLatestDialog().findViewById(R.id.rvCutOff), "满2人减30") != null);
        assertNotNull(ServerUsers.find(ShadowDialog.getLatestDialog().findViewById(R.id.rvCutOff), "满2人减30"));
        // its calendar has the outing's date's month
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) ShadowDialog.getLatestDialog().findViewById(R.id.tabLayout)).getTabCount());
        // The dialog is closed, and the order form is then started directly with what the dialog
        // would pass.
        ShadowDialog.getLatestDialog().dismiss();

        // the date and person dialog's order form for two, with the promotion: 240 less 30
        OutingDetailInfo outing = CreateOutingServerTest.detail(outingId);
        // The arguments are the first date, two persons, the first promotion and 0L.
        GenerateOrderActivity.Companion.start(app, outing, outing.dateInfo.get(0), 2, outing.promotions.get(0), 0L);
        Activity form = Robolectric.buildActivity(GenerateOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = form.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(root, "Bo Walker") != null && form.findViewById(R.id.btnPay).isEnabled());
        // With one applicant picked for two persons, the pay button answers with a toast asking
        // for applicant information; picking the second makes the count match.
        tap(ServerUsers.find(root, "Ann Walker"));
        ServerUsers.idle(600);
        form.findViewById(R.id.btnPay).performClick();
        assertEquals("请添加报名人的信息", toast());
        tap(ServerUsers.find(root, "Bo Walker"));
        ServerUsers.idle(600);
        form.findViewById(R.id.btnPay).performClick();
        Activity pay = follow(form);
        // 2 persons × 120 = 240, less the promotion's 30, gives 210.
        assertEquals("需支付：210元", text(pay, R.id.tvNeedPpayMoney));
        // no payment can be made here: the pay button's order is not paid, and it stays unpaid
        ServerUsers.idle(600);
        pay.findViewById(R.id.btnPay).performClick();
        // The payment does not complete, so the screen asks whether to continue. 返回 leads to the
        // order list, where the order shows as awaiting payment.
        answer("支付未成功，是否继续？", "返回");
        Activity orders = follow(pay);
        ServerUsers.poll(() -> ServerUsers.find(orders.getWindow().getDecorView(), "待支付") != null);
        assertNotNull(ServerUsers.find(orders.getWindow().getDecorView(), "订单号：2026000001"));

        // a second applicant's order, from another device; both are then paid (the payment
        // service's notice), and the leader handles them
        String second = "{\"outingId\":" + outingId + ",\"outingDateId\":71,\"memberInfo\":[{\"name\":\"Cy Runner\"}]}";
        // Runner's order is submitted straight over HTTP and gets id 2, after walker's order 1.
        assertEquals(2, users.postAs("runner", "businessactivity/submitOrder", "orderInfo", second).getLongValue("orderId"));
        assertTrue(users.server.store.payOrder(1, 2));
        // Both orders are marked paid in the store, so the leader then finds them waiting for
        // confirmation.
        assertTrue(users.server.store.payOrder(2, 1));
        users.signIn("leader");
        // A bare activity serves only as a launcher, so follow can pick up the intent the leader
        // list sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // leader mode's "to confirm" entry
        LeaderClubOrderListActivity.Companion.start(host, (options, intent) -> {
            // Both options are set to 1 on the intent before it is started; the block returns Unit
            // to satisfy its Kotlin function type.
            options.setInitPage(intent, 1);
            options.setRoleType(intent, 1);
            return Unit.INSTANCE;
        });
        Activity pending = follow(host);
        View list = pending.getWindow().getDecorView();
        // the newest first: the second order is refused from its detail, with a reason
        ServerUsers.poll(() -> ServerUsers.find(list, "订单号：2026000002") != null);
        // The second order is refused through its detail and a reason screen.
        tap(ServerUsers.find(list, "订单号：2026000002"));
        Activity detail = follow(pending);
        ServerUsers.poll(() -> detail.findViewById(R.id.btnRefuse).isShown());
        detail.findViewById(R.id.btnRefuse).performClick();
        Activity deny = follow(detail);
        tap(ServerUsers.find(deny.getWindow().getDecorView(), "提交"));
        answer("你还没有填写内容，确定要提交吗？", "否");
        ((EditText) deny.findViewById(R.id.edtReason)).setText("名额已满");
        // Submitting without a reason first asks for confirmation, and 否 returns to the form. Only
        // then is the reason typed and submitted.
        tap(ServerUsers.find(deny.getWindow().getDecorView(), "提交"));
        assertEquals("处理完成", toast());
        // Once the order is handled, the detail no longer shows the refuse button.
        ServerUsers.poll(() -> !detail.findViewById(R.id.btnRefuse).isShown());
        assertFalse(detail.findViewById(R.id.btnRefuse).isShown());
        // the first is confirmed in the list
        ServerUsers.poll(() -> ServerUsers.find(list, "订单号：2026000001") != null);
        // The order-number text sits inside the row; climbing to clDatas finds that row, so its
        // own agree button is pressed rather than another row's.
        View first = ServerUsers.find(list, "订单号：2026000001");
        while (first.getId() != R.id.clDatas) {
            first = (View) first.getParent();
        }
        first.findViewById(R.id.btnAgree).performClick();
        // With both orders handled, the to-confirm list is empty and shows its empty text.
        ServerUsers.poll(() -> ServerUsers.find(list, "您当前暂无待确认的活动订单") != null);
        assertNotNull(ServerUsers.find(list, "您当前暂无待确认的活动订单"));
        // the confirmed order's payment is the leader's income from the outing, the refused one's not
        Activity incomes = Robolectric.buildActivity(AccountIncomesInfoActivity.class).setup().get();
        // Only the confirmed order's 210 appears as income. It is listed under the outing's start
        // date, formatted with slashes, and the outing's name.
        ServerUsers.poll(() -> ServerUsers.find(incomes.getWindow().getDecorView(), "+ 210") != null);
        assertNotNull(ServerUsers.find(incomes.getWindow().getDecorView(), DateUtil.formatDateSlash(start) + " Lake Loop"));

        // the leader's own orders: the outing, with its applicants' orders
        LeaderClaimedOrderListActivity.launch(host, 0);
        // The leader's claimed-order list is opened from the same launcher.
        Activity mine = follow(host);
        ServerUsers.poll(() -> ServerUsers.find(mine.getWindow().getDecorView(), "Lake Loop") != null);
        mine.findViewById(R.id.btnViewMember).performClick();
        // The member dialog lists both orders, one confirmed and one refused. Waiting for the
        // refused label ensures the list has loaded before either is checked.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已拒绝") != null);
        View members = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ServerUsers.find(members, "已确认"));
        assertNotNull(ServerUsers.find(members, "已拒绝"));

        // the leader cancels the order of the outing, with a reason (none at first)
        OutingOrder led = ((FragmentActivity) mine).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LeaderClaimedOrderListActivity.LeaderOutingOrderListFragment).map(f -> ((LeaderClaimedOrderListActivity.LeaderOutingOrderListFragment) f).getOrders())
                .filter(list1 -> !list1.isEmpty()).findFirst().get().get(0);
        // The order is the first one in the first LeaderOutingOrderListFragment whose list is not
        // empty. 10120 is the request code, and the intent is peeked before follow consumes it, so
        // receiveResult can later answer that same intent.
        CancelOrderActivity.Companion.startForResult(mine, 10120, led);
        Intent cancelIntent = shadowOf(mine).peekNextStartedActivity();
        Activity cancel = follow(mine);
        cancel.findViewById(R.id.tvCommit).performClick();
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还没有填写取消原因，如果强行取消订单，可能造成严重后果！") != null);
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) cancel.findViewById(R.id.edtCancelReason)).setText("向导生病");
        // A submit without a reason only brings up a warning, which is dismissed; the reason is
        // then typed before the second submit.
        ServerUsers.idle(600);
        cancel.findViewById(R.id.tvCommit).performClick();
        answer("您还没有上传凭证,确认要取消订单吗？", "不用上传");
        assertEquals("订单取消成功，等待平台审核！", toast());
        assertTrue(cancel.isFinishing());
        // closed, the list reloads: the outing has left the tab of those not started for the cancelled one
        shadowOf(mine).receiveResult(cancelIntent, Activity.RESULT_CANCELED, null);
        // Robolectric does not deliver activity results by itself; receiveResult above hands
        // RESULT_CANCELED to the list for the peeked intent.
        View tabs = mine.getWindow().getDecorView();
        // Both conditions are waited for together: the not-started tab's empty text shows, and the
        // cancelled tab's empty text no longer does, since that tab now holds the outing.
        ServerUsers.poll(() -> ServerUsers.find(tabs, "您当前暂无待出发的活动订单") != null && ServerUsers.find(tabs, "您当前暂无已取消的活动订单") == null);
        assertNotNull(ServerUsers.find(tabs, "您当前暂无待出发的活动订单"));
        assertNull(ServerUsers.find(tabs, "您当前暂无已取消的活动订单"));
    }

    @Test
    public void tappingTheWithdrawableAmountLeavesTheScreenOpen() throws Exception {
        users.signIn("walker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The head view is built straight onto a bare activity and given amounts, one of them
        // non-zero, so its presented row can be tapped.
        AccountIncomesInfoHeadView head = new AccountIncomesInfoHeadView(host, null);
        host.setContentView(head);
        head.showIncomes(0f, 0f, 10f, 0f, 1);
        head.findViewById(R.id.rlPresented).performClick();
        // not yet authenticated, the real-name screen opens over the one tapped
        assertEquals(IdentityAuthenticationActivity.class.getName(), follow(host).getClass().getName());
        // The host stays open: the authentication screen opens over it rather than replacing it.
        assertFalse(host.isFinishing());
    }

    @Test
    public void theLeadersOrdersReloadAfterTheScreenIsRecreated() throws Exception {
        users.signIn("walker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LeaderClaimedOrderListActivity.launch(host, 0);
        ActivityController<LeaderClaimedOrderListActivity> controller =
                Robolectric.buildActivity(LeaderClaimedOrderListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ServerUsers.idle(600);
        // turned, the screen is made again; the cancel screen then returns to it
        controller.recreate();
        // The controller now holds the recreated instance, which must handle the result on its
        // own.
        Activity mine = controller.get();
        Intent cancelIntent = new Intent(mine, CancelOrderActivity.class);
        // A cancel-screen intent is started for result with 10120 and at once answered
        // RESULT_CANCELED, as a cancel screen closing would be. The recreated screen must react to
        // that result and reload its tabs.
        mine.startActivityForResult(cancelIntent, 10120);
        shadowOf(mine).receiveResult(cancelIntent, Activity.RESULT_CANCELED, null);
        View tabs = mine.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(tabs, "您当前暂无已取消的活动订单") != null);
        assertNotNull(ServerUsers.find(tabs, "您当前暂无已取消的活动订单"));
    }

    /** A button or row as the screen dispatches it in onClick, as BindingPhoneServerTest presses the binding screen's. */
    private static void press(View.OnClickListener screen, Activity context, int id) {
        // A throw-away view carrying only the id is passed to the screen's onClick, so dispatch by
        // id runs without the real button's own state or listeners.
        View button = new View(context);
        button.setId(id);
        screen.onClick(button);
    }

    @Test
    public void aGiftAtLoginNeedsAPhoneAndIsClaimedOnce() throws Exception {
        // Ridge is registered through the plain endpoint with the password's MD5 rather than
        // through register, so the account has no phone given. The gift dialog then asks for one
        // to be bound.
        users.post("reg", "userName", "ridge", "passWord", OkHttpUtil.string2MD5(ServerUsers.PASSWORD));
        String gift = "{\"name\":\"户外保险券\",\"type\":1,\"fromType\":1,\"targetType\":1,\"num\":1,\"validityPeriod\":30,"
                + "\"validityPeriodUnit\":3,\"useExplain\":\"满100元可用，限户外保险！\",\"otherExplain\":\"10元券\",\"page_type\":0}";
        // The two gifts are identical except for their name. The first is claimed through the
        // binding flow, the second on the next look.
        users.server.store.addGift(gift);
        users.server.store.addGift(gift.replace("户外保险券", "骑行保险券"));
        users.signIn("ridge");
        // the login screen's look for gifts, on the main screen
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The server's gifts are asked for on the launcher activity, which shows the first one in
        // a dialog.
        GiveGoodsManager.INSTANCE.queryGiveGoods(main);
        answer("户外保险券", "立即领取");
        answer("领取保险券需要绑定手机，每个手机号仅能领取一次。", "去绑定");
        BindingPhoneActivity binding = (BindingPhoneActivity) follow(main);
        ((EditText) binding.findViewById(R.id.etPhoneNumber)).setText("13700137000");
        // The binding runs in steps. First btn_bind_phone is pressed and its toast awaited, then a
        // code is requested for the number over HTTP. The countdown is started by reflection, the
        // code the store last issued for that number is filled in, and btnSendCode is pressed to
        // submit it.
        press(binding, binding, R.id.btn_bind_phone);
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        users.post("sendValidateCode", "mobileNumber", "13700137000", "areaCode", "86");
        ReflectionHelpers.callInstanceMethod(binding, "startCountdown");
        ((EditText) binding.findViewById(R.id.etCode)).setText(users.server.store.lastCode("13700137000"));
        press(binding, binding, R.id.btnSendCode);
        // bound, the binding screen claims the gift as it closes (its success dialog is not shown
        // over a closing screen)
        ServerUsers.poll(binding::isFinishing);
        // The toast is compared with the screen's own string resource rather than a literal.
        assertEquals(binding.getString(R.string.binding_succeed), toast());
        // the next look offers the other gift only, which is claimed; the first cannot be claimed again
        GiveGoodsManager.INSTANCE.queryGiveGoods(main);
        // The next look offers only the second gift.
        answer("骑行保险券", "立即领取");
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() instanceof FetchGiveGoodSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("骑行保险券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvType)).getText().toString());
        // A dialog for the first gift is built by hand, with id 1 spliced into the start of its
        // JSON, as if it were offered again. Claiming it is refused because one phone number may
        // claim only once.
        new GiveGoodDialog(main, JsonUtil.readClass(gift.replace("{", "{\"id\":1,"), GiveGoods.class)).show();
        answer("户外保险券", "立即领取");
        assertEquals("每个手机号仅能领取一次", toast());

        // the shop's goods a writer picks from: the newest first, the best-selling first on the sales tab
        users.server.store.addGoods("{\"itemId\":11,\"title\":\"Trail tent\",\"price\":59900,\"discountPrice\":49900,\"image\":\"\",\"sales\":40}");
        users.server.store.addGoods("{\"itemId\":12,\"title\":\"Trail poles\",\"price\":12900,\"image\":\"\",\"sales\":3}");
        // Goods 11 has 40 sales and goods 12 has 3. The later-added 12 leads the newest tab, while
        // 11 leads the sales tab.
        ShopSelectListActivity.Companion.launch(main, 0, 7);
        Activity shop = follow(main);
        View latest = ((FragmentActivity) shop).getSupportFragmentManager().getFragments().get(0).getView();
        ServerUsers.poll(() -> ServerUsers.find(latest, "Trail tent") != null);
        // Only the first row of the newest list is checked, and it must hold the goods added last.
        assertNotNull(ServerUsers.find(((EvrorelRecyclerView) latest.findViewById(R.id.rlList)).recyclerView.getChildAt(0), "Trail poles"));
        ((TabLayout) shop.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The tab select creates the second fragment; its view is read only after the selection.
        View sales = ((FragmentActivity) shop).getSupportFragmentManager().getFragments().get(1).getView();
        ServerUsers.poll(() -> ServerUsers.find(sales, "Trail poles") != null);
        View first = ((EvrorelRecyclerView) sales.findViewById(R.id.rlList)).recyclerView.getChildAt(0);
        assertNotNull(ServerUsers.find(first, "Trail tent"));
        first.findViewById(R.id.btnAdd).performClick();
        // btnAdd ends the screen with the picked goods in its result intent; the item id shows
        // which row was chosen.
        assertEquals(11, ((ShopInfo) shadowOf(shop).getResultIntent().getSerializableExtra(ShopSelectListActivity.RESULT_SELECT_SHOP_INFO)).getItemId());
    }
    @Test
    public void theSafetyGuardiansCustomDurationIsTheOnlyOneSelected() throws Exception {
        users.signIn("walker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SafetyGuardianActivity.launch(host, false);
        SafetyGuardianActivity guard = (SafetyGuardianActivity) follow(host);
        View root = guard.getWindow().getDecorView();
        // Waiting for the closed-state label means the screen has loaded before a fix is fed in.
        ServerUsers.poll(() -> ServerUsers.find(root, guard.getString(R.string.safety_guardian_3)) != null);
        Location fix = new Location("gps");
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // A fix with 5 m accuracy and the current time is pushed straight into the location
        // manager, so it has a fresh position when the guard switch is tapped.
        LocationManager2.getInstance().onNewLocation(fix);
        guard.findViewById(R.id.sbOpenGuard).performClick();
        String noAutoClose = guard.getString(R.string.safety_guardian_34);
        // The duration options appear only after the switch is tapped; noAutoClose is one of them,
        // found by its text.
        ServerUsers.poll(() -> ServerUsers.find(root, noAutoClose) != null);
        // Selecting the custom duration must leave it as the only selected option, checked here
        // against the option found by its text.
        tap(guard.findViewById(R.id.llCustomize));
        ServerUsers.idle(200);
        assertTrue(guard.findViewById(R.id.llCustomize).isSelected());
        assertFalse(ServerUsers.find(root, noAutoClose).isSelected());
    }

    @Test
    public void theSafetyGuardianSwitchesOnAndOffAndARescueIsRaisedAndCancelled() throws Exception {
        users.signIn("walker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SafetyGuardianActivity.launch(host, false);
        SafetyGuardianActivity guard = (SafetyGuardianActivity) follow(host);
        View root = guard.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(root, guard.getString(R.string.safety_guardian_3)) != null);
        // the GPS's fix, then on for an hour
        Location fix = new Location("gps");
        // Same fix as in the test above.
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        LocationManager2.getInstance().onNewLocation(fix);
        guard.findViewById(R.id.sbOpenGuard).performClick();
        // The one-hour option's text is the digit 1 followed by the hour string.
        String anHour = "1" + guard.getString(R.string.hour);
        ServerUsers.poll(() -> ServerUsers.find(root, anHour) != null);
        tap(ServerUsers.find(root, anHour));
        guard.findViewById(R.id.sbOk).performClick();
        assertEquals(guard.getString(R.string.safety_guardian_15), toast());
        // Once the guard is on, a countdown shows and the label switches from the closed-state
        // text.
        assertTrue(guard.findViewById(R.id.cdCountDownTime).isShown());
        assertEquals(guard.getString(R.string.safety_guardian_35), ((TextView) guard.findViewById(R.id.tvOpenGuard)).getText().toString());

        // an emergency rescue: its kind and the user's condition are required
        guard.findViewById(R.id.srlEmergencyRescue).performClick();
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() instanceof EmergencyRescueInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        EmergencyRescueInfoDialog rescue = (EmergencyRescueInfoDialog) ShadowDialog.getLatestDialog();
        ((EditText) rescue.findViewById(R.id.celMyPhone).findViewById(R.id.edtContent)).setText("13800138000");
        // Submitting with only the phone filled in raises nothing and turns the title red, since
        // the kind and the condition are still missing.
        rescue.findViewById(R.id.sbOk).performClick();
        assertEquals(guard.getResources().getColor(R.color.red), ((TextView) rescue.findViewById(R.id.tvEmergencyTitle)).getCurrentTextColor());
        // The options are read from the server, so the last one is waited for before any is
        // tapped.
        ServerUsers.poll(() -> ServerUsers.find(rescue.getWindow().getDecorView(), "Health condition 4") != null);
        tap(ServerUsers.find(rescue.getWindow().getDecorView(), "Emergency type 2"));
        tap(ServerUsers.find(rescue.getWindow().getDecorView(), "Health condition 3"));
        tap(ServerUsers.find(rescue.getWindow().getDecorView(), "Health condition 4"));
        rescue.findViewById(R.id.sbOk).performClick();
        assertEquals(guard.getString(R.string.safety_guardian_68), toast());
        ServerUsers.poll(() -> guard.findViewById(R.id.rlSeeEmergencyRescue).isShown());
        // read back, and cancelled
        guard.findViewById(R.id.rlSeeEmergencyRescue).performClick();
        // The wait skips the first dialog, which stays recorded as the latest until a new one
        // shows.
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() instanceof EmergencyRescueInfoDialog && ShadowDialog.getLatestDialog() != rescue
                && ShadowDialog.getLatestDialog().isShowing());
        EmergencyRescueInfoDialog raised = (EmergencyRescueInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals("13800138000", ((EditText) raised.findViewById(R.id.celMyPhone).findViewById(R.id.edtContent)).getText().toString());
        // The dialog opened on the raised rescue reads back type 2 and conditions 3 and 4,
        // matching the options tapped.
        assertEquals(Arrays.asList(2), raised.getSelectedEmergencyTypes());
        assertEquals(Arrays.asList(3, 4), raised.getSelectedHealthCodes());
        raised.findViewById(R.id.sbCancel).performClick();
        // Cancelling asks for confirmation through the base dialog's OK button.
        confirm(guard.getString(R.string.emergency_rescue_cancel_message));
        assertEquals(guard.getString(R.string.watchconnectactivity_1701866224580_22), toast());
        ServerUsers.poll(() -> !guard.findViewById(R.id.rlSeeEmergencyRescue).isShown());
        assertFalse(guard.findViewById(R.id.rlSeeEmergencyRescue).isShown());

        // Turning the guard off asks for confirmation; afterwards the countdown hides and the
        // label returns to the closed-state text waited for at the start.
        guard.findViewById(R.id.sbOpenGuard).performClick();
        answer(guard.getString(R.string.safety_guardian_close_confirm), guard.getString(R.string.confirm));
        assertEquals(guard.getString(R.string.safety_guardian_16), toast());
        assertFalse(guard.findViewById(R.id.cdCountDownTime).isShown());
        assertEquals(guard.getString(R.string.safety_guardian_3), ((TextView) guard.findViewById(R.id.tvOpenGuard)).getText().toString());
    }
    @Test
    public void feedbackIsSentAndListed() throws Exception {
        users.signIn("walker");
        // the settings' feedback row
        FeedbackUtil.openFeedbackActivity();
        // The feedback helper starts the list from the application, so its intent is taken from
        // there.
        Application app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(FeedbackListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(list.getWindow().getDecorView(), list.getString(R.string.feedbacklistactivity_1701866224097_0)) != null);
        // Three rounds. The empty text is refused with a toast and the form stays open, so the
        // next round opens a fresh form from the list. The other two are sent, and each must
        // appear in the list the form opens on success.
        for (String text : new String[]{"", "轨迹导出失败", "希望增加离线地图"}) {
            list.findViewById(R.id.btnReply).performClick();
            Activity form = follow(list);
            ((EditText) form.findViewById(R.id.etContent)).setText(text);
            ((CheckBox) form.findViewById(R.id.cbErrorLogFile)).setChecked(false);
            form.findViewById(R.id.btnCommit).performClick();
            if (text.isEmpty()) {
                assertEquals("请填写反馈内容", toast());
                continue;
            }
            assertEquals(form.getString(R.string.feedbackactivity_1701866224096_2), toast());
            Activity listed = follow(form);
            ServerUsers.poll(() -> ServerUsers.find(listed.getWindow().getDecorView(), text) != null);
            assertNotNull(ServerUsers.find(listed.getWindow().getDecorView(), text));
        }
    }
    @Test
    public void onlyTheBrandsInterphonesAreAuthorised() throws Exception {
        // Only the first address is registered as authorised on the server; the second is unknown
        // to it.
        users.server.store.addAuthorisedInterPhone("00:11:22:33:44:55");
        users.signIn("walker");
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (String address : new String[]{"00:11:22:33:44:55", "66:77:88:99:AA:BB"}) {
            // an interphone connected, as the locate process reports it, and the external devices'
            // interphone row
            LocateBroadcastUtil.onActionInterPhoneStateChanged(4096, 0, adapter.getRemoteDevice(address), "");
            // For each address, the interphone screen is opened after its connection is reported.
            BaseActivity.launchActivity(devices, InterPhoneActivity.class);
            follow(devices);
            // The wait ends on either outcome: the address is recorded as authorised, or a dialog
            // shows.
            ServerUsers.poll(() -> SpUtils.isInterPhoneAuthed(address) || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
        assertTrue(SpUtils.isInterPhoneAuthed("00:11:22:33:44:55"));
        assertFalse(SpUtils.isInterPhoneAuthed("66:77:88:99:AA:BB"));
        // The latest dialog at this point is the one raised for the second, unauthorised address.
        assertNotNull(ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "非授权设备"));

        // a watch: connecting opens its brand's page; once the brand tells the platform the user
        // agreed there, the screen reads it connected on return, and taking it back disconnects it
        users.server.store.addWatch("{\"id\":3,\"name\":\"华为手表\",\"nameEn\":\"HUAWEI\",\"text\":\"连接华为运动健康\",\"source\":\"HUAWEI\"}",
                "https://brand.example/oauth", "运动记录仅用于同步");
        // The store's watch entry carries a page address and an agreement text; connecting opens
        // that page in the web view screen.
        WatchConnectActivity.launch(devices, "HUAWEI");
        ActivityController<WatchConnectActivity> controller = Robolectric.buildActivity(WatchConnectActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup();
        WatchConnectActivity watch = controller.get();
        ServerUsers.poll(() -> ServerUsers.find(watch.getWindow().getDecorView(), "连接华为运动健康") != null);
        watch.findViewById(R.id.btnConnect).performClick();
        ServerUsers.poll(() -> shadowOf(watch).peekNextStartedActivity() != null);
        assertEquals("https://brand.example/oauth", shadowOf(watch).getNextStartedActivity().getStringExtra(CommonWebviewActivity.EXTRA_WEB_URL));
        // Marks the current user as authorised for the brand in the store; the pause and resume
        // then make the screen ask again.
        assertTrue(users.server.store.authorizeWatch(BusinessConst.getUserId(), "HUAWEI"));
        controller.pause().resume();
        String cancel = watch.getString(R.string.msg_cancel_connecting);
        ServerUsers.poll(() -> ServerUsers.find(watch.getWindow().getDecorView(), cancel) != null);
        watch.findViewById(R.id.btnConnect).performClick();
        // Tapping connect on a connected watch asks for confirmation with the brand's name. The
        // toast that follows is consumed, and the button goes back to its connect text.
        confirm("HUAWEI");
        toast();
        String connect = watch.getString(R.string.watchconnectactivity_1701866224579_6);
        ServerUsers.poll(() -> ServerUsers.find(watch.getWindow().getDecorView(), connect) != null);
        assertNotNull(ServerUsers.find(watch.getWindow().getDecorView(), connect));
    }
    @Test
    public void screensReadThePlatformsConfiguration() throws Exception {
        // Two record skins, one of them marked VIP, for the skin screen at the end.
        users.server.store.addRecordSkin("{\"id\":1,\"name\":\"夜光\",\"backgroundColor\":\"#000000\",\"fontColor\":\"#FFFFFF\",\"isVip\":false}");
        users.server.store.addRecordSkin("{\"id\":2,\"name\":\"森林\",\"backgroundColor\":\"#0B6623\",\"fontColor\":\"#FFFFFF\",\"isVip\":true}");
        users.server.store.addHotSearch("{\"name\":\"冲锋衣\",\"type\":0}");
        users.server.store.addHotSearch("{\"name\":\"登山杖\",\"type\":0}");
        // Config URLs for events, art, insurance and store orders; the order screen opens two of
        // them.
        users.server.store.setConfigUrls("{\"joinEventUrl\":\"https://web.example/events\",\"commArtUrl\":\"https://web.example/art\","
                + "\"insuranceOrderUrl\":\"https://web.example/insurance\",\"storeOrderUrl\":\"https://web.example/store\"}");
        users.signIn("walker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the equipment search's hot words
        SearchActivity.startWithType(host, SearchView.TYPE_EQUIPMENT);
        Activity search = follow(host);
        ServerUsers.poll(() -> ServerUsers.find(search.getWindow().getDecorView(), "登山杖") != null);
        assertNotNull(ServerUsers.find(search.getWindow().getDecorView(), "登山杖"));
        assertNotNull(ServerUsers.find(search.getWindow().getDecorView(), "冲锋衣"));
        // A word that is not in the store's hot list must not appear, so the list shown comes from
        // the server.
        assertNull(ServerUsers.find(search.getWindow().getDecorView(), "帐篷"));
        // my orders: the shop's order page, and the matches' (MatchListActivity's) page
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The order rows read the cached config, so the test waits until it is stored before
        // tapping.
        ServerUsers.poll(() -> StoragePrefs.getConfigUrlRes() != null);
        orders.findViewById(R.id.lyStoreOrder).performClick();
        assertEquals("https://web.example/store", shadowOf(orders).getNextStartedActivity().getStringExtra(CommonWebviewActivity.EXTRA_WEB_URL));
        ServerUsers.idle(600);
        orders.findViewById(R.id.lyMatchOrder).performClick();
        assertEquals("https://web.example/events", shadowOf(orders).getNextStartedActivity().getStringExtra(CommonWebviewActivity.EXTRA_WEB_URL));
        // the classroom asks for its file (on the device's storage, mounted): none yet, then the one published
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseActivity.launchActivity(host, ClassroomActivity.class);
        Activity classroom = follow(host);
        String retry = classroom.getString(R.string.classroom_download_text_2);
        ServerUsers.poll(() -> ServerUsers.find(classroom.getWindow().getDecorView(), retry) != null);
        // The file is published only after the first request found none, so the retry finds it and
        // the download control shows.
        users.server.store.addConfigFile(2, "classroom.zip", new byte[2048], 3);
        tap(ServerUsers.find(classroom.getWindow().getDecorView(), retry));
        ServerUsers.poll(() -> classroom.findViewById(R.id.btnDownloadCtrl).isShown());
        assertTrue(classroom.findViewById(R.id.btnDownloadCtrl).isShown());
        // the recording settings' skin row
        BaseActivity.launchActivity(host, RecordSkinSetUpActivity.class);
        // The skin screen lists both skins from the store.
        Activity skins = follow(host);
        ServerUsers.poll(() -> ServerUsers.find(skins.getWindow().getDecorView(), "森林") != null);
        assertNotNull(ServerUsers.find(skins.getWindow().getDecorView(), "夜光"));
    }
    /** The option row showing the name in the equipment list screen: its status button (pick in create mode). */
    private static View optionStatus(Activity listing, String option) {
        // Climbs from the option's text to the first ancestor that contains btnOptionsStatus,
        // which is the option's row.
        View row = ServerUsers.find(listing.getWindow().getDecorView(), option);
        while (row.findViewById(R.id.btnOptionsStatus) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.btnOptionsStatus);
    }

    @Test
    public void anEquipmentListIsMadeFromTheTemplatesSavedAndDeleted() throws Exception {
        // Two templates with two options each; the new listing screen shows all four.
        users.server.store.addListingTemplate("{\"name\":\"背负\",\"optionsList\":[{\"name\":\"背包\"},{\"name\":\"腰包\"}]}");
        users.server.store.addListingTemplate("{\"name\":\"睡眠\",\"optionsList\":[{\"name\":\"睡袋\"},{\"name\":\"防潮垫\"}]}");
        users.signIn("walker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the Me tab's tools: my equipment lists, then a new one
        BaseActivity.launchActivity(host, MyOutdoorListingActivity.class);
        Activity mine = follow(host);
        // The new listing screen is opened from my listings.
        mine.findViewById(R.id.btnAddOutdoorListing).performClick();
        Activity listing = follow(mine);
        ServerUsers.poll(() -> ServerUsers.find(listing.getWindow().getDecorView(), "防潮垫") != null);
        // One option from each template is picked, so the saved listing counts 2.
        optionStatus(listing, "背包").performClick();
        optionStatus(listing, "睡袋").performClick();
        // Saving without a name is refused with a toast; with the name typed, the screen saves and
        // closes.
        listing.findViewById(R.id.btnCompleteSaveModify).performClick();
        assertEquals(listing.getString(R.string.outdoorlistingactivity_1701866223890_16), toast());
        ((EditText) listing.findViewById(R.id.etListingName)).setText("周末露营");
        listing.findViewById(R.id.btnCompleteSaveModify).performClick();
        ServerUsers.poll(listing::isFinishing);
        // saved on the device and uploaded: the list is kept under the server's id
        ServerUsers.poll(() -> OutdoorListingInfoDB.INSTANCE.queryListing().size() == 1 && OutdoorListingInfoDB.INSTANCE.queryListing().get(0).getId() > 0);
        // The poll waits for exactly one listing with a positive id, which it gets only after the
        // upload.
        long id = OutdoorListingInfoDB.INSTANCE.queryListing().get(0).getId();
        // Two options were picked, so the total is 2. The id read above is the one the other
        // account then tries to delete, and that request is refused with the not-found message.
        assertEquals(2, OutdoorListingInfoDB.INSTANCE.queryListing().get(0).getTotalNum());
        // another account cannot delete it
        assertEquals("清单不存在", users.postAs("runner", "inventory/deleteUserInventory", "id", String.valueOf(id)).getString("errMsg"));

        BaseActivity.launchActivity(host, MyOutdoorListingActivity.class);
        Activity again = follow(host);
        ServerUsers.poll(() -> ServerUsers.find(again.getWindow().getDecorView(), "周末露营") != null);
        tap(ServerUsers.find(again.getWindow().getDecorView(), "周末露营"));
        Activity details = follow(again);
        // The delete action is the first child of the title bar's private rightContainer, reached
        // by reflection.
        TitleBar titleBar = details.findViewById(R.id.titleBar);
        ((android.view.ViewGroup) ReflectionHelpers.getField(titleBar, "rightContainer")).getChildAt(0).performClick();
        confirm(details.getString(R.string.outdoorlistingactivity_1701866223888_3));
        assertEquals(details.getString(R.string.outdoorlistingactivity_1701866223888_4), toast());
        // Deleting also removes the device's copy, so the local list empties.
        ServerUsers.poll(() -> OutdoorListingInfoDB.INSTANCE.queryListing().isEmpty());
        assertTrue(OutdoorListingInfoDB.INSTANCE.queryListing().isEmpty());
    }
}
