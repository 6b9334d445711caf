/*
 * A reusable dialog with a title, a content area that callers fill, an optional check box and a
 * button bar in either a two-button (ok/cancel) or a one-button layout. Setters return the dialog
 * so that calls can be chained before it is shown. All buttons share one click handler, which
 * tells the optional ButtonListener which button was pressed and then closes the dialog. The
 * constructor inflates the template and selects the two-button layout, so the single button is
 * hidden until setSingleButton is called.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class ButtonDialog extends PositionedDialog {

    protected TextView titleView, okButton, cancelButton, singleButton;
    protected CheckBox checkBox;
    protected FrameLayout contentContainer;
    protected View buttonBar, buttonMidLine;
    protected ViewGroup rootView;
    /**
     * May be null, in which case clicks still close the dialog but report nothing.
     */
    protected ButtonListener listener;

    /**
     * The one click handler for all three buttons; the view id decides which callback runs.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    if (listener != null) {
                        listener.ok();
                    }
                    break;

                // The cancel button and the single button both report cancel(), so a one-button
                // dialog cannot be told apart from a cancelled two-button one.
                case R.id.btnCancle:
                case R.id.tvSingle:
                    if (listener != null) {
                        listener.cancel();
                    }
                    break;

                default:
                    break;
            }
            // Runs on every click after the callback, whether or not a listener is set.
            dismiss();
        }
    };

    public ButtonDialog(Context context) {
        super(context);
        // Inflated without a parent, so the template's own root layout parameters are not applied;
        // the dialog window sizes it.
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_template, null);
        setContentView(rootView);

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        contentContainer = rootView.findViewById(R.id.containerLay);
        okButton = rootView.findViewById(R.id.btnOk);
        cancelButton = rootView.findViewById(R.id.btnCancle);
        singleButton = rootView.findViewById(R.id.tvSingle);
        checkBox = (CheckBox) rootView.findViewById(R.id.cb);
        buttonBar = rootView.findViewById(R.id.lyButtons);
        buttonMidLine = rootView.findViewById(R.id.vButtonMidLine);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        singleButton.setOnClickListener(clickListener);
        // Passing nulls keeps the button texts from the layout and only selects the two-button
        // layout as the default.
        setButtons((CharSequence) null, (CharSequence) null);
    }

    public ButtonDialog(Context context, ButtonListener listener) {
        this(context);
        setListener(listener);
    }

    /**
     * The title is set after the listener, which the two-argument constructor has already stored.
     */
    public ButtonDialog(Context context, String title, ButtonListener listener) {
        this(context, listener);
        setTitle(title);
        setListener(listener);
    }

    /**
     * Makes the check box visible; its state is only reported through the given listener, not
     * through ButtonListener.
     */
    public ButtonDialog setCheckBox(int textId, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(textId);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        return this;
    }

    public ButtonDialog setCheckBox(CharSequence text, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(text);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        return this;
    }

    /**
     * Writes into the custom title view in the template rather than the window's own title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }

    public ButtonDialog addView(View view) {
        contentContainer.addView(view);
        return this;
    }

    /**
     * Inflated with no parent, so the layout's root layout parameters are dropped and the
     * container's defaults apply.
     */
    public ButtonDialog addLayout(int layoutId) {
        contentContainer.addView(LayoutInflater.from(getContext()).inflate(layoutId, null));
        return this;
    }

    /**
     * Empty or null strings keep the current text, e.g. setButtons("Save", null) changes only the
     * ok label.
     */
    public ButtonDialog setButtons(@Nullable CharSequence okStr, @Nullable CharSequence cancelStr) {
        if (!TextUtils.isEmpty(okStr)) {
            okButton.setText(okStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            cancelButton.setText(cancelStr);
        }
        buttonBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        buttonMidLine.setVisibility(View.VISIBLE);
        // Kept INVISIBLE rather than GONE, while setSingleButton removes the other buttons with
        // GONE.
        singleButton.setVisibility(View.INVISIBLE);
        return this;
    }

    public ButtonDialog setSingleButton(@Nullable CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            singleButton.setText(text);
        }
        buttonBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        buttonMidLine.setVisibility(View.GONE);
        singleButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Only the bar is hidden; a later setButtons or setSingleButton call shows it again.
     */
    public ButtonDialog hideButtonBar() {
        buttonBar.setVisibility(View.GONE);
        return this;
    }

    public ButtonDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ButtonListener {
        void ok();

        void cancel();
    }

    /**
     * A listener that ignores both callbacks, for callers that only want the dialog to close.
     */
    public static class EmptyListener implements ButtonListener {

        @Override
        public void ok() {
        }

        @Override
        public void cancel() {
        }
    }
}
