/*
 * Binds fragment_beidou_chat, whose ResizeLayout root contains a BeidouChatListView, a
 * BeidouMessageSendView, a RelativeLayout and a TextView. inflate creates the layout unattached,
 * adds it to the parent when asked, and calls bind. bind looks up four children by id and takes
 * rlContainer from the root itself. It then builds the binding or throws naming the first missing
 * id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.BeidouChatListView;
import com.pelbevik.evrorel.tools.ui.views.BeidouMessageSendView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

public final class FragmentBeidouChatBinding implements ViewBinding {
    @NonNull
    private final ResizeLayout rootView;

    @NonNull
    public final BeidouChatListView lvChat;

    @NonNull
    public final BeidouMessageSendView messageSendView;

    /**
     * rlContainer and the private rootView refer to the same ResizeLayout object, so rlContainer
     * and getRoot() are interchangeable.
     */
    @NonNull
    public final ResizeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlContains;

    @NonNull
    public final TextView tvBeidouSignalIndicator;

    private FragmentBeidouChatBinding(@NonNull ResizeLayout rootView,
            @NonNull BeidouChatListView lvChat, @NonNull BeidouMessageSendView messageSendView,
            @NonNull ResizeLayout rlContainer, @NonNull RelativeLayout rlContains,
            @NonNull TextView tvBeidouSignalIndicator) {
        this.rootView = rootView;
        this.lvChat = lvChat;
        this.messageSendView = messageSendView;
        this.rlContainer = rlContainer;
        this.rlContains = rlContains;
        this.tvBeidouSignalIndicator = tvBeidouSignalIndicator;
    }

    @Override
    @NonNull
    public ResizeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBeidouChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent because addView is called on it; otherwise
     * the unattached root is returned for the caller to place.
     */
    @NonNull
    public static FragmentBeidouChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_beidou_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBeidouChatBinding bind(@NonNull View rootView) {
        // Keeps the id of the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.lvChat;
            BeidouChatListView lvChat = ViewBindings.findChildViewById(rootView, id);
            if (lvChat == null) {
                break missingId;
            }

            id = R.id.messageSendView;
            BeidouMessageSendView messageSendView = ViewBindings.findChildViewById(rootView, id);
            if (messageSendView == null) {
                break missingId;
            }

            // rlContainer needs no lookup or null check because it is the root. The cast throws
            // ClassCastException if the root is not a ResizeLayout. Since the cast runs after the
            // first two lookups, a missing lvChat or messageSendView is reported before a wrong
            // root type is noticed.
            ResizeLayout rlContainer = (ResizeLayout) rootView;

            id = R.id.rlContains;
            RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
            if (rlContains == null) {
                break missingId;
            }

            id = R.id.tvBeidouSignalIndicator;
            TextView tvBeidouSignalIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tvBeidouSignalIndicator == null) {
                break missingId;
            }

            return new FragmentBeidouChatBinding((ResizeLayout) rootView, lvChat, messageSendView,
                    rlContainer, rlContains, tvBeidouSignalIndicator);
        }
        // Only four ids can reach this point, lvChat, messageSendView, rlContains and
        // tvBeidouSignalIndicator; rlContainer never does, since it is not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
