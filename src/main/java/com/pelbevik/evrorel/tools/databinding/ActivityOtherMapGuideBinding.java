/*
 * Binds the views of the activity_other_map_guide layout, whose root is a RelativeLayout, into one
 * object. The views form three parallel groups, each a LinearLayout container with an ImageView
 * and a TextView, plus the from_lay container. inflate builds the tree and hands it to bind, which
 * fetches all ten views by id and returns a binding only if every one exists.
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

public final class ActivityOtherMapGuideBinding implements ViewBinding {
  /**
   * The exact view passed to bind, kept under its RelativeLayout type and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout fromLay;

  @NonNull
  public final ImageView ivAutonavi;

  @NonNull
  public final ImageView ivBaidu;

  @NonNull
  public final ImageView ivTencent;

  @NonNull
  public final LinearLayout llAutonavi;

  @NonNull
  public final LinearLayout llBaidu;

  @NonNull
  public final LinearLayout llTencent;

  @NonNull
  public final TextView tvAutonavi;

  @NonNull
  public final TextView tvBaidu;

  @NonNull
  public final TextView tvTencent;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private ActivityOtherMapGuideBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout fromLay, @NonNull ImageView ivAutonavi, @NonNull ImageView ivBaidu,
      @NonNull ImageView ivTencent, @NonNull LinearLayout llAutonavi,
      @NonNull LinearLayout llBaidu, @NonNull LinearLayout llTencent,
      @NonNull TextView tvAutonavi, @NonNull TextView tvBaidu, @NonNull TextView tvTencent) {
    this.root = root;
    this.fromLay = fromLay;
    this.ivAutonavi = ivAutonavi;
    this.ivBaidu = ivBaidu;
    this.ivTencent = ivTencent;
    this.llAutonavi = llAutonavi;
    this.llBaidu = llBaidu;
    this.llTencent = llTencent;
    this.tvAutonavi = tvAutonavi;
    this.tvBaidu = tvBaidu;
    this.tvTencent = tvTencent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOtherMapGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherMapGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root itself for bind, while a non-null
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_other_map_guide, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherMapGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first gap. If the second lookup fails, the third onward never run, and
    // the message names that second id, because id was set just before the failing call.
    missingId: {
      id = R.id.from_lay;
      LinearLayout fromLay = ViewBindings.findChildViewById(rootView, id);
      if (fromLay == null) {
        break missingId;
      }

      id = R.id.ivAutonavi;
      ImageView ivAutonavi = ViewBindings.findChildViewById(rootView, id);
      if (ivAutonavi == null) {
        break missingId;
      }

      id = R.id.ivBaidu;
      ImageView ivBaidu = ViewBindings.findChildViewById(rootView, id);
      if (ivBaidu == null) {
        break missingId;
      }

      id = R.id.ivTencent;
      ImageView ivTencent = ViewBindings.findChildViewById(rootView, id);
      if (ivTencent == null) {
        break missingId;
      }

      id = R.id.ll_autonavi;
      LinearLayout llAutonavi = ViewBindings.findChildViewById(rootView, id);
      if (llAutonavi == null) {
        break missingId;
      }

      id = R.id.ll_baidu;
      LinearLayout llBaidu = ViewBindings.findChildViewById(rootView, id);
      if (llBaidu == null) {
        break missingId;
      }

      id = R.id.ll_tencent;
      LinearLayout llTencent = ViewBindings.findChildViewById(rootView, id);
      if (llTencent == null) {
        break missingId;
      }

      id = R.id.tvAutonavi;
      TextView tvAutonavi = ViewBindings.findChildViewById(rootView, id);
      if (tvAutonavi == null) {
        break missingId;
      }

      id = R.id.tvBaidu;
      TextView tvBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvBaidu == null) {
        break missingId;
      }

      id = R.id.tvTencent;
      TextView tvTencent = ViewBindings.findChildViewById(rootView, id);
      if (tvTencent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; a different root type
      // throws ClassCastException.
      return new ActivityOtherMapGuideBinding((RelativeLayout) rootView, fromLay, ivAutonavi,
          ivBaidu, ivTencent, llAutonavi, llBaidu, llTencent, tvAutonavi, tvBaidu, tvTencent);
    }
    // The numeric id is turned into its package:type/entry resource name so the exception says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
