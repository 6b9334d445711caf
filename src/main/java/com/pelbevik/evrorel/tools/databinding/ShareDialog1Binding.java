/*
 * Binds the share_dialog1 layout to typed references for an ImageView, two RecyclerViews, a
 * TextView and a plain View under a RelativeLayout root. inflate creates the view tree and hands
 * it to bind. bind resolves the five ids in field order and constructs the binding only if all of
 * them are found; otherwise it throws with the resource name of the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ShareDialog1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvBasicShare;

  @NonNull
  public final RecyclerView rvExtraShare;

  @NonNull
  public final TextView tvMore;

  /**
   * Declared as a plain View, so bind accepts any view class under R.id.vline.
   */
  @NonNull
  public final View vline;

  private ShareDialog1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvBasicShare, @NonNull RecyclerView rvExtraShare,
      @NonNull TextView tvMore, @NonNull View vline) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvBasicShare = rvBasicShare;
    this.rvExtraShare = rvExtraShare;
    this.tvMore = tvMore;
    this.vline = vline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses the parent only for the root's layout params. The
    // addView below does the attaching and throws a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.share_dialog1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialog1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvBasicShare;
      RecyclerView rvBasicShare = ViewBindings.findChildViewById(rootView, id);
      if (rvBasicShare == null) {
        break missingId;
      }

      id = R.id.rvExtraShare;
      RecyclerView rvExtraShare = ViewBindings.findChildViewById(rootView, id);
      if (rvExtraShare == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, which throws ClassCastException for any other
      // root type.
      return new ShareDialog1Binding((RelativeLayout) rootView, ivClose, rvBasicShare, rvExtraShare,
          tvMore, vline);
    }
    // If rvBasicShare and tvMore were both missing, only R.id.rvBasicShare is reported, because
    // the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
