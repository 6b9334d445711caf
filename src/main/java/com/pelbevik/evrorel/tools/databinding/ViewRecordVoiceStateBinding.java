/*
 * Wraps the view_record_voice_state layout, a RelativeLayout root holding two TextViews and an
 * ImageView. inflate produces the tree and calls bind, which looks the three children up by ID in
 * a set order. It returns a binding with all of them, or throws a NullPointerException naming the
 * first ID not found. The resource IDs use underscores while the fields use camel case.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewRecordVoiceStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recordStateText;

  @NonNull
  public final ImageView recordStateVolume;

  @NonNull
  public final TextView recordTimes;

  private ViewRecordVoiceStateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recordStateText, @NonNull ImageView recordStateVolume,
      @NonNull TextView recordTimes) {
    this.rootView = rootView;
    this.recordStateText = recordStateText;
    this.recordStateVolume = recordStateVolume;
    this.recordTimes = recordTimes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordVoiceStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordVoiceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params; attaching is done below, and only when asked.
    View root = inflater.inflate(R.layout.view_record_voice_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordVoiceStateBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id set to its ID; if record_state_volume is absent, the text
    // view has already been found, record_times is skipped, and the message names
    // R.id.record_state_volume.
    missingId: {
      id = R.id.record_state_text;
      TextView recordStateText = ViewBindings.findChildViewById(rootView, id);
      if (recordStateText == null) {
        break missingId;
      }

      id = R.id.record_state_volume;
      ImageView recordStateVolume = ViewBindings.findChildViewById(rootView, id);
      if (recordStateVolume == null) {
        break missingId;
      }

      id = R.id.record_times;
      TextView recordTimes = ViewBindings.findChildViewById(rootView, id);
      if (recordTimes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewRecordVoiceStateBinding((RelativeLayout) rootView, recordStateText,
          recordStateVolume, recordTimes);
    }
    // Maps the failing ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
