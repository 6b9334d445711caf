/*
 * Binds the dialog_track_detail_tips_view layout, whose RelativeLayout root is exposed twice, as
 * root and as vAppNavigation, alongside the tvAppNavigation text view. Both inflate overloads lead
 * to bind. bind requires only tvAppNavigation to be found and otherwise throws a
 * NullPointerException naming that id.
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

public final class DialogTrackDetailTipsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView tvAppNavigation;

  /**
   * Refers to the same object as root, because bind assigns rootView to both.
   */
  @NonNull
  public final RelativeLayout vAppNavigation;

  private DialogTrackDetailTipsViewBinding(@NonNull RelativeLayout root,
      @NonNull TextView tvAppNavigation, @NonNull RelativeLayout vAppNavigation) {
    this.root = root;
    this.tvAppNavigation = tvAppNavigation;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTrackDetailTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackDetailTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false, so attaching happens only through the explicit
    // addView below. That call throws when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_track_detail_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackDetailTipsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tvAppNavigation;
      TextView tvAppNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNavigation == null) {
        break missingId;
      }

      // This is the root itself, taken by cast because the child lookup searches below the root.
      // This cast and the one in the constructor call both throw ClassCastException for a root
      // that is not a RelativeLayout.
      RelativeLayout vAppNavigation = (RelativeLayout) rootView;

      return new DialogTrackDetailTipsViewBinding((RelativeLayout) rootView, tvAppNavigation,
          vAppNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
