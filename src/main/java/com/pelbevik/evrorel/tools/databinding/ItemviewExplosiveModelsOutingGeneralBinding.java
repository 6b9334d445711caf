/*
 * Binds the itemview_explosive_models_outing_general layout, whose root is itself an
 * ExplosiveModelsOutingItemView. bind checks for null, casts the view, and stores the same object
 * in both rootView and lyOuting, so getRoot and lyOuting always return one view. No child lookups
 * happen, so binding fails only on a null view or on a view of another class.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.ExplosiveModelsOutingItemView;

public final class ItemviewExplosiveModelsOutingGeneralBinding implements ViewBinding {
  @NonNull
  private final ExplosiveModelsOutingItemView rootView;

  @NonNull
  public final ExplosiveModelsOutingItemView lyOuting;

  private ItemviewExplosiveModelsOutingGeneralBinding(@NonNull ExplosiveModelsOutingItemView rootView,
      @NonNull ExplosiveModelsOutingItemView lyOuting) {
    this.rootView = rootView;
    this.lyOuting = lyOuting;
  }

  @Override
  @NonNull
  public ExplosiveModelsOutingItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewExplosiveModelsOutingGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewExplosiveModelsOutingGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw; otherwise parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.itemview_explosive_models_outing_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewExplosiveModelsOutingGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyOuting is the root itself, not one of its children.
    ExplosiveModelsOutingItemView lyOuting = (ExplosiveModelsOutingItemView) rootView;

    return new ItemviewExplosiveModelsOutingGeneralBinding((ExplosiveModelsOutingItemView) rootView, lyOuting);
  }
}
