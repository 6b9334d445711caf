/*
 * Inflates or wraps the dialog_create_line_success layout and exposes its RelativeLayout root and
 * four required children. The inflate overloads pass the built view to bind. bind resolves
 * flExperience, rlDatas, sbKnow and tvExperience in that order, and throws as soon as one of them
 * is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogCreateLineSuccessBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout flExperience;

    @NonNull
    public final LinearLayout rlDatas;

    @NonNull
    public final ShapeButton sbKnow;

    @NonNull
    public final TextView tvExperience;

    private DialogCreateLineSuccessBinding(@NonNull RelativeLayout rootLayout,
            @NonNull FrameLayout flExperience, @NonNull LinearLayout rlDatas,
            @NonNull ShapeButton sbKnow, @NonNull TextView tvExperience) {
        this.rootLayout = rootLayout;
        this.flExperience = flExperience;
        this.rlDatas = rlDatas;
        this.sbKnow = sbKnow;
        this.tvExperience = tvExperience;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCreateLineSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached here; the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateLineSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only gives layout parameters. Attaching comes next,
        // and it throws when attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.dialog_create_line_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateLineSuccessBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one ends the lookup.
        int id;
        missingId: {
            // Each id is stored before its lookup so the exception below can name it. A view whose
            // class differs from the local variable's type throws a ClassCastException instead.
            id = R.id.flExperience;
            FrameLayout flExperience = ViewBindings.findChildViewById(rootView, id);
            if (flExperience == null) {
                break missingId;
            }

            id = R.id.rlDatas;
            LinearLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
            if (rlDatas == null) {
                break missingId;
            }

            id = R.id.sbKnow;
            ShapeButton sbKnow = ViewBindings.findChildViewById(rootView, id);
            if (sbKnow == null) {
                break missingId;
            }

            id = R.id.tvExperience;
            TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
            if (tvExperience == null) {
                break missingId;
            }

            // This runs only when all four lookups found a view. The root must be a
            // RelativeLayout, or the cast throws.
            return new DialogCreateLineSuccessBinding((RelativeLayout) rootView, flExperience,
                    rlDatas, sbKnow, tvExperience);
        }
        // If sbKnow is missing, id equals R.id.sbKnow at the break, so the message names sbKnow
        // and tvExperience is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
