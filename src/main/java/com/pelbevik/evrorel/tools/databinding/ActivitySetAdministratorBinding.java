/*
 * Binds the administrator settings screen, a LinearLayout root with a ListView and a count text
 * view. inflate creates the tree, and bind resolves listView and then tvAdministratorNum. bind
 * returns a binding holding both only when both exist and otherwise throws naming the missing one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySetAdministratorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvAdministratorNum;

  private ActivitySetAdministratorBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull TextView tvAdministratorNum) {
    this.rootView = rootView;
    this.listView = listView;
    this.tvAdministratorNum = tvAdministratorNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetAdministratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAdministratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here instead of by the inflater so the root still receives parent-based
    // layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_administrator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAdministratorBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message below.
    int missingId = R.id.listView;
    ListView listView = (ListView) ViewBindings.findChildViewById(rootView, R.id.listView);
    if (listView != null) {
      missingId = R.id.tvAdministratorNum;
      TextView tvAdministratorNum = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.tvAdministratorNum);
      // Both ids resolved, but the root cast still requires a LinearLayout root, otherwise bind
      // throws ClassCastException.
      if (tvAdministratorNum != null) {
        return new ActivitySetAdministratorBinding((LinearLayout) rootView, listView,
            tvAdministratorNum);
      }
    }
    // For example, if listView is absent, tvAdministratorNum is never looked up, and the message
    // names listView even if the text view is missing too.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
