/*
 * Binds the fragment_offline_entrance_over_layer layout, whose root is a LinearLayout, to 22 typed
 * child views. The views form four numbered sets, each with a tifPart container, an image and
 * name, description and size text; only sets 3 and 4 also carry an ivVip image, and only their
 * names use AutofitTextView. inflate creates the tree and passes its root to bind. bind resolves
 * each id in turn, and an instance is built only once all of them are found. Otherwise bind throws
 * with the first missing id, so callers either get every field non-null or no binding at all.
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
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class FragmentOfflineEntranceOverLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * iv11 through iv14 are plain ImageViews, one per numbered set.
   */
  @NonNull
  public final ImageView iv11;

  @NonNull
  public final ImageView iv12;

  @NonNull
  public final ImageView iv13;

  @NonNull
  public final ImageView iv14;

  /**
   * Sets 1 and 2 have no matching ivVip field, so code that loops over all four sets must skip
   * this image for them.
   */
  @NonNull
  public final ImageView ivVip3;

  @NonNull
  public final ImageView ivVip4;

  /**
   * Typed as RelativeLayout, so bind throws ClassCastException if the layout declares any tifPart
   * id on a view that is not a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout tifPart1;

  @NonNull
  public final RelativeLayout tifPart2;

  @NonNull
  public final RelativeLayout tifPart3;

  @NonNull
  public final RelativeLayout tifPart4;

  @NonNull
  public final TextView tvDescription1;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvDescription3;

  @NonNull
  public final TextView tvDescription4;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  /**
   * tvName3 and tvName4 are AutofitTextView while names 1 and 2 are plain TextView; changing
   * either pair's view class in the layout makes the assignment in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final AutofitTextView tvName3;

  @NonNull
  public final AutofitTextView tvName4;

  /**
   * Size texts follow the same numbering, so index n here belongs with tifPartn, tvNamen and
   * tvDescriptionn.
   */
  @NonNull
  public final TextView tvSize1;

  @NonNull
  public final TextView tvSize2;

  @NonNull
  public final TextView tvSize3;

  @NonNull
  public final TextView tvSize4;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private FragmentOfflineEntranceOverLayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv11, @NonNull ImageView iv12, @NonNull ImageView iv13,
      @NonNull ImageView iv14, @NonNull ImageView ivVip3, @NonNull ImageView ivVip4,
      @NonNull RelativeLayout tifPart1, @NonNull RelativeLayout tifPart2,
      @NonNull RelativeLayout tifPart3, @NonNull RelativeLayout tifPart4,
      @NonNull TextView tvDescription1, @NonNull TextView tvDescription2,
      @NonNull TextView tvDescription3, @NonNull TextView tvDescription4, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull AutofitTextView tvName3,
      @NonNull AutofitTextView tvName4, @NonNull TextView tvSize1, @NonNull TextView tvSize2,
      @NonNull TextView tvSize3, @NonNull TextView tvSize4) {
    this.root = rootView;
    this.iv11 = iv11;
    this.iv12 = iv12;
    this.iv13 = iv13;
    this.iv14 = iv14;
    this.ivVip3 = ivVip3;
    this.ivVip4 = ivVip4;
    this.tifPart1 = tifPart1;
    this.tifPart2 = tifPart2;
    this.tifPart3 = tifPart3;
    this.tifPart4 = tifPart4;
    this.tvDescription1 = tvDescription1;
    this.tvDescription2 = tvDescription2;
    this.tvDescription3 = tvDescription3;
    this.tvDescription4 = tvDescription4;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvSize1 = tvSize1;
    this.tvSize2 = tvSize2;
    this.tvSize3 = tvSize3;
    this.tvSize4 = tvSize4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOfflineEntranceOverLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineEntranceOverLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so addView below does it only on request; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_offline_entrance_over_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineEntranceOverLayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup assigns id before testing for null, so a break leaves id on the first view that
    // is absent, following declaration order from iv11 to tvSize4.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; for
      // example, if both iv12 and tvSize4 are absent, the message names iv12.
      id = R.id.iv11;
      ImageView iv11 = ViewBindings.findChildViewById(rootView, id);
      if (iv11 == null) {
        break missingId;
      }

      id = R.id.iv12;
      ImageView iv12 = ViewBindings.findChildViewById(rootView, id);
      if (iv12 == null) {
        break missingId;
      }

      id = R.id.iv13;
      ImageView iv13 = ViewBindings.findChildViewById(rootView, id);
      if (iv13 == null) {
        break missingId;
      }

      id = R.id.iv14;
      ImageView iv14 = ViewBindings.findChildViewById(rootView, id);
      if (iv14 == null) {
        break missingId;
      }

      id = R.id.ivVip3;
      ImageView ivVip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip3 == null) {
        break missingId;
      }

      id = R.id.ivVip4;
      ImageView ivVip4 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip4 == null) {
        break missingId;
      }

      id = R.id.tifPart1;
      RelativeLayout tifPart1 = ViewBindings.findChildViewById(rootView, id);
      if (tifPart1 == null) {
        break missingId;
      }

      id = R.id.tifPart2;
      RelativeLayout tifPart2 = ViewBindings.findChildViewById(rootView, id);
      if (tifPart2 == null) {
        break missingId;
      }

      id = R.id.tifPart3;
      RelativeLayout tifPart3 = ViewBindings.findChildViewById(rootView, id);
      if (tifPart3 == null) {
        break missingId;
      }

      id = R.id.tifPart4;
      RelativeLayout tifPart4 = ViewBindings.findChildViewById(rootView, id);
      if (tifPart4 == null) {
        break missingId;
      }

      id = R.id.tvDescription1;
      TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tvDescription2;
      TextView tvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription2 == null) {
        break missingId;
      }

      id = R.id.tvDescription3;
      TextView tvDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription3 == null) {
        break missingId;
      }

      id = R.id.tvDescription4;
      TextView tvDescription4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription4 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      // findChildViewById is generic, so the AutofitTextView type is checked only by the cast at
      // this assignment, not by the lookup.
      AutofitTextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvName4;
      AutofitTextView tvName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvName4 == null) {
        break missingId;
      }

      id = R.id.tvSize1;
      TextView tvSize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize1 == null) {
        break missingId;
      }

      id = R.id.tvSize2;
      TextView tvSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize2 == null) {
        break missingId;
      }

      id = R.id.tvSize3;
      TextView tvSize3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize3 == null) {
        break missingId;
      }

      id = R.id.tvSize4;
      TextView tvSize4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize4 == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed. The root cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new FragmentOfflineEntranceOverLayerBinding((LinearLayout) rootView, iv11, iv12, iv13,
          iv14, ivVip3, ivVip4, tifPart1, tifPart2, tifPart3, tifPart4, tvDescription1,
          tvDescription2, tvDescription3, tvDescription4, tvName1, tvName2, tvName3, tvName4,
          tvSize1, tvSize2, tvSize3, tvSize4);
    }
    // id still holds the failing lookup's id here, and getResourceName gives its readable
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
