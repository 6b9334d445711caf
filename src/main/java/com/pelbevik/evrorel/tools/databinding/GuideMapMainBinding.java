/*
 * Binds R.layout.guide_map_main, whose RelativeLayout root holds an ImageView ivPic and a TextView
 * tvInfo. Inflation feeds bind, which checks ivPic and then tvInfo in that order. bind reuses the
 * root as vAppNavigation and builds the binding only when both children exist.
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

public final class GuideMapMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvInfo;

  /**
   * Same object as root; bind passes the cast root view for both.
   */
  @NonNull
  public final RelativeLayout vAppNavigation;

  private GuideMapMainBinding(@NonNull RelativeLayout root, @NonNull ImageView ivPic,
      @NonNull TextView tvInfo, @NonNull RelativeLayout vAppNavigation) {
    this.root = root;
    this.ivPic = ivPic;
    this.tvInfo = tvInfo;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideMapMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMapMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root's layout params; attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.guide_map_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMapMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order and stop at the first miss, so the error names one ID. If ivPic is
    // found but tvInfo is not, id still equals R.id.tvInfo when the block is left, and the message
    // names tvInfo.
    missingId: {
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a RelativeLayout.
      RelativeLayout vAppNavigation = (RelativeLayout) rootView;

      return new GuideMapMainBinding((RelativeLayout) rootView, ivPic, tvInfo, vAppNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
