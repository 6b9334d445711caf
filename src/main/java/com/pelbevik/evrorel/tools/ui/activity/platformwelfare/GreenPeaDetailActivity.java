/*
 * Shows the list of green pea detail entries. initView gives the EvrorelRecyclerView's adapter a
 * GreenPeaDetailListDataSource for the data and a GreenPeaDetailAdapter for the rows.
 * onFirstResume starts the first refresh, and onDestroy releases the adapter. The data is fetched
 * by the data source, not by this activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.platformwelfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbevik.android.entity.input.platformwelfare.GreenPeaDetail;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.GreenPeaDetailListDataSource;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.GreenPeaDetailView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.util.AppContext;

import java.util.LinkedList;

/**
 * 绿豆明细
 */
public class GreenPeaDetailActivity extends TemplateActivity {

	private EvrorelRecyclerView recyclerView;                                                                      //!< RecyclerView视图

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GreenPeaDetailActivity.class);
		IntentUtil.startActivity(context, intent);
	}

	private void initView() {
		titleBar.setTitle(getString(R.string.coin_detail));
		titleBar.addBackButton(this);
		recyclerView = (EvrorelRecyclerView) findViewById(R.id.rvGreenPeaDetail);
		recyclerView.setLinearLayout(true);
		// Both the data source and the item adapter are set here, before onFirstResume calls
		// refresh.
		recyclerView.adapter.setDataSource(new GreenPeaDetailListDataSource());
		recyclerView.adapter.setAdapter(new GreenPeaDetailAdapter());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_pea_detail);
		initView();
	}

	/**
	 * Activity被销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// recyclerView is assigned in initView during onCreate, so it is set by the time the
		// activity is destroyed.
		recyclerView.adapter.destory();
	}

	@Override
	protected void onFirstResume() {
		super.onFirstResume();
		recyclerView.adapter.refresh();
	}

	private class GreenPeaDetailAdapter extends BaseListAdapter<GreenPeaDetail> {

		GreenPeaDetailAdapter() {
			// Starts with an empty LinkedList; the rows come from the data source set in initView.
			super(AppContext.getContext(), R.layout.itemview_green_pea_detail_show, new LinkedList<GreenPeaDetail>());
		}

		/**
		 * The cast requires the item layout's root view to be a GreenPeaDetailView.
		 */
		@Override
		protected void convert(ViewHolder holder, GreenPeaDetail item, int position) {
			((GreenPeaDetailView) holder.getConvertView()).setData(item);
		}
	}
}
