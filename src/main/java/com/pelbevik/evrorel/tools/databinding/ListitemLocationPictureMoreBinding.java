/*
 * Binds the listitem_location_picture_more layout, whose root is a RoundAngleFrameLayout, to an
 * object that exposes each child view as a public non-null field. The children include the picture
 * frame, author picture, play and praise icons, description, distance, praise count and user name.
 * inflate() creates the tree from the layout resource and hands it to bind(); bind() can also be
 * called on a tree inflated elsewhere. bind() checks every required child by ID in a fixed order
 * and either returns a complete binding or throws, naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class ListitemLocationPictureMoreBinding implements ViewBinding {
  /**
   * Holds the same object as flLocationPictureMore; both come from casting the view passed to
   * bind().
   */
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final FrameLayout flLocationPic;

  @NonNull
  public final RoundAngleFrameLayout flLocationPictureMore;

  @NonNull
  public final UserPictureView ivAuthor;

  @NonNull
  public final ImageView ivLocationPic;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final LinearLayout lyPraise;

  @NonNull
  public final RelativeLayout rlLocationPic;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLocationPicDistance;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only bind() calls this, after every child lookup has returned a view, so every field can be
   * read without null checks.
   */
  private ListitemLocationPictureMoreBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull FrameLayout flLocationPic, @NonNull RoundAngleFrameLayout flLocationPictureMore,
      @NonNull UserPictureView ivAuthor, @NonNull ImageView ivLocationPic,
      @NonNull ImageView ivPlayBtn, @NonNull ImageView ivPraise, @NonNull LinearLayout lyPraise,
      @NonNull RelativeLayout rlLocationPic, @NonNull TextView tvDesc,
      @NonNull TextView tvLocationPicDistance, @NonNull TextView tvPraiseNum,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.flLocationPic = flLocationPic;
    this.flLocationPictureMore = flLocationPictureMore;
    this.ivAuthor = ivAuthor;
    this.ivLocationPic = ivLocationPic;
    this.ivPlayBtn = ivPlayBtn;
    this.ivPraise = ivPraise;
    this.lyPraise = lyPraise;
    this.rlLocationPic = rlLocationPic;
    this.tvDesc = tvDesc;
    this.tvLocationPicDistance = tvLocationPicDistance;
    this.tvPraiseNum = tvPraiseNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to resolve against,
   * and the view stays detached.
   */
  @NonNull
  public static ListitemLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent. It
    // also keeps inflate's return value the new root, which bind() needs to cast.
    View root = inflater.inflate(R.layout.listitem_location_picture_more, parent, false);
    // Attaching happens after inflation; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLocationPictureMoreBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives the break and identifies which
    // view was missing.
    int id;
    missingId: {
      // If flLocationPic is absent, id already equals R.id.flLocationPic when the break fires, so
      // the error reports flLocationPic and no later child is searched.
      id = R.id.flLocationPic;
      FrameLayout flLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (flLocationPic == null) {
        break missingId;
      }

      // The root doubles as flLocationPictureMore without a lookup; a root of another type throws
      // ClassCastException here instead of reporting a missing ID.
      RoundAngleFrameLayout flLocationPictureMore = (RoundAngleFrameLayout) rootView;

      id = R.id.ivAuthor;
      UserPictureView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.ivLocationPic;
      ImageView ivLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPic == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.ivPraise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.lyPraise;
      LinearLayout lyPraise = ViewBindings.findChildViewById(rootView, id);
      if (lyPraise == null) {
        break missingId;
      }

      id = R.id.rlLocationPic;
      RelativeLayout rlLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationPic == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLocationPicDistance;
      TextView tvLocationPicDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPicDistance == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded; the root is cast a second time for
      // the private rootView field.
      return new ListitemLocationPictureMoreBinding((RoundAngleFrameLayout) rootView, flLocationPic,
          flLocationPictureMore, ivAuthor, ivLocationPic, ivPlayBtn, ivPraise, lyPraise,
          rlLocationPic, tvDesc, tvLocationPicDistance, tvPraiseNum, tvUserName);
    }
    // getResourceName yields package:type/entry, e.g. com.pelbevik.evrorel.tools:id/tvUserName.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a layout without a
    // required child, so callers see it as an NPE thrown from bind().
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
