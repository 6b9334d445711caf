/*
 * Shows a reverse-direction warning whose single OK button closes it. A static showing flag shared
 * by all instances turns show into a no-op while any instance is marked as shown; dismiss and
 * detaching from the window both clear the flag.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

public class ReverseWarnDialog extends ButtonDialog {
    private volatile static boolean showing = false;
    public ReverseWarnDialog(Context context) {
        super(context);
        addLayout(R.layout.dialog_navigation_reverse_warn);
        setTitle(context.getString(R.string.navigation_reverse_warn));
        hideButtonBar();

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the flag even when the dialog leaves its window without dismiss, so later
        // warnings can still appear.
        showing = false;
    }

    @Override
    public void show() {
        if (showing){
            return;
        }
        super.show();
        showing = true;
    }
}
