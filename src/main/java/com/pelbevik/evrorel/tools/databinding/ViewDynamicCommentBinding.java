/*
 * Binds the view_dynamic_comment layout. It exposes a LinearLayout root plus twelve final fields:
 * a ShapeButton, a CommentTitle, an ImageView, a RelativeLayout, three TextViews and five
 * DynamicCommentItemView slots. inflate creates the root, attaches it only on request, and hands
 * it to bind. bind resolves the twelve ids one at a time in field order and constructs the binding
 * only once every one is found. The five item views are separate numbered fields, not a
 * collection, so callers reach each slot by name.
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
import com.pelbevik.evrorel.tools.list.itemview.DynamicCommentItemView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.CommentTitle;

public final class ViewDynamicCommentBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnCommentNow;

  @NonNull
  public final ImageView ivNoDataTip;

  @NonNull
  public final RelativeLayout rlNoDataTip;

  @NonNull
  public final TextView tvAllTip;

  @NonNull
  public final TextView tvMoreDynamicComment;

  @NonNull
  public final TextView tvNoDataTip;

  @NonNull
  public final CommentTitle vCommentTitle;

  @NonNull
  public final DynamicCommentItemView vDynamicComment1;

  @NonNull
  public final DynamicCommentItemView vDynamicComment2;

  @NonNull
  public final DynamicCommentItemView vDynamicComment3;

  @NonNull
  public final DynamicCommentItemView vDynamicComment4;

  @NonNull
  public final DynamicCommentItemView vDynamicComment5;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ViewDynamicCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnCommentNow, @NonNull ImageView ivNoDataTip,
      @NonNull RelativeLayout rlNoDataTip, @NonNull TextView tvAllTip,
      @NonNull TextView tvMoreDynamicComment, @NonNull TextView tvNoDataTip,
      @NonNull CommentTitle vCommentTitle, @NonNull DynamicCommentItemView vDynamicComment1,
      @NonNull DynamicCommentItemView vDynamicComment2,
      @NonNull DynamicCommentItemView vDynamicComment3,
      @NonNull DynamicCommentItemView vDynamicComment4,
      @NonNull DynamicCommentItemView vDynamicComment5) {
    this.rootView = rootView;
    this.btnCommentNow = btnCommentNow;
    this.ivNoDataTip = ivNoDataTip;
    this.rlNoDataTip = rlNoDataTip;
    this.tvAllTip = tvAllTip;
    this.tvMoreDynamicComment = tvMoreDynamicComment;
    this.tvNoDataTip = tvNoDataTip;
    this.vCommentTitle = vCommentTitle;
    this.vDynamicComment1 = vDynamicComment1;
    this.vDynamicComment2 = vDynamicComment2;
    this.vDynamicComment3 = vDynamicComment3;
    this.vDynamicComment4 = vDynamicComment4;
    this.vDynamicComment5 = vDynamicComment5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater has no parent to build the root's layout params from, so
    // its layout_ attributes are ignored. Whoever adds the view later has to supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than through inflate's own flag. This keeps the return
    // value the layout root, which bind casts to LinearLayout. With true passed to inflate, the
    // result would be parent instead.
    View root = inflater.inflate(R.layout.view_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups follow this field order. When several ids are missing, the message names the
      // earliest one. For example, with btnCommentNow present and both ivNoDataTip and tvAllTip
      // absent, it reports ivNoDataTip.
      id = R.id.btnCommentNow;
      ShapeButton btnCommentNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentNow == null) {
        break missingId;
      }

      id = R.id.ivNoDataTip;
      ImageView ivNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataTip == null) {
        break missingId;
      }

      id = R.id.rlNoDataTip;
      RelativeLayout rlNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDataTip == null) {
        break missingId;
      }

      id = R.id.tvAllTip;
      TextView tvAllTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTip == null) {
        break missingId;
      }

      id = R.id.tvMoreDynamicComment;
      TextView tvMoreDynamicComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDynamicComment == null) {
        break missingId;
      }

      id = R.id.tvNoDataTip;
      TextView tvNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTip == null) {
        break missingId;
      }

      id = R.id.vCommentTitle;
      CommentTitle vCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (vCommentTitle == null) {
        break missingId;
      }

      // The numbered item views are checked in ascending order. If only vDynamicComment4 and
      // vDynamicComment5 are missing, the break happens with id set to R.id.vDynamicComment4.
      id = R.id.vDynamicComment1;
      DynamicCommentItemView vDynamicComment1 = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicComment1 == null) {
        break missingId;
      }

      id = R.id.vDynamicComment2;
      DynamicCommentItemView vDynamicComment2 = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicComment2 == null) {
        break missingId;
      }

      id = R.id.vDynamicComment3;
      DynamicCommentItemView vDynamicComment3 = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicComment3 == null) {
        break missingId;
      }

      id = R.id.vDynamicComment4;
      DynamicCommentItemView vDynamicComment4 = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicComment4 == null) {
        break missingId;
      }

      id = R.id.vDynamicComment5;
      DynamicCommentItemView vDynamicComment5 = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicComment5 == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all twelve lookups succeed. A root of another
      // type throws ClassCastException here, not the missing-view message.
      return new ViewDynamicCommentBinding((LinearLayout) rootView, btnCommentNow, ivNoDataTip,
          rlNoDataTip, tvAllTip, tvMoreDynamicComment, tvNoDataTip, vCommentTitle,
          vDynamicComment1, vDynamicComment2, vDynamicComment3, vDynamicComment4,
          vDynamicComment5);
    }
    // Converts the int id left by the failed step into a readable name of the form
    // package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
