/*
 * Wraps the activity_perfect_account_information layout in a holder for the account form: a
 * nickname field, an avatar image, a sex choice made of a radio group with two buttons, and the
 * rows and tip labels around them. Callers reach it through either inflate overload, which
 * inflates the layout and passes its root to bind, or by calling bind on a root they inflated
 * themselves. bind resolves all eleven child views by id, in the order the fields are declared,
 * and only builds the holder once every lookup has succeeded. Its fields are final and public, so
 * they stay fixed to the same views for the holder's whole life.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ActivityPerfectAccountInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final CircleAvatarImageView ivPicture;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final LinearLayout llPicture;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbWoman;

  @NonNull
  public final RadioGroup rgContainer;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvTipNickName;

  @NonNull
  public final TextView tvTipSex;

  /**
   * Takes the views exactly as bind found them; this constructor is private, so it cannot be
   * reached with unchecked views from outside.
   */
  private ActivityPerfectAccountInformationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNickName, @NonNull CircleAvatarImageView ivPicture,
      @NonNull LinearLayout llNickName, @NonNull LinearLayout llPicture,
      @NonNull LinearLayout llSex, @NonNull RadioButton rbMale, @NonNull RadioButton rbWoman,
      @NonNull RadioGroup rgContainer, @NonNull TextView tvPicture, @NonNull TextView tvTipNickName,
      @NonNull TextView tvTipSex) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.ivPicture = ivPicture;
    this.llNickName = llNickName;
    this.llPicture = llPicture;
    this.llSex = llSex;
    this.rbMale = rbMale;
    this.rbWoman = rbWoman;
    this.rgContainer = rgContainer;
    this.tvPicture = tvPicture;
    this.tvTipNickName = tvTipNickName;
    this.tvTipSex = tvTipSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfectAccountInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything; the caller must add getRoot to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfectAccountInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so it returns the layout root that bind
    // casts to LinearLayout; attaching, when requested, is done separately below.
    View root = inflater.inflate(R.layout.activity_perfect_account_information, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfectAccountInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so after a break id names the view that was
    // missing. If rbWoman is absent, for example, the first six lookups succeed, the block is left
    // with id set to R.id.rbWoman, and tvPicture, tvTipNickName and tvTipSex are never looked up.
    missingId: {
      id = R.id.etNickName;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      // The view found under this id is returned as CircleAvatarImageView, so the layout must
      // declare that type or a subclass for this assignment to hold.
      CircleAvatarImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.llNickName;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.llPicture;
      LinearLayout llPicture = ViewBindings.findChildViewById(rootView, id);
      if (llPicture == null) {
        break missingId;
      }

      id = R.id.llSex;
      LinearLayout llSex = ViewBindings.findChildViewById(rootView, id);
      if (llSex == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rbWoman;
      RadioButton rbWoman = ViewBindings.findChildViewById(rootView, id);
      if (rbWoman == null) {
        break missingId;
      }

      id = R.id.rgContainer;
      RadioGroup rgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rgContainer == null) {
        break missingId;
      }

      id = R.id.tvPicture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tvTipNickName;
      TextView tvTipNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvTipNickName == null) {
        break missingId;
      }

      id = R.id.tvTipSex;
      TextView tvTipSex = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSex == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new ActivityPerfectAccountInformationBinding((LinearLayout) rootView, etNickName,
          ivPicture, llNickName, llPicture, llSex, rbMale, rbWoman, rgContainer, tvPicture,
          tvTipNickName, tvTipSex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
