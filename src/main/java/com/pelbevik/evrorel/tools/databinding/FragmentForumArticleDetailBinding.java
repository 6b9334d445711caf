/*
 * Holds typed references to the views of layout fragment_forum_article_detail, whose root must be
 * a RelativeLayout, in ten final public fields so callers reach them without repeated lookups.
 * Both inflate overloads end in bind, which finds each child by id in field order and passes them
 * all to the private constructor. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so a returned binding never holds a null field. Instances keep
 * no other state, and each field is set once.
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

import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelNotesBgMusicView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class FragmentForumArticleDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to RelativeLayout, so any other root type fails
   * before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TravelNotesBgMusicView bgMusicView;

  @NonNull
  public final TextView btnHaveParagraph;

  @NonNull
  public final CompoundIconTextView ctvCollect;

  @NonNull
  public final CompoundIconTextView ctvComment;

  @NonNull
  public final CompoundIconTextView ctvLike;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final LinearLayout lyComment;

  @NonNull
  public final EvrorelRecyclerView rvArticle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvComment;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private FragmentForumArticleDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TravelNotesBgMusicView bgMusicView, @NonNull TextView btnHaveParagraph,
      @NonNull CompoundIconTextView ctvCollect, @NonNull CompoundIconTextView ctvComment,
      @NonNull CompoundIconTextView ctvLike, @NonNull ImageView ivReturnTop,
      @NonNull LinearLayout lyComment, @NonNull EvrorelRecyclerView rvArticle,
      @NonNull TitleBar titleBar, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.bgMusicView = bgMusicView;
    this.btnHaveParagraph = btnHaveParagraph;
    this.ctvCollect = ctvCollect;
    this.ctvComment = ctvComment;
    this.ctvLike = ctvLike;
    this.ivReturnTop = ivReturnTop;
    this.lyComment = lyComment;
    this.rvArticle = rvArticle;
    this.titleBar = titleBar;
    this.tvComment = tvComment;
  }

  /**
   * Narrows ViewBinding's return type to RelativeLayout and returns the same root on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so the view is added only once, in the branch below.
    View root = inflater.inflate(R.layout.fragment_forum_article_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumArticleDetailBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out past the return to the throw below, with id still holding the
    // missing view's id. Lookups run in field order, so only the first gap is reported: if both
    // ctvLike and titleBar are absent, the message names ctvLike.
    missingId: {
      id = R.id.bgMusicView;
      TravelNotesBgMusicView bgMusicView = ViewBindings.findChildViewById(rootView, id);
      if (bgMusicView == null) {
        break missingId;
      }

      id = R.id.btnHaveParagraph;
      TextView btnHaveParagraph = ViewBindings.findChildViewById(rootView, id);
      if (btnHaveParagraph == null) {
        break missingId;
      }

      id = R.id.ctvCollect;
      CompoundIconTextView ctvCollect = ViewBindings.findChildViewById(rootView, id);
      if (ctvCollect == null) {
        break missingId;
      }

      id = R.id.ctvComment;
      CompoundIconTextView ctvComment = ViewBindings.findChildViewById(rootView, id);
      if (ctvComment == null) {
        break missingId;
      }

      id = R.id.ctvLike;
      CompoundIconTextView ctvLike = ViewBindings.findChildViewById(rootView, id);
      if (ctvLike == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.lyComment;
      LinearLayout lyComment = ViewBindings.findChildViewById(rootView, id);
      if (lyComment == null) {
        break missingId;
      }

      id = R.id.rvArticle;
      EvrorelRecyclerView rvArticle = ViewBindings.findChildViewById(rootView, id);
      if (rvArticle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentForumArticleDetailBinding((RelativeLayout) rootView, bgMusicView,
          btnHaveParagraph, ctvCollect, ctvComment, ctvLike, ivReturnTop, lyComment, rvArticle,
          titleBar, tvComment);
    }
    // Turns the numeric id into its full resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
