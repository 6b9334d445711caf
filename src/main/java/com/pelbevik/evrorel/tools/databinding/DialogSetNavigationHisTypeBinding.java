/*
 * Wraps the views of the dialog_set_navigation_his_type layout: inflate builds the view tree and
 * hands its root to bind, which finds five required CheckBox children and stores them with the
 * LinearLayout root in final fields. Callers read the public fields directly and use getRoot to
 * place the whole layout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSetNavigationHisTypeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to LinearLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each CheckBox field is the child found under the ID of the same name, and bind builds an
   * instance only when all five were found, so none is null.
   */
  @NonNull
  public final CheckBox cbAudio;

  @NonNull
  public final CheckBox cbAudioContent;

  @NonNull
  public final CheckBox cbPic;

  @NonNull
  public final CheckBox cbText;

  @NonNull
  public final CheckBox cbVideo;

  private DialogSetNavigationHisTypeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAudio, @NonNull CheckBox cbAudioContent, @NonNull CheckBox cbPic,
      @NonNull CheckBox cbText, @NonNull CheckBox cbVideo) {
    this.rootView = rootView;
    this.cbAudio = cbAudio;
    this.cbAudioContent = cbAudioContent;
    this.cbPic = cbPic;
    this.cbText = cbText;
    this.cbVideo = cbVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetNavigationHisTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetNavigationHisTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; attaching happens below through addView, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_set_navigation_his_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetNavigationHisTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that was not
    // found; the return inside is the only success exit.
    missingId: {
      id = R.id.cbAudio;
      CheckBox cbAudio = ViewBindings.findChildViewById(rootView, id);
      if (cbAudio == null) {
        break missingId;
      }

      id = R.id.cbAudioContent;
      CheckBox cbAudioContent = ViewBindings.findChildViewById(rootView, id);
      if (cbAudioContent == null) {
        break missingId;
      }

      id = R.id.cbPic;
      CheckBox cbPic = ViewBindings.findChildViewById(rootView, id);
      if (cbPic == null) {
        break missingId;
      }

      id = R.id.cbText;
      CheckBox cbText = ViewBindings.findChildViewById(rootView, id);
      if (cbText == null) {
        break missingId;
      }

      id = R.id.cbVideo;
      CheckBox cbVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbVideo == null) {
        break missingId;
      }

      return new DialogSetNavigationHisTypeBinding((LinearLayout) rootView, cbAudio, cbAudioContent,
          cbPic, cbText, cbVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
