/*
 * Collects the tile archives found in a layer's offline directory and serves tile bytes or bitmaps
 * from the first archive that holds the tile. loadArchives, run directly or through the background
 * executor, fills the shared list. openStream walks that list under the list's own lock, and
 * readTile and decodeTile both build on openStream. close nulls the layer and then closes and
 * empties the list; after that, openStream returns null and loadArchives adds nothing.
 */
package com.evrorel.map.archive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrorel.map.CacheDirs;
import com.evrorel.map.archive.folder.FolderFileArchive;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileSource2;
import com.evrorel.map.path.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class ArchiveSource 
{
	/**
	 * Volatile so that a close on one thread is seen by loader and reader threads; null means
	 * closed.
	 */
	private volatile TileSource2 layer;
	/**
	 * Guarded by synchronizing on the list itself; entries keep the order that listFiles returned
	 * them in, and that order decides which archive wins.
	 */
	private final List<TileArchive> archives = new LinkedList<TileArchive>();

	public ArchiveSource(TileSource2 layer)
	{
		super();
		this.layer = layer;
	}

	public InputStream openStream(TileCoord tileCoord) 
	{
		InputStream result = null;
		synchronized (archives)
		{
			// Read once into a local so the whole scan uses one layer, even if close runs
			// meanwhile.
			TileSource2 current = layer;
			if (current == null)
				return null;
			for (int i=0; i<archives.size(); i++)
			{
				TileArchive archive = archives.get(i);
				if (archive != null)
				{
					// The first archive that yields a stream ends the search, so later archives
					// are only asked on a miss.
					result = archive.openStream(current, tileCoord);
					if (result != null)
						return result;
				}
			}
		}
		return result;
	}

	public void close() 
	{
		// Cleared before taking the lock, so a loader that gets the lock afterwards sees null and
		// skips adding.
		layer = null;
		synchronized (archives)
		{
			for (TileArchive a : archives)
				a.close();
			archives.clear();
		}
	}

	/**
	 * An offline folder holds its tiles as zoom/x/y files; anything else is no archive.
	 */
	private static TileArchive openArchive(File child)
	{
		return child.isDirectory() ? new FolderFileArchive(child.getAbsolutePath()) : null;
	}

	public void loadArchives() 
	{
		if (layer == null)
			return;
		
		File cur = CacheDirs.getOfflineDir(layer);
		File[] children = cur.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				TileArchive archive = openArchive(child);

				if (archive != null)
				{
					synchronized (archives)
					{
						// Checked again under the lock so that an archive opened after close never
						// enters the list.
						if (layer != null)				
							archives.add(archive);
					}
				}
			}
		}
	} 
	
	public byte[] readTile(TileCoord tileCoord) 
	{
		InputStream is = openStream(tileCoord);
		if (is == null)
			return null;
		
		ByteArrayOutputStream output = null;
		try  
		{
			output = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int read;
			while ((read = is.read(b)) != -1) {
				output.write(b, 0, read);
			}
			// The finally block still closes the input stream after this return.
			return output.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) 
			{
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (output != null) 
			{
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public Bitmap decodeTile(TileCoord coord) 
	{
		Bitmap bitmap = null;
		
		InputStream archive = openStream(coord);
		if (archive != null)
		{
			try 
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Keeps the tile at its stored pixel size instead of scaling it for screen
				// density.
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inDither = false;
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[16 * 1024];
				
				bitmap = BitmapFactory.decodeStream(archive, null, options);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (archive != null)
				{
					try {
						archive.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return bitmap;
	}

	public void loadArchivesInBackground() {
		BackgroundExecutor.execute(new Runnable()
		{
			@Override
			public void run() 
			{
				loadArchives();
			}

		});
	}

}
