/*
 * Inflates the chat-list tip row layout and wraps it in a typed holder for its root and child
 * views. Both inflate overloads end in bind. bind looks up each child by id, stops at the first
 * absent one with a NullPointerException naming that id, and otherwise passes the root and all
 * children to the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Holds the three text views of the itemview_chat_list_type_evrorel_tip layout. Only bind creates
 * instances, so every field is non-null.
 */
public final class ItemviewChatListTypeEvrorelTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfoTip;

  @NonNull
  public final TextView tvTime;

  private ItemviewChatListTypeEvrorelTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvInfo, @NonNull TextView tvInfoTip, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
    this.tvInfoTip = tvInfoTip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatListTypeEvrorelTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypeEvrorelTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses a non-null parent only for layout
    // params and the next step attaches the view itself; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_evrorel_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatListTypeEvrorelTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvInfoTip;
      TextView tvInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTip == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemviewChatListTypeEvrorelTipBinding((RelativeLayout) rootView, tvInfo, tvInfoTip,
          tvTime);
    }
    // Turns the int id into its resource name for the message; if tvInfoTip and tvTime were both
    // absent, id still holds R.id.tvInfoTip, so only that one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
