/*
 * Binds the comment-list layout to typed fields. The two inflate methods build the view tree from
 * R.layout.activity_comment_list and pass it to bind. bind looks up each required child by id and
 * throws if one is absent. The resulting object holds the ResizeLayout root along with the send
 * button, comment input, its LinearLayout and the comment list.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityCommentListBinding implements ViewBinding {
  @NonNull
  private final ResizeLayout root;

  @NonNull
  public final FancyButton btnSend;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout lyComment;

  /**
   * Same object as root, because bind assigns the root view to both fields.
   */
  @NonNull
  public final ResizeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlContains;

  @NonNull
  public final EvrorelRecyclerView rvComment;

  /**
   * Private, so an instance is only created by bind after every lookup has returned a view.
   */
  private ActivityCommentListBinding(@NonNull ResizeLayout root, @NonNull FancyButton btnSend,
      @NonNull EditText etComment, @NonNull LinearLayout lyComment,
      @NonNull ResizeLayout rlContainer, @NonNull RelativeLayout rlContains,
      @NonNull EvrorelRecyclerView rvComment) {
    this.root = root;
    this.btnSend = btnSend;
    this.etComment = etComment;
    this.lyComment = lyComment;
    this.rlContainer = rlContainer;
    this.rlContains = rlContains;
    this.rvComment = rvComment;
  }

  @Override
  @NonNull
  public ResizeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is left to the explicit addView below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_comment_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress. When a lookup returns null, the break leaves id on that
    // value, so the message after the block names the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.btnSend;
      FancyButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.lyComment;
      LinearLayout lyComment = ViewBindings.findChildViewById(rootView, id);
      if (lyComment == null) {
        break missingId;
      }

      // Taken from the root itself instead of searched for among its children. A root that is not
      // a ResizeLayout throws ClassCastException here, before rlContains and rvComment are
      // checked.
      ResizeLayout rlContainer = (ResizeLayout) rootView;

      id = R.id.rlContains;
      RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
      if (rlContains == null) {
        break missingId;
      }

      id = R.id.rvComment;
      EvrorelRecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      return new ActivityCommentListBinding((ResizeLayout) rootView, btnSend, etComment, lyComment,
          rlContainer, rlContains, rvComment);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
