/*
 * Binds a layout whose root is a ScrollView to 36 child views: one CheckBox, eight ImageViews,
 * nine ConstraintLayouts and eighteen TextViews. Both inflate overloads build the tree and hand it
 * to bind, which can also take an existing tree. bind resolves the views one by one in the order
 * their field names sort, and stops at the first one it can't find. It then throws
 * NullPointerException naming that view, so a returned binding never holds a null view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySystemPermissionSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the incoming view to ScrollView, so a tree with any other
   * root type fails at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Only CheckBox in the binding, and the first view bind resolves. Like every public view field,
   * it is final and set once in the constructor.
   */
  @NonNull
  public final CheckBox cbClipboard;

  /**
   * First of eight ImageView fields, ivAudioArrow through ivPhoneArrow. bind resolves them right
   * after the CheckBox.
   */
  @NonNull
  public final ImageView ivAudioArrow;

  @NonNull
  public final ImageView ivBodyArrow;

  @NonNull
  public final ImageView ivCameraArrow;

  @NonNull
  public final ImageView ivContactsArrow;

  @NonNull
  public final ImageView ivFileArrow;

  @NonNull
  public final ImageView ivLocationArrow;

  @NonNull
  public final ImageView ivOtherArrow;

  @NonNull
  public final ImageView ivPhoneArrow;

  /**
   * First of nine ConstraintLayout fields. There is an lyClipboard but no ImageView named for
   * Clipboard, so this group has one more member than the ImageView group.
   */
  @NonNull
  public final ConstraintLayout lyAudio;

  @NonNull
  public final ConstraintLayout lyBody;

  @NonNull
  public final ConstraintLayout lyCamera;

  @NonNull
  public final ConstraintLayout lyClipboard;

  @NonNull
  public final ConstraintLayout lyContacts;

  @NonNull
  public final ConstraintLayout lyFile;

  @NonNull
  public final ConstraintLayout lyLocation;

  @NonNull
  public final ConstraintLayout lyOther;

  @NonNull
  public final ConstraintLayout lyPhone;

  /**
   * First of eighteen TextView fields, the last group bind resolves.
   */
  @NonNull
  public final TextView tvAudioSet;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvBodySet;

  @NonNull
  public final TextView tvCameraSet;

  @NonNull
  public final TextView tvCameraTitle;

  @NonNull
  public final TextView tvClipboard;

  @NonNull
  public final TextView tvClipboardDes;

  @NonNull
  public final TextView tvContactsSet;

  @NonNull
  public final TextView tvContactsTitle;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvFileSet;

  @NonNull
  public final TextView tvLocationSet;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvOtherSet;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneSet;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so swapping two of
   * the same type would still compile but would store the wrong views in those fields.
   */
  private ActivitySystemPermissionSettingBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbClipboard, @NonNull ImageView ivAudioArrow, @NonNull ImageView ivBodyArrow,
      @NonNull ImageView ivCameraArrow, @NonNull ImageView ivContactsArrow,
      @NonNull ImageView ivFileArrow, @NonNull ImageView ivLocationArrow,
      @NonNull ImageView ivOtherArrow, @NonNull ImageView ivPhoneArrow,
      @NonNull ConstraintLayout lyAudio, @NonNull ConstraintLayout lyBody,
      @NonNull ConstraintLayout lyCamera, @NonNull ConstraintLayout lyClipboard,
      @NonNull ConstraintLayout lyContacts, @NonNull ConstraintLayout lyFile,
      @NonNull ConstraintLayout lyLocation, @NonNull ConstraintLayout lyOther,
      @NonNull ConstraintLayout lyPhone, @NonNull TextView tvAudioSet,
      @NonNull TextView tvAudioTitle, @NonNull TextView tvBody, @NonNull TextView tvBodySet,
      @NonNull TextView tvCameraSet, @NonNull TextView tvCameraTitle,
      @NonNull TextView tvClipboard, @NonNull TextView tvClipboardDes,
      @NonNull TextView tvContactsSet, @NonNull TextView tvContactsTitle, @NonNull TextView tvFile,
      @NonNull TextView tvFileSet, @NonNull TextView tvLocationSet,
      @NonNull TextView tvLocationTitle, @NonNull TextView tvOther, @NonNull TextView tvOtherSet,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneSet) {
    this.rootView = rootView;
    this.cbClipboard = cbClipboard;
    this.ivAudioArrow = ivAudioArrow;
    this.ivBodyArrow = ivBodyArrow;
    this.ivCameraArrow = ivCameraArrow;
    this.ivContactsArrow = ivContactsArrow;
    this.ivFileArrow = ivFileArrow;
    this.ivLocationArrow = ivLocationArrow;
    this.ivOtherArrow = ivOtherArrow;
    this.ivPhoneArrow = ivPhoneArrow;
    this.lyAudio = lyAudio;
    this.lyBody = lyBody;
    this.lyCamera = lyCamera;
    this.lyClipboard = lyClipboard;
    this.lyContacts = lyContacts;
    this.lyFile = lyFile;
    this.lyLocation = lyLocation;
    this.lyOther = lyOther;
    this.lyPhone = lyPhone;
    this.tvAudioSet = tvAudioSet;
    this.tvAudioTitle = tvAudioTitle;
    this.tvBody = tvBody;
    this.tvBodySet = tvBodySet;
    this.tvCameraSet = tvCameraSet;
    this.tvCameraTitle = tvCameraTitle;
    this.tvClipboard = tvClipboard;
    this.tvClipboardDes = tvClipboardDes;
    this.tvContactsSet = tvContactsSet;
    this.tvContactsTitle = tvContactsTitle;
    this.tvFile = tvFile;
    this.tvFileSet = tvFileSet;
    this.tvLocationSet = tvLocationSet;
    this.tvLocationTitle = tvLocationTitle;
    this.tvOther = tvOther;
    this.tvOtherSet = tvOtherSet;
    this.tvPhone = tvPhone;
    this.tvPhoneSet = tvPhoneSet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so attaching happens only through the addView below. The
    // parent, when given, still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_system_permission_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemPermissionSettingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break it still holds the ID of the view that was not
    // found, which the code after the block reports.
    int id;
    // Labeled block: a null lookup breaks out of it, skipping every later lookup and the return,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.cbClipboard;
      // The lookup searches below the root, so the root's own ID never matches. A view that is
      // found but is not a CheckBox fails with ClassCastException at this assignment instead of
      // taking the missing-ID path.
      CheckBox cbClipboard = ViewBindings.findChildViewById(rootView, id);
      if (cbClipboard == null) {
        break missingId;
      }

      // The eight ImageView lookups follow, each resolved and null-checked the same way as the
      // CheckBox.
      id = R.id.ivAudioArrow;
      ImageView ivAudioArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioArrow == null) {
        break missingId;
      }

      id = R.id.ivBodyArrow;
      ImageView ivBodyArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBodyArrow == null) {
        break missingId;
      }

      id = R.id.ivCameraArrow;
      ImageView ivCameraArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraArrow == null) {
        break missingId;
      }

      id = R.id.ivContactsArrow;
      ImageView ivContactsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivContactsArrow == null) {
        break missingId;
      }

      id = R.id.ivFileArrow;
      ImageView ivFileArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFileArrow == null) {
        break missingId;
      }

      id = R.id.ivLocationArrow;
      ImageView ivLocationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationArrow == null) {
        break missingId;
      }

      id = R.id.ivOtherArrow;
      ImageView ivOtherArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherArrow == null) {
        break missingId;
      }

      id = R.id.ivPhoneArrow;
      ImageView ivPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneArrow == null) {
        break missingId;
      }

      // Start of the nine ConstraintLayout lookups. A break here means the CheckBox and all eight
      // ImageViews were already found.
      id = R.id.lyAudio;
      ConstraintLayout lyAudio = ViewBindings.findChildViewById(rootView, id);
      if (lyAudio == null) {
        break missingId;
      }

      id = R.id.lyBody;
      ConstraintLayout lyBody = ViewBindings.findChildViewById(rootView, id);
      if (lyBody == null) {
        break missingId;
      }

      id = R.id.lyCamera;
      ConstraintLayout lyCamera = ViewBindings.findChildViewById(rootView, id);
      if (lyCamera == null) {
        break missingId;
      }

      id = R.id.lyClipboard;
      ConstraintLayout lyClipboard = ViewBindings.findChildViewById(rootView, id);
      if (lyClipboard == null) {
        break missingId;
      }

      id = R.id.lyContacts;
      ConstraintLayout lyContacts = ViewBindings.findChildViewById(rootView, id);
      if (lyContacts == null) {
        break missingId;
      }

      id = R.id.lyFile;
      ConstraintLayout lyFile = ViewBindings.findChildViewById(rootView, id);
      if (lyFile == null) {
        break missingId;
      }

      id = R.id.lyLocation;
      ConstraintLayout lyLocation = ViewBindings.findChildViewById(rootView, id);
      if (lyLocation == null) {
        break missingId;
      }

      id = R.id.lyOther;
      ConstraintLayout lyOther = ViewBindings.findChildViewById(rootView, id);
      if (lyOther == null) {
        break missingId;
      }

      id = R.id.lyPhone;
      ConstraintLayout lyPhone = ViewBindings.findChildViewById(rootView, id);
      if (lyPhone == null) {
        break missingId;
      }

      // Start of the eighteen TextView lookups, which end the sequence.
      id = R.id.tvAudioSet;
      TextView tvAudioSet = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSet == null) {
        break missingId;
      }

      id = R.id.tvAudioTitle;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      // Example: if the layout lacks tvBody, the twenty lookups before this one have succeeded.
      // The check below breaks with id equal to R.id.tvBody, the fifteen later lookups never run,
      // and the message names tvBody.
      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvBodySet;
      TextView tvBodySet = ViewBindings.findChildViewById(rootView, id);
      if (tvBodySet == null) {
        break missingId;
      }

      id = R.id.tvCameraSet;
      TextView tvCameraSet = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSet == null) {
        break missingId;
      }

      id = R.id.tvCameraTitle;
      TextView tvCameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTitle == null) {
        break missingId;
      }

      id = R.id.tvClipboard;
      TextView tvClipboard = ViewBindings.findChildViewById(rootView, id);
      if (tvClipboard == null) {
        break missingId;
      }

      id = R.id.tvClipboardDes;
      TextView tvClipboardDes = ViewBindings.findChildViewById(rootView, id);
      if (tvClipboardDes == null) {
        break missingId;
      }

      id = R.id.tvContactsSet;
      TextView tvContactsSet = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsSet == null) {
        break missingId;
      }

      id = R.id.tvContactsTitle;
      TextView tvContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsTitle == null) {
        break missingId;
      }

      id = R.id.tvFile;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tvFileSet;
      TextView tvFileSet = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSet == null) {
        break missingId;
      }

      id = R.id.tvLocationSet;
      TextView tvLocationSet = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationSet == null) {
        break missingId;
      }

      id = R.id.tvLocationTitle;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvOtherSet;
      TextView tvOtherSet = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSet == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Last lookup. Getting past its check means all 36 views were found.
      id = R.id.tvPhoneSet;
      TextView tvPhoneSet = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSet == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup has passed, and it throws
      // ClassCastException if the root is of another type. The arguments follow the constructor's
      // parameter order.
      return new ActivitySystemPermissionSettingBinding((ScrollView) rootView, cbClipboard,
          ivAudioArrow, ivBodyArrow, ivCameraArrow, ivContactsArrow, ivFileArrow, ivLocationArrow,
          ivOtherArrow, ivPhoneArrow, lyAudio, lyBody, lyCamera, lyClipboard, lyContacts, lyFile,
          lyLocation, lyOther, lyPhone, tvAudioSet, tvAudioTitle, tvBody, tvBodySet, tvCameraSet,
          tvCameraTitle, tvClipboard, tvClipboardDes, tvContactsSet, tvContactsTitle, tvFile,
          tvFileSet, tvLocationSet, tvLocationTitle, tvOther, tvOtherSet, tvPhone, tvPhoneSet);
    }
    // Reached only through a break. getResourceName turns the int ID back into its full name in
    // package:type/entry form, and throws Resources.NotFoundException if these resources don't
    // know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and the resource name is appended to the
    // message, for example ending in id/tvPhoneSet when that is the first view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
