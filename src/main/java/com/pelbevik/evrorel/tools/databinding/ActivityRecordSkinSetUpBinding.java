/*
 * Binds the activity_record_skin_set_up layout, whose only required child is the RecyclerView
 * rvSkinList under a RelativeLayout root. inflate builds the tree and passes it to bind, and bind
 * throws if that one id is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 皮肤设置
 */
public final class ActivityRecordSkinSetUpBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Holds the only child bind looks up; it is final and set once by the constructor.
     */
    @NonNull
    public final RecyclerView rvSkinList;

    private ActivityRecordSkinSetUpBinding(@NonNull RelativeLayout rootLayout,
            @NonNull RecyclerView rvSkinList) {
        this.rootLayout = rootLayout;
        this.rvSkinList = rvSkinList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityRecordSkinSetUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordSkinSetUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so layout params come from parent; attaching,
        // if requested, is the addView just below and needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_record_skin_set_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecordSkinSetUpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the sole lookup, so a failure here always names R.id.rvSkinList in the
            // exception.
            id = R.id.rvSkinList;
            RecyclerView rvSkinList = ViewBindings.findChildViewById(rootView, id);
            if (rvSkinList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout, even when
            // rvSkinList was found.
            return new ActivityRecordSkinSetUpBinding((RelativeLayout) rootView, rvSkinList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
