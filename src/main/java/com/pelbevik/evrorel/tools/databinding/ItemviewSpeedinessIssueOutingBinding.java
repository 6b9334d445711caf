/*
 * Binds itemview_speediness_issue_outing: a RelativeLayout root, an AutoLoadImageView and two
 * TextViews. bind looks for the image first, then the name and then the time, and throws for the
 * first id it cannot find. rlData is the root cast again, so rlData and getRoot() are the same
 * object and no lookup can fail for it.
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

public final class ItemviewSpeedinessIssueOutingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivOutingPic;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvOutingTime;

  private ItemviewSpeedinessIssueOutingBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivOutingPic, @NonNull RelativeLayout rlData,
      @NonNull TextView tvOutingName, @NonNull TextView tvOutingTime) {
    this.rootView = rootView;
    this.ivOutingPic = ivOutingPic;
    this.rlData = rlData;
    this.tvOutingName = tvOutingName;
    this.tvOutingTime = tvOutingTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSpeedinessIssueOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSpeedinessIssueOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind always receives the layout root; passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.itemview_speediness_issue_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSpeedinessIssueOutingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivOutingPic;
      AutoLoadImageView ivOutingPic = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingPic == null) {
        break missingId;
      }

      // This cast runs only after ivOutingPic was found, so a root of the wrong type that also
      // lacks ivOutingPic reports the missing id rather than a ClassCastException.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvOutingTime;
      TextView tvOutingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTime == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts give the same reference, which ends up in
      // both rootView and rlData.
      return new ItemviewSpeedinessIssueOutingBinding((RelativeLayout) rootView, ivOutingPic, rlData,
          tvOutingName, tvOutingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
