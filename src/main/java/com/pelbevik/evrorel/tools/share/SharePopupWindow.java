/*
 * Popup that shows, in a grid, the ResolveInfo entries FileUtil returns for the MIME type
 * text/plain, with each cell showing the app's label and icon. The constructor loads the list
 * first, then builds the content view, which creates the adapter from that list, and finally sizes
 * and styles the window. That order matters because createContentView reads resolveInfos. The
 * caller handles grid taps through setOnItemClickListener, and toggle shows or hides the popup
 * centered in the anchor's window.
 */
package com.pelbevik.evrorel.tools.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow {
       
	/**
	 * The constructor replaces this list with the loader's result; if the loader returns null, no
	 * adapter is attached.
	 */
	private List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();
	private GridView gridView;
	private ShareAdapter shareAdapter;
	
    public SharePopupWindow(Context context) {
		super();
		// Must run before createContentView, which reads resolveInfos to build the adapter.
		resolveInfos = this.loadShareTargets(context);
		configure(context, createContentView(context));
	}
    
    private List<ResolveInfo> loadShareTargets(Context context) {
        return FileUtil.getSendResolveInfos(context, "text/plain");
    }
	
	private void configure(Context context, View contentView){
		setContentView(contentView);
		setWidth(context.getResources().getDimensionPixelSize(R.dimen.screen_w_0_9));
		setHeight(context.getResources().getDimensionPixelSize(R.dimen.screen_h_0_7));
		// Focusable plus outside-touchable lets a touch outside the popup, or the back key,
		// dismiss it. The background drawable set below is what lets outside touches register on
		// older Android versions.
		setFocusable(true);
	    setOutsideTouchable(true);
	    update();
	    setBackgroundDrawable(new ColorDrawable(0x25FFFFFF));
	}
	
	private View createContentView(Context context) {
	    View content = ( (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	    		.inflate(R.layout.more_share_dialog, null);
	    gridView = (GridView) content.findViewById(R.id.share_gridView);
	    // When the list is null, the grid is left without an adapter and shows nothing.
	    if(resolveInfos != null){
	    	shareAdapter = new ShareAdapter(context, resolveInfos);
	    	gridView.setAdapter(shareAdapter);
	    }
	    return content;
	}
	
	/**
	 * The anchor supplies only the window; Gravity.CENTER with zero offsets places the popup in
	 * the middle of that window.
	 */
	public void toggle(View anchor) {
	    if (!isShowing()) {
	    	showAtLocation(anchor, Gravity.CENTER, 0, 0);
	    } else {
	      dismiss();
	    }
	}
	
	/**
	 * gridView is assigned in createContentView during construction, so this can be called on any
	 * constructed popup.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		gridView.setOnItemClickListener(listener);
	}
	
	/**
	 * Adapter over a fixed ResolveInfo list that uses each position as its item id.
	 */
	public static class ShareAdapter extends FlingStopLoadListView.BaseListAdapter {
		
		private PackageManager packageManager;
		private LayoutInflater inflater;  //视图容器
		private List<ResolveInfo> resolveInfos;
		
		public ShareAdapter(Context context, List<ResolveInfo> resolveInfos) {
			this.resolveInfos = resolveInfos;
			inflater = LayoutInflater.from(context);
			packageManager = context.getPackageManager();
		}
		
		@Override  
		public int getCount() {
			return resolveInfos.size();
		}
	
		@Override
		public Object getItem(int position) {
			return resolveInfos.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view carries its holder in its tag, so findViewById runs only when a new
			// cell is inflated.
			ViewHolder holder = null;
			if (convertView == null) {  
				holder=new ViewHolder();    
	            convertView = inflater.inflate(R.layout.share_item, null);
	            holder.label = (TextView) convertView.findViewById(R.id.textView1);
	            holder.icon = (ImageView)convertView.findViewById(R.id.imageButton1);   
	            convertView.setTag(holder);
	        }else {
	        	holder = (ViewHolder)convertView.getTag();
	        }
			// Label and icon are loaded through the PackageManager on every bind, including for
			// recycled views.
			holder.label.setText(resolveInfos.get(position).loadLabel(packageManager));
			holder.icon.setImageDrawable(resolveInfos.get(position).loadIcon(packageManager));
			return convertView;
		}
		
	    static final class ViewHolder {   
	        public TextView label;    
	        public ImageView icon;   
	    }
	}
}
