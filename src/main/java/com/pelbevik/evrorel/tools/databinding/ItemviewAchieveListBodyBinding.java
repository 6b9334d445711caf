/*
 * Binds the achievement list body row: a RelativeLayout root with an AutoLoadImageView, an
 * AppCompatRatingBar and a TextView found by id. inflate creates the layout and defers to bind.
 * bind resolves the image, then the rating bar, then the name, and throws a NullPointerException
 * naming the first id that is missing. When all three are found it returns a binding whose fields
 * never change.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewAchieveListBodyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivAchieveImage;

  @NonNull
  public final AppCompatRatingBar rbAchieveStar;

  @NonNull
  public final TextView tvAchieveName;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ItemviewAchieveListBodyBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivAchieveImage, @NonNull AppCompatRatingBar rbAchieveStar,
      @NonNull TextView tvAchieveName) {
    this.rootView = rootView;
    this.ivAchieveImage = ivAchieveImage;
    this.rbAchieveStar = rbAchieveStar;
    this.tvAchieveName = tvAchieveName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAchieveListBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAchieveListBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the new root comes back; the parent is used only for layout params.
    View root = inflater.inflate(R.layout.itemview_achieve_list_body, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAchieveListBodyBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivAchieveImage;
      // The generic lookup casts to AutoLoadImageView at this assignment, so a plain view with
      // this id throws ClassCastException.
      AutoLoadImageView ivAchieveImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAchieveImage == null) {
        break missingId;
      }

      id = R.id.rbAchieveStar;
      // Checked only after the image is found; for example, with both the image and the rating bar
      // missing, the message names ivAchieveImage.
      AppCompatRatingBar rbAchieveStar = ViewBindings.findChildViewById(rootView, id);
      if (rbAchieveStar == null) {
        break missingId;
      }

      // The same id is looked up by the list-head binding; each binding searches only its own view
      // tree.
      id = R.id.tvAchieveName;
      TextView tvAchieveName = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new ItemviewAchieveListBodyBinding((RelativeLayout) rootView, ivAchieveImage,
          rbAchieveStar, tvAchieveName);
    }
    // Turns the last assigned id, the one that failed, into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
