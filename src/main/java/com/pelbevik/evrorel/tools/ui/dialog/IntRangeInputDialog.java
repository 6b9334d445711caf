/*
 * Shows a button dialog with one numeric text field, checks the entered integer against a minimum
 * and a maximum, and passes an accepted value to an OnIntValueChangedListener before closing. The
 * constructor builds the field in code, adds it to the inherited content and prefills it with the
 * current value. It then wires OK and Cancel to one click listener and asks for the soft keyboard
 * after a short delay. Rejected input shows a toast naming the relevant bound and leaves the
 * dialog open.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.util.MainHandler;
import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

public class IntRangeInputDialog extends ButtonDialog {
    private int minValue;
    private int maxValue;
    private EditText inputEdit;
    private IntRangeInputDialog.OnIntValueChangedListener listener;

    public IntRangeInputDialog(Context context, String title, int minValue, int maxValue, int value, IntRangeInputDialog.OnIntValueChangedListener listener) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.listener = listener;
        this.inputEdit = new EditText(context);
        this.inputEdit.setBackgroundDrawable(null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.inputEdit.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        int p = context.getResources().getDimensionPixelSize(R.dimen.com_padding_medium);
        this.inputEdit.setPadding(p, p, p, p);
        this.inputEdit.setFocusable(true);
        this.inputEdit.setTextSize(0, (float)context.getResources().getDimensionPixelSize(R.dimen.com_textsize_medium));
        this.inputEdit.setInputType(393218);
        this.addView(this.inputEdit);
        this.inputEdit.setText(value + "");
        this.inputEdit.setTextColor(context.getResources().getColor(R.color.black_49));
        TextView tvTitle = (TextView)this.rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        if(this.inputEdit.getText() != null) {
            // Places the cursor after the prefilled digits so that typing appends to them.
            this.inputEdit.setSelection(this.inputEdit.getText().length());
        }

        this.okButton = (TextView)this.rootView.findViewById(R.id.btnOk);
        this.cancelButton = (TextView)this.rootView.findViewById(R.id.btnCancel);
        // clickListener2 is a field initializer, so it is already assigned when the constructor
        // body runs here, even though it is declared further down.
        this.okButton.setOnClickListener(this.clickListener2);
        this.cancelButton.setOnClickListener(this.clickListener2);
        // The 500 ms delay gives the dialog time to appear before the keyboard is requested for
        // the field.
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodUtil.showSoftInput(IntRangeInputDialog.this.getContext(), IntRangeInputDialog.this.inputEdit);
            }
        }, 500L);
    }

    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.btnOk:
                    // If parsing fails, a toast is shown and the dialog stays open. This happens
                    // for empty text, non-digits, or a number outside int range
                    // (NumberFormatException).
                    int e = minValue;
                    try {
                        e = Integer.parseInt(inputEdit.getText().toString());
                    } catch (Exception ex) {
                        LogUtil.e(getClass(), "" + ex);
                        ToastManager.showText(App.app.getString(R.string.text_input_3).replace("{a}", "" + minValue), false);
                        return;
                    }
                    if(e >= minValue){
                        // This branch is reached only when e >= minValue. The value is then
                        // accepted if maxValue is positive, maxValue is above minValue and e does
                        // not exceed maxValue, or if e is below 1. For example, with minValue 1
                        // and maxValue 10, input 10 reaches the listener and input 11 shows the
                        // maximum toast.
                        if (maxValue > 0 && maxValue > minValue && e <= maxValue || e < 1 || e < minValue) {
                            if(listener != null) {
                                listener.onInput(e);
                            }

                            IntRangeInputDialog.this.dismiss();
                        } else {
                            ToastManager.showText(App.app.getString(R.string.text_input_2).replace("{a}", "" + maxValue), false);
                        }
                    } else {
                        ToastManager.showText(App.app.getString(R.string.text_input_3).replace("{a}", "" + minValue), false);
                        return;
                    }


                    break;
                case R.id.btnCancel:
                    IntRangeInputDialog.this.dismiss();
            }

        }
    };

    public interface OnIntValueChangedListener {
        void onInput(int value);
    }
}
