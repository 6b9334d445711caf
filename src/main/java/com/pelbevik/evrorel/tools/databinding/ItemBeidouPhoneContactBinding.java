/*
 * Binds the item_beidou_phone_contact layout, a LinearLayout root holding a nested LinearLayout
 * and three text views. Inflating through either inflate overload or calling bind on an existing
 * view gives the same result. bind resolves the four children by id in a fixed order and builds
 * the binding, or stops at the first absent id and throws with its resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemBeidouPhoneContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child of the layout, separate from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llLinePart;

  @NonNull
  public final TextView tvCatalog;

  @NonNull
  public final TextView tvFriendInfo;

  @NonNull
  public final TextView tvLastMsgContent;

  private ItemBeidouPhoneContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLinePart, @NonNull TextView tvCatalog,
      @NonNull TextView tvFriendInfo, @NonNull TextView tvLastMsgContent) {
    this.rootView = rootView;
    this.llLinePart = llLinePart;
    this.tvCatalog = tvCatalog;
    this.tvFriendInfo = tvFriendInfo;
    this.tvLastMsgContent = tvLastMsgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeidouPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item; no parent is consulted for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeidouPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attaching turned off makes the inflater produce layout params suited to
    // parent, while still returning the layout root itself.
    View root = inflater.inflate(R.layout.item_beidou_phone_contact, parent, false);
    // Attaching is done here by the binding, not by the inflater; parent must be non-null when the
    // flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeidouPhoneContactBinding bind(@NonNull View rootView) {
    int id;
    // Because ll_line_part is looked up first, a missing nested layout is reported even if all the
    // text views exist, since the later lookups never run.
    missingId: {
      id = R.id.ll_line_part;
      LinearLayout llLinePart = ViewBindings.findChildViewById(rootView, id);
      if (llLinePart == null) {
        break missingId;
      }

      id = R.id.tv_catalog;
      TextView tvCatalog = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalog == null) {
        break missingId;
      }

      id = R.id.tv_friend_info;
      TextView tvFriendInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendInfo == null) {
        break missingId;
      }

      id = R.id.tv_last_msg_content;
      TextView tvLastMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMsgContent == null) {
        break missingId;
      }

      // The cast ties bind to a LinearLayout root; passing any other view type throws a
      // ClassCastException at this step.
      return new ItemBeidouPhoneContactBinding((LinearLayout) rootView, llLinePart, tvCatalog,
          tvFriendInfo, tvLastMsgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
