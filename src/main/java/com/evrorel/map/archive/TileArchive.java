/*
 * Contract for a tile store holding one layer's tiles: open a tile's stream, delete it, close,
 * report its path.
 */
package com.evrorel.map.archive;

import com.evrorel.map.overlay.TileCoord;
import com.evrorel.map.overlay.TileSource2;

import java.io.InputStream;

public interface TileArchive 
{
	public InputStream openStream(TileSource2 layer, TileCoord coord);
	
	public void deleteTile(TileSource2 layer, TileCoord coord);
	
	public void close();
	
	public String getPath();
}
