/*
 * Gives typed access to the outing_appraise_textview_show layout: a RelativeLayout root holding
 * the tvContent and tvTag text views. Both inflate overloads inflate the tree and pass its root to
 * bind. bind finds the two children in that order and builds the binding, or throws naming the
 * first missing id.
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

public final class OutingAppraiseTextviewShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTag;

  private OutingAppraiseTextviewShowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutingAppraiseTextviewShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutingAppraiseTextviewShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only influences layout params because attaching is disabled here; the addView
    // below attaches when requested.
    View root = inflater.inflate(R.layout.outing_appraise_textview_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutingAppraiseTextviewShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // tvContent is looked up before tvTag, so if both are missing the message names tvContent.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Both children exist here; the cast requires the root to be a RelativeLayout.
      return new OutingAppraiseTextviewShowBinding((RelativeLayout) rootView, tvContent, tvTag);
    }
    // Reached only through a break; id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
