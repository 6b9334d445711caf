/*
 * Keeps one MBTiles file per layer in the cache directory, with a reader and a writer on the same
 * file. readTile decodes bitmaps, and putTile stores PNG-compressed bitmaps or raw bytes, but only
 * for the layer's own cache name. A failed read or write calls open to replace both handles, up to
 * a fixed number of opens. All use and replacement of the handles happens under lock.
 */
package com.evrorel.map.archive;

import android.graphics.Bitmap;

import com.myroutes.mbtiles4j.MBTilesReadException;
import com.myroutes.mbtiles4j.TileReader;
import com.myroutes.mbtiles4j.TileWriter;
import com.evrorel.map.CacheDirs;
import com.evrorel.map.overlay.TileSource2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class MbtilesArchive 
{
	private volatile TileSource2 layer;
	private TileReader reader;
	private TileWriter writer;
	/**
	 * Counts every call to open, including the constructor's: the values 0 to 4 pass the limit
	 * check, so after the first open at most four reopens follow a failure.
	 */
	private int openAttempts = 0;
	private Object lock = new Object();
	
	public MbtilesArchive(TileSource2 layer)
	{
		this.layer = layer;
		open();
	}
	
	private void open()
	{
		if (layer == null)
			return;
		
		// Gives up after five attempts to (re)open the file
		if (openAttempts++ >= 5)
			return;
		
		File file = new File(getFilePath());
		if (!file.exists())
		{
			try {
				// An empty file is created so the reader and writer have a file to open.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		synchronized(lock)
		{
			// The old handle is closed before it is replaced.
			if (reader != null)
				reader.close();
			try {
				reader = new TileReader(file);
			} catch (Exception e) {
				e.printStackTrace();
				reader = null;
			}
			if (writer != null)
				writer.close();
			try {
				writer = new TileWriter(file);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	} 

	private String getFilePath() {
		// For a cacheName of "osm" this gives the cache directory plus "/osm.mbtiles".
		return CacheDirs.getCacheDir() + File.separator + layer.cacheName + ".mbtiles";
	}

	public Bitmap readTile(int x, int y, int z, Bitmap.Config config) 
	{
		if (reader != null)
		{
			try 
			{
				synchronized(lock)
				{
					if (reader != null)
						return reader.getBitmap(x, y, z, config);
				}
			} 
			catch (MBTilesReadException e) 
			{
				e.printStackTrace();
				// After a failed read the handles are reopened and this call returns null.
				open();
			}
		}
		return null;
	}

	public void close() 
	{
		layer = null;
		synchronized(lock)
		{
			if (writer != null)
			{
				writer.close();
				writer = null;
			}
			if (reader != null)
			{
				reader.close();
				reader = null;
			}
		}
	}

	public boolean putTile(String cacheName, int x, int y, int zoom, Bitmap bitmap) 
	{
		// Rejects tiles for another cache name, and all tiles once close has nulled the layer.
		if (writer != null && layer != null && layer.cacheName.equals(cacheName))
		{
			try 
			{		
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				
				synchronized(lock)
				{
					writer.addTile(os.toByteArray(), x, y, zoom);
					return true;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				open();
			}
		}
		return false;
	}

	public boolean putTile(String cacheName, int x, int y, int zoom, byte[] read) 
	{
		if (writer != null && layer != null && layer.cacheName.equals(cacheName))
		{
			try 
			{		
				synchronized(lock)
				{
					writer.addTile(read, x, y, zoom);
					return true;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				open();
			}
		}
		return false;
	}
}
