/*
 * Shows the user's location alarms in a list and lets them add, edit, toggle, enable or disable
 * all, and delete all alarms. Each onResume reloads alarms through AlarmMonitor. showAlarms copies
 * them into the shared alarms list with destination alarms first, builds a fresh AlarmAdapter over
 * that same list, and restores the last tapped row. The bulk buttons change both the in-memory
 * alarms and AlarmDB, then notify the adapter, whose notifyDataSetChanged also refreshes the
 * bottom bar. Rows with no stored address start a reverse-geocode lookup: success saves the
 * address and updates the row, and failure records the alarm id so the lookup is not repeated.
 */
package com.pelbevik.evrorel.tools.ui.activity.alarm;

import app.util.MainHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.AlarmMonitor;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.widget.AlarmItemView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟列表
 */
public class AlarmListActivity extends TemplateActivity {
    private ListView alarmListView;
    private View emptyView;
    private LinearLayout bottomBarLayout;
    private FancyButtonGreenRound activateAllButton;
    private FancyButtonRedRound removeAllButton;

    /**
     * Null until the first load that finds alarms, and replaced with a new instance on each such
     * showAlarms call.
     */
    private AlarmAdapter adapter;
    /**
     * Index of the last tapped row, kept so the reload in onResume can scroll back to it after the
     * edit screen closes; -1 means no row has been tapped.
     */
    private int selectedPosition = -1;
    /**
     * Backing list shared with the adapter, so clearing or editing it changes what the list shows
     * once the adapter is notified.
     */
    private List<Alarm> alarms = new ArrayList<Alarm>();

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            // The adapter is read from the AdapterView rather than from the field, because
            // showAlarms swaps in a new adapter on each load.
            ArrayAdapter<Alarm> adapter = (ArrayAdapter<Alarm>) adapterView.getAdapter();
            AlarmAddOrEditActivity.startWithAlarm(AlarmListActivity.this, adapter.getItem(position));
            selectedPosition = position;
        }
    };


    @Override
    public void onBackPressed() {
        // Opens the track tab screen before the default back handling finishes this activity.
        TabTrackActivity.start3(mActivity);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate makes alarms added or edited in
        // AlarmAddOrEditActivity appear when the user comes back.
        loadAlarms();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AlarmListActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    private boolean hasEnabledAlarm() {
        // Counts enabled alarms in the database rather than in the in-memory list, so the button
        // label reflects the stored state.
        return AlarmDB.getInstace().getAllEnableAlarmCount() > 0;
    }

    private void loadAlarms() {
        // A null result is ignored, which leaves the list that was shown before in place.
        AlarmMonitor.getInstance().getAllAlarms2(new TNotifyListener<List<Alarm>>(true) {
            @Override
            public void onSucceed(List<Alarm> alarms) {
                super.onSucceed(alarms);
                if (alarms == null) {
                    return;
                }
                showAlarms(alarms);
            }
        });
    }


    private void initViews() {
        setContentView(R.layout.activity_alarm_list);
        alarmListView = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.vNoDatas);
        bottomBarLayout = (LinearLayout) findViewById(R.id.llbtnBottom);
        activateAllButton = (FancyButtonGreenRound) findViewById(R.id.btnActivateOrInvalidAllAlarm);
        removeAllButton = (FancyButtonRedRound) findViewById(R.id.btnRemoveAllAlarm);

        titleBar.setTitle(getString(R.string.location_alarm_clock));
        titleBar.addBackButton(this);
        titleBar.addRightText(getString(R.string.add), new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null opens the editor for a new alarm instead of an existing one.
                AlarmAddOrEditActivity.startWithAlarm(AlarmListActivity.this, null);
            }
        });


        activateAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BehaviorLogManager.getInstance()
                        .trackActivityClick(mActivity, view);
                // The button's current label serves as its state. The activate-all label means
                // this tap enables every alarm and switches the label to disable-all; any other
                // label does the reverse. The in-memory flags are set first, so if the database
                // call throws SQLException, only the stack trace is printed and the flags and
                // label stay changed.
                if ("激活所有闹钟".equals(activateAllButton.getText())) {
                    activateAllButton.setText("失效所有闹钟");
                    for (Alarm alarm : alarms) {
                        alarm.isEnabled = true;
                    }
                    try {
                        AlarmDB.getInstace().enableAllAlarms();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else { //"失效所有闹钟"
                    activateAllButton.setText("激活所有闹钟");
                    for (Alarm alarm : alarms) {
                        alarm.isEnabled = false;
                    }
                    try {
                        AlarmDB.getInstace().disableAllAlarms(false);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Redraws the rows with the new flags and, through the adapter override, posts the
                // bottom-bar refresh, which resets the label from the database count.
                adapter.notifyDataSetChanged();
            }
        });

        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BehaviorLogManager.getInstance()
                        .trackActivityClick(mActivity, view);
                MessageDialog.showTextDialog(AlarmListActivity.this, getString(R.string.location_alarm_clock),
                        "确定删除所有位置闹钟？", new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                try {
                                    // Clearing the shared list empties the adapter, and notifying
                                    // afterwards hides the bottom bar because the list is now
                                    // empty.
                                    alarms.clear();
                                    AlarmDB.getInstace().removeAllAlarm();
                                    adapter.notifyDataSetChanged();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });

        // The bar starts hidden; refreshBottomBar decides its visibility once showAlarms has
        // loaded data.
        hideBottomBar();
    }

    private void refreshBottomBar() {
        // Posted through MainHandler rather than run inline. The bar shows only when the list
        // holds alarms, and the label follows whether any alarm is enabled in the database.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (alarms.isEmpty()) {
                    bottomBarLayout.setVisibility(View.GONE);
                } else {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
                if (hasEnabledAlarm()) {
                    activateAllButton.setText("失效所有闹钟");
                } else {
                    activateAllButton.setText("激活所有闹钟");
                }
            }
        });
    }

    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, AlarmListActivity.class);
        // With CLEAR_TOP, if an instance already exists in the task, the activities above it are
        // removed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtil.startActivity(context, intent);
    }

    private void showAlarms(List<Alarm> alarms) {
        // Two passes keep destination alarms ahead of the rest and preserve the order within each
        // group; for example, [A, B(dest), C] becomes [B, A, C].
        this.alarms.clear();
        for (Alarm alarm : alarms) {
            if (alarm.isDestAlarm) {
                this.alarms.add(alarm);
            }
        }
        for (Alarm alarm : alarms) {
            if (!alarm.isDestAlarm) {
                this.alarms.add(alarm);
            }
        }
        // An empty result hides the list and shows the empty view without creating an adapter.
        if (this.alarms.isEmpty()) {
            alarmListView.setVisibility(View.GONE);
            //处理如果默认没有闹钟时在列表中的顶部位置显示一个“位置闹钟为空”
            emptyView.setVisibility(View.VISIBLE);
        } else {
            alarmListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            // The resource ids are 0 because getView inflates the rows itself and never uses
            // ArrayAdapter's default row inflation.
            adapter = new AlarmAdapter(this, 0, 0, this.alarms);
            alarmListView.setAdapter(adapter);
            alarmListView.setOnItemClickListener(onItemClickListener);
            // A stored tap position scrolls the list back to that row and marks it as selected.
            if (selectedPosition > 0) {
                alarmListView.setSelection(selectedPosition);
                alarmListView.setSelected(true);
            }
        }
        // Runs in both the empty and non-empty cases so the bottom bar matches the new list.
        refreshBottomBar();
    }

    /**
     * 加载闹钟地址失败的闹钟Id集合
     */
    private List<Integer> addressLookupFailedIds = new ArrayList<Integer>();

    /**
     * Binds each alarm to an AlarmItemView and fills in missing addresses lazily through reverse
     * geocoding.
     */
    class AlarmAdapter extends ArrayAdapter<Alarm> {

        public AlarmAdapter(Context context, int resource, int textViewResourceId, List<Alarm> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public long getItemId(int position) {
            Alarm alarm = getItem(position);
            // Returns the alarm's id so each row id is tied to its alarm rather than to its
            // position.
            return alarm.id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlarmItemView alarmView;
            // A recycled row is reused as an AlarmItemView; otherwise a new row is inflated from
            // listitem_alarm.
            alarmView = (convertView == null) ? (AlarmItemView) getLayoutInflater().
                    inflate(R.layout.listitem_alarm, null) : (AlarmItemView) convertView;

            final Alarm item = getItem(position);
            alarmView.setAlarm(item);
            // Toggling an alarm in its row saves it through AlarmMonitor and redraws the list,
            // which also refreshes the bottom bar.
            alarmView.setOnAlarmOperateListener(new AlarmItemView.OnAlarmOperateListener() {
                @Override
                public void onAlarmToggled(Alarm alarm) {
                    AlarmMonitor.getInstance().updateAlarm(alarm);
                    AlarmAdapter.this.notifyDataSetChanged();
                }
            });

            String address = item.address;
            // Returns without a lookup when the alarm already has a non-empty address or an
            // earlier lookup for its id failed. For example, an address of null with id 7 absent
            // from addressLookupFailedIds goes on to the request below.
            if (!(address == null || (address != null && address.length() < 1)) || (addressLookupFailedIds.contains(item.id))) {
                return alarmView;
            }

            ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(item.latitude, item.longitude, false), new GeocodeCallback() {
                @Override
                public void onError() {
                    // The row is found by a tag equal to the alarm id. If the row is not currently
                    // in the list, the text stays as it is, but the id is still recorded so later
                    // binds skip the lookup.
                    TextView tvRemark_context = (TextView) alarmListView.findViewWithTag(item.id);
                    if (tvRemark_context != null) {
                        tvRemark_context.setText(getString(R.string.analysis_location_text));
                    }
                    addressLookupFailedIds.add(item.id);
                }

                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    // The address is stored on the alarm before saving, so the next bind of this
                    // row returns early at the check above.
                    item.address = addressInfo.getAddressDetail();
                    AlarmMonitor.getInstance().updateAlarmAsync(item, new TNotifyListener<Void>(true) {
                        @Override
                        public void onSucceed(Void aVoid) {
                            super.onSucceed(aVoid);
                            // When no row with this tag is found, the whole adapter is redrawn so
                            // the stored address appears when the row binds again.
                            TextView tvRemark_context = (TextView) alarmListView.findViewWithTag(item.id);
                            if (tvRemark_context != null) {
                                tvRemark_context.setText(addressInfo.getAddressDetail());
                            } else {
                                AlarmAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

            // While the request is pending, the matching row, if found, shows the in-progress
            // text.
            TextView tvRemark_context = (TextView) alarmListView.findViewWithTag(item.id);
            if (tvRemark_context != null) {
                tvRemark_context.setText(getString(R.string.analysis_location));
            }
            return alarmView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Every data change, including toggles, also refreshes the bottom bar.
            refreshBottomBar();
        }
    }
}
