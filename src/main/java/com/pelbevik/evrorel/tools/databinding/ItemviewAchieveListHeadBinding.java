/*
 * Binds the achievement list header: a RelativeLayout root with a single TextView found under id
 * tvAchieveName. inflate builds the layout and passes the root to bind. bind throws a
 * NullPointerException with the id's resource name if the text view is absent, and otherwise
 * returns a binding holding both views.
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

public final class ItemviewAchieveListHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAchieveName;

  /**
   * Private; bind is the only caller, after the text view is found.
   */
  private ItemviewAchieveListHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAchieveName) {
    this.rootView = rootView;
    this.tvAchieveName = tvAchieveName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAchieveListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAchieveListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root is returned instead of the parent.
    View root = inflater.inflate(R.layout.itemview_achieve_list_head, parent, false);
    // A null parent with this flag set throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAchieveListHeadBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvAchieveName;
      // The same id is resolved by the body binding, but this lookup covers only this header's
      // tree; a null result means the layout lacks it.
      TextView tvAchieveName = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemviewAchieveListHeadBinding((RelativeLayout) rootView, tvAchieveName);
    }
    // Only tvAchieveName is looked up, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
