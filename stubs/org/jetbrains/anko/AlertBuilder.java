// Stand-in for Anko's AlertBuilder (org.jetbrains.anko): a dialog described by title, message,
// custom view and buttons, then built and shown.
package org.jetbrains.anko;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface AlertBuilder<D extends DialogInterface> {
    Context getCtx();

    CharSequence getTitle();

    void setTitle(CharSequence title);

    CharSequence getMessage();

    void setMessage(CharSequence message);

    View getCustomView();

    void setCustomView(View view);

    void positiveButton(CharSequence text, Function1<? super DialogInterface, Unit> onClicked);

    void positiveButton(int textResource, Function1<? super DialogInterface, Unit> onClicked);

    void negativeButton(CharSequence text, Function1<? super DialogInterface, Unit> onClicked);

    void negativeButton(int textResource, Function1<? super DialogInterface, Unit> onClicked);

    void onCancelled(Function1<? super DialogInterface, Unit> handler);

    /** A list of choices; the handler gets the index chosen. */
    void items(List<? extends CharSequence> items, Function2<? super DialogInterface, ? super Integer, Unit> onItemSelected);

    D build();

    D show();
}
