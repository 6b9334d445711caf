/*
 * Drives ApplyStateView through updateState with hand-built orders and reads its text and
 * visibility back by view id. Each test builds an order from a status and an apply status, shows
 * it to a member or to the leader, and may advance the shadow clock and idle the main looper so
 * the payment countdown runs out. The reload callback only counts its calls, so a test can see how
 * often the view asked for a reload.
 */
package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.ActivityOrderInfo;
import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import kotlin.Unit;

/**
 * The state panel of an order's detail screen (BusiOrderDetailActivity): the state text for the
 * order the server sent, the payment countdown of an unpaid order and the reload it asks for when
 * the time is up, the moved-outing rows of a member's order, and the leader's view of a refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyStateViewTest {

    /**
     * Field initializers run per test instance, so each test method gets a fresh activity, view
     * and reload count.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ApplyStateView view = new ApplyStateView(activity, null);
    private int reloads;

    {
        // Places the view in the activity's content, so it runs attached to a window as it does on
        // the detail screen.
        activity.setContentView(view);
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    /**
     * Sets only the server status and the apply status; applyStatus may be null, as it is for the
     * unpaid order.
     */
    private static ActivityOrderInfo order(int status, Integer applyStatus) {
        ActivityOrderInfo info = new ActivityOrderInfo();
        info.setStatus(status);
        info.setApplyStatus(applyStatus);
        return info;
    }

    /**
     * updateState takes a Kotlin function returning Unit, which is why the lambda returns
     * Unit.INSTANCE after counting the reload.
     */
    private void show(ActivityOrderInfo info, boolean leader) {
        view.updateState(info, leader, () -> {
            reloads++;
            return Unit.INSTANCE;
        });
    }

    @Test
    public void anUnpaidOrderCountsDownAndAsksForAReloadWhenTheTimeIsUp() throws Exception {
        ActivityOrderInfo info = order(0, null);
        // Two seconds left is enough for the timer to start, unlike the 800 ms case below, where
        // the time shows as over at once.
        info.setSurplusMS(2000L);
        show(info, false);

        assertEquals("待支付", text(R.id.tvOrderState));
        assertEquals("剩余", text(R.id.tvOrderStateTip));
        assertEquals(View.VISIBLE, visibility(R.id.cdttvOrderStateTimer));
        assertEquals(",逾期未支付订单将自动关闭", text(R.id.tvOrderStateTipEnd));

        // Three seconds passes the 2 s deadline. The loop then sleeps and idles the main looper up
        // to 60 times, about 3 s, so posted timer work runs until the first reload arrives.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        for (int polls = 0; polls < 60 && reloads == 0; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one reload: the end of the countdown must ask only once.
        assertEquals(1, reloads);
        assertTrue(text(R.id.tvOrderStateTip).startsWith("支付倒计时已经结束"));
        assertEquals(View.GONE, visibility(R.id.cdttvOrderStateTimer));
        assertEquals(View.GONE, visibility(R.id.tvOrderStateTipEnd));
    }

    @Test
    public void anUnpaidOrderWithUnderASecondLeftShowsThePaymentTimeIsOver() {
        ActivityOrderInfo info = order(0, null);
        // Under a second left: the view shows the payment time as over and starts no timer.
        info.setSurplusMS(800L);
        show(info, false);

        assertEquals("待支付", text(R.id.tvOrderState));
        assertTrue(text(R.id.tvOrderStateTip).startsWith("支付倒计时已经结束"));
        assertEquals(View.GONE, visibility(R.id.cdttvOrderStateTimer));
    }

    @Test
    public void aMovedOutingShowsItsRowsToTheMemberAndNotToTheLeader() {
        ActivityOrderInfo info = order(1, 2);
        // needHandle 1 together with a move title and detail makes the member see the state with
        // the move suffix and both move rows.
        info.setNeedHandle((byte) 1);
        info.setMoveTitle("改期至周六");
        info.setMoveDetail("集合地点不变");
        show(info, false);

        assertEquals("待出行-活动迁移", text(R.id.tvOrderState));
        assertEquals(View.VISIBLE, visibility(R.id.tvMigrateTitle));
        assertEquals("改期至周六", text(R.id.tvMigrateTitle));
        assertEquals("集合地点不变", text(R.id.tvMigrateContent));

        // The same order is shown again, now to the leader. The suffix and both rows disappear, so
        // updateState resets them on each call instead of keeping the earlier state.
        show(info, true);

        assertEquals("待出行", text(R.id.tvOrderState));
        assertEquals(View.GONE, visibility(R.id.tvMigrateTitle));
        assertEquals(View.GONE, visibility(R.id.tvMigrateContent));
    }

    @Test
    public void aRefusedApplicationShowsAsRefusedToTheLeader() {
        // Status 6 with apply status 5 reads as refused to the leader and as cancelled to the
        // member.
        show(order(6, 5), true);
        assertEquals("已拒绝", text(R.id.tvOrderState));

        show(order(6, 5), false);
        assertEquals("已取消", text(R.id.tvOrderState));
    }
}
