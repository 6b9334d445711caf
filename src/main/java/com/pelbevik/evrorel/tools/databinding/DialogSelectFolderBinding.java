/*
 * Gives typed access to the four required child views of the dialog_select_folder layout, and
 * exposes its RelativeLayout root through getRoot. Both inflate overloads end in bind, which
 * checks btnPrePath, lvFolders, lyButtons and titleBar in that order. bind throws on the first one
 * it cannot find, and otherwise passes all of them to the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogSelectFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPrePath;

  @NonNull
  public final ListView lvFolders;

  @NonNull
  public final LinearLayout lyButtons;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this constructor, and the argument order must match this parameter list.
   */
  private DialogSelectFolderBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnPrePath,
      @NonNull ListView lvFolders, @NonNull LinearLayout lyButtons, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnPrePath = btnPrePath;
    this.lvFolders = lvFolders;
    this.lyButtons = lyButtons;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. The root is
    // attached afterwards, and only when attachToParent is true, which also requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if btnPrePath is found but lvFolders is not, id still holds R.id.lvFolders at
    // the break, and lyButtons and titleBar are never looked up.
    missingId: {
      id = R.id.btnPrePath;
      TextView btnPrePath = ViewBindings.findChildViewById(rootView, id);
      if (btnPrePath == null) {
        break missingId;
      }

      id = R.id.lvFolders;
      ListView lvFolders = ViewBindings.findChildViewById(rootView, id);
      if (lvFolders == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      LinearLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout, or this cast throws ClassCastException
      // even though all four children were found.
      return new DialogSelectFolderBinding((RelativeLayout) rootView, btnPrePath, lvFolders,
          lyButtons, titleBar);
    }
    // getResourceName converts the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
