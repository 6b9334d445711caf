/*
 * Binds the item_team_point layout, a LinearLayout root with a CircleAvatarImageView and a text
 * view, to typed fields. inflate builds the tree detached and passes it to bind. bind finds both
 * children by ID and creates the holder through the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemTeamPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CircleAvatarImageView teamPointIcon;

  @NonNull
  public final TextView teamPointName;

  private ItemTeamPointBinding(@NonNull LinearLayout root,
      @NonNull CircleAvatarImageView teamPointIcon, @NonNull TextView teamPointName) {
    this.root = root;
    this.teamPointIcon = teamPointIcon;
    this.teamPointName = teamPointName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTeamPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so the returned root is the item view. A true attachToParent
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_team_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamPointBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      // The avatar lookup is typed to CircleAvatarImageView; only a null result leads to the
      // missing-view error.
      id = R.id.team_point_icon;
      CircleAvatarImageView teamPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (teamPointIcon == null) {
        break missingId;
      }

      id = R.id.team_point_name;
      TextView teamPointName = ViewBindings.findChildViewById(rootView, id);
      if (teamPointName == null) {
        break missingId;
      }

      return new ItemTeamPointBinding((LinearLayout) rootView, teamPointIcon, teamPointName);
    }
    // id is team_point_icon if the avatar is absent, otherwise team_point_name, and the message
    // carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
