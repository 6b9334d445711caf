/*
 * Holds typed references to the views of the activity_set_call_info layout, so callers can reach
 * them without doing their own ID lookups. The inflate methods turn the layout into a view tree
 * and hand its root to bind. bind looks up each required child by ID in a fixed order, then either
 * builds the binding or throws naming the first ID it did not find. A binding can only be created
 * through bind, so its fields are set once and do not change afterwards.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Implements ViewBinding so the root is reachable through getRoot; an instance exists only after
 * bind has found all 26 child views.
 */
public final class ActivitySetCallInfoBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it receives to ScrollView, so a layout with another
   * root type fails there with a ClassCastException, not with the missing-ID message.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field below is filled from the child whose ID shares its name; the private
   * constructor is reached only after bind has null-checked that child, so a built binding holds
   * no null field.
   */
  @NonNull
  public final ImageView ivArrowBirthday;

  @NonNull
  public final ImageView ivArrowContactWay;

  @NonNull
  public final ImageView ivArrowEmergencyContacts1;

  @NonNull
  public final ImageView ivArrowEmergencyContacts2;

  @NonNull
  public final ImageView ivArrowEmergencyContacts3;

  @NonNull
  public final ImageView ivArrowName;

  @NonNull
  public final RelativeLayout lyBirthday;

  @NonNull
  public final RelativeLayout lyBloodType;

  @NonNull
  public final RelativeLayout lyContactWay;

  @NonNull
  public final RelativeLayout lyEmergencyContacts1;

  @NonNull
  public final RelativeLayout lyEmergencyContacts2;

  @NonNull
  public final RelativeLayout lyEmergencyContacts3;

  @NonNull
  public final RelativeLayout lyName;

  @NonNull
  public final Spinner spBloodType;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTitle;

  @NonNull
  public final TextView tvBloodTypeTitle;

  @NonNull
  public final TextView tvContactWay;

  @NonNull
  public final TextView tvContactWayTitle;

  @NonNull
  public final TextView tvEmergencyContactsTitle1;

  @NonNull
  public final TextView tvEmergencyContactsTitle2;

  @NonNull
  public final TextView tvEmergencyContactsTitle3;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * Private so that bind is the only way to create one; it assigns its arguments as given and does
   * no checks of its own.
   */
  private ActivitySetCallInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView ivArrowBirthday,
      @NonNull ImageView ivArrowContactWay, @NonNull ImageView ivArrowEmergencyContacts1,
      @NonNull ImageView ivArrowEmergencyContacts2, @NonNull ImageView ivArrowEmergencyContacts3,
      @NonNull ImageView ivArrowName, @NonNull RelativeLayout lyBirthday,
      @NonNull RelativeLayout lyBloodType, @NonNull RelativeLayout lyContactWay,
      @NonNull RelativeLayout lyEmergencyContacts1, @NonNull RelativeLayout lyEmergencyContacts2,
      @NonNull RelativeLayout lyEmergencyContacts3, @NonNull RelativeLayout lyName,
      @NonNull Spinner spBloodType, @NonNull TextView tvBirthday, @NonNull TextView tvBirthdayTitle,
      @NonNull TextView tvBloodTypeTitle, @NonNull TextView tvContactWay,
      @NonNull TextView tvContactWayTitle, @NonNull TextView tvEmergencyContactsTitle1,
      @NonNull TextView tvEmergencyContactsTitle2, @NonNull TextView tvEmergencyContactsTitle3,
      @NonNull TextView tvName, @NonNull TextView tvNameTitle, @NonNull View vLine,
      @NonNull View vLine1) {
    this.rootView = rootView;
    this.ivArrowBirthday = ivArrowBirthday;
    this.ivArrowContactWay = ivArrowContactWay;
    this.ivArrowEmergencyContacts1 = ivArrowEmergencyContacts1;
    this.ivArrowEmergencyContacts2 = ivArrowEmergencyContacts2;
    this.ivArrowEmergencyContacts3 = ivArrowEmergencyContacts3;
    this.ivArrowName = ivArrowName;
    this.lyBirthday = lyBirthday;
    this.lyBloodType = lyBloodType;
    this.lyContactWay = lyContactWay;
    this.lyEmergencyContacts1 = lyEmergencyContacts1;
    this.lyEmergencyContacts2 = lyEmergencyContacts2;
    this.lyEmergencyContacts3 = lyEmergencyContacts3;
    this.lyName = lyName;
    this.spBloodType = spBloodType;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvBloodTypeTitle = tvBloodTypeTitle;
    this.tvContactWay = tvContactWay;
    this.tvContactWayTitle = tvContactWayTitle;
    this.tvEmergencyContactsTitle1 = tvEmergencyContactsTitle1;
    this.tvEmergencyContactsTitle2 = tvEmergencyContactsTitle2;
    this.tvEmergencyContactsTitle3 = tvEmergencyContactsTitle3;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  /**
   * Returns the ScrollView that bind received, the top of the inflated layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: the root gets no layout params derived from a parent, and nothing
   * is attached.
   */
  @NonNull
  public static ActivitySetCallInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; parent may be null only when
   * attachToParent is false.
   */
  @NonNull
  public static ActivitySetCallInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root rather than parent; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_set_call_info, parent, false);
    // Attaching is done by hand after inflation, which adds the root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing ID throws with the view already added to parent.
    return bind(root);
  }

  /**
   * Binds an already inflated tree; rootView must be the layout's ScrollView root, and each child
   * ID is searched below it.
   */
  @NonNull
  public static ActivitySetCallInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break it still names the one that was
    // not found.
    int id;
    // Labeled block: a failed lookup breaks out to the error path below and skips the lookups
    // after it; reaching the end of the block returns the binding instead.
    missingId: {
      id = R.id.ivArrowBirthday;
      // findChildViewById searches the children of rootView, so a match on rootView's own ID does
      // not count.
      ImageView ivArrowBirthday = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBirthday == null) {
        break missingId;
      }

      id = R.id.ivArrowContactWay;
      ImageView ivArrowContactWay = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowContactWay == null) {
        break missingId;
      }

      id = R.id.ivArrowEmergencyContacts1;
      ImageView ivArrowEmergencyContacts1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEmergencyContacts1 == null) {
        break missingId;
      }

      id = R.id.ivArrowEmergencyContacts2;
      ImageView ivArrowEmergencyContacts2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEmergencyContacts2 == null) {
        break missingId;
      }

      id = R.id.ivArrowEmergencyContacts3;
      ImageView ivArrowEmergencyContacts3 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEmergencyContacts3 == null) {
        break missingId;
      }

      id = R.id.ivArrowName;
      ImageView ivArrowName = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowName == null) {
        break missingId;
      }

      id = R.id.lyBirthday;
      RelativeLayout lyBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lyBirthday == null) {
        break missingId;
      }

      id = R.id.lyBloodType;
      RelativeLayout lyBloodType = ViewBindings.findChildViewById(rootView, id);
      if (lyBloodType == null) {
        break missingId;
      }

      id = R.id.lyContactWay;
      RelativeLayout lyContactWay = ViewBindings.findChildViewById(rootView, id);
      if (lyContactWay == null) {
        break missingId;
      }

      id = R.id.lyEmergencyContacts1;
      RelativeLayout lyEmergencyContacts1 = ViewBindings.findChildViewById(rootView, id);
      if (lyEmergencyContacts1 == null) {
        break missingId;
      }

      id = R.id.lyEmergencyContacts2;
      RelativeLayout lyEmergencyContacts2 = ViewBindings.findChildViewById(rootView, id);
      if (lyEmergencyContacts2 == null) {
        break missingId;
      }

      id = R.id.lyEmergencyContacts3;
      RelativeLayout lyEmergencyContacts3 = ViewBindings.findChildViewById(rootView, id);
      if (lyEmergencyContacts3 == null) {
        break missingId;
      }

      id = R.id.lyName;
      RelativeLayout lyName = ViewBindings.findChildViewById(rootView, id);
      if (lyName == null) {
        break missingId;
      }

      id = R.id.spBloodType;
      Spinner spBloodType = ViewBindings.findChildViewById(rootView, id);
      if (spBloodType == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthdayTitle;
      TextView tvBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.tvBloodTypeTitle;
      TextView tvBloodTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvContactWay;
      TextView tvContactWay = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWay == null) {
        break missingId;
      }

      id = R.id.tvContactWayTitle;
      TextView tvContactWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWayTitle == null) {
        break missingId;
      }

      id = R.id.tvEmergencyContactsTitle1;
      TextView tvEmergencyContactsTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactsTitle1 == null) {
        break missingId;
      }

      id = R.id.tvEmergencyContactsTitle2;
      TextView tvEmergencyContactsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactsTitle2 == null) {
        break missingId;
      }

      id = R.id.tvEmergencyContactsTitle3;
      TextView tvEmergencyContactsTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactsTitle3 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view; the cast to ScrollView is the one step the
      // block does not check.
      return new ActivitySetCallInfoBinding((ScrollView) rootView, ivArrowBirthday,
          ivArrowContactWay, ivArrowEmergencyContacts1, ivArrowEmergencyContacts2,
          ivArrowEmergencyContacts3, ivArrowName, lyBirthday, lyBloodType, lyContactWay,
          lyEmergencyContacts1, lyEmergencyContacts2, lyEmergencyContacts3, lyName, spBloodType,
          tvBirthday, tvBirthdayTitle, tvBloodTypeTitle, tvContactWay, tvContactWayTitle,
          tvEmergencyContactsTitle1, tvEmergencyContactsTitle2, tvEmergencyContactsTitle3, tvName,
          tvNameTitle, vLine, vLine1);
    }
    // Turns the numeric ID into its resource name; for example, with tvBirthday missing, id holds
    // R.id.tvBirthday and the message ends in a name of the form package:id/tvBirthday.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the layout mismatch as a NullPointerException carrying that name; only the first
    // missing view is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
