/*
 * Binds the activity_inter_phone_channel_set layout, whose root is a ConstraintLayout, to three
 * ShapeConstraintLayout containers and five TextViews. The inflate overloads create the tree and
 * pass its root to bind. bind checks all eight ids in declaration order, then either returns an
 * instance or throws naming the first one it could not find. getRoot() returns the root as a
 * ConstraintLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout;

public final class ActivityInterPhoneChannelSetBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root is a plain ConstraintLayout, and bind casts the passed view
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from a generic lookup. If the layout declares a different class for
   * clReceiveSubSonic, bind throws ClassCastException at this assignment.
   */
  @NonNull
  public final ShapeConstraintLayout clReceiveSubSonic;

  @NonNull
  public final ShapeConstraintLayout clSendSubSonic;

  @NonNull
  public final ShapeConstraintLayout clToneBand;

  @NonNull
  public final TextView tvReceiveRate;

  @NonNull
  public final TextView tvReceiveSubSonic;

  @NonNull
  public final TextView tvSendRate;

  @NonNull
  public final TextView tvSendSubSonic;

  @NonNull
  public final TextView tvToneBand;

  /**
   * Private, so bind is the only creator and all eight views are known non-null. The parameter
   * order must match the argument order in bind.
   */
  private ActivityInterPhoneChannelSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clReceiveSubSonic,
      @NonNull ShapeConstraintLayout clSendSubSonic, @NonNull ShapeConstraintLayout clToneBand,
      @NonNull TextView tvReceiveRate, @NonNull TextView tvReceiveSubSonic,
      @NonNull TextView tvSendRate, @NonNull TextView tvSendSubSonic, @NonNull TextView tvToneBand) {
    this.rootView = rootView;
    this.clReceiveSubSonic = clReceiveSubSonic;
    this.clSendSubSonic = clSendSubSonic;
    this.clToneBand = clToneBand;
    this.tvReceiveRate = tvReceiveRate;
    this.tvReceiveSubSonic = tvReceiveSubSonic;
    this.tvSendRate = tvSendRate;
    this.tvSendSubSonic = tvSendSubSonic;
    this.tvToneBand = tvToneBand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterPhoneChannelSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterPhoneChannelSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent. Attaching is left to the
    // explicit addView.
    View root = inflater.inflate(R.layout.activity_inter_phone_channel_set, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterPhoneChannelSetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Example: if tvSendRate is absent, the three containers plus tvReceiveRate and
    // tvReceiveSubSonic are found, and the block exits with id = R.id.tvSendRate. tvSendSubSonic
    // and tvToneBand are not checked, so only tvSendRate is reported.
    missingId: {
      id = R.id.clReceiveSubSonic;
      ShapeConstraintLayout clReceiveSubSonic = ViewBindings.findChildViewById(rootView, id);
      if (clReceiveSubSonic == null) {
        break missingId;
      }

      id = R.id.clSendSubSonic;
      ShapeConstraintLayout clSendSubSonic = ViewBindings.findChildViewById(rootView, id);
      if (clSendSubSonic == null) {
        break missingId;
      }

      id = R.id.clToneBand;
      ShapeConstraintLayout clToneBand = ViewBindings.findChildViewById(rootView, id);
      if (clToneBand == null) {
        break missingId;
      }

      id = R.id.tvReceiveRate;
      TextView tvReceiveRate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveRate == null) {
        break missingId;
      }

      id = R.id.tvReceiveSubSonic;
      TextView tvReceiveSubSonic = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSubSonic == null) {
        break missingId;
      }

      id = R.id.tvSendRate;
      TextView tvSendRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSendRate == null) {
        break missingId;
      }

      id = R.id.tvSendSubSonic;
      TextView tvSendSubSonic = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSubSonic == null) {
        break missingId;
      }

      id = R.id.tvToneBand;
      TextView tvToneBand = ViewBindings.findChildViewById(rootView, id);
      if (tvToneBand == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeed. A root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ActivityInterPhoneChannelSetBinding((ConstraintLayout) rootView,
          clReceiveSubSonic, clSendSubSonic, clToneBand, tvReceiveRate, tvReceiveSubSonic,
          tvSendRate, tvSendSubSonic, tvToneBand);
    }
    // id still holds the failing lookup, and getResourceName turns it into a package:type/entry
    // string, for example ending in id/tvSendRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
