package com.pelbevik.evrorel.tools.ui.fragment.dynamic;

import android.os.Bundle;

/**
 * Adds nothing to the base fragment except calling setDynamicType(2) once the activity is created.
 */
public class DynamicNearFragment extends DynamicBaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dynamic list type shown by this tab
        setDynamicType(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
