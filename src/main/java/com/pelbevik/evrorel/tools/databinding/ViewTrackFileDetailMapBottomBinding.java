/*
 * Binds the view tree of the view_track_file_detail_map_bottom layout, whose root is a
 * LinearLayout, to typed fields. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated tree to bind. Both routes end in bind, which looks up each
 * required child by ID and builds the binding. If any of the four children is absent, bind throws
 * instead of returning a partial binding.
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
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ViewTrackFileDetailMapBottomBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout lyData;

    @NonNull
    public final LinearLayout lyImport;

    @NonNull
    public final AutofitTextView tvImport;

    @NonNull
    public final View vLine;  // 分隔线

    /**
     * Private, so every instance comes from bind, which has already checked that none of the
     * stored views is null.
     */
    private ViewTrackFileDetailMapBottomBinding(@NonNull LinearLayout root, @NonNull LinearLayout lyData,
                                                @NonNull LinearLayout lyImport, @NonNull AutofitTextView tvImport,
                                                @NonNull View vLine) {
        this.root = root;
        this.lyData = lyData;
        this.lyImport = lyImport;
        this.tvImport = tvImport;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackFileDetailMapBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackFileDetailMapBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand afterwards. The parent still
        // supplies layout params for the root, while adding it stays under this method's control.
        // parent must be non-null whenever attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.view_track_file_detail_map_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTrackFileDetailMapBottomBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps straight out of this labelled block while id still holds the ID
        // that was not found. The lookups run in a fixed order, so the first missing view in that
        // order is the one reported.
        missingId: {
            id = R.id.lyData;
            LinearLayout lyData = ViewBindings.findChildViewById(rootView, id);
            if (lyData == null) {
                break missingId;
            }

            id = R.id.lyImport;
            LinearLayout lyImport = ViewBindings.findChildViewById(rootView, id);
            if (lyImport == null) {
                break missingId;
            }

            id = R.id.tvImport;
            AutofitTextView tvImport = ViewBindings.findChildViewById(rootView, id);
            if (tvImport == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout fails here
            // with a ClassCastException, after all four lookups have passed.
            return new ViewTrackFileDetailMapBottomBinding((LinearLayout) rootView, lyData, lyImport, tvImport,
                    vLine);
        }
        // Turns the numeric ID into its resource name, so the exception message names the missing
        // view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
