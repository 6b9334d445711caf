/*
 * Shows a title, a message and two text buttons inside a window overlay. The constructor inflates
 * the layout into the overlay itself and caches the four text views, so the setters can be called
 * any time after construction. Each setter only changes text or click handling on the cached view.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.drawable.window.WindowOverlay;
import com.pelbevik.evrorel.tools.R;

/**
 * 展示优先处理电话
 */
public class EmergencyCallDialog extends WindowOverlay {

    private TextView titleView;

    private TextView messageView;

    private TextView negativeButton;

    private TextView positiveButton;

    public EmergencyCallDialog(Context context) {
        super(context);
        // Passing true attaches the inflated layout to this overlay, which is why initViews can
        // find the child views through the overlay's own findViewById.
        LayoutInflater.from(context).inflate(R.layout.dialog_emergency_call, this, true);
        initViews();
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMessage);
        positiveButton = (TextView) findViewById(R.id.btnPositive);
        negativeButton = (TextView) findViewById(R.id.btnNegative);
    }

    /**
     * The listener replaces any earlier one. Passing null leaves a button that shows text but does
     * nothing when tapped.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }


    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
