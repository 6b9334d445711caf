/*
 * Wraps the find-a-buddy list layout, a LinearLayout root holding a TabLayout and a ViewPager, as
 * typed fields. inflate creates the tree and passes it to bind, which checks that both views exist
 * before constructing the binding.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class FragmentFindABuddyListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TabLayout tabView;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so only bind creates instances, and only after both children were found.
     */
    private FragmentFindABuddyListBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabView, @NonNull ViewPager viewPager) {
        this.root = rootView;
        this.tabView = tabView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFindABuddyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFindABuddyListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when present, only supplies layout params for the root, and attaching
        // happens separately.
        View root = inflater.inflate(R.layout.fragment_find_a_buddy_list, parent, false);
        // Requires a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFindABuddyListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // tabView is looked up before viewPager, so if both are missing, only tabView is named in
        // the error.
        missingId: {
            id = R.id.tabView;
            TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, even though both
            // children were found.
            return new FragmentFindABuddyListBinding((LinearLayout) rootView, tabView, viewPager);
        }
        // Reached only by a break. The id still holds the missing view's id and is turned into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
