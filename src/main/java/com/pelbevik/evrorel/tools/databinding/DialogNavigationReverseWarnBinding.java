/*
 * Binds the dialog_navigation_reverse_warn layout, a LinearLayout root whose one bound child is
 * the FancyButtonGreenRound btnOk, found by bind after inflate builds the tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class DialogNavigationReverseWarnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FancyButtonGreenRound btnOk;

    /**
     * Private; bind is its only caller, and it calls it only after btnOk has been found.
     */
    private DialogNavigationReverseWarnBinding(@NonNull LinearLayout rootView,
            @NonNull FancyButtonGreenRound btnOk) {
        this.rootView = rootView;
        this.btnOk = btnOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNavigationReverseWarnBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root stays detached until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNavigationReverseWarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_navigation_reverse_warn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNavigationReverseWarnBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If btnOk is missing, the break skips the return and the message gives btnOk's full
            // resource name.
            id = R.id.btnOk;
            FancyButtonGreenRound btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only once btnOk is found; a root of another class
            // throws ClassCastException here.
            return new DialogNavigationReverseWarnBinding((LinearLayout) rootView, btnOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
