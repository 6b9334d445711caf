/*
 * Wraps the activity_appconfig_manager layout, a FrameLayout root holding buttons, text inputs,
 * labels, two containers and three AllChannelsSelectView children, so callers get typed references
 * instead of id lookups. The two inflate methods build the tree and pass its root to bind. bind
 * resolves all twenty-four required ids in one fixed order and builds the binding only if every
 * one is present. On the first missing id it throws a NullPointerException naming that resource.
 * After construction the object is a plain holder of final references with no behavior of its own.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.AllChannelsSelectView;

public final class ActivityAppconfigManagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is exposed only through getRoot as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Each public field is assigned exactly once, from a lookup that bind has already checked for
   * null.
   */
  @NonNull
  public final Button btnConfirmPassword;

  @NonNull
  public final Button btnShowAllConfigs;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPublishingVersion;

  @NonNull
  public final EditText etRewardVodAdVersion;

  @NonNull
  public final EditText etScienceAdVersion;

  /**
   * Declared as ScrollView while lyPassword is a LinearLayout. The id must point to a view of the
   * declared class in the layout, or the assignment in bind fails.
   */
  @NonNull
  public final ScrollView lyManager;

  @NonNull
  public final LinearLayout lyPassword;

  @NonNull
  public final TextView tvPublishingChannels;

  @NonNull
  public final TextView tvRewardVodAdChannels;

  @NonNull
  public final TextView tvRewardVodAdVersion;

  @NonNull
  public final TextView tvSavePublishing;

  @NonNull
  public final TextView tvSaveRewardVodAd;

  @NonNull
  public final TextView tvSaveScienceAd;

  @NonNull
  public final TextView tvScienceAdChannels;

  @NonNull
  public final TextView tvScienceAdVersion;

  @NonNull
  public final TextView tvShowConfigs;

  @NonNull
  public final TextView tvTitlePublishing;

  @NonNull
  public final TextView tvTitleRewardVodAd;

  @NonNull
  public final TextView tvTitleScienceAd;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final AllChannelsSelectView vPublishingChannelsSelect;

  @NonNull
  public final AllChannelsSelectView vRewardVodAdChannelsSelect;

  @NonNull
  public final AllChannelsSelectView vScienceAdChannelsSelect;

  /**
   * Private, so only bind creates instances. Its twenty-four view parameters must keep the same
   * order as the arguments bind passes.
   */
  private ActivityAppconfigManagerBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnConfirmPassword, @NonNull Button btnShowAllConfigs,
      @NonNull EditText etPassword, @NonNull EditText etPublishingVersion,
      @NonNull EditText etRewardVodAdVersion, @NonNull EditText etScienceAdVersion,
      @NonNull ScrollView lyManager, @NonNull LinearLayout lyPassword,
      @NonNull TextView tvPublishingChannels, @NonNull TextView tvRewardVodAdChannels,
      @NonNull TextView tvRewardVodAdVersion, @NonNull TextView tvSavePublishing,
      @NonNull TextView tvSaveRewardVodAd, @NonNull TextView tvSaveScienceAd,
      @NonNull TextView tvScienceAdChannels, @NonNull TextView tvScienceAdVersion,
      @NonNull TextView tvShowConfigs, @NonNull TextView tvTitlePublishing,
      @NonNull TextView tvTitleRewardVodAd, @NonNull TextView tvTitleScienceAd,
      @NonNull TextView tvVersion, @NonNull AllChannelsSelectView vPublishingChannelsSelect,
      @NonNull AllChannelsSelectView vRewardVodAdChannelsSelect,
      @NonNull AllChannelsSelectView vScienceAdChannelsSelect) {
    this.root = rootView;
    this.btnConfirmPassword = btnConfirmPassword;
    this.btnShowAllConfigs = btnShowAllConfigs;
    this.etPassword = etPassword;
    this.etPublishingVersion = etPublishingVersion;
    this.etRewardVodAdVersion = etRewardVodAdVersion;
    this.etScienceAdVersion = etScienceAdVersion;
    this.lyManager = lyManager;
    this.lyPassword = lyPassword;
    this.tvPublishingChannels = tvPublishingChannels;
    this.tvRewardVodAdChannels = tvRewardVodAdChannels;
    this.tvRewardVodAdVersion = tvRewardVodAdVersion;
    this.tvSavePublishing = tvSavePublishing;
    this.tvSaveRewardVodAd = tvSaveRewardVodAd;
    this.tvSaveScienceAd = tvSaveScienceAd;
    this.tvScienceAdChannels = tvScienceAdChannels;
    this.tvScienceAdVersion = tvScienceAdVersion;
    this.tvShowConfigs = tvShowConfigs;
    this.tvTitlePublishing = tvTitlePublishing;
    this.tvTitleRewardVodAd = tvTitleRewardVodAd;
    this.tvTitleScienceAd = tvTitleScienceAd;
    this.tvVersion = tvVersion;
    this.vPublishingChannelsSelect = vPublishingChannelsSelect;
    this.vRewardVodAdChannelsSelect = vRewardVodAdChannelsSelect;
    this.vScienceAdChannelsSelect = vScienceAdChannelsSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root's layout attributes produce no layout params at this
   * point.
   */
  @NonNull
  public static ActivityAppconfigManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppconfigManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only provides layout params,
    // and the returned view is the layout root that bind needs, not the parent.
    View root = inflater.inflate(R.layout.activity_appconfig_manager, parent, false);
    // Attaching is done manually here. A null parent combined with attachToParent true makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root, because the cast before the constructor call
   * throws ClassCastException otherwise.
   */
  @NonNull
  public static ActivityAppconfigManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step stores the id before searching, so leaving the block by break keeps the id of the
    // view that was not found.
    missingId: {
      // The lookup result is cast to the local's declared type when assigned. A view with the
      // right id but a different class raises ClassCastException here, not the missing-view
      // message.
      id = R.id.btnConfirmPassword;
      Button btnConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPassword == null) {
        break missingId;
      }

      id = R.id.btnShowAllConfigs;
      Button btnShowAllConfigs = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllConfigs == null) {
        break missingId;
      }

      // If, say, both buttons resolve but etPassword is absent, id keeps R.id.etPassword and the
      // eighteen later lookups never run.
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPublishingVersion;
      EditText etPublishingVersion = ViewBindings.findChildViewById(rootView, id);
      if (etPublishingVersion == null) {
        break missingId;
      }

      id = R.id.etRewardVodAdVersion;
      EditText etRewardVodAdVersion = ViewBindings.findChildViewById(rootView, id);
      if (etRewardVodAdVersion == null) {
        break missingId;
      }

      id = R.id.etScienceAdVersion;
      EditText etScienceAdVersion = ViewBindings.findChildViewById(rootView, id);
      if (etScienceAdVersion == null) {
        break missingId;
      }

      id = R.id.lyManager;
      ScrollView lyManager = ViewBindings.findChildViewById(rootView, id);
      if (lyManager == null) {
        break missingId;
      }

      id = R.id.lyPassword;
      LinearLayout lyPassword = ViewBindings.findChildViewById(rootView, id);
      if (lyPassword == null) {
        break missingId;
      }

      id = R.id.tvPublishingChannels;
      TextView tvPublishingChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishingChannels == null) {
        break missingId;
      }

      id = R.id.tvRewardVodAdChannels;
      TextView tvRewardVodAdChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardVodAdChannels == null) {
        break missingId;
      }

      id = R.id.tvRewardVodAdVersion;
      TextView tvRewardVodAdVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardVodAdVersion == null) {
        break missingId;
      }

      id = R.id.tvSavePublishing;
      TextView tvSavePublishing = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePublishing == null) {
        break missingId;
      }

      id = R.id.tvSaveRewardVodAd;
      TextView tvSaveRewardVodAd = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveRewardVodAd == null) {
        break missingId;
      }

      id = R.id.tvSaveScienceAd;
      TextView tvSaveScienceAd = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveScienceAd == null) {
        break missingId;
      }

      id = R.id.tvScienceAdChannels;
      TextView tvScienceAdChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvScienceAdChannels == null) {
        break missingId;
      }

      id = R.id.tvScienceAdVersion;
      TextView tvScienceAdVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvScienceAdVersion == null) {
        break missingId;
      }

      id = R.id.tvShowConfigs;
      TextView tvShowConfigs = ViewBindings.findChildViewById(rootView, id);
      if (tvShowConfigs == null) {
        break missingId;
      }

      id = R.id.tvTitlePublishing;
      TextView tvTitlePublishing = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePublishing == null) {
        break missingId;
      }

      id = R.id.tvTitleRewardVodAd;
      TextView tvTitleRewardVodAd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRewardVodAd == null) {
        break missingId;
      }

      id = R.id.tvTitleScienceAd;
      TextView tvTitleScienceAd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScienceAd == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The three AllChannelsSelectView ids are checked last. A layout lacking only these still
      // fails, after all twenty-one earlier lookups have succeeded.
      id = R.id.vPublishingChannelsSelect;
      AllChannelsSelectView vPublishingChannelsSelect = ViewBindings.findChildViewById(rootView, id);
      if (vPublishingChannelsSelect == null) {
        break missingId;
      }

      id = R.id.vRewardVodAdChannelsSelect;
      AllChannelsSelectView vRewardVodAdChannelsSelect = ViewBindings.findChildViewById(rootView, id);
      if (vRewardVodAdChannelsSelect == null) {
        break missingId;
      }

      id = R.id.vScienceAdChannelsSelect;
      AllChannelsSelectView vScienceAdChannelsSelect = ViewBindings.findChildViewById(rootView, id);
      if (vScienceAdChannelsSelect == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned a view.
      return new ActivityAppconfigManagerBinding((FrameLayout) rootView, btnConfirmPassword,
          btnShowAllConfigs, etPassword, etPublishingVersion, etRewardVodAdVersion,
          etScienceAdVersion, lyManager, lyPassword, tvPublishingChannels, tvRewardVodAdChannels,
          tvRewardVodAdVersion, tvSavePublishing, tvSaveRewardVodAd, tvSaveScienceAd,
          tvScienceAdChannels, tvScienceAdVersion, tvShowConfigs, tvTitlePublishing,
          tvTitleRewardVodAd, tvTitleScienceAd, tvVersion, vPublishingChannelsSelect,
          vRewardVodAdChannelsSelect, vScienceAdChannelsSelect);
    }
    // Turns the stored id into its full package:type/entry name. For the etPassword case above,
    // the message ends with id/etPassword. When several ids are missing, only the first one
    // checked is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
