/*
 * Binds the prefecture news-list layout, whose root is a CoordinatorLayout, to typed references
 * for its app bar, return-to-top image, tabs, pager and hot-news list view. inflate creates the
 * view tree and always routes it through bind. bind resolves the five children in declaration
 * order and constructs the binding only when none is missing. Otherwise it throws an exception
 * naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureHotListView;

public final class ActivityPrefectureNewsListBinding implements ViewBinding {
    /**
     * getRoot returns this field typed as CoordinatorLayout rather than plain View.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView ivReturnTop;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final PrefectureHotListView vlHotNews;

    /**
     * Private; the only caller is bind, after all five lookups succeeded.
     */
    private ActivityPrefectureNewsListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivReturnTop, @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager, @NonNull PrefectureHotListView vlHotNews) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivReturnTop = ivReturnTop;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.vlHotNews = vlHotNews;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrefectureNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrefectureNewsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the inflated layout itself; attaching is left to the next
        // step so the returned binding always wraps the layout's top view.
        View root = inflater.inflate(R.layout.activity_prefecture_news_list, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrefectureNewsListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // Because id is reassigned just before each lookup, breaking out leaves the id of the view
        // that was not found, which the code after the block turns into a name.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.ivReturnTop;
            ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnTop == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.vlHotNews;
            PrefectureHotListView vlHotNews = ViewBindings.findChildViewById(rootView, id);
            if (vlHotNews == null) {
                break missingId;
            }

            // Casting after the lookups means a wrong root type surfaces as ClassCastException
            // only once every child exists.
            return new ActivityPrefectureNewsListBinding((CoordinatorLayout) rootView, appBarLayout, ivReturnTop,
                    tabLayout, viewPager, vlHotNews);
        }
        // Example: appBarLayout and ivReturnTop found, tabLayout missing, so the exception names
        // the tabLayout id and viewPager and vlHotNews are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
