/*
 * Lays a NineGridView of six pictures out at a fixed 900-pixel width inside a real screen. It then
 * sends touch sequences at points worked out from the grid's own fields and checks what the screen
 * started. grid() sets a new content view on each call, so building a second grid replaces the
 * first. tap() sends a down and an up at one point, and centreOf() turns a cell index into pixel
 * coordinates.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a post: tapping a picture opens the preview of the post's pictures at the
 * one tapped; a tap between cells or on a grid that is not clickable opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NineGridViewClickAdapterTest {

    /** A screen of the app (the preview opens from the app's screens only). */
    private final Activity activity = screen();

    /**
     * The theme is set before setup so it is already in place when onCreate runs.
     */
    private static Activity screen() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        controller.get().setTheme(R.style.MainActivityTheme);
        return controller.setup().get();
    }

    private NineGridView grid(boolean clickable) {
        List<FileIdPath> pictures = new ArrayList<>();
        // Ids run from 1 to 6, so each picture's id is its index plus one; the preview check
        // relies on this.
        for (long id = 1; id <= 6; id++) {
            pictures.add(new FileIdPath(id, 0, 800, 600));
        }
        NineGridView grid = new NineGridView(activity);
        FrameLayout post = new FrameLayout(activity);
        post.addView(grid);
        activity.setContentView(post);
        grid.bindData(pictures, clickable);
        // Measuring at exactly 900 wide and at most 2000 high, then laying out, fixes the item
        // sizes and spacing that centreOf reads. Without this pass the cell geometry is not worked
        // out for this width.
        post.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        post.layout(0, 0, 900, post.getMeasuredHeight());
        return grid;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The centre of a cell, from the grid's own geometry. */
    private static float[] centreOf(NineGridView grid, int index) {
        // Example: if columnCount is 3, index 4 is column 1, row 1. Its x is the left padding plus
        // one itemWidth and one gridSpacing plus half an itemWidth.
        int column = index % grid.columnCount, row = index / grid.columnCount;
        return new float[]{grid.getPaddingLeft() + column * (grid.itemWidth + grid.gridSpacing) + grid.itemWidth / 2f,
                grid.getPaddingTop() + row * (grid.itemHeight + grid.gridSpacing) + grid.itemHeight / 2f};
    }

    @Test
    public void tappingAPictureOpensThePreviewAtIt() {
        NineGridView grid = grid(true);
        // Index 4 is the fifth picture, whose FileIdPath carries id 5.
        float[] fifth = centreOf(grid, 4);
        tap(grid, fifth[0], fifth[1]);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the tapped index, not the picture id, together with the whole list.
        assertEquals(4, preview.getIntExtra("EXTRA_POSITION", -1));
        List<?> files = (List<?>) preview.getSerializableExtra("EXTRA_FILES");
        assertEquals(6, files.size());
        assertEquals(5L, ((FileIdPath) files.get(4)).fileId);
    }

    @Test
    public void aTapBetweenCellsOrOnAFixedGridOpensNothing() {
        NineGridView grid = grid(true);
        float[] first = centreOf(grid, 0);
        // This x lies halfway across the gap after the first cell, at the first row's centre
        // height, so it falls on no cell.
        tap(grid, grid.getPaddingLeft() + grid.itemWidth + grid.gridSpacing / 2f, first[1]);
        // getNextStartedActivity returns null when nothing was started and removes what it
        // returns, so each check sees only its own tap.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Building this grid replaces the first one, and the same cell centre is reused because
        // both grids lay out alike.
        NineGridView fixed = grid(false);
        tap(fixed, first[0], first[1]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
