/*
 * Binds the activity_tif_new_task layout: a RelativeLayout root with a
 * LimitByChineseLengthEditText and two TextViews. inflate builds the tree and bind finds the three
 * children by ID, returning a full binding or throwing a NullPointerException that names the first
 * ID it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;

public final class ActivityTifNewTaskBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LimitByChineseLengthEditText etTaskName;

    /**
     * Bound from the snake_case ID osm_name_title, so an error for this view shows that resource
     * name, not the field name.
     */
    @NonNull
    public final TextView osmNameTitle;

    @NonNull
    public final TextView tvTifSize;

    private ActivityTifNewTaskBinding(@NonNull RelativeLayout rootView,
                                      @NonNull LimitByChineseLengthEditText etTaskName,
                                      @NonNull TextView osmNameTitle, @NonNull TextView tvTifSize) {
        this.rootView = rootView;
        this.etTaskName = etTaskName;
        this.osmNameTitle = osmNameTitle;
        this.tvTifSize = tvTifSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTifNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTifNewTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here and is done below only on request; attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_tif_new_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTifNewTaskBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; a break leaves the failed ID in it for the code after
        // the block.
        missingId:
        {
            id = R.id.etTaskName;
            // Null means no descendant of the root carries this ID; the root itself is not
            // checked.
            LimitByChineseLengthEditText etTaskName = ViewBindings.findChildViewById(rootView, id);
            if (etTaskName == null) {
                break missingId;
            }

            id = R.id.osm_name_title;
            TextView osmNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (osmNameTitle == null) {
                break missingId;
            }

            id = R.id.tvTifSize;
            TextView tvTifSize = ViewBindings.findChildViewById(rootView, id);
            if (tvTifSize == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all three lookups succeed.
            return new ActivityTifNewTaskBinding((RelativeLayout) rootView, etTaskName, osmNameTitle,
                    tvTifSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
