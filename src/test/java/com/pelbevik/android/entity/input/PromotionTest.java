/*
 * Reads a promotion from server JSON with JsonUtil and checks canUse, both type labels, and
 * matchCondition, which takes a head count and an amount.
 */
package com.pelbevik.android.entity.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelbevik.evrorel.tools.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An outing's promotion as the server sends it, and the rules the order screens apply to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Test
    public void groupDiscountAppliesFromItsHeadCount() {
        String reply = "{\"id\":7,\"name\":\"团购\",\"type\":1,\"rule\":3,\"condition\":\"4\",\"reduce\":50,"
                + "\"status\":1,\"user_range\":0}";

        Promotion promotion = JsonUtil.readClass(reply, Promotion.class);

        assertTrue(promotion.canUse());
        assertEquals("满减", promotion.getPromotionTypeStr());
        assertEquals("满4人整单减50.0元", promotion.getPromotionTypeDetailStr(0f));
        // With rule 3 the condition is a head count. Three people fail even with an amount of
        // 1000, while four pass with an amount of 0.
        assertFalse(promotion.matchCondition(3, 1000f));
        assertTrue(promotion.matchCondition(4, 0f));
    }

    @Test
    public void amountThresholdAndUnusableStates() {
        Promotion promotion = new Promotion();
        promotion.setType(1);
        promotion.setRule(2);
        promotion.setCondition("100");
        // With rule 2 the condition is an amount. 99.5 fails even for ten people and 100 passes
        // for one, so the threshold is inclusive.
        assertFalse(promotion.matchCondition(10, 99.5f));
        assertTrue(promotion.matchCondition(1, 100f));

        // Only status 1 for all users or new users can be used.
        promotion.setStatus(1);
        promotion.setUser_range(2);
        assertFalse(promotion.canUse());
        promotion.setUser_range(1);
        promotion.setStatus(null);
        assertFalse(promotion.canUse());
    }
}
