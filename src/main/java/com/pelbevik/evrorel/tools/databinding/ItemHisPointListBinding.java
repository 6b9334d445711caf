/*
 * Binds a RelativeLayout-rooted row layout with four required children: a selection ImageView, a
 * LinearLayout container, an AutoLoadImageView and an AutoLinkTextView. bind looks them up by ID
 * in a fixed order and throws a NullPointerException naming the first one that is absent. Only
 * then does it cast the root and build the binding. inflate creates item_his_point_list and
 * funnels it through bind, so any binding returned has all four fields non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemHisPointListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbHisPointSelect;

  /**
   * Maps to the resource ID content_id; the field name is the camel-cased form of that ID.
   */
  @NonNull
  public final LinearLayout contentId;

  @NonNull
  public final AutoLoadImageView ivHisPointListImg;

  @NonNull
  public final AutoLinkTextView tvHisPointName;

  private ItemHisPointListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cbHisPointSelect, @NonNull LinearLayout contentId,
      @NonNull AutoLoadImageView ivHisPointListImg, @NonNull AutoLinkTextView tvHisPointName) {
    this.rootView = rootView;
    this.cbHisPointSelect = cbHisPointSelect;
    this.contentId = contentId;
    this.ivHisPointListImg = ivHisPointListImg;
    this.tvHisPointName = tvHisPointName;
  }

  @NonNull
  public static ItemHisPointListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and a miss breaks out of the block with that value.
    // For example, if cbHisPointSelect and content_id are found but ivHisPointListImg is not, the
    // error names ivHisPointListImg and tvHisPointName is never searched.
    missingId: {
      id = R.id.cbHisPointSelect;
      ImageView cbHisPointSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbHisPointSelect == null) {
        break missingId;
      }

      id = R.id.content_id;
      LinearLayout contentId = ViewBindings.findChildViewById(rootView, id);
      if (contentId == null) {
        break missingId;
      }

      id = R.id.ivHisPointListImg;
      AutoLoadImageView ivHisPointListImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHisPointListImg == null) {
        break missingId;
      }

      id = R.id.tvHisPointName;
      AutoLinkTextView tvHisPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointName == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed. A root that is not a RelativeLayout
      // still fails here with ClassCastException.
      return new ItemHisPointListBinding((RelativeLayout) rootView, cbHisPointSelect, contentId,
          ivHisPointListImg, tvHisPointName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHisPointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHisPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent is used only for layout params. Attachment is
    // done explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_his_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
