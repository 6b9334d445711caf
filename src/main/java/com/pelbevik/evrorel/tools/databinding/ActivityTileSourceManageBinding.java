/*
 * Binds the activity_tile_source_manage layout: a LinearLayout root with a CheckBox, a
 * RelativeLayout and two TextViews. The inflate overloads inflate the resource and pass its root
 * to bind, which resolves the four children by ID in order and builds the binding only if all are
 * found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTileSourceManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbNewTrackNet;

    @NonNull
    public final RelativeLayout lyNewTrackNetChangeColor;

    @NonNull
    public final TextView tvNewTrackNet1;

    @NonNull
    public final TextView tvNewTrackNet2;

    /**
     * Private, so every instance comes from bind with all four views non-null.
     */
    private ActivityTileSourceManageBinding(@NonNull LinearLayout rootView,
                                            @NonNull CheckBox cbNewTrackNet,
                                            @NonNull RelativeLayout lyNewTrackNetChangeColor,
                                            @NonNull TextView tvNewTrackNet1,
                                            @NonNull TextView tvNewTrackNet2) {
        this.rootView = rootView;
        this.cbNewTrackNet = cbNewTrackNet;
        this.lyNewTrackNetChangeColor = lyNewTrackNetChangeColor;
        this.tvNewTrackNet1 = tvNewTrackNet1;
        this.tvNewTrackNet2 = tvNewTrackNet2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root as its concrete type so no cast is needed.
        return rootView;
    }

    @NonNull
    public static ActivityTileSourceManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTileSourceManageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached; it is added to parent only below, when attachToParent is
        // true, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.activity_tile_source_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTileSourceManageBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks here with id still set to that lookup's ID. Example:
        // cbNewTrackNet and lyNewTrackNetChangeColor found, tvNewTrackNet1 absent, so id is
        // R.id.tvNewTrackNet1 and tvNewTrackNet2 is never searched.
        missingId:
        {
            id = R.id.cbNewTrackNet;
            CheckBox cbNewTrackNet = ViewBindings.findChildViewById(rootView, id);
            if (cbNewTrackNet == null) {
                break missingId;
            }

            id = R.id.lyNewTrackNetChangeColor;
            RelativeLayout lyNewTrackNetChangeColor = ViewBindings.findChildViewById(rootView, id);
            if (lyNewTrackNetChangeColor == null) {
                break missingId;
            }

            id = R.id.tvNewTrackNet1;
            TextView tvNewTrackNet1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNewTrackNet1 == null) {
                break missingId;
            }

            id = R.id.tvNewTrackNet2;
            TextView tvNewTrackNet2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNewTrackNet2 == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, so a root of another type is detected only after
            // all four children are found.
            return new ActivityTileSourceManageBinding((LinearLayout) rootView, cbNewTrackNet,
                    lyNewTrackNetChangeColor, tvNewTrackNet1, tvNewTrackNet2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
