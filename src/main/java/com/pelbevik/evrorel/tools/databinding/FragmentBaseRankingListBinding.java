/*
 * Gives typed access to fragment_base_ranking_list: a LinearLayout root holding a TabLayout, two
 * AutofitTextViews and a DecoratorViewPager. inflate builds the layout unattached, adds it to the
 * parent when asked, then calls bind. bind looks up the four children by id and either returns
 * them together or throws naming the first missing id.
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

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class FragmentBaseRankingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field is camel case, but its lookup in bind uses R.id.sliding_tabs, so renaming that id
     * in the layout means changing the lookup, not the field.
     */
    @NonNull
    public final TabLayout slidingTabs;

    @NonNull
    public final AutofitTextView tvRefreshTips;

    @NonNull
    public final AutofitTextView tvTips;

    @NonNull
    public final DecoratorViewPager vpContent;

    private FragmentBaseRankingListBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout slidingTabs, @NonNull AutofitTextView tvRefreshTips,
            @NonNull AutofitTextView tvTips, @NonNull DecoratorViewPager vpContent) {
        this.rootView = rootView;
        this.slidingTabs = slidingTabs;
        this.tvRefreshTips = tvRefreshTips;
        this.tvTips = tvTips;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseRankingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it; with false
     * the root is returned unattached and the caller must add it.
     */
    @NonNull
    public static FragmentBaseRankingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_ranking_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseRankingListBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being looked up so a missing one can be reported by name.
        int id;
        // Lookups run in the order sliding_tabs, tvRefreshTips, tvTips, vpContent, and the first
        // miss breaks out of this block with id pointing at that view. Example: if tvTips is
        // absent, the message names tvTips and vpContent is never looked up.
        missingId: {
            id = R.id.sliding_tabs;
            TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
            if (slidingTabs == null) {
                break missingId;
            }

            id = R.id.tvRefreshTips;
            AutofitTextView tvRefreshTips = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshTips == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AutofitTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.vpContent;
            DecoratorViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            // The LinearLayout cast is applied only after all four children are found, so a wrong
            // root type shows up as ClassCastException, not as a missing-view message.
            return new FragmentBaseRankingListBinding((LinearLayout) rootView, slidingTabs,
                    tvRefreshTips, tvTips, vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
