/*
 * Binds the dialog_id_card_pic_upload layout, whose root is a LinearLayout, to thirteen typed
 * fields: three AutoLoadImageView views, a plain View, four LinearLayouts, a TitleBar, an
 * AutofitTextView and three TextViews. Callers get an instance from either inflate method, which
 * inflates the layout and passes the root to bind, or by calling bind with a root they already
 * hold. bind looks up the views in a set order and throws at the first one missing. Once it
 * returns, every field holds a non-null view and none can be reassigned.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DialogIdCardPicUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivCardBack;

  @NonNull
  public final AutoLoadImageView ivCardfront;

  @NonNull
  public final AutoLoadImageView ivPicture;

  /**
   * Typed as a plain View, so bind accepts any view class under this id, not one particular
   * widget.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llCardBack;

  @NonNull
  public final LinearLayout llCardfront;

  @NonNull
  public final LinearLayout llDemo;

  @NonNull
  public final LinearLayout llPicture;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AutofitTextView tvCardPicture;

  @NonNull
  public final TextView tvDemo;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvPictureRule;

  /**
   * Arguments arrive in the same order that bind looks them up. Swapping two of the same type,
   * such as two of the three AutoLoadImageView or TextView parameters, would still compile but
   * would bind fields to the wrong views.
   */
  private DialogIdCardPicUploadBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivCardBack, @NonNull AutoLoadImageView ivCardfront,
      @NonNull AutoLoadImageView ivPicture, @NonNull View lineView,
      @NonNull LinearLayout llCardBack, @NonNull LinearLayout llCardfront,
      @NonNull LinearLayout llDemo, @NonNull LinearLayout llPicture, @NonNull TitleBar titleBar,
      @NonNull AutofitTextView tvCardPicture, @NonNull TextView tvDemo, @NonNull TextView tvPicture,
      @NonNull TextView tvPictureRule) {
    this.rootView = rootView;
    this.ivCardBack = ivCardBack;
    this.ivCardfront = ivCardfront;
    this.ivPicture = ivPicture;
    this.lineView = lineView;
    this.llCardBack = llCardBack;
    this.llCardfront = llCardfront;
    this.llDemo = llDemo;
    this.llPicture = llPicture;
    this.titleBar = titleBar;
    this.tvCardPicture = tvCardPicture;
    this.tvDemo = tvDemo;
    this.tvPicture = tvPicture;
    this.tvPictureRule = tvPictureRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdCardPicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdCardPicUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the method attaches with addView
    // itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_id_card_pic_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdCardPicUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view not found. With
    // thirteen lookups in sequence, a layout missing both ivPicture and tvDemo reports only
    // ivPicture, the earlier of the two.
    missingId: {
      id = R.id.ivCardBack;
      AutoLoadImageView ivCardBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBack == null) {
        break missingId;
      }

      id = R.id.ivCardfront;
      AutoLoadImageView ivCardfront = ViewBindings.findChildViewById(rootView, id);
      if (ivCardfront == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      AutoLoadImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.llCardBack;
      LinearLayout llCardBack = ViewBindings.findChildViewById(rootView, id);
      if (llCardBack == null) {
        break missingId;
      }

      id = R.id.llCardfront;
      LinearLayout llCardfront = ViewBindings.findChildViewById(rootView, id);
      if (llCardfront == null) {
        break missingId;
      }

      id = R.id.llDemo;
      LinearLayout llDemo = ViewBindings.findChildViewById(rootView, id);
      if (llDemo == null) {
        break missingId;
      }

      id = R.id.llPicture;
      LinearLayout llPicture = ViewBindings.findChildViewById(rootView, id);
      if (llPicture == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCardPicture;
      AutofitTextView tvCardPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPicture == null) {
        break missingId;
      }

      id = R.id.tvDemo;
      TextView tvDemo = ViewBindings.findChildViewById(rootView, id);
      if (tvDemo == null) {
        break missingId;
      }

      id = R.id.tvPicture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tvPictureRule;
      TextView tvPictureRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureRule == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the root cast needs a LinearLayout
      // at the top of the layout.
      return new DialogIdCardPicUploadBinding((LinearLayout) rootView, ivCardBack, ivCardfront,
          ivPicture, lineView, llCardBack, llCardfront, llDemo, llPicture, titleBar, tvCardPicture,
          tvDemo, tvPicture, tvPictureRule);
    }
    // getResourceName gives the full name of the failing id for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
