/*
 * Binds the item_team_member layout, whose RelativeLayout root holds three text views, to typed
 * fields. inflate builds the tree detached and hands its root to bind. bind reuses the root as
 * rlTeamMember, finds the three text views by ID and calls the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * This is the same object as root, set from the root view in bind; it is not a separate child
   * view.
   */
  @NonNull
  public final RelativeLayout rlTeamMember;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvMemberType;

  private ItemTeamMemberBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rlTeamMember,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberNum,
      @NonNull TextView tvMemberType) {
    this.root = root;
    this.rlTeamMember = rlTeamMember;
    this.tvMemberName = tvMemberName;
    this.tvMemberNum = tvMemberNum;
    this.tvMemberType = tvMemberType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when the text views exist.
      RelativeLayout rlTeamMember = (RelativeLayout) rootView;

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvMemberType;
      TextView tvMemberType = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberType == null) {
        break missingId;
      }

      return new ItemTeamMemberBinding((RelativeLayout) rootView, rlTeamMember, tvMemberName,
          tvMemberNum, tvMemberType);
    }
    // id holds the ID of the first null lookup. For example, it is tvMemberNum when the name view
    // exists but the number view does not, and tvMemberType is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
