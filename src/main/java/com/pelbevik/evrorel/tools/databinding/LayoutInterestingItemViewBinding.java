/*
 * Binds the views of the layout_interesting_item_view layout to typed fields. inflate builds the
 * view tree and hands its root to bind, which looks up each required child by id and passes them
 * to the private constructor only when every one is found. The root is a LinearLayout that also
 * serves as llItemTypePart, so those two fields refer to the same object. Callers get either a
 * fully populated binding or a NullPointerException naming the first id, in lookup order, that
 * could not be found.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class LayoutInterestingItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivItemPic;

  /**
   * Not looked up by id: bind assigns the root view itself here, so changing this field means
   * changing the layout's root.
   */
  @NonNull
  public final LinearLayout llItemTypePart;

  @NonNull
  public final LinearLayout llTrackContainer;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvTrackEmpty;

  @NonNull
  public final TextView tvType1;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final TextView tvType3;

  private LayoutInterestingItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivItemPic, @NonNull LinearLayout llItemTypePart,
      @NonNull LinearLayout llTrackContainer, @NonNull LinearLayout llType,
      @NonNull TextView tvItemName, @NonNull TextView tvTrackEmpty, @NonNull TextView tvType1,
      @NonNull TextView tvType2, @NonNull TextView tvType3) {
    this.rootView = rootView;
    this.ivItemPic = ivItemPic;
    this.llItemTypePart = llItemTypePart;
    this.llTrackContainer = llTrackContainer;
    this.llType = llType;
    this.tvItemName = tvItemName;
    this.tvTrackEmpty = tvTrackEmpty;
    this.tvType1 = tvType1;
    this.tvType2 = tvType2;
    this.tvType3 = tvType3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterestingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterestingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand keeps the inflated root as
    // the value given to bind. Passing parent still lets the root's layout params be built for
    // that parent. When attachToParent is true, parent must be non-null, or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_interesting_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterestingItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block works as an early exit: every failed lookup breaks to the throw below it,
    // and the success path returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.ivItemPic;
      AutoLoadImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; no lookup
      // can fail at this step.
      LinearLayout llItemTypePart = (LinearLayout) rootView;

      id = R.id.llTrackContainer;
      LinearLayout llTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTrackContainer == null) {
        break missingId;
      }

      id = R.id.llType;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvTrackEmpty;
      TextView tvTrackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackEmpty == null) {
        break missingId;
      }

      id = R.id.tvType1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      id = R.id.tvType2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.tvType3;
      TextView tvType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvType3 == null) {
        break missingId;
      }

      return new LayoutInterestingItemViewBinding((LinearLayout) rootView, ivItemPic,
          llItemTypePart, llTrackContainer, llType, tvItemName, tvTrackEmpty, tvType1, tvType2,
          tvType3);
    }
    // id still holds the failed lookup's value. For example, if tvType1 is found but tvType2 is
    // not, the message carries the resource name of R.id.tvType2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
