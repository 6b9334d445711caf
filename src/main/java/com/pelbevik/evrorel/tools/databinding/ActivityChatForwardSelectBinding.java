/*
 * Provides typed access to the views of the activity_chat_forward_select layout: a search field
 * and icon, two layout rows, a RecyclerView and a text label. inflate builds the tree from the
 * resource and passes it to bind, which collects six children by ID. A binding exists only once
 * all six are found. Otherwise bind throws with the name of the absent one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityChatForwardSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; the six public fields all refer to views found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchEdit;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout lyChooseFriend;

  @NonNull
  public final RelativeLayout lyChooseTeam;

  @NonNull
  public final RecyclerView rvDatas;

  @NonNull
  public final TextView tvRecentContacts;

  /**
   * Reachable only from bind, after all six lookups returned non-null views.
   */
  private ActivityChatForwardSelectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchEdit, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout lyChooseFriend, @NonNull RelativeLayout lyChooseTeam,
      @NonNull RecyclerView rvDatas, @NonNull TextView tvRecentContacts) {
    this.rootView = rootView;
    this.etSearchEdit = etSearchEdit;
    this.ivSearch = ivSearch;
    this.lyChooseFriend = lyChooseFriend;
    this.lyChooseTeam = lyChooseTeam;
    this.rvDatas = rvDatas;
    this.tvRecentContacts = tvRecentContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatForwardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatForwardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_forward_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatForwardSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated before each search, the throw below reports the first missing view; if
    // etSearchEdit, ivSearch and lyChooseFriend are found but lyChooseTeam is not, the message
    // names lyChooseTeam, and rvDatas and tvRecentContacts are never looked up.
    missingId: {
      id = R.id.etSearchEdit;
      EditText etSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (etSearchEdit == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lyChooseFriend;
      RelativeLayout lyChooseFriend = ViewBindings.findChildViewById(rootView, id);
      if (lyChooseFriend == null) {
        break missingId;
      }

      id = R.id.lyChooseTeam;
      RelativeLayout lyChooseTeam = ViewBindings.findChildViewById(rootView, id);
      if (lyChooseTeam == null) {
        break missingId;
      }

      id = R.id.rvDatas;
      RecyclerView rvDatas = ViewBindings.findChildViewById(rootView, id);
      if (rvDatas == null) {
        break missingId;
      }

      id = R.id.tvRecentContacts;
      TextView tvRecentContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentContacts == null) {
        break missingId;
      }

      // Only reached with all six views present; a root that is not a LinearLayout makes the cast
      // throw.
      return new ActivityChatForwardSelectBinding((LinearLayout) rootView, etSearchEdit, ivSearch,
          lyChooseFriend, lyChooseTeam, rvDatas, tvRecentContacts);
    }
    // Resolves the failing numeric ID to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
