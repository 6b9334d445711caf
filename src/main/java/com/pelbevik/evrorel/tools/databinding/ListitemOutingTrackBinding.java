/*
 * Binds one outing-track list row. It inflates listitem_outing_track, finds six required children
 * by id and keeps them in final fields beside the RelativeLayout root. Both inflate overloads end
 * in bind, and bind can also be called on a view that is already inflated. A missing child stops
 * the binding with a NullPointerException naming its id, so an instance is only built with every
 * view present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemOutingTrackBinding implements ViewBinding {
  /**
   * Root of the inflated row, reached from outside only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageFilterView ivTrackPic;

  @NonNull
  public final LinearLayout llTracData;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvHisNum;

  @NonNull
  public final TextView tvOutingTrackName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after all six lookups succeed, which is what lets every field keep its
   * non-null annotation.
   */
  private ListitemOutingTrackBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageFilterView ivTrackPic, @NonNull LinearLayout llTracData,
      @NonNull TextView tvDistance, @NonNull TextView tvHisNum,
      @NonNull TextView tvOutingTrackName, @NonNull TextView tvTime) {
    this.rootLayout = rootLayout;
    this.ivTrackPic = ivTrackPic;
    this.llTracData = llTracData;
    this.tvDistance = tvDistance;
    this.tvHisNum = tvHisNum;
    this.tvOutingTrackName = tvOutingTrackName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, nothing is attached and the root's layout parameters have no container to be
   * resolved against.
   */
  @NonNull
  public static ListitemOutingTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters.
   * Adding the view is done below and only on request, which needs a non-null parent.
   */
  @NonNull
  public static ListitemOutingTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_outing_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup so that a break leaves it on the failing view. For example, if
   * tvHisNum is absent, ivTrackPic, llTracData and tvDistance are found, the break leaves id at
   * R.id.tvHisNum, and the exception names that resource.
   */
  @NonNull
  public static ListitemOutingTrackBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ivTrackPic;
      ImageFilterView ivTrackPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPic == null) {
        break missingId;
      }

      id = R.id.llTracData;
      LinearLayout llTracData = ViewBindings.findChildViewById(rootView, id);
      if (llTracData == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvHisNum;
      TextView tvHisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisNum == null) {
        break missingId;
      }

      id = R.id.tvOutingTrackName;
      TextView tvOutingTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTrackName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other type fails here with
      // ClassCastException.
      return new ListitemOutingTrackBinding((RelativeLayout) rootView, ivTrackPic, llTracData,
          tvDistance, tvHisNum, tvOutingTrackName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
