/*
 * Reuses a layout with four option rows and relabels it as a gender choice: two rows get the two
 * gender strings, one row becomes the label and the fourth row is hidden. A tap on either gender
 * reports that string to the listener with doCommit true, then closes the dialog. Cancel only
 * closes it.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

public class GenderSelectDialog extends PositionedDialog implements View.OnClickListener{

    private GenderSelectListener listener;
    private TextView maleText, femaleText, genderLabel, cancelText;
    private Context context;

    public GenderSelectDialog(Context context, GenderSelectListener callback) {
        super(context);
        this.context = context;
        listener = callback;
        initView(context);
    }

    private void initView(Context context) {
        // The layout's view ids carry other names, so the gender rows are reached through those
        // ids.
        setContentView(R.layout.view_outing_cost);
        maleText = (TextView)findViewById(R.id.tvTypeAA);
        femaleText = (TextView)findViewById(R.id.tvTypeBusiness);
        genderLabel = (TextView)findViewById(R.id.tvTypeBudget);
        maleText.setText("男");
        femaleText.setText("女");
        genderLabel.setText("性别");
        cancelText = (TextView)findViewById(R.id.tvTypeCancel);
        // Hides the fourth option row so that only two choices and cancel remain.
        findViewById(R.id.tvTypeFree).setVisibility(View.GONE);

        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //男
            case R.id.tvTypeAA:
                // The dialog closes even when no listener is set. The selection is then simply
                // dropped.
                if (listener != null){
                    listener.onGenderSelected("男",true);
                }
                dismiss();
                break;
            //女
            case R.id.tvTypeBusiness:
                if (listener != null){
                    listener.onGenderSelected("女",true);
                }
                dismiss();
                break;
            case R.id.tvTypeCancel:
                dismiss();
                break;
        }
    }

    /**
     * Replaces the listener passed to the constructor. Passing null makes the gender taps only
     * close the dialog.
     */
    public void setListener(GenderSelectListener listener) {
        this.listener = listener;
    }
    public interface GenderSelectListener{
        /**
         * gender receives the same string that is shown on the tapped row.
         */
        void onGenderSelected(String gender,boolean doCommit);
    }
}
