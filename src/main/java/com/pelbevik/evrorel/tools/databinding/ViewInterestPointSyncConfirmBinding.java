/*
 * Binds the view_interest_point_sync_confirm layout: two TextView buttons, a title TextView and a
 * plain View named mid. inflate adds the layout's views directly into the given parent and then
 * binds that parent, so the returned binding's root is the caller's container. bind fails fast
 * with the name of the first of the four ids it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInterestPointSyncConfirmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View mid;

  @NonNull
  public final TextView tvTitle;

  private ViewInterestPointSyncConfirmBinding(@NonNull View rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull View mid,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.mid = mid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestPointSyncConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views are attached into parent and then bound from it; a null
    // parent throws here before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_interest_point_sync_confirm, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInterestPointSyncConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order btnCancel, btnOk, mid, tvTitle, and id always holds the one
    // currently being looked up, so the message names the first id that failed.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.mid;
      View mid = ViewBindings.findChildViewById(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is stored without a cast, since the caller's parent can be any kind of View.
      return new ViewInterestPointSyncConfirmBinding(rootView, btnCancel, btnOk, mid, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
