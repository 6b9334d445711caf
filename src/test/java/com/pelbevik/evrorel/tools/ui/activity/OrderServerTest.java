package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.ActivityOrderInfo;
import com.pelbevik.evrorel.domain.BusinessActivityApplyInfo;
import com.pelbevik.evrorel.domain.CommonUserInfo;
import com.pelbevik.evrorel.domain.events.EventMyOutingListNeedRefresh;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.ui.activity.outings.OrderListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.BusinessBriefInfoView;
import com.pelbevik.evrorel.tools.ui.views.OutingListView;
import com.pelbevik.evrorel.tools.ui.views.OutingOrderView;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An order for a business outing's date is submitted for the chosen applicant (none chosen is
 * refused on the screen), goes to payment unpaid, is listed unpaid under "my orders" and is
 * cancelled from its detail; another account cannot see it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServerTest {

    private ServerUsers users;
    private long walker;
    private long runner;
    private long outingId;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        walker = users.register("walker", "13800138000");
        runner = users.register("runner", "13800138001");
        outingId = publish("Lake Loop", 71, 0);
        users.signIn("walker");
    }

    /** A business outing led by leader (0: none) with one date (dateId, 120 yuan a week from now) as the back office publishes it; its id. */
    private long publish(String name, long dateId, long leader) {
        long start = System.currentTimeMillis() + 7 * 86_400_000L;
        return users.server.store.publishOuting(CreateOutingServerTest.outingJson(name).replace("\"type\"",
                "\"sourceType\":2,\"days\":1,\"leaderUserId\":" + leader + ",\"outingTimeZone\":\"GMT+08:00\",\"dateInfo\":[{\"id\":"
                        + dateId + ",\"startTime\":" + start + ",\"fee\":120.0,\"status\":0}],\"type\""));
    }

    /** The signed-in user's order for Ann Walker on the outing's date, submitted as the order form submits it; its id. */
    private static long order(long outingId, long dateId) throws InterruptedException {
        ActivityOrderInfo info = new ActivityOrderInfo();
        info.setOutingId(outingId);
        info.setOutingDateId(dateId);
        BusinessActivityApplyInfo ann = new BusinessActivityApplyInfo();
        ann.setName("Ann Walker");
        ann.setContactPhone("13800138000");
        info.setMemberInfo(new ArrayList<>(Collections.singletonList(ann)));
        String[] id = {null};
        BusinessActivityApi.INSTANCE.submitOrder(info, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(HttpResult result, int errorCode, String message, Exception e) {
                id[0] = result.getValue("orderId");
            }
        });
        ServerUsers.poll(() -> id[0] != null);
        return Long.parseLong(id[0]);
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void anOrderIsListedUnpaidAndCancelled() throws Exception {
        // an applicant saved as the contacts dialog saves one
        Object[] saved = {null};
        CommonUserInfo ann = new CommonUserInfo();
        ann.setName("Ann Walker");
        ann.setContactPhone("13800138000");
        ann.setContactAreaCode("86");
        BusinessActivityApi.INSTANCE.addOrEditCommonUserInfo(ann, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(Long id, int errorCode, String message, Exception e) {
                saved[0] = errorCode;
            }
        });
        ServerUsers.poll(() -> saved[0] != null);

        // the date and person dialog of the outing's detail opens the order form
        Application app = RuntimeEnvironment.getApplication();
        OutingDetailInfo outing = CreateOutingServerTest.detail(outingId);
        GenerateOrderActivity.Companion.start(app, outing, outing.dateInfo.get(0), 1, null, 0L);
        Activity form = Robolectric.buildActivity(GenerateOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = form.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(root, "Ann Walker") != null && form.findViewById(R.id.btnPay).isEnabled());
        form.findViewById(R.id.btnPay).performClick();
        ServerUsers.poll(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请添加报名人的信息", ShadowToast.getTextOfLatestToast());
        tap(ServerUsers.find(root, "Ann Walker"));
        // the pay button takes no second tap within half a second
        ServerUsers.idle(600);
        form.findViewById(R.id.btnPay).performClick();
        ServerUsers.poll(form::isFinishing);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PaysActivity.class.getName(), pay.getComponent().getClassName());

        // my orders, activity orders: the order waits for payment
        Activity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        mine.findViewById(R.id.lyActivityOrder).performClick();
        Activity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        View rows = list.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(rows, "订单号：2026000001") != null);
        View row = ServerUsers.find(rows, "订单号：2026000001");
        while (!(row instanceof OutingOrderView)) {
            row = (View) row.getParent();
        }
        assertNotNull(ServerUsers.find(row, "待支付"));
        tap(row);
        Activity detail = Robolectric.buildActivity(BusiOrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View cancel = detail.findViewById(R.id.btnCancelOrder);
        ServerUsers.poll(() -> cancel.getVisibility() == View.VISIBLE);
        // another account's look at the order is refused
        assertEquals(13001, users.postAs("runner", "businessactivity/orderDetail", "orderId", "1").getIntValue("errCode"));
        cancel.performClick();
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "温馨提示") != null);
        Dialog sure = ShadowDialog.getLatestDialog();
        ServerUsers.find(sure.getWindow().getDecorView(), "确定").performClick();
        ServerUsers.poll(() -> "已取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已取消成功", ShadowToast.getTextOfLatestToast());
        ServerUsers.poll(() -> cancel.getVisibility() != View.VISIBLE);
        assertNotNull(ServerUsers.find(detail.getWindow().getDecorView(), "已取消"));
    }

    @Test
    public void myOutingsListTheOutingsSignedUpToAndAnothersSeesThePaidOnes() throws Exception {
        long river = publish("River Walk", 72, runner);
        long hill = publish("Hill Path", 73, runner);
        order(outingId, 71);
        // paid as the payment service's notice would; Hill Path on the organisers' offline list
        users.server.store.payOrder(order(river, 72), 2);
        users.server.store.signUp(hill, walker);

        // my outings, as the Me tab opens them, on their outings tab
        Activity host = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        OutingListActivity.launch(host);
        View own = outingsTab(Robolectric.buildActivity(OutingListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        assertNotNull(ServerUsers.scrollTo(own, "River Walk"));
        View lake = ServerUsers.scrollTo(own, "Lake Loop");
        while (!(lake instanceof BusinessBriefInfoView)) {
            lake = (View) lake.getParent();
        }
        assertNotNull(ServerUsers.find(lake, "待支付"));
        assertNotNull(ServerUsers.scrollTo(own, "Hill Path"));
        users.signOut();

        // another user's page: the outings tile opens the outings walker takes part in, the unpaid order's not among them
        users.signIn("runner");
        Application app = RuntimeEnvironment.getApplication();
        OtherUserInfoActivity.start(app, walker);
        Activity page = Robolectric.buildActivity(OtherUserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(page.findViewById(R.id.lyOuting), "1") != null);
        page.findViewById(R.id.lyOuting).performClick();
        View theirs = outingsTab(Robolectric.buildActivity(OutingListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
        assertNotNull(ServerUsers.scrollTo(theirs, "River Walk"));
        assertNotNull(ServerUsers.scrollTo(theirs, "Hill Path"));
        assertNull(ServerUsers.find(theirs, "Lake Loop"));
    }

    @Test
    public void closingTheOutingListStopsItsCompanionListsLoading() throws Exception {
        Activity host = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        OutingListActivity.launch(host, 1);
        ActivityController<OutingListActivity> list = Robolectric.buildActivity(OutingListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        List<OutingListView> lists = new ArrayList<>();
        outingLists(list.get().findViewById(R.id.vCompanion), lists);
        ServerUsers.idle(500);
        // the screen left, its lists asked to reload (as an outing row does), then closed before they answer
        list.pause().stop();
        EventUtil.post(new EventMyOutingListNeedRefresh());
        assertTrue(lists.get(0).adapter.isLoading() && lists.get(1).adapter.isLoading());
        list.destroy();
        assertFalse(lists.get(0).adapter.isLoading() || lists.get(1).adapter.isLoading());
    }

    /** The outing lists within the view. */
    private static void outingLists(View view, List<OutingListView> into) {
        if (view instanceof OutingListView) {
            into.add((OutingListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                outingLists(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The outing list's outings tab, tapped once the user's counts, which pick the tab it opens on, have come. */
    private static View outingsTab(Activity list) throws InterruptedException {
        TextView outings = list.findViewById(R.id.tvOuting);
        ServerUsers.poll(() -> ServerUsers.find(list.getWindow().getDecorView(), "约伴(1)") != null
                && outings.getText().toString().startsWith("活动"));
        outings.performClick();
        return list.findViewById(R.id.vBOuting);
    }

    @Test
    public void aMovedDateIsAnsweredFromTheOrdersDetail() throws Exception {
        long coast = publish("Coast Trail", 74, runner);
        long[] orders = {order(coast, 74), order(coast, 74)};
        // paid as the payment service's notice would, and confirmed by the outing's leader
        for (long paid : orders) {
            users.server.store.payOrder(paid, 2);
            users.postAs("runner", "businessactivity/handleMemberOrder", "orderId", String.valueOf(paid), "accept", "0");
        }
        assertEquals(2, users.server.store.moveOutingDate(coast, 74, System.currentTimeMillis() + 8 * 86_400_000L,
                "活动改期", "因天气原因，出发推迟一天"));
        // someone else's order is refused
        assertEquals(13001, users.postAs("runner", "businessactivity/handleMoveOrder", "orderId", String.valueOf(orders[0]), "accept", "1")
                .getIntValue("errCode"));

        // my orders: each order's move is answered from its detail, the first not accepted, the second accepted
        Activity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        mine.findViewById(R.id.lyActivityOrder).performClick();
        Activity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        View[] answers = new View[2];
        for (int i = 0; i < 2; i++) {
            View row = ServerUsers.scrollTo(list.getWindow().getDecorView(), "订单号：" + String.format("%d%06d", 2026, orders[i]));
            while (!(row instanceof OutingOrderView)) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.btnMigrate).performClick();
            Activity detail = Robolectric.buildActivity(BusiOrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            View answer = answers[i] = detail.findViewById(i == 0 ? R.id.btnDisMigrate : R.id.btnMigrate);
            ServerUsers.poll(() -> answer.getVisibility() == View.VISIBLE);
            assertNotNull(ServerUsers.find(detail.getWindow().getDecorView(), "因天气原因，出发推迟一天"));
            answer.performClick();
            ServerUsers.find(dialog("活动改期").getWindow().getDecorView(), "确定").performClick();
            ServerUsers.poll(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        }
        // the first detail's button tapped again: that order needs no handling any more
        ServerUsers.idle(600);
        answers[0].performClick();
        ServerUsers.find(dialog("活动改期").getWindow().getDecorView(), "确定").performClick();
        ServerUsers.poll(() -> "该订单无需处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该订单无需处理", ShadowToast.getTextOfLatestToast());

        // each order's detail opened again: the first cancelled with its payment to go back, the second waits for the moved date
        Application app = RuntimeEnvironment.getApplication();
        BusiOrderDetailActivity.start(app, orders[0]);
        Activity quit = Robolectric.buildActivity(BusiOrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(ServerUsers.scrollTo(quit.getWindow().getDecorView(), "等待退款"));
        assertNotNull(ServerUsers.find(quit.getWindow().getDecorView(), "已取消"));
        BusiOrderDetailActivity.start(app, orders[1]);
        Activity kept = Robolectric.buildActivity(BusiOrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> kept.findViewById(R.id.btnCancelOrder).getVisibility() == View.VISIBLE);
        assertNotNull(ServerUsers.find(kept.getWindow().getDecorView(), "待出行"));
        assertEquals(View.GONE, kept.findViewById(R.id.btnMigrate).getVisibility());
    }

    @Test
    public void theApplicantsGatherSiteIsPickedFromTheOutingsSites() throws Exception {
        // a second gather site, given without a time
        long start = System.currentTimeMillis() + 7 * 86_400_000L;
        long lake = users.server.store.publishOuting(CreateOutingServerTest.outingJson("Lake Walk").replace("}],",
                "},{\"name\":\"西丽湖\",\"lat\":22.58,\"lon\":113.95}],").replace("\"type\"", "\"sourceType\":2,\"days\":1,"
                + "\"outingTimeZone\":\"GMT+08:00\",\"dateInfo\":[{\"id\":75,\"startTime\":" + start + ",\"fee\":120.0,\"status\":0}],\"type\""));
        CommonUserInfo ann = new CommonUserInfo();
        ann.setName("Ann Walker");
        ann.setContactPhone("13800138000");
        Object[] saved = {null};
        BusinessActivityApi.INSTANCE.addOrEditCommonUserInfo(ann, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(Long id, int errorCode, String message, Exception e) {
                saved[0] = errorCode;
            }
        });
        ServerUsers.poll(() -> saved[0] != null);
        Application app = RuntimeEnvironment.getApplication();
        OutingDetailInfo outing = CreateOutingServerTest.detail(lake);
        GenerateOrderActivity.Companion.start(app, outing, outing.dateInfo.get(0), 1, null, 0L);
        Activity form = Robolectric.buildActivity(GenerateOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = form.getWindow().getDecorView();
        ServerUsers.poll(() -> ServerUsers.find(root, "Ann Walker") != null);
        tap(ServerUsers.find(root, "Ann Walker"));

        // the applicant's row opened on the sites, and the second one picked
        ServerUsers.idle(600);
        tap(ServerUsers.find(root, "深圳湾公园南门"));
        tap(ServerUsers.find(root, "西丽湖"));
        assertNotNull(ServerUsers.find(root, "西丽湖"));
        assertNull(ServerUsers.find(root, "深圳湾公园南门"));
    }

    /** The dialog showing now, once one shows the text. */
    private static Dialog dialog(String text) throws InterruptedException {
        ServerUsers.poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ServerUsers.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on the view, as a finger lands on the nearest view that takes clicks. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
