/*
 * A full-screen overlay window whose OK button stops the InterestPointSyncScheduler and whose
 * Cancel button only closes it. The constructor inflates the layout, fetches the window manager
 * from App.app, prepares the window parameters and wires both buttons. addToWindow and
 * removeFromWindow hand the view to the window manager and log any failure instead of throwing. An
 * alarm sound follows attachment: it plays when the view is attached and is stopped and released
 * when it is detached.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.util.AppContext;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.InterestPointSyncScheduler;
import com.pelbevik.evrorel.tools.utils.AlarmPlayer;
import com.pelbevik.evrorel.tools.utils.LogUtil;

public class InterestPointSyncConfirmView extends RelativeLayout {
    private WindowManager windowManager = null;
    /**
     * Filled once by setupLayoutParams in the constructor and reused by every addToWindow call.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Created in the constructor, played on attach, and stopped and released on detach.
     */
    private AlarmPlayer alarmPlayer;

    private Button okButton;
    private Button cancelButton;
    public InterestPointSyncConfirmView() {
        // There is no Context parameter, so the view is built from the global AppContext instead
        // of a caller's context.
        super(AppContext.getContext());
        LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_interest_point_sync_confirm, this, true);
        windowManager = (WindowManager) App.app.getSystemService(Context.WINDOW_SERVICE);
        setupLayoutParams();
        alarmPlayer = new AlarmPlayer();

        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scheduler is stopped first, so the sync is halted even if removing the view
                // fails and only gets logged.
                InterestPointSyncScheduler.getInstance().stop();
                removeFromWindow();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromWindow();
            }
        });
    }

    private void setupLayoutParams() {
        // TYPE_SYSTEM_ALERT draws above other apps and needs the overlay permission; if adding is
        // refused, addToWindow catches and logs the exception.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key focus with the window behind, and NOT_TOUCH_MODAL passes touches
        // outside the view's bounds to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void removeFromWindow() {
        try {
            // Removing a view that is not attached throws; the exception is caught and logged, so
            // a repeated call only logs.
            windowManager.removeView(this);
        } catch (Exception e) {
            LogUtil.e(InterestPointSyncConfirmView.class, e.toString());
        }
    }

    public void addToWindow() {
        try {
            // Adding a view that is already attached throws; the exception is caught and logged
            // like in removeFromWindow.
            windowManager.addView(this, layoutParams);
        } catch (Exception e) {
            LogUtil.e(InterestPointSyncConfirmView.class, e.toString());
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        alarmPlayer.play();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is stopped before it is released; after release the player is not used again
        // by this code.
        alarmPlayer.stop();
        alarmPlayer.release();
    }
}
