/*
 * Binds the views of the optimum share layout, whose root is a RelativeLayout, into typed fields.
 * The one-argument inflate inflates without a parent. The three-argument form inflates against the
 * parent without attaching, and adds the root afterwards only when asked. bind finds the ten child
 * ids, uses the root itself for rlShareData, then builds the object; the first id not found ends
 * in a NullPointerException naming it.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewSportRecordOptimumShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView civUserPic;

  @NonNull
  public final RoundAngleFrameLayout flPic;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AutoLoadImageView ivPic;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlShareData;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataUnit;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTranscend;

  private ViewSportRecordOptimumShareBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView civUserPic, @NonNull RoundAngleFrameLayout flPic,
      @NonNull ImageView ivLogo, @NonNull AutoLoadImageView ivPic,
      @NonNull RelativeLayout rlShareData, @NonNull TextView tvData, @NonNull TextView tvDataUnit,
      @NonNull TextView tvDescription, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvTranscend) {
    this.rootView = rootView;
    this.civUserPic = civUserPic;
    this.flPic = flPic;
    this.ivLogo = ivLogo;
    this.ivPic = ivPic;
    this.rlShareData = rlShareData;
    this.tvData = tvData;
    this.tvDataUnit = tvDataUnit;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTranscend = tvTranscend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordOptimumShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes are not turned into LayoutParams at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordOptimumShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from parent
    // while leaving attachment to the step below. A true attachToParent therefore needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_sport_record_optimum_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view holding these ids, for example one already inflated elsewhere; it creates no
   * views.
   */
  @NonNull
  public static ViewSportRecordOptimumShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.civUserPic;
      CircleAvatarImageView civUserPic = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic == null) {
        break missingId;
      }

      id = R.id.flPic;
      RoundAngleFrameLayout flPic = ViewBindings.findChildViewById(rootView, id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root doubles as rlShareData. The cast throws ClassCastException if bind gets a view
      // that is not a RelativeLayout, but only after the four lookups above succeed; otherwise the
      // NullPointerException comes first.
      RelativeLayout rlShareData = (RelativeLayout) rootView;

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDataUnit;
      TextView tvDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTranscend;
      TextView tvTranscend = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscend == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object as rlShareData.
      return new ViewSportRecordOptimumShareBinding((RelativeLayout) rootView, civUserPic, flPic,
          ivLogo, ivPic, rlShareData, tvData, tvDataUnit, tvDescription, tvName, tvTime,
          tvTranscend);
    }
    // Reached only through a break, with id holding the first missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
