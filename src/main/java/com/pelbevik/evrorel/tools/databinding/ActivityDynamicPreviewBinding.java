/*
 * Binds the dynamic preview layout to typed fields for its RelativeLayout root and four children:
 * a ShapeButton, a DynamicImageView, a DynamicTitleView and a TextView. Callers get an instance
 * through either inflate overload, which both call bind, or by calling bind on an inflated root.
 * bind requires all four children and throws with the first missing ID's resource name.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicImageView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ActivityDynamicPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ShapeButton btnRelease;

  /**
   * Named with an rv prefix but typed as DynamicImageView, so the view under this ID must be that
   * class for bind to succeed.
   */
  @NonNull
  public final DynamicImageView rvImages;

  /**
   * Typed as DynamicTitleView; a plain TextView under this ID would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final DynamicTitleView tvTextView;

  @NonNull
  public final TextView tvTitle;

  private ActivityDynamicPreviewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ShapeButton btnRelease, @NonNull DynamicImageView rvImages,
      @NonNull DynamicTitleView tvTextView, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnRelease = btnRelease;
    this.rvImages = rvImages;
    this.tvTextView = tvTextView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDynamicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root rather than the
    // parent; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID that was being
    // searched.
    missingId: {
      id = R.id.btnRelease;
      ShapeButton btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.rvImages;
      DynamicImageView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvTextView;
      DynamicTitleView tvTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the four lookups succeed, so a wrong root
      // type fails here with ClassCastException.
      return new ActivityDynamicPreviewBinding((RelativeLayout) rootView, btnRelease, rvImages,
          tvTextView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so callers that handle them must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
