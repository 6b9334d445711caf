/*
 * Shows a track search screen. The title bar's search text and the search view's callback both
 * call searchTracks, which builds a search condition from the input text and hands it to the list
 * view. Track delete events remove the deleted ids from the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.domain.events.EventClaudTrackDelete;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.TrackClaudListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轨迹搜索界面
 */
public class TrackSearchDownListActivity extends TemplateActivity
{

	private SearchEditView searchEditView;
	public TrackClaudListView trackListView;
	
	public void searchTracks()
	{
        // The text is read from the view itself, so the pattern passed to onSearch is not used;
        // the other two arguments are fixed at null and 0.
        MyTrackSearchCondition condition = MyTrackSearchCondition
                .createMyTracksSearchCondition(
                searchEditView.getInputText(), null, 0);
        trackListView.setSearchCondition(condition);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_search_down);
		titleBar.setTitle("");
		titleBar.addBackButton(this);
		titleBar.addRightText(getString(R.string.search),
                new View.OnClickListener()
				{
		@Override
		public void onClick(View v)
		{
					searchTracks();
				}
				});
		searchEditView = titleBar.addSearchView(new SearchEditView.SearchCallback()
		{
			@Override
			public void onSearch(String pattern, boolean searchIfEmpty)
			{
				searchTracks();
			}
		}, getString(R.string.track_search_text_1), 0, 0);
        trackListView = findViewById(R.id.lvClaud);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventClaudTrackDelete event)
	{
		// Null or empty id lists are ignored, so the list is only touched when there is something
		// to remove.
		if (event.serverTrackids!=null && !event.serverTrackids.isEmpty())
		{
            trackListView.removeTracks(event.serverTrackids);
		}
	}
}
