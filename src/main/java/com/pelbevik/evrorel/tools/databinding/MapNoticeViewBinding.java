/*
 * Binds map_notice_view into an existing parent: inflate adds the layout's content to parent and
 * binds parent itself, so the root is the caller's ViewGroup. bind finds two ImageViews, a
 * VerticalAutoScrollTextView and a plain View under that root, in that order, and throws for the
 * first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.VerticalAutoScrollTextView;

public final class MapNoticeViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnOpen;

  @NonNull
  public final VerticalAutoScrollTextView tvInfo;

  @NonNull
  public final View vNewNotice;

  private MapNoticeViewBinding(@NonNull View root, @NonNull ImageView btnClose,
      @NonNull ImageView btnOpen, @NonNull VerticalAutoScrollTextView tvInfo,
      @NonNull View vNewNotice) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.tvInfo = tvInfo;
    this.vNewNotice = vNewNotice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MapNoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the NonNull annotation alone does not stop a null parent from
    // arriving.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the content to it, so the following
    // bind searches parent's subtree.
    inflater.inflate(R.layout.map_notice_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MapNoticeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      ImageView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      // The lookup casts to VerticalAutoScrollTextView, so a different view type under this id
      // throws ClassCastException instead of yielding null.
      VerticalAutoScrollTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.vNewNotice;
      View vNewNotice = ViewBindings.findChildViewById(rootView, id);
      if (vNewNotice == null) {
        break missingId;
      }

      // rootView is kept uncast, so the root can be any View.
      return new MapNoticeViewBinding(rootView, btnClose, btnOpen, tvInfo, vNewNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
