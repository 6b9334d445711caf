/*
 * Serves tiles stored as individual files under one folder, locating each file by the layer's tile
 * file name for a coordinate.
 */
package com.evrorel.map.archive.folder;

import com.evrorel.map.archive.TileArchive;
import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileSource2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FolderFileArchive implements TileArchive 
{
	private final String folderPath;

	public FolderFileArchive(String folderPath) 
	{
		super();
		this.folderPath = folderPath;
	}
	
	@Override
	public InputStream openStream(TileSource2 layer, TileCoord coord)
	{
		// The lookup looks for a ".tile" suffixed file first, then for the bare name.
		String filePath = folderPath + "/" + layer.getTileFileName(coord);
		
		// A ".tile" file takes precedence over the plain file
		File file = new File(filePath + ".tile");
		if (file.exists())
		{
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				// If the file exists but cannot be opened, the result is null, with no fallback to
				// the bare name.
				return null;
			}
		}
		
		file = new File(filePath);
		if (file.exists())
		{
			try
			{
				return new FileInputStream(file);
			}
			catch (FileNotFoundException e)
			{
				return null;
			}
		}
		return null;
	}

	@Override
	public void deleteTile(TileSource2 layer, TileCoord coord) 
	{
		String filePath = folderPath + "/" + layer.getTileFileName(coord);

		// Both names are deleted
		// since either may exist.
		new File(filePath + ".tile").delete();
		new File(filePath).delete();
	}

	@Override
	public void close() {
		// do nothing
	}

	@Override
	public String getPath()
	{
		return folderPath;
	}
	
	@Override
	public String toString() {
		return "FolderFileArchive [folderPath=" + folderPath + "]";
	}

}
