/*
 * Inflates or wraps the activity_add_or_edit_tile_source layout, a ScrollView with ten required
 * children that this class stores in final fields. Both inflate overloads create the tree
 * detached, attach it only on request, and pass it to bind. bind looks up every child by id in
 * declaration order, then either returns a binding with all fields set or throws with the first id
 * that is absent. The private constructor is reached only from bind, so a binding never exists
 * with a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

public final class ActivityAddOrEditTileSourceBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final FancyButtonGreenRound btnAddUrl;

  @NonNull
  public final FancyButtonRedRound btnDelete;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etMaxZoom;

  @NonNull
  public final EditText etMinZoom;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout lyUrls;

  @NonNull
  public final LinearLayout lyUrlsAll;

  @NonNull
  public final Spinner spCoordinateCorrectType;

  @NonNull
  public final Spinner spSize;

  /**
   * Four EditText, two LinearLayout and two Spinner parameters share types, so a reordered
   * argument in bind would compile and bind the wrong view. Keep both lists in the same order.
   */
  private ActivityAddOrEditTileSourceBinding(@NonNull ScrollView root,
      @NonNull FancyButtonGreenRound btnAddUrl, @NonNull FancyButtonRedRound btnDelete,
      @NonNull EditText etDescription, @NonNull EditText etMaxZoom, @NonNull EditText etMinZoom,
      @NonNull EditText etName, @NonNull LinearLayout lyUrls, @NonNull LinearLayout lyUrlsAll,
      @NonNull Spinner spCoordinateCorrectType, @NonNull Spinner spSize) {
    this.root = root;
    this.btnAddUrl = btnAddUrl;
    this.btnDelete = btnDelete;
    this.etDescription = etDescription;
    this.etMaxZoom = etMaxZoom;
    this.etMinZoom = etMinZoom;
    this.etName = etName;
    this.lyUrls = lyUrls;
    this.lyUrlsAll = lyUrlsAll;
    this.spCoordinateCorrectType = spCoordinateCorrectType;
    this.spSize = spSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddOrEditTileSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are generated for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditTileSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the new ScrollView, which bind needs
    // as its search root, rather than parent.
    View root = inflater.inflate(R.layout.activity_add_or_edit_tile_source, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView, not the
    // missing-view error from bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView, so the ids must belong to descendants. If rootView is not a
   * ViewGroup, every lookup returns null, and the first id, btnAddUrl, is the one reported.
   */
  @NonNull
  public static ActivityAddOrEditTileSourceBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btnAddUrl;
      FancyButtonGreenRound btnAddUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUrl == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      FancyButtonRedRound btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etMaxZoom;
      EditText etMaxZoom = ViewBindings.findChildViewById(rootView, id);
      if (etMaxZoom == null) {
        break missingId;
      }

      id = R.id.etMinZoom;
      EditText etMinZoom = ViewBindings.findChildViewById(rootView, id);
      if (etMinZoom == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.lyUrls;
      LinearLayout lyUrls = ViewBindings.findChildViewById(rootView, id);
      if (lyUrls == null) {
        break missingId;
      }

      id = R.id.lyUrlsAll;
      LinearLayout lyUrlsAll = ViewBindings.findChildViewById(rootView, id);
      if (lyUrlsAll == null) {
        break missingId;
      }

      // Both Spinners are looked up last, so they are named in the error only when all eight
      // earlier children were found.
      id = R.id.spCoordinateCorrectType;
      Spinner spCoordinateCorrectType = ViewBindings.findChildViewById(rootView, id);
      if (spCoordinateCorrectType == null) {
        break missingId;
      }

      id = R.id.spSize;
      Spinner spSize = ViewBindings.findChildViewById(rootView, id);
      if (spSize == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast then requires the top element to be a
      // ScrollView.
      return new ActivityAddOrEditTileSourceBinding((ScrollView) rootView, btnAddUrl, btnDelete,
          etDescription, etMaxZoom, etMinZoom, etName, lyUrls, lyUrlsAll, spCoordinateCorrectType,
          spSize);
    }
    // getResourceName reports the id as package:type/entry. For example, a missing spSize produces
    // a message ending in id/spSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
