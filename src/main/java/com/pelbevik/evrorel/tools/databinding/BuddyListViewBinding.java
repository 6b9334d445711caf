/*
 * Holds typed references to a buddy list screen: the list view, plus an empty state made of an
 * image, a text and a container. The inflate overloads create the layout and hand its root to
 * bind. bind looks up each required child of that FrameLayout in a fixed order and fails on the
 * first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.BuddyListView;

public final class BuddyListViewBinding implements ViewBinding {
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final BuddyListView lvBuddyListView;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final LinearLayout vNoPublic;

    private BuddyListViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty, @NonNull BuddyListView lvBuddyListView, @NonNull TextView tvEmpty, @NonNull LinearLayout vNoPublic) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.lvBuddyListView = lvBuddyListView;
        this.tvEmpty = tvEmpty;
        this.vNoPublic = vNoPublic;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BuddyListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuddyListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a non-null parent only supplies layout parameters. The view is
        // added only when attachToParent asks for it, and a null parent with true throws at
        // addView.
        View root = inflater.inflate(R.layout.buddy_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuddyListViewBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched, so a null lookup reports exactly that view. For
        // example, if ivEmpty is found but lvBuddyListView is not, the message ends with the
        // resource name for lvBuddyListView.
        int id = R.id.ivEmpty;
        ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivEmpty);
        if (ivEmpty != null) {
            id = R.id.lvBuddyListView;
            BuddyListView lvBuddyListView = (BuddyListView) ViewBindings.findChildViewById(rootView, R.id.lvBuddyListView);
            if (lvBuddyListView != null) {
                id = R.id.tvEmpty;
                TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
                if (tvEmpty != null) {
                    id = R.id.vNoPublic;
                    LinearLayout vNoPublic = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.vNoPublic);
                    if (vNoPublic != null) {
                        // The root must be a FrameLayout. Any other root type throws
                        // ClassCastException, even after every child was found.
                        return new BuddyListViewBinding((FrameLayout) rootView, ivEmpty, lvBuddyListView, tvEmpty, vNoPublic);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
