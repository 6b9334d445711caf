/*
 * Lets the user pick history points recorded on one track and copy each chosen point into the
 * interest-point store. The track id arrives as an intent extra, and onCreate wires the title bar,
 * search box and adapter before loading that track's history points asynchronously into allPoints
 * and the adapter. Name searches run in the background over allPoints and replace the adapter's
 * list. selectedPoints survives searches because each row checks membership in it when it binds.
 * Confirming a non-empty selection saves every selected point on a worker thread, adds a local
 * attachment record where the point has a server file, and then closes the page whatever the
 * outcome.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 选择历史点
 */
public class TrackHisPointSelectListActivity extends TemplateActivity{



    /**
     * Intent extra key under which launch stores the track's local id and loadHisPoints reads it
     * back.
     */
    private static final String EXTRA_TRACK_ID = "extra_track_id";

    private ListView listView;
    /**
     * Holds the interest point being built, then the stored copy returned by the database; the
     * save loop overwrites it for each selected point.
     */
    private InterestPoint interestPoint;
    private TrackHisPointSelectListActivity.HisPointAdapter adapter;
    /**
     * Points the user has ticked, kept in tick order; membership is tested with equals, so ticking
     * a point a second time removes it again.
     */
    private List<TrackPoint> selectedPoints = new ArrayList<>();

    private SearchEditView searchView;

