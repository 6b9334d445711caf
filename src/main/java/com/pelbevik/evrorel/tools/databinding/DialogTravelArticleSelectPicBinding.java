/*
 * Binds the dialog_travel_article_select_pic layout to public fields: a RelativeLayout root
 * holding a close icon, layout rows and title and picture texts. inflate produces the tree and
 * delegates to bind. bind fetches seven children by id in a fixed order and takes lyRoot from the
 * root view itself. A missing child aborts the search with a NullPointerException naming the first
 * absent id. Callers therefore get either a binding with every field set or an exception, never a
 * partial binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogTravelArticleSelectPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout lyCloudPicture;

  @NonNull
  public final LinearLayout lyPhonePictur;

  /**
   * Holds the same view as rootView, exposed as a public field, while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout lyRoot;

  @NonNull
  public final TextView tvCloudPicture;

  @NonNull
  public final TextView tvPhonePicture;

  @NonNull
  public final TextView tvTitle;

  private DialogTravelArticleSelectPicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout lyCloudPicture, @NonNull LinearLayout lyPhonePictur,
      @NonNull RelativeLayout lyRoot, @NonNull TextView tvCloudPicture,
      @NonNull TextView tvPhonePicture, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llButtons = llButtons;
    this.lyCloudPicture = lyCloudPicture;
    this.lyPhonePictur = lyPhonePictur;
    this.lyRoot = lyRoot;
    this.tvCloudPicture = tvCloudPicture;
    this.tvPhonePicture = tvPhonePicture;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTravelArticleSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTravelArticleSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it shape the layout params while attachToRoot false keeps the root
    // unattached until addView below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_travel_article_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTravelArticleSelectPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, and id is reassigned before each
      // one so the exception after the block names the view that was missing.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.lyCloudPicture;
      LinearLayout lyCloudPicture = ViewBindings.findChildViewById(rootView, id);
      if (lyCloudPicture == null) {
        break missingId;
      }

      id = R.id.lyPhonePictur;
      LinearLayout lyPhonePictur = ViewBindings.findChildViewById(rootView, id);
      if (lyPhonePictur == null) {
        break missingId;
      }

      // lyRoot needs no lookup and no null check because it is the root itself, which
      // findChildViewById would not return since it searches only below the view it is given.
      RelativeLayout lyRoot = (RelativeLayout) rootView;

      id = R.id.tvCloudPicture;
      TextView tvCloudPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPicture == null) {
        break missingId;
      }

      id = R.id.tvPhonePicture;
      TextView tvPhonePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePicture == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTravelArticleSelectPicBinding((RelativeLayout) rootView, ivClose, llButtons,
          lyCloudPicture, lyPhonePictur, lyRoot, tvCloudPicture, tvPhonePicture, tvTitle);
    }
    // For example, a layout lacking tvPhonePicture passes the first lookups, breaks with id equal
    // to R.id.tvPhonePicture, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
