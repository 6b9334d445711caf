/*
 * Holds typed references to the views of the dialog_title_menu_select layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, and callers can also pass an already
 * inflated root to bind directly. bind builds the binding only when every required child is found
 * by id. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.GridMenuView;

/**
 * 带标题的菜单选择弹框
 *
 */
public final class DialogTitleMenuSelectBinding implements ViewBinding {
  /**
   * The same object as lyRoot, because bind passes rootView for both.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final GridMenuView lyMenu;

  @NonNull
  public final RelativeLayout lyRoot;

  @NonNull
  public final TextView tvTextOption;

  @NonNull
  public final TextView tvTitle;

  private DialogTitleMenuSelectBinding(@NonNull RelativeLayout root, @NonNull ImageView ivClose,
      @NonNull GridMenuView lyMenu, @NonNull RelativeLayout lyRoot, @NonNull TextView tvTextOption,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivClose = ivClose;
    this.lyMenu = lyMenu;
    this.lyRoot = lyRoot;
    this.tvTextOption = tvTextOption;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTitleMenuSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleMenuSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the inflater can build matching layout params, and
    // attaching is done separately by addView. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_title_menu_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleMenuSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lyMenu;
      GridMenuView lyMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyMenu == null) {
        break missingId;
      }

      // lyRoot is the root view itself, so it is cast rather than looked up among the children. A
      // root of any other type throws ClassCastException.
      RelativeLayout lyRoot = (RelativeLayout) rootView;

      id = R.id.tvTextOption;
      TextView tvTextOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOption == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTitleMenuSelectBinding((RelativeLayout) rootView, ivClose, lyMenu, lyRoot,
          tvTextOption, tvTitle);
    }
    // id still holds the lookup that failed, so only the first missing view in check order is
    // reported: if both ivClose and tvTitle are absent, the message names ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
