/*
 * Binds the interest-type selection screen, a LinearLayout root holding one ListView. inflate
 * creates the tree, and bind looks up the list by id. bind then returns a binding holding both or
 * throws a NullPointerException naming R.id.mListView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySelectInterestTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mListView;

  private ActivitySelectInterestTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ListView mListView) {
    this.rootView = rootView;
    this.mListView = mListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectInterestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectInterestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the inflated root still gets parent-derived layout
    // params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_interest_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectInterestTypeBinding bind(@NonNull View rootView) {
    ListView mListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.mListView);
    if (mListView == null) {
      String missingIdName = rootView.getResources().getResourceName(R.id.mListView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
    // The root is cast to LinearLayout, so a layout with another root type fails here with
    // ClassCastException even when mListView was found.
    return new ActivitySelectInterestTypeBinding((LinearLayout) rootView, mListView);
  }
}