    /**
     * Every interest point saved by this page gets this type; nothing here changes it from other.
     */
    private InterestType interestType = InterestType.other;
    /**
     * Id of the interest point saved most recently; an attachment record is written only when this
     * is positive.
     */
    private int savedPointId = 0;
    /**
     * Full list of loaded history points, kept separate from the adapter's list so that
     * filterByName always searches everything that was loaded, not the result of the previous
     * search.
     */
    private List<TrackPoint> allPoints = new LinkedList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interst_point_select);
        listView = (ListView) getViewById(R.id.lvInterest);
        titleBar.setTitle(getString(R.string.his_select));
        titleBar.addBackButton(this);
        // Confirm shows a tip instead of saving while nothing is ticked, so savePoints starts with
        // at least one selected point.
        titleBar.addRightText(getString(R.string.confirm), v -> {
            if(selectedPoints.isEmpty()){
                ToastManager.showText(getString(R.string.interest_select_tip2),false);
            }else {
                savePoints();
            }
        });

        searchView = findViewById(R.id.searchView);
        searchView.setVisibility(View.VISIBLE);
        searchView.setInputHintText(getString(R.string.enter_name_tag_search));
        searchView.setSearchCallback(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String input, boolean isClearButton) {
                filterByName(input);
            }

        });
        adapter = new TrackHisPointSelectListActivity.HisPointAdapter(this);
        listView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so the success callback can push rows
        // straight into it.
        loadHisPoints();
    }


    private void loadHisPoints(){
        // Falls back to 0 when the extra is missing, and that value is passed to the database call
        // unchanged.
        int trackId = getIntentInteger(EXTRA_TRACK_ID ,0);
        TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackId ,new TNotifyListener<List<TrackPoint>>(true){
            @Override
            public void onSucceed(List<TrackPoint> result) {
                super.onSucceed(result);
                // A null or empty result leaves allPoints and the adapter's empty list as they
                // are, so the page shows no rows.
                if(result != null && !result.isEmpty()){
                    allPoints.addAll(result);
                    if(adapter != null){
                        adapter.setPoints(result);
                    }
                }
            }
        });
    }

    private void savePoints() {
        // The loading dialog opens in onPreExecute and closes in onPostExecute. Success compares
        // the returned count with the selection size, and error only toasts. Every outcome
        // finishes the page.
        TNotifyListener<Integer> listener = new TNotifyListener<Integer>(true) {
            @Override
            public void onSucceed(Integer result) {
                super.onSucceed(result);
                // The count only covers points saved in full, attachment included, so anything
                // short of the selection size means a save failed.
                if (result == selectedPoints.size()){
                    ToastManager.showText("保存兴趣点成功",false);
                    // Only a count equal to the selection size opens the interest-point list. A
                    // smaller count shows the failure text.
                    BaseActivity.launchActivity(TrackHisPointSelectListActivity.this.mActivity, MyInterestPointActivity.class);
                    finish();
                } else {
                    ToastManager.showText(getString(R.string.interest_save_failure), false);
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastManager.showText(getString(R.string.interest_save_failure), false);
                finish();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                dismissLoading();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(getString(R.string.interest_save_text_0));
            }
        };
        ThreadExecuteHelper.execute(new Executable<Integer>(listener) {
            @Override
            public Integer execute() throws Exception {
                // count goes up by one for each successful insert and down by one for each failed
                // attachment write.
                int count = 0;
                if(selectedPoints == null|| selectedPoints.isEmpty()){
                    return count;
                }
                for (TrackPoint point : selectedPoints){
                    // A fresh InterestPoint per selected point; name, description, position and
                    // time are copied as they are, and altitude is narrowed to float for
                    // elevation.
                    interestPoint = new InterestPoint();
                    interestPoint.name = point.name;
                    interestPoint.desc = point.description;
                    interestPoint.interestType = interestType;
                    interestPoint.latitude = point.latitude;
                    interestPoint.longitude = point.longitude;
                    interestPoint.time = point.time;
                    interestPoint.elevation = (float) point.altitude;

                    try {
                        // add returns the stored point, and it replaces the local object so that
                        // the id read below is the one the database assigned.
                        interestPoint = InterestPointDB.getInstace().add(interestPoint);
                        count++;
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    savedPointId = interestPoint.id;
                    // An attachment record needs both a positive server file size on the track
                    // point and a positive interest-point id.
                    if(point.serverFileSize > 0 && savedPointId > 0){
                        InterestPointFile file = InterestPointFile.createLocalFile(savedPointId ,point.attachType ,point.attachPath);
                        try {
                            InterestPointFileDB.getInstace().createOrUpdate(interestPoint ,file);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            // Example: 3 points selected and all inserted gives count 3; if one
                            // attachment write then throws, count drops to 2, and 2 differs from
                            // 3, so the failure toast is shown.
                            count--;
                        }
                    }
                }

                return count;
            }
        });
    }



    /**
     * Only the track's local id travels in the intent; the page loads its points by itself after
     * it opens.
     */
    public static void launch(Context context, int TrackLocalId ){
        Intent intent = new Intent();
        intent.setClass(context ,TrackHisPointSelectListActivity.class);
        intent.putExtra(EXTRA_TRACK_ID ,TrackLocalId);
        IntentUtil.startActivity(context ,intent);
    }



    private void filterByName(final String keyword){
        // Clearing the adapter first blanks the list while the search runs, and it stays blank
        // when nothing matches.
        adapter.setPoints(null);

        BoltsUtil.excuteInBackground(new Callable<List<TrackPoint>>() {
            @Override
            public List<TrackPoint> call() throws Exception {
                List<TrackPoint> points = new ArrayList<>();
                //搜索词为空时返回全部，否则按名称包含关系进行匹配
                if(keyword.isEmpty()){
                    return allPoints;
                }else {
                    if(!allPoints.isEmpty()){
                        for(TrackPoint point : allPoints){
                            // String.contains is a case-sensitive substring test: keyword "ri"
                            // matches "Bridge" but not "RIVER".
                            if(point.name.contains(keyword)){
                                points.add(point);
                            }
                        }
                    }
                }
                return  points;
            }
        }, new Continuation<List<TrackPoint>, Object>() {
            @Override
            public Object then(Task<List<TrackPoint>> task) throws Exception {
                List<TrackPoint> points = task.getResult();
                // When nothing matches, only a toast is shown, and the list keeps the empty state
                // set at the start of the search.
                if (points != null && points.size() > 0) {
                    adapter.setPoints(points);
                } else {
                    ToastManager.showText(getString(R.string.no_data_text), false);
                }
                return null;
            }
        });
    }



    /**
     * Shows whatever list setPoints last received and never holds null, so getCount and getItem
     * can read the list directly.
     */
    private class HisPointAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private List<TrackPoint> points;


        public HisPointAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            setPoints(null);
        }


        /**
         * Keeps the caller's list reference and does not copy it. null becomes a new empty list.
         * Every call triggers a refresh of the rows.
         */
        public void setPoints(List<TrackPoint> points){
            if(points == null){
                this.points = new ArrayList<>();
            }else {
                this.points = points;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.points.size();
        }

        @Override
        public Object getItem(int position) {
            return points.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled: a holder is created once per inflated view, stored as its
            // tag and reused when the view returns as convertView.
            final TrackHisPointSelectListActivity.PointViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_select_interest_point_to_his, null);
                holder = new TrackHisPointSelectListActivity.PointViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TrackHisPointSelectListActivity.PointViewHolder) convertView.getTag();
            }
            final TrackPoint point = (TrackPoint) getItem(position);
            // bind sets the checkbox from selectedPoints, so a recycled view shows the state of
            // its new point rather than its previous one.
            holder.bind(point ,position);

            // Listeners are set again on every getView so they capture the point now shown, not
            // the one a recycled view showed before. A click on the checkbox toggles the box
            // itself, so only the list is updated here.
            holder.checkBox.setOnClickListener(v -> {
                if (selectedPoints.contains(point)) {
                    selectedPoints.remove(point);
                } else {
                    selectedPoints.add(point);
                }
            });

            final CheckBox checkBox = holder.checkBox;
            // A tap elsewhere on the row does not touch the checkbox by itself, so it sets the box
            // by hand to keep it matching selectedPoints.
            convertView.setOnClickListener(v -> {
                if (selectedPoints.contains(point)) {
                    selectedPoints.remove(point);
                    checkBox.setChecked(false);
                } else {
                    selectedPoints.add(point);
                    checkBox.setChecked(true);
                }
            });

            return convertView;
        }
    }


    /**
     * Caches the three views of one row; as an inner class it reads the activity's selectedPoints
     * when binding.
     */
    private class PointViewHolder{

        private TextView indexText;
        private TextView nameText;
        private CheckBox checkBox;

        public PointViewHolder(View view){
            indexText = (TextView) view.findViewById(R.id.tvPointIndex);
            nameText = (TextView) view.findViewById(R.id.tvPointName);
            checkBox = (CheckBox) view.findViewById(R.id.cbShow);
        }

        public void bind(TrackPoint point ,int position){

            // The shown index is 1-based: position 0 is labelled "1.".
            indexText.setText((position + 1 ) +"." );
            nameText.setText(point.name);

            checkBox.setVisibility(View.VISIBLE);
            if(selectedPoints.contains(point)){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }

        }
    }
}
