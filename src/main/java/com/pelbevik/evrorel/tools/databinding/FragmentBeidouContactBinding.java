/*
 * Binds fragment_beidou_contact, a RelativeLayout root with one required ListView. inflate builds
 * the layout unattached, adds it to the parent when asked, and passes it to bind. bind returns the
 * binding only when the list is found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentBeidouContactBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView lvBeidouContacts;

    private FragmentBeidouContactBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView lvBeidouContacts) {
        this.rootView = rootView;
        this.lvBeidouContacts = lvBeidouContacts;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBeidouContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, as addView is called on it; with false
     * the root is left unattached for the caller.
     */
    @NonNull
    public static FragmentBeidouContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_beidou_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBeidouContactBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            // The layout id is lv_beidou_contacts while the field is lvBeidouContacts. If the view
            // is missing, the block exits and the thrown message names that id, ending in
            // id/lv_beidou_contacts.
            id = R.id.lv_beidou_contacts;
            ListView lvBeidouContacts = ViewBindings.findChildViewById(rootView, id);
            if (lvBeidouContacts == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after the lookup succeeds, so a wrong root type
            // surfaces as ClassCastException rather than the missing-view message.
            return new FragmentBeidouContactBinding((RelativeLayout) rootView, lvBeidouContacts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
