/*
 * Shows a prompt screen explaining that an action was refused, built from a closure type and a
 * closure time passed as intent extras. start packs both values into an intent. onCreate reads
 * them back with sentinel defaults, binds the four views and hands both values to showPrompt,
 * which picks the title, the tip and an optional time line. The OK button only closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.DateUtil;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class BanPromptActivity extends BaseActivity {
    /**
     * start writes these extra keys and onCreate reads them, so both must keep the same keys for
     * the prompt to receive its values.
     */
    public static final String EXTRA_CLOSURE_TYPE = "KEY_CLOSURE_TYPE";
    public static final String EXTRA_CLOSURE_TIME = "KEY_CLOSURE_TIME";
    private TextView titleView;
    private TextView tipView;
    private TextView timeView;
    private TextView okButton;

    /**
     * closureTime is only formatted when it is positive, so passing 0 shows no time line for any
     * of the recognised types.
     */
    public static void start(Context context, int closureType, long closureTime) {
        Intent intent = new Intent();
        intent.setClass(context, BanPromptActivity.class);
        intent.putExtra(EXTRA_CLOSURE_TYPE, closureType);
        intent.putExtra(EXTRA_CLOSURE_TIME, closureTime);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ban_prompt);
        // The defaults -2 and -1 mark an absent extra. Type -1 is itself a real value that
        // showPrompt handles, which is why the type default is -2 rather than -1.
        int closureType = getIntentInteger(EXTRA_CLOSURE_TYPE, -2);
        long closureTime = getIntentLong(EXTRA_CLOSURE_TIME, -1);
        if (closureType == -2 || closureTime == -1) {
            finish();
        }
        titleView=findViewById(R.id.tvTitle);
        tipView=findViewById(R.id.tvTip);
        timeView=findViewById(R.id.tvTime);
        okButton=findViewById(R.id.btnOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showPrompt(closureType, closureTime);
    }

    /**
     * Starts from the generic failure title and empty strings, then overrides them per type. Types
     * 0, 1, 2 and 3 fill {a} in the operation_failure_tip template with a different word and use
     * ban_time_tip for the time. Type -1 switches the title to account_ban and uses ban_time_tip_1
     * instead.
     */
    private void showPrompt(int closureType, long closureTime) {
        String title = getString(R.string.operation_failure);
        String tip = "";
        String timeTip = "";
        String time = "";
        // The date is formatted once here and every branch reuses it. A non-positive closureTime
        // leaves time empty, and so leaves every timeTip empty.
        if (closureTime > 0) {
            time = DateUtil.formatDate(closureTime);
        }
        if (closureType == -1) {
            title = getString(R.string.account_ban);
            tip = getString(R.string.account_ban_tip);
            if (closureTime > 0) {
                timeTip = getString(R.string.ban_time_tip_1).replace("{a}", time);
            }
        } else if (closureType == 1) {
            tip = getString(R.string.operation_failure_tip).replace("{a}", getString(R.string.dynamic_tile));
            if (closureTime > 0) {
                timeTip = getString(R.string.ban_time_tip).replace("{a}", time);
            }
        } else if (closureType == 0) {
            tip = getString(R.string.operation_failure_tip).replace("{a}", getString(R.string.about_with));
            if (closureTime > 0) {
                timeTip = getString(R.string.ban_time_tip).replace("{a}", time);
            }
        } else if (closureType == 3) {
            tip = getString(R.string.operation_failure_tip).replace("{a}", getString(R.string.chat));
            if (closureTime > 0) {
                timeTip = getString(R.string.ban_time_tip).replace("{a}", time);
            }
        } else if (closureType == 2) {
            tip = getString(R.string.operation_failure_tip).replace("{a}", "社区");
            if (closureTime > 0) {
                timeTip = getString(R.string.ban_time_tip).replace("{a}", time);
            }
        } else {
            // 未知类型只显示格式化后的时间
            timeTip = time;
        }
        titleView.setText(title);
        tipView.setText(tip);
        // An empty timeTip hides the row. For example, type 1 with closureTime 0 leaves timeTip as
        // "", so the view is GONE. An unrecognised type such as 7 with a positive time shows just
        // the formatted date.
        timeView.setVisibility(TextUtils.isEmpty(timeTip)?View.GONE:View.VISIBLE);
        timeView.setText(timeTip);

    }
}
