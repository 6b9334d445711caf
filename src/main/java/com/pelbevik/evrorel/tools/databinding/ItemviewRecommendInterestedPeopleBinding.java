/*
 * Wraps the root and the named child views of the itemview_recommend_interested_people layout in
 * one object, so callers reach them through final fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind looks up each required child by ID and either builds the binding
 * through the private constructor or throws, naming the first ID it could not find. The rlData
 * field and the root are the same RelativeLayout, because bind uses the root view itself for it
 * rather than a child lookup.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewRecommendInterestedPeopleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleAvatarImageView ivPic;

  @NonNull
  public final ImageView ivSelectPic;

  @NonNull
  public final LinearLayout lyLabels;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvName;

  private ItemviewRecommendInterestedPeopleBinding(@NonNull RelativeLayout root,
      @NonNull CircleAvatarImageView ivPic, @NonNull ImageView ivSelectPic,
      @NonNull LinearLayout lyLabels, @NonNull RelativeLayout rlData, @NonNull TextView tvName) {
    this.root = root;
    this.ivPic = ivPic;
    this.ivSelectPic = ivSelectPic;
    this.lyLabels = lyLabels;
    this.rlData = rlData;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewRecommendInterestedPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the view takes no layout parameters from a container and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewRecommendInterestedPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // from it while still returning the item root; adding is left to the step below. When
    // attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.itemview_recommend_interested_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewRecommendInterestedPeopleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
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

      id = R.id.lyLabels;
      LinearLayout lyLabels = ViewBindings.findChildViewById(rootView, id);
      if (lyLabels == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as rlData, so this cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemviewRecommendInterestedPeopleBinding((RelativeLayout) rootView, ivPic,
          ivSelectPic, lyLabels, rlData, tvName);
    }
    // Here id still holds the ID whose lookup returned null. For example, if ivPic and ivSelectPic
    // were found but lyLabels was not, the message names lyLabels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
