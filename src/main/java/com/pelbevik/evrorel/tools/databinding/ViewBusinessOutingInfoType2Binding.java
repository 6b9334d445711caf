/*
 * Gives typed access to the RelativeLayout root and four child views of one inflated layout.
 * inflate creates a new root, optionally adds it to parent, and passes it to bind. bind finds each
 * child by id and builds the binding only when all four exist; otherwise it throws with the name
 * of the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewBusinessOutingInfoType2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView aivPic;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvTitle;

  private ViewBusinessOutingInfoType2Binding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView aivPic, @NonNull TextView tvBriefInfo, @NonNull TextView tvReward,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aivPic = aivPic;
    this.tvBriefInfo = tvBriefInfo;
    this.tvReward = tvReward;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessOutingInfoType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessOutingInfoType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the result is always the new root;
    // attaching happens just below.
    View root = inflater.inflate(R.layout.view_business_outing_info_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessOutingInfoType2Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in field order, and the first null ends the block with id still set to that
    // view's id.
    missingId: {
      id = R.id.aivPic;
      AutoLoadImageView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be the RelativeLayout from this layout, or the cast throws
      // ClassCastException.
      return new ViewBusinessOutingInfoType2Binding((RelativeLayout) rootView, aivPic, tvBriefInfo,
          tvReward, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
