/*
 * Tests ExifUtils on real JPEG files written under the native graphics mode. One test writes a
 * location while the default locale uses a decimal comma and reads it back. The other serves a
 * media row through a test ContentProvider whose orientation (90) differs from the file's EXIF tag
 * (180), and expects the angle from the row.
 */
package com.pelbevik.evrorel.tools.utils.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a 16x16 JPEG at quality 90; the try-with-resources closes the stream before the path
     * is used.
     */
    private File jpeg() throws Exception {
        File file = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void theLocationIsSavedUnderADecimalCommaLocale() throws Exception {
        File photo = jpeg();
        // The locale is process-wide, so it is restored in finally; otherwise a failure would
        // leave GERMANY in place for later tests.
        Locale saved = Locale.getDefault();
        // Under GERMANY, decimals format with a comma, for example 113.9345 as "113,9345".
        Locale.setDefault(Locale.GERMANY);
        try {
            ExifUtils.saveLagLngToImage(new LatLng(22.5431, 113.9345, false), photo.getPath());
        } finally {
            Locale.setDefault(saved);
        }
        // Reading happens after the locale is restored, so only the write runs under the comma
        // locale.
        LatLng read = ExifUtils.getLagLng(photo.getPath());
        assertNotNull(read);
        // The 0.001 tolerance allows for the rounding that comes from storing degrees as EXIF
        // rationals.
        assertEquals(113.9345, read.longitude, 0.001);
    }

    /** A media row whose orientation column says 90 while the file's own tag says 180. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself; the test sets it before the
         * provider is queried.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns use the MediaStore names "orientation" and "_data".
            MatrixCursor cursor = new MatrixCursor(new String[]{"orientation", "_data"});
            // Every query returns this one row, whatever the URI, projection or selection.
            cursor.addRow(new Object[]{90, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The file carries 180 in its EXIF tag while the provider row says 90, and 90 is the expected
     * result.
     */
    @Test
    public void differingOrientationsGiveAValidAngle() throws Exception {
        File photo = jpeg();
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
        exif.saveAttributes();
        MediaProvider.path = photo.getPath();
        // Registers the provider under the authority used by the content URI passed to
        // getExifOrientation.
        Robolectric.setupContentProvider(MediaProvider.class, "exif.test.media");
        int angle = ExifUtils.getExifOrientation(RuntimeEnvironment.getApplication(),
                Uri.parse("content://exif.test.media/images/1"));
        assertEquals(90, angle);
    }
}
