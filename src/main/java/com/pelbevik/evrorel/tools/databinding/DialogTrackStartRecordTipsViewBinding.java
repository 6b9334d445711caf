/*
 * Binds the views of the dialog_track_start_record_tips_view layout to typed fields, so callers
 * need no lookups of their own. Either inflate overload builds the view tree from the layout and
 * passes its root to bind. bind looks up each required child by id. It then either builds the
 * binding or throws an exception naming the first id it could not find. The root is a
 * RelativeLayout that also fills vAppNavigation, so two fields refer to the same view.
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

public final class DialogTrackStartRecordTipsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAppNavigation;

  @NonNull
  public final TextView tvSeeDatas;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout vAppNavigation;

  private DialogTrackStartRecordTipsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAppNavigation, @NonNull TextView tvSeeDatas,
      @NonNull RelativeLayout vAppNavigation) {
    this.rootView = rootView;
    this.tvAppNavigation = tvAppNavigation;
    this.tvSeeDatas = tvSeeDatas;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackStartRecordTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackStartRecordTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for it, but attachToRoot is
    // false so attaching happens only in the next step; when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_track_start_record_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackStartRecordTipsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed; for example,
    // if tvAppNavigation is found but tvSeeDatas is not, the message names tvSeeDatas.
    missingId: {
      id = R.id.tvAppNavigation;
      TextView tvAppNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNavigation == null) {
        break missingId;
      }

      id = R.id.tvSeeDatas;
      TextView tvSeeDatas = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeDatas == null) {
        break missingId;
      }

      // findChildViewById searches only below the given view, so this field comes from the root
      // itself; a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout vAppNavigation = (RelativeLayout) rootView;

      return new DialogTrackStartRecordTipsViewBinding((RelativeLayout) rootView, tvAppNavigation,
          tvSeeDatas, vAppNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
