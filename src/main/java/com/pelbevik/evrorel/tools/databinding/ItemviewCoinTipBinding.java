/*
 * Binds the tip layout, rooted at a PlatformWelfareTip, and exposes its single required child
 * tvLawUrl. inflate builds the tree from R.layout.itemview_coin_tip and passes it to bind. bind
 * finds the child by id or throws NullPointerException naming that id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PlatformWelfareTip;

public final class ItemviewCoinTipBinding implements ViewBinding {
  @NonNull
  private final PlatformWelfareTip rootView;

  @NonNull
  public final TextView tvLawUrl;

  private ItemviewCoinTipBinding(@NonNull PlatformWelfareTip rootView, @NonNull TextView tvLawUrl) {
    this.rootView = rootView;
    this.tvLawUrl = tvLawUrl;
  }

  @Override
  @NonNull
  public PlatformWelfareTip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCoinTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCoinTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned; parent only supplies layout params.
    View root = inflater.inflate(R.layout.itemview_coin_tip, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCoinTipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // With one child the block has one exit besides the return, so id is always R.id.tvLawUrl when
    // the error is built.
    missingId: {
      id = R.id.tvLawUrl;
      TextView tvLawUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvLawUrl == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a PlatformWelfareTip.
      return new ItemviewCoinTipBinding((PlatformWelfareTip) rootView, tvLawUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
