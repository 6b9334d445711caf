/*
 * Binds the activity_auto_backup layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which looks up four check boxes and eight text views by id and stores
 * them, with the ScrollView root, in final fields. An instance exists only after every lookup has
 * succeeded, so no public field is ever null. If a view is absent, bind throws a
 * NullPointerException naming the first missing id in lookup order. If the layout root is not a
 * ScrollView, the cast in bind fails.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityAutoBackupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The check box and text view fields are set only through bind, and each one holds the view
   * whose layout id has the same name.
   */
  @NonNull
  public final CheckBox cbInterestPointBackup;

  @NonNull
  public final CheckBox cbInterestPointBackupWifi;

  @NonNull
  public final CheckBox cbTrackBackup;

  @NonNull
  public final CheckBox cbTrackBackupWifi;

  @NonNull
  public final TextView tvInterestPointBackup;

  @NonNull
  public final TextView tvInterestPointBackup2;

  @NonNull
  public final TextView tvInterestPointBackupWifi;

  @NonNull
  public final TextView tvInterestPointBackupWifi2;

  @NonNull
  public final TextView tvTrackBackup;

  @NonNull
  public final TextView tvTrackBackup2;

  @NonNull
  public final TextView tvTrackBackupWifi;

  @NonNull
  public final TextView tvTrackBackupWifi2;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument.
   */
  private ActivityAutoBackupBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbInterestPointBackup, @NonNull CheckBox cbInterestPointBackupWifi,
      @NonNull CheckBox cbTrackBackup, @NonNull CheckBox cbTrackBackupWifi,
      @NonNull TextView tvInterestPointBackup, @NonNull TextView tvInterestPointBackup2,
      @NonNull TextView tvInterestPointBackupWifi, @NonNull TextView tvInterestPointBackupWifi2,
      @NonNull TextView tvTrackBackup, @NonNull TextView tvTrackBackup2,
      @NonNull TextView tvTrackBackupWifi, @NonNull TextView tvTrackBackupWifi2) {
    this.rootView = rootView;
    this.cbInterestPointBackup = cbInterestPointBackup;
    this.cbInterestPointBackupWifi = cbInterestPointBackupWifi;
    this.cbTrackBackup = cbTrackBackup;
    this.cbTrackBackupWifi = cbTrackBackupWifi;
    this.tvInterestPointBackup = tvInterestPointBackup;
    this.tvInterestPointBackup2 = tvInterestPointBackup2;
    this.tvInterestPointBackupWifi = tvInterestPointBackupWifi;
    this.tvInterestPointBackupWifi2 = tvInterestPointBackupWifi2;
    this.tvTrackBackup = tvTrackBackup;
    this.tvTrackBackup2 = tvTrackBackup2;
    this.tvTrackBackupWifi = tvTrackBackupWifi;
    this.tvTrackBackupWifi2 = tvTrackBackupWifi2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, while
    // attaching is left to the next lines. Passing false keeps inflate returning the inflated view
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_auto_backup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails in bind, the view has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBackupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below. The block itself ends
    // in a return, so the throw is reached only through a break.
    missingId: {
      id = R.id.cbInterestPointBackup;
      // The order of these lookups decides which id is reported when several views are missing.
      // For example, if both cbInterestPointBackup and cbTrackBackup are absent,
      // cbInterestPointBackup is the one named.
      CheckBox cbInterestPointBackup = ViewBindings.findChildViewById(rootView, id);
      if (cbInterestPointBackup == null) {
        break missingId;
      }

      id = R.id.cbInterestPointBackupWifi;
      CheckBox cbInterestPointBackupWifi = ViewBindings.findChildViewById(rootView, id);
      if (cbInterestPointBackupWifi == null) {
        break missingId;
      }

      id = R.id.cbTrackBackup;
      CheckBox cbTrackBackup = ViewBindings.findChildViewById(rootView, id);
      if (cbTrackBackup == null) {
        break missingId;
      }

      id = R.id.cbTrackBackupWifi;
      CheckBox cbTrackBackupWifi = ViewBindings.findChildViewById(rootView, id);
      if (cbTrackBackupWifi == null) {
        break missingId;
      }

      id = R.id.tvInterestPointBackup;
      TextView tvInterestPointBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPointBackup == null) {
        break missingId;
      }

      id = R.id.tvInterestPointBackup2;
      TextView tvInterestPointBackup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPointBackup2 == null) {
        break missingId;
      }

      id = R.id.tvInterestPointBackupWifi;
      TextView tvInterestPointBackupWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPointBackupWifi == null) {
        break missingId;
      }

      id = R.id.tvInterestPointBackupWifi2;
      TextView tvInterestPointBackupWifi2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPointBackupWifi2 == null) {
        break missingId;
      }

      id = R.id.tvTrackBackup;
      TextView tvTrackBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackBackup == null) {
        break missingId;
      }

      id = R.id.tvTrackBackup2;
      TextView tvTrackBackup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackBackup2 == null) {
        break missingId;
      }

      id = R.id.tvTrackBackupWifi;
      TextView tvTrackBackupWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackBackupWifi == null) {
        break missingId;
      }

      id = R.id.tvTrackBackupWifi2;
      TextView tvTrackBackupWifi2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackBackupWifi2 == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed. It throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ActivityAutoBackupBinding((ScrollView) rootView, cbInterestPointBackup,
          cbInterestPointBackupWifi, cbTrackBackup, cbTrackBackupWifi, tvInterestPointBackup,
          tvInterestPointBackup2, tvInterestPointBackupWifi, tvInterestPointBackupWifi2,
          tvTrackBackup, tvTrackBackup2, tvTrackBackupWifi, tvTrackBackupWifi2);
    }
    // getResourceName turns the integer id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
