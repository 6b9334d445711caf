/*
 * Binds map_return_and_notice_view into a caller's parent, exposing an ImageView btnReturn and a
 * MapNoticeView vMapNotice. inflate adds the content to parent and binds parent, so getRoot
 * returns that parent; bind checks btnReturn first, then vMapNotice, and throws for the first one
 * missing.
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
import com.pelbevik.evrorel.tools.ui.views.MapNoticeView;

public final class MapReturnAndNoticeViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView btnReturn;

  @NonNull
  public final MapNoticeView vMapNotice;

  private MapReturnAndNoticeViewBinding(@NonNull View root, @NonNull ImageView btnReturn,
      @NonNull MapNoticeView vMapNotice) {
    this.root = root;
    this.btnReturn = btnReturn;
    this.vMapNotice = vMapNotice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MapReturnAndNoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a named NullPointerException because the inflation below needs a parent to attach
    // to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent; the returned view is not kept, since parent itself
    // is bound next.
    inflater.inflate(R.layout.map_return_and_notice_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MapReturnAndNoticeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnReturn;
      ImageView btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.vMapNotice;
      MapNoticeView vMapNotice = ViewBindings.findChildViewById(rootView, id);
      if (vMapNotice == null) {
        break missingId;
      }

      return new MapReturnAndNoticeViewBinding(rootView, btnReturn, vMapNotice);
    }
    // Only one name can appear per failure; if both views are missing, the message names
    // btnReturn, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
