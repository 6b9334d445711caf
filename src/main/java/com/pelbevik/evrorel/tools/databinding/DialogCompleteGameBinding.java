/*
 * Binds the views of the dialog_complete_game layout, whose root is a LinearLayout, to typed final
 * fields. Callers either inflate, which creates the tree and then binds it, or call bind on a tree
 * they already have. bind requires every listed child to be present and throws a
 * NullPointerException with the resource name of the first one missing. Instances keep only these
 * view references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogCompleteGameBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which is also the type that bind casts the root to and getRoot returns.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView ivMedalPic;

  @NonNull
  public final FrameLayout lyShare;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvNetResult;

  /**
   * Private, so every instance comes from bind with all child references already checked as
   * non-null.
   */
  private DialogCompleteGameBinding(@NonNull LinearLayout rootLayout, @NonNull Button btnClose,
      @NonNull Button btnShare, @NonNull ImageView ivMedalPic, @NonNull FrameLayout lyShare,
      @NonNull TextView tvGameName, @NonNull TextView tvGroupName, @NonNull TextView tvNetResult) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.btnShare = btnShare;
    this.ivMedalPic = ivMedalPic;
    this.lyShare = lyShare;
    this.tvGameName = tvGameName;
    this.tvGroupName = tvGroupName;
    this.tvNetResult = tvNetResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Uses no parent, so the root's XML layout attributes yield no layout params.
   */
  @NonNull
  public static DialogCompleteGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, a null parent leads to a NullPointerException at addView.
   */
  @NonNull
  public static DialogCompleteGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added manually rather than through inflate's attach flag, so the returned view
    // is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_complete_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteGameBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // Leaving this block by break is the only way to reach the throw below, since a full match
    // returns from inside it.
    missingId: {
      // Lookups run in declaration order, so with btnShare and tvNetResult both missing, only
      // btnShare is reported.
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivMedalPic;
      ImageView ivMedalPic = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalPic == null) {
        break missingId;
      }

      id = R.id.lyShare;
      FrameLayout lyShare = ViewBindings.findChildViewById(rootView, id);
      if (lyShare == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvNetResult;
      TextView tvNetResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNetResult == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout root has another
      // type.
      return new DialogCompleteGameBinding((LinearLayout) rootView, btnClose, btnShare, ivMedalPic,
          lyShare, tvGameName, tvGroupName, tvNetResult);
    }
    // Turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
