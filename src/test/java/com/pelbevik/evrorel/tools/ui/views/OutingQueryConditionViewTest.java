package com.pelbevik.evrorel.tools.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The outing search's criteria filter, on the outing screen as OutingActivity.start opens it: the
 * type tab drops down the outing types, picking one names it on the tab, closes the list and
 * sets the type of the condition the list is refreshed with.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingQueryConditionViewTest {

    @Test
    public void pickingATypeFiltersByIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutingActivity.class)
                .putExtra(OutingActivity.ADDRESS, "成都");
        OutingActivity screen = Robolectric.buildActivity(OutingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OutingQueryConditionView criteria = screen.findViewById(R.id.vOutingQueryCondition);
        ListView options = criteria.findViewById(R.id.lvCriteria);
        TextView typeTab = criteria.findViewById(R.id.tvTypeCriteria);

        typeTab.performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(14, options.getAdapter().getCount());

        options.performItemClick(null, 2, 2);
        assertEquals("山野", typeTab.getText().toString());
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(2, criteria.condition.type);
    }
}
