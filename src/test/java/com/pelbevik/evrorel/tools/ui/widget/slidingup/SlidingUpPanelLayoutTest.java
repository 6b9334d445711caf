/*
 * Checks state requests on SlidingUpPanelLayout through a PanelSlideListener. A setPanelState call
 * with an allowed state changes getPanelState and reports the old and the new state. A request for
 * DRAGGING changes nothing and reports nothing.
 */
package com.pelbevik.evrorel.tools.ui.widget.slidingup;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingUpPanelLayoutTest {

    /** Panel states switch on request and are reported; DRAGGING cannot be requested. */
    @Test
    public void requestedStatesAreReportedAndDraggingIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        SlidingUpPanelLayout layout = new SlidingUpPanelLayout(context);
        // The layout gets two plain child views before any state is set.
        layout.addView(new View(context));
        layout.addView(new View(context));
        List<String> changes = new ArrayList<>();
        layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // Each change is recorded as "previous>new" from the enum names, so the list shows
                // the order of changes and both ends of each one.
                changes.add(previousState + ">" + newState);
            }
        });

        layout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED, false);
        // This request must be refused: the state stays ANCHORED and no second entry is recorded.
        layout.setPanelState(SlidingUpPanelLayout.PanelState.DRAGGING);

        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, layout.getPanelState());
        // The single entry also shows that the layout starts out COLLAPSED.
        assertEquals(List.of("COLLAPSED>ANCHORED"), changes);
    }
}
