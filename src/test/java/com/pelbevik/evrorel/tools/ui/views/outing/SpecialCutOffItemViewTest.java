/*
 * Fills a SpecialCutOffItemView with an OutingBriefInfo through setDatas and checks the text and
 * visibility of its parts. It then taps the card and reads the next started intent. outing()
 * builds a base outing that starts ten days from now and lasts three days. Each test sets the
 * flags it needs before calling setDatas.
 */
package com.pelbevik.evrorel.tools.ui.views.outing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A card of the last-minute outings pager (SpecialCutOffView): it shows the outing the list
 * gives it (title, price, how many joined, dates, promotion, one badge, the sign-up countdown)
 * and a tap opens the outing's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialCutOffItemViewTest {

    /**
     * A day in milliseconds, kept as a long so the time sums below stay in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SpecialCutOffItemView card = new SpecialCutOffItemView(activity, null);

    {
        // Places the card in the activity's content, so it is attached to a window as it would be
        // in the pager.
        activity.setContentView(card);
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return card.findViewById(id).getVisibility();
    }

    private static OutingBriefInfo outing() {
        OutingBriefInfo info = new OutingBriefInfo();
        info.outingId = 4711;
        info.outingName = "武功山三日穿越";
        info.minPrice = 199f;
        // Ten days ahead and three days long, so the brief line ends with the three-day length.
        info.startTime = System.currentTimeMillis() + 10 * DAY;
        info.endTime = info.startTime + 3 * DAY;
        return info;
    }

    @Test
    public void theCardShowsTheOutingAndATapOpensItsDetail() {
        OutingBriefInfo info = outing();
        info.involvedOnlinePersonNum = 12;
        info.promotionalTips = "立减50";
        info.isFarious = 1;
        info.isCluste = 1;
        info.isCountdown = 1;
        // isFarious and isCluste are both 1, yet only tvFarious shows, so the card shows one
        // badge. The countdown flag with two days left makes the timer show.
        info.remainingTime = 2 * DAY;
        card.setDatas(info);

        assertEquals("武功山三日穿越", text(R.id.tvTitle));
        // minPrice 199 is shown with two decimals after the yen sign.
        assertEquals("¥ 199.00", text(R.id.tvCurPrice));
        assertEquals("12参加过", text(R.id.tvRemainPos));
        assertTrue(text(R.id.tvBriefInfo).endsWith("出发 3天"));
        assertEquals("立减50", text(R.id.tvPromotionalTip));
        assertEquals(View.VISIBLE, visibility(R.id.tvFarious));
        assertEquals(View.GONE, visibility(R.id.tvMustBeSetOut));
        assertEquals(View.VISIBLE, visibility(R.id.cdtvCountDownTimer));

        card.performClick();

        // The tap starts OutingDetailActivity with the outing id 4711 as a long extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OutingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4711L, next.getLongExtra(OutingDetailActivity.outingIdExtra, 0));
    }

    @Test
    public void aPlainOutingShowsNoCountdownNoPromotionAndAtMostTheSetOutBadge() {
        OutingBriefInfo info = outing();
        info.isCluste = 1;
        info.isCountdown = 1;
        // The countdown flag is set but no time is left, so no timer shows.
        info.remainingTime = 0;
        card.setDatas(info);

        // Without a joined count the text is empty, not zero.
        assertEquals("", text(R.id.tvRemainPos));
        assertEquals(View.GONE, visibility(R.id.tvPromotionalTip));
        assertEquals(View.GONE, visibility(R.id.tvFarious));
        // Without isFarious, isCluste 1 shows the set-out badge instead.
        assertEquals(View.VISIBLE, visibility(R.id.tvMustBeSetOut));
        assertEquals(View.GONE, visibility(R.id.cdtvCountDownTimer));
    }
}
