package com.dradebex.hailiaosdk.beidou;

import static org.junit.Assert.assertEquals;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.dto.CardMessageDto;
import com.dradebex.hailiaosdk.fragment.BDBLEHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Unread-message requests and the offline countdown they start. */
@RunWith(RobolectricTestRunner.class)
public class DradebexBusinessTest {
    /** A second request sent before the first countdown task has run does not start another one. */
    @Test
    public void twoQuickRequestsStartOneCountdown() {
        MainApp.init(RuntimeEnvironment.getApplication(), "code");
        MainApp.getInstance().gl1 = 4;
        MainApp.getInstance().gl2 = 4;
        MainApp.getInstance().sendFreq = 60;
        DradebexHandler.bdbleHandler = new BDBLEHandler(RuntimeEnvironment.getApplication(), DradebexHandler.getInstance()) {
            @Override
            public String sendCardMessage(CardMessageDto messageDto) {
                return "";
            }
        };
        // The countdown tasks are held here, not yet started, as on a busy pool.
        List<Runnable> countdowns = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(countdowns::add);

        DradebexBusiness.getInstance().sendGetUnReadMessage();
        DradebexBusiness.getInstance().sendGetUnReadMessage();

        assertEquals(1, countdowns.size());
        DradebexHandler.bdbleHandler = null;
    }
}
