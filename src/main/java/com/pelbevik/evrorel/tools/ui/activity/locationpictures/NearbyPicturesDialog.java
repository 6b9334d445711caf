/*
 * A full-screen dialog lists nearby location pictures and videos in a two-column staggered grid,
 * paging them through a NearbyFileDataSource built from the location id and coordinates. The
 * constructor inflates the layout and builds the title bar, data source, adapter and scroll
 * listener, then triggers the first refresh. Scrolling down near the end loads the next page.
 * While attached to a window, it listens on the main thread for praise-count changes and writes
 * them into the matching list item. Tapping an item opens a viewer over the whole current list at
 * that position.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.util.NetworkUtils;
import app.bitmap.PublishHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventLocationPicPraiseCommentChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.NearbyFileDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.tool.ObjectCache;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.views.LocationPictureMoreItemView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多附近位置图片
 */
public class NearbyPicturesDialog extends FullscreenBaseDialog{

	//控件
	private TitleBar titleBar;
	private EvrorelRecyclerView recyclerView;//列表
	//数据
	private NearbyPicturesAdapter adapter;//适配器
	private NearbyFileDataSource dataSource;//数据源
	private String title;
	private long locationId;
	private double latitude;
	private double longitude;
	private Context context;

	public NearbyPicturesDialog(Context context,double longitude,double latitude) {
		// Passes an empty title, which initViews replaces with the default heading, and location
		// id 0.
		this(context, "",0,longitude, latitude);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Subscription follows window attachment, so the dialog gets no events once its window is
		// detached.
		registerEventBus();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterEventBus();
	}

	/**
	 * 位置：点赞、评论个数变更通知
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLocationPicPraiseCommentChanged event) {
		// Only type 1 events are handled; the matching item gets zanNum set to the event's count
		// and isZan set to 1, and the loop stops at the first id match.
		if(event.type == 1) {//位置图片（视频）
			// Views are found by tags built from the item id, so only an item on screen has its
			// views updated. If num is 0 or less, the list data is left unchanged too.
			final TextView tvPraise = (TextView) recyclerView.findViewWithTag("location_pic_praise_tv" + event.id);
			final ImageView ivPraise = (ImageView) recyclerView.findViewWithTag("location_pic_praise_iv" + event.id);
			if (event.num>0&&adapter!=null) {
				List<PositionFileDetail> dataSource = adapter.getData();
				if(dataSource!=null&&dataSource.size()>0){
					int size = dataSource.size();
					for (int i = 0; i < size; i++) {
						final PositionFileDetail detail = dataSource.get(i);
						if (event.id == detail.base.id) {
							detail.zanNum = event.num;
							detail.isZan=1;
							if (tvPraise != null&&ivPraise!=null) {
								tvPraise.setText("" + event.num);
								ivPraise.setImageResource(R.mipmap.ic_has_praised_pre);
							}
							final int index = i;
							// The Runnable runs at once on the calling thread; it removes the item
							// at index and inserts the same object back at that index.
							new Runnable() {
								@Override
								public void run() {
									adapter.getData().remove(index);
									adapter.getData().add(index, detail);
								}
							}.run();
							break;
						}
					}
				}
			}
		}
	}

	public NearbyPicturesDialog(Context context, String title, long locationId,double longitude,double latitude) {
		super(context);
		// The layout must be set before initViews, because its findViewById calls need the
		// inflated views.
		setContentView(R.layout.dialog_location_picture_near_more);
		this.title = title;
		this.locationId = locationId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.context = context;
		initViews();

		//刷新
		recyclerView.adapter.refresh();
	}

	private void initViews() {
		// 标题
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.addBackButton(this);
		titleBar.setTitle(TextUtils.isEmpty(title)?"附近位置图片（视频）":title);
		// 列表
		recyclerView = (EvrorelRecyclerView) findViewById(R.id.evrorelRecyclerView);

		// Two spans; the scroll listener reads exactly entries 0 and 1 from
		// findLastVisibleItemPositions, so it depends on this count.
		recyclerView.setStaggeredGridLayout(2);
		//设置数据源
		dataSource = new NearbyFileDataSource(0,locationId,longitude,latitude,(byte) 1);
		recyclerView.adapter.setDataSource(dataSource);
		// 适配器
		adapter=new NearbyPicturesAdapter();
		recyclerView.adapter.setAdapter(adapter);

		recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(context) {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Passing null makes the layout manager allocate a new array with one entry per
				// span.
				int[] lastVisibleItemPositions = NearbyPicturesDialog.this.recyclerView.staggeredLayoutManager.findLastVisibleItemPositions(null);
				//获取最后一项位置
				int lastVisibleItemPosition = Math.max(lastVisibleItemPositions[0], lastVisibleItemPositions[1]);
				int itemCount = NearbyPicturesDialog.this.recyclerView.staggeredLayoutManager.getItemCount();
				if(dataSource!=null&&dataSource.hasMore()) {
					// The next page loads when scrolling down with a usable network and the last
					// visible item within five of the end: with 20 items, position 15 or later
					// triggers it (15 >= 20 - 5).
					if (lastVisibleItemPosition >= itemCount - 5&&dy>0&&NetworkUtils.isUseable()) {
						NearbyPicturesDialog.this.recyclerView.adapter.loadMore();
					}
				}
			}
		});
	}

	private class NearbyPicturesAdapter extends BaseListAdapter<PositionFileDetail> {

		public NearbyPicturesAdapter() {
			super(context, R.layout.itemview_location_picture_more, new LinkedList<PositionFileDetail>());
		}

		/**
		 * 刷新单项数据
		 */
		public void refreshItem(PositionFileDetail detail) {
			// Replaces the first item whose base id matches with the given detail, keeping its
			// position; an empty list or no match leaves the data unchanged.
			if (getData().isEmpty())
				return;

			int size = getData().size();
			for (int i = 0; i < size; i++) {
				PositionFileDetail item = getData().get(i);
				if (detail.base.id == item.base.id) {
					getData().remove(i);
					getData().add(i, detail);
					return;
				}
			}
		}

		@Override
		protected void convert(ViewHolder viewHolder, PositionFileDetail item, int position) {
			LocationPictureMoreItemView v = (LocationPictureMoreItemView) viewHolder.getView(R.id.vLocationPictureMore);
			v.setData(item);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies the current data into a new ArrayList, so the viewer gets a snapshot
					// rather than the adapter's list.
					List<PositionFileDetail> dataList = adapter.getData();
					ArrayList<PositionFileDetail> imageList=new ArrayList<>();
					imageList.addAll(dataList);
					int size = imageList.size();
					// Deleting is allowed only when position is in range, the item has a creator
					// and that creator's userId equals the current user's id.
					boolean isCanDel= size>position&&imageList.get(position).creater!=null&&imageList.get(position).creater.userId == BusinessConst.getUserId();
					String dataflag = PublishHelper.generateRandomCode(false, 5);
					// The list is handed over through ObjectCache under a code from PublishHelper;
					// only that code and the position go to the viewer activity.
					ObjectCache.getInstance().put(dataflag, imageList);
					PositionPicViewActivity.startByDataFlag(NearbyPicturesDialog.this.getContext(), dataflag, position,0,isCanDel);
				}
			});
		}
	}

	/**
	 * 注销事件监听
	 */
	private void unregisterEventBus() {
		EventUtil.unregister(this);
	}

	/**
	 * 注册事件监听
	 */
	private void registerEventBus() {
		EventUtil.register(this);
	}

}
