/*
 * Holds typed references to the views of the dialog_select_card_type layout: a divider, a cancel
 * text, a tip text and three type options. Both inflate overloads inflate that layout and pass its
 * root to bind. bind looks up each child by ID, throws if one is absent, and builds an immutable
 * binding whose getRoot returns the RelativeLayout root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSelectCardTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only element held as a plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTypeAA;

  @NonNull
  public final TextView tvTypeBusiness;

  @NonNull
  public final TextView tvTypeFree;

  private DialogSelectCardTypeBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull TextView tvCancel, @NonNull TextView tvTip, @NonNull TextView tvTypeAA,
      @NonNull TextView tvTypeBusiness, @NonNull TextView tvTypeFree) {
    this.rootView = rootView;
    this.line = line;
    this.tvCancel = tvCancel;
    this.tvTip = tvTip;
    this.tvTypeAA = tvTypeAA;
    this.tvTypeBusiness = tvTypeBusiness;
    this.tvTypeFree = tvTypeFree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCardTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Uses the same labelled-block pattern as the search dialog binding: id holds the ID being
    // searched, so breaking out reports the first of the six lookups that came back null. For
    // example, the message names R.id.tvTip when line and tvCancel exist but tvTip does not.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTypeAA;
      TextView tvTypeAA = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAA == null) {
        break missingId;
      }

      id = R.id.tvTypeBusiness;
      TextView tvTypeBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeBusiness == null) {
        break missingId;
      }

      id = R.id.tvTypeFree;
      TextView tvTypeFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeFree == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the bound root is another layout
      // type.
      return new DialogSelectCardTypeBinding((RelativeLayout) rootView, line, tvCancel, tvTip,
          tvTypeAA, tvTypeBusiness, tvTypeFree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogSelectCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is done below so that bind receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_select_card_type, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
