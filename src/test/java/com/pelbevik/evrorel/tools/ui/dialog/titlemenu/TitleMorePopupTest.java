/*
 * A Robolectric test of the more menu's grid adapter, which binds cells by hand as a grid would
 * when it scrolls.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The more menu's grid: a cell the grid recycles for another item shows that item. */
@RunWith(RobolectricTestRunner.class)
public class TitleMorePopupTest {

    @Test
    public void aRecycledCellShowsTheItemItIsBoundTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleMorePopup popup = new TitleMorePopup(activity);
        // TitleMoreAdapter is an inner class, so it needs a popup as its outer instance.
        TitleMorePopup.TitleMoreAdapter adapter = popup.new TitleMoreAdapter(activity, Arrays.asList(
                new TitleMenuItem(1, (Drawable) null, "Share"), new TitleMenuItem(2, (Drawable) null, "Delete")));
        View first = adapter.getView(0, null, null);
        adapter.getView(1, null, null);
        // Passing first as the convertView for position 1 recycles it. The cell must now show
        // "Delete", not keep "Share".
        adapter.getView(1, first, null);
        assertEquals("Delete", ((TextView) first.findViewById(R.id.textView1)).getText().toString());
    }
}
