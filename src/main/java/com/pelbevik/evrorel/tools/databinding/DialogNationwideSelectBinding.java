/*
 * Binds the dialog_nationwide_select layout, whose LinearLayout root must contain a NationwideView
 * under the id lyNationwide. The inflate overloads inflate the layout and pass it to bind. bind
 * makes that single lookup and either builds the binding or throws a NullPointerException naming
 * the id.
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
import com.pelbevik.evrorel.tools.ui.widget.NationwideView;

public final class DialogNationwideSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NationwideView lyNationwide;

    private DialogNationwideSelectBinding(@NonNull LinearLayout rootView,
            @NonNull NationwideView lyNationwide) {
        this.rootView = rootView;
        this.lyNationwide = lyNationwide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNationwideSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNationwideSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root, which bind needs;
        // parent only supplies layout params until addView attaches the root.
        View root = inflater.inflate(R.layout.dialog_nationwide_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNationwideSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lyNationwide;
            NationwideView lyNationwide = ViewBindings.findChildViewById(rootView, id);
            if (lyNationwide == null) {
                break missingId;
            }

            // The LinearLayout cast comes after the lookup, so a missing lyNationwide is reported
            // before a wrong root type would be.
            return new DialogNationwideSelectBinding((LinearLayout) rootView, lyNationwide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
