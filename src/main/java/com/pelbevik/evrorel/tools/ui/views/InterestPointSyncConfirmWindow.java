/*
 * Presents a full-screen system overlay that asks whether to stop syncing the user's interest
 * points, and plays an alarm while it is on screen. show adds the view to the WindowManager and
 * hide removes it. The attach and detach callbacks these trigger start the alarm, then stop and
 * release it, so the sound lasts as long as the view is in the window. OK stops the
 * InterestPointSyncScheduler singleton before hiding, while Cancel only hides.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.utils.AlarmPlayer;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.evrorel.utils.AppContextHolder;

/**
 * Description: 是否停止同步用户的兴趣点的窗口
 */
public class InterestPointSyncConfirmWindow extends RelativeLayout {

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    private AlarmPlayer alarmPlayer;

    private Button okButton;
    private Button cancelButton;

    /**
     * The view is built on the application-wide context from AppContextHolder, because it is added
     * straight to the WindowManager rather than to an activity's view hierarchy.
     */
    public InterestPointSyncConfirmWindow() {
        super(AppContextHolder.getContext());
        LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.view_interest_point_sync_confirm, this, true);

        windowManager = (WindowManager) App.app.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();

        alarmPlayer = new AlarmPlayer();

        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InterestPointSyncScheduler.getInstance().stop();

                hide();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        alarmPlayer.play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        alarmPlayer.stop();
        alarmPlayer.release();
    }

    /**
     * TYPE_SYSTEM_ALERT draws the view above other apps and needs the overlay permission. The two
     * flags keep key focus away from this window and let touches outside its bounds pass to the
     * windows behind it.
     */
    private void initLayoutParams() {
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void show() {
        // Exceptions from the WindowManager are only logged, so callers get no failure signal.
        // Examples are adding a view that is already attached, removing one that is not, or
        // lacking the overlay permission.
        try {
            windowManager.addView(this, layoutParams);
        } catch (Exception e) {
            LogUtil.e(this.getClass(), e.toString());
        }
    }

    public void hide() {
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
            LogUtil.e(this.getClass(), e.toString());
        }
    }
}
