/*
 * Wraps one inflated layout so its seven child views can be reached as typed final fields without
 * repeated lookups. inflate adds the layout's views straight into the given parent and then hands
 * that parent to bind, so the parent itself becomes the root. bind can also be called on any view
 * that already holds those children. bind fetches each child by id and either builds the instance
 * through the private constructor or throws if any child is absent, so a returned binding never
 * holds a null field.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewBusinessBriefInfoForOtherUserBinding implements ViewBinding {
  /**
   * Typed as a plain View because inflate passes the caller's parent here rather than a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView aivPic;

  @NonNull
  public final FancyButton btnFound;

  @NonNull
  public final FancyButton btnGoToApply;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvOutingStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vGap;

  private ViewBusinessBriefInfoForOtherUserBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView aivPic, @NonNull FancyButton btnFound,
      @NonNull FancyButton btnGoToApply, @NonNull TextView tvBriefInfo,
      @NonNull TextView tvOutingStatus, @NonNull TextView tvTitle, @NonNull View vGap) {
    this.rootView = rootView;
    this.aivPic = aivPic;
    this.btnFound = btnFound;
    this.btnGoToApply = btnGoToApply;
    this.tvBriefInfo = tvBriefInfo;
    this.tvOutingStatus = tvOutingStatus;
    this.tvTitle = tvTitle;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessBriefInfoForOtherUserBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is checked even though it is annotated non-null, because the inflated views are
    // attached to it and it then serves as the root. A null parent fails here with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the new views to parent, so its return value is ignored
    // and parent is what bind searches.
    inflater.inflate(R.layout.view_business_brief_info_for_other_user, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBusinessBriefInfoForOtherUserBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the first child that was not found.
    missingId: {
      id = R.id.aivPic;
      AutoLoadImageView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.btnFound;
      FancyButton btnFound = ViewBindings.findChildViewById(rootView, id);
      if (btnFound == null) {
        break missingId;
      }

      id = R.id.btnGoToApply;
      FancyButton btnGoToApply = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToApply == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvOutingStatus;
      TextView tvOutingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      return new ViewBusinessBriefInfoForOtherUserBinding(rootView, aivPic, btnFound, btnGoToApply,
          tvBriefInfo, tvOutingStatus, tvTitle, vGap);
    }
    // Example: if aivPic is found but btnFound is not, id still equals R.id.btnFound.
    // getResourceName then turns it into the full package:id/btnFound name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
