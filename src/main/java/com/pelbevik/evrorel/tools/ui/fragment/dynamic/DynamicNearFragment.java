package com.pelbevik.evrorel.tools.ui.fragment.dynamic;

import android.os.Bundle;

/**
 * Adds nothing to the base fragment except calling a(2) once the activity is created.
 */
public class DynamicNearFragment extends DynamicBaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dynamic list type shown by this tab
        a(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
