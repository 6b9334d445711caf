/*
 * Lists work that is still running, so each can be ended before the app exits: a current track
 * recording, a saved track-navigation TTS config, location sharing in at least one team, enabled
 * location alarms and offline downloads in progress. buildItems checks each of these once, at
 * construction, and adds one typed row per active item. Tapping a row's end control runs the
 * matching stop action and records that row in pendingItem. When an EventExitAppChanged arrives
 * while the dialog is attached, the pending row is removed; when no rows remain, the dialog closes
 * and a final exit prompt appears.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.storage.AppConstants;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import app.offline.download.OfflineTaskManager;
import app.util.AppContext;
import bolts.Continuation;
import bolts.Task;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退出应用前，先退出几个业务的Dialog
 */
public class ExitAppDialog extends PositionedDialog {
    protected TextView okButton;
    private Context context;
    private ExitTipAdapter adapter;
    protected TextView cancelButton;
    /**
     * The row whose end control was tapped last. It is set after that row's stop action starts and
     * is consumed by onEventMainThread. It stays null until a row is tapped.
     */
    private ExitTipItem pendingItem;

    /**
     * The rows are computed once, here, from the current state. They are never rebuilt later, only
     * removed one at a time by onItemRemoved.
     */
    public ExitAppDialog(Context context, final OnExitTipListener listener) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_exit_app_tip);
        ListView lvTipData = (ListView) findViewById(R.id.lvTipData);
        adapter = new ExitTipAdapter(context, buildItems());
        okButton = (TextView) findViewById(R.id.btnOk);
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        lvTipData.setAdapter(adapter);
        // Both buttons share this listener. The pressed button is forwarded to the listener when
        // the listener is non-null, and the dialog is dismissed in every case, even with a null
        // listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnCancel:
                        if(listener != null){
                            listener.cancel();
                        }
                        break;
                    case R.id.btnOk:
                        if(listener != null){
                            listener.ok();
                        }
                        break;
                }
                ExitAppDialog.this.dismiss();
            }
        };
        okButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * Each check adds at most one row, in a fixed order, with type codes 0 to 4 that the switch in
     * ExitTipViewHolder.bind relies on. The sharing row needs a user id above 0 and at least one
     * team that shares location. The list can be empty when none of the checks pass.
     */
    private List<ExitTipItem> buildItems() {
        List<ExitTipItem> items = new LinkedList<>();
        if (TrackRecorder.getInstance().hasCurrentTrack()) {
            items.add(new ExitTipItem(0, "记录轨迹"));
        }
        if (SpUtils.getTrackNavigationTtsConfig() != null) {
            items.add(new ExitTipItem(1, "轨迹导航"));
        }
        if (AuthManager.getInstance().getUserId() > 0 && ZTeamInfoAppDB.getInstance().queryShareLocationCount() >= 1) {
            items.add(new ExitTipItem(2, "共享位置"));
        }
        if (AlarmDB.getInstace().getAllEnableAlarmCount() > 0) {
            items.add(new ExitTipItem(3, "位置闹钟"));
        }
        if (OfflineTaskDB.getInstace().queryDownloading().size() > 0) {
            items.add(new ExitTipItem(4, "离线地图下载"));
        }
        return items;
    }

    private void registerBus() {
        EventUtil.register(this);
    }

    private void unregisterBus() {
        EventUtil.unregister(this);
    }

    /**
     * The subscription lasts only while the dialog's window is attached, so an EventExitAppChanged
     * posted after detaching does not reach it. onDetachedFromWindow undoes the subscription.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerBus();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterBus();
    }

    /**
     * Removes the last tapped row, whatever posted the event. Within this file the event is posted
     * only after the shared-location stop is confirmed. If no row was tapped, pendingItem is null
     * and nothing is removed, but the empty-list check in onItemRemoved still runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventExitAppChanged event) {
        onItemRemoved(pendingItem);
    }


    /**
     * 带中心点居中的显示
     */
    @Override
    public void show() {
        setCenter();
        super.show();
    }

    /**
     * Holds one row's views. bind attaches a new click listener each time, so a recycled row
     * always acts on the item it currently shows.
     */
    private class ExitTipViewHolder {
        private TextView titleView;
        private TextView endView;
        private ExitTipItem item;

        private ExitTipViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            endView = (TextView) view.findViewById(R.id.tvEnd);
        }

        public void bind(final ExitTipItem item) {
            this.item = item;
            titleView.setText(item.label);
            endView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (item.type) {
                        // The cast needs the dialog's context to be an Activity; any other Context
                        // throws ClassCastException here.
                        case 0:
                            // 结束记录
                            TrackRecorder.getInstance().stopTrackAndFinish((Activity) context, false);
                            break;
                        // Navigation is cleared only after a second confirmation; cancelling that
                        // dialog leaves the navigation config in place.
                        case 1:
                            MessageDialog dialog = new MessageDialog(context, App.app.getString(R.string.prompt), App.app.getString(R.string.navigation_cancel_text_0), new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    SpUtils.clearTrackNavigation();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            dialog.show();
                            break;
                        case 2:
                            // The team list is read on the main thread when the row is tapped. It
                            // is captured for both the message and the ok handler.
                            final List<ZTeamInfoApp> shareLocations = ZTeamInfoAppDB.getInstance().queryShareLocations();
                            String message = "";
                            // With three sharing teams, the message names the first team and the
                            // count 3 and asks to stop all. With one team it names that team. With
                            // none, the team name part is empty.
                            if (shareLocations.size() > 1) {
                                message = "你在“" + shareLocations.get(0).name + "”" + "等" + shareLocations.size() + "个队伍中共享了位置，确认停止所有队伍共享？";
                            } else {
                                String teamName = shareLocations.isEmpty() ? "" : ("“" + shareLocations.get(0).name + "”");
                                message = "你在" + teamName + "队伍中共享了位置，确认停止队伍共享？";
                            }
                            MessageDialog.showTextDialog(context, "位置共享", message, new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    // One background job runs per team. It clears the sharing flag
                                    // and lowers the member count by one only when the count is at
                                    // least 1 (3 becomes 2, 0 stays 0). It saves the team, then
                                    // copies the flag and update time onto the matching member
                                    // record if there is one. The continuation then syncs a
                                    // setting built from the updated object, which carries false.
                                    for (final ZTeamInfoApp app : shareLocations) {
                                        BoltsUtil.excuteInBackground(
                                                new Callable<Object>() {
                                                    @Override
                                                    public Object call() throws Exception {
                                                        app.isShareLocation = false;
                                                        if (app.shareLocationMemberNum >= 1) {
                                                            app.shareLocationMemberNum -= 1;
                                                        }
                                                        ZTeamInfoAppDB.getInstance().createOrUpdate(app, true);
                                                        //更新群关联表
                                                        ZTeamMemberSimpleInfo simpleInfo = ZTeamMemberSimpleInfoDB.getInstance().query(app.userId, app.zTeamId);
                                                        if (simpleInfo != null) {
                                                            simpleInfo.isShareLocation = false;
                                                            simpleInfo.shareLocationUpdateTime = app.shareLocationUpdateTime;
                                                            ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate2(simpleInfo, true);
                                                        }
                                                        return null;
                                                    }
                                                },
                                                new Continuation<Object, Object>() {
                                                    @Override
                                                    public Object then(Task<Object> task) throws Exception {
                                                        ZTeamProxy.syncMyPositions(toPersonalSetting(app));
                                                        return null;
                                                    }
                                                });
                                    }
                                    // Posted right after the jobs are scheduled, not when they
                                    // finish, so the row can disappear before the database writes
                                    // complete.
                                    EventUtil.post(new EventExitAppChanged());
                                }

                                @Override
                                public void cancel() {

                                }
                            });

                            break;
                        case 3:
                            final List<Alarm> alarms = AlarmDB.getInstace().getAllEnableAlarms();
                            String dialogMessage = "";
                            // With several alarms, the message names the first alarm and the
                            // count. Otherwise it names the only alarm; with none, the name is empty.
                            if (alarms.size() > 1) {
                                dialogMessage = "你开启了“ " + alarms.get(0).name + "”" + "等" + alarms.size() + "个位置闹钟，确认关闭所有位置闹钟？";
                            } else {
                                String alarmName = alarms.isEmpty() ? "" : alarms.get(0).name;
                                dialogMessage = "你开启了“ " + alarmName + "”" + alarms.size() + "个位置闹钟，确认关闭位置闹钟？";
                            }
                            MessageDialog.showTextDialog(context, "位置闹钟", dialogMessage, new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    try {
                                        AlarmDB.getInstace().disableAllAlarms(true);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            break;
                        // Downloads are paused at once, with no confirmation dialog.
                        case 4:
                            // 暂停所有
                            OfflineTaskManager.getInstance().pauseAllTasks2(true);
                            break;
                    }
                    // Set after every branch, including those that only open a confirmation
                    // dialog, so the row is remembered even if that dialog is cancelled. It is
                    // removed only when an EventExitAppChanged arrives.
                    pendingItem = item;
                }
            });
        }
    }

    /**
     * Builds the sync payload from the team's ids, nickname and sharing flag as they are at call
     * time, so values changed by the background job are included.
     */
    private ZTeamPersonalSetting toPersonalSetting(ZTeamInfoApp app) {
        ZTeamPersonalSetting setting = new ZTeamPersonalSetting();
        setting.teamId = app.zTeamId;
        setting.userId = app.userId;
        setting.teamNickName = app.nickName;
        setting.isShareLocation = app.isShareLocation;
        return setting;
    }

    /**
     * There is no equals override, so list removal matches only the exact instance. That is why
     * pendingItem must be the same object that was bound to the row.
     */
    private class ExitTipItem {
        public int type;
        public String label;

        ExitTipItem(int type, String label) {
            this.type = type;
            this.label = label;
        }
    }


    /**
     * Adapter for the rows. It keeps the list built by buildItems rather than a copy, so
     * removeItem changes that list in place.
     */
    private class ExitTipAdapter extends FlingStopLoadListView.BaseListAdapter {
        private List<ExitTipItem> items = new LinkedList<>();
        private LayoutInflater inflater;

        ExitTipAdapter(Context context, List<ExitTipItem> items) {
            inflater = LayoutInflater.from(context);
            setItems(items);
        }

        /**
         * A null list is replaced with an empty one, so getCount never meets null.
         */
        public void setItems(List<ExitTipItem> items) {
            if (items == null) {
                this.items = new LinkedList<ExitTipItem>();
            } else {
                this.items = items;
            }
            notifyDataSetChanged();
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
            // Every row reports id 0; nothing here looks rows up by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExitTipViewHolder holder;
            // 滑动中不复用已有的条目视图
            if (convertView == null || isFlinging) {
                convertView = inflater.inflate(R.layout.listitem_exit_app_tip, null);
                holder = new ExitTipViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ExitTipViewHolder) convertView.getTag();
            }
            // While flinging, a row is bound only when AppConstants.DEFAULT_FLAG_ENABLED is true.
            // Otherwise the freshly inflated view is returned without text or a click listener.
            if (!isFlinging || AppConstants.DEFAULT_FLAG_ENABLED) {
                holder.bind((ExitTipItem) getItem(position));
            }
            return convertView;
        }

        /**
         * Removes and notifies while holding the list's lock. Removing an item that is absent, or
         * null, leaves the list unchanged.
         */
        void removeItem(ExitTipItem item) {
            if (items != null) {
                synchronized (items) {
                    items.remove(item);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Once the last row is gone, this dialog closes and a separate exit prompt is shown. Only its
     * ok calls EvrorelApplication.exitApp().
     */
    private void onItemRemoved(ExitTipItem item) {
        adapter.removeItem(item);
        // Checked after every removal, so a list that is already empty also closes the dialog on
        // the next event.
        if (adapter.getCount() < 1) {
            dismiss();
            MessageDialog.showTextDialog(context, "退出", "确认退出" + AppContext.getInstance().getString(R.string.app_names) + "？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    EvrorelApplication.exitApp();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Both methods are called from the main button handler before the dialog is dismissed.
     */
    public interface OnExitTipListener {

        // 确定
        void ok();

        void cancel();
    }
}
