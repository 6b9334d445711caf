/*
 * Writes a small PNG into the app's files directory, opens the picture viewer through its start
 * helper with that file's path, and builds the activity from the intent the helper started. The
 * test then waits until the viewer's inner image view holds a drawable and checks that its size
 * matches the written bitmap.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture viewer, opened as an attachment's thumbnail opens it with the picture's file:
 * the picture is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PicViewActivtiyTest {

    @Test
    public void aPictureOpensInTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "summit.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Width and height differ, so the two size asserts below can tell them apart.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicViewActivtiy.start(app, picture.getPath());
        PicViewActivtiy screen = Robolectric.buildActivity(PicViewActivtiy.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        LargeImageView viewer = screen.findViewById(R.id.iv_pic);
        // The picture arrives asynchronously: up to 200 polls of 50 ms (about 10 s) each sleep and
        // then run the main looper's pending tasks so results posted back are delivered. If
        // nothing arrives, shown stays null and the size assert throws.
        for (int polls = 0; viewer.getSketchImageView().getDrawable() == null && polls < 200; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable shown = viewer.getSketchImageView().getDrawable();
        assertEquals(64, shown.getIntrinsicWidth());
        assertEquals(48, shown.getIntrinsicHeight());
        assertFalse(screen.isFinishing());
    }
}
