/*
 * Binds the view_track_path_creater layout: a LinearLayout root with three required children, an
 * ImageViewWidthFit, a Space and the tvCreatorAndTime TextView. The inflate overloads build the
 * tree and pass it to bind, which can also take a tree inflated elsewhere. bind looks up the
 * children by ID in a fixed order and throws, naming the first one missing, so a returned binding
 * never holds a null view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ImageViewWidthFit;

public final class ViewTrackPathCreaterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageViewWidthFit ivLogo;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvCreatorAndTime;  // 创建者和时间

    /**
     * Private, so every instance passes through bind's lookups first.
     */
    private ViewTrackPathCreaterBinding(@NonNull LinearLayout root, @NonNull ImageViewWidthFit ivLogo,
                                        @NonNull Space space, @NonNull TextView tvCreatorAndTime) {
        this.root = root;
        this.ivLogo = ivLogo;
        this.space = space;
        this.tvCreatorAndTime = tvCreatorAndTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackPathCreaterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackPathCreaterBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater and attaches by hand; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_track_path_creater, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTrackPathCreaterBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, control leaves the block with id set to that lookup's ID. For
        // example, if space is absent, ivLogo is found first and the error then names space.
        missingId: {
            id = R.id.ivLogo;
            ImageViewWidthFit ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.space;
            // The field type is the androidx.legacy Space, so a view of another class under this
            // ID would fail with a ClassCastException at this assignment.
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tvCreatorAndTime;
            TextView tvCreatorAndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatorAndTime == null) {
                break missingId;
            }

            // The root cast to LinearLayout is unchecked and throws a ClassCastException for any
            // other root type.
            return new ViewTrackPathCreaterBinding((LinearLayout) rootView, ivLogo, space, tvCreatorAndTime);
        }
        // Resolves the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
