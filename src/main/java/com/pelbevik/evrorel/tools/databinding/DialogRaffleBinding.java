/*
 * Binds the dialog_raffle layout to a RelativeLayout-rooted object holding two ImageViews, a
 * TextView and a LinearLayout. inflate builds the tree and delegates to bind, which looks up the
 * four ids in order and throws on the first one absent, so a returned instance has every field
 * set.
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

public final class DialogRaffleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnCancel;

  /**
   * Declared as TextView, so any TextView subclass at this id, Button included, satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivPublic;

  @NonNull
  public final LinearLayout lyContent;

  private DialogRaffleBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView btnCancel,
      @NonNull TextView btnConfirm, @NonNull ImageView ivPublic, @NonNull LinearLayout lyContent) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivPublic = ivPublic;
    this.lyContent = lyContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogRaffleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_raffle, parent, false);
    // A true attachToParent requires a non-null parent; adding happens after inflation so bind
    // still receives the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaffleBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only lyContent is missing, the first three lookups succeed, id ends as
    // R.id.lyContent, and the exception names that id.
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivPublic;
      ImageView ivPublic = ViewBindings.findChildViewById(rootView, id);
      if (ivPublic == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new DialogRaffleBinding((RelativeLayout) rootView, btnCancel, btnConfirm, ivPublic,
          lyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
