package com.pelbevik.evrorel.tools.ui.fragment.dynamic;

import android.os.Bundle;

/**
 * The Friend tab of the dynamic list: the base fragment with its list type set once the activity is
 * created.
 */
public class DynamicFriendFragment extends DynamicBaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDynamicType(1);
    }
}
