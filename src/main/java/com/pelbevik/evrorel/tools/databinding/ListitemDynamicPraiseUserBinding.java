/*
 * Binds the praise user item, whose views are inflated straight into a parent supplied by the
 * caller rather than under a root of their own. inflate attaches the inflated content to parent
 * and then binds parent. The binding's root is therefore that parent, and its three fields are
 * found by id under it.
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
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ListitemDynamicPraiseUserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UserPictureView ivUserIcon;

  @NonNull
  public final TextView tvPraiseTime;

  @NonNull
  public final UserNameView vUserName;

  private ListitemDynamicPraiseUserBinding(@NonNull View rootView,
      @NonNull UserPictureView ivUserIcon, @NonNull TextView tvPraiseTime,
      @NonNull UserNameView vUserName) {
    this.rootView = rootView;
    this.ivUserIcon = ivUserIcon;
    this.tvPraiseTime = tvPraiseTime;
    this.vUserName = vUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDynamicPraiseUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails with a NullPointerException named parent before any inflation. This
    // class offers no inflate overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why parent, not a separate inflated
    // root, is passed to bind.
    inflater.inflate(R.layout.listitem_dynamic_praise_user, parent);
    return bind(parent);
  }

  @NonNull
  public static ListitemDynamicPraiseUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view. If tvPraiseTime
      // is absent, the message names tvPraiseTime and vUserName is not searched.
      id = R.id.ivUserIcon;
      UserPictureView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tvPraiseTime;
      TextView tvPraiseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseTime == null) {
        break missingId;
      }

      id = R.id.vUserName;
      UserNameView vUserName = ViewBindings.findChildViewById(rootView, id);
      if (vUserName == null) {
        break missingId;
      }

      return new ListitemDynamicPraiseUserBinding(rootView, ivUserIcon, tvPraiseTime, vUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
