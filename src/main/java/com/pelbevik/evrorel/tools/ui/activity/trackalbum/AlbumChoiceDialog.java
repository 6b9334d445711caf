package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumAdded;
import com.pelbevik.evrorel.tools.list.decoration.ListItemDecoration;
import com.pelbevik.evrorel.tools.list.itemview.AlbumChoiceItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists track albums to choose from for the tracks whose server ids are passed in.
 */
public class AlbumChoiceDialog extends BaseActivity {

	public static final String TRACK_SERVER_IDS_KEY="EXTRA_TRACK_SERVER_IDS_HASHSET";

	private EvrorelRecyclerView albumList;
	private TrackAlbum selectedAlbum;
    private AlbumListAdapter albumAdapter;
	List<Long> selectedIds = new ArrayList<Long>();

	/**
	 * The ids must be a HashSet, because onCreate casts the extra back to HashSet<Long>. A null or
	 * empty set closes the page with a toast.
	 */
	public static void start(Context context,HashSet<Long> selectedIds) {
		Intent intent = new Intent();
		intent.setClass(context, AlbumChoiceDialog.class);
		intent.putExtra(TRACK_SERVER_IDS_KEY,selectedIds);
		IntentUtil.startActivity(context,intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_album_choice);
		HashSet<Long> set=(HashSet<Long>)getIntent().getSerializableExtra(TRACK_SERVER_IDS_KEY);
		if(set==null||set.isEmpty()){
			ToastUtil.showToastInfo(getString(R.string.track_abnormal_text_3),false);
			finish();
			return;
		}
		// The list follows the set's iteration order, not the caller's order.
		selectedIds.addAll(set);

		albumList = (EvrorelRecyclerView) getViewById(R.id.rvMyAlbumList);
        albumList.setRefreshEnabled(true);
		albumAdapter=new AlbumListAdapter();
        albumList.listHelper.addItemDecoration(new ListItemDecoration());
        albumList.listHelper.setAdapter(albumAdapter);

		findViewById(R.id.lyAddAlbum).setOnClickListener(new AddAlbumClickListener(this));
	}

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        if (NetworkUtil.isNetworkUseable()) {
            albumList.listHelper.refresh();
        } else {
            ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // albumList is null when onCreate returned early, so release is guarded.
        if (albumList != null) {
            albumList.listHelper.release();
        }
    }

	/**
	 * A newly added album reloads the list, with the same network check as the first load.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackAlbumAdded  event){
		if (NetworkUtil.isNetworkUseable()) {
            albumList.listHelper.refresh();
		} else {
			ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
		}
	}

    class AlbumListAdapter extends BaseListAdapter<TrackAlbum> {

		public AlbumListAdapter() {
            super(AlbumChoiceDialog.this.context, R.layout.itemview_albun_choice, new LinkedList<TrackAlbum>());
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final TrackAlbum album, int position) {
			AlbumChoiceItemView view=(AlbumChoiceItemView)holder.getView(R.id.vAlbumChoiceItem);
			view.setData(album);
			// Each row gets its own listener holding that row's album.
			view.setOnClickListener(new AlbumItemClickListener(this, album));
        }
    }
}
