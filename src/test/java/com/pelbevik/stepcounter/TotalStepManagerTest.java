package com.pelbevik.stepcounter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppContext;

/** Step counter readings go through the history table into today's total, read back through the provider. */
@RunWith(RobolectricTestRunner.class)
public class TotalStepManagerTest {

    @Test
    public void counterReadingsAreStoredAndSummedIntoTodaysTotal() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextHolder.init(app);
        Robolectric.setupContentProvider(TodayTotalStepProvider.class, TodayTotalStepProvider.Companion.getAUTHORITY());

        TotalStepManager.INSTANCE.recordSteps(100); // first reading of the day counts one step
        TotalStepManager.INSTANCE.recordSteps(130); // +30
        TotalStepManager.INSTANCE.recordSteps(12);  // counter restarted: the new reading is added

        assertEquals(43, TodayTotalStepDB.INSTANCE.queryTodaySteps());
    }
}
