/*
 * Builds a message dialog on top of ConfirmDialog. The constructor sets the title and a centred
 * message and starts in two-button mode. The instance methods switch between that mode and a
 * single known-button mode, or recolour ok, and each returns this so calls can chain. The static
 * helpers construct the dialog, pick a mode, show it and return it. The VIP, GPS and network
 * prompts are presets of these helpers, and the last two open a system settings screen on ok.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;

/**
 * Message dialog: a title, a text and either two buttons (ok/cancel) or one "known" button.
 * The static helpers build it, show it and return it, so callers can restyle it afterwards.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    /**
     * Message view added to contentContainer. It is public so callers, and DialogUtil through
     * getMessageView, can restyle the message text.
     */
    public TextView tvContent;

    public ConfirmDialog2(Context context, CharSequence title, CharSequence message, ConfirmListener listener) {
        super(context);
        // The listener may be null, as the VIP preset and DownloadResultDialog pass it.
        this.listener = listener;
        titleView.setText(title);
        // A null or empty title hides the whole title row rather than leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText(message);
        contentContainer.addView(tvContent);
        // Two-button mode, keeping the base dialog's current labels, is the default until
        // showKnownButton is called.
        showTwoButton(null, null);
    }

    /**
     * Two-button mode; a null or empty text keeps the button's current label.
     */
    public ConfirmDialog2 showTwoButton(CharSequence okText, CharSequence cancelText) {
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // Each mode sets the visibility of every button and the divider. Switching modes back and
        // forth therefore never leaves a stray button showing.
        buttonBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        buttonMidLine.setVisibility(View.VISIBLE);
        knownButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * Single-button mode; a null or empty text shows the default "know" label.
     */
    public ConfirmDialog2 showKnownButton(CharSequence knownText) {
        // An empty text falls back to R.string.know on each call, so passing null after a custom
        // text brings back the default label.
        knownButton.setText(TextUtils.isEmpty(knownText) ? getContext().getString(R.string.know) : knownText);
        buttonBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        buttonMidLine.setVisibility(View.GONE);
        knownButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Marks the ok button as a dangerous action (delete, clear…).
     */
    public ConfirmDialog2 setOkButtonWarnColor() {
        // Only the ok text colour changes. The ok action and the listener stay as they were.
        okButton.setTextColor(getContext().getResources().getColor(R.color.text_color_red));
        return this;
    }

    public static ConfirmDialog2 show(Context context, CharSequence title, CharSequence message, ConfirmListener listener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context, title, message, listener);
        // Shown in the default two-button mode with the base labels.
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog2 show(Context context, int titleId, int messageId, ConfirmListener listener) {
        // Both ids are turned into strings first. The CharSequence overload then builds and shows
        // the dialog.
        return show(context, context.getString(titleId), context.getString(messageId), listener);
    }

    public static ConfirmDialog2 showTwoButton(Context context, CharSequence title, CharSequence message,
                                               CharSequence okText, CharSequence cancelText, ConfirmListener listener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context, title, message, listener);
        // The mode is set before show, so the dialog first appears with the right buttons.
        dialog.showTwoButton(okText, cancelText);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog2 showKnownButton(Context context, CharSequence title, CharSequence message, ConfirmListener listener) {
        // A null knownText gives the default know label.
        return showKnownButton(context, title, message, null, listener);
    }

    public static ConfirmDialog2 showKnownButton(Context context, CharSequence title, CharSequence message,
                                                 CharSequence knownText, ConfirmListener listener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context, title, message, listener);
        dialog.showKnownButton(knownText);
        dialog.show();
        return dialog;
    }

    /**
     * Tells the user the function needs VIP membership. It only informs; nothing is unlocked.
     */
    public static ConfirmDialog2 showNeedVip(Context context) {
        // Cancelable, with the standard VIP capacity message.
        return showNeedVip(context, true, context.getString(R.string.vip_capacity));
    }

    public static ConfirmDialog2 showNeedVip(Context context, boolean cancelable, CharSequence message) {
        // Built with no listener, so the known button triggers no action of the caller's.
        ConfirmDialog2 dialog = new ConfirmDialog2(context, context.getString(R.string.prompt), message, null);
        dialog.showKnownButton(null);
        // With cancelable set to false, the back key cannot close the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Asks to open GPS; ok opens the system location settings.
     */
    public static ConfirmDialog2 showOpenGpsDialog(final Context context) {
        return showSettingsPrompt(context, context.getString(R.string.gps_is_closed_open_now),
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /**
     * Asks to turn the network on; ok opens the system wireless settings.
     */
    public static ConfirmDialog2 showEnableNet(final Context context) {
        return showSettingsPrompt(context, context.getString(R.string.network_anomaly),
                Settings.ACTION_WIRELESS_SETTINGS);
    }

    /**
     * Shared by the GPS and network prompts. It uses the confirm and cancel labels, and ok starts
     * the given Settings action.
     */
    private static ConfirmDialog2 showSettingsPrompt(final Context context, CharSequence message, final String action) {
        return showTwoButton(context, context.getString(R.string.prompt), message,
                context.getString(R.string.confirm), context.getString(R.string.cancel), new ConfirmListener() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent(action);
                        // NEW_TASK allows the settings screen to start from a context that is not
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    // Cancel adds nothing to the base dialog's own handling.
                    @Override
                    public void cancel() {
                    }
                });
    }
}
