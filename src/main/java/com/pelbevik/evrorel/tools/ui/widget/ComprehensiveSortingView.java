/*
 * Shows a list of sort or filter options, chosen by type, and highlights the selected one. The
 * constructor inflates the list layout, fills a SortingAdapter from getList and selects
 * defaultValue, or the first option when defaultValue is empty. Tapping a row makes its text the
 * selection, redraws the rows, and passes the row's position and text to the
 * OnSortingChangeListener if one is set.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveSortingView extends RelativeLayout{
	/** 综合排序 */
	public static final int TYPE_SEARCH = 0;
    /** 动态 */
	public static final int TYPE_DYNAMIC = 1;
    /** 多媒体 */
	public static final int TYPE_MEDIA = 2;
	public static final int TYPE_RANKING = 3;
	
    private int type = TYPE_SEARCH;
    private String defaultValue;
    
    private Context context;
    
    
    public ComprehensiveSortingView(Context context){
    	this(context, null);
    }
	public ComprehensiveSortingView(Context context, AttributeSet attrs) {
		this(context, attrs, TYPE_SEARCH, "");
	}
		
	public ComprehensiveSortingView(Context context,int type, String defaultValue) {
		this(context, null, type, defaultValue);
	}
    
	public ComprehensiveSortingView(Context context, AttributeSet attrs,  int type, String defaultValue) {
		super(context, attrs);
		this.type = type;
		this.defaultValue = defaultValue;
		// context must be assigned before initView, since both getList and the adapter's first
		// selectedText read it.
		this.context = context;
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_comprehensive_sorting, this, true);
		ListView lvComprehensiveSorting = (ListView) findViewById(R.id.lvComprehensiveSorting);
		SortingAdapter mAdapter = new SortingAdapter(getList(), context);
		lvComprehensiveSorting.setAdapter(mAdapter);
		// getList builds a new list on each call, so this lookup and the adapter work on separate
		// lists with the same texts.
		mAdapter.setSelectedText(TextUtils.isEmpty(defaultValue) ? getList().get(0) : defaultValue);
	}
	
	/**
	 * Options are resource strings or literal text, and a type outside the four constants gives an
	 * empty list.
	 */
	public List<String> getList() {
		List<String> mList = new ArrayList<String>();
		switch (type) {
		case TYPE_SEARCH:
			mList.add(context.getString(R.string.search_text11));
			mList.add(context.getString(R.string.search_text14));
			mList.add(context.getString(R.string.search_text15));
			break;
		case TYPE_DYNAMIC:
			mList.add(context.getString(R.string.search_text10));
			mList.add("常规动态");
			mList.add("轨迹动态");
			mList.add("活动动态");
			mList.add("队伍动态");
			mList.add("专辑动态");
			mList.add("兴趣点动态");
			mList.add("分享动态");
			break;
		case TYPE_MEDIA:
			mList.add(context.getString(R.string.all));
			mList.add("含图片");
			mList.add("含视频");
			break;
		case TYPE_RANKING:
			mList.add("综合");
			mList.add("点赞");
			mList.add(context.getString(R.string.latest));
			break;
		default:
			break;
		}
		return mList;
	}
	
	private OnSortingChangeListener listener = null;

	public void setComprehensiveSortingChangeListener(OnSortingChangeListener listener) {
		this.listener = listener;
	}

	private void notifySelected(int position, String key) {
		if (listener != null) {
			this.listener.onSortingChanged(position, key);
		}
	}

	public interface OnSortingChangeListener {
		public void onSortingChanged(int position, String selectText);
	}

	/**
	 * 综合排序adapter
	 */
	class SortingAdapter extends BaseAdapter {

		private Context context;
		private List<String> items;

		/**
		 * This value is overwritten right away by initView's setSelectedText. The selection is
		 * kept as text, not as a position.
		 */
		private String selectedText = ComprehensiveSortingView.this.context.getString(R.string.search_text11);

		SortingAdapter(List<String> items, Context context) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are reused through the ViewHolder stored in the view's tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.text_view, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.bind(convertView, items.get(position), position);
			return convertView;
		}

		void setSelectedText(String text) {
			selectedText = text;
			notifyDataSetChanged();
		}

		public class ViewHolder {

			public TextView label;

			ViewHolder(View view) {
				label = (TextView) view.findViewById(R.id.tvBloodType);
				// bind always sets the final colour, so this one is replaced on every bind.
				label.setTextColor(getResources().getColor(R.color.track_search_color));
			}

			public void bind(final View view, final String text, final int position) {
				label.setText(text);
				// Because the match is by text, every row with the selected text is highlighted.
				if (selectedText.equals(text)) {
					label.setTextColor(getResources().getColor(R.color.found_green_nor));
				} else {
					label.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
				}
				// A new listener is set on each bind, so a recycled row reports its current text
				// and position.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// setSelectedText calls notifyDataSetChanged, so the rows are recoloured
						// before the listener is told.
						setSelectedText(text);
						notifySelected(position, text);
					}
				});
			}
		}

	}
}
