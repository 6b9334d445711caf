/*
 * Shows one reward task as a row with title, text, "+amount" and a logo, plus a button whose
 * label, colors and click handler follow the task's state. Child views are looked up in
 * onFinishInflate, so the view must be inflated from XML before setData is called. An unclaimed
 * step task (type 2, state not 2) is judged by today's count in the local step database, not by
 * its server state, and 5000 steps unlock the claim button. Other tasks map state 0, 1 and 2 to
 * not finished, claimable and claimed. finishTask sends the finish request through UserAPI and
 * passes the result to FinishCallback.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.platformwelfare.GreenPeaTask;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.StepDB;
import com.pelbevik.evrorel.tools.io.file.GreenPeaTaskStatusSave;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

public class GreenPeaTaskView extends RelativeLayout {
    /**
     * Set only when setData gets a non-null task; null until then.
     */
    GreenPeaTask task;

    private Context context;

    private TextView taskNameView;
    private TextView taskDetailView;
    private TextView greenPeaNumView;
    private ImageView logoView;
    TextView greenPeaGetView;

    public GreenPeaTaskView(Context context) {
        super(context);
        this.context = context;
    }

    public GreenPeaTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        taskNameView = (TextView) findViewById(R.id.tvTaskName);
        taskDetailView = (TextView) findViewById(R.id.tvTaskDetail);
        greenPeaNumView = (TextView) findViewById(R.id.tvGreenPeaNum);
        greenPeaGetView = (TextView) findViewById(R.id.tvGreenPeaGet);
        logoView = (ImageView) findViewById(R.id.ivGreenPeaTaskLogo);
    }

    public void setData(GreenPeaTask task) {
        // A null task keeps whatever the row showed before.
        if (task == null)
            return;
        this.task = task;
        taskNameView.setText(task.title);
        taskDetailView.setText(task.text);
        greenPeaNumView.setText("+" + task.amount);
        ImageLoadUtil.loadImageIntoView(getContext(), logoView, task.getPicUrl(),
                R.drawable.icon_loading_trans_small, R.drawable.icon_loading_trans_small,
                ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
        if (task.type == 2 && task.state != 2) {
            // Today's step row is keyed by the start time of the current day.
            long todayBeginTime = DateUtils.getDayBeginTime(System.currentTimeMillis());
            StepInfo stepInfo = StepDB.getInstance().queryOnedaySteps(todayBeginTime);
            // With no step row for today, the button keeps the label, colors and listener of any
            // earlier binding.
            if (stepInfo != null) {
                // Below the threshold the button shows not finished: 4999 steps lands here, while
                // 5000 takes the claim branch.
                if (stepInfo.step < 5000.0F) {
                    // The listener is cleared so a claim listener from an earlier binding cannot
                    // fire.
                    greenPeaGetView.setOnClickListener(null);
                    greenPeaGetView.setText("未完成");
                    greenPeaGetView.setTextColor(getResources().getColor(R.color.white));
                    greenPeaGetView.setBackgroundResource(R.drawable.bg_green_pea_task1);
                } else {
                    greenPeaGetView.setText("领取奖励");
                    greenPeaGetView.setTextColor(getResources().getColor(R.color.btn_green_normal));
                    greenPeaGetView.setBackgroundResource(R.drawable.bg_green_pea_task2);
                    // Step tasks claim through ClaimByStepsListener, while state-1 tasks use
                    // ClaimListener.
                    greenPeaGetView.setOnClickListener(new ClaimByStepsListener(this, task));
                }
            }
        } else if (task.state == 0) { //未完成
            greenPeaGetView.setOnClickListener(null);
            greenPeaGetView.setText("未完成");
            greenPeaGetView.setTextColor(getResources().getColor(R.color.white));
            greenPeaGetView.setBackgroundResource(R.drawable.bg_green_pea_task1);
        } else if (task.state == 1) { //未领取
            greenPeaGetView.setText("领取奖励");
            greenPeaGetView.setTextColor(getResources().getColor(R.color.btn_green_normal));
            greenPeaGetView.setBackgroundResource(R.drawable.bg_green_pea_task2);
            greenPeaGetView.setOnClickListener(new ClaimListener(this, task));
        } else if (task.state == 2) { // 已领取
            greenPeaGetView.setText("已领取");
            greenPeaGetView.setTextColor(getResources().getColor(R.color.text_color_gray));
            greenPeaGetView.setBackgroundResource(R.drawable.bg_green_pea_task3);
            greenPeaGetView.setOnClickListener(null);
            // A claimed step task is also recorded locally through GreenPeaTaskStatusSave. A state
            // outside 0 to 2 leaves the button unchanged.
            if (task.type == 2) {
                GreenPeaTaskStatusSave.saveStepTaskReceived();
            }
        }
    }

    final void finishTask(long id) {
        // Sends the task id with a null first argument. FinishCallback gets a reference to this
        // view.
        UserAPI.finishGreenPeaTask(null, id, new FinishCallback(this));
    }
}
