/*
 * Binds the prefecture search layout to typed references for its RelativeLayout root and seven
 * children: the history container views, the clear and empty-history texts, a tab bar, a
 * divider-like plain View and a pager. inflate builds the tree and delegates to bind. bind
 * searches the children in field order, builds the binding only when every one exists, and
 * otherwise throws an exception naming the first absent id. All fields are final and non-null once
 * construction finishes.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ActivityPrefectureSearchBinding implements ViewBinding {
    /**
     * Returned by getRoot with its concrete RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoLineLayout allHistoricalRecords;

    @NonNull
    public final LinearLayout llHistoricalRecords;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvClearRecord;

    @NonNull
    public final TextView tvNoHisSearch;

    /**
     * Typed as plain View, so the lookup for it succeeds with any view class carrying that id.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final DecoratorViewPager viewPager;

    /**
     * Private; bind calls it only after each of the seven children was found.
     */
    private ActivityPrefectureSearchBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoLineLayout allHistoricalRecords, @NonNull LinearLayout llHistoricalRecords,
            @NonNull TabLayout tabLayout, @NonNull TextView tvClearRecord, @NonNull TextView tvNoHisSearch,
            @NonNull View vLine, @NonNull DecoratorViewPager viewPager) {
        this.rootView = rootView;
        this.allHistoricalRecords = allHistoricalRecords;
        this.llHistoricalRecords = llHistoricalRecords;
        this.tabLayout = tabLayout;
        this.tvClearRecord = tvClearRecord;
        this.tvNoHisSearch = tvNoHisSearch;
        this.vLine = vLine;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrefectureSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attaching off, so the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrefectureSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, so root is the layout's own top view; the parent, when
        // given, supplies only layout parameters.
        View root = inflater.inflate(R.layout.activity_prefecture_search, parent, false);
        // attachToParent true with a null parent fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrefectureSearchBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // id always holds the id of the lookup in progress, so a break carries the failing id out
        // of the block. The search stops at the first gap, leaving later views unchecked.
        missingId: {
            id = R.id.allHistoricalRecords;
            AutoLineLayout allHistoricalRecords = ViewBindings.findChildViewById(rootView, id);
            if (allHistoricalRecords == null) {
                break missingId;
            }

            id = R.id.llHistoricalRecords;
            LinearLayout llHistoricalRecords = ViewBindings.findChildViewById(rootView, id);
            if (llHistoricalRecords == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvClearRecord;
            TextView tvClearRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvClearRecord == null) {
                break missingId;
            }

            id = R.id.tvNoHisSearch;
            TextView tvNoHisSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvNoHisSearch == null) {
                break missingId;
            }

            id = R.id.vLine;
            // findChildViewById is generic, so assigning to View needs no cast and cannot mismatch
            // on type.
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.viewPager;
            DecoratorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast comes last; a non-RelativeLayout root throws ClassCastException even
            // though all children were found.
            return new ActivityPrefectureSearchBinding((RelativeLayout) rootView, allHistoricalRecords,
                    llHistoricalRecords, tabLayout, tvClearRecord, tvNoHisSearch, vLine, viewPager);
        }
        // Example: if tvNoHisSearch is missing, the five earlier lookups pass, id is
        // R.id.tvNoHisSearch, and the message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
