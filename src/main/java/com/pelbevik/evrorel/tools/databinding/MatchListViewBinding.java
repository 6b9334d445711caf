/*
 * Binds the match list layout: a FrameLayout root holding a MatchListView, an empty-state image
 * and text, and a vNoPublic LinearLayout. inflate builds the root and defers to bind, which
 * requires all four children. The binding only exposes the views and sets no visibility itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.MatchListView;

public final class MatchListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final MatchListView vMatchList;

  @NonNull
  public final LinearLayout vNoPublic;

  private MatchListViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvEmpty, @NonNull MatchListView vMatchList,
      @NonNull LinearLayout vNoPublic) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
    this.vMatchList = vMatchList;
    this.vNoPublic = vNoPublic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root, not parent. It is added
    // to parent only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.match_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchListViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    // The checks run ivEmpty, tvEmpty, vMatchList, then vNoPublic. The first one not found decides
    // the id in the exception; for example, a layout lacking both tvEmpty and vNoPublic reports
    // tvEmpty.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vMatchList;
      MatchListView vMatchList = ViewBindings.findChildViewById(rootView, id);
      if (vMatchList == null) {
        break missingId;
      }

      id = R.id.vNoPublic;
      LinearLayout vNoPublic = ViewBindings.findChildViewById(rootView, id);
      if (vNoPublic == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after every child is found, so a wrong root type
      // fails with ClassCastException rather than with the missing-view message.
      return new MatchListViewBinding((FrameLayout) rootView, ivEmpty, tvEmpty, vMatchList,
          vNoPublic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
