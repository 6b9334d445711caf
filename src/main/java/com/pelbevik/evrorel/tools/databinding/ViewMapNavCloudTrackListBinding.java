/*
 * Binds a track list screen laid out in a CoordinatorLayout, holding an AppBarLayout, a
 * LinearLayout, four ShapeButtons, a SearchEditView and an EvrorelRecyclerView. inflate creates
 * the layout, attaches it if asked, and calls bind. bind looks up eight children by id, takes the
 * root itself as rlView, and then builds the binding. The root is cast partway through the
 * lookups. A root of another type therefore fails with a ClassCastException after appBarLayout and
 * llFilter are found, but before the rest are tried.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

/**
 * 地图导航云轨迹列表自定义View的ViewBinding类
 */
public final class ViewMapNavCloudTrackListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout llFilter;

    /**
     * This field is not looked up by id: bind assigns the root itself, so rlView and getRoot()
     * return one object.
     */
    @NonNull
    public final CoordinatorLayout rlView;

    @NonNull
    public final EvrorelRecyclerView rvListView;

    @NonNull
    public final ShapeButton sbFilter;

    @NonNull
    public final ShapeButton sbNameSort;

    @NonNull
    public final ShapeButton sbRecordTime;

    @NonNull
    public final ShapeButton sbUploaded;

    @NonNull
    public final SearchEditView svSearch;

    private ViewMapNavCloudTrackListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout llFilter,
            @NonNull CoordinatorLayout rlView, @NonNull EvrorelRecyclerView rvListView,
            @NonNull ShapeButton sbFilter, @NonNull ShapeButton sbNameSort,
            @NonNull ShapeButton sbRecordTime, @NonNull ShapeButton sbUploaded,
            @NonNull SearchEditView svSearch) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.llFilter = llFilter;
        this.rlView = rlView;
        this.rvListView = rvListView;
        this.sbFilter = sbFilter;
        this.sbNameSort = sbNameSort;
        this.sbRecordTime = sbRecordTime;
        this.sbUploaded = sbUploaded;
        this.svSearch = svSearch;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapNavCloudTrackListBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as passing a null parent and false, so the view comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapNavCloudTrackListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the CoordinatorLayout root, which bind
        // needs for its casts.
        View root = inflater.inflate(R.layout.view_map_nav_cloud_track_list, parent, false);
        if (attachToParent) {
            // This needs a non-null parent when attachToParent is true, or it throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapNavCloudTrackListBinding bind(@NonNull View rootView) {
        // id records the lookup in progress; it is not updated for rlView, which takes no lookup.
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.llFilter;
            LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
            if (llFilter == null) {
                break missingId;
            }

            // Because this cast sits between lookups, a root that is not a CoordinatorLayout
            // throws a ClassCastException here, not the missing-view exception.
            CoordinatorLayout rlView = (CoordinatorLayout) rootView;

            id = R.id.rvListView;
            EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
            if (rvListView == null) {
                break missingId;
            }

            id = R.id.sbFilter;
            ShapeButton sbFilter = ViewBindings.findChildViewById(rootView, id);
            if (sbFilter == null) {
                break missingId;
            }

            id = R.id.sbNameSort;
            ShapeButton sbNameSort = ViewBindings.findChildViewById(rootView, id);
            if (sbNameSort == null) {
                break missingId;
            }

            id = R.id.sbRecordTime;
            ShapeButton sbRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (sbRecordTime == null) {
                break missingId;
            }

            id = R.id.sbUploaded;
            ShapeButton sbUploaded = ViewBindings.findChildViewById(rootView, id);
            if (sbUploaded == null) {
                break missingId;
            }

            id = R.id.svSearch;
            SearchEditView svSearch = ViewBindings.findChildViewById(rootView, id);
            if (svSearch == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument; this always succeeds,
            // since the earlier cast already passed.
            return new ViewMapNavCloudTrackListBinding((CoordinatorLayout) rootView, appBarLayout,
                                                       llFilter, rlView, rvListView, sbFilter,
                                                       sbNameSort, sbRecordTime, sbUploaded,
                                                       svSearch);
        }
        // For example, if sbUploaded is absent, id is R.id.sbUploaded and the message ends with
        // package:id/sbUploaded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
