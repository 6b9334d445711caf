package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import app.toast.ToastManager;

import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.list.itemview.TrackHisPointSelectItemView;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 历史轨迹点列表
 */
public class TrackHisPointListActivity extends TemplateActivity {
    /**
     * Set by start() before the activity launches and cleared in onDestroy. The list is the
     * caller's own object, so deletions here also change it.
     */
    private static List<TrackPoint> cachedPoints;
    public List<TrackPoint> selectedPoints = new ArrayList<>();
    /**
     * Like cachedPoints and interestGroup, this is static and written by start(), so a later
     * start() call overwrites it for any instance still alive.
     */
    private static int displayMode = 0;  //显示方式：0-显示底部操作栏；其他-显示确认按钮
    private static String interestGroup;
    private RelativeLayout bottomBar;
    private TextView confirmButton;
    private LinearLayoutManager layoutManager;
    private DelegatingListAdapter listAdapter;
    private RecyclerView recyclerView;
    private View blankBottomView;
    private HisPointAdapter pointAdapter;
    private int selectedCount = 0;

    private void clearSelection() {
        selectedPoints.clear();
        listAdapter.notifyDataSetChanged();
        updateTitle();
    }

    /**
     * Each selected point is removed from cachedPoints, then deleted from the database. The list
     * is refreshed from cachedPoints afterwards.
     */
    private void deleteSelected() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                showLoading(getString(R.string.delete_ing));
            }
        }, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int deleteCount = 0;
                // Locks on the shared list while the background thread changes it.
                synchronized (cachedPoints) {
                    Iterator<TrackPoint> it = cachedPoints.iterator();
                    while (it.hasNext()) {
                        TrackPoint point = it.next();
                        if (selectedPoints.contains(point)) {
                            // The point leaves the in-memory list before the database call, so it
                            // stays removed even when that delete throws SQLException.
                            it.remove();
                            try {
                                // Adds up what each delete returns; a change event is posted only
                                // when this sum is positive.
                                deleteCount += TrackPointDB.getInstace().deleteAHisTrackPoint(point, false);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return deleteCount;
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                // The result can be null, so it is checked before being compared.
                Integer deleteCount = task.getResult();
                if (deleteCount!=null && deleteCount > 0) {
                    EventUtil.post(new EventHisPointNumChanged(0));
                }
                dismissLoading();
                // Runs even when nothing was deleted, so the selection and title are always reset.
                reloadPoints();
                return null;
            }
        });
    }

    /**
     * Clears the selection and shows cachedPoints. A null or empty list gives an empty adapter,
     * leaving only the footer.
     */
    private void reloadPoints() {
        selectedPoints.clear();
        selectedCount = 0;
        updateTitle();
        if (cachedPoints != null && !cachedPoints.isEmpty()) {
            setAdapterData(cachedPoints);
        } else {
            setAdapterData(null);
        }
    }

    /**
     * Converts each selected point into an interest point in interestGroup, then sums the returned
     * counts.
     */
    private void saveSelectedToInterest() {
        ThreadExecuteHelper.execute(new Executable<Integer>(new TNotifyListener<Integer>(true) {
            @Override
            public void onSucceed(Integer count) {
                super.onSucceed(count);
                // On a non-negative count this opens the interest point list and closes this
                // screen.
                if (count >= 0) {
                    ToastManager.showText("保存兴趣点成功", false);
                    BaseActivity.launchActivity(mActivity, MyInterestPointActivity.class);
                    finish();

                }
            }

            @Override
            public void onError(String errString) {
                super.onError(errString);
                ToastManager.showText(getString(R.string.interest_save_failure), false);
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
        }) {
            @Override
            public Integer execute() throws Exception {
                int count = 0;
                // With an empty selection the loop is skipped and 0 is returned, which still
                // counts as success.
                if (selectedPoints != null && !selectedPoints.isEmpty()) {
                    for (TrackPoint point : selectedPoints) {
                        count += InterestPoint.TrackPointToInterestPoint(point, interestGroup);
                    }
                }
                return count;
            }
        });
    }

    /**
     * Any selection clears everything; no selection selects all. This matches the label from
     * getSelectButtonText.
     */
    public void toggleSelection() {
        if (selectedPoints.size() > 0) {
            clearSelection();
        } else {
            selectAll();
        }
    }

    public String getSelectButtonText() {
        if (selectedPoints.size() > 0) {
            return getString(R.string.empty);
        } else {
            return getString(R.string.select_all);
        }
    }

    /**
     * The "{a}" placeholder in the title resource is replaced by the selected count, e.g. 3
     * selected points give "3" in its place.
     */
    public void updateTitle() {
        int count = selectedPoints.size();
        titleBar.setTextCenter(getString(R.string.hispoint_select_num).replace("{a}", count + ""));
        // Right views are removed first so each call leaves one toggle button instead of adding
        // another.
        titleBar.clearRightViews();
        titleBar.addRightText(getSelectButtonText(), new View.OnClickListener() {
            public void onClick(View view) {
                toggleSelection();
            }
        });
    }

    public void selectAll() {
        // Cleared first so calling this twice does not add duplicates.
        selectedPoints.clear();
        for (TrackPoint point : cachedPoints) {
            selectedPoints.add(point);
        }
        listAdapter.notifyDataSetChanged();
        updateTitle();
    }

    /**
     * All three buttons need at least one selected point and ask for confirmation before acting.
     */
    public void onClick(View view) {
        BehaviorLogManager.getInstance().trackActivityClick(this.mActivity, view);
        switch (view.getId()) {
            case R.id.btnConfirmPart:   //添加到兴趣点
                if (selectedPoints.isEmpty()) {
                    ToastManager.showText(this.getString(R.string.hispoint_select_tip), false);
                } else {
                    new MessageDialog(this, getString(R.string.prompt),
                            getString(R.string.hispoint_to_interest_tip),
                            new ButtonDialog.ButtonListener() {

                        @Override
                        public void ok() {
                            saveSelectedToInterest();
                        }

                        @Override
                        public void cancel() {

                        }
                    }).show();
                }

                break;
            case R.id.tvSaveToInterest: //保存到兴趣点
                if (selectedPoints.isEmpty()) {
                    ToastManager.showText(this.getString(R.string.hispoint_select_tip), false);
                } else {
                    new MessageDialog(this, getString(R.string.prompt),
                            getString(R.string.hispoint_to_interest_tip),
                            new ButtonDialog.ButtonListener() {

                                @Override
                                public void ok() {
                                    saveSelectedToInterest();
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                }
                break;
            case R.id.tvHispointDelete: //删除逻辑
                if (selectedPoints.isEmpty()) {
                    ToastManager.showText(this.getString(R.string.hispoint_select_tip), false);
                } else {
                    new MessageDialog(this, getString(R.string.prompt),
                            getString(R.string.hispoint_delete_tip),
                            new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    deleteSelected();
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_his_point_list);
        titleBar.addLeftText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rvHisPointsListView);
        // A blank footer added below the items.
        blankBottomView = LayoutInflater.from(this).inflate(R.layout.view_blank_bottom, null);
        pointAdapter = new HisPointAdapter();
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity));
        listAdapter=new DelegatingListAdapter<TrackPoint>(pointAdapter);
        listAdapter.addFooterView(blankBottomView);
        recyclerView.setAdapter(listAdapter);
        confirmButton = (TextView) this.findViewById(R.id.btnConfirmPart);
        bottomBar = (RelativeLayout) findViewById(R.id.bottomBarPart);
        // Mode 0 shows the bottom bar with save and delete; any other value shows only the confirm
        // button.
        if (displayMode == 0) {
            bottomBar.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cachedPoints = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only on the first resume, so the selection survives later pauses and resumes.
        if (isFirstResume()) {
            reloadPoints();
        }
    }

    /**
     * The static fields are written before the intent is sent so onCreate and onResume can read
     * them.
     */
    public static void start(Context context, List<TrackPoint> points, String group, int mode) {
        Intent intent = new Intent();
        intent.setClass(context, TrackHisPointListActivity.class);
        cachedPoints = points;
        interestGroup = group;
        displayMode = mode;
        IntentUtil.startActivity(context, intent);
    }

    /**
     * A position at or past cachedPoints.size() (such as the footer) returns the last point. For
     * example, with 5 points, position 5 returns the point at index 4.
     */
    public TrackPoint getPointAt(int position) {
        if (position >= cachedPoints.size()){
            listAdapter.notifyDataSetChanged();
            return (TrackPoint) listAdapter.getData().get(cachedPoints.size() - 1);
        }else {
            return (TrackPoint) listAdapter.getData().get(position);
        }
    }


    private class HisPointAdapter extends CommonAdapter<TrackPoint> {
        public HisPointAdapter() {
            super(TrackHisPointListActivity.this, R.layout.itemview_track_his_point_select, new LinkedList<>());
        }

        @Override
        protected void convert(ViewHolder holder, final TrackPoint point, int position) {
            final TrackHisPointSelectItemView itemView= (TrackHisPointSelectItemView) holder.getView(R.id.vTrackHisPointSelect);
            // The item view is given the selection list to draw its checked state.
            itemView.setData(point, position, selectedPoints);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全选状态会改变
                    if (selectedPoints.contains(point)) {
                        // Membership uses TrackPoint equality through contains and remove.
                        selectedPoints.remove(point);
                        itemView.getCbHisPointSelect().setImageResource(R.mipmap.checkbox_not_selected_bg);
                    } else {
                        selectedPoints.add(point);
                        itemView.getCbHisPointSelect().setImageResource(R.mipmap.checkbox_selected_bg);
                    }
                    updateTitle();
                }
            });
        }
    }
    /**
     * Replaces the adapter data in place; null leaves it empty.
     */
    private void setAdapterData(List<TrackPoint> trackPoints){
        listAdapter.getData().clear();
        if (trackPoints!=null){
            listAdapter.getData().addAll(trackPoints);
        }
        listAdapter.notifyDataSetChanged();
    }

}
