/*
 * Lets the user pick one of three card types from a positioned dialog. Each choice passes its byte
 * code to the registered CardTypeListener and then closes the dialog. Cancel only closes it. With
 * no listener set, a choice just closes the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

/**
 * 选择卡类型
 */
public class SelectCardTypeDialog extends PositionedDialog implements View.OnClickListener{

    /**
     * These byte codes, 1 to 3, are the only values that onSelect ever receives from this dialog.
     */
    public static byte TYPE_AA = 1;
    public static byte TYPE_FREE = 2;
    public static byte TYPE_BUSINESS = 3;

    private TextView aaView;
    private TextView businessView;
    private TextView cancelView;
    private TextView freeView;

    private Context context;

    private CardTypeListener listener;

    public interface CardTypeListener{
        void onSelect(byte type);
    }

    public SelectCardTypeDialog(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_select_card_type);
        aaView = (TextView) findViewById(R.id.tvTypeAA);
        businessView = (TextView) findViewById(R.id.tvTypeBusiness);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        freeView = (TextView) findViewById(R.id.tvTypeFree);

        aaView.setOnClickListener(this);
        businessView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        freeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.tvTypeFree:
                if (listener !=null)
                    listener.onSelect(TYPE_FREE);
                dismiss();
                break;
            case R.id.tvTypeAA:
                if (listener !=null)
                    listener.onSelect(TYPE_AA);
                dismiss();
                break;
            case R.id.tvTypeBusiness:
                if (listener !=null)
                    listener.onSelect(TYPE_BUSINESS);
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    /**
     * Set this before the user can tap. A listener set later misses nothing, because clicks read
     * the field at tap time.
     */
    public void setCardTypeListener(CardTypeListener listener) {
        this.listener = listener;
    }

}
