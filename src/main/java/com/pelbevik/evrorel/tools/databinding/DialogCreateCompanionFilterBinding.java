/*
 * Inflates or wraps the dialog_create_companion_filter layout and returns typed references to its
 * root and two required child layouts. Both inflate overloads end in bind, which looks up each
 * child by id and builds the binding only when all of them are found. The root RelativeLayout is
 * held twice: as the private rootLayout returned by getRoot, and as the public rlButton.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogCreateCompanionFilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout rlButton;

    @NonNull
    public final RelativeLayout rlCreateCompanion;

    @NonNull
    public final RelativeLayout rlCreateFindAPartner;

    private DialogCreateCompanionFilterBinding(@NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout rlButton, @NonNull RelativeLayout rlCreateCompanion,
            @NonNull RelativeLayout rlCreateFindAPartner) {
        this.rootLayout = rootLayout;
        this.rlButton = rlButton;
        this.rlCreateCompanion = rlCreateCompanion;
        this.rlCreateFindAPartner = rlCreateFindAPartner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogCreateCompanionFilterBinding inflate(@NonNull
            LayoutInflater inflater) {
        // With a null parent, nothing is attached, and the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateCompanionFilterBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so attaching is done by the next lines. A true
        // attachToParent with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_create_companion_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateCompanionFilterBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; the first missing one ends the lookup.
        int id;
        missingId: {
            // rlButton is not searched for: it is the root itself, so a root of another type fails
            // here with a ClassCastException.
            RelativeLayout rlButton = (RelativeLayout) rootView;

            id = R.id.rlCreateCompanion;
            RelativeLayout rlCreateCompanion = ViewBindings.findChildViewById(rootView, id);
            if (rlCreateCompanion == null) {
                break missingId;
            }

            id = R.id.rlCreateFindAPartner;
            RelativeLayout rlCreateFindAPartner = ViewBindings.findChildViewById(rootView, id);
            if (rlCreateFindAPartner == null) {
                break missingId;
            }

            return new DialogCreateCompanionFilterBinding((RelativeLayout) rootView, rlButton,
                    rlCreateCompanion, rlCreateFindAPartner);
        }
        // id still holds the last id tried, so a layout lacking only rlCreateFindAPartner yields a
        // message ending in that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
