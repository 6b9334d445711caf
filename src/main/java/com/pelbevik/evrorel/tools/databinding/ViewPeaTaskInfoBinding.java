/*
 * Holds typed references to the six child views of the view_pea_task_info layout. The layout can
 * only be inflated straight into an existing parent. inflate adds the layout's views to that
 * parent, then bind looks up each required id under it, so the parent becomes the binding's root.
 * A missing id fails the whole bind with a NullPointerException naming that id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewPeaTaskInfoBinding implements ViewBinding {
  /**
   * This is the view given to bind, normally the parent passed to inflate; every bound view sits
   * below it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeButton btnFetch;

  @NonNull
  public final AutoLoadImageView ivType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCurNum;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvType;

  private ViewPeaTaskInfoBinding(@NonNull View rootView, @NonNull ShapeButton btnFetch,
      @NonNull AutoLoadImageView ivType, @NonNull TextView tvContent, @NonNull TextView tvCurNum,
      @NonNull TextView tvReward, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnFetch = btnFetch;
    this.ivType = ivType;
    this.tvContent = tvContent;
    this.tvCurNum = tvCurNum;
    this.tvReward = tvReward;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPeaTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind searches parent
    // itself.
    inflater.inflate(R.layout.view_pea_task_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPeaTaskInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view not
    // found, and later ids are never searched.
    missingId: {
      id = R.id.btnFetch;
      ShapeButton btnFetch = ViewBindings.findChildViewById(rootView, id);
      if (btnFetch == null) {
        break missingId;
      }

      id = R.id.ivType;
      AutoLoadImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCurNum;
      TextView tvCurNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCurNum == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ViewPeaTaskInfoBinding(rootView, btnFetch, ivType, tvContent, tvCurNum, tvReward,
          tvType);
    }
    // For example, if ivType is absent, getResourceName gives a name like package:id/ivType, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
