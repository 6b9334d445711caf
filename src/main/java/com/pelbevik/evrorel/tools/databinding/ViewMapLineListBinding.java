/*
 * Wraps the line list layout, whose root is a RelativeLayout, and exposes its close button, title
 * bar, search view, filter title and recycler list as typed fields. inflate builds the layout,
 * adds it to a parent if asked, then passes the new root to bind. bind looks up six ids in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The fields
 * are set once in the private constructor, so bind is the only way to get an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineFilterTitleView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;

/**
 * 地图线路列表ViewBinding类
 */
public final class ViewMapLineListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final EvrorelRecyclerView rvLineList;

    @NonNull
    public final SearchEditNewView svSearch;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LineFilterTitleView vLineFilterTitle;

    private ViewMapLineListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull RelativeLayout rlTitle, @NonNull EvrorelRecyclerView rvLineList,
            @NonNull SearchEditNewView svSearch, @NonNull TextView tvTitle,
            @NonNull LineFilterTitleView vLineFilterTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rlTitle = rlTitle;
        this.rvLineList = rvLineList;
        this.svSearch = svSearch;
        this.tvTitle = tvTitle;
        this.vLineFilterTitle = vLineFilterTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapLineListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapLineListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root rather than
        // parent; parent only supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.view_map_line_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapLineListBinding bind(@NonNull View rootView) {
        // id holds the id being searched, so the code after the labelled block can name the view
        // that failed.
        int id;
        missingId: {
            id = R.id.btnClose;
            // findChildViewById returns null when nothing under rootView has this id, which leads
            // to the break; a found view of another class fails the cast with a
            // ClassCastException.
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.rlTitle;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.rvLineList;
            EvrorelRecyclerView rvLineList = ViewBindings.findChildViewById(rootView, id);
            if (rvLineList == null) {
                break missingId;
            }

            id = R.id.svSearch;
            SearchEditNewView svSearch = ViewBindings.findChildViewById(rootView, id);
            if (svSearch == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vLineFilterTitle;
            LineFilterTitleView vLineFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (vLineFilterTitle == null) {
                break missingId;
            }

            // The root is cast only after all six children are found; a root that is not a
            // RelativeLayout throws a ClassCastException here.
            return new ViewMapLineListBinding((RelativeLayout) rootView, btnClose, rlTitle,
                                              rvLineList, svSearch, tvTitle, vLineFilterTitle);
        }
        // getResourceName turns the int id into a readable name such as package:id/tvTitle for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
