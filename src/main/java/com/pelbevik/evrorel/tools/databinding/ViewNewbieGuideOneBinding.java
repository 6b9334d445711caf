/*
 * Maps the eighteen child views of the view_newbie_guide_one layout, whose root is a
 * RelativeLayout, to public final fields. The inflate overloads create the view tree and then call
 * bind, which looks up every child by ID in the order of its fields. Only after the last lookup
 * succeeds does bind cast the root and call the private constructor, so no partly filled binding
 * can exist. A missing ID ends bind with a NullPointerException that names that ID. A child
 * registered under a known ID with the wrong class ends it with a ClassCastException. Callers
 * holding an already inflated tree can call bind directly.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewNewbieGuideOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView civUserPic;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final FrameLayout flMan;

  @NonNull
  public final FrameLayout flWoman;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMan;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivWoman;

  @NonNull
  public final ShapeRelativeLayout srlContinue;

  @NonNull
  public final ShapeRelativeLayout srlMan;

  @NonNull
  public final ShapeRelativeLayout srlNickName;

  @NonNull
  public final ShapeRelativeLayout srlWoman;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNickNameError;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvUploadPic;

  /**
   * The constructor is private, so every instance comes from bind with all eighteen references
   * already resolved and non-null.
   */
  private ViewNewbieGuideOneBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView civUserPic, @NonNull EditText etNickName,
      @NonNull FrameLayout flMan, @NonNull FrameLayout flWoman, @NonNull ImageView ivEdit,
      @NonNull ImageView ivMan, @NonNull ImageView ivTitle, @NonNull ImageView ivWoman,
      @NonNull ShapeRelativeLayout srlContinue, @NonNull ShapeRelativeLayout srlMan,
      @NonNull ShapeRelativeLayout srlNickName, @NonNull ShapeRelativeLayout srlWoman,
      @NonNull TextView tvDes, @NonNull TextView tvDes1, @NonNull TextView tvNickName,
      @NonNull TextView tvNickNameError, @NonNull TextView tvSex, @NonNull TextView tvUploadPic) {
    this.rootView = rootView;
    this.civUserPic = civUserPic;
    this.etNickName = etNickName;
    this.flMan = flMan;
    this.flWoman = flWoman;
    this.ivEdit = ivEdit;
    this.ivMan = ivMan;
    this.ivTitle = ivTitle;
    this.ivWoman = ivWoman;
    this.srlContinue = srlContinue;
    this.srlMan = srlMan;
    this.srlNickName = srlNickName;
    this.srlWoman = srlWoman;
    this.tvDes = tvDes;
    this.tvDes1 = tvDes1;
    this.tvNickName = tvNickName;
    this.tvNickNameError = tvNickNameError;
    this.tvSex = tvSex;
    this.tvUploadPic = tvUploadPic;
  }

  /**
   * The covariant return type lets callers use the root as a RelativeLayout without casting it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewbieGuideOneBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and false, so the returned root has no parent and no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewbieGuideOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params, never told to attach; when
    // attachToParent is true the root is added below, and bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.view_newbie_guide_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewbieGuideOneBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first failure. If the layout lacked only tvSex,
    // the first sixteen would be found, id would hold R.id.tvSex when the block is left, and
    // tvUploadPic would never be checked.
    missingId: {
      id = R.id.civUserPic;
      // findChildViewById searches beneath rootView and returns null when no view has this ID. The
      // result is cast to the variable's type, so a view of another class under this ID throws
      // ClassCastException rather than producing null.
      CircleAvatarImageView civUserPic = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic == null) {
        break missingId;
      }

      id = R.id.etNickName;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.flMan;
      FrameLayout flMan = ViewBindings.findChildViewById(rootView, id);
      if (flMan == null) {
        break missingId;
      }

      id = R.id.flWoman;
      FrameLayout flWoman = ViewBindings.findChildViewById(rootView, id);
      if (flWoman == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivMan;
      ImageView ivMan = ViewBindings.findChildViewById(rootView, id);
      if (ivMan == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ivWoman;
      ImageView ivWoman = ViewBindings.findChildViewById(rootView, id);
      if (ivWoman == null) {
        break missingId;
      }

      id = R.id.srlContinue;
      ShapeRelativeLayout srlContinue = ViewBindings.findChildViewById(rootView, id);
      if (srlContinue == null) {
        break missingId;
      }

      id = R.id.srlMan;
      ShapeRelativeLayout srlMan = ViewBindings.findChildViewById(rootView, id);
      if (srlMan == null) {
        break missingId;
      }

      id = R.id.srlNickName;
      ShapeRelativeLayout srlNickName = ViewBindings.findChildViewById(rootView, id);
      if (srlNickName == null) {
        break missingId;
      }

      id = R.id.srlWoman;
      ShapeRelativeLayout srlWoman = ViewBindings.findChildViewById(rootView, id);
      if (srlWoman == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvDes1;
      TextView tvDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvNickNameError;
      TextView tvNickNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameError == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvUploadPic;
      TextView tvUploadPic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPic == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eighteen lookups succeed, so a root of
      // another class is reported as ClassCastException, not as a missing view.
      return new ViewNewbieGuideOneBinding((RelativeLayout) rootView, civUserPic, etNickName, flMan,
          flWoman, ivEdit, ivMan, ivTitle, ivWoman, srlContinue, srlMan, srlNickName, srlWoman,
          tvDes, tvDes1, tvNickName, tvNickNameError, tvSex, tvUploadPic);
    }
    // getResourceName turns the failed numeric ID back into its resource name, so the message
    // names the view, e.g. tvSex, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
