/*
 * Wraps an inflated view_lat_lon_transform layout whose root is a LinearLayout, and holds typed
 * references to twelve EditText, four ImageView and eighteen TextView children so callers need no
 * repeated id lookups. Both inflate overloads end in bind, and callers that already have the root
 * view can call bind directly. bind resolves each id in a fixed order and either builds the
 * instance from all of them or throws on the first one that is absent. Every reference is final
 * and set once, so an instance stays tied to the single tree it was bound from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Instances come only from bind, because the constructor is private, so any instance that exists
 * has all 34 child references plus the root filled in.
 */
public final class ViewLatLonTransformBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the other fields are public because they are children the caller
   * works with directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each etJindu* and etWeidu* field holds the EditText found under the id of the same name, and
   * each is non-null because bind throws before construction if any id is missing.
   */
  @NonNull
  public final EditText etJindu1;

  @NonNull
  public final EditText etJindu21;

  @NonNull
  public final EditText etJindu22;

  @NonNull
  public final EditText etJindu31;

  @NonNull
  public final EditText etJindu32;

  @NonNull
  public final EditText etJindu33;

  @NonNull
  public final EditText etWeidu1;

  @NonNull
  public final EditText etWeidu21;

  @NonNull
  public final EditText etWeidu22;

  @NonNull
  public final EditText etWeidu31;

  @NonNull
  public final EditText etWeidu32;

  @NonNull
  public final EditText etWeidu33;

  /**
   * The four ImageView fields map one-to-one to the ids ivLatN, ivLatS, ivLonE and ivLonW, with no
   * grouping beyond that naming.
   */
  @NonNull
  public final ImageView ivLatN;

  @NonNull
  public final ImageView ivLatS;

  @NonNull
  public final ImageView ivLonE;

  @NonNull
  public final ImageView ivLonW;

  /**
   * The eighteen TextView fields follow the same one-to-one id mapping: nine tvJindu* and nine
   * tvWeidu*, including the unsuffixed tvJindu and tvWeidu.
   */
  @NonNull
  public final TextView tvJindu;

  @NonNull
  public final TextView tvJindu1;

  @NonNull
  public final TextView tvJindu21;

  @NonNull
  public final TextView tvJindu22;

  @NonNull
  public final TextView tvJindu31;

  @NonNull
  public final TextView tvJindu32;

  @NonNull
  public final TextView tvJindu33;

  @NonNull
  public final TextView tvJinduE;

  @NonNull
  public final TextView tvJinduW;

  @NonNull
  public final TextView tvWeidu;

  @NonNull
  public final TextView tvWeidu1;

  @NonNull
  public final TextView tvWeidu21;

  @NonNull
  public final TextView tvWeidu22;

  @NonNull
  public final TextView tvWeidu31;

  @NonNull
  public final TextView tvWeidu32;

  @NonNull
  public final TextView tvWeidu33;

  @NonNull
  public final TextView tvWeiduN;

  @NonNull
  public final TextView tvWeiduS;

  /**
   * Only stores what it is given and does no lookup or null check of its own, so the non-null
   * guarantee rests entirely on bind, its caller.
   */
  private ViewLatLonTransformBinding(@NonNull LinearLayout rootView, @NonNull EditText etJindu1,
      @NonNull EditText etJindu21, @NonNull EditText etJindu22, @NonNull EditText etJindu31,
      @NonNull EditText etJindu32, @NonNull EditText etJindu33, @NonNull EditText etWeidu1,
      @NonNull EditText etWeidu21, @NonNull EditText etWeidu22, @NonNull EditText etWeidu31,
      @NonNull EditText etWeidu32, @NonNull EditText etWeidu33, @NonNull ImageView ivLatN,
      @NonNull ImageView ivLatS, @NonNull ImageView ivLonE, @NonNull ImageView ivLonW,
      @NonNull TextView tvJindu, @NonNull TextView tvJindu1, @NonNull TextView tvJindu21,
      @NonNull TextView tvJindu22, @NonNull TextView tvJindu31, @NonNull TextView tvJindu32,
      @NonNull TextView tvJindu33, @NonNull TextView tvJinduE, @NonNull TextView tvJinduW,
      @NonNull TextView tvWeidu, @NonNull TextView tvWeidu1, @NonNull TextView tvWeidu21,
      @NonNull TextView tvWeidu22, @NonNull TextView tvWeidu31, @NonNull TextView tvWeidu32,
      @NonNull TextView tvWeidu33, @NonNull TextView tvWeiduN, @NonNull TextView tvWeiduS) {
    this.rootView = rootView;
    this.etJindu1 = etJindu1;
    this.etJindu21 = etJindu21;
    this.etJindu22 = etJindu22;
    this.etJindu31 = etJindu31;
    this.etJindu32 = etJindu32;
    this.etJindu33 = etJindu33;
    this.etWeidu1 = etWeidu1;
    this.etWeidu21 = etWeidu21;
    this.etWeidu22 = etWeidu22;
    this.etWeidu31 = etWeidu31;
    this.etWeidu32 = etWeidu32;
    this.etWeidu33 = etWeidu33;
    this.ivLatN = ivLatN;
    this.ivLatS = ivLatS;
    this.ivLonE = ivLonE;
    this.ivLonW = ivLonW;
    this.tvJindu = tvJindu;
    this.tvJindu1 = tvJindu1;
    this.tvJindu21 = tvJindu21;
    this.tvJindu22 = tvJindu22;
    this.tvJindu31 = tvJindu31;
    this.tvJindu32 = tvJindu32;
    this.tvJindu33 = tvJindu33;
    this.tvJinduE = tvJinduE;
    this.tvJinduW = tvJinduW;
    this.tvWeidu = tvWeidu;
    this.tvWeidu1 = tvWeidu1;
    this.tvWeidu21 = tvWeidu21;
    this.tvWeidu22 = tvWeidu22;
    this.tvWeidu31 = tvWeidu31;
    this.tvWeidu32 = tvWeidu32;
    this.tvWeidu33 = tvWeidu33;
    this.tvWeiduN = tvWeiduN;
    this.tvWeiduS = tvWeiduS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLatLonTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLatLonTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root from it, but always with
    // attach false; attaching happens only below under this method's own flag, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_lat_lon_transform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root in both cases, so attaching changes only where the root lives, not
    // which child views are resolved.
    return bind(root);
  }

  @NonNull
  public static ViewLatLonTransformBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each step sets id before searching, so after a break id still names the view that was not
    // found; for example, if etJindu1 and etJindu21 resolve but etJindu22 does not, id equals
    // R.id.etJindu22 at the throw.
    missingId: {
      id = R.id.etJindu1;
      EditText etJindu1 = ViewBindings.findChildViewById(rootView, id);
      if (etJindu1 == null) {
        break missingId;
      }

      id = R.id.etJindu21;
      EditText etJindu21 = ViewBindings.findChildViewById(rootView, id);
      if (etJindu21 == null) {
        break missingId;
      }

      id = R.id.etJindu22;
      EditText etJindu22 = ViewBindings.findChildViewById(rootView, id);
      if (etJindu22 == null) {
        break missingId;
      }

      id = R.id.etJindu31;
      EditText etJindu31 = ViewBindings.findChildViewById(rootView, id);
      if (etJindu31 == null) {
        break missingId;
      }

      id = R.id.etJindu32;
      EditText etJindu32 = ViewBindings.findChildViewById(rootView, id);
      if (etJindu32 == null) {
        break missingId;
      }

      id = R.id.etJindu33;
      EditText etJindu33 = ViewBindings.findChildViewById(rootView, id);
      if (etJindu33 == null) {
        break missingId;
      }

      id = R.id.etWeidu1;
      EditText etWeidu1 = ViewBindings.findChildViewById(rootView, id);
      if (etWeidu1 == null) {
        break missingId;
      }

      id = R.id.etWeidu21;
      EditText etWeidu21 = ViewBindings.findChildViewById(rootView, id);
      if (etWeidu21 == null) {
        break missingId;
      }

      id = R.id.etWeidu22;
      EditText etWeidu22 = ViewBindings.findChildViewById(rootView, id);
      if (etWeidu22 == null) {
        break missingId;
      }

      id = R.id.etWeidu31;
      EditText etWeidu31 = ViewBindings.findChildViewById(rootView, id);
      if (etWeidu31 == null) {
        break missingId;
      }

      id = R.id.etWeidu32;
      EditText etWeidu32 = ViewBindings.findChildViewById(rootView, id);
      if (etWeidu32 == null) {
        break missingId;
      }

      id = R.id.etWeidu33;
      EditText etWeidu33 = ViewBindings.findChildViewById(rootView, id);
      if (etWeidu33 == null) {
        break missingId;
      }

      // The ImageView lookups come after all twelve EditText lookups; the order matters only when
      // several ids are missing, since it decides which one is reported.
      id = R.id.ivLatN;
      ImageView ivLatN = ViewBindings.findChildViewById(rootView, id);
      if (ivLatN == null) {
        break missingId;
      }

      id = R.id.ivLatS;
      ImageView ivLatS = ViewBindings.findChildViewById(rootView, id);
      if (ivLatS == null) {
        break missingId;
      }

      id = R.id.ivLonE;
      ImageView ivLonE = ViewBindings.findChildViewById(rootView, id);
      if (ivLonE == null) {
        break missingId;
      }

      id = R.id.ivLonW;
      ImageView ivLonW = ViewBindings.findChildViewById(rootView, id);
      if (ivLonW == null) {
        break missingId;
      }

      // A null result means no child has the id; a child that has the id but is not a TextView
      // fails at this typed assignment with ClassCastException instead.
      id = R.id.tvJindu;
      TextView tvJindu = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu == null) {
        break missingId;
      }

      id = R.id.tvJindu1;
      TextView tvJindu1 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu1 == null) {
        break missingId;
      }

      id = R.id.tvJindu21;
      TextView tvJindu21 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu21 == null) {
        break missingId;
      }

      id = R.id.tvJindu22;
      TextView tvJindu22 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu22 == null) {
        break missingId;
      }

      id = R.id.tvJindu31;
      TextView tvJindu31 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu31 == null) {
        break missingId;
      }

      id = R.id.tvJindu32;
      TextView tvJindu32 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu32 == null) {
        break missingId;
      }

      id = R.id.tvJindu33;
      TextView tvJindu33 = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu33 == null) {
        break missingId;
      }

      id = R.id.tvJinduE;
      TextView tvJinduE = ViewBindings.findChildViewById(rootView, id);
      if (tvJinduE == null) {
        break missingId;
      }

      id = R.id.tvJinduW;
      TextView tvJinduW = ViewBindings.findChildViewById(rootView, id);
      if (tvJinduW == null) {
        break missingId;
      }

      id = R.id.tvWeidu;
      TextView tvWeidu = ViewBindings.findChildViewById(rootView, id);
      if (tvWeidu == null) {
        break missingId;
      }

      id = R.id.tvWeidu1;
      TextView tvWeidu1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeidu1 == null) {
        break missingId;
      }

      id = R.id.tvWeidu21;
      TextView tvWeidu21 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeidu21 == null) {
        break missingId;
      }

      id = R.id.tvWeidu22;
      TextView tvWeidu22 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeidu22 == null) {
        break missingId;
      }

      id = R.id.tvWeidu31;
      TextView tvWeidu31 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeidu31 == null) {
        break missingId;
      }

      id = R.id.tvWeidu32;
      TextView tvWeidu32 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeidu32 == null) {
        break missingId;
      }

      id = R.id.tvWeidu33;
      TextView tvWeidu33 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeidu33 == null) {
        break missingId;
      }

      id = R.id.tvWeiduN;
      TextView tvWeiduN = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiduN == null) {
        break missingId;
      }

      id = R.id.tvWeiduS;
      TextView tvWeiduS = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiduS == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded; the cast is the one place the root's own type
      // is checked.
      return new ViewLatLonTransformBinding((LinearLayout) rootView, etJindu1, etJindu21, etJindu22,
          etJindu31, etJindu32, etJindu33, etWeidu1, etWeidu21, etWeidu22, etWeidu31, etWeidu32,
          etWeidu33, ivLatN, ivLatS, ivLonE, ivLonW, tvJindu, tvJindu1, tvJindu21, tvJindu22,
          tvJindu31, tvJindu32, tvJindu33, tvJinduE, tvJinduW, tvWeidu, tvWeidu1, tvWeidu21,
          tvWeidu22, tvWeidu31, tvWeidu32, tvWeidu33, tvWeiduN, tvWeiduS);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, so a failed
    // tvWeiduS lookup produces a message ending in id/tvWeiduS.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract on bind, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
