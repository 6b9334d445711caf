/*
 * Holds typed references to the four required views of the fragment_polymerization_base layout,
 * two of which are project view classes. The inflate overloads build the tree and hand its root to
 * bind. bind finds each view in turn and only then creates the instance; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.SlideHideImageView;

public final class FragmentPolymerizationBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideHideImageView ivCreateDynamic;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final EvrorelRecyclerView rvDataList;

  @NonNull
  public final View vLine;

  private FragmentPolymerizationBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideHideImageView ivCreateDynamic, @NonNull ImageView ivReturnTop,
      @NonNull EvrorelRecyclerView rvDataList, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCreateDynamic = ivCreateDynamic;
    this.ivReturnTop = ivReturnTop;
    this.rvDataList = rvDataList;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolymerizationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolymerizationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_polymerization_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolymerizationBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break skips the return and reaches the error path with id set to the lookup that failed.
    missingId: {
      id = R.id.ivCreateDynamic;
      // The result is cast to the declared type on assignment, so a view with this id that belongs
      // to another class throws ClassCastException.
      SlideHideImageView ivCreateDynamic = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateDynamic == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.rvDataList;
      EvrorelRecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Declared as a plain View, so a view of any class that carries this id satisfies the
      // lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentPolymerizationBaseBinding((RelativeLayout) rootView, ivCreateDynamic,
          ivReturnTop, rvDataList, vLine);
    }
    // If ivReturnTop and vLine were both absent, only ivReturnTop would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
