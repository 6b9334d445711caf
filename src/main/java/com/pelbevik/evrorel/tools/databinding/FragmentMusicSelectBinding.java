/*
 * Gives typed access to the fragment_music_select layout: a RelativeLayout root holding an
 * empty-state LinearLayout, a RecyclerView and a RoundAngleFrameLayout. Both inflate overloads
 * create the tree and delegate to bind. bind checks the three children in order and builds the
 * binding only when all are present; otherwise it throws with the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class FragmentMusicSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyMusicEmpty;

  @NonNull
  public final RecyclerView rvMusicListView;

  @NonNull
  public final RoundAngleFrameLayout vSelectLocMusic;

  /**
   * Private; bind is the only caller, and it passes views it has already null-checked.
   */
  private FragmentMusicSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyMusicEmpty, @NonNull RecyclerView rvMusicListView,
      @NonNull RoundAngleFrameLayout vSelectLocMusic) {
    this.rootView = rootView;
    this.lyMusicEmpty = lyMusicEmpty;
    this.rvMusicListView = rvMusicListView;
    this.vSelectLocMusic = vSelectLocMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new root rather than the
    // parent. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_music_select, parent, false);
    // Callers asking to attach must pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    // Order matters only for the error. If lyMusicEmpty and rvMusicListView exist but
    // vSelectLocMusic does not, id ends as R.id.vSelectLocMusic.
    missingId: {
      id = R.id.lyMusicEmpty;
      LinearLayout lyMusicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyMusicEmpty == null) {
        break missingId;
      }

      id = R.id.rvMusicListView;
      RecyclerView rvMusicListView = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicListView == null) {
        break missingId;
      }

      id = R.id.vSelectLocMusic;
      RoundAngleFrameLayout vSelectLocMusic = ViewBindings.findChildViewById(rootView, id);
      if (vSelectLocMusic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; binding a view of another type throws
      // ClassCastException.
      return new FragmentMusicSelectBinding((RelativeLayout) rootView, lyMusicEmpty,
          rvMusicListView, vSelectLocMusic);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
