/*
 * Holds typed references to the four views of the activity_team_member layout, a RelativeLayout
 * containing a ListView, a LinearLayout and two TextViews. inflate creates the tree and passes its
 * root to bind; bind can also be used on an existing tree. bind resolves the four IDs in order and
 * throws a NullPointerException naming the first one that is absent, so a returned instance always
 * has all four fields set.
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

public final class ActivityTeamMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed ListView, so the lookup in bind requires a ListView or subclass under R.id.listView.
   */
  @NonNull
  public final ListView listView;

  /**
   * Typed LinearLayout, so the view under R.id.rlEveryone must be a LinearLayout or subclass,
   * whatever its name suggests.
   */
  @NonNull
  public final LinearLayout rlEveryone;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEveryone;

  private ActivityTeamMemberBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull LinearLayout rlEveryone, @NonNull TextView tvEmpty, @NonNull TextView tvEveryone) {
    this.rootView = rootView;
    this.listView = listView;
    this.rlEveryone = rlEveryone;
    this.tvEmpty = tvEmpty;
    this.tvEveryone = tvEveryone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies LayoutParams here; if attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so if listView exists but rlEveryone does not, the break
    // leaves id equal to R.id.rlEveryone and the TextView lookups never run.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.rlEveryone;
      LinearLayout rlEveryone = ViewBindings.findChildViewById(rootView, id);
      if (rlEveryone == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEveryone;
      TextView tvEveryone = ViewBindings.findChildViewById(rootView, id);
      if (tvEveryone == null) {
        break missingId;
      }

      // The RelativeLayout cast of rootView is the only step here not preceded by a null check.
      return new ActivityTeamMemberBinding((RelativeLayout) rootView, listView, rlEveryone, tvEmpty,
          tvEveryone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
