/*
 * Binds the view_track_nav_tab_item layout, whose root is a TextView, so no child lookups are
 * needed. bind casts the root to TextView and passes it as both root and tvTabTitle, so the two
 * fields refer to the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackNavTabItemBinding implements ViewBinding {

    @NonNull
    private final TextView root;

    @NonNull
    public final TextView tvTabTitle; // tab标题

    private ViewTrackNavTabItemBinding(@NonNull TextView root, @NonNull TextView tvTabTitle) {
        this.root = root;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackNavTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackNavTabItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Attaching happens only through addView, so parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.view_track_nav_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTrackNavTabItemBinding bind(@NonNull View rootView) {
        // Casting null to TextView would succeed, so without this check a binding whose root and
        // title are both null could be built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view itself is the title
        TextView root = (TextView) rootView;

        // The same object is passed twice, so setting text through tvTabTitle changes the view
        // that getRoot returns.
        return new ViewTrackNavTabItemBinding(root, root);
    }
}
