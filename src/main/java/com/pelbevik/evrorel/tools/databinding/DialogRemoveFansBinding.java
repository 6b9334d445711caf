/*
 * Gives typed access to the dialog_remove_fans layout: two TextView buttons, a
 * CircleAvatarImageView, two containers, title and description texts, and a divider View. inflate
 * passes the inflated root to bind, which finds each child by id and calls the private
 * constructor. rlSportSummary is the one field not found by id: it is the root cast to
 * RelativeLayout. As a result, rlSportSummary and getRoot() return the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class DialogRemoveFansBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final CircleAvatarImageView ivPhoto;

  @NonNull
  public final LinearLayout lyButtons;

  @NonNull
  public final RelativeLayout lyTable;

  /**
   * Same object as rootView. bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout rlSportSummary;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vButtonTopLine;

  private DialogRemoveFansBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnRemove, @NonNull CircleAvatarImageView ivPhoto,
      @NonNull LinearLayout lyButtons, @NonNull RelativeLayout lyTable,
      @NonNull RelativeLayout rlSportSummary, @NonNull TextView tvDescribe,
      @NonNull TextView tvTitle, @NonNull View vButtonTopLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.ivPhoto = ivPhoto;
    this.lyButtons = lyButtons;
    this.lyTable = lyTable;
    this.rlSportSummary = rlSportSummary;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
    this.vButtonTopLine = vButtonTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value the layout root, which bind requires. Manual
    // attachment below throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_remove_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveFansBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      LinearLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.lyTable;
      RelativeLayout lyTable = ViewBindings.findChildViewById(rootView, id);
      if (lyTable == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself fills this slot. If the root is not
      // a RelativeLayout, this throws ClassCastException before tvDescribe is looked up.
      RelativeLayout rlSportSummary = (RelativeLayout) rootView;

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vButtonTopLine;
      View vButtonTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonTopLine == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. Both casts yield the same instance that
      // rlSportSummary holds.
      return new DialogRemoveFansBinding((RelativeLayout) rootView, btnCancel, btnRemove, ivPhoto,
          lyButtons, lyTable, rlSportSummary, tvDescribe, tvTitle, vButtonTopLine);
    }
    // Resolves the failing id to its resource name, so the message shows a readable identifier
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
