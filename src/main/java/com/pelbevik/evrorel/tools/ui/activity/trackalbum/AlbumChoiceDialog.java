/*
 * Lets the user add a set of tracks, given by server id, to one of their albums, or first create a
 * new album. onCreate copies the ids from the intent's HashSet into selectedIds and closes at once
 * if the set is missing or empty. The album list is a refreshing recycler fed by
 * TrackAlbumDataSource. It loads on first resume and reloads on each EventTrackAlbumAdded, which
 * the add-album listener posts after a successful create. Tapping an album sends all the ids to
 * TrackProxy.trackCollection, and on success posts EventAlbumNumChanged and closes.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventAlbumNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumAdded;
import com.pelbevik.evrorel.tools.list.datasource.TrackAlbumDataSource;
import com.pelbevik.evrorel.tools.list.itemview.AlbumChoiceItemView;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.AlbumNameInputDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumChoiceDialog extends BaseActivity {

	/**
	 * The value must be a HashSet<Long>, because onCreate casts the extra back to that type.
	 */
	public static final String TRACK_SERVER_IDS_KEY="EXTRA_TRACK_SERVER_IDS_HASHSET";

	private EvrorelRecyclerView albumList;
	private TrackAlbum selectedAlbum;
    private AlbumListAdapter albumAdapter;
	/**
	 * Filled once in onCreate and sent unchanged with every album tap.
	 */
	List<Long> selectedIds = new ArrayList<Long>();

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
		// With no ids there is nothing to add, so the screen shows a toast and closes. The return
		// skips all view setup.
		if(set==null||set.isEmpty()){
			ToastUtil.showToastInfo(getString(R.string.track_abnormal_text_3),false);
			finish();
			return;
		}
		selectedIds.addAll(set);

		albumList = (EvrorelRecyclerView) getViewById(R.id.rvMyAlbumList);
        albumList.setRefreshEnabled(true);
        albumList.setLinearLayout(true);
		albumAdapter=new AlbumListAdapter();
        albumList.recyclerView.addItemDecoration(new DividerItemDecoration(this));
        // The recycler's own adapter loads pages from the data source and renders them through
        // albumAdapter; calling refresh() on it starts a load.
        albumList.adapter.setDataSource(new TrackAlbumDataSource());
        albumList.adapter.setAdapter(albumAdapter);

		findViewById(R.id.lyAddAlbum).setOnClickListener(new AddAlbumClickListener(this));
	}

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // The first load happens here rather than in onCreate. When offline, only a toast appears
        // and the list stays empty until it is refreshed again.
        if (NetworkUtil.isNetworkUseable()) {
            albumList.adapter.refresh();
        } else {
            ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // albumList is still null when onCreate closed early because of an empty id set.
        if (albumList != null) {
            albumList.adapter.destory();
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackAlbumAdded  event){
		if (NetworkUtil.isNetworkUseable()) {
            albumList.adapter.refresh();
		} else {
			ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
		}
	}

    class AlbumListAdapter extends BaseListAdapter<TrackAlbum> {

		public AlbumListAdapter() {
            // Starts with an empty list; rows come from the data source attached to
            // albumList.adapter.
            super(AlbumChoiceDialog.this.context, R.layout.itemview_albun_choice, new LinkedList<TrackAlbum>());
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final TrackAlbum album, int position) {
			AlbumChoiceItemView view=(AlbumChoiceItemView)holder.getView(R.id.vAlbumChoiceItem);
			view.setData(album);
			// Each bind makes a new listener that captures the album of that row.
			view.setOnClickListener(new AlbumItemClickListener(this, album));
        }
    }

	/**
	 * Asks for a name and creates an empty album; the list reloads through EventTrackAlbumAdded.
	 */
	private static class AddAlbumClickListener implements View.OnClickListener {
		private final AlbumChoiceDialog activity;

		AddAlbumClickListener(AlbumChoiceDialog activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			new AlbumNameInputDialog(activity, new AlbumNameInputDialog.InputCallback() {
				@Override
				public void onConfirm(String inputString) {
					activity.showLoading(activity.getString(R.string.album_add_text_3) + "......");
					// The new album is private (0), has no cover (0L) and has an empty
					// description. Its albumId is whatever a freshly built TrackAlbum holds.
					TrackAlbum album = new TrackAlbum();
					album.privacy = 0;
					album.cover = 0L;
					album.name = inputString;
					album.desc = "";
					UserAPI.createOrUpdateTrackAlbum(activity.getBaseContext(), album.albumId, album.name, album.cover, album.desc, true, new HttpCallback<Long>() {
						@Override
						public void onAfterUIThread(@Nullable Long albumId, int errorCode, @Nullable String message, @Nullable Exception e) {
							// Success needs errorCode 0 and an id above 0. errorCode 0 with an id
							// of 0 or less shows the generic failure text, and server errors show
							// their message when it is non-empty.
							if (errorCode == 0) {
								if (albumId > 0) {
									ToastUtil.showToastInfo(activity.getString(R.string.album_add_text_5), false);
									EventUtil.post(new EventTrackAlbumAdded(albumId));
								} else {
									ToastUtil.showToastInfo(activity.getString(R.string.album_add_text_7), false);
								}
							} else {
								ToastUtil.showToastInfo(TextUtils.isEmpty(message) ? activity.getString(R.string.album_add_text_7) : message, true);
							}
							// The loading indicator is dismissed in all three outcomes.
							activity.dismissLoading();
						}
					});
				}

				@Override
				public void cancel() {
				}
			}).show();
		}
	}

	/**
	 * Collects the chosen tracks into the tapped album and closes on success.
	 */
	private class AlbumItemClickListener implements View.OnClickListener {
		private final AlbumListAdapter adapter;
		private final TrackAlbum album;

		AlbumItemClickListener(AlbumListAdapter adapter, TrackAlbum album) {
			this.adapter = adapter;
			this.album = album;
		}

		@Override
		public void onClick(View v) {
			// Rows without an album do nothing when tapped.
			if (album == null) {
				return;
			}
			selectedAlbum = album;
			showLoading(getString(R.string.collect_text));
			// Every selected id goes to the tapped album in one request.
			TrackProxy.trackCollection(album.albumId, selectedIds, new OnResultTListener() {
				@Override
				public void onResponse(short msgId, int errorCode, String errorDesc, Object obj) {
					if (errorCode == 0) {
						// The event is posted before finish() so other screens can update their
						// album counts.
						EventUtil.post(new EventAlbumNumChanged());
						finish();
					} else {
						ToastUtil.showToastInfo(errorDesc, true);
					}
					dismissLoading();
				}
			});
		}
	}
}
