/*
 * Inflates or wraps the dialog_choose_commonuserinfos layout and exposes its RelativeLayout root,
 * a Button, a list view, a TitleBar and a TextView as final fields. Both inflate overloads funnel
 * into bind, which looks up the four children in order and throws on the first one that is absent.
 * A binding that is returned therefore has every field non-null and of the declared type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogChooseCommonuserinfosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCreateCommonUserInfo;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTip;

  private DialogChooseCommonuserinfosBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCreateCommonUserInfo, @NonNull EvrorelRecyclerView rvListView,
      @NonNull TitleBar titleBar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCreateCommonUserInfo = btnCreateCommonUserInfo;
    this.rvListView = rvListView;
    this.titleBar = titleBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCommonuserinfosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; callers that need container layout params use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCommonuserinfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so bind always receives this layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.dialog_choose_commonuserinfos, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCommonuserinfosBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCreateCommonUserInfo;
      Button btnCreateCommonUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCommonUserInfo == null) {
        break missingId;
      }

      id = R.id.rvListView;
      // The implicit cast of the generic result throws ClassCastException if the view under this
      // ID is not of the list view type declared here.
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // tvTip is looked up last, so it is reported only when the three earlier children were all
      // found.
      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast expects a RelativeLayout root element, matching the rootView field type.
      return new DialogChooseCommonuserinfosBinding((RelativeLayout) rootView,
          btnCreateCommonUserInfo, rvListView, titleBar, tvTip);
    }
    // For example, if btnCreateCommonUserInfo is present and rvListView absent, id equals
    // R.id.rvListView here, and the message ends in id/rvListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
