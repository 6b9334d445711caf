// Stand-in for Anko's AppcompatAlertBuilder (org.jetbrains.anko.appcompat.v7): AlertBuilder over
// AndroidX AppCompat's AlertDialog.
package org.jetbrains.anko.appcompat.v7;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class AppcompatAlertBuilder implements AlertBuilder<AlertDialog> {
    private final Context ctx;
    private final AlertDialog.Builder builder;
    private CharSequence title;
    private CharSequence message;
    private View customView;

    public AppcompatAlertBuilder(Context ctx) {
        this.ctx = ctx;
        this.builder = new AlertDialog.Builder(ctx);
    }

    @Override
    public Context getCtx() {
        return ctx;
    }

    /**
     * The title, message and custom view getters give the last value set, or null before one is
     * set. Anko's own builder does not let them be read and throws when one is.
     */
    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        builder.setTitle(title);
    }

    @Override
    public CharSequence getMessage() {
        return message;
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        builder.setMessage(message);
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    public void setCustomView(View view) {
        this.customView = view;
        builder.setView(view);
    }

    @Override
    public void positiveButton(CharSequence text, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(text, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void positiveButton(int textResource, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(textResource, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void negativeButton(CharSequence text, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(text, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void negativeButton(int textResource, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(textResource, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void onCancelled(Function1<? super DialogInterface, Unit> handler) {
        builder.setOnCancelListener(handler::invoke);
    }

    @Override
    public void items(List<? extends CharSequence> items, Function2<? super DialogInterface, ? super Integer, Unit> onItemSelected) {
        builder.setItems(items.toArray(new CharSequence[0]), (dialog, which) -> onItemSelected.invoke(dialog, which));
    }

    @Override
    public AlertDialog build() {
        return builder.create();
    }

    @Override
    public AlertDialog show() {
        return builder.show();
    }
}
