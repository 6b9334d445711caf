/*
 * Binds the dialog_line_comment layout to typed fields under a LinearLayout root. The fields are a
 * SpanEditText, three image views (one an ImageFilterView), an EmoticonView and a TextView.
 * inflate builds the tree and calls bind. bind searches the six children by ID in a fixed order
 * and returns a holder holding all of them, or throws NullPointerException naming the first that
 * is missing. No field aliases the root, and the root is cast only at construction.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.EmoticonView;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

public final class DialogLineCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpanEditText etInput;

  @NonNull
  public final ImageView ivAddPic;

  @NonNull
  public final ImageFilterView ivPicture;

  @NonNull
  public final ImageView ivSendEmotion;

  @NonNull
  public final EmoticonView lyEmoticon;

  @NonNull
  public final TextView tvComplete;

  private DialogLineCommentBinding(@NonNull LinearLayout rootView, @NonNull SpanEditText etInput,
      @NonNull ImageView ivAddPic, @NonNull ImageFilterView ivPicture,
      @NonNull ImageView ivSendEmotion, @NonNull EmoticonView lyEmoticon,
      @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivAddPic = ivAddPic;
    this.ivPicture = ivPicture;
    this.ivSendEmotion = ivSendEmotion;
    this.lyEmoticon = lyEmoticon;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout's root view, not the parent, which bind relies on; the
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_line_comment, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    missingId: {
      id = R.id.etInput;
      // The found view's type follows the assignment target, so a view with this ID that is not a
      // SpanEditText ends in ClassCastException rather than the missing-ID message; the same holds
      // for the ImageFilterView and EmoticonView lookups below.
      SpanEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivAddPic;
      ImageView ivAddPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageFilterView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivSendEmotion;
      ImageView ivSendEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivSendEmotion == null) {
        break missingId;
      }

      id = R.id.lyEmoticon;
      EmoticonView lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // The root cast comes only after every lookup succeeded. A root that is not a LinearLayout
      // therefore fails with ClassCastException only when all six children are present.
      return new DialogLineCommentBinding((LinearLayout) rootView, etInput, ivAddPic, ivPicture,
          ivSendEmotion, lyEmoticon, tvComplete);
    }
    // Example: if ivPicture is absent, ivSendEmotion, lyEmoticon and tvComplete are never
    // searched, and the message names ivPicture's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
