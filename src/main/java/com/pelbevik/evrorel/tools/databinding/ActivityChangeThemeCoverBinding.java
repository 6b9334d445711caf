/*
 * Connects the activity_change_theme_cover layout to typed, final view fields. Either inflate
 * overload builds the tree from the layout resource and passes its root to bind. bind can also be
 * called directly on a tree that already exists. It finds each required child by ID, then hands
 * them all to the private constructor. If any child is absent, no binding is created.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityChangeThemeCoverBinding implements ViewBinding {
  /**
   * Top-level view of the tree; it stays private and is reached only through getRoot, as
   * ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDailyPicture;

  @NonNull
  public final ImageView ivAlbumSelection;

  @NonNull
  public final ImageView ivTakePicture;

  @NonNull
  public final RelativeLayout lyAlbumSelection;

  @NonNull
  public final RelativeLayout lyTakePicture;

  @NonNull
  public final TextView tvAlbumSelection;

  @NonNull
  public final TextView tvBackstageStep;

  @NonNull
  public final TextView tvBackstageStep2;

  @NonNull
  public final TextView tvTakePicture;

  /**
   * Private, so instances come only from bind, after every child has been checked non-null; the
   * arguments are stored as given.
   */
  private ActivityChangeThemeCoverBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDailyPicture, @NonNull ImageView ivAlbumSelection,
      @NonNull ImageView ivTakePicture, @NonNull RelativeLayout lyAlbumSelection,
      @NonNull RelativeLayout lyTakePicture, @NonNull TextView tvAlbumSelection,
      @NonNull TextView tvBackstageStep, @NonNull TextView tvBackstageStep2,
      @NonNull TextView tvTakePicture) {
    this.rootView = rootView;
    this.cbDailyPicture = cbDailyPicture;
    this.ivAlbumSelection = ivAlbumSelection;
    this.ivTakePicture = ivTakePicture;
    this.lyAlbumSelection = lyAlbumSelection;
    this.lyTakePicture = lyTakePicture;
    this.tvAlbumSelection = tvAlbumSelection;
    this.tvBackstageStep = tvBackstageStep;
    this.tvBackstageStep2 = tvBackstageStep2;
    this.tvTakePicture = tvTakePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeThemeCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the new
    // tree is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeThemeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attach to false lets the inflater size the root's layout params
    // for that parent without adding it; attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_theme_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeThemeCoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing ID; for
    // example, if cbDailyPicture and ivAlbumSelection are found but ivTakePicture is not, the
    // remaining six are never searched and id is R.id.ivTakePicture.
    missingId: {
      id = R.id.cbDailyPicture;
      CheckBox cbDailyPicture = ViewBindings.findChildViewById(rootView, id);
      if (cbDailyPicture == null) {
        break missingId;
      }

      id = R.id.ivAlbumSelection;
      ImageView ivAlbumSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumSelection == null) {
        break missingId;
      }

      id = R.id.ivTakePicture;
      ImageView ivTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.lyAlbumSelection;
      RelativeLayout lyAlbumSelection = ViewBindings.findChildViewById(rootView, id);
      if (lyAlbumSelection == null) {
        break missingId;
      }

      id = R.id.lyTakePicture;
      RelativeLayout lyTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (lyTakePicture == null) {
        break missingId;
      }

      id = R.id.tvAlbumSelection;
      TextView tvAlbumSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSelection == null) {
        break missingId;
      }

      id = R.id.tvBackstageStep;
      TextView tvBackstageStep = ViewBindings.findChildViewById(rootView, id);
      if (tvBackstageStep == null) {
        break missingId;
      }

      id = R.id.tvBackstageStep2;
      TextView tvBackstageStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBackstageStep2 == null) {
        break missingId;
      }

      id = R.id.tvTakePicture;
      TextView tvTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePicture == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityChangeThemeCoverBinding((LinearLayout) rootView, cbDailyPicture,
          ivAlbumSelection, ivTakePicture, lyAlbumSelection, lyTakePicture, tvAlbumSelection,
          tvBackstageStep, tvBackstageStep2, tvTakePicture);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
