/*
 * Binds the views of the dialog_privacy_settings layout to typed fields so callers can reach each
 * check box, row and the title bar without repeated lookups. A caller gets an instance from
 * inflate, which builds the view tree and passes its root on, or from bind on an existing tree.
 * bind looks up sixteen child views by id in a fixed order and constructs the object only once all
 * are found; otherwise it throws, so every public field of a returned instance is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogPrivacySettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CheckBox cbAttendBusiOuting;

  @NonNull
  public final CheckBox cbAttendCompanionOuting;

  @NonNull
  public final CheckBox cbAttendMatch;

  @NonNull
  public final CheckBox cbFollowAndFanList;

  @NonNull
  public final CheckBox cbPostComment;

  @NonNull
  public final CheckBox cbSearchByPhono;

  @NonNull
  public final CheckBox cbServicedMatch;

  @NonNull
  public final CheckBox cbStartCompanionOuting;

  @NonNull
  public final ImageView ivAllPeople;

  @NonNull
  public final ImageView ivMyFollowPeople;

  @NonNull
  public final RelativeLayout rlAllPeople;

  @NonNull
  public final RelativeLayout rlAuthSet;

  @NonNull
  public final RelativeLayout rlBlacklist;

  @NonNull
  public final RelativeLayout rlMyFollowPeople;

  @NonNull
  public final ScrollView slidingLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor only stores the references.
   */
  private DialogPrivacySettingsBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CheckBox cbAttendBusiOuting, @NonNull CheckBox cbAttendCompanionOuting,
      @NonNull CheckBox cbAttendMatch, @NonNull CheckBox cbFollowAndFanList,
      @NonNull CheckBox cbPostComment, @NonNull CheckBox cbSearchByPhono,
      @NonNull CheckBox cbServicedMatch, @NonNull CheckBox cbStartCompanionOuting,
      @NonNull ImageView ivAllPeople, @NonNull ImageView ivMyFollowPeople,
      @NonNull RelativeLayout rlAllPeople, @NonNull RelativeLayout rlAuthSet,
      @NonNull RelativeLayout rlBlacklist, @NonNull RelativeLayout rlMyFollowPeople,
      @NonNull ScrollView slidingLayout, @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.cbAttendBusiOuting = cbAttendBusiOuting;
    this.cbAttendCompanionOuting = cbAttendCompanionOuting;
    this.cbAttendMatch = cbAttendMatch;
    this.cbFollowAndFanList = cbFollowAndFanList;
    this.cbPostComment = cbPostComment;
    this.cbSearchByPhono = cbSearchByPhono;
    this.cbServicedMatch = cbServicedMatch;
    this.cbStartCompanionOuting = cbStartCompanionOuting;
    this.ivAllPeople = ivAllPeople;
    this.ivMyFollowPeople = ivMyFollowPeople;
    this.rlAllPeople = rlAllPeople;
    this.rlAuthSet = rlAuthSet;
    this.rlBlacklist = rlBlacklist;
    this.rlMyFollowPeople = rlMyFollowPeople;
    this.slidingLayout = slidingLayout;
    this.titleBar = titleBar;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static DialogPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static DialogPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here; parent is passed only so the root's layout params suit that
    // container. If the inflater attached, it would return parent instead of the layout root, and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout containing all sixteen ids; the cast in the return throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static DialogPrivacySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // For example, if cbAttendMatch is absent, the two check boxes found before it are discarded,
    // id equals R.id.cbAttendMatch, and the code after the block reports that name.
    missingId: {
      id = R.id.cbAttendBusiOuting;
      // A view with this id but of another class fails at this assignment with ClassCastException
      // instead of yielding null.
      CheckBox cbAttendBusiOuting = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendBusiOuting == null) {
        break missingId;
      }

      id = R.id.cbAttendCompanionOuting;
      CheckBox cbAttendCompanionOuting = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendCompanionOuting == null) {
        break missingId;
      }

      id = R.id.cbAttendMatch;
      CheckBox cbAttendMatch = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendMatch == null) {
        break missingId;
      }

      id = R.id.cbFollowAndFanList;
      CheckBox cbFollowAndFanList = ViewBindings.findChildViewById(rootView, id);
      if (cbFollowAndFanList == null) {
        break missingId;
      }

      id = R.id.cbPostComment;
      CheckBox cbPostComment = ViewBindings.findChildViewById(rootView, id);
      if (cbPostComment == null) {
        break missingId;
      }

      id = R.id.cbSearchByPhono;
      CheckBox cbSearchByPhono = ViewBindings.findChildViewById(rootView, id);
      if (cbSearchByPhono == null) {
        break missingId;
      }

      id = R.id.cbServicedMatch;
      CheckBox cbServicedMatch = ViewBindings.findChildViewById(rootView, id);
      if (cbServicedMatch == null) {
        break missingId;
      }

      id = R.id.cbStartCompanionOuting;
      CheckBox cbStartCompanionOuting = ViewBindings.findChildViewById(rootView, id);
      if (cbStartCompanionOuting == null) {
        break missingId;
      }

      id = R.id.ivAllPeople;
      ImageView ivAllPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivAllPeople == null) {
        break missingId;
      }

      id = R.id.ivMyFollowPeople;
      ImageView ivMyFollowPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivMyFollowPeople == null) {
        break missingId;
      }

      id = R.id.rlAllPeople;
      RelativeLayout rlAllPeople = ViewBindings.findChildViewById(rootView, id);
      if (rlAllPeople == null) {
        break missingId;
      }

      id = R.id.rlAuthSet;
      RelativeLayout rlAuthSet = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthSet == null) {
        break missingId;
      }

      id = R.id.rlBlacklist;
      RelativeLayout rlBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (rlBlacklist == null) {
        break missingId;
      }

      id = R.id.rlMyFollowPeople;
      RelativeLayout rlMyFollowPeople = ViewBindings.findChildViewById(rootView, id);
      if (rlMyFollowPeople == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      ScrollView slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Argument order must match the constructor; many neighbours share a type, so swapping two
      // check boxes would still compile but bind the wrong views.
      return new DialogPrivacySettingsBinding((RelativeLayout) rootView, cbAttendBusiOuting,
          cbAttendCompanionOuting, cbAttendMatch, cbFollowAndFanList, cbPostComment,
          cbSearchByPhono, cbServicedMatch, cbStartCompanionOuting, ivAllPeople, ivMyFollowPeople,
          rlAllPeople, rlAuthSet, rlBlacklist, rlMyFollowPeople, slidingLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; ids later in the order are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
