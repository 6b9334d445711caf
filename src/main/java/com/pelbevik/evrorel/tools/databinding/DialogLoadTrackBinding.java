/*
 * Binds R.layout.dialog_load_track, a RelativeLayout dialog with a title bar, a list of added
 * tracks, an empty-state block and add, remove-all and show/hide buttons. Callers reach each
 * widget through a final field instead of searching for it. inflate creates the tree and hands it
 * to bind. bind resolves seven children in a fixed order and builds the holder only if every one
 * is present. The root view is stored twice, as the root and as lyRound, so getRoot() and lyRound
 * return the same RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

public final class DialogLoadTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddTrack;

  @NonNull
  public final LinearLayout llbtnBottom;

  @NonNull
  public final ListView lvAddedTracks;

  /**
   * Not found by a child lookup: bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout lyRound;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout tvEmpty;

  @NonNull
  public final FancyButtonRedRound tvRemoveAllTrack;

  @NonNull
  public final FancyButtonGreenRound tvShowOrHide;

  private DialogLoadTrackBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddTrack,
      @NonNull LinearLayout llbtnBottom, @NonNull ListView lvAddedTracks,
      @NonNull RelativeLayout lyRound, @NonNull TitleBar titleBar, @NonNull LinearLayout tvEmpty,
      @NonNull FancyButtonRedRound tvRemoveAllTrack,
      @NonNull FancyButtonGreenRound tvShowOrHide) {
    this.rootView = rootView;
    this.btnAddTrack = btnAddTrack;
    this.llbtnBottom = llbtnBottom;
    this.lvAddedTracks = lvAddedTracks;
    this.lyRound = lyRound;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.tvRemoveAllTrack = tvRemoveAllTrack;
    this.tvShowOrHide = tvShowOrHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the root's layout_* attributes resolve
    // against the parent, and inflate returns the dialog root rather than the parent. Attaching is
    // then done explicitly, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_load_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadTrackBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being searched for, because it is assigned before each
    // lookup. When a search returns null, the break leaves the block with id naming exactly that
    // view.
    int id;
    missingId: {
      id = R.id.btnAddTrack;
      Button btnAddTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTrack == null) {
        break missingId;
      }

      id = R.id.llbtnBottom;
      LinearLayout llbtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (llbtnBottom == null) {
        break missingId;
      }

      id = R.id.lvAddedTracks;
      ListView lvAddedTracks = ViewBindings.findChildViewById(rootView, id);
      if (lvAddedTracks == null) {
        break missingId;
      }

      // No search here: the root itself is the lyRound view. The cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      RelativeLayout lyRound = (RelativeLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      LinearLayout tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvRemoveAllTrack;
      FancyButtonRedRound tvRemoveAllTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAllTrack == null) {
        break missingId;
      }

      id = R.id.tvShowOrHide;
      FancyButtonGreenRound tvShowOrHide = ViewBindings.findChildViewById(rootView, id);
      if (tvShowOrHide == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. If btnAddTrack, llbtnBottom, lvAddedTracks
      // and titleBar are found but tvEmpty is not, the break happens at tvEmpty, no holder is
      // made, and the message names tvEmpty.
      return new DialogLoadTrackBinding((RelativeLayout) rootView, btnAddTrack, llbtnBottom,
          lvAddedTracks, lyRound, titleBar, tvEmpty, tvRemoveAllTrack, tvShowOrHide);
    }
    // getResourceName converts the numeric ID into its package:type/entry form, so the exception
    // text shows a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
