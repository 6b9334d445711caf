/*
 * Binds the view_track_path_data layout: a LinearLayout root with nine required children, namely
 * two LinearLayouts, two Spaces and five TextViews. The inflate overloads build the tree and
 * delegate to bind. bind resolves the children in the same order as the constructor's parameters,
 * so a missing ID is reported for the first one absent in that order. Each field is final and set
 * once, so the binding stays tied to the tree it was built from.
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

public final class ViewTrackPathDataBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout ly1;

    @NonNull
    public final LinearLayout ly2;

    @NonNull
    public final Space space1;

    @NonNull
    public final Space space2;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvValue1;

    @NonNull
    public final TextView tvValue2;

    @NonNull
    public final TextView tvValue3;

    @NonNull
    public final TextView tvValue4;

    /**
     * Private, so instances come only from bind. With five TextViews in a row among the
     * parameters, reordering the arguments in bind would still compile and attach views to the
     * wrong fields.
     */
    private ViewTrackPathDataBinding(@NonNull LinearLayout root, @NonNull LinearLayout ly1,
                                     @NonNull LinearLayout ly2, @NonNull Space space1, @NonNull Space space2,
                                     @NonNull TextView tvType, @NonNull TextView tvValue1,
                                     @NonNull TextView tvValue2, @NonNull TextView tvValue3,
                                     @NonNull TextView tvValue4) {
        this.root = root;
        this.ly1 = ly1;
        this.ly2 = ly2;
        this.space1 = space1;
        this.space2 = space2;
        this.tvType = tvType;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
        this.tvValue4 = tvValue4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackPathDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackPathDataBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does so only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_track_path_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTrackPathDataBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still set to that ID. For example, if tvValue3 is
        // absent, the seven lookups from ly1 through tvValue2 succeed, and the error then names
        // tvValue3.
        missingId: {
            id = R.id.ly1;
            LinearLayout ly1 = ViewBindings.findChildViewById(rootView, id);
            if (ly1 == null) {
                break missingId;
            }

            id = R.id.ly2;
            LinearLayout ly2 = ViewBindings.findChildViewById(rootView, id);
            if (ly2 == null) {
                break missingId;
            }

            id = R.id.space1;
            // The androidx.legacy Space type is expected, so a view of another class under space1
            // or space2 fails with a ClassCastException at assignment.
            Space space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.space2;
            Space space2 = ViewBindings.findChildViewById(rootView, id);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tvValue1;
            TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue1 == null) {
                break missingId;
            }

            id = R.id.tvValue2;
            TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue2 == null) {
                break missingId;
            }

            id = R.id.tvValue3;
            TextView tvValue3 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue3 == null) {
                break missingId;
            }

            id = R.id.tvValue4;
            TextView tvValue4 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue4 == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The unchecked cast throws a
            // ClassCastException if the root is not a LinearLayout.
            return new ViewTrackPathDataBinding((LinearLayout) rootView, ly1, ly2, space1, space2, tvType, tvValue1,
                    tvValue2, tvValue3, tvValue4);
        }
        // Converts the ID that failed into its resource name, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
