/*
 * Presents a positioned confirmation dialog with OK and Cancel buttons and a checkbox, and passes
 * the user's choice to a ClearAccountListener. The constructor inflates the layout, looks up the
 * three views and attaches one shared click listener to both buttons. That listener reports the
 * outcome and then closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

public class ClearAccountDialog extends PositionedDialog {
    protected TextView okView;
    protected TextView cancelView;
    protected CheckBox checkBox;
    protected ClearAccountDialog.ClearAccountListener listener;
    private ViewGroup rootView;
    /**
     * Both buttons are routed here. The listener is optional, and the dialog is dismissed after
     * either button is clicked, whether or not a listener is set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.btnOk:
                    if(ClearAccountDialog.this.listener != null) {
                        // The checkbox is read at click time, so OK reports whatever state it has
                        // at that moment.
                        ClearAccountDialog.this.listener.ok(ClearAccountDialog.this.checkBox.isChecked());
                    }
                    break;
                case R.id.btnCancel:
                    if(ClearAccountDialog.this.listener != null) {
                        ClearAccountDialog.this.listener.cancel();
                    }
            }

            ClearAccountDialog.this.dismiss();
        }
    };

    public ClearAccountDialog(Context context, ClearAccountDialog.ClearAccountListener listener) {
        super(context);
        this.listener = listener;
        this.rootView = (ViewGroup)this.getLayoutInflater().inflate(R.layout.dialog_clear_account, (ViewGroup)null);
        this.setContentView(this.rootView);
        this.okView = (TextView)this.rootView.findViewById(R.id.btnOk);
        this.cancelView = (TextView)this.rootView.findViewById(R.id.btnCancel);
        this.checkBox = (CheckBox)this.rootView.findViewById(R.id.child_checkbox);
        this.okView.setOnClickListener(this.clickListener);
        this.cancelView.setOnClickListener(this.clickListener);
    }

    public interface ClearAccountListener {
        void ok(boolean checked);

        void cancel();
    }
}
