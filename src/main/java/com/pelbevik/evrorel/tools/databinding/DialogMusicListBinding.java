/*
 * Holds the views of the dialog_music_list layout: a LinearLayout root, also exposed as
 * llMusicListPart, a ListView and a TitleBar. inflate creates the layout and calls bind, which
 * checks the two children in order. bind returns a binding only if both are found; otherwise it
 * throws a NullPointerException naming the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogMusicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases rootView: bind takes it by casting the root, not by an id lookup, so it can never be
   * reported missing, only fail the cast.
   */
  @NonNull
  public final LinearLayout llMusicListPart;

  @NonNull
  public final ListView lvMusicList;

  @NonNull
  public final TitleBar titleBar;

  private DialogMusicListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMusicListPart, @NonNull ListView lvMusicList,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.llMusicListPart = llMusicListPart;
    this.lvMusicList = lvMusicList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind receives the layout root; when attachToParent is true, the root
    // is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicListBinding bind(@NonNull View rootView) {
    // The root itself is llMusicListPart; the first missing child leaves the
    // block and ends in the exception below.
    LinearLayout llMusicListPart = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.lvMusicList;
      ListView lvMusicList = ViewBindings.findChildViewById(rootView, id);
      if (lvMusicList == null) {
        break missingId;
      }

      // Reached only if lvMusicList was found; with both views absent, the message names
      // lvMusicList because it is checked first.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DialogMusicListBinding((LinearLayout) rootView, llMusicListPart, lvMusicList,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
