/*
 * Holds typed references to the views of the fragment_outing_member_view layout so callers skip
 * their own id lookups. Both inflate overloads build the tree and pass its root to bind, which
 * finds every required child before it calls the private constructor. bind can also be called on a
 * root inflated elsewhere. Because bind throws rather than return a partial object, each instance
 * has all six views set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentOutingMemberViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMsgTip;

  @NonNull
  public final LinearLayout llMsgTip;

  @NonNull
  public final ExpandableListView lvConfirmList;

  @NonNull
  public final ExpandableListView lvNoConfirmList;

  @NonNull
  public final TextView tvCreateOuting;

  @NonNull
  public final TextView tvMsgTip;

  private FragmentOutingMemberViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMsgTip, @NonNull LinearLayout llMsgTip,
      @NonNull ExpandableListView lvConfirmList, @NonNull ExpandableListView lvNoConfirmList,
      @NonNull TextView tvCreateOuting, @NonNull TextView tvMsgTip) {
    this.rootView = rootView;
    this.ivMsgTip = ivMsgTip;
    this.llMsgTip = llMsgTip;
    this.lvConfirmList = lvConfirmList;
    this.lvNoConfirmList = lvNoConfirmList;
    this.tvCreateOuting = tvCreateOuting;
    this.tvMsgTip = tvMsgTip;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutingMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutingMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the step below, so bind
    // always gets the layout root itself.
    View root = inflater.inflate(R.layout.fragment_outing_member_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutingMemberViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break skips the return and reaches the error path with id still holding the id of the
    // lookup that failed.
    missingId: {
      id = R.id.ivMsgTip;
      ImageView ivMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgTip == null) {
        break missingId;
      }

      id = R.id.llMsgTip;
      LinearLayout llMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (llMsgTip == null) {
        break missingId;
      }

      id = R.id.lvConfirmList;
      ExpandableListView lvConfirmList = ViewBindings.findChildViewById(rootView, id);
      if (lvConfirmList == null) {
        break missingId;
      }

      id = R.id.lvNoConfirmList;
      ExpandableListView lvNoConfirmList = ViewBindings.findChildViewById(rootView, id);
      if (lvNoConfirmList == null) {
        break missingId;
      }

      id = R.id.tvCreateOuting;
      TextView tvCreateOuting = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateOuting == null) {
        break missingId;
      }

      id = R.id.tvMsgTip;
      TextView tvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout, even after every
      // lookup passed.
      return new FragmentOutingMemberViewBinding((RelativeLayout) rootView, ivMsgTip, llMsgTip,
          lvConfirmList, lvNoConfirmList, tvCreateOuting, tvMsgTip);
    }
    // Only the first null is reported. With llMsgTip and tvMsgTip both absent, the message names
    // llMsgTip, in the package:type/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
