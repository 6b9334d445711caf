/*
 * Callable that raises the item view's loading flag, then reads the step total for the period
 * starting at beginTime. It packs that total, the derived distance and energy, and the period
 * bounds into a StepInfo. The flag is not cleared here.
 */
package com.pelbevik.evrorel.tools.ui.views;

import com.pelbevik.evrorel.tools.io.db.access.StepDB;
import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.stepcounter.util.StepSettings;

import java.util.concurrent.Callable;

/**
 * Sums, on a background thread, the steps of the day, week or month SportFragmentItemView shows,
 * with the distance and energy they make.
 */
class StepInfoLoader implements Callable<StepInfo> {
    final SportFragmentItemView itemView;

    StepInfoLoader(SportFragmentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public StepInfo call() throws Exception {
        itemView.loading.set(true);
        int steps;
        // type 0 queries a day and type 1 a week; any other value falls back to a month.
        if (itemView.type == 0) {
            steps = StepDB.INSTANCE.queryDaySteps(itemView.beginTime);
        } else if (itemView.type == 1) {
            steps = StepDB.INSTANCE.queryWeekSteps(itemView.beginTime);
        } else {
            steps = StepDB.INSTANCE.queryMonthSteps(itemView.beginTime);
        }
        // Energy is derived from the distance, not directly from the steps; the fourth StepInfo
        // argument is the period length, endTime - beginTime.
        double distance = StepSettings.getDistance(itemView.getContext(), steps);
        return new StepInfo(steps, distance, StepSettings.getCalorie(itemView.getContext(), distance),
                itemView.endTime - itemView.beginTime, itemView.beginTime, itemView.endTime);
    }
}
