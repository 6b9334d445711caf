/*
 * Lets the user pick one local track and returns it to the caller with RESULT_OK under
 * RESULT_RETURN_TRACK_KEY. start() saves the preselected track id and request code in static
 * fields before launching. onCreate passes the id as an argument to the MyTrackLocalSelectFragment
 * that shows the list. A tap in the fragment goes through TrackSelectCallback. A submitted search
 * runs TrackSearchTask over every track in TrackDB off the UI thread, then
 * TrackSearchResultHandler offers the matches in a list dialog whose choice goes through the same
 * callback.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.fragment.mytracks.MyTrackLocalSelectFragment;
import com.pelbevik.evrorel.tools.ui.widget.MySearchView;
import com.pelbevik.evrorel.tools.ui.widget.UnderlineTabView;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SelectTrackActivity extends TemplateActivity {

    public static final String RESULT_RETURN_TRACK_KEY="result_return_track";

    public UnderlineTabView tabView;
    static int requestCode =0;
    MyTrackLocalSelectFragment trackFragment;
    private MySearchView searchView;

    /**
     * Static so the value set in start() reaches onCreate without going through the intent. It
     * holds whatever the most recent start() call passed.
     */
    private static long selectedTrackId=0;

    public static void start(Activity activity,int requestCode ,long selectedTrackId) {
        SelectTrackActivity.selectedTrackId=selectedTrackId;
        SelectTrackActivity.requestCode = requestCode;
        // The caller receives the result in its onActivityResult under this request code.
        activity.startActivityForResult(new Intent(activity, SelectTrackActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // After recreation the fragment manager restores the fragment in the container, so a new
        // one with its arguments is built only when none is found.
        trackFragment = (MyTrackLocalSelectFragment) getSupportFragmentManager().findFragmentById(R.id.lyContainer);
        if (trackFragment == null) {
            trackFragment = new MyTrackLocalSelectFragment();
            Bundle bundle=new Bundle();
            // Argument keys read by the fragment: select mode on, plus the id of the track to mark
            // as selected.
            bundle.putBoolean("extra_select_track",true);
            bundle.putLong("trackId",selectedTrackId);

            trackFragment.setArguments ( bundle );

            // commitAllowingStateLoss lets the commit go through even if the activity state was
            // already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.lyContainer, trackFragment).commitAllowingStateLoss();
        }

        titleBar.setTitle(getString(R.string.track_select));
        titleBar.addBackButton(this);
        // The listener is set on both a newly built and a restored fragment.
        trackFragment.setTrackClickListener(new TrackSelectCallback(this));
        tabView = (UnderlineTabView) findViewById(R.id.tabView);
        searchView = (MySearchView) findViewById(R.id.lySearch);
        searchView.setSearchListener(new MySearchView.SearchListener() {
            @Override
            public void onTextChange(String txt) {

            }

            @Override
            public void onSubmit(String txt) {
                search(txt);
            }
        });
    }

    /**
     * Each submit creates a new task and a new handler.
     */
    final void search(final String text) {
        // 后台查询轨迹，完成后在界面线程显示结果
        AsyncTaskHelper.execute(new TrackSearchTask(this, text), new TrackSearchResultHandler(this));
    }


    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; the activity closes only when the fragment
        // returns false.
        if(!trackFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hands the picked track back to the caller and closes the screen.
     */
    private static class TrackSelectCallback implements MyTrackLocalSelectFragment.TrackClickListener {
        private final SelectTrackActivity activity;

        TrackSelectCallback(SelectTrackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTrackClick(Track track) {
            // The result intent carries only the track, and finish() delivers it to the caller.
            Intent data = new Intent();
            data.putExtra(RESULT_RETURN_TRACK_KEY, track);
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }
    }

    /**
     * The local tracks whose name holds the text.
     */
    private static class TrackSearchTask implements Callable<List<Track>> {
        private final SelectTrackActivity activity;
        private final String text;

        TrackSearchTask(SelectTrackActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public List<Track> call() throws Exception {
            List<Track> result = new ArrayList<>();
            // An empty or null query returns an empty list, which the handler reports as no data.
            if (TextUtils.isEmpty(text)) {
                return result;
            }
            // This is a case-sensitive substring match over every stored track, skipping tracks
            // without a name. For example, "Ridge" matches "North Ridge loop" but not "north
            // ridge".
            for (Track track : TrackDB.getInstace().getAllTracks()) {
                if (track.name != null && track.name.contains(text)) {
                    result.add(track);
                }
            }
            return result;
        }
    }

    /**
     * Lets the user pick one of the found tracks by name.
     */
    private static class TrackSearchResultHandler implements AsyncTaskHelper.TaskCallBack<List<Track>> {
        private final SelectTrackActivity activity;

        TrackSearchResultHandler(SelectTrackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(final List<Track> result) {
            // Results can arrive after the screen has closed; in that case they are dropped.
            if (activity.isFinishing()) {
                return;
            }
            if (result == null || result.isEmpty()) {
                ToastUtil.showToastInfo(activity.getString(R.string.no_data), false);
                return;
            }
            // Names are added in result order, so the dialog's selectedIndex picks the same track
            // out of result.
            List<String> names = new ArrayList<>();
            for (Track track : result) {
                names.add(track.name);
            }
            new ListSelectDialog(activity, names, new ListSelectDialog.ItemSelectListener() {
                @Override
                public void itemSelected(int selectedIndex) {
                    // Reuses the callback so a pick from search returns exactly like a tap in the
                    // list.
                    new TrackSelectCallback(activity).onTrackClick(result.get(selectedIndex));
                }
            }).show();
        }

        @Override
        public void onError(Exception e) {
            if (activity.isFinishing()) {
                return;
            }
            // Any failure during the search shows the same no-data toast as an empty result.
            ToastUtil.showToastInfo(activity.getString(R.string.no_data), false);
        }
    }
}
