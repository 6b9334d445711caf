/*
 * Binds a hot tag subject item's picture, auto-link name text and user info header to typed
 * fields. Its layout is inflated straight into a required parent, and that parent itself becomes
 * the binding's root, so the item's views sit directly under the container the caller supplies.
 * bind resolves the three children by id in a fixed order and fails with the name of the first one
 * missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewFoundTypeHotTagSubjectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final AutoLinkTextView tvName;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewFoundTypeHotTagSubjectBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView ivPic, @NonNull AutoLinkTextView tvName,
      @NonNull UserInfoHeadView userInfoPart) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvName = tvName;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeHotTagSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null caller at run time, so this fails fast with a named
    // exception before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. bind then searches parent
    // for them, because no separate layout root is kept.
    inflater.inflate(R.layout.itemview_found_type_hot_tag_subject, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewFoundTypeHotTagSubjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order ivPic, tvName, userInfoPart. A null at any step breaks out with id
    // holding that step's id, and the later steps are skipped.
    missingId: {
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoLinkTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // There is no cast here, so a root of any View type is accepted.
      return new ItemviewFoundTypeHotTagSubjectBinding(rootView, ivPic, tvName, userInfoPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
