/*
 * Binds the dialog_article_comment_more layout: a LinearLayout root with camera and select-image
 * entries, each a LinearLayout paired with an ImageView. It can be inflated on its own or bound to
 * an existing subtree, as DialogArticleCommentBinding does for its lyMore child. In both cases
 * bind checks the four children in order and builds the binding only when all are found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogArticleCommentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreCamera;

  @NonNull
  public final ImageView ivMoreSelectImage;

  @NonNull
  public final LinearLayout lyMoreCamera;

  @NonNull
  public final LinearLayout lyMoreSelectImage;

  private DialogArticleCommentMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMoreCamera, @NonNull ImageView ivMoreSelectImage,
      @NonNull LinearLayout lyMoreCamera, @NonNull LinearLayout lyMoreSelectImage) {
    this.rootView = rootView;
    this.ivMoreCamera = ivMoreCamera;
    this.ivMoreSelectImage = ivMoreSelectImage;
    this.lyMoreCamera = lyMoreCamera;
    this.lyMoreSelectImage = lyMoreSelectImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleCommentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleCommentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. addView attaches it only when requested; otherwise parent
    // serves only to shape the root's layout params.
    View root = inflater.inflate(R.layout.dialog_article_comment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleCommentMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches rootView's descendants, so these views may sit at any depth
      // below the root, not only as direct children.
      id = R.id.ivMoreCamera;
      ImageView ivMoreCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreCamera == null) {
        break missingId;
      }

      id = R.id.ivMoreSelectImage;
      ImageView ivMoreSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSelectImage == null) {
        break missingId;
      }

      id = R.id.lyMoreCamera;
      LinearLayout lyMoreCamera = ViewBindings.findChildViewById(rootView, id);
      if (lyMoreCamera == null) {
        break missingId;
      }

      id = R.id.lyMoreSelectImage;
      LinearLayout lyMoreSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (lyMoreSelectImage == null) {
        break missingId;
      }

      // When reached from DialogArticleCommentBinding, rootView is the lyMore view, so that view
      // must be a LinearLayout or this cast throws ClassCastException.
      return new DialogArticleCommentMoreBinding((LinearLayout) rootView, ivMoreCamera,
          ivMoreSelectImage, lyMoreCamera, lyMoreSelectImage);
    }
    // Example: if only lyMoreSelectImage is absent, the three earlier lookups succeed and id is
    // R.id.lyMoreSelectImage here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
