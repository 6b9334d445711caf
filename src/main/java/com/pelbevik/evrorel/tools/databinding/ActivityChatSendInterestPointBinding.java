/*
 * Binds the activity_chat_send_interest_point layout to a ListView and a project SearchEditView.
 * inflate turns the layout into views and hands the root to bind, which requires both children
 * before building the binding. The binding keeps the LinearLayout root for getRoot.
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
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class ActivityChatSendInterestPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mListView;

  @NonNull
  public final SearchEditView vSearch;

  private ActivityChatSendInterestPointBinding(@NonNull LinearLayout rootView,
      @NonNull ListView mListView, @NonNull SearchEditView vSearch) {
    this.rootView = rootView;
    this.mListView = mListView;
    this.vSearch = vSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSendInterestPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSendInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; attachment is done separately, so parent
    // must exist if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_send_interest_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSendInterestPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // mListView is looked up first: if it is missing, vSearch is never searched and the message
    // names mListView; if mListView is found and vSearch is not, id is R.id.vSearch.
    missingId: {
      id = R.id.mListView;
      ListView mListView = ViewBindings.findChildViewById(rootView, id);
      if (mListView == null) {
        break missingId;
      }

      id = R.id.vSearch;
      SearchEditView vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast throws if the layout's top view is not a
      // LinearLayout.
      return new ActivityChatSendInterestPointBinding((LinearLayout) rootView, mListView, vSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
