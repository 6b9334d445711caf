/*
 * Binds the fragment_track_album_detail layout: a RelativeLayout root holding a Button, an
 * EvrorelRecyclerView and a TitleBar. inflate builds the tree and passes the root to bind, which
 * looks up the three children in order. bind builds the holder only when all three exist and
 * otherwise throws with the missing id's name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class FragmentTrackAlbumDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnToMap;

    @NonNull
    public final EvrorelRecyclerView rvListView;

    @NonNull
    public final TitleBar titleBar;

    private FragmentTrackAlbumDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnToMap, @NonNull EvrorelRecyclerView rvListView,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.btnToMap = btnToMap;
        this.rvListView = rvListView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrackAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation uses the parent only for layout params. The addView below attaches on
        // request, and in that case it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_track_album_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrackAlbumDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id first, so a break leaves the id of the failing view. If
        // btnToMap exists but rvListView does not, titleBar is never searched and the message
        // names rvListView.
        missingId: {
            id = R.id.btnToMap;
            Button btnToMap = ViewBindings.findChildViewById(rootView, id);
            if (btnToMap == null) {
                break missingId;
            }

            id = R.id.rvListView;
            EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
            if (rvListView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new FragmentTrackAlbumDetailBinding((RelativeLayout) rootView, btnToMap,
                    rvListView, titleBar);
        }
        // getResourceName converts the integer id to its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
