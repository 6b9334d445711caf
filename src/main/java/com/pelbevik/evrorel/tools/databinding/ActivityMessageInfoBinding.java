/*
 * Binds activity_message_info to typed references. bind finds btnSend, etCommentContent, listView,
 * lyComment, lyEmoticon, sendEmotion and tvEmpty by id, and reuses the root itself as llContains.
 * inflate creates the tree and delegates to bind, so every path ends either in a complete object
 * or in an exception naming the first absent view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.EmoticonView;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityMessageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnSend;

  @NonNull
  public final SpanEditText etCommentContent;

  @NonNull
  public final ListView listView;

  /**
   * The same object as the root view: bind fills it from rootView instead of looking it up, so
   * llContains and getRoot() return one instance.
   */
  @NonNull
  public final LinearLayout llContains;

  @NonNull
  public final LinearLayout lyComment;

  @NonNull
  public final EmoticonView lyEmoticon;

  @NonNull
  public final ImageView sendEmotion;

  @NonNull
  public final TextView tvEmpty;

  private ActivityMessageInfoBinding(@NonNull LinearLayout rootView, @NonNull FancyButton btnSend,
      @NonNull SpanEditText etCommentContent, @NonNull ListView listView,
      @NonNull LinearLayout llContains, @NonNull LinearLayout lyComment,
      @NonNull EmoticonView lyEmoticon, @NonNull ImageView sendEmotion, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etCommentContent = etCommentContent;
    this.listView = listView;
    this.llContains = llContains;
    this.lyComment = lyComment;
    this.lyEmoticon = lyEmoticon;
    this.sendEmotion = sendEmotion;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. The parent, when
    // given, only shapes its layout params until addView below.
    View root = inflater.inflate(R.layout.activity_message_info, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageInfoBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Views are checked in constructor order and the first null one ends the search. If both
    // btnSend and tvEmpty are absent, the message names btnSend.
    missingId: {
      id = R.id.btnSend;
      // The view with id btnSend must be a FancyButton or a subclass of one; a different class
      // throws ClassCastException at this assignment.
      FancyButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etCommentContent;
      SpanEditText etCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (etCommentContent == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Taken from rootView directly rather than looked up, so this step can never lead to the
      // missing-id exit. The cast throws ClassCastException before any later lookup if the root is
      // not a LinearLayout.
      LinearLayout llContains = (LinearLayout) rootView;

      id = R.id.lyComment;
      LinearLayout lyComment = ViewBindings.findChildViewById(rootView, id);
      if (lyComment == null) {
        break missingId;
      }

      id = R.id.lyEmoticon;
      EmoticonView lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      id = R.id.sendEmotion;
      ImageView sendEmotion = ViewBindings.findChildViewById(rootView, id);
      if (sendEmotion == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llContains, so both fields refer to
      // one view.
      return new ActivityMessageInfoBinding((LinearLayout) rootView, btnSend, etCommentContent,
          listView, llContains, lyComment, lyEmoticon, sendEmotion, tvEmpty);
    }
    // getResourceName turns the id of the failed lookup into a readable name such as
    // package:id/lyComment for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
