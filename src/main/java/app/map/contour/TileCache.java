/*
 * Stores map tiles in one file through a reader and a writer that share one lock. getTile reads a
 * bitmap and recolors its opaque-black pixels. Both putTile variants write under that lock, and on
 * any exception they reopen both handles. The open counter is never reset, so retries stop for
 * good once it is used up. close() clears the file, after which putTile always returns false and
 * open does nothing.
 */
package app.map.contour;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class TileCache {
	public static final int OPAQUE_BLACK = 0xFF000000;
	private Object lock = new Object();
	private com.myroutes.mbtiles4j.TileReader reader;
	private com.myroutes.mbtiles4j.TileWriter writer;
	private File file;
	private int openAttempts = 0;

	public TileCache(File file0) {
		file = file0;
		open();
	}

	// (Re)opens reader and writer on the file; gives up after five attempts.
	private void open() {
		// The counter only advances while file is non-null, so the constructor plus four failed
		// writes use it up.
		if (file != null && openAttempts++ < 5) {
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Swapping both handles under the lock makes getTile and putTile wait until the reopen
			// finishes.
			synchronized (lock) {
				if (reader != null) {
					reader.close();
					reader = null;
				}
				try {
					reader = new com.myroutes.mbtiles4j.TileReader(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (writer != null) {
					writer.close();
					writer = null;
				}
				try {
					writer = new com.myroutes.mbtiles4j.TileWriter(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Bitmap getTile(int z, int x, int y, int dim_color, int lines_color) {
		Bitmap bitmap = null;
		// The unlocked check is only a fast path; it is repeated under the lock because open or
		// close may null the reader meanwhile.
		if (reader != null) {
			synchronized (lock) {
				if (reader != null) {
					bitmap = reader.getBitmap(z, x, y, Bitmap.Config.ARGB_4444);
				}
			}
			if (bitmap != null) {
				// A lines_color of 255 keeps each matched pixel's alpha, and 0 makes it fully
				// transparent.
				bitmap = replaceColor(bitmap, OPAQUE_BLACK, dim_color, lines_color);
			}
		}
		return bitmap;
	}

	// Recolors non-transparent pixels whose RGB matches targetColor, scaling their alpha by lines_color / 255.
	public static Bitmap replaceColor(Bitmap bitmap, int targetColor, int newColor, int lines_color) {
		if (bitmap != null) {
			if (!bitmap.isMutable()) {
				// setPixels needs a mutable bitmap; the copy is always ARGB_4444, whatever the
				// source config.
				bitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
			}
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			float factor = (float) lines_color / (float) 0xFF;
			int tR = Color.red(targetColor);
			int tG = Color.green(targetColor);
			int tB = Color.blue(targetColor);
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			for (int i = 0, len = pixels.length; i < len; ++i) {
				// Only the value 0 is skipped, so other transparent pixels can still match, and
				// their alpha stays 0.
				if (pixels[i] != 0 && Color.red(pixels[i]) == tR && Color.green(pixels[i]) == tG && Color.blue(pixels[i]) == tB) {
					// newColor's own alpha is ignored here.
					pixels[i] = Color.argb((int) ((float) Color.alpha(pixels[i]) * factor), Color.red(newColor), Color.green(newColor), Color.blue(newColor));
				}
			}
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		}
		return bitmap;
	}

	public boolean putTile(int z, int x, int y, Bitmap bitmap) {
		if (writer != null && file != null) {
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				synchronized (lock) {
					writer.addTile(stream.toByteArray(), z, x, y);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The failed tile is not retried; the caller gets false.
				open();
			}
		}
		return false;
	}

	public boolean putTile(int z, int x, int y, byte[] data) {
		if (writer != null && file != null) {
			try {
				synchronized (lock) {
					writer.addTile(data, z, x, y);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				open();
			}
		}
		return false;
	}

	public void close() {
		// Clearing file first makes later putTile and open calls do nothing.
		file = null;
		synchronized (lock) {
			if (writer != null) {
				writer.close();
				writer = null;
			}
			if (reader != null) {
				reader.close();
				reader = null;
			}
		}
	}
}
