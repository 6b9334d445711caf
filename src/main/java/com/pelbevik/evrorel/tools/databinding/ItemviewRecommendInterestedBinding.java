/*
 * Binds the recommend-interested item layout: a circular avatar image, a second image view, a name
 * text view and the RelativeLayout root. bind looks up ivPic, ivSelectPic and tvName in that order
 * and throws on the first one absent. rlData is not looked up but taken from the root, so it and
 * getRoot are the same object.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewRecommendInterestedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleAvatarImageView ivPic;

    @NonNull
    public final ImageView ivSelectPic;

    /**
     * Same RelativeLayout as rootView; bind fills it from the root cast, not from an id lookup.
     */
    @NonNull
    public final RelativeLayout rlData;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so instances exist only after bind has found every required child.
     */
    private ItemviewRecommendInterestedBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleAvatarImageView ivPic, @NonNull ImageView ivSelectPic,
            @NonNull RelativeLayout rlData, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivPic = ivPic;
        this.ivSelectPic = ivSelectPic;
        this.rlData = rlData;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewRecommendInterestedBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemviewRecommendInterestedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Parent is used only for layout parameters here; adding is left to the flag, and a true
      // flag with a null parent makes addView throw.
      View root = inflater.inflate(R.layout.itemview_recommend_interested, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemviewRecommendInterestedBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.ivPic;
            CircleAvatarImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.ivSelectPic;
            ImageView ivSelectPic = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectPic == null) {
                break missingId;
            }

            // No lookup, so id stays R.id.ivSelectPic; a root of the wrong type throws
            // ClassCastException rather than the missing-view error.
            RelativeLayout rlData = (RelativeLayout) rootView;

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Both rootView and rlData receive the same casted root object.
            return new ItemviewRecommendInterestedBinding((RelativeLayout) rootView, ivPic,
                    ivSelectPic, rlData, tvName);
        }
        // For example, ivPic and ivSelectPic found but tvName missing leaves id at R.id.tvName,
        // and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
