/*
 * Binds the view_leader_auth_apply3 layout, whose root is a ScrollView, exposing one checkbox,
 * five LinearLayout containers and four text views as public final fields. Callers either inflate
 * the layout, optionally adding it to a parent, or hand an existing root to bind. Every path ends
 * in bind, which resolves the ten ids in a fixed order. A binding exists only when all ten are
 * found, so its fields need no null checks; the first absent id stops bind with a
 * NullPointerException carrying that id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLeaderAuthApply3Binding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose ScrollView return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbGuideRule;

  @NonNull
  public final LinearLayout llAddLeaderExp;

  @NonNull
  public final LinearLayout llOtherSupplementFile;

  @NonNull
  public final LinearLayout llTouristStateTips;

  @NonNull
  public final LinearLayout llUploadLeaderCertPic;

  @NonNull
  public final LinearLayout llUploadTouristCertPic;

  @NonNull
  public final TextView tvHaveFiles;

  @NonNull
  public final TextView tvLeaderExpContext;

  @NonNull
  public final TextView tvUploadLeaderCertPic;

  @NonNull
  public final TextView tvUploadTouristCertPic;

  /**
   * Private, so bind is the only way to create an instance; it stores the views that bind has
   * already found and does not check them again.
   */
  private ViewLeaderAuthApply3Binding(@NonNull ScrollView rootView, @NonNull CheckBox cbGuideRule,
      @NonNull LinearLayout llAddLeaderExp, @NonNull LinearLayout llOtherSupplementFile,
      @NonNull LinearLayout llTouristStateTips, @NonNull LinearLayout llUploadLeaderCertPic,
      @NonNull LinearLayout llUploadTouristCertPic, @NonNull TextView tvHaveFiles,
      @NonNull TextView tvLeaderExpContext, @NonNull TextView tvUploadLeaderCertPic,
      @NonNull TextView tvUploadTouristCertPic) {
    this.rootView = rootView;
    this.cbGuideRule = cbGuideRule;
    this.llAddLeaderExp = llAddLeaderExp;
    this.llOtherSupplementFile = llOtherSupplementFile;
    this.llTouristStateTips = llTouristStateTips;
    this.llUploadLeaderCertPic = llUploadLeaderCertPic;
    this.llUploadTouristCertPic = llUploadTouristCertPic;
    this.tvHaveFiles = tvHaveFiles;
    this.tvLeaderExpContext = tvLeaderExpContext;
    this.tvUploadLeaderCertPic = tvUploadLeaderCertPic;
    this.tvUploadTouristCertPic = tvUploadTouristCertPic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeaderAuthApply3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone inflation: with no parent, the root element's layout parameters from
    // the XML are not applied, and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeaderAuthApply3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the parent only supplies layout parameters. addView
    // runs afterwards when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_leader_auth_apply3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeaderAuthApply3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so when a check breaks out of this block the code after it
    // knows which view was absent. If both cbGuideRule and tvHaveFiles were missing, only
    // cbGuideRule would be reported, because it is looked up first.
    missingId: {
      id = R.id.cbGuideRule;
      CheckBox cbGuideRule = ViewBindings.findChildViewById(rootView, id);
      if (cbGuideRule == null) {
        break missingId;
      }

      id = R.id.llAddLeaderExp;
      LinearLayout llAddLeaderExp = ViewBindings.findChildViewById(rootView, id);
      if (llAddLeaderExp == null) {
        break missingId;
      }

      id = R.id.llOtherSupplementFile;
      LinearLayout llOtherSupplementFile = ViewBindings.findChildViewById(rootView, id);
      if (llOtherSupplementFile == null) {
        break missingId;
      }

      id = R.id.llTouristStateTips;
      LinearLayout llTouristStateTips = ViewBindings.findChildViewById(rootView, id);
      if (llTouristStateTips == null) {
        break missingId;
      }

      id = R.id.llUploadLeaderCertPic;
      LinearLayout llUploadLeaderCertPic = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLeaderCertPic == null) {
        break missingId;
      }

      id = R.id.llUploadTouristCertPic;
      LinearLayout llUploadTouristCertPic = ViewBindings.findChildViewById(rootView, id);
      if (llUploadTouristCertPic == null) {
        break missingId;
      }

      id = R.id.tvHaveFiles;
      TextView tvHaveFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveFiles == null) {
        break missingId;
      }

      id = R.id.tvLeaderExpContext;
      TextView tvLeaderExpContext = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderExpContext == null) {
        break missingId;
      }

      id = R.id.tvUploadLeaderCertPic;
      TextView tvUploadLeaderCertPic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLeaderCertPic == null) {
        break missingId;
      }

      id = R.id.tvUploadTouristCertPic;
      TextView tvUploadTouristCertPic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTouristCertPic == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the ScrollView cast relies on the type of the
      // layout's root element.
      return new ViewLeaderAuthApply3Binding((ScrollView) rootView, cbGuideRule, llAddLeaderExp,
          llOtherSupplementFile, llTouristStateTips, llUploadLeaderCertPic, llUploadTouristCertPic,
          tvHaveFiles, tvLeaderExpContext, tvUploadLeaderCertPic, tvUploadTouristCertPic);
    }
    // After a break, id still holds the value of the failed lookup, so for a missing
    // llTouristStateTips the message ends with its full resource name, of the form
    // package:id/llTouristStateTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
