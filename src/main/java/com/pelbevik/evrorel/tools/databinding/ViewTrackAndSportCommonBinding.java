/*
 * Holds typed references to the views of the view_track_and_sport_common layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate overloads or pass
 * an already inflated root to bind. Both paths end in bind, which finds each required child by its
 * id and passes them all to the private constructor. If any lookup comes back null, bind throws a
 * NullPointerException naming that resource, so removing or renaming one of these ids in the
 * layout fails as soon as the view is bound. Every reference is final and set once, and the
 * binding holds no other state.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewTrackAndSportCommonBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it is given to LinearLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv21;

  @NonNull
  public final ImageView iv31;

  @NonNull
  public final ImageView iv41;

  @NonNull
  public final ImageView iv51;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivOriginalAuthor;

  /**
   * Typed as CircleAvatarImageView, so the view under this id in the layout must be that class, or
   * the cast into bind's local fails.
   */
  @NonNull
  public final CircleAvatarImageView ivPic;

  /**
   * ly1 to ly5 are RelativeLayouts; like every other field they are required, and bind fails if
   * any one is absent.
   */
  @NonNull
  public final RelativeLayout ly1;

  @NonNull
  public final RelativeLayout ly2;

  @NonNull
  public final RelativeLayout ly3;

  @NonNull
  public final RelativeLayout ly4;

  @NonNull
  public final RelativeLayout ly5;

  /**
   * Unlike its TextView neighbours this one is an AutofitTextView, so the layout must declare that
   * widget under this id.
   */
  @NonNull
  public final AutofitTextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv21;

  @NonNull
  public final TextView tv23;

  @NonNull
  public final TextView tv31;

  @NonNull
  public final TextView tv32;

  @NonNull
  public final TextView tv33;

  @NonNull
  public final TextView tv41;

  @NonNull
  public final TextView tv42;

  @NonNull
  public final TextView tv43;

  @NonNull
  public final TextView tv51;

  @NonNull
  public final TextView tv52;

  @NonNull
  public final TextView tv53;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so bind is the only way to build an instance; it only stores its arguments and checks
   * nothing, relying on bind having already rejected null views.
   */
  private ViewTrackAndSportCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv21,
      @NonNull ImageView iv31, @NonNull ImageView iv41, @NonNull ImageView iv51,
      @NonNull ImageView ivLabel, @NonNull ImageView ivOriginalAuthor,
      @NonNull CircleAvatarImageView ivPic, @NonNull RelativeLayout ly1, @NonNull RelativeLayout ly2,
      @NonNull RelativeLayout ly3, @NonNull RelativeLayout ly4, @NonNull RelativeLayout ly5,
      @NonNull AutofitTextView tv11, @NonNull TextView tv12, @NonNull TextView tv21,
      @NonNull TextView tv23, @NonNull TextView tv31, @NonNull TextView tv32,
      @NonNull TextView tv33, @NonNull TextView tv41, @NonNull TextView tv42,
      @NonNull TextView tv43, @NonNull TextView tv51, @NonNull TextView tv52,
      @NonNull TextView tv53, @NonNull TextView tvLabel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.iv21 = iv21;
    this.iv31 = iv31;
    this.iv41 = iv41;
    this.iv51 = iv51;
    this.ivLabel = ivLabel;
    this.ivOriginalAuthor = ivOriginalAuthor;
    this.ivPic = ivPic;
    this.ly1 = ly1;
    this.ly2 = ly2;
    this.ly3 = ly3;
    this.ly4 = ly4;
    this.ly5 = ly5;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv21 = tv21;
    this.tv23 = tv23;
    this.tv31 = tv31;
    this.tv32 = tv32;
    this.tv33 = tv33;
    this.tv41 = tv41;
    this.tv42 = tv42;
    this.tv43 = tv43;
    this.tv51 = tv51;
    this.tv52 = tv52;
    this.tv53 = tv53;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout parameters declared on the root in the XML are not
   * applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ViewTrackAndSportCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters for the root; when attachToParent is true,
   * parent must be non-null, or addView below throws.
   */
  @NonNull
  public static ViewTrackAndSportCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view itself, so the returned View
    // is the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_track_and_sport_common, parent, false);
    // Attaching is done by hand after inflation so the same root can then go to bind either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root that already contains the layout's views, for example one inflated elsewhere, and
   * is also the last step of both inflate overloads.
   */
  @NonNull
  public static ViewTrackAndSportCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned just before each lookup, so when a lookup fails and the labeled block is
    // left, id still holds the resource that was missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if both iv21 and tvName were
      // absent, only iv21 would be named in the exception.
      id = R.id.iv21;
      ImageView iv21 = ViewBindings.findChildViewById(rootView, id);
      if (iv21 == null) {
        break missingId;
      }

      id = R.id.iv31;
      ImageView iv31 = ViewBindings.findChildViewById(rootView, id);
      if (iv31 == null) {
        break missingId;
      }

      id = R.id.iv41;
      ImageView iv41 = ViewBindings.findChildViewById(rootView, id);
      if (iv41 == null) {
        break missingId;
      }

      id = R.id.iv51;
      ImageView iv51 = ViewBindings.findChildViewById(rootView, id);
      if (iv51 == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivOriginalAuthor;
      ImageView ivOriginalAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalAuthor == null) {
        break missingId;
      }

      // findChildViewById searches below rootView for this id and returns null when nothing
      // matches, which is what triggers the break.
      id = R.id.ivPic;
      CircleAvatarImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ly1;
      RelativeLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      id = R.id.ly2;
      RelativeLayout ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
        break missingId;
      }

      id = R.id.ly3;
      RelativeLayout ly3 = ViewBindings.findChildViewById(rootView, id);
      if (ly3 == null) {
        break missingId;
      }

      id = R.id.ly4;
      RelativeLayout ly4 = ViewBindings.findChildViewById(rootView, id);
      if (ly4 == null) {
        break missingId;
      }

      id = R.id.ly5;
      RelativeLayout ly5 = ViewBindings.findChildViewById(rootView, id);
      if (ly5 == null) {
        break missingId;
      }

      id = R.id.tv11;
      AutofitTextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv21;
      TextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv23;
      TextView tv23 = ViewBindings.findChildViewById(rootView, id);
      if (tv23 == null) {
        break missingId;
      }

      id = R.id.tv31;
      TextView tv31 = ViewBindings.findChildViewById(rootView, id);
      if (tv31 == null) {
        break missingId;
      }

      id = R.id.tv32;
      TextView tv32 = ViewBindings.findChildViewById(rootView, id);
      if (tv32 == null) {
        break missingId;
      }

      id = R.id.tv33;
      TextView tv33 = ViewBindings.findChildViewById(rootView, id);
      if (tv33 == null) {
        break missingId;
      }

      id = R.id.tv41;
      TextView tv41 = ViewBindings.findChildViewById(rootView, id);
      if (tv41 == null) {
        break missingId;
      }

      id = R.id.tv42;
      TextView tv42 = ViewBindings.findChildViewById(rootView, id);
      if (tv42 == null) {
        break missingId;
      }

      id = R.id.tv43;
      TextView tv43 = ViewBindings.findChildViewById(rootView, id);
      if (tv43 == null) {
        break missingId;
      }

      id = R.id.tv51;
      TextView tv51 = ViewBindings.findChildViewById(rootView, id);
      if (tv51 == null) {
        break missingId;
      }

      id = R.id.tv52;
      TextView tv52 = ViewBindings.findChildViewById(rootView, id);
      if (tv52 == null) {
        break missingId;
      }

      id = R.id.tv53;
      TextView tv53 = ViewBindings.findChildViewById(rootView, id);
      if (tv53 == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; this is also where the root's cast to
      // LinearLayout happens.
      return new ViewTrackAndSportCommonBinding((LinearLayout) rootView, iv21, iv31, iv41, iv51,
          ivLabel, ivOriginalAuthor, ivPic, ly1, ly2, ly3, ly4, ly5, tv11, tv12, tv21, tv23, tv31,
          tv32, tv33, tv41, tv42, tv43, tv51, tv52, tv53, tvLabel, tvName);
    }
    // Runs only after a break; getResourceName turns the numeric id back into its full resource
    // name for the message, and would itself throw if id named no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException naming the view, so callers catching failures from bind or
    // inflate should expect this type rather than a checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
