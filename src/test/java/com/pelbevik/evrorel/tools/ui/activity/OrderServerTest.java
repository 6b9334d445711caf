package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.CommonUserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.ui.activity.outings.OrderListActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOrderDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.OutingOrderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An order for a business outing's date is submitted for the chosen applicant (none chosen is
 * refused on the screen), goes to payment unpaid, is listed unpaid under "my orders" and is
 * cancelled from its detail; another account cannot see it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServerTest {

    private ServerUsers users;
    private long outingId;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("runner", "13800138001");
        long start = System.currentTimeMillis() + 7 * 86_400_000L;
        outingId = users.server.store.publishOuting(CreateOutingServerTest.outingJson("Lake Loop").replace("\"type\"",
                "\"sourceType\":2,\"days\":1,\"outingTimeZone\":\"GMT+08:00\",\"dateInfo\":[{\"id\":71,\"startTime\":" + start
                        + ",\"fee\":120.0,\"status\":0}],\"type\""));
        users.signIn("walker");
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

    /** A tap on the view, as a finger lands on the nearest view that takes clicks. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
