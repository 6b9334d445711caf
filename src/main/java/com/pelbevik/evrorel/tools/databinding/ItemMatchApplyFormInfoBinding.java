/*
 * Binds a LinearLayout row holding three TextViews (title, tips and item), an ImageView and a
 * ShapeLinearLayout, each as a final field. The two inflate overloads create the layout and pass
 * its root to bind. bind resolves all five children by id before building the binding, so no field
 * can be null after it returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;

/**
 * <p>@Description:约赛填报页面报名表单信息布局绑定类</p>
 * <p>对应布局R.layout.item_match_apply_form_info</p>
 * @ClassName com.pelbevik.evrorel.tools.databinding.ItemMatchApplyFormInfoBinding
 */
public final class ItemMatchApplyFormInfoBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, typed as LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ShapeLinearLayout llItem;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ItemMatchApplyFormInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight,
      @NonNull ShapeLinearLayout llItem, @NonNull TextView tvItem, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.llItem = llItem;
    this.tvItem = tvItem;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchApplyFormInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not applied against a container and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchApplyFormInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this row's root and can be bound;
    // attaching, when requested, is done by addView right after.
    View root = inflater.inflate(R.layout.item_match_apply_form_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchApplyFormInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llItem;
      // The result is typed as ShapeLinearLayout; a view of another class under this id would fail
      // the assignment with ClassCastException.
      ShapeLinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only once ivRight, llItem, tvItem, tvTips and tvTitle are all non-null.
      return new ItemMatchApplyFormInfoBinding((LinearLayout) rootView, ivRight, llItem, tvItem,
          tvTips, tvTitle);
    }
    // For example, a root lacking tvTips breaks at the fourth lookup, id stays R.id.tvTips, and
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
