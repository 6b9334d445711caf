/*
 * Binds a card tile made of the card root, an auto-loading image, a type icon, a state container,
 * an outlined duration text, a size text and a mask view. The inflate methods create the card and
 * pass it to bind. bind resolves six children in order and either returns all references or throws
 * naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.StrokeTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewAnnexManagerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The card itself; bind casts the root instead of searching for a child with this id.
   */
  @NonNull
  public final CardView cvPic;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final StrokeTextView tvDuration;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View vMaskBg;

  private ItemviewAnnexManagerBinding(@NonNull CardView rootView, @NonNull CardView cvPic,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivType, @NonNull LinearLayout llState,
      @NonNull StrokeTextView tvDuration, @NonNull TextView tvSize, @NonNull View vMaskBg) {
    this.rootView = rootView;
    this.cvPic = cvPic;
    this.ivPic = ivPic;
    this.ivType = ivType;
    this.llState = llState;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.vMaskBg = vMaskBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAnnexManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAnnexManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the parent only supplies layout parameters; attaching
    // happens below when asked, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_annex_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAnnexManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException before a missing child could be reported.
      CardView cvPic = (CardView) rootView;

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.llState;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      StrokeTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Last lookup; because id is reset just before it, a missing mask view makes the message
      // carry the vMaskBg resource name rather than an earlier id.
      id = R.id.vMaskBg;
      View vMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (vMaskBg == null) {
        break missingId;
      }

      return new ItemviewAnnexManagerBinding((CardView) rootView, cvPic, ivPic, ivType, llState,
          tvDuration, tvSize, vMaskBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
