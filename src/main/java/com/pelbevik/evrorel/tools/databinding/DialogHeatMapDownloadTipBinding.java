/*
 * Binds the dialog_heat_map_download_tip layout, exposing its background image and description
 * text under a RelativeLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up ivBackground, then tvDescribe, and returns a binding only when both exist; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogHeatMapDownloadTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvDescribe;

  private DialogHeatMapDownloadTipBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivBackground, @NonNull TextView tvDescribe) {
    this.root = root;
    this.ivBackground = ivBackground;
    this.tvDescribe = tvDescribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHeatMapDownloadTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeatMapDownloadTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root rather than parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_heat_map_download_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static DialogHeatMapDownloadTipBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if ivBackground exists but tvDescribe does
    // not, the break leaves id at R.id.tvDescribe and the message names it.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout and throws a ClassCastException for any other root
      // class.
      return new DialogHeatMapDownloadTipBinding((RelativeLayout) rootView, ivBackground,
          tvDescribe);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
