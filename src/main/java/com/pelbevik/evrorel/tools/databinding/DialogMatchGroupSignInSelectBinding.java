/*
 * Turns the dialog_match_group_sign_in_select layout into typed references to its seven named
 * children, each found below the root by id. inflate hands the root to bind, which checks every
 * lookup and throws on the first missing id, as in the map tools binding. Here the root is a
 * RelativeLayout, and none of the fields is the root itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogMatchGroupSignInSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlGroupSignIn;

  @NonNull
  public final RecyclerView rvSignInList;

  /**
   * The lookup assigns into a project button class, so the view with this id must be of that type
   * or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeButton sbSave;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvTip;

  /**
   * Declared as plain View, so any view type under this id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private DialogMatchGroupSignInSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlGroupSignIn, @NonNull RecyclerView rvSignInList,
      @NonNull ShapeButton sbSave, @NonNull TextView tvGroup, @NonNull TextView tvSignIn,
      @NonNull TextView tvTip, @NonNull View vLine) {
    this.rootView = rootView;
    this.rlGroupSignIn = rlGroupSignIn;
    this.rvSignInList = rvSignInList;
    this.sbSave = sbSave;
    this.tvGroup = tvGroup;
    this.tvSignIn = tvSignIn;
    this.tvTip = tvTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchGroupSignInSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchGroupSignInSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_match_group_sign_in_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchGroupSignInSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still naming the missing view; e.g. if
    // tvTip is absent, id equals R.id.tvTip when the block exits.
    missingId: {
      id = R.id.rlGroupSignIn;
      RelativeLayout rlGroupSignIn = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupSignIn == null) {
        break missingId;
      }

      id = R.id.rvSignInList;
      RecyclerView rvSignInList = ViewBindings.findChildViewById(rootView, id);
      if (rvSignInList == null) {
        break missingId;
      }

      id = R.id.sbSave;
      ShapeButton sbSave = ViewBindings.findChildViewById(rootView, id);
      if (sbSave == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Cast to RelativeLayout to match getRoot; ClassCastException if the layout's root is
      // another type.
      return new DialogMatchGroupSignInSelectBinding((RelativeLayout) rootView, rlGroupSignIn,
          rvSignInList, sbSave, tvGroup, tvSignIn, tvTip, vLine);
    }
    // Reached only through a break; converts the recorded id into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
