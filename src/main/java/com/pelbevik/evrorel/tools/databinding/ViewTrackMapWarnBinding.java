/*
 * Binds the view_track_map_warn layout, a RelativeLayout root with two required children: the
 * ImageView btnWarn and the TextView tvWarnTip. The inflate overloads create the tree and delegate
 * to bind. bind resolves both children by ID and throws, naming the missing one, rather than
 * returning a binding with null fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackMapWarnBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView btnWarn;

    @NonNull
    public final TextView tvWarnTip;

    /**
     * Private, so bind is the only source of instances, and it calls this only once both views are
     * found.
     */
    private ViewTrackMapWarnBinding(@NonNull RelativeLayout root, @NonNull ImageView btnWarn,
                                  @NonNull TextView tvWarnTip) {
        this.root = root;
        this.btnWarn = btnWarn;
        this.tvWarnTip = tvWarnTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackMapWarnBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach; the caller is responsible for adding getRoot() to
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackMapWarnBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches through the inflater. addView runs only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_track_map_warn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTrackMapWarnBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order: btnWarn first, then tvWarnTip. The first one missing
        // ends the block with id set to its ID.
        missingId: {
            id = R.id.btnWarn;
            ImageView btnWarn = ViewBindings.findChildViewById(rootView, id);
            if (btnWarn == null) {
                break missingId;
            }

            id = R.id.tvWarnTip;
            TextView tvWarnTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWarnTip == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout without a check, so a different root type fails
            // here with a ClassCastException.
            return new ViewTrackMapWarnBinding((RelativeLayout) rootView, btnWarn, tvWarnTip);
        }
        // Builds the exception message from the resource name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
