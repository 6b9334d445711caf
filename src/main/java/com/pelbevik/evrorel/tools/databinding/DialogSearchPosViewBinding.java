/*
 * Binds the dialog_search_pos_view layout to public fields over a LinearLayout root: a TitleBar, a
 * search row, a ListView, a check image with its container, and a place-name text. Callers create
 * an instance through either inflate overload or through bind on an existing view. Each path ends
 * in the id lookups in bind, which must all succeed. The fields are final and set once in the
 * private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogSearchPosViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llNoShowMyPos;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ListView mListView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPoiName;

  private DialogSearchPosViewBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivCheck,
      @NonNull LinearLayout llNoShowMyPos, @NonNull LinearLayout llSearch,
      @NonNull ListView mListView, @NonNull TitleBar titleBar, @NonNull TextView tvPoiName) {
    this.rootLayout = rootLayout;
    this.ivCheck = ivCheck;
    this.llNoShowMyPos = llNoShowMyPos;
    this.llSearch = llSearch;
    this.mListView = mListView;
    this.titleBar = titleBar;
    this.tvPoiName = tvPoiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogSearchPosViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchPosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams type shape the root's layout params even though
    // attachToRoot is false; addView then attaches when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_search_pos_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchPosViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups follow in a fixed order, and id is reassigned before each one; this is what
      // lets the code after the block report which lookup failed.
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.llNoShowMyPos;
      LinearLayout llNoShowMyPos = ViewBindings.findChildViewById(rootView, id);
      if (llNoShowMyPos == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.mListView;
      ListView mListView = ViewBindings.findChildViewById(rootView, id);
      if (mListView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvPoiName;
      TextView tvPoiName = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the cast requires the layout
      // root to be a LinearLayout.
      return new DialogSearchPosViewBinding((LinearLayout) rootView, ivCheck, llNoShowMyPos,
          llSearch, mListView, titleBar, tvPoiName);
    }
    // If, say, titleBar alone is absent, the first four lookups pass, the fifth breaks, and the
    // message names the resource of R.id.titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
