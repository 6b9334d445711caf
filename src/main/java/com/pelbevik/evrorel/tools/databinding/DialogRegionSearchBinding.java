/*
 * Binds the dialog_region_search layout, a FrameLayout holding a RecyclerView for search results
 * and a CommonCityItemView under the id vHistoryRecord. inflate builds the tree, and bind finds
 * both children and returns them with the root. Showing one view or the other and filling the list
 * are left to callers.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CommonCityItemView;

/**
 * 用途：搜索城市
 */
public final class DialogRegionSearchBinding implements ViewBinding {
    /**
     * Unlike the other dialog bindings, this root is a FrameLayout, and getRoot returns it with
     * that type.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final RecyclerView lvCitySearch;

    @NonNull
    public final CommonCityItemView vHistoryRecord;

    private DialogRegionSearchBinding(@NonNull FrameLayout rootLayout2,
            @NonNull RecyclerView lvCitySearch2, @NonNull CommonCityItemView vHistoryRecord2) {
        rootLayout = rootLayout2;
        lvCitySearch = lvCitySearch2;
        vHistoryRecord = vHistoryRecord2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogRegionSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach. The caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRegionSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the layout root. A true attachToParent with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_region_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRegionSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // lvCitySearch is searched first, then vHistoryRecord, and id records the one in progress.
        // Example: if the list exists but vHistoryRecord does not, the message names
        // vHistoryRecord.
        missingId: {
            id = R.id.lvCitySearch;
            RecyclerView lvCitySearch = ViewBindings.findChildViewById(rootView, id);
            if (lvCitySearch == null) {
                break missingId;
            }

            id = R.id.vHistoryRecord;
            CommonCityItemView vHistoryRecord = ViewBindings.findChildViewById(rootView, id);
            if (vHistoryRecord == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if this layout's root is not a FrameLayout,
            // even when both children were found.
            return new DialogRegionSearchBinding((FrameLayout) rootView, lvCitySearch,
                    vHistoryRecord);
        }
        // Reached only after a break. The resource name of the missing view's id forms the end of
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
