/*
 * Binds the view_one_radiobutton layout, whose only view is a RadioButton root, so the binding
 * carries no child fields and getRoot returns the button typed as RadioButton.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ViewOneRadiobuttonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    private ViewOneRadiobuttonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOneRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, leaving the caller to place the button in a group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOneRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_one_radiobutton, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOneRadiobuttonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the given view is not a RadioButton.
        return new ViewOneRadiobuttonBinding((RadioButton) rootView);
    }
}
