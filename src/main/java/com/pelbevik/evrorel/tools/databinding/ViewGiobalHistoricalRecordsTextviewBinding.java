/*
 * Binds the view_giobal_historical_records_textview layout: a RelativeLayout root holding two
 * image views and one text view. The inflate overloads build the layout, add it to a parent only
 * on request, and call bind. bind resolves ivArrow, ivClose and tvHistoricalRecords in that order
 * and rejects the layout at the first one that is missing, naming its id.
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

public final class ViewGiobalHistoricalRecordsTextviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvHistoricalRecords;

    private ViewGiobalHistoricalRecordsTextviewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivArrow, @NonNull ImageView ivClose,
            @NonNull TextView tvHistoricalRecords) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivClose = ivClose;
        this.tvHistoricalRecords = tvHistoricalRecords;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiobalHistoricalRecordsTextviewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent means the root's layout_* attributes are not turned into layout params for any
        // container; the caller attaches getRoot() later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGiobalHistoricalRecordsTextviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root params suited to parent while
        // still returning the layout root that bind expects.
        View root = inflater.inflate(R.layout.view_giobal_historical_records_textview, parent, false);
        // A true attachToParent requires a non-null parent; addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGiobalHistoricalRecordsTextviewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported by name.
        int id;
        // Lookups run in field order; the first null leaves id on that view's resource and jumps
        // past the return to the throw. With ivClose absent, ivArrow is found, id becomes
        // R.id.ivClose, and tvHistoricalRecords is never searched.
        missingId: {
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvHistoricalRecords;
            TextView tvHistoricalRecords = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoricalRecords == null) {
                break missingId;
            }

            // The root is cast only here, after all three children have been found.
            return new ViewGiobalHistoricalRecordsTextviewBinding((RelativeLayout) rootView, ivArrow,
                    ivClose, tvHistoricalRecords);
        }
        // Resolves the numeric id to its resource name so the error message identifies the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
