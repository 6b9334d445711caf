/*
 * Lists map tile sources with a check mark on the selected one and a note on which zoom levels are
 * stored offline for each source. setTileSources and setOfflineRegions replace the data and
 * redraw. Each row's TileSourceViewHolder reads the adapter's selected id and offline map during
 * bind. A row tap writes the selected id back to the adapter, tells the listener and redraws so
 * the check mark moves.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TileSource.TileSourceList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class TileSourceAdapter extends BaseAdapter {
	private List<TileSourceList> tileSources = new LinkedList<>();
	private OnTileSourceSelectedListener listener;
	/**
	 * Maps a tile source name to the zoom levels stored offline for it; null or empty hides every
	 * offline note.
	 */
	private HashMap<String, HashSet<Integer>> offlineRegions = null;
	/**
	 * Shared by all rows: bind compares against it, and onClick overwrites it.
	 */
	private int selectedTileSourceId = 0;
	protected ListView listView;
	
	public TileSourceAdapter(ListView listView, OnTileSourceSelectedListener listener) {
		this.listView = listView;
		this.listener = listener;
	}	

	@Override
	public int getCount() {
		return tileSources.size();
	}

	@Override
	public Object getItem(int location) {
		return tileSources.get(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TileSourceViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(listView.getContext(), R.layout.listitem_tile_source_select, null);
			holder = new TileSourceViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (TileSourceViewHolder) convertView.getTag();
		}
		TileSourceList tileSource = (TileSourceList) getItem(position);
		holder.bind(tileSource, position);
		return convertView;
	}
	
	public void setTileSources(List<TileSourceList> tileSources, int selectedTileSourceId) {
		// A null list is replaced by an empty one, so getCount and getItem never see null.
		this.tileSources = tileSources == null ? new LinkedList<TileSourceList>() : tileSources;
		this.selectedTileSourceId = selectedTileSourceId;
		notifyDataSetChanged();
	}

	public void setOfflineRegions(HashMap<String, HashSet<Integer>> offlineRegions) {
		this.offlineRegions = offlineRegions;
		notifyDataSetChanged();
	}

	public interface OnTileSourceSelectedListener{
		void onSelected(int tileSourceId);
	}
	
	public class TileSourceViewHolder implements View.OnClickListener{
		public TileSourceList tileSource;
		public final TextView nameView, offlineView;
		public final ImageView checkView;
    	public final View rootView;
    	int position = 0;

    	/**
    	 * The holder is the click listener for its whole row, so a tap anywhere selects that row's
    	 * source.
    	 */
    	public TileSourceViewHolder(View convertView){
    		nameView = (TextView) convertView.findViewById(R.id.txtSubscribeMsg);
            offlineView = (TextView) convertView.findViewById(R.id.tvOsmDescription);
            checkView = (ImageView) convertView.findViewById(R.id.map_source_sel);
    		this.rootView = convertView;  		
    		rootView.setOnClickListener(this);
    	}
    	
    	public void bind(TileSourceList tileSource, int position){ 
    		this.position = position;
    		// The tile source is kept so that onClick acts on the source the row shows now, not
    		// the one it held before reuse.
    		this.tileSource = tileSource;
    		nameView.setText(tileSource.getDescriptionOrName());
    		if (tileSource.tileSourceId == selectedTileSourceId) {
    			checkView.setVisibility(View.VISIBLE);
    		} else {
				checkView.setVisibility(View.INVISIBLE);
			}
    		
    		if (offlineRegions ==null  ||offlineRegions.isEmpty())
    		{
    			offlineView.setVisibility(View.GONE);
    		}else
    		{
    			// Zoom levels are looked up by the source's name, not its id.
    			HashSet<Integer> offlineZoom = offlineRegions.get(tileSource.getName());
    			TreeSet<Integer> f = null;
    			if (offlineZoom != null && !offlineZoom.isEmpty()) {
    				// A TreeSet sorts the levels. For example, {14, 10, 12} prints as "[10, 12,
    				// 14]", and stripping the brackets gives "10, 12, 14" for the note.
    				f  = new TreeSet<Integer>(offlineZoom);
    			}
    			if(f!=null && !f.isEmpty() )
    			{
    				f.comparator();
    				offlineView.setVisibility(View.VISIBLE);
    				String realoff = f.toString();
    				realoff =realoff.replace("[", "");
    				realoff = realoff.replace("]", "");
    				offlineView.setText("当前区域已经下载离线地图("+realoff+")");
    				
    	    	}else
    	    	{
    	    		offlineView.setVisibility(View.GONE);
    	    	}
    		}
    		rootView.setClickable(true);
    	}

		@Override
		public void onClick(View v) {
			selectedTileSourceId = tileSource.tileSourceId;
			if (listener != null) {
				listener.onSelected(selectedTileSourceId);
			}
			// Redrawing rebinds every visible row, so the old check mark is hidden and the new one
			// is shown.
			TileSourceAdapter.this.notifyDataSetChanged();
		}
		
	}
}
