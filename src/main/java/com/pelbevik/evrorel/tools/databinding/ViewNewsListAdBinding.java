/*
 * Binds the view_news_list_ad layout, which holds a PageScroolIndexView and an
 * AutoScrollViewPager. inflate adds the layout's views straight into the given parent and then
 * binds the parent itself, so the binding's root is the caller's group.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll.AutoScrollViewPager;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

public final class ViewNewsListAdBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PageScroolIndexView pageIndex;

    @NonNull
    public final AutoScrollViewPager vpAD;

    private ViewNewsListAdBinding(@NonNull View rootView, @NonNull PageScroolIndexView pageIndex,
            @NonNull AutoScrollViewPager vpAD) {
        this.rootView = rootView;
        this.pageIndex = pageIndex;
        this.vpAD = vpAD;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewsListAdBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException named "parent" before any inflation
        // is attempted.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches its result to parent. Its return value is not needed,
        // because the children are found by id under parent below.
        inflater.inflate(R.layout.view_news_list_ad, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewNewsListAdBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.pageIndex;
            PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
            if (pageIndex == null) {
                break missingId;
            }

            id = R.id.vpAD;
            AutoScrollViewPager vpAD = ViewBindings.findChildViewById(rootView, id);
            if (vpAD == null) {
                break missingId;
            }

            // No cast is made, so any View type is accepted as root here, including the parent
            // handed over by inflate.
            return new ViewNewsListAdBinding(rootView, pageIndex, vpAD);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
