/*
 * Wraps the views of the activity_location_pic_detail layout in typed final fields so callers
 * reach them without their own lookups. Both inflate overloads end in bind, which searches the
 * inflated tree for eleven required ids in a fixed order and constructs the binding only after
 * every one is found. The first absent view stops the search and throws a NullPointerException
 * naming that id, so no instance ever holds a missing view.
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
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.EmoticonView;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityLocationPicDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FancyButton btnSendComment;

  @NonNull
  public final SpanEditText etPicCommentContent;

  @NonNull
  public final ImageView ivPiclPraise;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPicPraisePart;

  @NonNull
  public final LinearLayout lyCommentPart;

  @NonNull
  public final EmoticonView lyEmoticon;

  @NonNull
  public final EvrorelRecyclerView rvPosPicList;

  @NonNull
  public final ImageView sendEmotion;

  @NonNull
  public final TextView tvPicPraiseNum;

  /**
   * Only bind calls this, after checking each argument for null, which is what lets the fields
   * carry their NonNull marks.
   */
  private ActivityLocationPicDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FancyButton btnSendComment, @NonNull SpanEditText etPicCommentContent,
      @NonNull ImageView ivPiclPraise, @NonNull ImageView ivReturnTop, @NonNull View line,
      @NonNull LinearLayout llPicPraisePart, @NonNull LinearLayout lyCommentPart,
      @NonNull EmoticonView lyEmoticon, @NonNull EvrorelRecyclerView rvPosPicList,
      @NonNull ImageView sendEmotion, @NonNull TextView tvPicPraiseNum) {
    this.rootLayout = rootLayout;
    this.btnSendComment = btnSendComment;
    this.etPicCommentContent = etPicCommentContent;
    this.ivPiclPraise = ivPiclPraise;
    this.ivReturnTop = ivReturnTop;
    this.line = line;
    this.llPicPraisePart = llPicPraisePart;
    this.lyCommentPart = lyCommentPart;
    this.lyEmoticon = lyEmoticon;
    this.rvPosPicList = rvPosPicList;
    this.sendEmotion = sendEmotion;
    this.tvPicPraiseNum = tvPicPraiseNum;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View that the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLocationPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the inflater the parent but attachToRoot false builds the root's layout params from
    // parent without adding it, so the call returns the layout root itself; attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.activity_location_pic_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPicDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block, so the lines after it run only when a lookup
    // breaks out on a missing view.
    missingId: {
      id = R.id.btnSendComment;
      FancyButton btnSendComment = ViewBindings.findChildViewById(rootView, id);
      // The search stops at the first null, so if both ivReturnTop and line were absent the
      // message would name only ivReturnTop.
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.etPicCommentContent;
      SpanEditText etPicCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (etPicCommentContent == null) {
        break missingId;
      }

      id = R.id.ivPiclPraise;
      ImageView ivPiclPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPiclPraise == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llPicPraisePart;
      LinearLayout llPicPraisePart = ViewBindings.findChildViewById(rootView, id);
      if (llPicPraisePart == null) {
        break missingId;
      }

      id = R.id.lyCommentPart;
      LinearLayout lyCommentPart = ViewBindings.findChildViewById(rootView, id);
      if (lyCommentPart == null) {
        break missingId;
      }

      id = R.id.lyEmoticon;
      EmoticonView lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      id = R.id.rvPosPicList;
      EvrorelRecyclerView rvPosPicList = ViewBindings.findChildViewById(rootView, id);
      if (rvPosPicList == null) {
        break missingId;
      }

      id = R.id.sendEmotion;
      ImageView sendEmotion = ViewBindings.findChildViewById(rootView, id);
      if (sendEmotion == null) {
        break missingId;
      }

      id = R.id.tvPicPraiseNum;
      TextView tvPicPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicPraiseNum == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root fails
      // here with ClassCastException instead of the missing-view message.
      return new ActivityLocationPicDetailBinding((RelativeLayout) rootView, btnSendComment,
          etPicCommentContent, ivPiclPraise, ivReturnTop, line, llPicPraisePart, lyCommentPart,
          lyEmoticon, rvPosPicList, sendEmotion, tvPicPraiseNum);
    }
    // After a break, id still holds the failed lookup's id, and getResourceName turns it into
    // package:type/entry text, ending in id/ivReturnTop in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
