/*
 * Edits one text section of an outing résumé in a fullscreen dialog. The type chosen at
 * construction gives the title and hint, and picks which DTO field prefills the input. Saving
 * hands the trimmed text to the listener and closes the dialog. Going back closes it without
 * calling the listener. The dialog itself never writes into the DTO, so storing the text is left
 * to the listener.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.guideauthentication.OutingResumeDataDto;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * 编辑户外履历的一项：1 户外足迹，2 领队特点或风格，3 其他说明。保存时把输入的文字交给监听者。
 */
public class OutingResumeDialog extends FullscreenBaseDialog {

    /**
     * Called once per save with the trimmed text; the back button closes the dialog without
     * calling it.
     */
    public interface IOnSubmitListener {
        void onSubmitListener(String str);
    }

    /**
     * 1 and 2 pick footprint and style; every other value falls into the 其他说明 branch.
     */
    private final int type;
    /**
     * Read only to prefill the input; null leaves the field empty so the hint shows.
     */
    private final OutingResumeDataDto resumeData;
    private final IOnSubmitListener listener;

    public OutingResumeDialog(Context context, int type, OutingResumeDataDto resumeData, IOnSubmitListener listener) {
        super(context);
        this.type = type;
        this.resumeData = resumeData;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_outing_resume);
        String title;
        // Stays null when resumeData is null, and TextView.setText(null) then shows an empty
        // field.
        String text = null;
        if (type == 1) {
            title = "户外足迹";
            if (resumeData != null) text = resumeData.outingFootprint;
        } else if (type == 2) {
            title = "领队特点或风格";
            if (resumeData != null) text = resumeData.guideStyle;
        } else {
            title = "其他说明";
            if (resumeData != null) text = resumeData.otherDesc;
        }
        final EditText editText = (EditText) findViewById(R.id.etContact);
        editText.setHint("请填写" + title);
        editText.setText(text);
        // Puts the cursor after the prefilled text so typing appends. For example, a 12-character
        // footprint leaves the cursor at 12.
        editText.setSelection(editText.getText().length());
        ((TextView) findViewById(R.id.tvOthersWords)).setVisibility(View.GONE);
        findViewById(R.id.cbOthersWords).setVisibility(View.GONE);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("编辑" + title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addRightText(getContext().getString(R.string.save1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Trimmed before delivery, so input of only spaces arrives as an empty string.
                    // With a null listener, the button just closes the dialog.
                    listener.onSubmitListener(editText.getText().toString().trim());
                }
                dismiss();
            }
        });
    }
}
