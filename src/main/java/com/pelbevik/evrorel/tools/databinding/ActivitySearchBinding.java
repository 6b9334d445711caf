/*
 * Holds typed references to the views of the activity_search layout, whose root is a ResizeLayout.
 * The inflate overloads inflate that layout and pass its root to bind. bind looks up twenty-three
 * children by id in a fixed order and takes the root itself as rlContainer. It then either builds
 * the holder or throws, naming the first missing id. Seven of the fields are ViewStub
 * placeholders, so the holder refers to the stubs rather than to whatever they later inflate into.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * This is the same object as rlContainer, since bind sets both from the one root view.
   */
  @NonNull
  private final ResizeLayout rootView;

  @NonNull
  public final ImageView ivUpEndPointSearch;

  @NonNull
  public final ImageView ivUpEndPointSearchArrow;

  @NonNull
  public final LinearLayout llClearHistory;

  /**
   * Typed as plain View, so any class of view under this id passes the lookup, and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View llSearch;

  @NonNull
  public final ListView lvHistory;

  /**
   * This and the six other ViewStub fields keep pointing at the stub after it is inflated, even
   * though an inflated stub leaves the hierarchy. The inflated view has to come from the stub's
   * inflate call or from a fresh lookup.
   */
  @NonNull
  public final ViewStub lvSearchAlbum;

  @NonNull
  public final ViewStub lvSearchDynamic;

  @NonNull
  public final ViewStub lvSearchEquipment;

  @NonNull
  public final ViewStub lvSearchOuting;

  @NonNull
  public final ViewStub lvSearchTeam;

  @NonNull
  public final ViewStub lvSearchTrackResultAndScreen;

  @NonNull
  public final ViewStub lvSearchUser;

  @NonNull
  public final RelativeLayout lyUpEndPointSearch;

  /**
   * Not looked up by id. bind fills it with the cast root, so no id check applies to it.
   */
  @NonNull
  public final ResizeLayout rlContainer;

  @NonNull
  public final ScrollView svAll;

  @NonNull
  public final TextView tvAdministrativeArea1;

  @NonNull
  public final TextView tvAdministrativeArea2;

  @NonNull
  public final TextView tvAdministrativeArea3;

  @NonNull
  public final TextView tvAdministrativeArea4;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvUpEndPointSearchHint;

  @NonNull
  public final TextView tvUpEndPointSearchTitle;

  /**
   * Checked last in bind, so if this view and an earlier one are both absent, the earlier id is
   * the one reported.
   */
  @NonNull
  public final CommentInputView vCommentInput;

  /**
   * Private, and its only caller is bind, which passes the root twice: as rootView and as
   * rlContainer.
   */
  private ActivitySearchBinding(@NonNull ResizeLayout rootView, @NonNull ImageView ivUpEndPointSearch,
      @NonNull ImageView ivUpEndPointSearchArrow, @NonNull LinearLayout llClearHistory,
      @NonNull View llSearch, @NonNull ListView lvHistory, @NonNull ViewStub lvSearchAlbum,
      @NonNull ViewStub lvSearchDynamic, @NonNull ViewStub lvSearchEquipment,
      @NonNull ViewStub lvSearchOuting, @NonNull ViewStub lvSearchTeam,
      @NonNull ViewStub lvSearchTrackResultAndScreen, @NonNull ViewStub lvSearchUser,
      @NonNull RelativeLayout lyUpEndPointSearch, @NonNull ResizeLayout rlContainer,
      @NonNull ScrollView svAll, @NonNull TextView tvAdministrativeArea1,
      @NonNull TextView tvAdministrativeArea2, @NonNull TextView tvAdministrativeArea3,
      @NonNull TextView tvAdministrativeArea4, @NonNull TextView tvClearHistory,
      @NonNull TextView tvHistoryTitle, @NonNull TextView tvUpEndPointSearchHint,
      @NonNull TextView tvUpEndPointSearchTitle, @NonNull CommentInputView vCommentInput) {
    this.rootView = rootView;
    this.ivUpEndPointSearch = ivUpEndPointSearch;
    this.ivUpEndPointSearchArrow = ivUpEndPointSearchArrow;
    this.llClearHistory = llClearHistory;
    this.llSearch = llSearch;
    this.lvHistory = lvHistory;
    this.lvSearchAlbum = lvSearchAlbum;
    this.lvSearchDynamic = lvSearchDynamic;
    this.lvSearchEquipment = lvSearchEquipment;
    this.lvSearchOuting = lvSearchOuting;
    this.lvSearchTeam = lvSearchTeam;
    this.lvSearchTrackResultAndScreen = lvSearchTrackResultAndScreen;
    this.lvSearchUser = lvSearchUser;
    this.lyUpEndPointSearch = lyUpEndPointSearch;
    this.rlContainer = rlContainer;
    this.svAll = svAll;
    this.tvAdministrativeArea1 = tvAdministrativeArea1;
    this.tvAdministrativeArea2 = tvAdministrativeArea2;
    this.tvAdministrativeArea3 = tvAdministrativeArea3;
    this.tvAdministrativeArea4 = tvAdministrativeArea4;
    this.tvClearHistory = tvClearHistory;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvUpEndPointSearchHint = tvUpEndPointSearchHint;
    this.tvUpEndPointSearchTitle = tvUpEndPointSearchTitle;
    this.vCommentInput = vCommentInput;
  }

  @Override
  @NonNull
  public ResizeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build LayoutParams for the root. Attaching is done by hand
    // below, so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so a break leaves it set to the failing id for the
    // error message.
    int id;
    missingId: {
      id = R.id.ivUpEndPointSearch;
      // findChildViewById searches the children of rootView, not the root itself. A view of a
      // different class under an id throws ClassCastException at the assignment rather than
      // breaking out.
      ImageView ivUpEndPointSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivUpEndPointSearch == null) {
        break missingId;
      }

      id = R.id.ivUpEndPointSearchArrow;
      ImageView ivUpEndPointSearchArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpEndPointSearchArrow == null) {
        break missingId;
      }

      id = R.id.llClearHistory;
      LinearLayout llClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (llClearHistory == null) {
        break missingId;
      }

      id = R.id.llSearch;
      // The result is kept as a plain View, so the only way this lookup fails is absence.
      View llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lvHistory;
      ListView lvHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvHistory == null) {
        break missingId;
      }

      id = R.id.lvSearchAlbum;
      // Once a stub has been inflated it is replaced in its parent. Binding the same tree again
      // can then fail at these stub lookups, either by breaking out or with a ClassCastException,
      // depending on the id the inflated view carries.
      ViewStub lvSearchAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchAlbum == null) {
        break missingId;
      }

      id = R.id.lvSearchDynamic;
      ViewStub lvSearchDynamic = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchDynamic == null) {
        break missingId;
      }

      id = R.id.lvSearchEquipment;
      ViewStub lvSearchEquipment = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchEquipment == null) {
        break missingId;
      }

      id = R.id.lvSearchOuting;
      ViewStub lvSearchOuting = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchOuting == null) {
        break missingId;
      }

      id = R.id.lvSearchTeam;
      ViewStub lvSearchTeam = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchTeam == null) {
        break missingId;
      }

      id = R.id.lvSearchTrackResultAndScreen;
      ViewStub lvSearchTrackResultAndScreen = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchTrackResultAndScreen == null) {
        break missingId;
      }

      id = R.id.lvSearchUser;
      ViewStub lvSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchUser == null) {
        break missingId;
      }

      // Right after this lookup the root is cast to ResizeLayout. A root of another type throws
      // ClassCastException at that point, after the lookups above have succeeded, rather than a
      // missing-id error.
      id = R.id.lyUpEndPointSearch;
      RelativeLayout lyUpEndPointSearch = ViewBindings.findChildViewById(rootView, id);
      if (lyUpEndPointSearch == null) {
        break missingId;
      }

      // The root view itself is the rlContainer view.
      ResizeLayout rlContainer = (ResizeLayout) rootView;

      id = R.id.svAll;
      ScrollView svAll = ViewBindings.findChildViewById(rootView, id);
      if (svAll == null) {
        break missingId;
      }

      // The four area text views are separate fields, so each of their ids must exist in the
      // layout on its own.
      id = R.id.tvAdministrativeArea1;
      TextView tvAdministrativeArea1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdministrativeArea1 == null) {
        break missingId;
      }

      id = R.id.tvAdministrativeArea2;
      TextView tvAdministrativeArea2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdministrativeArea2 == null) {
        break missingId;
      }

      id = R.id.tvAdministrativeArea3;
      TextView tvAdministrativeArea3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdministrativeArea3 == null) {
        break missingId;
      }

      id = R.id.tvAdministrativeArea4;
      TextView tvAdministrativeArea4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdministrativeArea4 == null) {
        break missingId;
      }

      id = R.id.tvClearHistory;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvUpEndPointSearchHint;
      TextView tvUpEndPointSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUpEndPointSearchHint == null) {
        break missingId;
      }

      id = R.id.tvUpEndPointSearchTitle;
      TextView tvUpEndPointSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpEndPointSearchTitle == null) {
        break missingId;
      }

      id = R.id.vCommentInput;
      CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (vCommentInput == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null.
      return new ActivitySearchBinding((ResizeLayout) rootView, ivUpEndPointSearch,
          ivUpEndPointSearchArrow, llClearHistory, llSearch, lvHistory, lvSearchAlbum,
          lvSearchDynamic, lvSearchEquipment, lvSearchOuting, lvSearchTeam,
          lvSearchTrackResultAndScreen, lvSearchUser, lyUpEndPointSearch, rlContainer, svAll,
          tvAdministrativeArea1, tvAdministrativeArea2, tvAdministrativeArea3, tvAdministrativeArea4,
          tvClearHistory, tvHistoryTitle, tvUpEndPointSearchHint, tvUpEndPointSearchTitle,
          vCommentInput);
    }
    // Reached only through a break, with id set to the first id whose lookup returned null. Any
    // later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
